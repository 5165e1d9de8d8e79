/*
 * Supplies ThemeType.HOSPITAL as the page id; the list and its taps come from
 * PublicSubPageActivity.
 */
package com.galnovik.whh.lifeservice.hospital;

import com.galnovik.whh.home.theme.ThemeType;
import com.galnovik.whh.subpage.PublicSubPageActivity;

/**
 * Hospitals (type 10) near the user; a row opens the company detail (ThemeInfoActivity).
 */
public class HospitalActivity extends PublicSubPageActivity {

	@Override
	protected int GetPageId() {
		return ThemeType.HOSPITAL;
	}
}
