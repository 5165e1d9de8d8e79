/*
 * Shows the detail of one listing. The id, type and title come from the launching intent; a
 * loading prompt is shown and DoBuildingInfoScene is asked for the listing, with this activity as
 * OnSceneCallBack. OnSuccess stores the parsed BuildingInfoItems and fills five text views and the
 * first picture. OnFailed shows an error prompt; its retry reaches OnRetryClick, which loads
 * again. The items field stays null until a success, and the image and phone click handlers check
 * it before reading it.
 */
package com.galnovik.whh.market.buildinglease;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.picture.flow.PictureViewActivity;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BuildingInfoActivity extends BaseActivity implements LoadingListener,OnClickListener,OnSceneCallBack {

	BuildingInfoItems items;
	/**
	 * SetType only changes the title for 1 or 2; other values leave it unchanged.
	 */
	int type;//求租 1 出租 2
	String id;
	ImageButton button_back;
	TextView textView_title;
	LoadingHelper helper;
	
	Intent intent;
	
	/**
	 * The order here sets each index of textViews: index 2 is the phone view and index 4 is the
	 * description view, which init and OnSuccess rely on.
	 */
	int[] ids = {R.id.buildinginfo_textview_title,R.id.buildinginfo_textview_price,
			R.id.buildinginfo_textview_phone,R.id.buildinginfo_textview_address,R.id.buildinginfo_textview_info};
	TextView[] textViews = new TextView[ids.length];
	ImageView imageView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buildinginfo_layout);
		init();
	}
	
	private void init(){
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		id = intent.getStringExtra("id");
		
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		// This title can be overwritten twice below, first by SetType and then by the cate_id
		// check.
		if(!Util.IsEmpty(intent.getStringExtra("title"))){
			textView_title.setText(intent.getStringExtra("title"));
		}
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		SetType();
		
		for(int i=0;i<ids.length;i++){
			textViews[i] = (TextView) findViewById(ids[i]);
		}
		// Only the phone view is clickable and underlined; a tap dials through Util.AlterPhone
		// once data has arrived.
		textViews[2].setOnClickListener(this);
		textViews[2].getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		
		imageView = (ImageView) findViewById(R.id.buildinginfo_layout_imageview);
		imageView.setOnClickListener(this);
		
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		// The prompt is shown before the request so the user sees loading until OnSuccess hides it
		// or OnFailed replaces it.
		helper.ShowLoading();
		getdata();
	
		// This check runs last, so it decides the final title. For example, type 2 with cate_id 1
		// ends with 楼房求租. The default 3 matches neither branch and keeps the earlier title.
		int cateId = getIntent().getIntExtra("cate_id",3);
			if (cateId==2) {
			textView_title.setText("楼房出租");
		} else if (cateId==1) {
			textView_title.setText("楼房求租");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buildinginfo_layout_imageview:
			// A tap before the data has loaded does nothing.
			if(items == null){
				break;
			}
			intent = new Intent(this, PictureViewActivity.class);
			// If the listing has no picture list, PictureViewActivity starts without the "pic"
			// extra.
			if(items.item.arrayList != null){
				intent.putStringArrayListExtra("pic", items.item.arrayList);
			}
			startActivity(intent);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.buildinginfo_textview_phone:
			if(items != null){
				Util.AlterPhone(this, items.item.phone);
			}
			break;
		default:
			break;
		}
	}
	
	private void SetType(){
		if(type == 1){
			textView_title.setText("楼房求租");
		}else if(type == 2){
			textView_title.setText("楼房出租");
		}
	}
	
	private void getdata(){
		DoBuildingInfoScene scene = new DoBuildingInfoScene();
		scene.doBuildingScene(this, id);
	}

	@Override
	public void OnFailed(int ret,String msg,NetSceneBase netScene) {
		// A ret of -2 shows the helper's generic error; any other code shows the text "数据解析出错"
		// (data parse error).
		if(ret==-2){
			helper.ShowError();
		}else{
			helper.ShowErrorInfo("数据解析出错");
		}
		
	}

	@Override
	public void OnSuccess(Object object,NetSceneBase netScene) {
		helper.Hide();
		items = (BuildingInfoItems) object;
		textViews[0].setText(items.item.title);
		// The price string gets the suffix "元/月" (yuan per month).
		textViews[1].setText(items.item.price+"元/月");
		textViews[2].setText(items.item.phone);
		textViews[3].setText(items.item.address);
		// An empty description shows "暂无" ("none yet"); the description is rendered as HTML.
		if(Util.IsEmpty(items.item.info)){
			textViews[4].setText(Html.fromHtml("暂无"));
		}else{
			textViews[4].setText(Html.fromHtml(items.item.info));
		}
		// Only the first picture is loaded into the view; with no pictures the view keeps what the
		// layout gave it.
		if(items.item.arrayList.size() == 0){
			
		}else{
			ImageLoader.getInstance().displayImage(items.item.arrayList.get(0), imageView);
		}
	}

	@Override
	public void OnRetryClick() {
		// The loading prompt is restored before the new request, as in init.
		helper.ShowLoading();
		getdata();
	}
}
