/*
 * Adapter for the user's own posts. BindRow fills a row according to mode and wires delete through
 * MyRowAdapter.Delete, which asks first and then sends DoDeleteMyAccounceScene. For rental posts
 * it also opens RentChangeActivity for a result that the hosting screen handles. The mode given at
 * construction decides the row layout, the edit button and the delete type sent.
 */
package com.galnovik.whh.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galnovik.account.AccountManager;
import com.galnovik.manager.img.ImageManager;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.announce.change.RentChangeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * My posts of one kind, each with a delete button; rental posts also have an edit button.
 * mode: 1 rental, 2 job offer, 3 job application, 4 second-hand.
 */
public class FollowAnnounceAdapter extends MyRowAdapter<MyAnnounceItem> {

	/**
	 * Initialised after the super constructor has run, so it names the same list object that list
	 * holds at that moment.
	 */
	ArrayList<MyAnnounceItem> arrayList = list;
	int mode;

	public FollowAnnounceAdapter(BaseActivity context, int mode) {
		super(context, R.layout.my_announce_item);
		this.mode = mode;
	}

	public void setData(ArrayList<MyAnnounceItem> items) {
		setdata(items);
	}

	@Override
	protected void BindRow(View row, final MyAnnounceItem item) {
		ImageView image = (ImageView) row.findViewById(R.id.my_announce_item_imageview);
		SetText(row, R.id.my_announce_item_title, item.title);
		// Job posts carry a salary and no picture.
		if (mode == 2 || mode == 3) {
			image.setVisibility(View.GONE);
			SetText(row, R.id.my_announce_item_info, "薪金:" + item.salary);
		} else {
			image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.picUrl, image,
					ImageManager.getInstance().GetShoperDisplayImageOptions());
			SetText(row, R.id.my_announce_item_info, item.info);
		}
		row.findViewById(R.id.my_announce_delete_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeletePost(item);
			}
		});
		// Only rental posts have an edit screen; the list reloads on its RESULT_OK (request 100).
		View change = row.findViewById(R.id.my_announce_change_btn);
		// The listener is set on every row even when the button is hidden; a GONE view receives no
		// clicks.
		change.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
		change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// context is the BaseActivity passed to the constructor, so the result of request
				// 100 comes back to that activity's onActivityResult.
				Intent intent = new Intent(context, RentChangeActivity.class);
				intent.putExtra("isChange", true);
				intent.putExtra("id", item.id);
				intent.putExtra("cate_id", item.cate_id);
				context.startActivityForResult(intent, 100);
			}
		});
	}

	/**
	 * Asks first, then deletes the post on the server (type is the mode) and drops its row.
	 */
	private void DeletePost(final MyAnnounceItem item) {
		Delete(item, "确定删除此发布吗?", new DeleteRequest() {
			@Override
			public void Send(OnSceneCallBack callBack) {
				// mode goes out as the post type string, e.g. mode 3 is sent as "3".
				new DoDeleteMyAccounceScene().doScene(callBack, AccountManager.getInstance().getUserid(), "" + mode, item.id);
			}

			// Nothing beyond dropping the row is needed after a post is deleted.
			@Override
			public void Deleted() {
			}
		});
	}
}
