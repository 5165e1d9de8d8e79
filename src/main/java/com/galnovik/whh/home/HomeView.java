/*
 * Home tab screen with a poster flipper, a weather readout, and nine tiles plus a search button
 * that launch other activities. Construction checks the launch status passed to the hosting
 * activity, binds the views, then starts the ad and weather requests, whose replies arrive in
 * OnSuccess or OnFailed. Each request's scene field is non-null only while that request is in
 * flight, which lets viewLoad request again whatever failed or finished without doubling up.
 * flipperAdItem and hasNetWorkError are shared between those callbacks and the flipper's click
 * handler.
 */
package com.galnovik.whh.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.adapter.ViewFlowAdapter;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.BaseView;
import com.galnovik.uikit.GalnovikFlipper;
import com.galnovik.uikit.OnFlipperClickListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.MainTabbar;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;
import com.galnovik.whh.TabViewCallBack;
import com.galnovik.whh.ToBeContinuedActivity;
import com.galnovik.whh.home.theme.ThemeType;
import com.galnovik.whh.market.MarketActivity;
import com.galnovik.whh.search.SearchActivity;
import com.galnovik.whh.lifeservice.LifeServiceActivity;
import com.galnovik.whh.subpage.PublicSubPageActivity;
import com.galnovik.whh.traffic.TrafficActivity;

import java.util.ArrayList;

public class HomeView  extends BaseView implements TabViewCallBack,OnSceneCallBack,View.OnClickListener{

	/**
	 * Request code for every activity started for a result here.
	 */
	public static final int LOGIN_START=1;
	
	
	ArrayList<String> url = new ArrayList<String>();
	ArrayList<String> title = new ArrayList<String>();
	
	MainTabbar tab;
	Intent intent;
	
	RelativeLayout layout;
	RelativeLayout[] layouts;
	ImageView searchBtn;
	
	ImageView weatherImage;
	TextView weatherText;
	HomeWeatherJudge weatherJudge;
	HomeWeatherScene weatherScene;
	
	/**
	 * Position i in this array binds layouts[i], and onClick handles all nine IDs.
	 */
	int[] layoutIds={R.id.relative_layout_resturant,R.id.relative_layout_hotel,R.id.relative_layout_entermainent,
					 R.id.relative_layout_shopping,R.id.relative_layout_mark,R.id.relative_layout_traffic,R.id.relative_layout_life,
					 R.id.relative_layout_signIn,R.id.relative_layout_more};
	

	HomeAdScene adScene;
	ViewFlowAdapter viewFlowAdapter;
    GalnovikFlipper viewFlow;
	/**
	 * Null until the first ad reply arrives; the flipper click indexes it by position.
	 */
	ArrayList<HomeAdItem> flipperAdItem = null;
	
	/**
	 * Set from the launch status in doShowError; afterwards only OnSuccess clears it, and OnFailed
	 * leaves it untouched.
	 */
	boolean hasNetWorkError=false;
	
	public HomeView(BaseActivity context) {

		super(context);
		// The array must exist before init fills it in its loop.
		layouts=new RelativeLayout[layoutIds.length];
		init();

	}
	
	private void doWeatherLoad() {
		
		// A non-null scene means a request is still pending, so a repeat call does nothing.
		if (weatherScene == null) {
			weatherScene = new HomeWeatherScene();
			weatherScene.doScene(this);
		}
	
		
	}
	private void doAdLoad(){
		if(adScene==null){
			adScene=new HomeAdScene();
			adScene.doScene(this);
		}
	}
	
	private void doShowError(){
		// Reads from the hosting activity's launch Intent, which must carry extras holding an int
		// "status" and a string "info".
		int status=context.getIntent().getExtras().getInt("status");
		// Only a status of 100 takes this branch; any other value, say -2, alerts with the passed
		// info and blocks poster clicks.
		if(status==100&&(status!=-2||Util.IsEmpty(context.getIntent().getExtras().getString("info")))){
			hasNetWorkError=false;
		}else{
			String info=context.getIntent().getExtras().getString("info");
			ErrorAlert(status, info);
			hasNetWorkError=true;
		}
	}
	
	private void init() {
		// Runs first so hasNetWorkError is settled before the flipper listener and the requests
		// are set up.
		doShowError();
		searchBtn=(ImageView) GetView().findViewById(R.id.top_title_search_ibtn);
		searchBtn.setOnClickListener(this);
		weatherImage=(ImageView) GetView().findViewById(R.id.home_view_weather_img);
		weatherText=(TextView) GetView().findViewById(R.id.home_view_weather_text);
		for (int i = 0; i < layouts.length; i++) {
			layouts[i]=(RelativeLayout) GetView().findViewById(layoutIds[i]);
			layouts[i].setOnClickListener(this);
		}			
		viewFlow=(GalnovikFlipper) this.GetView().findViewById(R.id.home_view_flipper);
		// Resizes the flipper before anything is shown in it.
		setAda();
		viewFlow.setOnFlipperClickListener(new OnFlipperClickListener() {
			
			@Override
			public void onFlipperClick(int position) {
				// Poster clicks do nothing until a request succeeds or the start status was 100, nor
				// on an empty flipper.
				if(!hasNetWorkError){
					if(flipperAdItem!=null&&position<flipperAdItem.size()){
						// urltype 0 opens url in HomeAdsActivity, 1 opens the activity that
						// Util.activity maps to sourcetype, and other values do nothing.
						switch (flipperAdItem.get(position).urltype) {
						case 0:
							if(!Util.IsEmpty(flipperAdItem.get(position).url)){
								intent = new Intent(context, HomeAdsActivity.class);
								intent.putExtra("url", flipperAdItem.get(position).url);
								context.startActivity(intent);
							}else{
								Toast.makeText(context, "外部广告链接网址不存在！", Toast.LENGTH_SHORT).show();
							}
							break;
						case 1:
							if(!Util.IsEmpty(flipperAdItem.get(position).sourcetype+"")){
								Util.initActivityList();
								Log.i("ljs", flipperAdItem.get(position).sourcetype+"");
								// The lookup key is sourcetype as decimal text: sourcetype 26
								// looks up "26", and that one value also adds isSeckill true.
								intent = new Intent(context,Util.activity.get(flipperAdItem.get(position).sourcetype+""));
								intent.putExtra("id", flipperAdItem.get(position).sourceid+"");
								if(flipperAdItem.get(position).sourcetype==26){
									intent.putExtra("isSeckill", true);								
								}
								intent.putExtra("TYPE", flipperAdItem.get(position).sourcetype+"");
								intent.putExtra("TITLE", flipperAdItem.get(position).sourcetitle);
								context.startActivity(intent);
							}
							break;
						default:
							break;
						}
				
						
					}
				}
				
				

			}
		});
		
		// Both requests go out last, once every view they update has been bound.
		doAdLoad();
		doWeatherLoad();
	}

	public void setTab(MainTabbar tab) {
		this.tab = tab;
	}

	@Override
	public int GetLayoutId() {
		return R.layout.home_view_layout;
	}

	@Override
	public void OnViewShow() {

	}

	@Override
	public void OnViewHide() {

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_layout_resturant:
			
			// PublicSubPageActivity gets an int "id": 4 here, 3 hotel, 19 entertainment, 8
			// shopping.
			context.startActivityForResult(new Intent(context, PublicSubPageActivity.class).putExtra("id", ThemeType.RESTAURANT), LOGIN_START);
			
			break;
		case R.id.relative_layout_hotel:
			context.startActivityForResult(new Intent(context, PublicSubPageActivity.class).putExtra("id", ThemeType.HOTEL), LOGIN_START);
			break;
		case R.id.relative_layout_entermainent:
			// The entertainment id comes from parsing the SearchType.ENTERTAINMENT string, so a
			// non-numeric value throws NumberFormatException on tap.
			context.startActivityForResult(new Intent(context, PublicSubPageActivity.class).putExtra("id", Integer.parseInt(SearchType.ENTERTAINMENT)), LOGIN_START);

			break;
		case R.id.relative_layout_shopping:
			context.startActivityForResult(new Intent(context, PublicSubPageActivity.class).putExtra("id", ThemeType.SHOPPING),LOGIN_START);
			break;
		case R.id.relative_layout_life:
			// Life service and traffic start without a result, unlike the other tiles.
			context.startActivity(new Intent(context, LifeServiceActivity.class));
			break;		
		case R.id.relative_layout_traffic:
			context.startActivity(new Intent(context,TrafficActivity.class));
			break;		
		case R.id.relative_layout_mark:
			context.startActivityForResult(new Intent(context, MarketActivity.class), LOGIN_START);
			break;		
		case R.id.relative_layout_signIn:
			context.startActivityForResult(new Intent(context, ToBeContinuedActivity.class), LOGIN_START);
			break;		
		case R.id.relative_layout_more:
			context.startActivityForResult(new Intent(context, ToBeContinuedActivity.class), LOGIN_START);
			break;		
			
		case R.id.top_title_search_ibtn:
			intent=new Intent(context,SearchActivity.class);
			// Search opens in main mode with ishome set to true, and also uses LOGIN_START.
			intent.putExtra("intent", SearchType.MAIN).putExtra("ishome", true);
			context.startActivityForResult(intent,LOGIN_START);
			break;
			
		default:
			break;
		}

	}
	
	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// A failure clears its own scene, so the next viewLoad requests it again.
		if(netScene instanceof HomeWeatherScene){
			// Any scene that is not the weather scene is taken as the ad scene.
			weatherScene=null;
		}else{
			adScene=null;
		}
		// GetErrorInfo turns status and info into the alert text.
		ErrorAlert(status, GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {   
		// Either reply clears the error flag, so a weather success alone re-enables poster clicks.
		hasNetWorkError=false;
		if(netScene instanceof HomeWeatherScene){
			weatherScene=null;
			HomeWeatherItems items=(HomeWeatherItems) data;
			// The judge fills picId from the weather text, and the maximum temperature text is
			// shown as it is.
			weatherJudge=new HomeWeatherJudge(items.item);
			HomeWeatherItem weatherItem=weatherJudge.doJudgeitem();
			weatherText.setText(weatherItem.maxTemperature);
			weatherImage.setImageResource(weatherItem.picId);
		}else if(netScene instanceof HomeAdScene){
			adScene=null;
			HomeAdItems items=(HomeAdItems) data;
			// An empty or missing list leaves flipperAdItem empty and empties the flipper too.
			flipperAdItem=new ArrayList<HomeAdItem>();
			if(items.items!=null&&items.items.size()>0){		
				flipperAdItem=items.items;
				// The old adapter is cleared before the new one replaces it.
				if(viewFlowAdapter!=null){
					viewFlowAdapter.Clear();
				}
				viewFlowAdapter=new ViewFlowAdapter(context, items.items);
				viewFlow.setAdapter(viewFlowAdapter);
				viewFlow.startFlip(3000);
			}else{
				viewFlow.removeAllViews();
			}
		}
	}
	/**
	 * Requests again each scene whose field is null, meaning it has finished or failed, and leaves
	 * pending ones alone.
	 */
	@Override
	public void viewLoad() {
		doWeatherLoad();
		doAdLoad();
		
	}
	/**
	 * 分辨率适配
	 */
	private void setAda(){		
		// Height is 300 on high resolution. The second check runs later,
		// so 450 wins when isBestHigh also holds.
		if(Util.isHighResolution(context)) {
			LinearLayout.LayoutParams linearParams =
			    		 new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300); 	
			viewFlow.setLayoutParams(linearParams); 
		}
		if(Util.isBestHigh(context)) {
			LinearLayout.LayoutParams linearParams =
			    		 new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 450); 	
			viewFlow.setLayoutParams(linearParams); 
		}
	}
	
}
