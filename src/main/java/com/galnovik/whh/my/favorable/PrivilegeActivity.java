/*
 * Hosts three ticket lists in a ViewPager under three tabs. For each index i, onCreate builds a
 * tab, an underline and a MySeckillList on a freshly inflated page, then selects page 0. Select
 * recolours the tabs, shows one underline, and loads a list only the first time its page is
 * chosen. Tab clicks move the pager, which calls Select back through the page listener.
 */
package com.galnovik.whh.my.favorable;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.my.MyListHelper;
import com.galnovik.whh.my.MySeckillList;
import com.galnovik.whh.news.NewsViewPagerAdapter;

import java.util.ArrayList;

/**
 * 我的优惠: three pages as in PreferentialView, 优惠券 (25), 秒杀 (26) and 会员卡 (27). A page loads
 * the first time it is shown.
 */
public class PrivilegeActivity extends BaseActivity implements View.OnClickListener {
	TextView[] tabs = new TextView[3];
	View[] lines = new View[3];
	MySeckillList[] lists = new MySeckillList[3];
	/**
	 * The flag is set before GetData, so each page is fetched at most once however often it is
	 * reselected.
	 */
	boolean[] loaded = new boolean[3];
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.privilege_layout);
		MyListHelper.InitTitle(this, "我的优惠");
		int[] tabIds = { R.id.textView_privilege_fir, R.id.textView_privilege_sec,
				R.id.textView_privilege_thi };
		int[] lineIds = { R.id.privilege_blue_line_fir, R.id.privilege_blue_line_sec,
				R.id.privilege_blue_line_thi };
		ArrayList<View> views = new ArrayList<View>();
		for (int i = 0; i < 3; i++) {
			tabs[i] = (TextView) findViewById(tabIds[i]);
			// The tag holds the page index that onClick reads back.
			tabs[i].setTag(i);
			tabs[i].setOnClickListener(this);
			lines[i] = findViewById(lineIds[i]);
			View page = getLayoutInflater().inflate(R.layout.privileg_publoic_view, null);
			// For i = 1 this gives server type "26" and detail type 2, the seckill pair.
			lists[i] = new MySeckillList(this, page, R.id.privilege_pulldown, "" + (25 + i), i + 1);
			views.add(page);
		}
		viewPager = (ViewPager) findViewById(R.id.privilege_vPager);
		viewPager.setAdapter(new NewsViewPagerAdapter(views));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				Select(position);
			}
		});
		// This explicit call is needed because setting the adapter does not fire onPageSelected
		// for the first page.
		Select(0);
	}

	@Override
	public void onClick(View v) {
		viewPager.setCurrentItem((Integer) v.getTag());
	}

	private void Select(int position) {
		for (int i = 0; i < 3; i++) {
			tabs[i].setTextColor(getResources().getColor(i == position ? R.color.blue : R.color.gray));
			lines[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
		}
		if (!loaded[position]) {
			loaded[position] = true;
			lists[position].GetData();
		}
	}
}
