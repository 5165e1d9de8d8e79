package com.galnovik.whh.remark.book;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.btlistview.PullDownListView;
import com.galnovik.logic.GetCompanyCommentsScene;
import com.galnovik.model.GetCommentsItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.ListViewItem;
import com.galnovik.whh.R;
import com.galnovik.whh.home.theme.ThemeType;
import com.galnovik.whh.my.LoginActivity;

/**
 * Comments of one company (int "ID", int "TYPE"), paged, and a window to add one. "showStar"
 * false hides the ratings. After a comment is added the result is RESULT_OK with
 * "hasAddRemark"=true, so the caller reloads its detail.
 */
public class RemarkActivity extends BaseActivity implements View.OnClickListener,
		OnSceneCallBack, LoadingListener, PullDownListView.OnRefreshListioner {

	int id, type;
	boolean showStar;
	TextView title, nextText;
	ImageButton back, next;

	PullDownListView downListView;
	ListViewItem list = new ListViewItem();
	LoadingHelper helper;
	// Set while a page is on its way, so a second scroll stop does not ask again.
	GetCompanyCommentsScene scene;
	int firstItem, visableItem, totalItem;
	boolean isrefresh;

	AlertDialog window;
	EditText edit;
	RatingBar ratingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remark_layout);
		id = getIntent().getIntExtra("ID", 0);
		// The post detail sends no type.
		type = getIntent().getIntExtra("TYPE", ThemeType.POST);
		showStar = getIntent().getBooleanExtra("showStar", true);
		titleInit();
		listInit();
		getdata();
	}

	private void titleInit() {
		title = (TextView) findViewById(R.id.top_title_textview);
		title.setText("点评");
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText = (TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("写点评");
	}

	private void listInit() {
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		downListView = (PullDownListView) findViewById(R.id.remark_pulldown_listview);
		downListView.setRefreshListioner(this);
		list.listView = downListView.mListView;
		list.remarkAdapter = new RemarkAdapter(this, showStar);
		list.listView.setAdapter(list.remarkAdapter);
		list.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The next page loads when the last row is visible and scrolling has stopped. The
				// footer is there only while more pages may follow.
				if ((firstItem + visableItem == totalItem)
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& scene == null && list.listFootView != null) {
					list.currentPageIndex++;
					getdata();
				}
			}

			@Override
			public void onScroll(AbsListView view, int mfirstItem, int mvisableItem, int mtotalItem) {
				firstItem = mfirstItem;
				visableItem = mvisableItem;
				totalItem = mtotalItem;
			}
		});
	}

	private void getdata() {
		if (list.currentPageIndex == 1 && !isrefresh) {
			helper.ShowLoading();
		}
		isrefresh = false;
		scene = new GetCompanyCommentsScene();
		scene.SetParameter(id, type);
		scene.doScene(this, list.currentPageIndex);
	}

	/**
	 * Reloads from page 1, dropping the rows shown.
	 */
	private void reload() {
		list.currentPageIndex = 1;
		if (list.listFootView != null) {
			list.listView.removeFooterView(list.listFootView);
			list.listFootView = null;
		}
		list.remarkAdapter.Clear();
		getdata();
	}

	private void showWindow() {
		View view = getLayoutInflater().inflate(R.layout.remark_window, null);
		edit = (EditText) view.findViewById(R.id.remark_edittext);
		ratingBar = (RatingBar) view.findViewById(R.id.ratingbar_small);
		if (!showStar) {
			view.findViewById(R.id.remark_window_relative).setVisibility(View.GONE);
		}
		((Button) view.findViewById(R.id.remark_submit)).setOnClickListener(this);
		((Button) view.findViewById(R.id.remark_cancel)).setOnClickListener(this);
		window = new AlertDialog.Builder(this).setView(view).show();
	}

	private void submit() {
		String content = edit.getText().toString().trim();
		if (Util.IsEmpty(content)) {
			Toast.makeText(this, "请输入点评内容", Toast.LENGTH_SHORT).show();
			return;
		}
		new AddRemarkScene().doScene(new OnSceneCallBack() {
			@Override
			public void OnSuccess(Object data, NetSceneBase netScene) {
				Toast.makeText(RemarkActivity.this, R.string.Remark_Success, Toast.LENGTH_SHORT).show();
				window.dismiss();
				setResult(RESULT_OK, new Intent().putExtra("hasAddRemark", true));
				reload();
			}

			@Override
			public void OnFailed(int status, String info, NetSceneBase netScene) {
				Toast.makeText(RemarkActivity.this, GetErrorInfo(status, info), Toast.LENGTH_SHORT).show();
			}
		}, AccountManager.getInstance().getUserid(), type, id, content,
				showStar ? "" + (int) ratingBar.getRating() : null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_next_ibtn:
			if (AccountManager.getInstance().IsLogin()) {
				showWindow();
			} else {
				Toast.makeText(this, R.string.No_Login_Remark, Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.remark_submit:
			submit();
			break;
		case R.id.remark_cancel:
			window.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnRetryClick() {
		reload();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		scene = null;
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		scene = null;
		GetCommentsItems items = (GetCommentsItems) data;
		helper.Hide();
		if (items.items.size() == 0 && list.currentPageIndex == 1) {
			helper.ShowEmptyData();
			return;
		}
		list.remarkAdapter.addItem(items.items);
		// A page shorter than PAGE_SIZE is the last one; a full page gets the loading footer.
		if (items.items.size() < list.PAGE_SIZE) {
			if (list.listFootView != null) {
				list.listView.removeFooterView(list.listFootView);
				list.listFootView = null;
			}
			Toast.makeText(this, R.string.Data_Loading_Finished, Toast.LENGTH_SHORT).show();
		} else if (list.listFootView == null) {
			list.listFootView = getLayoutInflater().inflate(R.layout.bottom_progress, null);
			list.listView.addFooterView(list.listFootView, null, false);
			list.listView.setAdapter(list.remarkAdapter);
		}
	}

	@Override
	public void onRefresh() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isrefresh = true;
				reload();
				downListView.onRefreshComplete();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {
	}
}
