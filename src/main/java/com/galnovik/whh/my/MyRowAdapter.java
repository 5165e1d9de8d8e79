/*
 * Generic list adapter that keeps its rows in the public list, inflates one layout per row and
 * leaves filling each row to a subclass's BindRow. setdata appends and Clear empties, and each
 * redraws the list. A delete runs through Delete: a confirm dialog, then a DeleteRequest that
 * sends the server call, then on success the row is removed and the request's Deleted hook runs.
 * DeleteFav supplies such a request for favourites.
 */
package com.galnovik.whh.my;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.MainActivity;
import com.galnovik.whh.R;

import java.util.ArrayList;

/**
 * Rows of one layout over a list of items; subclasses fill a row. Can delete a favourite row.
 */
public abstract class MyRowAdapter<T> extends BaseAdapter {
	/**
	 * Activity used for inflating, dialogs, toasts and error text; DeleteFav also checks whether
	 * it is a MyDeleteCallBack.
	 */
	protected BaseActivity context;
	int rowLayout;
	/**
	 * Rows in display order, so position n of the list view is list.get(n); subclasses read this
	 * list directly when handling clicks.
	 */
	public ArrayList<T> list = new ArrayList<T>();

	public MyRowAdapter(BaseActivity context, int rowLayout) {
		this.context = context;
		this.rowLayout = rowLayout;
	}

	/**
	 * Appends rather than replaces, so each new page adds to the rows; call Clear first to reload
	 * from scratch.
	 */
	public void setdata(ArrayList<T> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public void Clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when one is given, so BindRow must set every view it touches or
		// values from another row stay visible.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(rowLayout, null);
		}
		BindRow(convertView, list.get(position));
		return convertView;
	}

	protected abstract void BindRow(View row, T item);

	protected void SetText(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}

	/**
	 * Asks first, then removes the favourite (type, favid) on the server and the row here, and tells
	 * a screen that is a MyDeleteCallBack. The MY tab reloads when the user goes back to it.
	 */
	public void DeleteFav(final T item, final String type, final int favid) {
		Delete(item, "确定删除此收藏吗?", new DeleteRequest() {
			@Override
			public void Send(OnSceneCallBack callBack) {
				// The stored userid is parsed to int here, so a non-numeric userid throws
				// NumberFormatException before anything is sent.
				new DoFavDelete().doScene(callBack, Integer.parseInt(AccountManager.getInstance().getUserid()), type, favid);
			}

			@Override
			public void Deleted() {
				// These flags are read elsewhere, so the MY tab and the favourites screen refresh
				// when the user returns.
				MainActivity.isrefresh = true;
				MyfavoriteActivity.myfavoisdelete = true;
				if (context instanceof MyDeleteCallBack) {
					((MyDeleteCallBack) context).callBack();
				}
			}
		});
	}

	/** One delete request of a row: sends it with the callback given, and what follows its success. */
	protected interface DeleteRequest {
		void Send(OnSceneCallBack callBack);

		void Deleted();
	}

	/**
	 * Asks with message first, then sends the request with a progress dialog; on success drops the
	 * item's row, on failure shows why.
	 */
	protected void Delete(final T item, String message, final DeleteRequest request) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						final ProgressDialog dialog = ProgressDialog.show(context,
								context.getString(R.string.delete_ing_title),
								context.getString(R.string.delete_ing_message));
						request.Send(new OnSceneCallBack() {
							@Override
							public void OnSuccess(Object data, NetSceneBase scene) {
								dialog.dismiss();
								// ArrayList.remove(Object) matches the item captured when the row
								// was bound, so the right row goes even if positions shifted while
								// the request ran.
								list.remove(item);
								notifyDataSetChanged();
								request.Deleted();
							}

							@Override
							public void OnFailed(int status, String info, NetSceneBase scene) {
								// On failure the row stays, so the user can try the delete again.
								dialog.dismiss();
								Toast.makeText(context, context.GetErrorInfo(status, info),
										Toast.LENGTH_SHORT).show();
							}
						});
					}
				}).setNegativeButton("取消", null).show();
	}
}
