/*
 * Reads the search scope from the starting intent once in onCreate. Each tap of the search button
 * then takes the trimmed keyword and passes keyword, scope and home flag on to the result screen.
 */
package com.galnovik.whh.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.search.details.SearchDiscribActivity;

/**
 * Keyword entry. The "intent" extra is the comma-separated list of type ids to search in; home
 * also sends "ishome". The result list opens in SearchDiscribActivity. No result is set, because
 * the home caller reads request code 1 as a login result.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	EditText edit;
	ImageButton search;
	String type;
	int ishome;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		// Null when the caller sends no "intent" extra; it is passed on unchanged as "type".
		type = getIntent().getStringExtra("intent");
		// SearchDiscribActivity reads "ishome" as an int.
		ishome = getIntent().getBooleanExtra("ishome", false) ? 1 : 0;
		edit = (EditText) findViewById(R.id.top_edit);
		search = (ImageButton) findViewById(R.id.top_title_search_ibtn);
		search.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String keyword = edit.getText().toString().trim();
		// A blank or whitespace-only entry shows a prompt toast and starts nothing.
		if (Util.IsEmpty(keyword)) {
			Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// This screen stays open, so going back returns to it with the keyword still in the box.
		Intent intent = new Intent(this, SearchDiscribActivity.class);
		intent.putExtra("s", keyword);
		intent.putExtra("type", type);
		intent.putExtra("ishome", ishome);
		startActivity(intent);
	}
}
