package com.galnovik.whh.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs F1-F11 (log in, register, my centre, favourites, bookings) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		AccountManager.getInstance().Logout();
	}

	@Test
	public void logInFromTheMyTab() throws Exception {
		String name = newUser("pw1");
		LoginActivity login = logIn(login(main()), name, "pw1");
		Ui.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(name, AccountManager.getInstance().getUsername());
		assertEquals("个人中心", MainActivity.textView.getText().toString());
	}

	@Test
	public void registerThenLogsInAtOnce() throws Exception {
		LoginActivity login = login(main());
		login.findViewById(R.id.mylogin_register).performClick();
		RegisterActivity reg = Ui.next(login, RegisterActivity.class);
		String name = "reg" + System.nanoTime();
		register(reg, name, "pw2", "pw2");
		Ui.waitFor(reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		shadowOf(login).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		Ui.waitFor(login::isFinishing);
		assertEquals(name, AccountManager.getInstance().getUsername());
	}

	@Test
	public void logInThroughTencentWeibo() throws Exception {
		LoginActivity login = login(main());
		login.findViewById(R.id.mylogin_button_log_qq).performClick();
		Ui.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("sns1_" + System.getProperty("whh.sns.uid", "100001"), AccountManager.getInstance().getUsername());
		assertEquals("黄骅网友", AccountManager.getInstance().getNickname());
	}

	@Test
	public void myTabShowsTheProfileSummary() throws Exception {
		AccountManager.getInstance().SetInfo("test", "1", "测试", "", "男", "", "13800000000");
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
		type(config, R.id.mycenter_person_changname_edit, "小黄");
		type(config, R.id.mycenter_person_changphone_edit, "13912345678");
		config.findViewById(R.id.mycenter_person_config_submit).performClick();
		Ui.waitFor(config::isFinishing);
		JSONObject user = TestServer.call("GetUserInfo", "userid", id);
		assertEquals("小黄", user.getString("nickname"));
		assertEquals("13912345678", user.getString("phone"));
		shadowOf(main).receiveResult(config.getIntent(), Activity.RESULT_OK, null);
		Ui.waitFor(() -> text(main, R.id.mycenter_nickname).equals("昵   称 :  小黄"));
	}

	@Test
	public void checkInAddsADayAndAPoint() throws Exception {
		logInNewUser();
		MainActivity main = myTab();
		main.findViewById(R.id.mycenter_qiandao).performClick();
		Ui.waitFor(() -> text(main, R.id.mycenter_qiandao_text).equals("已签到1天"));
		assertEquals("签到成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("积分:  1分", text(main, R.id.checkday_potint));
	}

	@Test
	public void changePassword() throws Exception {
		logInNewUser();
		ChangePasswordActivity change = changePassword("pw", "new", "new");
		Ui.waitFor(change::isFinishing);
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, TestServer.call("DoLogin", "username", AccountManager.getInstance().getUsername(), "pwd", "new").getInt("status"));
	}

	@Test
	public void logOutReturnsToTheHomeTab() throws Exception {
		logInNewUser();
		MainActivity main = myTab();
		main.findViewById(R.id.mycenter_logout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否注销?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Util.IsEmpty(AccountManager.getInstance().getUserid()));
		assertEquals("登录", MainActivity.textView.getText().toString());
		assertTrue(main.findViewById(R.id.home_view_flipper).isShown());
	}

	/** Each count row opens its kind's list, which shows as many rows as the count says. */
	@Test
	public void favouritesOfEachKind() throws Exception {
		AccountManager.getInstance().SetInfo("test", "1", "测试", "", "男", "", "13800000000");
		MyfavoriteActivity favs = favourites(myTab());
		Class<? extends Activity>[] kinds = new Class[] { FavoriteRestaurantActivity.class, MyfavoriteHotelActivity.class, MyFavoriteKtvActivity.class,
				MyfavoriteShoppingActivity.class, MyTrafficActivity.class, MyfavoriteExpressActivity.class,
				MyNewsActivity.class, MyFavorableActivity.class };
		String counts = Ui.texts(favs.findViewById(R.id.mycenter_favorite_listview));
		for (int i = 0; i < kinds.length; i++) {
			Activity list = openKind(favs, i, kinds[i]);
			int rows = rows(list);
			assertTrue(rows > 0);
			assertTrue(counts, counts.contains(favs.adapter.names[i] + "\n" + rows + "\n"));
		}
	}

	@Test
	public void removeAFavourite() throws Exception {
		String id = logInNewUser();
		TestServer.call("FavAdd", "userid", id, "favid", "104", "type", "33");
		Activity list = openKind(favourites(myTab()), 0, FavoriteRestaurantActivity.class);
		deleteRow(list, R.id.myfavorite_rest_listview_btn_delete, DialogInterface.BUTTON_POSITIVE);
		Ui.waitFor(() -> rows(list) == 0);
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
		Ui.waitFor(() -> rows(book) == 1);
		String shown = Ui.texts(list(book));
		assertTrue(shown, shown.contains("预定时间:2031-01-02 12:00\n人数:3\n要求:靠窗"));
	}

	/** Login: username first, then password; a wrong password shows the server's reason. */
	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
		LoginActivity login = logIn(login(main()), "", "x");
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.mylogin_edit1, "zhangsan");
		type(login, R.id.mylogin_edit2, "");
		login.findViewById(R.id.mylogin_button_log).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.mylogin_edit2, "wrong");
		login.findViewById(R.id.mylogin_button_log).performClick();
		Ui.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertTrue(Util.IsEmpty(AccountManager.getInstance().getUserid()));
	}

	/** Register: each empty field, the mismatch, and a name that is taken. */
	@Test
	public void registerRefusesEmptyFieldsMismatchAndATakenName() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String[][] cases = { { "", "a", "a", "请输入用户名" }, { "n", "", "a", "请输入密码" }, { "n", "a", "", "请输入确认密码" },
				{ "n", "a", "b", "两次输入密码不同" } };
		for (String[] c : cases) {
			register(reg, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		register(reg, "zhangsan", "a", "a");
		Ui.waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void changePasswordWithAWrongOldOneKeepsThePassword() throws Exception {
		logInNewUser();
		ChangePasswordActivity change = changePassword("wrong", "new", "new");
		Ui.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.isFinishing());
		assertEquals(1, TestServer.call("DoLogin", "username", AccountManager.getInstance().getUsername(), "pwd", "pw").getInt("status"));
	}

	@Test
	public void checkInTwiceADayIsRefused() throws Exception {
		String id = logInNewUser();
		TestServer.call("CheckIn", "userid", id);
		MainActivity main = myTab();
		main.findViewById(R.id.mycenter_qiandao).performClick();
		Ui.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已签到1天", text(main, R.id.mycenter_qiandao_text));
	}

	/** Cancelling keeps the row; a favourite already gone on the server shows why and keeps the row. */
	@Test
	public void deletingAFavouriteCancelledOrAlreadyGone() throws Exception {
		String id = logInNewUser();
		TestServer.call("FavAdd", "userid", id, "favid", "104", "type", "33");
		Activity list = openKind(favourites(myTab()), 0, FavoriteRestaurantActivity.class);
		deleteRow(list, R.id.myfavorite_rest_listview_btn_delete, DialogInterface.BUTTON_NEGATIVE);
		TestServer.call("FavDelete", "userid", id, "favid", "104");
		deleteRow(list, R.id.myfavorite_rest_listview_btn_delete, DialogInterface.BUTTON_POSITIVE);
		Ui.waitFor(() -> "收藏不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows(list));
	}

	private static MainActivity main() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("status", 100).putExtra("msg", "");
		return Robolectric.buildActivity(MainActivity.class, start).setup().get();
	}

	/** The MY tab of a logged-in user, once its summary has loaded. */
	private static MainActivity myTab() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.main_my_linear).performClick();
		Ui.waitFor(() -> text(main, R.id.checkday_potint).length() > 0);
		return main;
	}

	/** Taps the logged-out MY tab. */
	private static LoginActivity login(MainActivity main) {
		main.findViewById(R.id.main_my_linear).performClick();
		return Ui.next(main, LoginActivity.class);
	}

	private static LoginActivity logIn(LoginActivity login, String name, String pwd) {
		type(login, R.id.mylogin_edit1, name);
		type(login, R.id.mylogin_edit2, pwd);
		login.findViewById(R.id.mylogin_button_log).performClick();
		return login;
	}

	private static void register(RegisterActivity reg, String name, String pwd, String again) {
		type(reg, R.id.my_logon_login_name, name);
		type(reg, R.id.my_logon_login_password, pwd);
		type(reg, R.id.my_logon_login_password_again, again);
		reg.findViewById(R.id.my_logon_submit).performClick();
	}

	private static ChangePasswordActivity changePassword(String old, String pwd, String again) throws Exception {
		MainActivity main = myTab();
		main.findViewById(R.id.mycenter_changepassword).performClick();
		ChangePasswordActivity change = Ui.next(main, ChangePasswordActivity.class);
		type(change, R.id.mycenter_person_change_oldpassword_edit, old);
		type(change, R.id.mycenter_person_change_newpassword_edit, pwd);
		type(change, R.id.mycenter_person_change_newpassword_enter_edit, again);
		change.findViewById(R.id.mycenter_changepassword_submit).performClick();
		return change;
	}

	private static MyfavoriteActivity favourites(MainActivity main) throws Exception {
		main.findViewById(R.id.mycenter_shoucang).performClick();
		MyfavoriteActivity favs = Ui.next(main, MyfavoriteActivity.class);
		Ui.waitFor(() -> favs.adapter.nums != null);
		return favs;
	}

	private static Activity openKind(MyfavoriteActivity favs, int row, Class<? extends Activity> kind) throws Exception {
		ListView rows = (ListView) favs.findViewById(R.id.mycenter_favorite_listview);
		rows.performItemClick(rows.getChildAt(row), row, row);
		Activity list = Ui.next(favs, kind);
		Ui.waitFor(() -> rows(list) > 0 && list(list).getChildCount() > list(list).getHeaderViewsCount());
		return list;
	}

	/** Taps the delete control of the list's first row and answers the dialog. */
	private static void deleteRow(Activity list, int button, int answer) throws Exception {
		list(list).getChildAt(list(list).getHeaderViewsCount()).findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Registers a new user on the server with this password and returns the name. */
	private static String newUser(String pwd) throws Exception {
		String name = "u" + System.nanoTime();
		TestServer.call("DoRegister", "username", name, "pwd", pwd);
		return name;
	}

	private static String logInNewUser() throws Exception {
		String name = newUser("pw");
		String id = "" + TestServer.call("DoLogin", "username", name, "pwd", "pw").getInt("userid");
		AccountManager.getInstance().SetInfo(name, id, "", "", "男", "", "");
		return id;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ListView list(Activity activity) {
		return find((ViewGroup) activity.getWindow().getDecorView());
	}

	private static ListView find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			ListView found = child instanceof ListView ? (ListView) child
					: child instanceof ViewGroup ? find((ViewGroup) child) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** The data rows a list shows, without its header and footer. */
	private static int rows(Activity activity) {
		ListView l = list(activity);
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}
}
