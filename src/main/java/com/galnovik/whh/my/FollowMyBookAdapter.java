package com.galnovik.whh.my;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.network.NetSceneBase;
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
		new AlertDialog.Builder(context).setTitle("提示").setMessage("确定取消此预定吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						final ProgressDialog dialog = ProgressDialog.show(context,
								context.getString(R.string.delete_ing_title),
								context.getString(R.string.delete_ing_message));
						new DoDeleteOrderScenes().doScene(new OnSceneCallBack() {
							@Override
							public void OnSuccess(Object data, NetSceneBase scene) {
								dialog.dismiss();
								list.remove(item);
								notifyDataSetChanged();
								MainActivity.isrefresh = true;
							}

							@Override
							public void OnFailed(int status, String info, NetSceneBase scene) {
								dialog.dismiss();
								Toast.makeText(context, context.GetErrorInfo(status, info),
										Toast.LENGTH_SHORT).show();
							}
						}, item.orderId, AccountManager.getInstance().getUserid());
					}
				}).setNegativeButton("取消", null).show();
	}
}
