/*
 * Runs the shared company list for type 17, ignoring any "id" extra, and opens ThemeInfoActivity
 * for a row.
 */
package com.galnovik.whh.traffic.taxi;

import com.galnovik.whh.home.theme.ThemeInfoActivity;
import com.galnovik.whh.subpage.PublicSubPageActivity;

/**
 * Taxi companies (type 17) near the user. Type 17 maps to this list itself, so a row opens the
 * company detail, where the number can be called.
 */
public class TaxiActivity extends PublicSubPageActivity {

	/**
	 * Type 17 gives the title 出租车 through GetTitle.
	 */
	@Override
	protected int GetPageId() {
		return 17;
	}

	@Override
	protected Class<?> GetDetailClass() {
		return ThemeInfoActivity.class;
	}
}
