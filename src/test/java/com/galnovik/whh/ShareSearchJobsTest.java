/*
 * Robolectric tests that drive the app end to end against TestServer: sharing an article, opening
 * a pushed notification, viewing pictures full screen, searching and dialling a number. Each test
 * builds its first screen from an Intent carrying the extras that screen reads. It then waits with
 * Ui.waitFor until the data has arrived, and follows each newly started screen through Ui.next.
 * The server is started before every test. Small helpers read a TextView's text, open the loaded
 * restaurant 104, run a search to its result list, and open the screen a result row leads to.
 */
package com.galnovik.whh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galnovik.TestServer;
import com.galnovik.Ui;
import com.galnovik.picture.flow.PictureViewActivity;
import com.galnovik.whh.home.theme.ThemeInfoActivity;
import com.galnovik.whh.lifeservice.post.details.PostDescribActivity;
import com.galnovik.whh.msgpush.MsgShowActivity;
import com.galnovik.whh.news.NewsInfoActivity;
import com.galnovik.whh.search.SearchActivity;
import com.galnovik.whh.search.details.SearchDiscribActivity;
import com.galnovik.whh.share.ShareActivity;
import com.galnovik.whh.traffic.bus.details.BusDescribActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs H1-H5: share, a pushed message, pictures full screen, search and calling a number. */
@RunWith(RobolectricTestRunner.class)
public class ShareSearchJobsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, since every screen used here loads its content from this server.
		TestServer.start();
	}

	private static String text(Activity a, int id) {
		// The cast is unchecked, so an id that is missing or is not a TextView fails the test at
		// this line.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static MainActivity home() {
		// These are the same extras StartTest shows the splash handing to MainActivity (status
		// 100), so home opens as it does after the splash.
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("msg", "").putExtra("status", 100))
				.setup().get();
	}

	/** The restaurant 老渔港海鲜馆 as the restaurant list opens it, loaded. */
	private static ThemeInfoActivity restaurant() throws Exception {
		// Extra keys are case sensitive, so "TITLE" (the place's name) and "title" (its category)
		// are two separate extras; the id goes in as a String here.
		ThemeInfoActivity place = Robolectric.buildActivity(ThemeInfoActivity.class, new Intent().putExtra("id", "104")
				.putExtra("TYPE", "4").putExtra("TITLE", "老渔港海鲜馆").putExtra("title", "饭店")).setup().get();
		// A non-empty phone field is taken as the sign that the details have come back from the
		// server.
		Ui.waitFor(() -> text(place, R.id.theme_phone).length() > 0);
		return place;
	}

	/** Types the keyword on the search screen, taps search and gives the loaded result list. */
	private static ListView search(SearchActivity search, String keyword) throws Exception {
		((EditText) search.findViewById(R.id.top_edit)).setText(keyword);
		// With a keyword typed, the search button moves on to the results screen.
		search.findViewById(R.id.top_title_search_ibtn).performClick();
		SearchDiscribActivity results = Ui.next(search, SearchDiscribActivity.class);
		// The result ListView is the first child of the container with this id, not the container
		// itself.
		ListView list = (ListView) ((ViewGroup) results.findViewById(R.id.traffic_bus_norefresh_normallistview)).getChildAt(0);
		// The count includes footer views, so the list only holds a real row once the count passes
		// the footer count: with one footer, a count of 1 is still empty and a count of 2 is not.
		Ui.waitFor(() -> list.getCount() > list.getFooterViewsCount());
		return list;
	}

	/** Taps the result row that starts with the title and builds the screen it opens. */
	private static <T extends Activity> T open(ListView list, String title, Class<T> type) {
		// Rows are matched on the title followed by a newline, so "11路" matches a row that starts
		// "11路\n" but not one that starts "110路\n". If no row matches, i runs past the adapter's
		// end and getView fails the test.
		int i = 0;
		while (!Ui.texts(list.getAdapter().getView(i, null, list)).startsWith(title + "\n"))
			i++;
		// No row view is passed; the position and the id are both the row index.
		list.performItemClick(null, i, i);
		// The list's context is the results screen, so the screen the row opens is looked for from
		// there.
		return Ui.next((Activity) list.getContext(), type);
	}

	/** H1: an article's 分享 → 腾讯 opens the share text prefilled with the title; 发送 authorises, then shares. */
	@Test
	public void shareAnArticle() throws Exception {
		NewsInfoActivity article = Robolectric.buildActivity(NewsInfoActivity.class,
				new Intent().putExtra("ID", 301).putExtra("type", 28).putExtra("title", "公交线路调整")).setup().get();
		Ui.waitFor(() -> text(article, R.id.news_info_title).length() > 0);
		article.findViewById(R.id.news_share_layout).performClick();
		// The share menu is a PopupWindow, so it is found through the application's shadow as the
		// latest one shown.
		PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.share_window_layout_tencent_btn).performClick();
		// The popup closes first; only then is the share screen looked for.
		Ui.waitFor(() -> !popup.isShowing());
		ShareActivity share = Ui.next(article, ShareActivity.class);
		EditText edit = (EditText) share.findViewById(R.id.share_layout_edit);
		// The prefilled text holds the headline loaded from the server, not the "title" extra
		// given in the Intent.
		assertEquals("#微黄骅#【城区新增三条公交线路】", edit.getText().toString());
		edit.append("坐公交更方便");
		// The counter shows the text's current length over 50. It is compared against the EditText
		// after the append, so it has to follow edits.
		assertEquals(edit.length() + "/50", text(share, R.id.share_layout_textview_num));
		share.findViewById(R.id.share_btn_submit).performClick();
		// The share screen finishing is the sign that authorising and sending are done, and the
		// toast is read only after that.
		Ui.waitFor(() -> share.isFinishing());
		assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
	}

	/** H2: opening a pushed notification starts the app, which shows the message over the home tab. */
	@Test
	public void openAPushedMessage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// With "first" false, the splash skips the lead pages; StartTest shows that they come up
		// when it is unset.
		app.getSharedPreferences("splash", 0).edit().putBoolean("first", false).commit();
		// The notification-opened action with the app's package as its category; the alert carries
		// HTML markup.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_ALERT, "<b>停水通知</b>：明日渤海路停水"));
		// The peek leaves the Intent queued, so getNextStartedActivity below can still take it.
		Ui.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// The splash is built from the Intent the push handling started, so any extras put on that
		// Intent reach it.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		Ui.waitFor(() -> splash.isFinishing());
		MsgShowActivity message = Ui.next(Ui.next(splash, MainActivity.class), MsgShowActivity.class);
		// The bold tags are gone: the message shows the alert's text with its markup removed.
		assertEquals("停水通知：明日渤海路停水", text(message, R.id.msg_show_text));
	}

	/** H3: a detail's header picture opens all its pictures full screen, one dot each; a tap closes them. */
	@Test
	public void viewPicturesFullScreen() throws Exception {
		ThemeInfoActivity place = restaurant();
		place.findViewById(R.id.theme_info_image).performClick();
		PictureViewActivity pictures = Ui.next(place, PictureViewActivity.class);
		Gallery gallery = (Gallery) pictures.findViewById(R.id.pic_gallery);
		// The expected count comes from the server's own reply for company 104, so the test
		// follows the data rather than a fixed number.
		int count = TestServer.call("GetCompanyDetail", "id", "104").getJSONArray("picarray").length();
		// At least two pictures are needed for "one dot per picture" to be checked meaningfully.
		assertTrue(count > 1);
		assertEquals(count, gallery.getCount());
		assertEquals(count, ((ViewGroup) pictures.findViewById(R.id.indicator)).getChildCount());
		// Touches only land once the gallery is laid out and the point 50,50 lies inside it.
		Ui.waitFor(() -> gallery.getWidth() > 0);
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a single tap, not a fling; that tap
		// should close the viewer.
		gallery.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		assertTrue(pictures.isFinishing());
	}

	/** H4: home's search asks for a keyword, lists what matches and opens a row's detail. */
	@Test
	public void searchFromHome() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.top_title_search_ibtn).performClick();
		SearchActivity search = Ui.next(main, SearchActivity.class);
		// Searching with the keyword field still empty gives a toast and opens nothing.
		search.findViewById(R.id.top_title_search_ibtn).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		ListView list = search(search, "海鲜");
		// A result row reads as its title and its kind, each ending with a newline.
		assertTrue(Ui.texts(list).contains("海鲜馆50元代金券\n优惠券\n"));
		ThemeInfoActivity place = open(list, "老渔港海鲜馆", ThemeInfoActivity.class);
		Ui.waitFor(() -> text(place, R.id.theme_location).length() > 0);
		assertEquals("渤海路55号", text(place, R.id.theme_location));
	}

	/** Rows of the groups 2 (entertainment, life) and 15 (traffic) open the screen of their own type. */
	@Test
	public void searchRowsOfGroupsOpenByType() throws Exception {
		// The "intent" extra lists the groups to search as comma-separated numbers; "ishome" is
		// set as when search opens from home.
		Intent all = new Intent().putExtra("intent", "3,4,5,7,20,8,16,17,18,23,9,10,11,24,68,26,27,28,29,30,69")
				.putExtra("ishome", true);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, all).setup().get();
		PostDescribActivity post = open(search(search, "顺达"), "顺达快递", PostDescribActivity.class);
		Ui.waitFor(() -> text(post, R.id.theme_info).length() > 0);
		assertEquals("顺达快递|港城路18号", text(post, R.id.theme_location) + "|" + text(post, R.id.theme_info));
		// The same search screen is searched a second time, and its new results replace the first
		// ones.
		BusDescribActivity bus = open(search(search, "11路"), "11路", BusDescribActivity.class);
		Ui.waitFor(() -> text(bus, R.id.company).length() > 0);
		assertEquals("海滨公园", text(bus, R.id.from));
	}

	/** H5: tapping a detail's underlined phone asks, then opens the dialler on that number. */
	@Test
	public void callAPhoneNumber() throws Exception {
		ThemeInfoActivity place = restaurant();
		place.findViewById(R.id.theme_phone).performClick();
		// The confirmation is the latest AlertDialog, and its message carries the number.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("拨打 0317-5100004 ?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.waitFor(() -> shadowOf(place).peekNextStartedActivity() != null);
		Intent dial = shadowOf(place).getNextStartedActivity();
		// The positive button leads to the dialler with the number filled in, rather than placing
		// a call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0317-5100004", dial.getDataString());
	}
}
