/*
 * Drives the My tab of MainActivity under Robolectric against the local TestServer, covering
 * bookings, coupons, seckill wins, the user's posts, editing rental posts, paging, and the
 * settings rows. Each test is set up by logIn, opens its screen through fromMyTab or by building
 * the activity directly, and seeds its own data with TestServer.call. Because loads are
 * asynchronous, every check on loaded content goes through Ui.waitFor before asserting on the
 * screen and on what the server now returns. Seeded titles and demands end in System.nanoTime, so
 * a test's rows can be told apart from those left by other tests. The row and rows helpers read
 * views from the list's adapter rather than from its laid-out children, so rows that are off
 * screen are still seen.
 */
package com.galnovik.whh.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.TestServer;
import com.galnovik.Ui;
import com.galnovik.account.AccountManager;
import com.galnovik.whh.MainActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.announce.change.RentChangeActivity;
import com.galnovik.whh.market.buildinglease.BuildingInfoActivity;
import com.galnovik.whh.my.favorable.PrivilegeActivity;
import com.galnovik.whh.my.favorable.PrivilegePublicInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs F12-F21: the user's bookings, tickets and posts, and the settings menu, from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class MyCentreJobsTest {

	/**
	 * Runs before every test. The second value set on the account, "1", is the same userid that
	 * the seeded TestServer calls pass. editingARentalPostSentAgainAfterFailures calls this again
	 * to switch back from id "0".
	 */
	@Before
	public void logIn() throws Exception {
		TestServer.start();
		AccountManager.getInstance().SetInfo("test", "1", "测试", "", "男", "", "13800000000");
	}

	/**
	 * The My tab is clicked first so that the given button's page is the one shown. The method
	 * returns whatever activity Ui.next reports as started from main, cast to the requested type.
	 */
	private static <T extends Activity> T fromMyTab(int button, Class<T> type) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("msg", "")).setup().get();
		main.findViewById(R.id.main_my_linear).performClick();
		main.findViewById(button).performClick();
		return Ui.next(main, type);
	}

	private static SystemConfigActivity settingsRow(int row) {
		// The row index is passed as both position and id. The tests use 0 for rating, 1 for
		// feedback, 2 for the update check and 3 for About. The settings activity is returned so
		// the caller can find the activity or dialog that the row opened.
		SystemConfigActivity settings = fromMyTab(R.id.mycenter_sysconfig, SystemConfigActivity.class);
		((ListView) settings.findViewById(R.id.mycenter_system_listview)).performItemClick(null, row, row);
		return settings;
	}

	/** Data row i (after the pull-down header) as the list's adapter builds it. */
	private static View row(ListView list, int i) {
		// For example, row(list, 0) asks the adapter for position 1. A null convertView makes the
		// adapter build a fresh view, so nothing is borrowed from what is on screen.
		return list.getAdapter().getView(i + 1, null, list);
	}

	/** What all the list's rows show, as its adapter builds them. */
	private static String rows(ListView list) {
		StringBuilder texts = new StringBuilder();
		// The null check runs on every pass. Before an adapter is set, the method returns an empty
		// string, so a waitFor condition built on contains stays false instead of throwing.
		// Starting at 0 includes the header's text as well.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
			texts.append(Ui.texts(list.getAdapter().getView(i, null, list)));
		return texts.toString();
	}

	private static void confirm() {
		// This needs a dialog to have been shown already, or getLatestAlertDialog returns null and
		// the call fails. Idling the main looper runs the work that the click posted before the
		// caller continues.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list of the user's posts of one kind (0 求职 ... 3 二手同城), its first page shown. */
	private static ListView myPosts(int kind, String title) throws Exception {
		MyAnnounceActivity kinds = fromMyTab(R.id.mycenter_announce_btn, MyAnnounceActivity.class);
		// The kind index is passed as both position and id. The tests use 2 for rentals and 3 for
		// second-hand posts.
		kinds.listView.performItemClick(null, kind, kind);
		final ListView list = Ui.next(kinds, MyAnnounceSecPublicActivity.class).listView;
		// Waiting for the title makes sure the seeded post has arrived on the first page before
		// the caller reads row 0.
		Ui.waitFor(() -> rows(list).contains(title));
		return list;
	}

	/** My bookings, a new one with this demand listed first. */
	private static ListView myBookings(String demand) throws Exception {
		// The booking is made on the server before the screen opens, so the list's first load
		// already includes it.
		TestServer.call("OrdersAdd", "userid", "1", "companyid", "101", "num", "3", "checkdate", "2031-01-01 12:00",
				"demand", demand, "type", "4");
		final ListView list = (ListView) fromMyTab(R.id.mycenter_dingyue, MyBookActivity.class)
				.findViewById(R.id.mycenter_dingyue_listview);
		// The list renders the demand with a "要求:" prefix, so the wait matches on that prefix.
		Ui.waitFor(() -> rows(list).contains("要求:" + demand));
		return list;
	}

	private static String newRentalPost(String title) throws Exception {
		return newRentalPost(title, "placeholder.png");
	}

	private static String newRentalPost(String title, String pic) throws Exception {
		// The server's "id" field is returned as a string, ready for editRentalPost and
		// GetBuildDetail. cate_id "2" here matches the cate_id that editRentalPost passes.
		return TestServer.call("SetBuildingPost", "userid", "1", "title", title, "price", "900", "phone", "13800000002",
				"address", "渤海路1号", "content", "朝南", "cate_id", "2", "pic", pic).get("id").toString();
	}

	private static RentChangeActivity editRentalPost(String id) {
		// This opens the edit screen directly, skipping the My tab, with isChange set and the same
		// cate_id that newRentalPost used.
		return Robolectric.buildActivity(RentChangeActivity.class, new Intent().putExtra("isChange", true).putExtra("id", id)
				.putExtra("cate_id", "2")).setup().get();
	}

	/** The post's pictures: 相机拍照 adds one. */
	private static void photo(Activity a) {
		a.findViewById(R.id.announce_rent_image).performClick();
		// The confirmed dialog choice starts an activity. Its intent is then answered with
		// RESULT_OK and an 8x8 bitmap under "data", which is the extra a camera capture returns
		// its thumbnail in.
		confirm();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	private static int pictures(String id) throws Exception {
		// This counts the entries in the post's "pic" array as the server reports it.
		return TestServer.call("GetBuildDetail", "id", id).getJSONObject("data").getJSONArray("pic").length();
	}

	@Test
	public void cancellingABookingRemovesItFromTheListAndTheServer() throws Exception {
		String demand = "靠窗" + System.nanoTime();
		final ListView list = myBookings(demand);
		// Cancelling needs both the delete tap and the confirmation dialog. Until confirm() runs,
		// nothing is sent.
		row(list, 0).findViewById(R.id.mybook_delete_btn).performClick();
		confirm();
		Ui.waitFor(() -> !rows(list).contains(demand));
		// The row disappearing is not enough on its own, so the server is also asked whether the
		// order is gone.
		assertFalse(TestServer.call("GetMyOrders", "userid", "1").toString().contains(demand));
	}

	/** A booking already gone on the server stays listed and the server's reason is shown. */
	@Test
	public void cancellingABookingTheServerNoLongerHasShowsWhy() throws Exception {
		String demand = "安静" + System.nanoTime();
		ListView list = myBookings(demand);
		// This relies on the server listing the order that myBookings just added first.
		String id = TestServer.call("GetMyOrders", "userid", "1").getJSONArray("data").getJSONObject(0).getString("id");
		// Deleting the order behind the list's back leaves its row on screen, so the tap below
		// meets the server's refusal.
		TestServer.call("OrdersDelete", "orderid", id, "userid", "1");
		row(list, 0).findViewById(R.id.mybook_delete_btn).performClick();
		confirm();
		Ui.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		// The row must survive the refused cancel. Only the toast reports the failure.
		assertTrue(rows(list).contains(demand));
	}

	@Test
	public void myCouponsListEachKindOnItsTab() throws Exception {
		PrivilegeActivity tickets = fromMyTab(R.id.myfavorabel_btn, PrivilegeActivity.class);
		final View screen = tickets.getWindow().getDecorView();
		// The first tab is checked for one kind before the third tab, textView_privilege_thi, is
		// opened. The membership card must appear only on that third tab.
		Ui.waitFor(() -> Ui.texts(screen).contains("海鲜馆50元代金券"));
		assertFalse(Ui.texts(screen).contains("超市会员卡"));
		tickets.findViewById(R.id.textView_privilege_thi).performClick();
		Ui.waitFor(() -> Ui.texts(screen).contains("超市会员卡"));
	}

	@Test
	public void mySeckillsListMyWinsAndOpenTheVoucher() throws Exception {
		MySeckillActivity seckills = fromMyTab(R.id.mycenter_seckill_btn, MySeckillActivity.class);
		final ListView list = (ListView) seckills.findViewById(R.id.mycenter_seckill_listview);
		Ui.waitFor(() -> rows(list).contains("KTV包间1元秒杀"));
		assertFalse(rows(list).contains("海鲜馆50元代金券"));
		// Row 0 from the adapter and list position 1 below are the same data row, because position
		// 0 is the header.
		String title = ((TextView) row(list, 0).findViewById(R.id.myseckill_title)).getText().toString();
		list.performItemClick(null, 1, 1);
		final PrivilegePublicInfoActivity voucher = Ui.next(seckills, PrivilegePublicInfoActivity.class);
		final TextView name = (TextView) voucher.findViewById(R.id.privilege_info_name);
		// The voucher screen loads asynchronously, so its name is awaited until it equals the
		// tapped row's title.
		Ui.waitFor(() -> name.getText().toString().equals(title));
	}

	@Test
	public void myPostsShowCountsPerKindAndOpenOne() throws Exception {
		final MyAnnounceActivity kinds = fromMyTab(R.id.mycenter_announce_btn, MyAnnounceActivity.class);
		// A non-null nums means the per-kind counts have arrived, so the number shown on the rent
		// row can be read.
		Ui.waitFor(() -> kinds.adapter.nums != null);
		// Adapter position 2 is the rent kind. Its number must equal the server's "rent" count for
		// sns_id "1".
		View rent = kinds.adapter.getView(2, null, kinds.listView);
		assertEquals(TestServer.call("GetMarketNum", "sns_id", "1").getString("rent"),
				((TextView) rent.findViewById(R.id.mylistview_item_num)).getText().toString());
		kinds.listView.performItemClick(null, 2, 2);
		MyAnnounceSecPublicActivity posts = Ui.next(kinds, MyAnnounceSecPublicActivity.class);
		Ui.waitFor(() -> posts.adapter.getCount() > 0);
		String title = ((TextView) row(posts.listView, 0).findViewById(R.id.my_announce_item_title)).getText().toString();
		// Position 1 is the first data row, whose title was read just above.
		posts.listView.performItemClick(null, 1, 1);
		final BuildingInfoActivity post = Ui.next(posts, BuildingInfoActivity.class);
		Ui.waitFor(() -> Ui.texts(post.getWindow().getDecorView()).contains(title));
	}

	@Test
	public void editingMyRentalPostSavesTheNewTitle() throws Exception {
		String old = "南向一居" + System.nanoTime(), title = "改后" + System.nanoTime();
		String id = newRentalPost(old);
		final ListView list = myPosts(2, old);
		// The list's context is the activity that hosts it, which is where the edit screen is
		// started from and where its result goes back.
		Activity posts = (Activity) list.getContext();
		row(list, 0).findViewById(R.id.my_announce_change_btn).performClick();
		final RentChangeActivity edit = Ui.next(posts, RentChangeActivity.class);
		final EditText titleField = (EditText) edit.findViewById(R.id.announce_rent_title);
		// The code waits until the loaded post fills the field, so the new title replaces the
		// server's title rather than racing its arrival.
		Ui.waitFor(() -> titleField.getText().toString().equals(old));
		titleField.setText(title);
		edit.findViewById(R.id.top_title_next_ibtn).performClick();
		// Finishing marks the end of a successful save. Only after that are the toast and the
		// server's title checked.
		Ui.waitFor(() -> edit.isFinishing());
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(title, TestServer.call("GetBuildDetail", "id", id).getJSONObject("data").getString("title"));
		// This hands the edit screen's result, RESULT_OK, back to the posts list, which then shows
		// the new title in the wait below.
		shadowOf(posts).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
		Ui.waitFor(() -> rows(list).contains(title));
	}

	/** Empty fields, a wrong phone number and a post left with no picture are refused and nothing is sent. */
	@Test
	public void editingARentalPostChecksItsFieldsAndPictures() throws Exception {
		String title = "东向两居" + System.nanoTime();
		String id = newRentalPost(title);
		final RentChangeActivity edit = editRentalPost(id);
		final EditText titleField = (EditText) edit.findViewById(R.id.announce_rent_title);
		Ui.waitFor(() -> titleField.getText().toString().equals(title));
		// Each refusal is checked by the toast right after the tap, with no waiting. That holds
		// only if validation happens before any request.
		titleField.setText("");
		edit.findViewById(R.id.top_title_next_ibtn).performClick();
		assertEquals("请输入标题!", ShadowToast.getTextOfLatestToast());
		titleField.setText("新标题");
		((EditText) edit.findViewById(R.id.announce_rent_phone)).setText("12345");
		edit.findViewById(R.id.top_title_next_ibtn).performClick();
		// With a valid title, a five-digit phone number is the next field to be refused.
		assertEquals("请输入正确电话号码!", ShadowToast.getTextOfLatestToast());
		((ViewGroup) edit.findViewById(R.id.announce_rent_linelayout_child_fir)).getChildAt(0).performClick();
		// Clicking the first picture and confirming leaves the post with no picture, so the next
		// save is refused for that reason.
		confirm();
		edit.findViewById(R.id.top_title_next_ibtn).performClick();
		assertEquals("请至少选择一张图片!", ShadowToast.getTextOfLatestToast());
		// The unchanged title on the server shows that none of the three refused saves sent
		// anything.
		assertEquals(title, TestServer.call("GetBuildDetail", "id", id).getJSONObject("data").getString("title"));
	}

	/** The form is uncovered when the post has no picture, when the post fails to load and when its last picture
	 * fails to; a photo added after that picture is the one uploaded. */
	@Test
	public void editingARentalPostWhosePicturesFailOrAreNone() throws Exception {
		String id = newRentalPost("缺图" + System.nanoTime(), "missing.png");
		RentChangeActivity edit = null;
		// The three posts tried are one saved with an empty pic, an id ("0") whose load fails, and
		// the seeded post whose picture "missing.png" fails. The loop leaves edit holding the last
		// of these.
		for (String post : new String[] { newRentalPost("无图" + System.nanoTime(), ""), "0", id }) {
			// The separate effectively final variable opened is needed because the lambda cannot
			// capture edit, which is reassigned.
			RentChangeActivity opened = edit = editRentalPost(post);
			Ui.waitFor(() -> opened.findViewById(R.id.prompt_linear).getVisibility() == View.GONE);
		}
		photo(edit);
		edit.findViewById(R.id.top_title_next_ibtn).performClick();
		Ui.waitFor(edit::isFinishing);
		// The count of 2 is the post's original picture entry plus the photo taken above.
		assertEquals(2, pictures(id));
	}

	/** An update whose photo upload fails and is cancelled, then whose request fails, goes out whole when sent again. */
	@Test
	public void editingARentalPostSentAgainAfterFailures() throws Exception {
		String title = "重发" + System.nanoTime();
		String id = newRentalPost(title);
		RentChangeActivity edit = editRentalPost(id);
		EditText titleField = (EditText) edit.findViewById(R.id.announce_rent_title);
		Ui.waitFor(() -> titleField.getText().toString().equals(title));
		photo(edit);
		// Pointing the app at localhost port 1 makes the photo upload fail and brings up the
		// failure dialog.
		System.setProperty("whh.server", "http://localhost:1/");
		edit.findViewById(R.id.top_title_next_ibtn).performClick();
		Ui.waitFor(() -> "上传失败提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		// The server is started again before the upload is cancelled, so the later sends reach it.
		TestServer.start();
		// The negative button cancels the failed upload.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Logging in as id "0" makes the next send reach the server and be refused as not the
		// post's owner.
		AccountManager.getInstance().SetInfo("test", "0", "测试", "", "男", "", "13800000000");
		edit.findViewById(R.id.top_title_next_ibtn).performClick();
		Ui.waitFor(() -> "无权修改此帖子".equals(ShadowToast.getTextOfLatestToast()));
		// Logging back in as "1" lets the third send succeed.
		logIn();
		edit.findViewById(R.id.top_title_next_ibtn).performClick();
		Ui.waitFor(() -> edit.isFinishing());
		// Two pictures show that the photo whose upload failed earlier went out on the final send.
		assertEquals(2, pictures(id));
	}

	@Test
	public void deletingMyPostRemovesItFromTheListAndTheServer() throws Exception {
		String title = "旧书桌" + System.nanoTime();
		String id = TestServer.call("SetSalePost", "userid", "1", "title", title, "price", "50", "phone", "13800000002",
				"content", "实木", "cate_id", "3").get("id").toString();
		final ListView list = myPosts(3, title);
		View row = row(list, 0);
		// For a second-hand post (kind 3), the row hides its change button, and only delete is
		// offered.
		assertEquals(View.GONE, row.findViewById(R.id.my_announce_change_btn).getVisibility());
		row.findViewById(R.id.my_announce_delete_btn).performClick();
		confirm();
		Ui.waitFor(() -> !rows(list).contains(title));
		// After the delete, the server still answers GetSaleDetail, with a status of 0.
		assertEquals(0, TestServer.call("GetSaleDetail", "id", id).getInt("status"));
	}

	/**
	 * Below a full page of my posts, a tap on the loading row opens nothing; when the next page fails, 重新加载 lists
	 * page 1 afresh, each post once; a scroll that stops right after a refresh asks for no page.
	 */
	@Test
	public void myPostsPagingCopesWithTheLoadingRowAFailedPageAndARefresh() throws Exception {
		// Ten seeded posts fill the first page, so the list ends in a loading row rather than
		// stopping.
		for (int i = 0; i < 10; i++)
			TestServer.call("SetSalePost", "userid", "1", "title", "旧物" + i, "cate_id", "3");
		final MyAnnounceSecPublicActivity posts = Robolectric.buildActivity(MyAnnounceSecPublicActivity.class,
				new Intent().putExtra("type", "3")).setup().get();
		Ui.waitFor(() -> posts.adapter.getCount() == 10);
		// The last list position is the loading footer. Tapping it must not start any activity.
		int footer = posts.listView.getCount() - 1;
		posts.listView.performItemClick(null, footer, footer);
		assertNull(shadowOf(posts).getNextStartedActivity());
		// While TestServer.capture is in effect, the next page request fails, and the retry prompt
		// appears after the scroll stops.
		TestServer.capture();
		Ui.scrollStops(posts.listView);
		final View retry = posts.findViewById(R.id.prompt_refresh);
		Ui.waitFor(() -> retry.isShown());
		TestServer.start();
		retry.performClick();
		Ui.waitFor(() -> !posts.findViewById(R.id.prompt_linear).isShown());
		// After the retry with the restarted server, page 1 is listed afresh. A count of 10 rather
		// than 20 shows that no post is listed twice.
		assertEquals(10, posts.adapter.getCount());
		Ui.scrollStopsRightAfterARefresh(posts, posts.listView);
	}

	/** Submitting asks for a score first; the boxes are a single choice. */
	@Test
	public void ratingTheAppSubmitsTheChosenScore() throws Exception {
		final ScoreActivity score = Ui.next(settingsRow(0), ScoreActivity.class);
		score.button_submit.performClick();
		// Submitting with no box checked is refused with a toast, and the screen stays open.
		assertEquals("请选择分数后提交!", ShadowToast.getTextOfLatestToast());
		score.findViewById(R.id.score_checkbox_three).performClick();
		score.findViewById(R.id.score_checkbox_eight).performClick();
		// Checking "eight" after "three" clears "three", which shows that the boxes act as one
		// choice.
		assertFalse(((CheckBox) score.findViewById(R.id.score_checkbox_three)).isChecked());
		score.button_submit.performClick();
		Ui.waitFor(() -> score.isFinishing());
		assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendingFeedbackNeedsTextAndIsAccepted() throws Exception {
		final FeedBackActivity feedback = Ui.next(settingsRow(1), FeedBackActivity.class);
		feedback.findViewById(R.id.feedback_sub).performClick();
		// An empty feedback box is refused before anything is sent.
		assertEquals("请输入反馈内容!", ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.feedback_edit)).setText("公交线路能再多些");
		feedback.findViewById(R.id.feedback_sub).performClick();
		Ui.waitFor(() -> feedback.isFinishing());
		assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkingForAnUpdateSaysTheVersionIsCurrent() throws Exception {
		settingsRow(2);
		// The dialog appears asynchronously, so the check waits for it to exist before reading its
		// message. Only the message's prefix is checked.
		Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(
				ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("当前已是最新版本,版本号："));
	}

	@Test
	public void aboutUsShowsTheServiceNumberAndDialsIt() throws Exception {
		MycenterAboutus about = Ui.next(settingsRow(3), MycenterAboutus.class);
		about.findViewById(R.id.about_us_button).performClick();
		// The dialog must ask before dialing. No intent starts until it is confirmed.
		assertEquals("拨打 0317-0000000 ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		Intent dial = shadowOf(about).getNextStartedActivity();
		// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0317-0000000", dial.getData().toString());
	}
}
