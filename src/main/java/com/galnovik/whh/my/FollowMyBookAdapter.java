/*
 * Shows bookings one per row and cancels one through MyRowAdapter.Delete. The request it sends is
 * DoDeleteOrderScenes with the order id and the user id. After that, Deleted raises
 * MainActivity.isrefresh.
 */
package com.galnovik.whh.my;

import android.view.View;

import com.galnovik.account.AccountManager;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.MainActivity;
import com.galnovik.whh.R;

/**
 * My bookings: name, time, number of people, demand, and a button that cancels the booking.
 */
public class FollowMyBookAdapter extends MyRowAdapter<MybookItem> {

	public FollowMyBookAdapter(BaseActivity context) {
		super(context, R.layout.mycenter_dingyu_listview_item);
	}

	@Override
	protected void BindRow(View row, final MybookItem item) {
		SetText(row, R.id.MyBookName, item.name);
		SetText(row, R.id.MyBookTime, "预定时间:" + item.time);
		SetText(row, R.id.MyBookNum, "人数:" + item.num);
		SetText(row, R.id.MyBookDemand, "要求:" + item.demand);
		row.findViewById(R.id.mybook_delete_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeleteOrder(item);
			}
		});
	}

	/**
	 * Asks first, then cancels the booking on the server and drops its row. The MY tab reloads
	 * when the user goes back to it.
	 */
	private void DeleteOrder(final MybookItem item) {
		Delete(item, "确定取消此预定吗?", new DeleteRequest() {
			@Override
			public void Send(OnSceneCallBack callBack) {
				// The booking is identified by orderId, not by the row's position.
				new DoDeleteOrderScenes().doScene(callBack, item.orderId, AccountManager.getInstance().getUserid());
			}

			@Override
			public void Deleted() {
				// A static flag, so whichever MainActivity instance is shown next sees it.
				MainActivity.isrefresh = true;
			}
		});
	}
}
