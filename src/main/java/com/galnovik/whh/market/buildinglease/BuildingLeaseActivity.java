/*
 * Two-tab screen for the category given by the intent extra "type": 0 jobs, 1 building lease, 2
 * second-hand. setType builds two BuildingLeaseInfoView pages, passing 1 and 2, and their views
 * fill a ViewPager through NewsViewPagerAdapter. setColor highlights the label and underline of
 * the selected page. titleInit must run before init because setType writes to titleText. onDestroy
 * stops location on both views.
 */
package com.galnovik.whh.market.buildinglease;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.announce.AnnounceJobActivity;
import com.galnovik.whh.announce.AnnounceRentActivity;
import com.galnovik.whh.announce.AnnounceSecondActivity;
import com.galnovik.whh.news.NewsViewPagerAdapter;

import java.util.ArrayList;

public class BuildingLeaseActivity extends BaseActivity implements OnClickListener {

	TextView titleText,requireText,reponseText;
	ImageButton backBtn,announceBtn;
	ViewPager viewPager;
	View	requireLine,reponseLine; 
	BuildingLeaseInfoView requireLeaseView,reponseLeaseView;
	NewsViewPagerAdapter  pagerAdapter;
	int type = 0;
	ArrayList<View>  viewList;
	
	Intent intent;
	/**
	 * Stays true until page 1 is first selected, so GetMyLocation is requested only once.
	 */
	boolean isfirst = true;
	TextView textView_announce;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.building_lease_layout);
		titleInit();
		init();
	}
	
	private void titleInit(){
		titleText = (TextView) findViewById(R.id.top_title_textview);
		backBtn = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		backBtn.setOnClickListener(this);
		announceBtn = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		announceBtn.setOnClickListener(this);
		textView_announce = (TextView) findViewById(R.id.top_title_next_text);
		textView_announce.setText("发布");
	}
	
	private void init(){
		// A missing extra gives 0, the job category.
		type = getIntent().getIntExtra("type", 0);
		viewPager = (ViewPager) findViewById(R.id.lease_viewpager);
		
		requireText = (TextView) findViewById(R.id.lease_require_text);
		reponseText = (TextView) findViewById(R.id.lease_reponse_text);
		
		requireLine = findViewById(R.id.lease_require_line);
		reponseLine = findViewById(R.id.lease_reponse_line);
		
		requireText.setOnClickListener(this);
		reponseText.setOnClickListener(this);
		
		// setType creates both page views, so it must run before their views are added to
		// viewList.
		setType(type);
		
		viewList = new ArrayList<View>();
		
		viewList.add(requireLeaseView.getView());
		viewList.add(reponseLeaseView.getView());
		
		pagerAdapter = new NewsViewPagerAdapter(viewList);
		
		viewPager.setAdapter(pagerAdapter);
		// The pager starts on page 0 and the listener is not yet set, so the first highlight is
		// applied here.
		setColor(0);
		
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				
				setColor(arg0);
				
				// Selecting page 1 the first time asks reponseLeaseView for the location, posted
				// 300 ms later on the UI thread.
				if(arg0 == 1 && isfirst){
					isfirst = false;
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							reponseLeaseView.GetMyLocation();
						}
					}, 300);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		// Both views are stopped even if location was never requested on them.
		requireLeaseView.StopMyLocation();
		reponseLeaseView.StopMyLocation();
		super.onDestroy();
	}

	/**
	 * Positions other than 0 and 1 change nothing.
	 */
	private void setColor(int posintion){
		if(posintion == 0){
			requireText.setTextColor(getResources().getColor(R.color.news_title_blue));
			requireLine.setVisibility(View.VISIBLE);
			reponseText.setTextColor(getResources().getColor(R.color.gray));
			reponseLine.setVisibility(View.INVISIBLE);
		}else if(posintion == 1){
			requireText.setTextColor(getResources().getColor(R.color.gray));
			requireLine.setVisibility(View.INVISIBLE);
			reponseText.setTextColor(getResources().getColor(R.color.news_title_blue));
			reponseLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lease_require_text:
			// Moving the pager fires onPageSelected, which updates the colours and may start the
			// first location request.
			viewPager.setCurrentItem(0);
			break;
		case R.id.lease_reponse_text:
			viewPager.setCurrentItem(1);
			break;
		case R.id.top_title_back_ibtn:
			finish();
			break;
		// The button labelled 发布 opens the posting screen for the current type.
		case R.id.top_title_next_ibtn:
			DoAnnounce();
			break;


		default:
			break;
		}
	}

	
	private void setType(int type){
		// The pages are created for every type. Types other than 0 to 2 leave the title and tab
		// labels as the layout set them.
		requireLeaseView = new BuildingLeaseInfoView(this, 1, type);
		reponseLeaseView = new BuildingLeaseInfoView(this, 2, type);
		if(type == 0){
			titleText.setText("求职招聘");
			requireText.setText("招聘");
			reponseText.setText("求职");
		}else if(type == 1){
			titleText.setText("楼房租赁");
			requireText.setText("出租");
			reponseText.setText("求租");
		}else if(type == 2){
			titleText.setText("二手同城");
			requireText.setText("出售");
			reponseText.setText("求购");
		}
	}
	/**
	 * Types other than 0 to 2 start no activity; this local intent hides the field of the same
	 * name.
	 */
	private void DoAnnounce(){
		Intent intent=new Intent();
		if (type==0) {
			intent.setClass(this, AnnounceJobActivity.class);
			startActivity(intent);
		}else if (type==1) {
			intent.setClass(this, AnnounceRentActivity.class);
			startActivity(intent);
		}else if (type==2) {
			intent.setClass(this, AnnounceSecondActivity.class);
			startActivity(intent);
		}
	}
}
