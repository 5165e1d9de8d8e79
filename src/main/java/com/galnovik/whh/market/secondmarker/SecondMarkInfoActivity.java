/*
 * Shows one second-market listing. onCreate binds the views, reads the listing id and title hints
 * from the launching Intent, and starts a DoSecondMarketScenes request with this activity as the
 * callback. OnSuccess fills the text fields and the first picture from the SecondMarketItems
 * result, and OnFailed passes the error to the LoadingHelper. The loaded items field is shared
 * with onClick, which uses it to dial the phone number or open the full picture list. Until a load
 * has succeeded, taps on those views do nothing.
 */
package com.galnovik.whh.market.secondmarker;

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

/**
 * 
 * [Description]:
 * 二手市场详细信息页面
 */
public class SecondMarkInfoActivity extends BaseActivity implements OnSceneCallBack,LoadingListener,OnClickListener {

	LoadingHelper helper;  // 网络请求进度显示
	SecondMarketItems items;  
	/**
	 * Order matters: textViews[i] is bound to ids[i], so index 2 is the phone field, and OnSuccess
	 * writes to the fields by these same indexes.
	 */
	int ids[]={R.id.second_markinfo_title,R.id.second_markinfo_name
			,R.id.second_markinfo_phone,R.id.second_markinfo_add
			,R.id.second_markinfo_price,R.id.second_markinfo_NewOld
			,R.id.second_markinfo_info};
	
	TextView textViews[]= new TextView[ids.length];
	ImageView imageView;
	ImageButton button_back; //返回键

	Intent intent; //Intent 信息传递
	
	TextView textView_title; //标题栏
	int type;  //1出售 2求购
	String id; //发布信息ID
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_markinfo_layout);
		init();
	}
	
	private void init()
	{
		for(int i=0;i<ids.length;i++)
		{
			textViews[i]=(TextView)findViewById(ids[i]);
			
		}
		
		// The title view is looked up before getIntentInfo and setType run, because both of them
		// write to it.
		textView_title=(TextView)findViewById(R.id.top_title_textview);
		button_back=(ImageButton)findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		// Only the phone field is clickable, and it is underlined to mark it as a dial link.
		textViews[2].setOnClickListener(this);
		textViews[2].getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		helper = new LoadingHelper(this,findViewById(R.id.prompt_linear));
		helper.ShowLoading();
		helper.SetListener(SecondMarkInfoActivity.this);
		
		imageView=(ImageView)findViewById(R.id.secondinfo_layout_image);
		imageView.setOnClickListener(this);
		
		// getIntentInfo must run before getdata because it sets the id that the request sends.
		getIntentInfo();
		setType();
		getdata();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//查看大图模式
		case R.id.secondinfo_layout_image:
			if(items==null)
			{
				break;
			}
			intent=new Intent(this, PictureViewActivity.class);
			if(items.item.arrayList!=null){
				intent.putStringArrayListExtra("pic",items.item.arrayList);
				
			}
			startActivity(intent);
			break;
		// 点击电话号码后 即可弹出拨打界面
		case R.id.second_markinfo_phone:
			if(items!=null)
			{
				Util.AlterPhone(this,items.item.phone);
			}
			
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;

		default:
			break;
		}
		
	}
	/**
	 * 
	 * [Summary]:
	 * 获得上一个界面传来的数据 包括发布信息ID
	 * [Returns]: void
	 */
	private void getIntentInfo()
	{
		Intent intent=getIntent();
		type=intent.getIntExtra("type", 0);
		id=intent.getStringExtra("id");
		if(!Util.IsEmpty(intent.getStringExtra("title"))){
			textView_title.setText(intent.getStringExtra("title"));
		}
		
		// Title precedence: the title extra is applied first, then cate_id 3 or 4 overrides it,
		// and setType runs later so that type 1 or 2 wins over both. For example, with a title
		// extra, cate_id 3 and type 2, the title ends on 求购.
		int cate_id=intent.getExtras().getInt("cate_id");
		if(cate_id==3)
		{
			textView_title.setText("出售");
		}else if(cate_id==4){
			textView_title.setText("求购");
		}
	}

	/**
	 * 
	 * [Summary]:
	 * 设置由上一个界面传来的 type 以修改标题
	 * [Returns]: void
	 */
	private void setType()
	{
		if(type==1)
		{
			textView_title.setText("出售");
		}else if(type==2){
			textView_title.setText("求购");
		}
	}
	
	/**
	 * 
	 * [Summary]:
	 * 网络请求 获得 该界面对应数据
	 * [Returns]: void
	 */
	private void getdata()
	{
		DoSecondMarketScenes scenes=new DoSecondMarketScenes();
		scenes.doBuyScene(this, id);
	}
	
	@Override
	public void OnRetryClick() {
		// Shows the loading state again, then re-sends the request for the same id.
		helper.ShowLoading();
		getdata();
	}

	@Override
	public void OnFailed(int errorCode, String errorInfo, NetSceneBase source) {
		// errorCode -2 gets the helper's generic error view; any other code shows the errorInfo
		// text instead.
		if(-2 == errorCode)
		{
			helper.ShowError();
		}else{
			helper.ShowErrorInfo(errorInfo);
		}

	}

	@Override
	public void OnSuccess(Object result, NetSceneBase source) {
		helper.Hide(); 
		items=(SecondMarketItems)result;
		
		textViews[0].setText(items.item.title);
		// An empty name, address or description falls back to the 暂无 placeholder, and the
		// description is rendered as HTML in both cases.
		if(Util.IsEmpty(items.item.name))
		{
			textViews[1].setText("暂无");
		}else{
			
			textViews[1].setText(items.item.name);
		}
		textViews[2].setText(items.item.phone);
		if(Util.IsEmpty(items.item.address))
		{
			textViews[3].setText("暂无");
		}else{
			
			textViews[3].setText(items.item.address);
		}
		textViews[4].setText(items.item.price);
		textViews[5].setText(items.item.NewOld);
		if(Util.IsEmpty(items.item.info))
		{
			textViews[6].setText(Html.fromHtml("暂无"));
		}else{
			
			textViews[6].setText(Html.fromHtml(items.item.info));
		}
		
		// Only the first picture is shown here; tapping the image passes the full list to
		// PictureViewActivity.
		if(items.item.arrayList.size()!=0){
			ImageLoader.getInstance().displayImage(items.item.arrayList.get(0), imageView);
		}
		
		
		
	}

}
