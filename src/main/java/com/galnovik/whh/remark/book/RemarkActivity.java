/*
 * Comment screen. onCreate reads the company id, type and showStar from the intent, sets up the
 * title bar and a MyListHelper over a RemarkAdapter, and loads the first page. The title bar's
 * next button opens the comment window for logged-in users and sends everyone else to login.
 * submit checks the text and sends AddRemarkScene; on success it closes the window, sets the
 * result and reloads the list. A single onClick serves both the title bar and the window's
 * buttons, told apart by view id.
 */
package com.galnovik.whh.remark.book;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.logic.GetCompanyCommentsScene;
import com.galnovik.model.GetCommentsItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.home.theme.ThemeType;
import com.galnovik.whh.my.LoginActivity;
import com.galnovik.whh.my.MyListHelper;

/**
 * Comments of one company (int "ID", int "TYPE"), paged, and a window to add one. "showStar"
 * false hides the ratings. After a comment is added the result is RESULT_OK with
 * "hasAddRemark"=true, so the caller reloads its detail.
 */
public class RemarkActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both come from the intent, and id defaults to 0 when the extra is absent.
	 */
	int id, type;
	boolean showStar;
	TextView title, nextText;
	ImageButton back, next;

	RemarkAdapter adapter;
	MyListHelper list;

	/**
	 * showWindow recreates the window and its views each time, so these fields point at the latest
	 * ones.
	 */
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
		list.GetData();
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
		adapter = new RemarkAdapter(this, showStar);
		list = new MyListHelper(this, getWindow().getDecorView(), R.id.remark_pulldown_listview, adapter) {
			{
				// Set in an instance initializer, so it already holds when GetData is first
				// called.
				toastFirstPage = true;
			}

			@Override
			protected void DoScene(int page) {
				GetCompanyCommentsScene scene = new GetCompanyCommentsScene();
				// Parameters must be set before doScene, which itself takes only the page.
				scene.SetParameter(id, type);
				scene.doScene(this, page);
			}

			@Override
			protected int AddRows(Object data) {
				GetCommentsItems items = (GetCommentsItems) data;
				adapter.addItem(items.items);
				return items.items.size();
			}

			@Override
			protected void ClearRows() {
				adapter.Clear();
			}

			@Override
			protected void OnItemClick(int index) {
			}
		};
	}

	private void showWindow() {
		View view = getLayoutInflater().inflate(R.layout.remark_window, null);
		edit = (EditText) view.findViewById(R.id.remark_edittext);
		ratingBar = (RatingBar) view.findViewById(R.id.ratingbar_small);
		// Hides the rating area; submit then sends null for the score.
		if (!showStar) {
			view.findViewById(R.id.remark_window_relative).setVisibility(View.GONE);
		}
		((Button) view.findViewById(R.id.remark_submit)).setOnClickListener(this);
		((Button) view.findViewById(R.id.remark_cancel)).setOnClickListener(this);
		window = new AlertDialog.Builder(this).setView(view).show();
	}

	private void submit() {
		String content = edit.getText().toString().trim();
		// The text is checked after trimming, and it is sent without surrounding spaces.
		if (Util.IsEmpty(content)) {
			Toast.makeText(this, "请输入点评内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// The score is the rating truncated to int, so for example 3.5 stars sends "3".
		new AddRemarkScene().doScene(new OnSceneCallBack() {
			@Override
			public void OnSuccess(Object data, NetSceneBase netScene) {
				Toast.makeText(RemarkActivity.this, R.string.Remark_Success, Toast.LENGTH_SHORT).show();
				window.dismiss();
				// The result is set but the screen stays open; the caller receives it once the
				// user leaves.
				setResult(RESULT_OK, new Intent().putExtra("hasAddRemark", true));
				// Reloads the comment list through the helper's retry path.
				list.OnRetryClick();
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
			// When not logged in, only a toast and the login screen appear; the window is not
			// opened, so the user has to tap again after logging in.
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
			// Cancel only closes the window; the typed text is lost because the next open inflates
			// a fresh view.
			window.dismiss();
			break;
		default:
			break;
		}
	}
}
