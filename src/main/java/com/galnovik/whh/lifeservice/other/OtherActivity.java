/*
 * Only supplies page id 11; everything else is inherited from PublicSubPageActivity.
 */
package com.galnovik.whh.lifeservice.other;

import com.galnovik.whh.subpage.PublicSubPageActivity;

/**
 * Other life services (type 11) near the user; a row opens the life OtherDescribActivity.
 */
public class OtherActivity extends PublicSubPageActivity {

	@Override
	protected int GetPageId() {
		return 11;
	}
}
