/*
 * Edits an existing rent post. Once the picture row has been measured, it loads the post by id,
 * fills the five text fields and shows the post's network pictures. The user can add camera or
 * gallery pictures, delete pictures, pick the lease kind and choose an address on a map, while a
 * Baidu location client fills the coordinate in the background. On update, the fields are checked
 * and the pictures are walked in order: each new one is uploaded on a worker thread and its reply
 * comes back through a main-thread handler, while network pictures are skipped. When the walk
 * ends, one update request sends the fields, the coordinate and the comma-joined picture names,
 * and success closes the activity with RESULT_OK. imageViews, bitmaps, PicUrlList, HasAddPicNum
 * and NowCommitPic are shared by all these steps and must stay in step.
 */
package com.galnovik.whh.announce.change;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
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
import com.galnovik.whh.market.buildinglease.BuildingInfoItems;
import com.galnovik.whh.market.buildinglease.DoBuildingInfoScene;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, as the scene callback for both the post load and the update, and
 * as the upload callback for each new picture.
 */
public class RentChangeActivity extends BaseActivity implements OnClickListener,OnSceneCallBack,OnUploadCallBack {

	TextView textView_title, textView_next;
	ImageButton button_back, button_next;
	/**
	 * This order fixes the editTexts indexes (0 title, 1 price, 2 phone, 3 address, 4 info), which
	 * OnSuccess, Check and the map result all rely on.
	 */
	int[] ids = new int[] { R.id.announce_rent_title, R.id.announce_rent_price,
			R.id.announce_rent_phone, R.id.announce_rent_add,
			R.id.announce_rent_info };
	EditText[] editTexts = new EditText[ids.length];
	LinearLayout layout_parent, layout_child_fir, layout_child_sec;
	ImageView view_add;
	/**
	 * Request codes for the camera and gallery results; the map pick uses 440.
	 */
	int CAMERA = 500;
	int LOCAL = 600;
	ProgressDialog dialog;
	LoadingHelper helper;
	Button button_map;
	CheckBox box_repair,box_request;
	
	String type,CateType,cate_id;
	String PostId;
	
	//记录后添加图片状态的字段
	Boolean[] IsHasChange={false,false,false,false,false};
	
	/**
	 * Side of each square picture tile, a third of the first row's width; it is zero until the
	 * delayed task in CalculateImageWidth runs.
	 */
	int ImageWidth;
	int ImageHeight;
	/**
	 * Server-side picture names in the order they were added: network names from GetPicName, then
	 * names returned by uploads. They are joined with commas for the update.
	 */
	ArrayList<String> PicUrlList=new ArrayList<String>();
	/**
	 * Kept index-parallel with imageViews; a network slot holds null until its image loads.
	 */
	ArrayList<Bitmap> bitmaps=new ArrayList<Bitmap>();
	ArrayList<ImageView> imageViews=new ArrayList<ImageView>();
	boolean isFiviPic;
	/**
	 * Message codes posted to handler by the upload callbacks.
	 */
	int SUCCESS=100;
	int FAIL=200;
	/**
	 * Index into imageViews of the picture the commit walk is on.
	 */
	int NowCommitPic;
	/**
	 * Last upload reply, handed from onSuccess to handler.
	 */
	JSONObject jsonObject;
	String Phone,Address,Title,Price,Info;
	
	BuildingInfoItems items;
	/**
	 * Number of pictures shown, at most five. During a commit it drops by one for each picture
	 * handled, so it then counts the pictures still to go.
	 */
	int HasAddPicNum;//添加时候要注意
	
	public LocationClient mLocationClient = null;
	/**
	 * Latitude and longitude joined by a comma, from the location listener or the map pick,
	 * whichever wrote last; null until one arrives.
	 */
	String coordinate;
	GeoPoint point = null;
	public AccounceLocationListener myListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announce_rent_layout);
		init();
	}

	/**
	 * The loading overlay is shown at once, but the post itself is fetched only after the delayed
	 * width measurement in CalculateImageWidth.
	 */
	private void init() {
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_title.setText("我的发布");
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		button_next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		button_next.setOnClickListener(this);
		textView_next = (TextView) findViewById(R.id.top_title_next_text);
		textView_next.setText("更新");
		for (int i = 0; i < ids.length; i++) {
			editTexts[i] = (EditText) findViewById(ids[i]);
		}
		layout_parent = (LinearLayout) findViewById(R.id.announce_rent_linelayout_parent);
		layout_child_fir = (LinearLayout) findViewById(R.id.announce_rent_linelayout_child_fir);
		layout_child_sec=(LinearLayout) findViewById(R.id.announce_rent_linelayout_child_sec);
		view_add = (ImageView) findViewById(R.id.announce_rent_image);
		view_add.setOnClickListener(this);
		dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		button_map = (Button) findViewById(R.id.announce_rent_add_btn);
		button_map.setOnClickListener(this);
		box_repair=(CheckBox) findViewById(R.id.announce_checkbox_repair_rent);
		box_request=(CheckBox) findViewById(R.id.announce_checkbox_requrie_rent);
		box_repair.setOnClickListener(this);
		box_request.setOnClickListener(this);
		
		// type is sent as cate_type with each upload and as the post type in the update.
		type="1";
		CateType="building";
		helper=new LoadingHelper(this, findViewById(R.id.prompt_linear));
		// Stays visible until the last network picture loads or fails, or the post turns out to
		// have none or fails to load.
		helper.ShowLoading();
		CalculateImageWidth();
		GetMyLocation();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.announce_rent_image:
			// Five is the cap, which also keeps AddLocalPic's write into the five-slot IsHasChange
			// in range.
			if(HasAddPicNum==5)
				showToast("最多上传五张照片");
			else
				ChoosePic();
			break;
		case R.id.top_title_next_ibtn:
			// An update needs at least one picture, whether shown from the post or newly added.
			if(HasAddPicNum>0)
			      Check();
			else showToast("请至少选择一张图片!");
			break;
		case R.id.announce_rent_add_btn:
			Intent intent = new Intent();
			// Request 440 comes back in onActivityResult with the address and coordinates.
			intent.putExtra("Location", true);
			intent.setClass(RentChangeActivity.this,
					WhhMapActivity.class);
			startActivityForResult(intent, 440);
			break;
		case R.id.announce_checkbox_repair_rent://求租
			// The two boxes act as one choice: checking either unchecks the other and sets
			// cate_id.
			box_repair.setChecked(true);
			box_request.setChecked(false);
			cate_id="1";
			break;
			
		case R.id.announce_checkbox_requrie_rent://出租
			box_repair.setChecked(false);
			box_request.setChecked(true);
			cate_id="2";
			break;
		}
	}
	
	/**
	 * Only an intent with isChange true loads anything; otherwise the overlay stays up and cate_id
	 * stays unset until a box is clicked.
	 */
	private void getIntentInfo(){
		Intent mIntent=getIntent();
		boolean isChange=mIntent.getBooleanExtra("isChange", false);
		//如果是修改到这里
		if(isChange){
			PostId=mIntent.getExtras().getString("id");
			cate_id=mIntent.getExtras().getString("cate_id");
					
			// Any cate_id other than "1" selects the second box and is rewritten to "2".
			if(cate_id.equals("1")){
				box_repair.setChecked(true);
				box_request.setChecked(false);
				//维修
				cate_id="1";
			}else {
				box_repair.setChecked(false);
				box_request.setChecked(true);
				cate_id="2";
			}
			DoBuildingInfoScene scene=new DoBuildingInfoScene();
			scene.doBuildingScene(this, PostId);
		}
		
		
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Reached for a failed post load or a failed update, so both the progress dialog and the
		// loading overlay are closed.
		dialog.dismiss();
		helper.Hide();
		// Status -2 is reported as a network problem. NowCommitPic and HasAddPicNum are reset so
		// a retry starts from the first picture.
		if (status == -2) {
			showToast("检查网络设置");
		} else {
			showToast(info);
		}
		NowCommitPic=0;
		HasAddPicNum=imageViews.size();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// Dispatches by scene type: the post load fills the form, and the final update ends the
		// activity.
		if (netScene instanceof DoBuildingInfoScene) {
			//获取数据到列表
			items=(BuildingInfoItems) data;
			editTexts[0].setText(items.item.title);
			editTexts[1].setText(items.item.price);
			editTexts[2].setText(items.item.phone);
			editTexts[3].setText(items.item.address);
			editTexts[4].setText(items.item.info);
			// arrayList holds full picture URLs, which GetPicName trims to server names.
			AddPicNet(items.item.arrayList);
		} else if(netScene instanceof DoUpdateRent){
			dialog.dismiss();
			showToast("修改成功!");
			// RESULT_OK tells the caller that the post changed.
			setResult(RESULT_OK);
			finish();
		}
	}

	//处理拍照、本地图片和地图选点的返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA && resultCode == RESULT_OK) {
			// 照像完成
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		    AddLocalPic(bitmap);
		} else if (requestCode == LOCAL && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				String[] projection = { Media.DATA };
				// The projection asks only for the file path column.
				Cursor cursor = managedQuery(uri, projection, null, null, null);
				if (cursor != null) {
					int colunm_index = cursor.getColumnIndex(Media.DATA);
					cursor.moveToFirst();
					// A provider without that column gives a null path, which is still passed on
					// together with the Uri.
					String path = colunm_index < 0 ? null : cursor.getString(colunm_index);
					Options options = new BitmapFactory.Options();
					// Decodes at a quarter of the width and height, so a 4000x3000 photo comes in
					// at 1000x750.
					options.inSampleSize = 4;
					options.inJustDecodeBounds = false;
					Bitmap bitmap = Util.DecodePicked(this, uri, path, options);
					if (bitmap == null) {
						showToast("图片读取失败!");
						return;
					}
					AddLocalPic(bitmap);
				}
			}
		}else if(requestCode==440&&resultCode==RESULT_OK){
			if(data!=null){
				editTexts[3].setText(data.getExtras().getString("address"));
				// Overwrites any coordinate written by the location listener.
				coordinate=data.getExtras().getString("latitude")+","+data.getExtras().getString("longitude");
			}
		}

	}

	private void showToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Both choices come back through onActivityResult, under CAMERA or LOCAL.
	 */
	private void ChoosePic() {
		Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("图片上传");
		builder.setMessage("选择上传方式");
		builder.setPositiveButton("相机拍照", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用照相机
				startActivityForResult(intent, CAMERA);
			}
		});
		builder.setNegativeButton("本地上传", new DialogInterface.OnClickListener() {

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
	
	/**
	 * Builds one tile per URL in order, putting the first three in the first row and the rest in
	 * the second, then places the add button at the end of whichever row is last.
	 */
	private void AddPicNet(ArrayList<String> arrayList){
		GetPicName(arrayList);
		HasAddPicNum=arrayList.size();
		// A post without pictures has none to wait for.
		if(arrayList.size()==0)
			helper.Hide();
		// The add button is taken out so the tiles go before it; it is added back at the end.
		layout_child_fir.removeView(view_add);
		// One LayoutParams object is shared by all the tiles.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ImageWidth,ImageHeight);
				
		for(int i=0;i<arrayList.size();i++){
			ImageView imageView=new ImageView(this);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ScaleType.FIT_XY);
			// tag_first false marks a network picture; tag_second holds its index in the loaded
			// list.
			imageView.setTag(R.id.tag_first, false);
			imageView.setTag(R.id.tag_second, i);
			// Its slot in bitmaps stays null until it loads, so bitmaps keeps the indexes of
			// imageViews whatever order the pictures load in, or if one fails.
			bitmaps.add(null);
			ImageLoader.getInstance().displayImage(arrayList.get(i), imageView,
					new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							// Only the tile with the last index hides the overlay, even if earlier
							// tiles are still loading.
							if((Integer)imageView.getTag(R.id.tag_second)==arrayList.size()-1){
								helper.Hide();
							}
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							 // The loading overlay is hidden when the image at the last index
							 // finishes, as when it fails.
							 if((Integer)imageView.getTag(R.id.tag_second)==arrayList.size()-1){
								 helper.Hide();
							 }
							// The index is looked up now instead of read from tag_second, because
							// deletions may have shifted the list.
							if(imageViews.contains(imageView))
								bitmaps.set(imageViews.indexOf(imageView), loadedImage);
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});
			
			imageViews.add(imageView);
			// Indexes 3 and 4 go into the second row.
			if(i>2){
				layout_child_sec.addView(imageView);
			}else{
				layout_child_fir.addView(imageView);
			}
			// Called inside the loop, so the ids and delete handlers cover every tile added so
			// far.
			NotifiyState();
		}
		
		// Three or more tiles fill the first row, so the add button moves to the second row, which
		// is shown; for example, three pictures leave the add button alone on the second row.
		if (HasAddPicNum > 2) {
			layout_child_fir.removeView(view_add);
			layout_child_sec.addView(view_add);
			layout_child_sec.setVisibility(View.VISIBLE);
		} else
			layout_child_fir.addView(view_add);
		
	}
	
	//刷新ImageView的状态id
	private void NotifiyState(){
		// Resets each view's id to its position in imageViews; the delete handler uses that id as
		// the index into bitmaps, PicUrlList and imageViews, so this must run after every add or
		// remove.
		for (int i = 0; i < imageViews.size(); i++) {
			imageViews.get(i).setId(i);
			imageViews.get(i).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(final View view) {
					Builder builder = new AlertDialog.Builder(RentChangeActivity.this);
							builder.setTitle("删除提示");
							builder.setMessage("是否删除当前图片?");
							
							builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											
										}
									});
							builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// The row moves depend on the count before removal:
											// below three only the first row changes, and at
											// exactly three the add button returns from the second
											// row to the first.
											if(HasAddPicNum<3)
												layout_child_fir.removeView(view);
											if(HasAddPicNum==3){
												layout_child_fir.removeView(view);
												layout_child_sec.removeView(view_add);
												layout_child_fir.addView(view_add);
											}
											if(HasAddPicNum>3){
												// With four or five pictures, removing one from the
												// first row pulls the fourth picture up from the
												// second row to refill it; for example, deleting
												// index 1 of five moves index 3 up and leaves index
												// 4 and the add button below.
												if(view.getId()>2){
													layout_child_sec.removeView(view);
												}else{
													layout_child_fir.removeView(view);
													layout_child_sec.removeView(imageViews.get(3));
													layout_child_fir.addView(imageViews.get(3));
												}
											}
											// These are index removals by position, not removals
											// by object. Only network or uploaded pictures (tag
											// false) have an entry in PicUrlList.
											bitmaps.remove(view.getId());
											if(!(Boolean)view.getTag(R.id.tag_first))
												 PicUrlList.remove(view.getId());
											imageViews.remove(view.getId());
											HasAddPicNum--;
											// Renumbers the remaining tiles so that later
											// deletions use the new indexes.
											NotifiyState();
										}
									});
							builder.show();
						}
			});
		}
	}
	
	//获取所有默认的图片name
	private void GetPicName(ArrayList<String> arrayList){
		// Keeps what follows "server/" in each URL, so a URL ending in "server/pics/a.jpg" gives
		// "pics/a.jpg". If "server/" is absent, indexOf returns -1 and only the first six
		// characters are cut.
		for(int i=0;i<arrayList.size();i++){
			String url=arrayList.get(i);
			url=url.substring(url.indexOf("server/")+7,url.length());
			PicUrlList.add(url);
		}
	}
	
	//更新时候获取PicNameList
	private String GetUpdatePicName(){
		// Joins with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and an empty list
		// gives an empty string.
		String Name="";
		for(int i=0;i<PicUrlList.size();i++){
			if(i==PicUrlList.size()-1){
				Name+=PicUrlList.get(i);
			}else{
				Name+=PicUrlList.get(i)+",";
			}
		}
		return Name;
	}
	
	//计算图片的宽带和高度(每一行三个图片)
	private void CalculateImageWidth(){
		// getWidth reads 0 before the first layout pass, so the measurement is posted 100 ms later
		// on the main thread; for example, a 720-pixel row gives 240 by 240 tiles.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ImageWidth=layout_child_fir.getWidth()/3;
				ImageHeight=ImageWidth;
				ViewGroup.LayoutParams layoutParams=view_add.getLayoutParams();
				layoutParams.width=ImageWidth;
				layoutParams.height=ImageHeight;
				view_add.setLayoutParams(layoutParams);
				Log.i("ljs", ImageWidth+"");
				// The post's own pictures are laid out at this width, so it is asked for now.
				getIntentInfo();
			}
		}, 100);
	}
	
	//添加拍照或者是本地上传的图片
	private void AddLocalPic(Bitmap bitmap){
		//如果后添加了图片就记为true
		IsHasChange[HasAddPicNum]=true;
		// The count goes up before placement, so the branches below see the new total: the third
		// picture fills the first row and sends the add button to the second row.
		HasAddPicNum++;
		ImageView imageView=new ImageView(this);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ImageWidth, ImageHeight);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ScaleType.FIT_XY);
		imageView.setImageBitmap(bitmap);
		//true表示拍照或本地上传的，false表示网络图片
		imageView.setTag(R.id.tag_first, true);
		// Appended to both parallel lists together so their indexes match; tag_first true makes
		// CommitPic upload it.
		imageViews.add(imageView);
		bitmaps.add(bitmap);
		if (HasAddPicNum == 3) {
			layout_child_fir.removeView(view_add);
			layout_child_fir.addView(imageView);
			layout_child_sec.setVisibility(View.VISIBLE);
			layout_child_sec.addView(view_add);
		} else if (HasAddPicNum > 3) {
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
	
	//图片上传失败显示
	private void CommitPicFail(){
		// Retrying resumes at NowCommitPic, so pictures already uploaded are not sent again.
		Builder builder=new Builder(this);
		builder.setTitle("上传失败提示");
		builder.setMessage("更新图片失败!是否重新上传?");
		builder.setCancelable(false);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Back to the state before the update, so the next one starts again.
				NowCommitPic=0;
				HasAddPicNum=imageViews.size();
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				CommitPic();
			}
		});
		builder.show();
	}
	
	//提交图片
	 private void CommitPic(){
		 // Handles the picture at NowCommitPic. A new picture is uploaded on a worker thread, and
		 // the walk continues from handler once the reply arrives. A network picture is skipped by
		 // recursing to the next index, and at the last index the walk ends with the update.
		 if((Boolean)imageViews.get(NowCommitPic).getTag(R.id.tag_first)){
			 Thread thread=new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The thread reads NowCommitPic when it runs; handler changes it only after
					// this upload reports back.
					new UploadUtils(RentChangeActivity.this, bitmaps.get(NowCommitPic), "Data", "SetMarketPostImage", 
					     "cate_type", type);
				}
			});
			thread.start();
		 }else{
			 if(NowCommitPic==imageViews.size()-1){
				//走最终更新接口
				 Accounce();
			 }else{
				 // A skipped picture still counts as handled.
				 HasAddPicNum--;
				 NowCommitPic++;
				 CommitPic();
			 }
		 }
	 }
	 
	 //网络上传图片的回调
	@Override
	public void onSuccess(JSONObject obj) {
		// The reply is parked in a field and the work is posted to handler, so the list and view
		// changes run on the main thread.
		jsonObject=obj;
		handler.sendEmptyMessage(SUCCESS);
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(FAIL);
	}
	
	/**
	 * Created on the main thread along with the activity, so its messages run there.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == SUCCESS) {
				 String PicUrl = null;
				try {
					PicUrl = jsonObject.getString("data");
				} catch (JSONException e) {
					// A reply without "data" counts as a failed upload.
					e.printStackTrace();
					sendEmptyMessage(FAIL);
					return;
				}
				 // Appended after any earlier names, so new pictures follow network ones in the
				 // joined list.
				 PicUrlList.add(PicUrl);
				 // Now named in PicUrlList like a network picture, so a retry does not upload it again.
				 imageViews.get(NowCommitPic).setTag(R.id.tag_first, false);
				 NowCommitPic++;
				 HasAddPicNum--;
				 // While pictures remain, the walk goes on; at zero it sends the update and
				 // rewinds NowCommitPic.
				 if(HasAddPicNum>0){
					 CommitPic();
				 }else{
					 // The progress dialog stays up through the update until OnSuccess or OnFailed
					 // dismisses it.
					 dialog.setMessage("帖子发布中.....");
					 Accounce();
					 NowCommitPic=0;
				 }
			} else if (msg.what == FAIL) {
				// The dialog is closed before the user is asked whether to retry.
				dialog.dismiss();
				 CommitPicFail();
			}
		}
	};
	
	/**
	 * Receives fixes from the location client and keeps the latest one in point and coordinate.
	 */
	class AccounceLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// With no fix, or while the activity is finishing, it asks the client for another fix
			// if the client is running.
			if (location == null || isFinishing()) {
				if (mLocationClient != null && mLocationClient.isStarted())
					mLocationClient.requestLocation();
				else
					Log.d("LocSDK3", "mLocationClient is null or not started");
			} else {
				// GeoPoint takes microdegrees, so a latitude of 39.9 becomes 39900000.
				point = new GeoPoint((int) (location.getLatitude() * 1e6),
						(int) (location.getLongitude() * 1e6));
				coordinate=location.getLatitude()+","+location.getLongitude();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	 /**
	  * Registers myListener and starts the client; onDestroy unregisters the listener and stops
	  * the client.
	  */
	 private void GetMyLocation(){
		 myListener=new AccounceLocationListener();
			mLocationClient=new LocationClient(getApplicationContext());
			mLocationClient.registerLocationListener(myListener);
			
			LocationClientOption option=new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setAddrType("all");
			option.setCoorType("bd09ll"); // 设置坐标类型
			 option.disableCache(true);
			option.setPoiNumber(5);
			option.setPoiDistance(1000); // poi查询距离
			option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
			
			//正常配置
			mLocationClient.setLocOption(option);
			mLocationClient.start();
	 }

	@Override
	protected void onDestroy() {
		// init always calls GetMyLocation, so mLocationClient and myListener are set by the time
		// onDestroy runs.
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.stop();
		super.onDestroy();
	}

	private void Accounce() {
		// Sends the values captured by Check rather than the current field text, with coordinate
		// null if neither a fix nor a map pick arrived.
		DoUpdateRent scene = new DoUpdateRent();
		scene.doScene(RentChangeActivity.this, AccountManager
				.getInstance().getUserid(),PostId, type,
				Title, Price, Phone,
				Address, Info, coordinate, GetUpdatePicName(), cate_id);
	}
	
	private void Check() {
		// The fields are copied before validation, so Accounce later sends exactly what was
		// checked.
		Title = editTexts[0].getText().toString();
		Price = editTexts[1].getText().toString();
		Phone = editTexts[2].getText().toString();
		Address = editTexts[3].getText().toString();
		Info = editTexts[4].getText().toString();
		String[] ToastInfo = new String[] { "请输入标题!", "请输入价格!", "请输入电话!",
				"请输入地址!", "请输入详情!" };
		// The fields are checked in editTexts order, and only the first empty one is reported.
		for (int i = 0; i < editTexts.length; i++) {
			if (Util.IsEmpty(editTexts[i].getText().toString())) {
				showToast(ToastInfo[i]);
				return;
			}
		}
		// Passing either phone check is enough.
		if (Util.isPhone(Phone)||Util.CheckPhone(Phone)) {
			dialog.setTitle("请稍后....");
			dialog.setMessage("正在更新....");
			dialog.show();
			// The walk starts at NowCommitPic, which OnFailed, the cancel choice and a finished
			// upload walk reset to 0.
			CommitPic();
		} else
			showToast("请输入正确电话号码!");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
