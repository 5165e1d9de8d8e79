/*
 * Collects a second-hand buy or sell post: seven text fields, a buy/sell choice kept in cate_id,
 * up to five pictures, and a coordinate from the location client or the map screen. On send, check
 * validates the input and starts CommitPic, which uploads one picture at a time on a background
 * thread. Each upload result reaches onSuccess or onFailure, and the handler turns it into the
 * next upload, a retry prompt or the final post. SendAccounce then posts the form with the
 * comma-joined picture URLs, and OnSuccess or OnFailed closes the progress dialog. bitmaps,
 * imageViews, HasAddPicNum and NowCommitPic are shared by the picture grid, picture removal and
 * the upload chain, so they must change together.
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
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * 发帖第二页面 定位用的百度地图
 * 
 */
public class AnnounceSecondActivity extends BaseActivity implements
		OnSceneCallBack, View.OnClickListener, OnUploadCallBack {

	ImageButton button_back, button_send;
	// 第一行没加图片前的视图
	ImageView view_add;

	LinearLayout layout_parent, layout_child_fir, layout_child_sec;
	TextView textView_send, textView_title;
	CheckBox box_buy, box_sale;
	// 输入框
	EditText[] editTexts = new EditText[7];
	// 输入框的id
	int[] ids = { R.id.announce_edit_title, R.id.announce_edit_price,
			R.id.announce_edit_contact, R.id.announce_edit_phone,
			R.id.announce_edit_add, R.id.announce_edit_new,
			R.id.announce_edit_info };
	Button button_map;
	/**
	 * Filled from editTexts only when send is pressed, in the same order as ids, and read again by
	 * SendAccounce after the uploads finish.
	 */
	String title, price, contect, phone, address, newAndOld, info;
	// 种类 3为出售 4为求购
	String cate_id = "4";
	// 拍照和本地选图的requestcode
	int CAMERA = 500, LOCAL = 600;
	// 上传图片响应
	int SUCCESS = 200, FAILED = 300;
	// 存放图片的ImageView
	ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	// 图片的宽和高
	int ImageWidth, ImageHeight;
	// 图片类集合
	ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	// 进度条
	ProgressDialog dialog;
	// 帖子ID和分类ID
	String PostId, CateId;
	// 自定义遮盖层
	LoadingHelper helper;
	// 当前已经上传图片的数量
	int NowCommitPic;
	// 当前已添加图片的数量
	int HasAddPicNum;
	int ForI;
	ScrollView scrollView;
	/**
	 * Latest upload reply, stored by onSuccess and read by the handler when it processes SUCCESS.
	 */
	JSONObject jsonObject;
	// 上传图片以后得到的url集合
	ArrayList<String> arrayList;
	// 定位用
	public LocationClient mLocationClient;
	public AccounceLocationListener myListener;
	GeoPoint point;
	// 坐标
	String coordinate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announce_second_layout);
		init();
	}

	/**
	 * Binds the views in the layout, sets buy as the default category, then schedules the
	 * picture-size calculation and starts locating.
	 */
	private void init() {
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("我的发布");
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);

		// 输入框
		for (int i = 0; i < ids.length; i++) {
			editTexts[i] = (EditText) findViewById(ids[i]);
		}

		// 复选框
		// 默认求购是选中状态
		box_buy = (CheckBox) findViewById(R.id.announce_checkbox_buy);
		box_buy.setChecked(true);
		box_buy.setOnClickListener(this);
		box_sale = (CheckBox) findViewById(R.id.announce_checkbox_sale);
		box_sale.setChecked(false);
		box_sale.setOnClickListener(this);

		// 发送按钮
		textView_send = (TextView) findViewById(R.id.top_title_next_text);
		textView_send.setText("发布");
		button_send = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		button_send.setOnClickListener(this);

		// 存放ImageView的layoutparent
		layout_parent = (LinearLayout) findViewById(R.id.announce_sec_linelayout_parent);
		layout_child_fir = (LinearLayout) findViewById(R.id.announce_sec_linelayout_child_fir);
		layout_child_sec = (LinearLayout) findViewById(R.id.announce_sec_linelayout_child_sec);
		view_add = (ImageView) findViewById(R.id.announce_sec_image);
		view_add.setOnClickListener(this);

		// 添加dialog
		dialog = new ProgressDialog(this);
		arrayList = new ArrayList<String>();
		// 地图
		button_map = (Button) findViewById(R.id.announce_edit_add_btn);
		button_map.setOnClickListener(this);
		// 多功能提示用
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.Hide();
		// ScrollView
		scrollView = (ScrollView) findViewById(R.id.announce_second_scroll);

		// 延时计算图片的宽和高
		CalculateImageWidth();

		// 得到位置
		GetMyLocation();
	}

	@Override
	public void onClick(View v) {
		// Request code 440 is matched in onActivityResult, which reads the picked address and
		// coordinate from the result.
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.announce_edit_add_btn:
			Intent intent = new Intent();
			intent.putExtra("Location", true);
			intent.setClass(this, WhhMapActivity.class);
			startActivityForResult(intent, 440);
			break;
		// 求购点击
		case R.id.announce_checkbox_buy:
			// The two checkboxes act as a radio pair: a click always forces the clicked box on and
			// the other off, so clicking a checked box does not clear it.
			box_buy.setChecked(true);
			box_sale.setChecked(false);
			cate_id = "4";
			break;
		case R.id.announce_checkbox_sale:
			box_buy.setChecked(false);
			box_sale.setChecked(true);
			cate_id = "3";
			break;
		case R.id.top_title_next_ibtn:
			check();
			break;
		case R.id.announce_sec_image:
			// HasAddPicNum counts the pictures in the grid, and the add button refuses a sixth.
			if (HasAddPicNum == 5) {
				ShowToast("最多上传五张照片");
			} else {
				ChoosePic();
			}
			break;
		}
	}

	/**
	 * Reports only the first empty field, in ids order, then checks the phone, then requires at
	 * least one picture before anything is uploaded.
	 */
	private void check() {
		title = editTexts[0].getText().toString();
		price = editTexts[1].getText().toString();
		contect = editTexts[2].getText().toString();
		phone = editTexts[3].getText().toString();
		address = editTexts[4].getText().toString();
		newAndOld = editTexts[5].getText().toString();
		info = editTexts[6].getText().toString();

		String[] strings = { "请输入标题!", "请输入价格!", "请输入联系人!", "请输入电话!",
				"请输入地址!", "请输入新旧度!", "请输入详情!" };
		for (int i = 0; i < strings.length; i++) {
			if (Util.IsEmpty(editTexts[i].getText().toString())) {
				ShowToast(strings[i]);
				return;
			}
		}

		// The phone is rejected only when both Util.isPhone and Util.CheckPhone reject it.
		if (!Util.isPhone(phone)) {
			if (!Util.CheckPhone(phone)) {
				ShowToast("请输入正确电话号码!");
				return;
			}
		}

		if (HasAddPicNum == 0) {
			ShowToast("请至少上传一张图片!");
		} else {
			dialog.setTitle("请稍后....");
			dialog.setMessage("正在上传第1张图片....");
			dialog.show();
			// Every attempt uploads all pictures again, so the URLs of an earlier one are dropped.
			arrayList.clear();
			// 执行发送方法
			CommitPic();
		}

	}

	private void ShowToast(String mean) {
		Toast.makeText(this, mean, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sends bitmaps.get(NowCommitPic). The index moves forward only in the handler after a
	 * success, so a retry uploads the same picture again.
	 */
	private void CommitPic() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				new UploadUtils(AnnounceSecondActivity.this,
						bitmaps.get(NowCommitPic), "Data", "SetMarketPostImage",
						"cate_type", "sale");
			}
		});
		thread.start();
	}

	private void ChoosePic() {
		// 弹出对话框选择图片上传方式
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("图片上传");
		builder.setMessage("选择上传方式");
		builder.setPositiveButton("相机拍照", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Without an output location, the camera returns only a small thumbnail bitmap in
				// the "data" extra, which onActivityResult reads.
				startActivityForResult(intent, CAMERA);
			}
		});
		builder.setNegativeButton("本地上传", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 本地选择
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
		// 相机
		if (requestCode == CAMERA && resultCode == RESULT_OK) {
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			bitmaps.add(bitmap);
			AddChooseImage(bitmap);
		}
		// 本地
		else if (requestCode == LOCAL && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				String[] proj = { Media.DATA };
				// Looks up the file path behind the picked URI. Util.DecodePicked receives both
				// the URI and the path, so a null path can still be passed to it.
				Cursor cursor = managedQuery(uri, proj, null, null, null);
				if (cursor != null) {
					int column_index = cursor.getColumnIndex(Media.DATA);
					cursor.moveToFirst();
					// Some providers expose no DATA column, and then the path is null.
					String imagePath = column_index < 0 ? null : cursor.getString(column_index);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 4 requests a decode at a quarter of the width and height, so a
					// 2000x1600 image becomes 500x400, which is 1/16 of the pixels.
					options.inSampleSize = 4;
					options.inJustDecodeBounds = false;
					Bitmap bitmap = Util.DecodePicked(this, uri, imagePath, options);
					if (bitmap == null) {
						ShowToast("图片读取失败!");
						return;
					}
					bitmaps.add(bitmap);
					AddChooseImage(bitmap);
				}
			}
		} else if (requestCode == 440 && resultCode == RESULT_OK) { // 地图选点返回
			if (data != null) {
				// editTexts[4] is the address box. The picked coordinate replaces any value the
				// location listener stored, in the form "latitude,longitude".
				editTexts[4].setText(data.getExtras().getString("address"));
				coordinate = data.getExtras().getString("latitude") + ","
						+ data.getExtras().getString("longitude");
			}
		}
	}

	/**
	 * Lays pictures out in two rows of up to three cells, keeping the add button last. Tracing the
	 * cases: with 2 pictures the first row is [p0, p1, add]; the third picture takes the add
	 * button's cell and the button moves to the now visible second row; pictures 4 and 5 go before
	 * the button in that row.
	 */
	private void AddChooseImage(Bitmap bitmap) {		
		ImageView addImageView = new ImageView(this);
		// 经过计算得到ImageView的宽和高
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ImageWidth, ImageHeight);
		addImageView.setLayoutParams(params);
		addImageView.setScaleType(ImageView.ScaleType.FIT_XY);

		addImageView.setImageBitmap(bitmap);
		// 给ImageView加入标签
		addImageView.setTag(HasAddPicNum);

		if (HasAddPicNum == 2) {
			layout_child_fir.removeView(view_add);
			layout_child_fir.addView(addImageView);
			layout_child_sec.setVisibility(View.VISIBLE);
			layout_child_sec.addView(view_add);
		} else if (HasAddPicNum > 2) {
			layout_child_sec.removeView(view_add);
			layout_child_sec.addView(addImageView);
			layout_child_sec.addView(view_add);
		} else {
			layout_child_fir.removeView(view_add);
			layout_child_fir.addView(addImageView);
			layout_child_fir.addView(view_add);
		}
		// imageViews and bitmaps are parallel lists, so index i in one matches index i in the
		// other.
		imageViews.add(addImageView);
		HasAddPicNum++;
		NotifiyState();
	}

	/**
	 * Resets each picture's view id to its list index after every add or remove, so that v.getId()
	 * in the removal dialog is the current index into both lists.
	 */
	private void NotifiyState() {
		// 按顺序重设图片的id并绑定移除事件
		for (int i = 0; i < imageViews.size(); i++) {
			imageViews.get(i).setId(i);
			imageViews.get(i).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									AnnounceSecondActivity.this);
							builder.setTitle("提示");
							builder.setMessage("是否移除该图片?");
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									});
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// With fewer than three pictures, all of them are in
											// the first row.
											if (HasAddPicNum < 3) {
												layout_child_fir
														.removeView(v);
											}
											// With exactly three, the first row is full and the
											// add button is alone in the second row, so it moves
											// back to the first row to fill the freed cell.
											if (HasAddPicNum == 3) {
												layout_child_fir
														.removeView(v);
												layout_child_sec
														.removeView(view_add);
												layout_child_fir
														.addView(view_add);
											}
											// With four or five pictures, removing one from the
											// first row pulls imageViews.get(3) up from the second
											// row. Example: with 4 pictures, removing id 1 leaves
											// [p0, p2, p3] and [add].
											if (HasAddPicNum == 4
													|| HasAddPicNum == 5) {
												if (v.getId() > 2) {
													layout_child_sec
															.removeView(v);
												} else {
													layout_child_fir
															.removeView(v);
													layout_child_sec
															.removeView(imageViews
																	.get(3));
													layout_child_fir
															.addView(imageViews
																	.get(3));
												}
											}
											
											// getId() returns an int, so both removals are by
											// index, which keeps the two lists aligned.
											bitmaps.remove(v.getId());
											imageViews.remove(v.getId());
											HasAddPicNum--;
											NotifiyState();
										}
									});
							builder.show();
						}
					});
		}

	}

	/**
	 * Waits 100 ms so the first row has a measured width, then makes each cell a square one third
	 * of it: a 720 px row gives 240x240 cells. The add button is resized to match.
	 */
	private void CalculateImageWidth() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ImageWidth = layout_child_fir.getWidth() / 3;
				ImageHeight = layout_child_fir.getWidth() / 3;
				ViewGroup.LayoutParams params = view_add.getLayoutParams();
				params.width = ImageWidth;
				params.height = ImageHeight;
				view_add.setLayoutParams(params);
				Log.i("ljs", ImageWidth + "");
			}
		}, 100L);
	}

	@Override
	public void onSuccess(JSONObject response) {
		jsonObject = response;
		// Hands the reply to the handler, whose dispatchMessage runs on the thread that created
		// it, for the dialog and the next CommitPic.
		handler.sendEmptyMessage(SUCCESS);
	}

	Handler handler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == SUCCESS) {
				// 上传成功一张图片
				String PicUrl = null;
				try {
					PicUrl = jsonObject.getString("data");
				} catch (JSONException e) {
					// A reply without "data" counts as a failed upload.
					e.printStackTrace();
					sendEmptyMessage(FAILED);
					return;
				}
				arrayList.add(PicUrl);
				// During an upload, NowCommitPic counts the pictures sent and HasAddPicNum counts
				// the pictures left. With 3 pictures, the first success gives 1 and 2, and the
				// dialog shows picture 2.
				NowCommitPic += 1;
				HasAddPicNum -= 1;
				if (HasAddPicNum > 0) {
					dialog.setMessage("正在上传第" + (NowCommitPic + 1) + "张图片....");
					CommitPic();
				} else {
					dialog.setMessage("正在发帖....");
					// Posting starts only after every picture has a URL. The counters go back to
					// the pictures shown, for a send again after a failed post.
					SendAccounce();
					HasAddPicNum = bitmaps.size();
					NowCommitPic = 0;
				}

			} else if (msg.what == FAILED) {
				// The dialog cannot be dismissed without a choice. Confirm re-sends the same
				// index, and cancel restores the counters and closes the progress dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AnnounceSecondActivity.this);
				builder.setTitle("上传失败提示");
				builder.setMessage("是否重新上传该张图片?");
				builder.setCancelable(false);
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Back to the state before the upload, so the next send starts again.
								HasAddPicNum = bitmaps.size();
								NowCommitPic = 0;
								AnnounceSecondActivity.this.dialog.dismiss();
							}
						});
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								CommitPic();
							}
						});
				builder.show();
			}
		};
	};

	@Override
	public void onFailure() {
		// Follows the same path as a reply that has no "data" field.
		handler.sendEmptyMessage(FAILED);
	}

	/** 发送帖子 */
	private void SendAccounce() {
		// coordinate is whatever the location listener or the map screen last stored, and it stays
		// null if neither has set it.
		DoSecondScene doSecondScene = new DoSecondScene();
		doSecondScene.doScene(this, title, info, price, cate_id, phone,
				address, coordinate,AccountManager.getInstance().getUserid(), GetPicUrl(), contect,
				newAndOld);
	}

	@Override
	public void OnFailed(int errCode, String errString, NetSceneBase scene) {
		// The counters were already restored after the uploads, so the next send uploads every
		// picture again.
		dialog.dismiss();
		ShowToast("帖子发布失败!");
	}

	@Override
	public void OnSuccess(Object msg, NetSceneBase scene) {
		// The activity closes only after the post succeeds.
		ShowToast("发布成功,请等待审核!");
		dialog.dismiss();
		finish();
	}

	/** 获取图片字符 上传的集合 */
	private String GetPicUrl() {
		// Joins the URLs with commas and no trailing comma: ["a", "b"] gives "a,b", and an empty
		// list gives "".
		String allString = "";
		for (int i = 0; i < arrayList.size(); i++) {
			if ((arrayList.size() - 1) == i) {
				allString += arrayList.get(i);
			} else {
				allString += arrayList.get(i) + ",";
			}
		}
		return allString;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// 定位得到地理位置
	// 得到具体位置
	private void GetMyLocation() {
		// Configures a location client that uses GPS, returns results with an address, gives
		// coordinates in bd09ll, and does not use cached fixes. The results arrive at
		// AccounceLocationListener, which writes coordinate.
		myListener = new AccounceLocationListener();
		// 定位初始化
		mLocationClient = new LocationClient(this.getApplicationContext());
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		// 设置LocationClientOption
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		option.disableCache(true);// 禁止启用缓存定位
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息

		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener before stopping the client, so no result reaches the activity
		// while it is being destroyed.
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.stop();
		super.onDestroy();
	}

	class AccounceLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Any other case asks the started client for a new fix, and logs when there is no
			// started client.
			if (location != null && !isFinishing()) {
				// GeoPoint takes integer microdegrees: a latitude of 30.5 becomes 30500000.
				point = new GeoPoint((int) (location.getLatitude() * 1E6),
						(int) (location.getLongitude() * 1E6));
				coordinate = String.valueOf(location.getLatitude()) + ","
						+ String.valueOf(location.getLongitude());
				Log.i("ljs", coordinate);
			}  else if (mLocationClient != null && mLocationClient.isStarted()) { 
				mLocationClient.requestLocation();
			}else { 
	            Log.d("LocSDK3", "mLocationClient is null or not started"); 
	        }
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
		}

	}

}
