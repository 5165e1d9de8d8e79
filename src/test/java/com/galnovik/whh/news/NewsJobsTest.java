package com.galnovik.whh.news;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnovik.TestServer;
import com.galnovik.Ui;
import com.galnovik.whh.MainActivity;
import com.galnovik.whh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** News jobs (C1, C2), from the main screen's 新闻 tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

	private MainActivity newsTab() throws Exception {
		TestServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MainActivity.class).putExtra("status", 100).putExtra("msg", "")).setup().get();
		main.findViewById(R.id.main_news_linear).performClick();
		Ui.waitFor(() -> row(main.getWindow().getDecorView(), "城区新增三条公交线路") != null);
		return main;
	}

	/** The shown list row holding the text, or null (also used by the preferential jobs). */
	public static View row(View view, String text) {
		if (view instanceof ListView && view.isShown()) {
			for (int i = 0; i < ((ListView) view).getChildCount(); i++) {
				if (Ui.texts(((ListView) view).getChildAt(i)).contains(text)) {
					return ((ListView) view).getChildAt(i);
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = row(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void click(View row) {
		ListView list = (ListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** C1: the first channel lists its articles; 专题 loads its own channel when first shown. */
	@Test
	public void switchingChannelsListsEachChannelsNews() throws Exception {
		MainActivity main = newsTab();
		assertTrue(row(main.getWindow().getDecorView(), "冬季供暖正式开始") != null);
		main.findViewById(R.id.textView_special).performClick();
		Ui.waitFor(() -> row(main.getWindow().getDecorView(), "冬枣专题") != null);
		assertTrue(Ui.texts(row(main.getWindow().getDecorView(), "港口建设专题")).contains("港城发展"));
	}

	/** C2: a tapped row opens the article with its title, time, subtitle and body. */
	@Test
	public void tappedRowOpensTheArticle() throws Exception {
		MainActivity main = newsTab();
		click(row(main.getWindow().getDecorView(), "城区新增三条公交线路"));
		NewsInfoActivity info = Ui.next(main, NewsInfoActivity.class);
		Ui.waitFor(() -> Ui.texts(info.getWindow().getDecorView()).contains("发布:2025-01-05 09:00"));
		String shown = Ui.texts(info.getWindow().getDecorView());
		assertTrue(shown, shown.contains("城区新增三条公交线路\n") && shown.contains("公交线路调整")
				&& shown.contains("自下月起城区新增三条公交线路，方便市民出行。"));
	}
}
