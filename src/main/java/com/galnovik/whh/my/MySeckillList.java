/*
 * List of the user's tickets of one kind, built on MyListHelper's paging. DoScene asks
 * DoMyPrivilegeScene for a page, AddRows appends the reply's items and returns how many came,
 * ClearRows empties the adapter, and OnItemClick opens a ticket. The row adapter is created inline
 * in the constructor and binds from MySeckillItem fields.
 */
package com.galnovik.whh.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galnovik.account.AccountManager;
import com.galnovik.model.MySeckillItem;
import com.galnovik.model.MySeckillItems;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.my.favorable.DoMyPrivilegeScene;
import com.galnovik.whh.my.favorable.PrivilegePublicInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The user's tickets of one kind (GetMySeckill: 25 coupon, 26 seckill, 27 VIP card). A row opens
 * its ticket in PrivilegePublicInfoActivity.
 */
public class MySeckillList extends MyListHelper {
	MyRowAdapter<MySeckillItem> adapter;
	String type;
	int detailType;

	/**
	 * detailType is PrivilegePublicInfoActivity's "type" (1 coupon, 2 seckill, 3 VIP card).
	 */
	public MySeckillList(BaseActivity context, View root, int pulldownId,
			String type, int detailType) {
		super(context, root, pulldownId, new MyRowAdapter<MySeckillItem>(context,
				R.layout.myseckill_item) {
			@Override
			protected void BindRow(View row, MySeckillItem item) {
				ImageLoader.getInstance().displayImage(item.url,
						(ImageView) row.findViewById(R.id.myseckill_imageview));
				SetText(row, R.id.myseckill_title, item.title);
				SetText(row, R.id.myseckill_phone, "电话:" + item.phone);
				SetText(row, R.id.myseckill_starttime, "开始:" + item.starttime);
				SetText(row, R.id.myseckill_endtime, "结束:" + item.endtime);
			}
		});
		// The adapter given to super is read back from the helper's listAdapter with an unchecked
		// cast; this holds only because the constructor just passed that very adapter.
		adapter = (MyRowAdapter<MySeckillItem>) listAdapter;
		this.type = type;
		this.detailType = detailType;
	}

	@Override
	protected void DoScene(int page) {
		// The userid goes as the stored string, not parsed to int as in the favourite scenes.
		new DoMyPrivilegeScene().doScene(this, AccountManager.getInstance()
				.getUserid(), type, page);
	}

	@Override
	protected int AddRows(Object data) {
		MySeckillItems seckillItems = (MySeckillItems) data;
		adapter.setdata(seckillItems.items);
		// Returns the count of this page's rows, not the total held by the adapter.
		return seckillItems.items.size();
	}

	@Override
	protected void ClearRows() {
		adapter.Clear();
	}

	@Override
	protected void OnItemClick(int index) {
		// index is taken as a position in adapter.list.
		context.startActivity(new Intent(context, PrivilegePublicInfoActivity.class)
				.putExtra("id", adapter.list.get(index).id).putExtra("type", detailType));
	}
}
