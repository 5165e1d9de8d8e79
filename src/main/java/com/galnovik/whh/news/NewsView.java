/*
 * Hosts the three news categories, types 28, 29 and 30, as pages of a ViewPager, with a title text
 * and an underline for each tab. Index i in TextsId, ViewSId, informationViews and the pager's
 * pages refers to the same tab. Tapping a title text switches the page. The page change listener
 * then recolors the titles, moves the underline and, on the first selection of tab 1 or 2, loads
 * that tab's list after 1300 ms, because tab 0 loads when its NewsInformationView is built. The
 * search button opens SearchActivity for news.
 */
package com.galnovik.whh.news;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.ui.view.BaseView;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.MainTabbar;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;
import com.galnovik.whh.search.SearchActivity;

import java.util.ArrayList;

public class NewsView extends BaseView implements View.OnClickListener
{

	BaseActivity context;
	NewsInformationView arroundView;
	NewsInformationView informationView;
	NewsInformationView special;

	TextView textView_newsInformation;
	TextView textView_news_arround;
	TextView textView_special;
	TextView titleText;

	ImageView searchBtn;
	ViewPager pager;

	View view_newsInformationLine;
	View view_arroundLine;
	View view_specialLine;
	/**
	 * Built from the line fields while they are still null, so it holds three nulls until
	 * titleInit fills each slot from ViewSId.
	 */
	View[] views = new View[] { view_newsInformationLine, view_arroundLine, view_specialLine };

	/**
	 * The same holds for the title texts: titleInit fills the slots from TextsId, while the fields
	 * themselves stay null.
	 */
	TextView[] textViews = new TextView[] { textView_newsInformation, textView_news_arround, textView_special };

	NewsViewPagerAdapter adapter;

	ArrayList<View> arrayList;
	int pageNumber;
	MainTabbar tab;

	int[] ViewSId = new int[] { R.id.news_blue_line_fir, R.id.news_blue_line_sec, R.id.news_blue_line_thi };

	int[] TextsId = new int[] { R.id.textView_newsInformation, R.id.textView_news_arround, R.id.textView_special };
	boolean fir_page = true;
	boolean sec_page = true;
	boolean thi_page = true;

	/**
	 * Copies the three flag values, so clearing an element later does not change fir_page,
	 * sec_page or thi_page.
	 */
	boolean[] isfirstTime = new boolean[] { fir_page, sec_page, thi_page };

	public NewsView(BaseActivity context)
	{
		super(context);

		this.context = context;
		titleInit();

	}

	private void titleInit()
	{
		titleText = (TextView) GetView().findViewById(R.id.top_title_textview);
		titleText.setText("新闻资讯");

		searchBtn = (ImageView) GetView().findViewById(R.id.top_title_search_ibtn);
		searchBtn.setOnClickListener(this);

		arrayList = new ArrayList<View>();

		// The order of adding fixes the tab index: 0 is type 28, 1 is 29 and 2 is 30.
		informationViews = new ArrayList<NewsInformationView>();
		informationView = new NewsInformationView(context, 28);
		arroundView = new NewsInformationView(context, 29);
		special = new NewsInformationView(context, 30);
		informationViews.add(informationView);
		informationViews.add(arroundView);
		informationViews.add(special);

		for (int i = 0; i < 3; i++)
		{
			textViews[i] = (TextView) GetView().findViewById(TextsId[i]);
			textViews[i].setOnClickListener(this);
			views[i] = GetView().findViewById(ViewSId[i]);
			arrayList.add(informationViews.get(i).getView());
		}

		// The pager shows each list's root view in that same order.
		adapter = new NewsViewPagerAdapter(arrayList);
		pager = (ViewPager) GetView().findViewById(R.id.news_vPager);
		pager.setAdapter(adapter);

		setViewPager();

		// Tab 0 is marked as selected at start, since no page change has fired yet.
		setLineShow(0);
		setTextColor(0);
	}

	@Override
	public int GetLayoutId()
	{
		return R.layout.news_view_layout;
	}

	@Override
	public void OnViewShow()
	{

	}

	@Override
	public void OnViewHide()
	{
	}

	Intent intent;

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		case R.id.textView_newsInformation:
			pager.setCurrentItem(0);
			break;

		case R.id.textView_news_arround:
			pager.setCurrentItem(1);
			break;

		case R.id.textView_special:
			pager.setCurrentItem(2);
			break;
		case R.id.top_title_search_ibtn:
			intent = new Intent(context, SearchActivity.class);
			intent.putExtra("intent", SearchType.NEWS);
			context.startActivity(intent);
			break;
		}
	}

	private void setViewPager()
	{
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				// 设置顶部textView颜色
				pageNumber = position;
				setTextColor(position);

				setLineShow(position);
				// the first tab already loaded its data on creation
				if (isfirstTime[position] && position != 0)
				{
					new Handler().postDelayed(new Runnable()
					{

						@Override
						public void run()
						{
							// Loads the tab that was selected, even if another one is shown by now.
							informationViews.get(position).getdata();
						}
					}, 1300);
					isfirstTime[position] = false;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}
		});
	}

	private void setLineShow(int number)
	{
		// Only the underline at number is visible; the others are INVISIBLE, so the layout keeps
		// their space.
		for (int i = 0; i < 3; i++)
		{
			if (number == i)
			{
				views[i].setVisibility(View.VISIBLE);
			}
			else
			{
				views[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	private void setTextColor(int number)
	{
		// The selected title uses news_title_blue and the rest use gray.
		for (int i = 0; i < 3; i++)
		{
			if (number == i)
			{
				textViews[i].setTextColor(context.getResources().getColor(R.color.news_title_blue));
			}
			else
			{
				textViews[i].setTextColor(context.getResources().getColor(R.color.gray));
			}
		}
	}

	ArrayList<NewsInformationView> informationViews;
}
