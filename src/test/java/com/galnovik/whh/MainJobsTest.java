/*
 * Builds MainActivity or the onboarding screen with Robolectric against the shared server
 * replacement. Tests drive it with clicks, key and touch events, and read results from views,
 * toasts, dialogs and started intents. Screens the app starts are built by hand with Ui.next, and
 * their results are fed back with receiveResult, since nothing here does that on its own. Data the
 * server holds, such as the seckill title or a fresh user, is read straight from it with
 * TestServer.call, so assertions do not depend on fixed contents.
 */
package com.galnovik.whh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.TestServer;
import com.galnovik.Ui;
import com.galnovik.account.AccountManager;
import com.galnovik.network.NetSceneBase;
import com.galnovik.uikit.GalnovikViewFlow;
import com.galnovik.whh.announce.AnnounceRentActivity;
import com.galnovik.whh.my.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** Jobs A2-A6: onboarding, the main tabs, the centre menu, the update check at start, exit; Home offline. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

	@Before
	public void setUp() throws Exception {
		// Returns to the shared server, undoing any stub or changed base left by earlier tests;
		// logging out makes every test begin logged out.
		TestServer.start();
		AccountManager.getInstance().Logout();
	}

	/** A2: three swipes reach the last page (no further), whose button opens Main with the splash's extras. */
	@Test
	public void browseOnboardingAndEnter() {
		LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, new Intent().putExtra("status", 100)).setup().get();
		GalnovikViewFlow flow = (GalnovikViewFlow) lead.findViewById(R.id.leadFlow);
		// Four swipes over pages 0 to 3: the last swipe checks that the flow stays on the final
		// page.
		for (int i = 0; i < 4; i++)
			swipe(flow);
		assertEquals(3, flow.getDisplayedChild());
		((ViewGroup) flow.getChildAt(3)).getChildAt(0).performClick();
		MainActivity main = Ui.next(lead, MainActivity.class);
		assertTrue(lead.isFinishing());
		// An empty msg and the lead's status 100 give "|100"; a missing msg would print "null".
		assertEquals("|100", main.getIntent().getStringExtra("msg") + "|" + main.getIntent().getIntExtra("status", 0));
	}

	/** A3: tabs flip pages; 我的 logged out asks to log in, cancel restores the tab, login returns Home. */
	@Test
	public void switchMainTabs() throws Exception {
		MainActivity main = main();
		View pages = main.findViewById(R.id.main_viewcontainer);
		main.findViewById(R.id.main_news_linear).performClick();
		assertTrue(Ui.texts(pages).contains("新闻资讯"));
		main.findViewById(R.id.main_preferential_linear).performClick();
		assertTrue(Ui.texts(pages).contains("优惠券"));
		main.findViewById(R.id.main_my_linear).performClick();
		LoginActivity login = Ui.next(main, LoginActivity.class);
		// Cancelling login puts back the tab chosen before, so its text is white again.
		shadowOf(main).receiveResult(login.getIntent(), Activity.RESULT_CANCELED, null);
		int white = main.getResources().getColor(R.color.white);
		assertEquals(white, ((TextView) main.findViewById(R.id.main_preferential_text)).getCurrentTextColor());
		main.findViewById(R.id.main_my_linear).performClick();
		LoginActivity again = Ui.next(main, LoginActivity.class);
		((EditText) again.findViewById(R.id.mylogin_edit1)).setText("test");
		((EditText) again.findViewById(R.id.mylogin_edit2)).setText("123456");
		again.findViewById(R.id.mylogin_button_log).performClick();
		// Login goes over the network, so the test waits until the login screen finishes on its
		// own.
		Ui.waitFor(again::isFinishing);
		// Its result is handed to MainActivity by hand, as the system would deliver it.
		shadowOf(main).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
		assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("个人中心", text(main, R.id.main_my_text));
		assertTrue(Ui.texts(pages).contains("餐饮"));
	}

	/** A4: the centre button's 秒杀 opens the seckill page, 签到 checks in, 发布 → 出租 opens the rental form. */
	@Test
	public void useCentreQuickMenu() throws Exception {
		// A name unique to each run, so registering never collides with a user left by another
		// test.
		String name = "c" + System.nanoTime();
		TestServer.call("DoRegister", "username", name, "pwd", "pw");
		String id = "" + TestServer.call("DoLogin", "username", name, "pwd", "pw").getInt("userid");
		AccountManager.getInstance().SetInfo(name, id, "", "", "男", "", "");
		MainActivity main = main();
		View pages = main.findViewById(R.id.main_viewcontainer);
		// Read from the server, so the page is checked against whatever the server holds.
		String seckill = TestServer.call("GetDiscountActivity", "type", "26", "pageindex", "1").getJSONArray("data")
				.getJSONObject(0).getString("title");
		centre(main, R.id.small_view_seckill_relayout);
		Ui.waitFor(() -> Ui.texts(pages).contains(seckill));
		centre(main, R.id.small_view_signin_relayout);
		Ui.waitFor(() -> "签到成功！积分+1!".equals(ShadowToast.getTextOfLatestToast()));
		// A new user starts with no points, so one check-in gives exactly "1".
		assertEquals("1", TestServer.call("GetUserInfo", "userid", id).getString("points"));
		centre(main, R.id.home_center_view_anncounce_layout);
		// The publish entry opens a popup window, and its rent button is looked up inside that
		// window.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.poupwindow_button_rent).performClick();
		Ui.next(main, AnnounceRentActivity.class);
	}

	/** A5: the update check at start finds no update, so no alert is shown. */
	@Test
	public void updateCheckAtStartShowsNothingWithoutUpdate() throws Exception {
		MainActivity main = main();
		// Waiting for the weather reply gives the start-up requests time to come back before the
		// test checks that no alert appeared.
		Ui.waitFor(() -> text(main, R.id.home_view_weather_text).equals("28℃"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** A6: Back asks "确定退出微黄骅吗？"; 取消 stays, 确定 closes the app. */
	@Test
	public void exitWithBack() {
		MainActivity main = main();
		// Cancel first: the screen must stay, and a second Back must ask again.
		answer(back(main), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		AlertDialog exit = back(main);
		assertEquals("确定退出微黄骅吗？", shadowOf(exit).getMessage().toString());
		answer(exit, AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	/** Centre menu logged out: 签到 and 发布 each ask to log in first and open the login screen. */
	@Test
	public void centreMenuNeedsLogin() {
		MainActivity main = main();
		centre(main, R.id.small_view_signin_relayout);
		// answer gives the dialog's message after confirming, and Ui.next checks that the login
		// screen opened.
		assertEquals("未登录!是否跳转到登陆界面?", answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE));
		Ui.next(main, LoginActivity.class);
		main.findViewById(R.id.home_center_view_anncounce_layout).performClick();
		assertEquals("未登录不能发布!是否跳转到登录界面?", answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE));
		Ui.next(main, LoginActivity.class);
	}

	/** Server unreachable: Home alerts the network error; tapping Home once it is back loads the weather. */
	@Test
	public void unreachableServerOnHome() throws Exception {
		String server = TestServer.start();
		// Nothing listens on this port once the socket has closed, so every request fails to
		// connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("whh.server", "http://localhost:" + closed.getLocalPort() + "/");
		}
		try {
			MainActivity main = main();
			Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals(NetSceneBase.NETWORK_ERROR, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			System.setProperty("whh.server", server);
			// Tapping the Home tab reloads Home against the restored server.
			main.findViewById(R.id.main_home_linear).performClick();
			Ui.waitFor(() -> text(main, R.id.home_view_weather_text).equals("28℃"));
		} finally {
			// Restored even when an assertion fails, so later tests still reach the server.
			System.setProperty("whh.server", server);
		}
	}

	private static MainActivity main() {
		// The extras a splash start passes: status 100 and an empty msg.
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("status", 100).putExtra("msg", ""))
				.setup().get();
	}

	/** Opens the centre overlay and taps one of its entries. */
	private static void centre(MainActivity main, int entry) {
		main.findViewById(R.id.home_view_center_btn).performClick();
		// The overlay must be showing before an entry is tapped.
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_center_btn_view).getVisibility());
		main.findViewById(entry).performClick();
	}

	/** Taps the dialog's button and gives its message. */
	private static String answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs what the click posted, such as a dismiss or a started screen, before the message is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(dialog).getMessage().toString();
	}

	private static AlertDialog back(Activity a) {
		// Both down and up are sent, as a real key press produces.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** A quick leftward fling across the view. */
	private static void swipe(View v) {
		long t = SystemClock.uptimeMillis();
		// Moves from 400 to 200 to 0 px within 40 ms, fast enough to count as a fling.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 0, 100, 0));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
