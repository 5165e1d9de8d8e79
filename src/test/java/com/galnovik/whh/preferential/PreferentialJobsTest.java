/*
 * Drives the preferential-offer screens end to end under Robolectric against the local TestServer,
 * checking list rows, dialog messages, toasts and the server's own records. Each test either
 * reaches a list page from the main screen's tab or builds a ContentActivity directly from intent
 * extras. The helpers chain: preferentialTab starts the server and opens a page, and open taps a
 * row and waits until the detail screen shows that title. login registers a fresh server user and
 * stores it in AccountManager, so claims run as a user no other test has touched. The dialog
 * helpers always read the latest AlertDialog, so every dialog check concerns the one shown most
 * recently.
 */
package com.galnovik.whh.preferential;

import static com.galnovik.whh.news.NewsJobsTest.click;
import static com.galnovik.whh.news.NewsJobsTest.retryFailedLaterPage;
import static com.galnovik.whh.news.NewsJobsTest.row;
import static com.galnovik.whh.news.NewsJobsTest.rows;
import static com.galnovik.whh.news.NewsJobsTest.tapFooter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.TestServer;
import com.galnovik.Ui;
import com.galnovik.account.AccountManager;
import com.galnovik.whh.MainActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.my.LoginActivity;
import com.galnovik.whh.preferential.details.ContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Preferential jobs (D1-D4) from the main screen's 优惠 tab, and the rules of claiming an offer. */
@RunWith(RobolectricTestRunner.class)
public class PreferentialJobsTest {

	/**
	 * The server is started first so that the loads set off by the two clicks below can reach it.
	 * MainActivity is built with the extras status 100 and an empty msg. The method clicks the
	 * preferential tab and then the page button, and returns only once a row showing the title
	 * exists, which means the page's first load has arrived.
	 */
	private MainActivity preferentialTab(int page, String title) throws Exception {
		TestServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MainActivity.class).putExtra("status", 100).putExtra("msg", "")).setup().get();
		main.findViewById(R.id.main_preferential_linear).performClick();
		main.findViewById(page).performClick();
		Ui.waitFor(() -> row(main.getWindow().getDecorView(), title) != null);
		return main;
	}

	/** The offer's detail screen, opened from its row in the list. */
	private ContentActivity open(int page, String title) throws Exception {
		MainActivity main = preferentialTab(page, title);
		// The row is tapped through the helper shared with NewsJobsTest, and Ui.next then takes
		// the ContentActivity that this tap started.
		click(row(main.getWindow().getDecorView(), title));
		ContentActivity content = Ui.next(main, ContentActivity.class);
		// The detail screen fills its views after it starts, so waiting for the title to match
		// means the load is done and callers see filled views.
		Ui.waitFor(() -> ((TextView) content.findViewById(R.id.title)).getText().toString().equals(title));
		return content;
	}

	/** A new server user, logged in with a phone; returns its id. */
	private String login() throws Exception {
		String id = register();
		// The account is stored only in the local AccountManager, under the freshly registered id
		// and the phone number given here. 小明 is the nickname that the seckill dialogs later
		// greet.
		AccountManager.getInstance().SetInfo("u" + id, id, "小明", "", "男", "", "13800000009");
		return id;
	}

	private String register() throws Exception {
		// System.nanoTime makes each call register a different username. The reply's integer
		// userid is turned into a String by the concatenation with "".
		return "" + TestServer.call("DoRegister", "username", "p" + System.nanoTime(), "pwd", "123456").getInt("userid");
	}

	private static AlertDialog dialog() {
		// Gives null when no AlertDialog has been shown, which offerThatFailedToLoadIgnoresTaps
		// relies on.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps the latest dialog's button; the dialog hands the tap on through the main looper. */
	private static void press(int button) {
		dialog().getButton(button).performClick();
		// Idling the main looper runs the posted click handler, so whatever it does (a new dialog,
		// a started activity) already exists when press returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String message() {
		// String.valueOf turns a null message into "null", so a mismatch fails as a readable
		// comparison rather than a NullPointerException.
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	/** D1: coupons, seckills and VIP cards each list their own offers. */
	@Test
	public void eachPageListsItsOffers() throws Exception {
		MainActivity main = preferentialTab(R.id.preferential_coupons, "海鲜馆50元代金券");
		assertTrue(row(main.getWindow().getDecorView(), "火锅城8折券") != null);
		// The same MainActivity switches pages, and each wait checks for that page's own offer
		// before the next assertion reads a second one.
		main.findViewById(R.id.preferential_seckill).performClick();
		Ui.waitFor(() -> row(main.getWindow().getDecorView(), "温泉门票秒杀") != null);
		// Ui.texts gathers the row's texts, and the seckill row has to include its price 1元.
		assertTrue(Ui.texts(row(main.getWindow().getDecorView(), "KTV包间1元秒杀")).contains("1元"));
		main.findViewById(R.id.preferential_vipcard).performClick();
		Ui.waitFor(() -> row(main.getWindow().getDecorView(), "超市会员卡") != null);
		assertTrue(row(main.getWindow().getDecorView(), "洗浴中心年卡") != null);
	}

	/** D1: a full page's loading footer opens nothing; the retry that a later page's network failure offers lists the offers anew, each once. */
	@Test
	public void retryAfterFailedLaterPageListsEachOfferOnce() throws Exception {
		MainActivity main = preferentialTab(R.id.preferential_coupons, "海鲜馆50元代金券");
		ListView coupons = list(main, R.id.preferential_coupons, "海鲜馆50元代金券");
		ListView seckills = list(main, R.id.preferential_seckill, "温泉门票秒杀");
		// Coupons and seckills each go through the footer tap and the failed-later-page retry
		// helpers from NewsJobsTest. The count of 10 shows the retry replaced the rows; a first
		// page appended twice would give more.
		for (ListView list : new ListView[] { coupons, seckills }) {
			tapFooter(list);
			retryFailedLaterPage(list);
			assertEquals(10, rows(list));
		}
		// The VIP card page only gets a footer tap and no assertion follows, so any check of it
		// happens inside tapFooter.
		tapFooter(list(main, R.id.preferential_vipcard, "超市会员卡"));
	}

	/** The list of the page that the tab shows, once it lists the offer. */
	private static ListView list(MainActivity main, int tab, String title) throws Exception {
		main.findViewById(tab).performClick();
		Ui.waitFor(() -> row(main.getWindow().getDecorView(), title) != null);
		// The cast relies on the row being a direct child of the page's ListView; if it is not, a
		// ClassCastException fails the test.
		return (ListView) row(main.getWindow().getDecorView(), title).getParent();
	}

	/** D2: a tapped coupon opens its details. */
	@Test
	public void tappedOfferShowsItsDetails() throws Exception {
		// AccountManager is a singleton, so logging out keeps a login left by another test from
		// changing what the screen shows.
		AccountManager.getInstance().Logout();
		ContentActivity content = open(R.id.preferential_coupons, "海鲜馆50元代金券");
		String shown = Ui.texts(content.getWindow().getDecorView());
		// The whole screen text is the failure message, so a failing run shows everything that was
		// displayed.
		assertTrue(shown, shown.contains("优惠券\n") && shown.contains("2025-01-01 00:00:00") && shown.contains("2099-12-31 23:59:59")
				&& shown.contains("王经理") && shown.contains("0317-5100004") && shown.contains("凭券到店消费满200元减50元。"));
	}

	/** An offer that failed to load: 领取, the phone, the picture and 秒杀 (under the error view, reached by keyboard or screen reader) do nothing. */
	@Test
	public void offerThatFailedToLoadIgnoresTaps() throws Exception {
		login();
		// Both screens load id 999, which the server does not have. Type 25 is the coupon layout
		// and type 26 the seckill one, and the clicks land on views that lie under the error view.
		ContentActivity coupon = missing("25");
		coupon.findViewById(R.id.preferential_content_get_btn).performClick();
		coupon.findViewById(R.id.preferential_phonenumber_null).performClick();
		coupon.findViewById(R.id.content_view_flipper).performClick();
		// Null here means none of the three taps started an activity.
		assertNull(shadowOf(coupon).getNextStartedActivity());
		missing("26").findViewById(R.id.seckill_button).performClick();
		// No AlertDialog at all: neither the login question nor the seckill confirmation appeared.
		assertNull(dialog());
	}

	/** The detail screen of an offer that is no more, its load failed. */
	private ContentActivity missing(String type) throws Exception {
		// The screen is built straight from extras rather than from the list. isSeckill is true
		// only for type 26, matching the layout that TYPE selects.
		ContentActivity content = Robolectric.buildActivity(ContentActivity.class, new Intent().putExtra("id", "999")
				.putExtra("TYPE", type).putExtra("isSeckill", type.equals("26"))).setup().get();
		// The error text 活动不存在 is the sign that the load has failed and the screen is settled.
		Ui.waitFor(() -> Ui.texts(content.getWindow().getDecorView()).contains("活动不存在"));
		return content;
	}

	/** D3: 领取 claims the coupon for the user. */
	@Test
	public void grabbingACouponGivesTheUserIt() throws Exception {
		String id = login();
		ContentActivity content = open(R.id.preferential_coupons, "海鲜馆50元代金券");
		Button get = (Button) content.findViewById(R.id.preferential_content_get_btn);
		get.performClick();
		// The button's text changes only when the server's reply arrives, so this wait has to come
		// before the dialog check.
		Ui.waitFor(() -> get.getText().toString().equals("已领取!"));
		assertEquals("领取成功!", shadowOf(dialog()).getTitle().toString());
		// The server itself is asked: status 1 for offer 401 (the 海鲜馆 coupon, as
		// heldOrSoldOutCouponIsRefused also shows) is what this test takes as held by the user.
		assertEquals(1, TestServer.call("GetMySeckillDetail", "userid", id, "id", "401").getInt("status"));
	}

	/** D4: a confirmed seckill wins a ticket and shows the count left. */
	@Test
	public void takingPartInASeckillWinsATicket() throws Exception {
		String id = login();
		ContentActivity content = open(R.id.preferential_seckill, "KTV包间1元秒杀");
		content.findViewById(R.id.seckill_button).performClick();
		// The confirmation names the user by the nickname that login stored.
		assertEquals("尊敬的小明,您是否确认参加该秒杀活动?", message());
		// Confirming sends the seckill request. The wait then polls until the latest dialog is the
		// success message.
		press(DialogInterface.BUTTON_POSITIVE);
		Ui.waitFor(() -> message().startsWith("秒杀成功!凭借当前昵称小明"));
		press(DialogInterface.BUTTON_POSITIVE);
		// The remaining count is read from the server after the win, not hard-coded, so the check
		// holds whatever stock the server data starts with.
		String left = TestServer.call("GetDiscountDetail", "id", "403").getString("seckillNumber");
		// The label and the number are separated by three spaces, exactly as the screen formats
		// them.
		assertEquals("剩余秒杀:   " + left, ((TextView) content.findViewById(R.id.seckill_number)).getText().toString());
		assertEquals(1, TestServer.call("GetMySeckillDetail", "userid", id, "id", "403").getInt("status"));
	}

	/** Logged out, 领取 and 秒杀 ask to log in and lead to the login screen. */
	@Test
	public void couponAndSeckillNeedLogin() throws Exception {
		AccountManager.getInstance().Logout();
		ContentActivity coupon = open(R.id.preferential_coupons, "海鲜馆50元代金券");
		coupon.findViewById(R.id.preferential_content_get_btn).performClick();
		assertEquals("未登录!是否登录?", message());
		// On the coupon's dialog the negative button leads to login, while on the seckill dialog
		// below it is the positive one.
		press(DialogInterface.BUTTON_NEGATIVE);
		Ui.next(coupon, LoginActivity.class);
		// open builds a new MainActivity, so the seckill is reached from a fresh main screen.
		ContentActivity seckill = open(R.id.preferential_seckill, "KTV包间1元秒杀");
		seckill.findViewById(R.id.seckill_button).performClick();
		assertEquals("您尚未登录,是否跳转到登录界面?", message());
		press(DialogInterface.BUTTON_POSITIVE);
		Ui.next(seckill, LoginActivity.class);
	}

	/** A coupon already held is not claimed again; one taken meanwhile by another user shows as sold out. */
	@Test
	public void heldOrSoldOutCouponIsRefused() throws Exception {
		String id = login();
		// The coupon is added on the server before the screen opens, so the screen loads with it
		// already held.
		TestServer.call("AddCoupon", "userid", id, "id", "401");
		ContentActivity held = open(R.id.preferential_coupons, "海鲜馆50元代金券");
		Button get = (Button) held.findViewById(R.id.preferential_content_get_btn);
		// The label 已领取 without "!" is the one set at load time, while a claim made in this
		// session sets 已领取! (see grabbingACouponGivesTheUserIt).
		assertEquals("已领取", get.getText().toString());
		get.performClick();
		// The toast is checked right after the tap with no wait, so this refusal is decided on the
		// screen without a server round trip.
		assertEquals("已成功领取此券!", ShadowToast.getTextOfLatestToast());

		ContentActivity last = open(R.id.preferential_coupons, "火锅城8折券");
		// The 火锅城 screen is opened first and another fresh user takes coupon 402 afterwards. The
		// screen therefore still offers the coupon while the server has none left, and status 1
		// confirms that the other user got it.
		assertEquals(1, TestServer.call("AddCoupon", "userid", register(), "id", "402").getInt("status"));
		Button lastGet = (Button) last.findViewById(R.id.preferential_content_get_btn);
		lastGet.performClick();
		// This refusal comes back from the server, so its toast needs a wait.
		Ui.waitFor(() -> "电子优惠券已被抢购完毕!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已被抢购完毕", lastGet.getText().toString());
		lastGet.performClick();
		// The second tap is answered at once from the screen's sold-out state, with a toast worded
		// differently from the server's refusal.
		assertEquals("优惠券已被抢购完毕!", ShadowToast.getTextOfLatestToast());
	}

	/** A seckill before its start is refused on the screen. */
	@Test
	public void seckillBeforeItsStartIsRefused() throws Exception {
		login();
		ContentActivity content = open(R.id.preferential_seckill, "温泉门票秒杀");
		content.findViewById(R.id.seckill_button).performClick();
		// The message is read straight after the tap with no wait: the start time is checked on
		// the screen.
		assertEquals("秒杀尚未开始", message());
	}
}
