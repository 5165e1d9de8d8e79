/*
 * Feeds a fixed menu to a list. The constructor's mode chooses parallel name and icon arrays.
 * getView draws one row per index, with an optional count from setFavNum and a divider on every
 * row but the last. Callers switch on row positions, so inserting a row shifts every later index.
 */
package com.galnovik.whh.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.whh.R;

import java.util.ArrayList;

/**
 * Fixed menu rows with an icon and a label, plus a count per row once setFavNum is called. The
 * mode picks the rows; their order is the order the callers' click switches expect.
 */
public class MyListViewAdapter extends BaseAdapter {

	Context context;
	/**
	 * Both arrays start empty, so a mode not in the switch, such as 2, gives a list with no rows.
	 */
	String[] names = {};
	int[] icons = {};
	/**
	 * Null until setFavNum is called; until then every row hides its count.
	 */
	ArrayList<String> nums;

	/**
	 * 0 system settings, 1 my favourites, 3 traffic, 4 life service, 5 entertainment, 9 market,
	 * 19 my posts.
	 */
	public MyListViewAdapter(Context context, int mode) {
		this.context = context;
		switch (mode) {
		case 0:
			// names and icons must stay the same length, as getView indexes both with one
			// position.
			names = new String[] { "给我评分", "意见反馈", "检查更新", "关于我们" };
			icons = new int[] { R.drawable.select_score, R.drawable.mylistview_ada_item_feedback,
					R.drawable.mylistview_ada_item_update, R.drawable.mylistview_ada_item_about_us };
			break;
		case 1:
			names = new String[] { "饭店", "宾馆", "娱乐休闲", "店铺", "交通出行", "生活便利", "资讯", "优惠" };
			icons = new int[] { R.drawable.mylistview_ada__item_resturant,
					R.drawable.mylistview_ada_item_hotel, R.drawable.mylistview_ada_item_entertainment,
					R.drawable.mylistview_ada_item_shop, R.drawable.mylistview_ada_item_traffic,
					R.drawable.mylistview_ada_item_life_serve, R.drawable.mylistview_ada_item_news,
					R.drawable.mylistview_ada_item_favorable };
			break;
		case 3:
			names = new String[] { "公交车", "出租车", "长途客车", "其他" };
			icons = new int[] { R.drawable.traffic_bus_item_icon_selector,
					R.drawable.traffic_taxi_item_icon_selector,
					R.drawable.traffic_longbus_item_icon_selector,
					R.drawable.entertainment_other_item_icon_selector };
			break;
		case 4:
			names = new String[] { "快递", "医院", "其他" };
			icons = new int[] { R.drawable.life_post_selector, R.drawable.hospital_image,
					R.drawable.life_bank_selector };
			break;
		case 5:
			names = new String[] { "KTV", "酒吧", "洗浴中心", "其他" };
			icons = new int[] { R.drawable.entertainment_ktv_item_icon_selector,
					R.drawable.entertainment_winebar_item_icon_selector,
					R.drawable.entertainment_bath_item_icon_selector,
					R.drawable.entertainment_other_item_icon_selector };
			break;
		case 9:
			names = new String[] { "求职招聘", "楼房租赁", "二手同城" };
			icons = new int[] { R.drawable.market_job_selector, R.drawable.market_building_selector,
					R.drawable.market_sec_selector };
			break;
		case 19:
			names = new String[] { "我的求职", "我的招聘", "楼房租赁", "二手同城" };
			icons = new int[] { R.drawable.market_job_selector, R.drawable.market_job_selector,
					R.drawable.market_building_selector, R.drawable.market_sec_selector };
			break;
		}
	}

	/**
	 * One count per row, in row order.
	 */
	public void setFavNum(ArrayList<String> nums) {
		this.nums = nums;
		// Redraws the rows so the new counts appear.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		// Items are just their positions; callers work from the index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// parent may be null (LinelayoutForListView), so no root is given.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mylistview_ada_item, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.mylistview_item_imageview_icon);
		TextView name = (TextView) convertView.findViewById(R.id.mylistview_item_textview);
		TextView num = (TextView) convertView.findViewById(R.id.mylistview_item_num);
		View line = convertView.findViewById(R.id.mylistview_line_view);
		icon.setImageResource(icons[position]);
		name.setText(names[position]);
		// A shorter count list leaves later rows without a count, e.g. 5 counts on the 8-row
		// favourites menu hide the counts on rows 5 to 7.
		if (nums != null && position < nums.size()) {
			num.setText(nums.get(position));
			num.setVisibility(View.VISIBLE);
		} else {
			num.setVisibility(View.GONE);
		}
		// Only the last row drops its divider, e.g. row 3 in mode 0.
		line.setVisibility(position == names.length - 1 ? View.GONE : View.VISIBLE);
		return convertView;
	}
}
