/*
 * Robolectric tests of home's business features against TestServer: posters, weather, category
 * lists, details, favourites, bookings and comments. Each test starts logged out with the server's
 * normal replies. Some tests swap in a reply with TestServer.serve and restore the normal ones
 * with TestServer.start in a finally block. Helpers open screens the way the app does (main, tile,
 * row, open), log in a newly registered user, fill and date the booking form, and read back toasts
 * and screen texts. Loading is asynchronous, so a details screen counts as ready once its phone
 * field is filled or its prompt is hidden.
 */
package com.galnovik.whh.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galnovik.TestServer;
import com.galnovik.Ui;
import com.galnovik.account.AccountManager;
import com.galnovik.btlistview.PullDownListView;
import com.galnovik.picture.flow.PictureViewActivity;
import com.galnovik.whh.MainActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.ToBeContinuedActivity;
import com.galnovik.whh.entertainment.wine.details.WineDescribActivity;
import com.galnovik.whh.home.theme.ThemeInfoActivity;
import com.galnovik.whh.lifeservice.LifeServiceActivity;
import com.galnovik.whh.lifeservice.other.details.OtherDescribActivity;
import com.galnovik.whh.lifeservice.post.PostActivity;
import com.galnovik.whh.lifeservice.post.details.PostDescribActivity;
import com.galnovik.whh.my.LoginActivity;
import com.galnovik.whh.preferential.details.ContentActivity;
import com.galnovik.whh.remark.book.BookActivity;
import com.galnovik.whh.remark.book.RemarkActivity;
import com.galnovik.whh.subpage.PublicSubPageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Jobs B1-B9: home posters and weather, business lists and details, favourites, booking, comments. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {

	@Before
	public void setUp() throws Exception {
		// Logging out means only tests that call logInNewUser have an account; the others see the
		// login prompts for favourites and booking.
		TestServer.start();
		AccountManager.getInstance().Logout();
	}

	/** B1: tapping the first poster, a seckill, opens that offer with its seckill button. */
	@Test
	public void openHomePoster() throws Exception {
		MainActivity main = main();
		View posters = main.findViewById(R.id.home_view_flipper);
		// The posters arrive asynchronously, and the first one starts with 限时秒杀.
		Ui.waitFor(() -> Ui.texts(posters).startsWith("限时秒杀"));
		// The flipper is tapped through touch events at 10,10, which falls on the poster being
		// shown.
		touch(posters);
		ContentActivity offer = Ui.next(main, ContentActivity.class);
		Ui.waitFor(() -> text(offer, R.id.title).equals("KTV包间1元秒杀"));
		assertEquals(View.VISIBLE, offer.findViewById(R.id.seckill_button).getVisibility());
	}

	/** B1: a later reply with no posters empties the flipper, and a tap on it opens nothing. */
	@Test
	public void laterReplyWithoutPosters() throws Exception {
		MainActivity main = main();
		View posters = main.findViewById(R.id.home_view_flipper);
		Ui.waitFor(() -> Ui.texts(posters).startsWith("限时秒杀"));
		// While this is in force, the server answers with status 1, empty info and an empty data
		// array.
		TestServer.serve(new JSONObject().put("status", 1).put("info", "").put("data", new JSONArray()));
		try {
			// Tapping the home tab reloads home, which fetches the posters again and gets the
			// empty reply.
			main.findViewById(R.id.main_home_linear).performClick();
			Ui.waitFor(() -> Ui.texts(posters).isEmpty());
			touch(posters);
			// No started activity means the tap on the empty flipper opened nothing.
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			// Restores the normal replies even when an assertion above fails, so later tests are
			// not served the empty reply.
			TestServer.start();
		}
	}

	/** B2: Home shows the top temperature and the icon for 多云转晴 (cloudy). */
	@Test
	public void seeWeather() throws Exception {
		MainActivity main = main();
		Ui.waitFor(() -> text(main, R.id.home_view_weather_text).equals("28℃"));
		ImageView icon = (ImageView) main.findViewById(R.id.home_view_weather_img);
		// getCreatedFromResId tells which drawable resource the icon was set from; weather_a1 is
		// the one expected for 多云转晴.
		assertEquals(R.drawable.weather_a1, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	/** B3: 宾馆 lists hotels nearest first, distance in metres or kilometres; a row opens its details. */
	@Test
	public void browseCategoryWithDistance() throws Exception {
		PublicSubPageActivity hotels = tile(R.id.relative_layout_hotel);
		// Row 2 is 金港商务宾馆, the last hotel in the list text below, and its details are what the
		// next assertion checks.
		ThemeInfoActivity hotel = row(hotels, 2, ThemeInfoActivity.class);
		// A distance under a kilometre shows in metres (445米); a longer one is rounded to
		// kilometres with 约 (约1公里).
		assertTrue(screen(hotels).endsWith("\n海滨快捷酒店\n距离：445米\n地址：渤海路12号\n金港商务宾馆\n距离：约1公里\n地址：信誉路8号\n"));
		// The details show the category 宾馆 in the title bar, then 收藏, the name and the address.
		Ui.waitFor(() -> screen(hotel).contains("\n宾馆\n收藏\n金港商务宾馆\n地址：\n信誉路8号\n"));
	}

	/** B4: the Home tiles 签到 and 更多 open "coming soon", whose back button closes it. */
	@Test
	public void comingSoonTiles() {
		MainActivity main = main();
		// Both tiles open the same placeholder. Each round closes it before the next tap, so
		// Ui.next picks up the new one.
		for (int tile : new int[] { R.id.relative_layout_signIn, R.id.relative_layout_more }) {
			main.findViewById(tile).performClick();
			ToBeContinuedActivity soon = Ui.next(main, ToBeContinuedActivity.class);
			assertEquals("敬请期待", text(soon, R.id.top_title_textview));
			soon.findViewById(R.id.top_title_back_ibtn).performClick();
			assertTrue(soon.isFinishing());
		}
	}

	/** B5: 生活 → 快递 lists express firms; a row opens its details. */
	@Test
	public void browseLifeServices() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.relative_layout_life).performClick();
		// Row 0 of the life-services menu is 快递, and row 1 of the express list is 捷运快递.
		PostActivity posts = row(Ui.next(main, LifeServiceActivity.class), 0, PostActivity.class);
		PostDescribActivity post = row(posts, 1, PostDescribActivity.class);
		assertTrue(screen(posts).contains("\n捷运快递\n距离：418米\n"));
		Ui.waitFor(() -> screen(post).contains("\n快递\n收藏\n名称：\n捷运快递\n电话：\n0317-5100018\n预订\n简介\n上门取件。\n地址\n新华路90号\n"));
	}

	/** B6: 娱乐 → KTV → a row: the details (no cost row), the latest comment, a KTV booking. */
	@Test
	public void seeBusinessDetails() throws Exception {
		// Row 0 of the entertainment menu is KTV, and row 1 of the KTV list is 金嗓子KTV.
		PublicSubPageActivity ktv = row(tile(R.id.relative_layout_entermainent), 0, PublicSubPageActivity.class);
		ThemeInfoActivity detail = row(ktv, 1, ThemeInfoActivity.class);
		Ui.waitFor(() -> screen(detail).contains("\nKTV\n收藏\n金嗓子KTV\n地址：\n渤海路88号\n电话：\n0317-5100007\n预订\n简介\n大小包间齐全。\n"));
		// The comment's time is read off the screen itself, so the check does not depend on the
		// clock.
		assertTrue(screen(detail).endsWith("\n用户点评\n李四\n" + text(detail, R.id.theme_remark_time) + "\n音响效果不错。\n"));
		// The login happens only now, because the details load while logged out but booking needs
		// an account.
		logInNewUser();
		detail.findViewById(R.id.theme_book_btn).performClick();
		assertEquals("KTV预定", text(Ui.next(detail, BookActivity.class), R.id.top_title_textview));
	}

	/** B6 (生活 其他, 酒吧, 娱乐 其他): details show once loaded, whether they have no picture or their first one cannot be had. */
	@Test
	public void detailsWithoutTheirPicture() throws Exception {
		// The normal reply for company 121 is fetched once, then reused with its picarray replaced
		// in each round.
		JSONObject reply = TestServer.call("GetCompanyDetail", "id", "121");
		// start returns the server's base address, ending in a slash; the test treats this path on
		// it as a picture that cannot be loaded.
		String missing = TestServer.start() + "upload/server/none.png";
		// The first round has no pictures at all; the second has one picture whose URL cannot be
		// fetched.
		for (JSONArray pictures : new JSONArray[] { new JSONArray(), new JSONArray().put(new JSONObject().put("url", missing)) }) {
			// put changes the reply object in place, so the second round's array replaces the
			// first's.
			TestServer.serve(reply.put("picarray", pictures));
			try {
				// Two of these screens are both named OtherDescribActivity, in different packages,
				// so the second is written out in full.
				for (Class<? extends Activity> c : Arrays.asList(OtherDescribActivity.class, WineDescribActivity.class,
						com.galnovik.whh.entertainment.other.details.OtherDescribActivity.class)) {
					Activity detail = Robolectric.buildActivity(c, new Intent().putExtra("id", "121")).setup().get();
					// The loading prompt hiding means the details came back and were shown despite
					// the picture.
					Ui.waitFor(() -> detail.findViewById(R.id.prompt_linear).getVisibility() == View.GONE);
					assertEquals("家电维修中心", text(detail, R.id.theme_location));
				}
			} finally {
				// Restored after each round, so a failed round leaves the server normal for the
				// tests that follow.
				TestServer.start();
			}
		}
	}

	/** B6 for a place that is gone: the error shows with a retry; 收藏, the title bar, the picture and comments do nothing. */
	@Test
	public void goneDetailIgnoresTaps() throws Exception {
		// Being logged in means 收藏 would act on a loaded page, so nothing opening shows that the
		// taps are ignored.
		logInNewUser();
		// Each call names the views to tap on that screen; views a screen lacks are not listed for
		// it.
		gone(ThemeInfoActivity.class, R.id.top_title_next_ibtn, R.id.theme_info_image);
		gone(PostDescribActivity.class, R.id.top_title_next_ibtn, R.id.top_title_linear, R.id.viewFlow,
				R.id.relativelayout_remark);
		gone(OtherDescribActivity.class, R.id.top_title_linear, R.id.viewFlow);
		gone(WineDescribActivity.class, R.id.top_title_linear, R.id.viewFlow);
		gone(com.galnovik.whh.entertainment.other.details.OtherDescribActivity.class, R.id.top_title_linear,
				R.id.viewFlow);
	}

	/** B7: 收藏 on a hotel's details adds it to the user's hotel favourites. */
	@Test
	public void addToFavourites() throws Exception {
		String id = logInNewUser();
		// tapWait waits for the toast that follows the server's answer, not one shown at tap time.
		assertEquals("收藏成功", tapWait(hotel(), R.id.top_title_next_ibtn));
		// The user's first hotel favourite is id 101, the hotel that hotel() opens.
		assertEquals(101, TestServer.call("GetFavHotel", "userid", id).getJSONArray("data").getJSONObject(0).getInt("id"));
	}

	/** B8: 预订 on a bar's details: the form, dated tomorrow, books that bar. */
	@Test
	public void bookATable() throws Exception {
		String id = logInNewUser();
		WineDescribActivity bar = open(WineDescribActivity.class, "109", "6", "蓝调酒吧", "酒吧");
		bar.findViewById(R.id.theme_book_btn).performClick();
		BookActivity book = Ui.next(bar, BookActivity.class);
		assertEquals("酒吧预定", text(book, R.id.top_title_textview));
		fill(book, "王五", "13800000005", "4", "靠窗");
		// A day ahead keeps the time in the future, so the past-time check lets the booking
		// through.
		String date = pickDate(book, 1);
		assertEquals("预订成功", tapWait(book, R.id.book_submit));
		// The form closes itself once the booking has succeeded.
		Ui.waitFor(book::isFinishing);
		JSONObject order = TestServer.call("GetMyOrders", "userid", id).getJSONArray("data").getJSONObject(0);
		// checkdate's first ten characters are its yyyy-MM-dd date, the same format %tF gives in
		// pickDate.
		assertEquals("蓝调酒吧|4|靠窗|" + date, order.getString("name") + "|" + order.getInt("num") + "|"
				+ order.getString("demand") + "|" + order.getString("checkdate").substring(0, 10));
	}

	/** B8: the booking goes out under the contact name typed in the form, not the account's name. */
	@Test
	public void bookingIsSentUnderTheContactName() throws Exception {
		logInNewUser();
		// The form is built directly, with ID and TYPE as ints, unlike the String extras the
		// details screens take.
		BookActivity book = Robolectric.buildActivity(BookActivity.class, new Intent().putExtra("ID", 109).putExtra("TYPE", 9))
				.setup().get();
		fill(book, "王五", "13800000005", "4", "");
		pickDate(book, 1);
		// Requests sent from here on are appended to the returned list, so its size shows when the
		// booking has gone out.
		List<String> sent = TestServer.capture();
		book.findViewById(R.id.book_submit).performClick();
		Ui.waitFor(() -> sent.size() == 1);
		// The message shows the whole captured request if it fails; the name is expected
		// URL-encoded as UTF-8.
		assertTrue(sent.get(0), sent.get(0).contains("username=" + URLEncoder.encode("王五", "UTF-8")));
	}

	/** B9: the comment block lists the comments; a new rated one is listed, then shown on the details. */
	@Test
	public void readAndPostComment() throws Exception {
		logInNewUser();
		ThemeInfoActivity detail = open(ThemeInfoActivity.class, "104", "4", "老渔港海鲜馆", "饭店");
		detail.findViewById(R.id.theme_remark_relativeBtn).performClick();
		RemarkActivity remarks = Ui.next(detail, RemarkActivity.class);
		// mListView is the PullDownListView's inner ListView, and that is the list that holds the
		// comment rows.
		ListView rows = ((PullDownListView) remarks.findViewById(R.id.remark_pulldown_listview)).mListView;
		Ui.waitFor(() -> Ui.texts(rows).contains("皮皮虾很好吃。"));
		remarks.findViewById(R.id.top_title_next_ibtn).performClick();
		AlertDialog window = ShadowAlertDialog.getLatestAlertDialog();
		// nanoTime makes the comment unique, so the wait below cannot match a comment from an
		// earlier run.
		String comment = "鲜" + System.nanoTime();
		((EditText) window.findViewById(R.id.remark_edittext)).setText(comment);
		((RatingBar) window.findViewById(R.id.ratingbar_small)).setRating(4);
		window.findViewById(R.id.remark_submit).performClick();
		// The new comment is expected in child view 1 of the list once the list reloads.
		Ui.waitFor(() -> Ui.texts(rows.getChildAt(1)).contains(comment));
		assertTrue(ShadowToast.showedToast("点评成功"));
		// Robolectric does not pass results between separately built screens, so the comment
		// screen's result code and Intent are handed to the details by hand.
		shadowOf(detail).receiveResult(remarks.getIntent(), shadowOf(remarks).getResultCode(), shadowOf(remarks).getResultIntent());
		Ui.waitFor(() -> text(detail, R.id.theme_remark_content).equals(comment));
		// The rating is compared exactly, with a delta of 0.
		assertEquals(4f, ((RatingBar) detail.findViewById(R.id.theme_remark_star)).getRating(), 0);
	}

	/** B9 on a 快递's details: a new comment after the picture viewer reloads the details. */
	@Test
	public void commentAfterPicturesReloads() throws Exception {
		PostDescribActivity post = open(PostDescribActivity.class, "117", "9", "顺达快递", "快递");
		post.findViewById(R.id.viewFlow).performClick();
		// getNextStartedActivity takes the picture viewer's Intent off the queue, so the next one
		// read below is the comment screen's.
		assertEquals(PictureViewActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
		post.findViewById(R.id.relativelayout_remark).performClick();
		// The result is the one the comment screen gives after a new comment: RESULT_OK with
		// hasAddRemark true.
		shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("hasAddRemark", true));
		// The prompt hiding again means the details have reloaded.
		Ui.waitFor(() -> post.findViewById(R.id.prompt_linear).getVisibility() == View.GONE);
	}

	/** Booking checks in order: name, phone, party size, phone format, a past time; 清空 empties the form. */
	@Test
	public void bookingFormChecks() throws Exception {
		logInNewUser();
		ThemeInfoActivity hotel = hotel();
		hotel.findViewById(R.id.theme_book_btn).performClick();
		BookActivity book = Ui.next(hotel, BookActivity.class);
		// Each round submits, expects the message for the first failing check, then fills that
		// field. Round 0, all empty, gives the name message; round 1 the phone one; round 2 the
		// party-size one; round 3, with the 7-digit "1380000", the phone-format one.
		String[] values = { "", "", "", "" }, filled = { "王五", "1380000", "2", "" };
		String[] messages = { "请填写联系人姓名", "请填写联系方式", "请填写预订人数", "联系号码填写格式错误，请重新输入" };
		for (int i = 0; i < messages.length; i++) {
			assertEquals(messages[i], tap(book, R.id.book_submit));
			values[i] = filled[i];
			fill(book, values);
		}
		fill(book, "王五", "13800000005", "2", "");
		// Yesterday's date makes the booking time lie in the past.
		pickDate(book, -1);
		assertEquals("请填写正确的日期和时间", tap(book, R.id.book_submit));
		assertEquals("数据清空完毕", tap(book, R.id.book_clear));
		// Both fields joined are empty only if 清空 cleared both.
		assertEquals("", text(book, R.id.book_name_edit) + text(book, R.id.book_phone_edit));
	}

	/** Logged out: 收藏 and 预订 on details, and a complete booking form, ask to log in first. */
	@Test
	public void favouriteAndBookingNeedLogin() throws Exception {
		ThemeInfoActivity hotel = hotel();
		// The logged-out prompt comes from a string resource, and the tap also opens the login
		// screen.
		assertEquals(hotel.getString(R.string.No_Login_Save), tap(hotel, R.id.top_title_next_ibtn));
		Ui.next(hotel, LoginActivity.class);
		String login = hotel.getString(R.string.No_Login_Book);
		assertEquals(login, tap(hotel, R.id.theme_book_btn));
		Ui.next(hotel, LoginActivity.class);
		// The form is built directly and filled with valid data, so the submit gets past every
		// check down to the login one.
		BookActivity book = Robolectric.buildActivity(BookActivity.class,
				new Intent().putExtra("ID", 101).putExtra("TYPE", 3)).setup().get();
		fill(book, "王五", "13800000005", "2", "");
		pickDate(book, 1);
		assertEquals(login, tap(book, R.id.book_submit));
	}

	/** A company list whose first page is short is complete: it says so and keeps no loading footer. */
	@Test
	public void companyListEndsOnShortPage() throws Exception {
		PublicSubPageActivity shops = tile(R.id.relative_layout_shopping);
		ListView rows = (ListView) shops.findViewById(R.id.hotel_listview);
		// A short first page ends with a toast saying the data is complete.
		Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(shops.getString(R.string.Data_Loading_Finished), ShadowToast.getTextOfLatestToast());
		// The real rows are the adapter count minus its headers and footers; the shopping list has
		// 2.
		assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		assertEquals(0, rows.getFooterViewsCount());
	}

	/**
	 * Home is opened with the same extras the splash hands it.
	 */
	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("status", 100).putExtra("msg", ""))
				.setup().get();
	}

	/** A tap on the view where a finger would touch it. */
	private static void touch(View v) {
		// The point 10,10 is in the view's own coordinates. Down and then up 50 ms later at that
		// point make one tap.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** Opens the details of a place that is gone, waits for the error, taps the views: nothing opens. */
	private static void gone(Class<? extends Activity> c, int... taps) throws Exception {
		// Id "0" stands for a place that is gone; "TYPE" is given because the details screens read
		// it.
		Activity detail = Robolectric.buildActivity(c, new Intent().putExtra("id", "0").putExtra("TYPE", "4")).setup().get();
		// Depending on the screen, the error shows either as the retry prompt or as an
		// AlertDialog, so either one ends the wait.
		Ui.waitFor(() -> detail.findViewById(R.id.prompt_refresh).getVisibility() == View.VISIBLE
				|| ShadowAlertDialog.getLatestAlertDialog() != null);
		for (int id : taps)
			detail.findViewById(id).performClick();
		// Nothing started after all the taps means every listed view ignored its tap.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	private static PublicSubPageActivity tile(int tile) {
		MainActivity main = main();
		main.findViewById(tile).performClick();
		return Ui.next(main, PublicSubPageActivity.class);
	}

	/** Taps a row of the list (or menu) once it shows, and gives the screen it opens. */
	private static <T extends Activity> T row(Activity list, int row, Class<T> next) throws Exception {
		View menu = list.findViewById(R.id.entertainment_listview);
		// Menu screens hold entertainment_listview and company lists hold hotel_listview, so the
		// list found tells the two apart.
		ListView rows = menu != null ? (ListView) menu : (ListView) list.findViewById(R.id.hotel_listview);
		// Waits until the row's child view exists, that is, until the rows have loaded and been
		// laid out.
		Ui.waitFor(() -> rows.getChildCount() > row);
		// The row's own child view is passed, with the index as both position and id.
		rows.performItemClick(rows.getChildAt(row), row, row);
		return Ui.next(list, next);
	}

	/** A details screen as a list row opens it, once loaded. */
	private static <T extends Activity> T open(Class<T> c, String id, String type, String name, String title) throws Exception {
		T detail = Robolectric.buildActivity(c, new Intent().putExtra("id", id).putExtra("TYPE", type)
				.putExtra("TITLE", name).putExtra("title", title)).setup().get();
		// The phone field being filled marks the details as loaded.
		Ui.waitFor(() -> text(detail, R.id.theme_phone).length() > 0);
		return detail;
	}

	private static ThemeInfoActivity hotel() throws Exception {
		return open(ThemeInfoActivity.class, "101", "3", "海滨快捷酒店", "宾馆");
	}

	private static String logInNewUser() throws Exception {
		// nanoTime gives every call a new user name, so registration never meets an existing user
		// and each test has an empty account.
		String name = "b" + System.nanoTime();
		TestServer.call("DoRegister", "username", name, "pwd", "pw");
		// The server's userid is an int; concatenating it with "" turns it into the String form
		// that the calls and SetInfo take.
		String id = "" + TestServer.call("DoLogin", "username", name, "pwd", "pw").getInt("userid");
		// Sets the app's account to this user, so screens see it as logged in; the other fields
		// are left empty apart from the gender 男.
		AccountManager.getInstance().SetInfo(name, id, "", "", "男", "", "");
		return id;
	}

	/** Types name, phone, party size and requirements into the booking form. */
	private static void fill(BookActivity book, String... values) {
		// values go in this order: name, phone, party size, requirements; fewer than four values
		// fail on the array index.
		int[] ids = { R.id.book_name_edit, R.id.book_phone_edit, R.id.book_num_edit, R.id.book_require_edit };
		for (int i = 0; i < ids.length; i++)
			((EditText) book.findViewById(ids[i])).setText(values[i]);
	}

	/** Picks the date days from today in the date dialog; gives it as the form shows it. */
	private static String pickDate(BookActivity book, int days) {
		book.findViewById(R.id.book_date_btn).performClick();
		// Idling the main looper lets the date dialog the click shows become available.
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		// Calendar months are zero-based, as updateDate expects, so the month passes straight
		// across.
		dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// %tF formats the date as yyyy-MM-dd, which is how the form is expected to show it.
		assertEquals(String.format("%tF", c), text(book, R.id.book_date_edit));
		return String.format("%tF", c);
	}

	/** Taps the view and gives the toast it shows at once. */
	private static String tap(Activity a, int id) {
		// Clearing the toasts first means an older toast is never returned; if the tap shows none,
		// the result is null.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps the view and gives the toast shown once the request has come back. */
	private static String tapWait(Activity a, int id) throws Exception {
		tap(a, id);
		// Because tap cleared the toasts, a non-null toast here can only come from this tap.
		Ui.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static String screen(Activity a) {
		// The decor view covers the whole window, title bar included, so category and 收藏 appear in
		// the text.
		return Ui.texts(a.getWindow().getDecorView());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
