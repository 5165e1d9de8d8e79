/*
 * Binds one favourite restaurant or hotel per row: a picture through the shared image loader, the
 * name, parent title, star rating, phone and address. Each row also gets a delete button that
 * hands the item's type and numeric id to MyRowAdapter.DeleteFav.
 */
package com.galnovik.whh.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.galnovik.manager.img.ImageManager;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Favourite restaurant and hotel rows, with rating and a delete button. It is MyRowAdapter under
 * the names its screens use: items is its list, additems its setdata.
 */
public class FollowFavoriteListAdaper extends MyRowAdapter<FavoriteRestaurantItem> {

	/**
	 * Set after the super constructor has run, so it names the list object that list holds then.
	 */
	ArrayList<FavoriteRestaurantItem> items = list;

	/**
	 * Only stores the activity, as it may be built before the activity's onCreate.
	 */
	public FollowFavoriteListAdaper(BaseActivity context) {
		super(context, R.layout.myfavorite_resturant_listview_item);
	}

	public void additems(ArrayList<FavoriteRestaurantItem> array) {
		setdata(array);
	}

	@Override
	protected void BindRow(View row, final FavoriteRestaurantItem item) {
		ImageLoader.getInstance().displayImage(item.pictureUrl,
				(ImageView) row.findViewById(R.id.myfavorite_rest_listview_imageview),
				ImageManager.getInstance().GetShoperDisplayImageOptions());
		SetText(row, R.id.myfavorite_rest_listview_text, item.name);
		SetText(row, R.id.myfavorite_rest_listview_text2, item.parent_title);
		((RatingBar) row.findViewById(R.id.myfavorite_ratingbar)).setRating(item.star);
		SetText(row, R.id.myfavorite_rest_listview_phone, "电话:" + item.phone);
		SetText(row, R.id.myfavorite_rest_listview_address, "地址:" + item.address);
		row.findViewById(R.id.myfavorite_rest_listview_btn_delete).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The id is held as text and parsed to int here; type is passed unchanged.
						DeleteFav(item, item.type, Integer.parseInt(item.id));
					}
				});
	}
}
