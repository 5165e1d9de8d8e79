/*
 * Backs the discount list with an in-memory list of PreferentialInfo. setdata only adds to it and
 * Clear empties it, and each of them notifies the list. Rows reuse their views through a
 * ViewHolder and load the picture through the shared ImageLoader. The time label is chosen by the
 * type given at construction.
 */
package com.galnovik.whh.preferential;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.tools.Util;
import com.galnovik.whh.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

public class FollowPreferencialListAdapter extends BaseAdapter
{
	Activity context;
	ArrayList<PreferentialInfo> arrayList;
	Date date_start;
	int type;

	public FollowPreferencialListAdapter(Activity context,int type)
	{
		this.context = context;
		arrayList = new ArrayList<PreferentialInfo>();
		this.type=type;
	}

	@Override
	public int getCount()
	{
		return arrayList.size();
	}

	/**
	 * getItem and getItemId both return the position itself, so callers read entries from
	 * arrayList directly.
	 */
	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(
					R.layout.preferential_listview, null);
			holder.image=(ImageView)convertView.findViewById(R.id.preferential_listview_image);
			holder.name=(TextView)convertView.findViewById(R.id.preferential_text_listview_title);
			holder.time=(TextView)convertView.findViewById(R.id.preferential_textListview_date_name);
			holder.discount=(TextView)convertView.findViewById(R.id.preferential_discount);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		PreferentialInfo tmpItem = arrayList.get(position);
		
		ImageLoader.getInstance().displayImage(tmpItem.pic, holder.image);
		holder.name.setText(tmpItem.info);
		// Type 26 picks the label from time_type, and both labels show end. "1" reads as time
		// until start and "2" as time until end. An empty time_type returns before the time and
		// discount are set.
		if (type==26)
		{
			if (Util.IsEmpty(tmpItem.time_type))
			{
				return convertView;
			}
			holder.time.setTextSize(11);
			if (tmpItem.time_type.equals("1")) {
				holder.time.setText("距开始时间: "+tmpItem.end);
			} else if (tmpItem.time_type.equals("2")) {
				holder.time.setText("距结束时间: "+tmpItem.end);
			}
		}
		else if (type==25) 
		{
			holder.time.setTextSize(11);
			holder.time.setText("距结束时间: "+tmpItem.end);
		}
		else 
		{
			holder.time.setTextSize(11);
			holder.time.setText("距结束时间: "+tmpItem.end);
		}
	
		
		holder.discount.setText(tmpItem.discount);
		return convertView;
	}
	public void setdata(ArrayList<PreferentialInfo> infos)
	{
		// An empty list changes nothing and sends no change notice.
		if (infos.size()>=1)
		{			
			for (int i = 0; i < infos.size(); i++) {
				arrayList.add(infos.get(i));
			}
			notifyDataSetChanged();
		}
		
	}
	public void Clear()
	{
		arrayList.clear();
		notifyDataSetChanged();
	}
	class ViewHolder
	{
		ImageView image;
		TextView name,time,discount;
	}
}
