/*
 * Builds the discount tab: a title bar, three tab labels and a ViewPager whose pages are
 * CouponsView (0), SecKillView (1) and VipCardView (2). Clicking a label switches the pager.
 * onPageSelected colours the matching label blue and the others gray, and shows only the matching
 * underline. The coupons page starts loading as soon as it is built. The seckill and VIP card
 * pages call init only the first time they are selected. The title buttons open search or the map
 * activity with the PREFERENTIAL type. The back button switches the main tab bar to tab 0 through
 * the MainTabbar given by setTab.
 */
package com.galnovik.whh.preferential;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galnovik.ui.view.BaseView;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.MainTabbar;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;
import com.galnovik.whh.TabViewCallBack;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.search.SearchActivity;

import java.util.ArrayList;

public class PreferentialView extends BaseView implements TabViewCallBack,View.OnClickListener
{

	public PreferentialView(BaseActivity context)
	{
		super(context);
		// context is set before titleInit because titleInit reads resources from it and passes it
		// on to the three page views.
		this.context=context;
		titleInit();//标题初始化
	}
	//标题初始化
	Activity context;
	TextView title;
	ImageView map;
	ImageButton back;
	ImageButton search;
	TextView backtext;	
	
	//优惠界面三栏控件
	TextView textView_seckill,textView_vipcard,textView_coupons;
	
	
	private void titleInit() {
		title=(TextView)GetView().findViewById(R.id.top_title_textview);
		title.setText("优惠");
		
		map=(ImageView)GetView().findViewById(R.id.top_title_image_map);
		map.setVisibility(View.GONE);
		
		map.setOnClickListener(this);
		
		back=(ImageButton)GetView().findViewById(R.id.top_title_back_ibtn);
		back.setVisibility(View.INVISIBLE);
		backtext=(TextView)GetView().findViewById(R.id.top_title_back_text);
		backtext.setVisibility(View.INVISIBLE);
		
		
		// At start only the coupons underline is visible, matching page 0 and the blue coupons
		// label set below.
		couponsView_line=GetView().findViewById(R.id.coupons_line);
		seckillView_line=GetView().findViewById(R.id.seckill_line);
		seckillView_line.setVisibility(View.INVISIBLE);
		cardView_line=GetView().findViewById(R.id.vipcard_line);
		cardView_line.setVisibility(View.INVISIBLE);
		
		search=(ImageButton)GetView().findViewById(R.id.top_title_search_ibtn);
	
		textView_seckill=(TextView)GetView().findViewById(R.id.preferential_seckill);
		textView_seckill.setOnClickListener(this);
		
		textView_vipcard=(TextView)GetView().findViewById(R.id.preferential_vipcard);
		textView_vipcard.setOnClickListener(this);
		
		textView_coupons=(TextView)GetView().findViewById(R.id.preferential_coupons);
		textView_coupons.setOnClickListener(this);
		textView_coupons.setTextColor(context.getResources().getColor(R.color.blue));
		
		search.setOnClickListener(this);
		
		initPagerView();
	}

	@Override
	public int GetLayoutId()
	{

		return R.layout.preferential_layout;
	}

	@Override
	public void OnViewShow()
	{
		

	}

	@Override
	public void OnViewHide()
	{
		

	}
	MainTabbar tab;
	/**
	 * Needed before a back click, which calls tab.switchTab(0).
	 */
	public void setTab(MainTabbar tab)
	{
		this.tab=tab;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.preferential_coupons:
			viewPager.setCurrentItem(0);
			break;		
		case R.id.preferential_seckill:
			viewPager.setCurrentItem(1);
			break;		
		case R.id.preferential_vipcard:			
			viewPager.setCurrentItem(2);
			break;		
		case R.id.top_title_search_ibtn:
			Intent intent=new Intent(context, SearchActivity.class);
			intent.putExtra("intent", SearchType.PREFERENTIAL);
			context.startActivity(intent);
			break;		
		case R.id.top_title_back_ibtn:
			tab.switchTab(0);
			break;		
		case R.id.top_title_image_map:
			Intent intent1=new Intent(context, WhhMapActivity.class);
			intent1.putExtra("MapType", SearchType.PREFERENTIAL);
			context.startActivity(intent1);
			break;		
		default:
			break;
		}
	}
	ViewPager viewPager;
	View couponsView_line,seckillView_line,cardView_line;
	CouponsView couponsView;
	public SecKillView killView;
	VipCardView cardView;
	LocalActivityManager activityManager;
	LocalActivityManager mlam;
	TabHost host;
	
	
	int couponsView_firstTime=1;
	/**
	 * cardView_firstTime and seckill_firstTime start at 1. The first selection of their page
	 * raises them to 2, so init runs only once per page.
	 */
	int cardView_firstTime=1;
	int seckill_firstTime=1;
	private void initPagerView() 
	{
		
		// Building CouponsView already sends its first request, since its constructor runs init.
		couponsView=new CouponsView(context);
		killView=new SecKillView(context);
		cardView=new VipCardView(context);
		viewPager=(ViewPager) GetView().findViewById(R.id.vPager);
		ArrayList<View> list=new ArrayList<View>();
		list.add(couponsView.getView());
		list.add(killView.getView());
		list.add(cardView.getView());
		MyPagerAdapter adapter=new MyPagerAdapter(list);
		viewPager.setAdapter(adapter);
	
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int position) 
			{
				// Each case sets all three labels and all three underlines, so switching needs no
				// record of the previous page.
				switch (position) {
				case 0:
					textView_coupons.setTextColor(context.getResources().getColor(R.color.blue));
					textView_seckill.setTextColor(context.getResources().getColor(R.color.gray));
					textView_vipcard.setTextColor(context.getResources().getColor(R.color.gray));
					
					couponsView_line.setVisibility(View.VISIBLE);
					seckillView_line.setVisibility(View.INVISIBLE);
					cardView_line.setVisibility(View.INVISIBLE);
					break;

				case 1:	
					textView_coupons.setTextColor(context.getResources().getColor(R.color.gray));
					textView_seckill.setTextColor(context.getResources().getColor(R.color.blue));
					textView_vipcard.setTextColor(context.getResources().getColor(R.color.gray));
					
					couponsView_line.setVisibility(View.INVISIBLE);
					seckillView_line.setVisibility(View.VISIBLE);
					cardView_line.setVisibility(View.INVISIBLE);
					
					// Later visits skip init and keep the data already loaded.
					if(seckill_firstTime<=1)
					{
						seckill_firstTime++;
						killView.init();
					}
					break;
				case 2:
					textView_coupons.setTextColor(context.getResources().getColor(R.color.gray));
					textView_seckill.setTextColor(context.getResources().getColor(R.color.gray));
					textView_vipcard.setTextColor(context.getResources().getColor(R.color.blue));
					
					couponsView_line.setVisibility(View.INVISIBLE);
					seckillView_line.setVisibility(View.INVISIBLE);
					cardView_line.setVisibility(View.VISIBLE);
					if (cardView_firstTime<=1) 
					{
						cardView_firstTime++;
						cardView.init();
					}
					break;
				default:
					break;
				}
			}
		});

	}
	@Override
	public void viewLoad() {
		// Selecting page 1 fires onPageSelected when the pager is on another page, so this call
		// can also be the first load of the seckill list.
		viewPager.setCurrentItem(1);
	}
	/**
	 * 判断程序是否有网络
	 */
	private Boolean netIsAvailable(){
		// Returns false when there is no active network; otherwise it returns whether the active
		// network is available.
		ConnectivityManager cwjManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo info= cwjManager.getActiveNetworkInfo();  
		return info != null ? info.isAvailable() : false;
	}
	
}
