/*
 * Drives the news tab of MainActivity and the NewsInfoActivity article screen under Robolectric
 * against the local TestServer: channel switching, first and later pages failing and retried, and
 * opening an article. Failures are made by pointing the "whh.server" system property at a wrong
 * path or a closed port, then setting it back to the URL that TestServer.start returned. The
 * static helpers row, click, rows, tapFooter, toEnd and retryFailedLaterPage find and drive list
 * rows by their visible text. They are public so other job tests can reuse them.
 */
package com.galnovik.whh.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnovik.TestServer;
import com.galnovik.Ui;
import com.galnovik.account.AccountManager;
import com.galnovik.whh.MainActivity;
import com.galnovik.whh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** News jobs (C1, C2), from the main screen's 新闻 tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

	/**
	 * The MainActivity is built with the same status and msg extras every time. The method returns
	 * once a known first-channel article is listed, which means the first page has loaded.
	 */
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
		// Only a shown ListView is searched, and only its laid-out children. A row that is
		// scrolled away, or a row in a hidden channel's list, returns null. Other groups are
		// searched depth-first, and the first match wins.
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
		// The position comes from the list itself, so header rows are counted. The id comes from
		// getItemIdAtPosition, so the listener receives what a real tap would pass.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The rows of the list's data, without its header and footer. */
	public static int rows(ListView list) {
		// For example, a count of 12 with one header and one footer gives 10 data rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A tap on the loading footer that ends a full page opens nothing. */
	public static void tapFooter(ListView list) {
		// A null view and id 0 are enough to reach the list's click handling for the last
		// position.
		list.performItemClick(null, list.getCount() - 1, 0);
		assertNull(shadowOf((Activity) list.getContext()).getNextStartedActivity());
	}

	/** Drags the list up, a finger's slow strokes, until its end is shown; each stroke ends at rest. */
	public static void toEnd(ListView list) {
		// Each stroke goes down at the bottom row, then makes ten moves 20 ms apart, each rising
		// by bottom/20, so that it reaches half height. Then a move and an up are sent at that
		// same point 1000 ms after the down, which leaves no speed for a fling. For example, a
		// height of 801 gives bottom 800, and the moves rise 40 pixels at a time to 400.
		int x = list.getWidth() / 2;
		int bottom = list.getHeight() - 1;
		// Strokes are capped at ten, so the loop ends even if the list never shows its last
		// position.
		int strokes = 0;
		do {
			long t = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
			for (int i = 1; i <= 10; i++) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, bottom - i * bottom / 20, 0));
			}
			for (int action : new int[] { MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, action, x, bottom / 2, 0));
			}
		} while (++strokes < 10 && list.getLastVisiblePosition() < list.getCount() - 1);
	}

	/** Scrolls to the end with the server unreachable, then taps the retry that the failed page offers. */
	public static void retryFailedLaterPage(ListView list) throws Exception {
		// The prompt views live in the list's grandparent, next to the list, so they are looked up
		// from there.
		View page = (View) list.getParent().getParent();
		String server = TestServer.start();
		// A free port is taken and then closed when the try block ends, so the URL points at a
		// port with nothing listening.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("whh.server", "http://localhost:" + closed.getLocalPort() + "/");
		}
		try {
			toEnd(list);
			Ui.waitFor(() -> page.findViewById(R.id.prompt_refresh).isShown());
		} finally {
			System.setProperty("whh.server", server);
		}
		page.findViewById(R.id.prompt_refresh).performClick();
		// The prompt turning GONE marks the reload as done, and the caller can then count the
		// rows.
		Ui.waitFor(() -> page.findViewById(R.id.prompt_linear).getVisibility() == View.GONE);
	}

	/** C1: the first channel lists its articles; 专题 loads its own channel when first shown. */
	@Test
	public void switchingChannelsListsEachChannelsNews() throws Exception {
		MainActivity main = newsTab();
		assertTrue(row(main.getWindow().getDecorView(), "冬季供暖正式开始") != null);
		main.findViewById(R.id.textView_special).performClick();
		// The 专题 channel loads only when it is first shown, so its row is awaited rather than
		// checked at once.
		Ui.waitFor(() -> row(main.getWindow().getDecorView(), "冬枣专题") != null);
		assertTrue(Ui.texts(row(main.getWindow().getDecorView(), "港口建设专题")).contains("港城发展"));
	}

	/** C1: swiped on through 周边 to 专题 at once, each channel loads its own news once. */
	@Test
	public void swipingOnAtOnceLoadsEachChannelOnce() throws Exception {
		MainActivity main = newsTab();
		main.findViewById(R.id.textView_news_arround).performClick();
		// Both channels are tapped without waiting, so 周边 has had no time to finish loading before
		// 专题 is shown.
		main.findViewById(R.id.textView_special).performClick();
		Ui.waitFor(() -> row(main.getWindow().getDecorView(), "附近采摘园开放") != null
				&& row(main.getWindow().getDecorView(), "冬枣专题") != null);
		// Two data rows in 专题 show that its page was added once and not twice.
		assertEquals(2, rows((ListView) row(main.getWindow().getDecorView(), "冬枣专题").getParent()));
	}

	/** C1: a first page that the server refuses offers retry, which lists the channel. */
	@Test
	public void refusedFirstPageOffersRetry() throws Exception {
		String server = TestServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MainActivity.class).putExtra("status", 100).putExtra("msg", "")).setup().get();
		// Appending "x/" sends the first page request to a path the server refuses. The property
		// is restored right after the tap, so the retry reaches the real path.
		System.setProperty("whh.server", server + "x/");
		main.findViewById(R.id.main_news_linear).performClick();
		System.setProperty("whh.server", server);
		Ui.waitFor(() -> main.findViewById(R.id.news_pulldownlistview) != null);
		// The retry prompt sits in the list's parent, so it is looked up from there once the list
		// exists.
		View retry = ((View) main.findViewById(R.id.news_pulldownlistview).getParent()).findViewById(R.id.prompt_refresh);
		Ui.waitFor(() -> retry.isShown());
		retry.performClick();
		Ui.waitFor(() -> row(main.getWindow().getDecorView(), "城区新增三条公交线路") != null);
	}

	/** C1: a full page's footer opens nothing; a later page that the server refuses is asked for again on the next scroll. */
	@Test
	public void refusedLaterPageIsAskedForAgain() throws Exception {
		MainActivity main = newsTab();
		ListView list = (ListView) row(main.getWindow().getDecorView(), "城区新增三条公交线路").getParent();
		// This tap happens with the first full page listed, which is where the footer is the
		// loading row.
		tapFooter(list);
		String server = TestServer.start();
		System.setProperty("whh.server", server + "x/");
		toEnd(list);
		System.setProperty("whh.server", server);
		// Scrolling is repeated inside the wait, so the refused page is asked for again until the
		// toast says everything is loaded.
		Ui.waitFor(() -> {
			toEnd(list);
			return "数据已全部加载完毕".equals(ShadowToast.getTextOfLatestToast());
		});
		// Eleven rows means the first page of 10 plus the one further article, each listed once.
		assertEquals(11, rows(list));
	}

	/** C1: the retry that a later page's network failure offers lists the channel anew, each article once. */
	@Test
	public void retryAfterFailedLaterPageListsEachArticleOnce() throws Exception {
		MainActivity main = newsTab();
		ListView list = (ListView) row(main.getWindow().getDecorView(), "城区新增三条公交线路").getParent();
		retryFailedLaterPage(list);
		// Ten rows after the retry means page 1 was listed afresh with no duplicate of what was
		// shown before the failure.
		assertEquals(10, rows(list));
	}

	/** C2: a tapped row opens the article with its title, time, subtitle and body. */
	@Test
	public void tappedRowOpensTheArticle() throws Exception {
		MainActivity main = newsTab();
		click(row(main.getWindow().getDecorView(), "城区新增三条公交线路"));
		NewsInfoActivity info = Ui.next(main, NewsInfoActivity.class);
		Ui.waitFor(() -> Ui.texts(info.getWindow().getDecorView()).contains("发布:2025-01-05 09:00"));
		String shown = Ui.texts(info.getWindow().getDecorView());
		// The newline after the title checks that the title is shown as its own text, separate
		// from the subtitle and body.
		assertTrue(shown, shown.contains("城区新增三条公交线路\n") && shown.contains("公交线路调整")
				&& shown.contains("自下月起城区新增三条公交线路，方便市民出行。"));
	}

	/** C2: on an article that failed to load, 收藏, 分享 and the picture (under the error view, reached by keyboard or screen reader) do nothing. */
	@Test
	public void articleThatFailedToLoadIgnoresTaps() throws Exception {
		TestServer.start();
		// A logged-in account is set, so any failure of the favorite tap does not come from
		// missing login.
		AccountManager.getInstance().SetInfo("test", "1", "测试", "", "男", "", "");
		// The id is one that the server answers with 资讯不存在, so the screen shows its error.
		NewsInfoActivity info = Robolectric.buildActivity(NewsInfoActivity.class, new Intent().putExtra("ID", 999))
				.setup().get();
		Ui.waitFor(() -> Ui.texts(info.getWindow().getDecorView()).contains("资讯不存在"));
		info.findViewById(R.id.news_favorite_layout).performClick();
		info.findViewById(R.id.news_share_layout).performClick();
		info.findViewById(R.id.news_info_image).performClick();
		// Neither a popup window, which the share tap could open, nor a started activity may
		// follow the three taps.
		assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertNull(shadowOf(info).getNextStartedActivity());
	}
}
