/*
 * Holds the listing rows shown by BuildingLeaseInfoView and draws each one with the building_item
 * layout. parentType picks the style: 0 hides the image and shows salary or company text, while
 * other values load the picture and show HTML content. setData appends pages and Clear empties the
 * list; both notify the list view.
 */
package com.galnovik.whh.market.buildinglease;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.manager.img.ImageManager;
import com.galnovik.tools.Util;
import com.galnovik.whh.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FollowBuildingAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList<BuildingLeaseItem> arrayList;
	int type;
	int parentType;
	RelativeLayout.LayoutParams layoutParams;

	public FollowBuildingAdapter(Context context,int parentType) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		arrayList = new ArrayList<BuildingLeaseItem>();
		this.parentType = parentType;
		layoutParams = new RelativeLayout.LayoutParams(
				Util.dip2px(context, 150), RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	public int getCount() {
		return arrayList.size();
	}

	/**
	 * Returns the position itself, not the row; BuildingLeaseInfoView reads arrayList directly.
	 */
	public Object getItem(int arg0) {
		return arg0;
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		// This fresh holder is replaced by the tagged one when a recycled view arrives, so the
		// view lookups run only for newly inflated rows.
		ViewHolder viewHolder = new ViewHolder();
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.building_item, null);
			viewHolder.imageView = (ImageView) arg1
					.findViewById(R.id.building_item_image);
			viewHolder.textView_title = (TextView) arg1.findViewById(R.id.building_item_title);
			viewHolder.textView_secondTitle = (TextView) arg1.findViewById(R.id.building_item_title_sec);
			viewHolder.textView_price = (TextView) arg1.findViewById(R.id.building_item_titlt_price);
			arg1.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) arg1.getTag();
		}
		if(parentType==0){
			if(type==1){
				// With type 1 the second line shows the company name, or a placeholder when it is
				// empty, and the price line shows salary. Other types put salary on the second
				// line and hide the price line.
				if(Util.IsEmpty(arrayList.get(arg0).name)){
					viewHolder.textView_secondTitle.setText("公司名称:"+"暂无");
				}else{
					viewHolder.textView_secondTitle.setText("公司名称:"+arrayList.get(arg0).name);	
				}
				viewHolder.textView_price.setVisibility(View.VISIBLE);
			}else{
				viewHolder.textView_secondTitle.setText("薪金:"+arrayList.get(arg0).salary);
				viewHolder.textView_price.setVisibility(View.GONE);
			}
			viewHolder.imageView.setVisibility(View.GONE);
		}else{
			viewHolder.imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(arrayList.get(arg0).imageUrl,
					viewHolder.imageView,
					ImageManager.getInstance().GetShoperDisplayImageOptions());
			// secTitle is parsed as HTML, so markup from the content field is rendered.
			viewHolder.textView_secondTitle.setText(Html.fromHtml(arrayList.get(arg0).secTitle));
			viewHolder.textView_price.setVisibility(View.VISIBLE);
			// One shared LayoutParams object fixes every title to a 150 dp width in the image
			// style.
			layoutParams.width = Util.dip2px(context, 150);
			viewHolder.textView_title.setLayoutParams(layoutParams);
		}
		viewHolder.textView_title.setText(arrayList.get(arg0).title);
		if(parentType==0){
			viewHolder.textView_price.setText("薪金:"+arrayList.get(arg0).salary);
		}else if(parentType==1){
			// Price gets a per-month suffix for parentType 1 and a plain currency suffix for
			// parentType 2.
			viewHolder.textView_price.setText(arrayList.get(arg0).price+"元/月");
		}else if(parentType==2){
			viewHolder.textView_price.setText((arrayList.get(arg0).price)+"元");
		}
		
		
		return arg1;
	}

	public void Clear() {
		arrayList.clear();
		notifyDataSetChanged();
	}
	public void setData(ArrayList<BuildingLeaseItem> arrayList){
		// An empty page changes nothing and skips the notify.
		if(arrayList.size()==0){
			return;
		}
		for(int i = 0;i<arrayList.size();i++){
			this.arrayList.add(arrayList.get(i));
		}
		this.notifyDataSetChanged();
	}
	public void setType(int type){
		this.type = type;
	}
	class ViewHolder{
		ImageView imageView;
		TextView textView_title;
		TextView textView_secondTitle;
		TextView textView_price;
	}
}
