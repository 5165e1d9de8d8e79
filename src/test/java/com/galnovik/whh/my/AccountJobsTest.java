/*
 * Drives the account screens under Robolectric against TestServer: logging in, registering, the
 * profile summary, check-in, password change, logging out, favourites and bookings. The @Before
 * method starts the server and logs out. Each test then gets its user either from logInNewUser,
 * which registers and logs in through TestServer.call and stores the result in AccountManager, or
 * from SetInfo with user "1". Screens opened with Ui.next are separate activities, so any result
 * they return is handed back with receiveResult. Lists are found as the first ListView in the view
 * tree, and rows() leaves out headers and footers.
 */
package com.galnovik.whh.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.TestServer;
import com.galnovik.Ui;
import com.galnovik.account.AccountManager;
import com.galnovik.tools.Util;
import com.galnovik.whh.MainActivity;
import com.galnovik.whh.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs F1-F11 (log in, register, my centre, favourites, bookings) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Before
	public void logOut() throws Exception {
		TestServer.start();
		account().Logout();
	}

	@Test
	public void logInFromTheMyTab() throws Exception {
		// The user exists on the server only, so typing its name and "pw" is the first login.
		String name = newUser();
		LoginActivity login = login();
		fill(login, R.id.mylogin_button_log, R.id.mylogin_edit1, name, R.id.mylogin_edit2, "pw");
		Ui.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(name, account().getUsername());
		// MainActivity.textView is static, so the tab label can be read without the activity
		// instance.
		assertEquals("个人中心", "" + MainActivity.textView.getText());
	}

	@Test
	public void registerThenLogsInAtOnce() throws Exception {
		LoginActivity login = login();
		login.findViewById(R.id.mylogin_register).performClick();
		RegisterActivity reg = Ui.next(login, RegisterActivity.class);
		String name = "r" + System.nanoTime();
		register(reg, name, "pw", "pw");
		Ui.waitFor(reg::isFinishing);
		assertEquals("注册成功", toast());
		// Handing the registration result back to the login screen makes it log in with the new
		// account and close.
		shadowOf(login).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		Ui.waitFor(login::isFinishing);
		assertEquals(name, account().getUsername());
	}

	@Test
	public void logInThroughTencentWeibo() throws Exception {
		LoginActivity login = login();
		login.findViewById(R.id.mylogin_button_log_qq).performClick();
		Ui.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// Logging in again on the server with the same uid must return the user the app was bound
		// to.
		JSONObject bound = TestServer.call("DoSnSLogin", "type", "1", "uid", System.getProperty("whh.sns.uid", "100001"));
		assertEquals("" + bound.getInt("userid"), account().getUserid());
		assertEquals("个人中心", "" + MainActivity.textView.getText());
	}

	@Test
	public void myTabShowsTheProfileSummary() throws Exception {
		// User 1 already exists on the server, so GetUserInfo supplies the expected summary.
		account().SetInfo("test", "1", "测试", "", "男", "", "");
		MainActivity main = myTab();
		JSONObject user = TestServer.call("GetUserInfo", "userid", "1");
		assertEquals("昵   称 :  " + user.getString("nickname"), text(main, R.id.mycenter_nickname));
		assertEquals("已签到" + user.getInt("checkdays") + "天", text(main, R.id.mycenter_qiandao_text));
		assertEquals("积分:  " + user.getString("points") + "分", text(main, R.id.checkday_potint));
	}

	@Test
	public void editPersonalInfoAndTheMyTabReloads() throws Exception {
		String id = logInNewUser();
		MainActivity main = myTab();
		main.findViewById(R.id.mycenter_personconfig_button).performClick();
		PersonConfigActivity config = Ui.next(main, PersonConfigActivity.class);
		fill(config, R.id.mycenter_person_config_submit, R.id.mycenter_person_changname_edit, "小黄",
				R.id.mycenter_person_changphone_edit, "13912345678");
		Ui.waitFor(config::isFinishing);
		JSONObject user = TestServer.call("GetUserInfo", "userid", id);
		assertEquals("小黄 13912345678", user.getString("nickname") + " " + user.getString("phone"));
		// A RESULT_OK from the settings screen is what makes the MY tab load its summary again.
		shadowOf(main).receiveResult(config.getIntent(), Activity.RESULT_OK, null);
		Ui.waitFor(() -> text(main, R.id.mycenter_nickname).equals("昵   称 :  小黄"));
	}

	@Test
	public void checkInAddsADayAndAPoint() throws Exception {
		// A new user starts with no check-ins and no points, so a single check-in gives exactly
		// one day and one point.
		logInNewUser();
		MainActivity main = myTab();
		main.findViewById(R.id.mycenter_qiandao).performClick();
		Ui.waitFor(() -> text(main, R.id.mycenter_qiandao_text).equals("已签到1天"));
		assertEquals("签到成功!", toast());
		assertEquals("积分:  1分", text(main, R.id.checkday_potint));
	}

	@Test
	public void changePassword() throws Exception {
		logInNewUser();
		ChangePasswordActivity change = changePassword("pw", "new", "new");
		Ui.waitFor(change::isFinishing);
		assertEquals("修改成功!", toast());
		// The new password must now log in on the server.
		assertEquals(1, TestServer.call("DoLogin", "username", account().getUsername(), "pwd", "new").getInt("status"));
	}

	@Test
	public void logOutReturnsToTheHomeTab() throws Exception {
		logInNewUser();
		MainActivity main = myTab();
		main.findViewById(R.id.mycenter_logout).performClick();
		assertEquals("是否注销?", "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(DialogInterface.BUTTON_POSITIVE);
		// Confirming clears the user id, resets the tab label and brings back the home page.
		assertTrue(Util.IsEmpty(account().getUserid()));
		assertEquals("登录", "" + MainActivity.textView.getText());
		assertTrue(main.findViewById(R.id.home_view_flipper).isShown());
	}

	/** Each count row opens its kind's list, which shows as many rows as the count says. */
	@Test
	public void favouritesOfEachKind() throws Exception {
		account().SetInfo("test", "1", "测试", "", "男", "", "");
		MyfavoriteActivity favs = favourites();
		// Row i of the count list opens kinds[i], so this order must match the adapter's rows.
		Class<?>[] kinds = { FavoriteRestaurantActivity.class, MyfavoriteHotelActivity.class, MyFavoriteKtvActivity.class,
				MyfavoriteShoppingActivity.class, MyTrafficActivity.class, MyfavoriteExpressActivity.class,
				MyNewsActivity.class, MyFavorableActivity.class };
		for (int i = 0; i < kinds.length; i++) {
			Activity list = openKind(favs, i, kinds[i].asSubclass(Activity.class));
			// A count row reads the kind's name and its count, each followed by a newline; the
			// count must equal the rows that the opened list shows.
			String row = favs.adapter.names[i] + "\n" + rows(list) + "\n";
			assertEquals(row, Ui.texts(favs.adapter.getView(i, null, null)));
		}
	}

	@Test
	public void removeAFavourite() throws Exception {
		String id = logInNewUser();
		// Seeds one favourite in the first kind's list, the restaurant list opened below.
		TestServer.call("FavAdd", "userid", id, "favid", "104", "type", "33");
		Activity list = openKind(favourites(), 0, FavoriteRestaurantActivity.class);
		deleteFirstRow(list, DialogInterface.BUTTON_POSITIVE);
		Ui.waitFor(() -> rows(list) == 0);
		// The server's restaurant count must drop to zero.
		assertEquals("0", TestServer.call("GetFavNum", "sns_id", id).getString("restaurantNum"));
	}

	@Test
	public void myBookings() throws Exception {
		String id = logInNewUser();
		TestServer.call("OrdersAdd", "userid", id, "companyid", "101", "num", "3", "checkdate", "2031-01-02 12:00",
				"demand", "靠窗", "type", "3");
		MainActivity main = myTab();
		main.findViewById(R.id.mycenter_dingyue).performClick();
		MyBookActivity book = Ui.next(main, MyBookActivity.class);
		Ui.waitFor(() -> Ui.texts(list(book)).contains("预定时间:2031-01-02 12:00\n人数:3\n要求:靠窗"));
		assertEquals(1, rows(book));
	}

	/** When the second page fails, 重新加载 lists page 1 afresh: each booking once. */
	@Test
	public void myBookingsRetriedAfterALaterPageFailedShowEachOnce() throws Exception {
		String id = logInNewUser();
		// Eleven bookings give a full first page of 10 and one row on page 2.
		for (int i = 0; i < 11; i++)
			TestServer.call("OrdersAdd", "userid", id, "companyid", "101", "num", "2", "checkdate", "2031-01-02 12:00");
		MyBookActivity book = Robolectric.buildActivity(MyBookActivity.class).setup().get();
		Ui.waitFor(() -> rows(book) == 10);
		// From here on, the page-2 request made by scrolling to the bottom fails, which brings up
		// the retry prompt.
		TestServer.capture();
		Ui.scrollStops(list(book));
		View retry = book.findViewById(R.id.prompt_refresh);
		Ui.waitFor(retry::isShown);
		TestServer.start();
		retry.performClick();
		Ui.waitFor(() -> !book.findViewById(R.id.prompt_linear).isShown());
		// After the retry, page 1 is listed afresh: 10 rows, not page 1 appended twice.
		assertEquals(10, rows(book));
	}

	/** Login: username first, then password; a wrong password shows the server's reason. */
	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
		LoginActivity login = login();
		fill(login, R.id.mylogin_button_log, R.id.mylogin_edit1, "", R.id.mylogin_edit2, "x");
		assertEquals("请输入用户名", toast());
		fill(login, R.id.mylogin_button_log, R.id.mylogin_edit1, "zhangsan", R.id.mylogin_edit2, "");
		assertEquals("请输入密码", toast());
		// Only the password is set here; the username typed in the previous step stays.
		fill(login, R.id.mylogin_button_log, R.id.mylogin_edit2, "wrong");
		Ui.waitFor(() -> "用户名或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertTrue(Util.IsEmpty(account().getUserid()));
	}

	/** Register: each empty field, the mismatch, and a name that is taken. */
	@Test
	public void registerRefusesEmptyFieldsMismatchAndATakenName() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Each case is username, password, confirmation and the expected toast, in the order the
		// form checks them.
		String[][] cases = { { "", "a", "a", "请输入用户名" }, { "n", "", "a", "请输入密码" }, { "n", "a", "", "请输入确认密码" },
				{ "n", "a", "b", "两次输入密码不同" } };
		for (String[] c : cases) {
			register(reg, c[0], c[1], c[2]);
			assertEquals(c[3], toast());
		}
		register(reg, "zhangsan", "a", "a");
		Ui.waitFor(() -> "用户名已存在".equals(toast()));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void changePasswordWithAWrongOldOneKeepsThePassword() throws Exception {
		logInNewUser();
		ChangePasswordActivity change = changePassword("wrong", "new", "new");
		Ui.waitFor(() -> "原密码错误".equals(toast()));
		assertFalse(change.isFinishing());
		// The old password must still log in.
		assertEquals(1, TestServer.call("DoLogin", "username", account().getUsername(), "pwd", "pw").getInt("status"));
	}

	/** Passwords go to the server in a POST body, never in the address that logs and proxies keep. */
	@Test
	public void passwordsAreSentInTheBodyNotTheAddress() throws Exception {
		account().SetInfo("test", "1", "", "", "男", "", "");
		// Records every request the server receives from here on.
		List<String> sent = TestServer.capture();
		fill(Robolectric.buildActivity(ChangePasswordActivity.class).setup().get(), R.id.mycenter_changepassword_submit,
				R.id.mycenter_person_change_oldpassword_edit, "pw1", R.id.mycenter_person_change_newpassword_edit, "pw2",
				R.id.mycenter_person_change_newpassword_enter_edit, "pw2");
		fill(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.mylogin_button_log, R.id.mylogin_edit1, "n",
				R.id.mylogin_edit2, "pw3");
		// One request each from changing the password, logging in and registering.
		register(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "n", "pw4", "pw4");
		Ui.waitFor(() -> sent.size() == 3);
		for (String request : sent) {
			// The request line must be a POST to a /Data/ action, and the pwd field must appear
			// after it.
			assertTrue(request, request.matches("POST /Data/\\w+ .*pwd=pw\\d.*"));
		}
	}

	/** Right after a pull to refresh, before page 1 is back, a scroll that stops at the bottom asks for no page. */
	@Test
	public void pagedListsIgnoreAScrollStopRightAfterARefresh() throws Exception {
		String id = logInNewUser();
		// Three favourites and one booking give each of the four screens at least one row before
		// the check.
		for (String favid : new String[] { "104", "109", "111" })
			TestServer.call("FavAdd", "userid", id, "favid", favid);
		TestServer.call("OrdersAdd", "userid", id, "companyid", "101", "num", "3", "checkdate", "2031-01-02 12:00");
		Class<?>[] screens = { FavoriteRestaurantActivity.class, MyfavoriteBarActivity.class, MyBaseCenterActivity.class,
				MyBookActivity.class };
		for (Class<?> screen : screens) {
			Activity opened = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			Ui.waitFor(() -> rows(opened) > 0);
			Ui.scrollStopsRightAfterARefresh(opened, list(opened));
		}
	}

	@Test
	public void checkInTwiceADayIsRefused() throws Exception {
		// Checking in on the server first makes the tap the second check-in of the day.
		TestServer.call("CheckIn", "userid", logInNewUser());
		MainActivity main = myTab();
		main.findViewById(R.id.mycenter_qiandao).performClick();
		Ui.waitFor(() -> "今天已经签到过了".equals(toast()));
		assertEquals("已签到1天", text(main, R.id.mycenter_qiandao_text));
	}

	/** Cancelling keeps the row; a favourite already gone on the server shows why and keeps the row. */
	@Test
	public void deletingAFavouriteCancelledOrAlreadyGone() throws Exception {
		String id = logInNewUser();
		TestServer.call("FavAdd", "userid", id, "favid", "104", "type", "33");
		Activity list = openKind(favourites(), 0, FavoriteRestaurantActivity.class);
		deleteFirstRow(list, DialogInterface.BUTTON_NEGATIVE);
		// Deleting on the server first makes the confirmed delete find the favourite already gone.
		TestServer.call("FavDelete", "userid", id, "favid", "104");
		deleteFirstRow(list, DialogInterface.BUTTON_POSITIVE);
		Ui.waitFor(() -> "收藏不存在".equals(toast()));
		assertEquals(1, rows(list));
	}

	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("status", 100).putExtra("msg", "")).setup().get();
	}

	/** The MY tab of a logged-in user, its summary loaded. */
	private static MainActivity myTab() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.main_my_linear).performClick();
		Ui.waitFor(() -> text(main, R.id.checkday_potint).length() > 0);
		return main;
	}

	/** The logged-out MY tab opens the login screen. */
	private static LoginActivity login() {
		MainActivity main = main();
		main.findViewById(R.id.main_my_linear).performClick();
		return Ui.next(main, LoginActivity.class);
	}

	/** Types each (field id, text) pair, then taps the button. */
	private static void fill(Activity screen, int button, Object... fieldsAndTexts) {
		// Arguments alternate between a field id and its text.
		for (int i = 0; i < fieldsAndTexts.length; i += 2) {
			((EditText) screen.findViewById((Integer) fieldsAndTexts[i])).setText((String) fieldsAndTexts[i + 1]);
		}
		screen.findViewById(button).performClick();
	}

	private static void register(RegisterActivity reg, String name, String pwd, String again) {
		fill(reg, R.id.my_logon_submit, R.id.my_logon_login_name, name, R.id.my_logon_login_password, pwd,
				R.id.my_logon_login_password_again, again);
	}

	private static ChangePasswordActivity changePassword(String old, String pwd, String again) throws Exception {
		MainActivity main = myTab();
		main.findViewById(R.id.mycenter_changepassword).performClick();
		ChangePasswordActivity change = Ui.next(main, ChangePasswordActivity.class);
		fill(change, R.id.mycenter_changepassword_submit, R.id.mycenter_person_change_oldpassword_edit, old,
				R.id.mycenter_person_change_newpassword_edit, pwd, R.id.mycenter_person_change_newpassword_enter_edit, again);
		return change;
	}

	private static MyfavoriteActivity favourites() throws Exception {
		MainActivity main = myTab();
		main.findViewById(R.id.mycenter_shoucang).performClick();
		MyfavoriteActivity favs = Ui.next(main, MyfavoriteActivity.class);
		// nums stays null until the counts arrive from the server.
		Ui.waitFor(() -> favs.adapter.nums != null);
		return favs;
	}

	/** Taps a count row; the list it opens has shown its first rows. */
	private static Activity openKind(MyfavoriteActivity favs, int row, Class<? extends Activity> kind) throws Exception {
		((ListView) favs.findViewById(R.id.mycenter_favorite_listview)).performItemClick(null, row, row);
		Activity list = Ui.next(favs, kind);
		// Waits until data rows exist and are also laid out as children past the headers, which
		// deleteFirstRow needs.
		Ui.waitFor(() -> rows(list) > 0 && list(list).getChildCount() > list(list).getHeaderViewsCount());
		return list;
	}

	private static void deleteFirstRow(Activity list, int answer) {
		ListView rows = list(list);
		// The first data row is the child right after the header views.
		rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.myfavorite_rest_listview_btn_delete).performClick();
		answer(answer);
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A new user on the server, password "pw"; returns the name. */
	private static String newUser() throws Exception {
		// Returns the name the server echoes back; the password is always "pw".
		return TestServer.call("DoRegister", "username", "u" + System.nanoTime(), "pwd", "pw").getString("username");
	}

	private static String logInNewUser() throws Exception {
		String name = newUser();
		// Logs in on the server only to learn the user id, then stores the account directly
		// without using the login screen.
		String id = "" + TestServer.call("DoLogin", "username", name, "pwd", "pw").getInt("userid");
		account().SetInfo(name, id, "", "", "男", "", "");
		return id;
	}

	private static AccountManager account() {
		return AccountManager.getInstance();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity screen) {
		return find(screen.getWindow().getDecorView());
	}

	private static ListView find(View v) {
		// Depth-first over the children; recursion stops at the first ListView found or at a view
		// that is not a ViewGroup.
		for (int i = 0; !(v instanceof ListView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = find(((ViewGroup) v).getChildAt(i));
			if (l != null)
				return l;
		}
		// Null means this subtree holds no ListView.
		return v instanceof ListView ? (ListView) v : null;
	}

	/** The data rows a list holds, without its header and footer. */
	private static int rows(Activity screen) {
		ListView l = list(screen);
		// Count minus header and footer views; the pull-down header and the load-more footer are
		// not data.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}
}
