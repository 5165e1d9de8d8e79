/*
 * Binds each favourite company row with its picture, name, phone and address, and a delete button
 * that passes type and numeric id to MyRowAdapter.DeleteFav. Screens such as MyFavoriteKtvActivity
 * fill it through setdata.
 */
package com.galnovik.whh.my;

import android.view.View;
import android.widget.ImageView;

import com.galnovik.manager.img.ImageManager;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Favourite company rows (bar, bath centre and the like) with a delete button; MyRowAdapter does
 * the list and the delete.
 */
public class FollowFavoriteNormmallAdapter extends MyRowAdapter<MyfavoriteHotelItem> {

	public FollowFavoriteNormmallAdapter(BaseActivity context) {
		super(context, R.layout.myfavorite_hotel_listview_item);
	}

	@Override
	protected void BindRow(View row, final MyfavoriteHotelItem item) {
		ImageLoader.getInstance().displayImage(item.pictureUrl,
				(ImageView) row.findViewById(R.id.myfavorite_hotel_listview_item_image),
				ImageManager.getInstance().GetShoperDisplayImageOptions());
		SetText(row, R.id.myfavorite_hotel_listview_item_name, item.name);
		SetText(row, R.id.myfavorite_hotel_listview_item_phone, "电话:" + item.phone);
		SetText(row, R.id.myfavorite_hotel_listview_item_address, "地址:" + item.address);
		row.findViewById(R.id.myfavorite_hotel_listview_item_buttondelete).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The text id is parsed to int, as DeleteFav takes it.
						DeleteFav(item, item.type, Integer.parseInt(item.id));
					}
				});
	}
}
