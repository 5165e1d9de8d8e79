/*
 * Supplies ThemeType.POST as the page id; everything else comes from PublicSubPageActivity.
 */
package com.galnovik.whh.lifeservice.post;

import com.galnovik.whh.home.theme.ThemeType;
import com.galnovik.whh.subpage.PublicSubPageActivity;

/**
 * Express (type 9) companies near the user; a row opens PostDescribActivity.
 */
public class PostActivity extends PublicSubPageActivity {

	@Override
	protected int GetPageId() {
		return ThemeType.POST;
	}
}
