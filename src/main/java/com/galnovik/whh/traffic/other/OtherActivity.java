/*
 * Runs the shared company list for type 23, ignoring any "id" extra, and opens ThemeInfoActivity
 * for a row.
 */
package com.galnovik.whh.traffic.other;

import com.galnovik.whh.home.theme.ThemeInfoActivity;
import com.galnovik.whh.subpage.PublicSubPageActivity;

/**
 * Other traffic services (type 23) near the user. Type 23 maps to this list itself, so a row
 * opens the company detail, where the number can be called.
 */
public class OtherActivity extends PublicSubPageActivity {

	/**
	 * GetTitle has no case for 23, so the title falls to its default.
	 */
	@Override
	protected int GetPageId() {
		return 23;
	}

	@Override
	protected Class<?> GetDetailClass() {
		return ThemeInfoActivity.class;
	}
}
