/*
 * Collects a rental post (five text fields, a category, one to five pictures and a coordinate) and
 * publishes it in two stages. The pictures are uploaded one at a time on background threads. Each
 * upload result is posted to the handler, which starts the next upload or, after the last one,
 * sends the post through DoRentScenes with the comma-joined picture URLs. The coordinate comes
 * from the location client at startup, or from the map screen if the user picks a place there;
 * whichever arrives last is used. Several counters serve both picture selection and the upload
 * loop, so their values must be restored after each upload run.
 */
package com.galnovik.whh.announce;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnovik.account.AccountManager;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.OnUploadCallBack;
import com.galnovik.network.UploadUtils;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.map.WhhMapActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnounceRentActivity extends BaseActivity implements
		OnSceneCallBack, View.OnClickListener, OnUploadCallBack {

	TextView textView_title;
	TextView textView_next;
	ImageButton button_back;
	ImageButton button_next;

	/**
	 * The order matters: Check reads index 0 as title, 1 price, 2 phone, 3 address and 4 info, and
	 * matches its error messages to the same indices.
	 */
	int[] ids = { R.id.announce_rent_title, R.id.announce_rent_price,
			R.id.announce_rent_phone, R.id.announce_rent_add,
			R.id.announce_rent_info };

	EditText[] editTexts = new EditText[ids.length];

	LinearLayout layout_child_fir, layout_child_sec, layout_parent;
	ImageView view_add;
	/**
	 * HasAddPicNumber counts the selected pictures, but during an upload it is counted down as the
	 * number still to send; TotalPicNumMemory keeps the real count so it can be restored.
	 */
	int ImageWidth, ImageHeight, HasAddPicNumber = 0, TotalPicNumMemory;
	/**
	 * CAMERA and LOCAL are activity request codes; SUCCESS and FAILED are handler message codes.
	 * NowCommitPic is the index in bitmaps of the picture being uploaded.
	 */
	int CAMERA = 500, LOCAL = 600, NowCommitPic = 0, SUCCESS = 200,
			FAILED = 300;

	/**
	 * bitmaps and imageViews are parallel lists: entry i of each is the same picture, and each
	 * view's id is kept equal to i by NotifiyState.
	 */
	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

	ProgressDialog dialog;

	CheckBox box_repair, box_request;

	JSONObject jsonObject;

	Button button_map;

	/**
	 * Uploaded picture URLs, in upload order, later joined by GetPicUrl.
	 */
	ArrayList<String> arrayList;

	String title, info, price, phone, address, pic, cate_id, type,
			coordinate,simple_info;
	FileOutputStream stream;
	boolean IsChange;

	LoadingHelper helper;

	/**
	 * Created with the activity, so messages are handled on the main thread even though the upload
	 * callbacks may arrive on the upload thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == SUCCESS) {

				String PicUrl = null;
				try {
					// jsonObject was set by onSuccess just before this message was posted. A reply
					// without "data" counts as a failed upload.
					PicUrl = jsonObject.getString("data");
				} catch (JSONException e) {
					e.printStackTrace();
					sendEmptyMessage(FAILED);
					return;
				}
				// Example with three pictures: after the first success NowCommitPic becomes 1 and
				// HasAddPicNumber 2, so picture 1 is sent next; after the third success
				// HasAddPicNumber reaches 0 and the post is sent.
				arrayList.add(PicUrl);
				NowCommitPic++;
				HasAddPicNumber--;
				dialog.setMessage("正在上传第" + (NowCommitPic + 1) + "张图片....");
				if (HasAddPicNumber > 0) {
					CommitPic();
				} else {
					dialog.setMessage("帖子发布中....");
					SendAccounce();
					// Restore the counters so the picture grid and the five-picture limit see the
					// real count again.
					NowCommitPic = 0;
					HasAddPicNumber=TotalPicNumMemory;
				}
			} else if (msg.what == FAILED) {
				// The progress dialog is closed before the retry prompt; a retry reopens it.
				dialog.dismiss();
				CommitPicFail();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announce_rent_layout);
		init();
	}

	private void init() {
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("我的发布");

		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);

		button_next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		button_next.setOnClickListener(this);

		textView_next = (TextView) findViewById(R.id.top_title_next_text);
		textView_next.setText("发布");

		for (int i = 0; i < ids.length; i++) {
			editTexts[i] = (EditText) findViewById(ids[i]);
		}

		layout_parent = (LinearLayout) findViewById(R.id.announce_rent_linelayout_parent);
		layout_child_fir = (LinearLayout) findViewById(R.id.announce_rent_linelayout_child_fir);
		layout_child_sec = (LinearLayout) findViewById(R.id.announce_rent_linelayout_child_sec);

		view_add = (ImageView) findViewById(R.id.announce_rent_image);
		view_add.setOnClickListener(this);

		dialog = new ProgressDialog(this);

		arrayList = new ArrayList<String>();

		button_map = (Button) findViewById(R.id.announce_rent_add_btn);
		button_map.setOnClickListener(this);
		
		helper=new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.Hide();
		
		SetCheck();
		CalculateImageWidth();
		GetMyLocation();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_next_ibtn:
			Check();
			break;
		case R.id.announce_rent_image:
			// The add tile is the only way to add pictures, so this check caps the selection at
			// five.
			if (HasAddPicNumber == 5) {
				showToast("最多上传五张照片");
			} else {
				ChoosePic();
			}
			break;
		// The two check boxes behave as a radio pair: a click forces one on and the other off, and
		// sets cate_id to 1 or 2.
		case R.id.announce_checkbox_repair_rent:
			box_repair.setChecked(true);
			box_request.setChecked(false);
			cate_id = "1";
			break;
		case R.id.announce_checkbox_requrie_rent:
			box_repair.setChecked(false);
			box_request.setChecked(true);
			cate_id = "2";
			break;
		case R.id.announce_rent_add_btn:
			Intent intent = new Intent();
			intent.putExtra("Location", true);
			intent.setClass(this, WhhMapActivity.class);
			// The result comes back in onActivityResult under request code 440 with address,
			// latitude and longitude extras.
			startActivityForResult(intent, 440);
			break;
		}
	}

	/**
	 * Defaults: the second box is checked and cate_id is 2, matching the click handler for that
	 * box; type stays fixed and is sent with every picture upload.
	 */
	private void SetCheck() {
		box_repair = (CheckBox) findViewById(R.id.announce_checkbox_repair_rent);
		box_request = (CheckBox) findViewById(R.id.announce_checkbox_requrie_rent);

		box_repair.setOnClickListener(this);
		box_request.setOnClickListener(this);

		box_repair.setChecked(false);
		box_request.setChecked(true);
		type = "building";
		cate_id = "2";
	}

	/**
	 * Fields are checked in order and only the first failure is shown, so an empty title hides all
	 * other errors.
	 */
	private void Check() {

		title = editTexts[0].getText().toString();
		price = editTexts[1].getText().toString();
		phone = editTexts[2].getText().toString();
		address = editTexts[3].getText().toString();
		info = editTexts[4].getText().toString();

		
		
		String[] ToastInfo = { "请输入标题!", "请输入价格!", "请输入电话号码!", "请输入地址!",
				"请输入详情!" };
		
		for (int i = 0; i < ids.length; i++) {
			if (Util.IsEmpty(editTexts[i].getText().toString())) {
				showToast(ToastInfo[i]);
				return;
			}
		}

		// The title length limit is applied only after all five fields are known to be non-empty.
		if (editTexts[0].getText().toString().length() > 15) {
			showToast("标题过长!");
			return;
		}

		// A number is accepted if either of the two Util checks passes.
		if (!Util.isPhone(editTexts[2].getText().toString())&&!Util.CheckPhone(editTexts[2].getText().toString())) {
			showToast("请输入正确电话号码!");
			return;
		}

		if (HasAddPicNumber == 0) {
			showToast("请选择至少一张图片!");
			return;
		}

		// Saved before the upload loop starts counting HasAddPicNumber down.
		TotalPicNumMemory=HasAddPicNumber;
		// Every attempt uploads all pictures again, so the URLs of an earlier one are dropped.
		arrayList.clear();
		
		dialog.setTitle("请稍后.....");
		dialog.setMessage("正在上传第1张图片....");
		dialog.show();
		CommitPic();
	}

	private void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Only one upload runs at a time: the next one is started from the handler after this one
	 * reports back through onSuccess or onFailure.
	 */
	private void CommitPic() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Uploads the picture at NowCommitPic with this activity as the callback; the
				// index is read when the thread runs, not when it is created.
				new UploadUtils(AnnounceRentActivity.this, bitmaps
						.get(NowCommitPic), "Data", "SetMarketPostImage",
						"cate_type", type);
			}
		});
		thread.start();
	}

	private void CalculateImageWidth() {

		// Delayed so the row has been laid out; before layout getWidth returns 0. A row 720 px
		// wide gives 240×240 tiles, three to a row.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				ImageWidth = layout_child_fir.getWidth() / 3;
				ImageHeight = ImageWidth;

				ViewGroup.LayoutParams params = view_add.getLayoutParams();

				params.width = ImageWidth;
				params.height = ImageHeight;

				view_add.setLayoutParams(params);
				Log.i("ljs", ImageWidth + "");
			}
		}, 100);
	}

	private void ChoosePic() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("图片上传");
		builder.setMessage("选择上传方式");
		builder.setPositiveButton("相机拍照",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(intent, CAMERA);
					}
				});
		builder.setNegativeButton("本地上传",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(intent, LOCAL);
					}
				});
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == CAMERA && resultCode == RESULT_OK) {

			// Without an output location, the camera app returns a small thumbnail bitmap in the
			// "data" extra.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			bitmaps.add(bitmap);
			AddChooseImage(bitmap);

		} else if (requestCode == LOCAL && resultCode == RESULT_OK) {

			if (data != null) {
				Uri uri = data.getData();

				String[] projection = { MediaStore.Images.Media.DATA };

				// The DATA column gives a file path for the picked image; if the column is absent,
				// path stays null and only the URI is passed on.
				Cursor cursor = managedQuery(uri, projection, null, null, null);
				if (cursor != null) {
					int colunm_index = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = colunm_index < 0 ? null : cursor.getString(colunm_index);

					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 4 decodes at a quarter of the width and height, so a
					// 4000×3000 image becomes 1000×750.
					options.inSampleSize = 4;
					options.inJustDecodeBounds = false;
					Bitmap bitMap = Util.DecodePicked(this, uri, path, options);
					if (bitMap == null) {
						showToast("图片读取失败!");
						return;
					}
					bitmaps.add(bitMap);
					AddChooseImage(bitMap);

				}
			}
		}else if(requestCode==440&&resultCode==RESULT_OK&&data!=null)
		{
			editTexts[3].setText(data.getExtras().getString("address"));
			// Overwrites any coordinate set earlier by the location listener, in the form
			// "latitude,longitude".
			coordinate=data.getExtras().getString("latitude")+","+data.getExtras().getString("longitude");
		}

	}

	/**
	 * Grid layout: the first row holds up to three tiles. After the first and second picture the
	 * add tile moves to the end of the first row. The third picture fills that row, so the add
	 * tile moves to the second row, which is shown. Later pictures go before the add tile in the
	 * second row.
	 */
	private void AddChooseImage(Bitmap bitmap) {

		HasAddPicNumber++;

		ImageView imageView = new ImageView(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ImageWidth, ImageHeight);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(bitmap);

		imageViews.add(imageView);

		if (HasAddPicNumber == 3) {

			layout_child_fir.removeView(view_add);
			layout_child_fir.addView(imageView);
			layout_child_sec.setVisibility(View.VISIBLE);
			layout_child_sec.addView(view_add);

		} else if (HasAddPicNumber > 3) {

			layout_child_sec.removeView(view_add);
			layout_child_sec.addView(imageView);
			layout_child_sec.addView(view_add);

		} else {

			layout_child_fir.removeView(view_add);
			layout_child_fir.addView(imageView);
			layout_child_fir.addView(view_add);
		}

		NotifiyState();

	}

	/**
	 * Re-run after every add and delete so that each view's id equals its current list index,
	 * which the delete handler uses to find the matching bitmap and view.
	 */
	private void NotifiyState() {

		for (int i = 0; i < imageViews.size(); i++) {

			imageViews.get(i).setId(i);

			imageViews.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View view) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							AnnounceRentActivity.this);

					builder.setTitle("删除提示");
					builder.setMessage("是否删除当前图片?");

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});

					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Fewer than three pictures: all are in the first row next to
									// the add tile, so removing the view is enough.
									if (HasAddPicNumber < 3) {

										layout_child_fir.removeView(view);
									}

									// Exactly three: the first row is full and the add tile is
									// alone in the second row, so it moves back to the end of the
									// first row.
									if (HasAddPicNumber == 3) {

										layout_child_fir.removeView(view);
										layout_child_sec
												.removeView(view_add);
										layout_child_fir.addView(view_add);
									}

									if (HasAddPicNumber > 3) {
										// Ids 3 and up are in the second row. Removing from the
										// first row pulls the first tile of the second row,
										// imageViews.get(3), up to keep three tiles above. The add
										// tile stays in the second row.
										if (view.getId() > 2) {

											layout_child_sec.removeView(view);

										} else {

											layout_child_fir.removeView(view);
											layout_child_sec
													.removeView(imageViews
															.get(3));
											layout_child_fir
													.addView(imageViews.get(3));

										}
									}

									// getId returns an int, so these calls remove by index, not by
									// object.
									bitmaps.remove(view.getId());
									imageViews.remove(view.getId());
									HasAddPicNumber--;
									NotifiyState();
								}
							});
					builder.show();
				}
			});
		}
	}

	// 接口回调===========================================
	@Override
	public void onSuccess(JSONObject obj) {
		// Stored for the handler, which reads the uploaded URL from its "data" field.
		jsonObject = obj;
		handler.sendEmptyMessage(SUCCESS);
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(FAILED);
	}

	/**
	 * Runs only after every picture has been uploaded; its result arrives in OnSuccess or
	 * OnFailed, which differ from the upload callbacks by their capitalised names.
	 */
	private void SendAccounce() {
		DoRentScenes scenes = new DoRentScenes();
		scenes.doScene(this, title, info, price, cate_id, phone, address,
				coordinate, AccountManager.getInstance().getUserid(),
				GetPicUrl());
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		dialog.dismiss();
		showToast("发布失败!");
	}

	/**
	 * A published post closes the screen; on failure the form and selected pictures stay for
	 * another attempt.
	 */
	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		dialog.dismiss();
		showToast("发布成功,请等待审核!");
		finish();
	}

	/**
	 * Shown after an upload fails; NowCommitPic still points at the failed picture.
	 */
	private void CommitPicFail() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("上传失败提示");
		builder.setMessage("上传第" + (NowCommitPic + 1) + "张图片失败!是否重新上传?");

		builder.setCancelable(false);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Back to the state before the upload, so the next publish starts again.
				NowCommitPic = 0;
				HasAddPicNumber = TotalPicNumMemory;
			}
		});

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				// Retries only the failed picture; URLs of pictures already uploaded in this run
				// stay in arrayList.
				CommitPic();
				AnnounceRentActivity.this.dialog.show();
			}
		});
		builder.show();
	}

	/**
	 * Joins the URLs with commas and no trailing comma: ["a", "b"] gives "a,b"; an empty list
	 * gives an empty string.
	 */
	private String GetPicUrl() {
		String str = "";
		for (int i = 0; i < arrayList.size(); i++) {
			if (i == arrayList.size() - 1) {
				str += arrayList.get(i);
			} else {
				str += arrayList.get(i) + ",";
			}
		}
		return str;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public LocationClient mLocationClient = null;
	public AccounceLocationListener myListener ;

	/**
	 * The client keeps reporting fixes until onDestroy stops it; each fix overwrites coordinate.
	 */
	private void GetMyLocation() {
		myListener = new AccounceLocationListener();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		// Asks the SDK for latitude and longitude in its bd09ll coordinate system.
		option.setCoorType("bd09ll");
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener before stopping, so no fix reaches this activity after it is
		// destroyed.
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.stop();
		super.onDestroy();
	}

	GeoPoint point = null;

	class AccounceLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			// With no fix, or with the activity closing, it asks for another fix if the client is
			// running and keeps the previous coordinate.
			if (location == null || isFinishing()) {
				if (mLocationClient != null && mLocationClient.isStarted()) {
					mLocationClient.requestLocation();
				} else {
					Log.d("LocSDK3", "mLocationClient is null or not started");
				}
				return;
			}

			// Converts degrees to integer microdegrees: a latitude of 39.915 becomes 39915000.
			point = new GeoPoint((int) (location.getLatitude() * 1e6),
					(int) (location.getLongitude() * 1e6));
			coordinate=location.getLatitude()+","+location.getLongitude();
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

}
