/*
 * Drives the market screens end to end under Robolectric against TestServer: browsing the three
 * section lists, opening posts, and publishing rental, job-seeking, hiring and second-hand posts.
 * Tests seed rows with TestServer.call, work the activities through clicks and typed text, then
 * read back what the server stored, mostly through mine(), which returns user 1's newest post.
 * setUp starts the server and sets user 1 in AccountManager; sendAgain changes both mid-test and
 * calls setUp to restore them. The helpers submit, photo, gallery and choose stand in for the
 * title-bar button, the camera, the gallery and the chooser screen, handing each activity result
 * back by hand.
 */
package com.galnovik.whh.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.TestServer;
import com.galnovik.Ui;
import com.galnovik.account.AccountManager;
import com.galnovik.btlistview.PullDownListView;
import com.galnovik.whh.MainActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.announce.AnnounceJobActivity;
import com.galnovik.whh.announce.AnnounceRentActivity;
import com.galnovik.whh.announce.AnnounceSecondActivity;
import com.galnovik.whh.announce.change.RentChangeActivity;
import com.galnovik.whh.forchoose.ChooseActivity;
import com.galnovik.whh.market.buildinglease.BuildingInfoActivity;
import com.galnovik.whh.market.buildinglease.BuildingLeaseActivity;
import com.galnovik.whh.market.job.AppleyInfoActivity;
import com.galnovik.whh.market.job.InviteInfoActivity;
import com.galnovik.whh.market.secondmarker.SecondMarkInfoActivity;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {
	/**
	 * Rental form fields in the order its check reports them empty (title, price, phone, address,
	 * details); check depends on this order, and index 2 is the phone.
	 */
	static final int[] RENT = { R.id.announce_rent_title, R.id.announce_rent_price, R.id.announce_rent_phone,
			R.id.announce_rent_add, R.id.announce_rent_info };
	/**
	 * Second-hand form fields in validation order; index 3 is the phone, and sendAgain fills
	 * everything from index 2 on after the title and price.
	 */
	static final int[] SECOND = { R.id.announce_edit_title, R.id.announce_edit_price, R.id.announce_edit_contact,
			R.id.announce_edit_phone, R.id.announce_edit_add, R.id.announce_edit_new, R.id.announce_edit_info };
	/**
	 * Job-seeker fields in validation order (name, title, phone, details); jobPostingChecks fills
	 * APPLY[i - 3] for messages 3 to 6, so this order must match theirs.
	 */
	static final int[] APPLY = { R.id.announce_appley_name, R.id.announce_appley_title, R.id.announce_appley_phone,
			R.id.announce_appley_info };
	static final int[] INVITE = { R.id.announce_invite_title, R.id.announce_invite_company, R.id.announce_invite_job,
			R.id.announce_invite_phone, R.id.announce_invite_add, R.id.announce_invite_num, R.id.announce_invite_info };
	/**
	 * First three are the seeker's age, salary and education choosers, last three the hiring
	 * salary, experience and education; jobPostingChecks maps messages 7 to 9 onto indexes 3 to 5
	 * by subtracting 4.
	 */
	static final int[] CHOICES = { R.id.announce_appley_age, R.id.announce_appley_money, R.id.announce_appley_education,
			R.id.announce_invite_money, R.id.announce_invite_exp, R.id.announce_invite_xueli };

	/**
	 * Every test posts as user "1", the id that mine() queries, so the account set here must agree
	 * with it.
	 */
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		AccountManager.getInstance().SetInfo("test", "1", "测试", "", "男", "", "13800000000");
	}

	/** E1: Home tile 赶集 → 求职招聘: 招聘 rows show, the 求职 tab loads when first shown. */
	@Test
	public void browseMarketSection() throws Exception {
		// nanoTime suffixes keep titles unique, so the waits below match this run's rows and not
		// rows left by earlier tests.
		String invite = "招" + System.nanoTime(), apply = "求" + System.nanoTime();
		TestServer.call("SetInvitePost", "title", invite, "userid", "3", "com_name", "海港", "salary", "面议");
		TestServer.call("SetApplyPost", "title", apply, "userid", "3", "salary", "面议");
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("msg", "").putExtra("status", 100)).setup().get();
		main.findViewById(R.id.relative_layout_mark).performClick();
		MarketActivity market = Ui.next(main, MarketActivity.class);
		ListView sections = (ListView) market.findViewById(R.id.market_listview);
		// The market list shows three sections; row 0 is the job section, which opens in
		// BuildingLeaseActivity.
		Ui.waitFor(() -> sections.getChildCount() == 3);
		sections.performItemClick(sections.getChildAt(0), 0, 0);
		BuildingLeaseActivity jobs = Ui.next(market, BuildingLeaseActivity.class);
		View pages = jobs.findViewById(R.id.lease_viewpager);
		// A hiring row's text is its title, salary line and company line joined by newlines.
		Ui.waitFor(() -> Ui.texts(pages).contains(invite + "\n薪金:面议\n公司名称:海港"));
		// The seeking row must not be there yet: that page loads only once its tab is first
		// tapped.
		assertFalse(Ui.texts(pages).contains(apply));
		jobs.findViewById(R.id.lease_reponse_text).performClick();
		Ui.waitFor(() -> Ui.texts(pages).contains(apply + "\n薪金:面议"));
		assertEquals("求职招聘", text(jobs, R.id.top_title_textview));
	}

	/** E2: a 二手同城 row opens its post. */
	@Test
	public void openMarketPost() throws Exception {
		String title = "车" + System.nanoTime();
		TestServer.call("SetSalePost", "title", title, "userid", "3", "cate_id", "3", "price", "350", "contact", "李",
				"new_old", "八成新");
		BuildingLeaseActivity sale = section(2);
		ListView list = list(sale);
		// Child 0 is the list's header row, so the newest post is child 1.
		Ui.waitFor(() -> Ui.texts(list.getChildAt(1)).startsWith(title));
		list.performItemClick(list.getChildAt(1), 1, 0);
		SecondMarkInfoActivity post = Ui.next(sale, SecondMarkInfoActivity.class);
		Ui.waitFor(() -> text(post, R.id.second_markinfo_title).equals(title));
		// Title bar and detail fields are joined with "|"; the details field shows 暂无 because the
		// post was created without any.
		assertEquals("出售|李|350|八成新|暂无", text(post, R.id.top_title_textview, R.id.second_markinfo_name,
				R.id.second_markinfo_price, R.id.second_markinfo_NewOld, R.id.second_markinfo_info));
	}

	/** E3: 楼房租赁 → 发布 a 求租 post with a photo from the gallery, located by the location fix. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void postRentalWithPhotos() throws Exception {
		// announce(1) opens the rental section and taps its next button, which starts the rental
		// posting screen.
		AnnounceRentActivity rent = Ui.next(announce(1), AnnounceRentActivity.class);
		// The modulo keeps the title at six characters at most (one plus up to five digits), well
		// below the 16-character title that photoPostingChecks shows is refused as too long.
		String title = "房" + System.nanoTime() % 100000;
		type(rent, RENT, title, "900", "13800000009", "新华路", "好");
		CheckBox seeking = (CheckBox) rent.findViewById(R.id.announce_checkbox_repair_rent);
		assertEquals("求租", seeking.getText().toString());
		// Checking the 求租 box is what makes the stored cate_id 1, as asserted below.
		seeking.performClick();
		gallery(rent, R.id.announce_rent_image, true);
		posted(rent);
		JSONObject row = mine("GetMyPostBuilding", title);
		// The coordinate is never typed; the screen fills it from its location fix.
		assertEquals("1|900|38.371,117.33", fields(row, "cate_id|price|coordinate"));
		// The stored picture path lies in the server's upload folder, so the gallery image was
		// uploaded before the post was sent.
		assertTrue(row.getString("pic").contains("/upload/server/"));
	}

	/** E4: 求职招聘 → 发布, page 求职, choices from the chooser, no QQ or e-mail. */
	@Test
	public void postJobSeeking() throws Exception {
		AnnounceJobActivity job = Ui.next(announce(0), AnnounceJobActivity.class);
		// The chooser row indexes pick the age, salary and education values that the assertion
		// below expects.
		choose(job, CHOICES[0], 1);
		choose(job, CHOICES[1], 0);
		choose(job, CHOICES[2], 3);
		String title = "职" + System.nanoTime();
		type(job, APPLY, "赵六", title, "13800000006", "好");
		job.findViewById(R.id.announce_appley_box_girl).performClick();
		posted(job);
		// QQ and e-mail are left empty, so the stored post holds the server's default texts for
		// them.
		assertEquals("赵六|女|26岁~35岁|面议|本科毕业|该用户未输入QQ号码|该用户未输入邮箱",
				fields(mine("GetMyPostApply", title), "name|sex|age|salary|education|qq|email"));
	}

	/** E5: the 招聘 page of the same screen. */
	@Test
	public void postHiring() throws Exception {
		AnnounceJobActivity job = Ui.next(announce(0), AnnounceJobActivity.class);
		// Switches the same screen to its hiring page before typing into the INVITE fields.
		job.findViewById(R.id.announce_job_invite).performClick();
		String title = "聘" + System.nanoTime();
		type(job, INVITE, title, "渤海饭店", "厨师", "0317-5321234", "渤海路", "2", "好");
		choose(job, CHOICES[3], 3);
		choose(job, CHOICES[4], 5);
		choose(job, CHOICES[5], 1);
		posted(job);
		assertEquals("渤海饭店|厨师|每月2000-2999|三年以上|中专毕业|2",
				fields(mine("GetMyPostInvite", title), "com_name|job_name|salary|exp|education|num"));
	}

	/** E6: 二手同城 → 发布 a sale with a camera photo and one from the gallery. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void postSecondHandWithPhotos() throws Exception {
		AnnounceSecondActivity second = Ui.next(announce(2), AnnounceSecondActivity.class);
		String title = "桌" + System.nanoTime() % 100000;
		type(second, SECOND, title, "120", "孙先生", "13800000008", "信誉路", "九成新", "好");
		// The sale box makes the stored cate_id 3, the same category used to seed a sale in
		// openMarketPost.
		second.findViewById(R.id.announce_checkbox_sale).performClick();
		photo(second, R.id.announce_sec_image);
		gallery(second, R.id.announce_sec_image, true);
		posted(second);
		JSONObject row = mine("GetMyPostSale", title);
		assertEquals("3|孙先生|九成新|120", fields(row, "cate_id|contact|new_old|price"));
		// One camera photo and one gallery photo must give exactly two pictures on the stored
		// post.
		assertEquals(2, TestServer.call("GetSaleDetail", "id", row.getString("id")).getJSONObject("data")
				.getJSONArray("pic").length());
	}

	/** E3, E6: the 2nd photo's upload fails and is cancelled, then the post fails; sent again, it carries each photo once. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void photoPostSentAgainAfterFailures() throws Exception {
		// The same scenario runs on both photo screens, each with its own failure toast and its
		// own own-posts and detail actions.
		sendAgain(Robolectric.buildActivity(AnnounceRentActivity.class).setup().get(), RENT, R.id.announce_rent_image,
				"发布失败!", "GetMyPostBuilding", "GetBuildDetail", "13800000009", "新华路", "好");
		sendAgain(Robolectric.buildActivity(AnnounceSecondActivity.class).setup().get(), SECOND, R.id.announce_sec_image,
				"帖子发布失败!", "GetMyPostSale", "GetSaleDetail", "孙先生", "13800000008", "信誉路", "九成新", "好");
	}

	/**
	 * Posts with two camera photos, makes the second upload fail and cancels its retry dialog,
	 * then has the post itself refused, and finally posts successfully. The detail must then list
	 * exactly two pictures: the photo already uploaded is not sent twice, and the cancelled one is
	 * not lost. The fields after the first two ids are filled from the fields varargs.
	 */
	private void sendAgain(Activity a, int[] ids, int add, String failed, String mine, String detail,
			String... fields) throws Exception {
		String title = "重" + System.nanoTime() % 100000;
		type(a, ids, title, "120");
		type(a, Arrays.copyOfRange(ids, 2, ids.length), fields);
		photo(a, add);
		photo(a, add);
		submit(a);
		// Polls for up to 2000 × 5 ms = 10 s while the main looper stays idle; queued work means
		// the first upload has come back, so the server address is swapped only before the second.
		for (int i = 0; i < 2000 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(5); // till the first photo's upload has come back
		// Pointing the server property at a port nothing serves is what makes the second photo's
		// upload fail and raise the failure dialog.
		System.setProperty("whh.server", "http://localhost:1/");
		Ui.waitFor(() -> "上传失败提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		// The server is started again before the dialog is cancelled, so the next submit gets an
		// answer from it.
		TestServer.start();
		tap(AlertDialog.BUTTON_NEGATIVE);
		// With user id "0" the post is refused, which produces the screen's own failure toast.
		AccountManager.getInstance().SetInfo("test", "0", "测试", "", "男", "", "13800000000");
		submit(a);
		Ui.waitFor(() -> failed.equals(toast()));
		// Restores the server and user 1, so this last send succeeds and mine() finds the post.
		setUp();
		posted(a);
		String id = mine(mine, title).getString("id");
		assertEquals(2, TestServer.call(detail, "id", id).getJSONObject("data").getJSONArray("pic").length());
	}

	/** 本地上传 from a provider that gives no file path (E3, E6, F16): the picture is read through the provider. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void galleryPictureWithoutAFilePathIsRead() throws Exception {
		// RentChangeActivity uses the same add-button id as the rental screen, which is why adds
		// repeats that id.
		Activity[] screens = { Robolectric.buildActivity(AnnounceRentActivity.class).setup().get(),
				Robolectric.buildActivity(AnnounceSecondActivity.class).setup().get(),
				Robolectric.buildActivity(RentChangeActivity.class).setup().get() };
		int[] adds = { R.id.announce_rent_image, R.id.announce_sec_image, R.id.announce_rent_image };
		for (int i = 0; i < screens.length; i++) {
			// path = false makes the cursor report no file-path column, so the screen has to read
			// the picture through the content stream.
			gallery(screens[i], adds[i], false);
			ViewGroup row = (ViewGroup) screens[i].findViewById(adds[i]).getParent();
			// The row now holds the new thumbnail first and the add button after it, two children
			// in all.
			assertEquals(2, row.getChildCount());
			assertNotNull(((BitmapDrawable) ((ImageView) row.getChildAt(0)).getDrawable()).getBitmap());
		}
	}

	/** E3-E6, F16: a posting screen that is closed stops locating. */
	@Test
	public void postingScreensStopLocatingWhenClosed() {
		// Each screen is created, shown and destroyed; its location client must not still be
		// running afterwards.
		assertFalse(Robolectric.buildActivity(AnnounceRentActivity.class).setup().destroy().get().mLocationClient.isStarted());
		assertFalse(Robolectric.buildActivity(AnnounceSecondActivity.class).setup().destroy().get().mLocationClient.isStarted());
		assertFalse(Robolectric.buildActivity(AnnounceJobActivity.class).setup().destroy().get().mLocationClient.isStarted());
		assertFalse(Robolectric.buildActivity(RentChangeActivity.class).setup().destroy().get().mLocationClient.isStarted());
	}

	/** Photo forms: empty fields in order, bad phone, no photo, a 6th photo, a removed one frees a slot; long rental title. */
	@Test
	public void photoPostingChecks() throws Exception {
		AnnounceRentActivity rent = Robolectric.buildActivity(AnnounceRentActivity.class).setup().get();
		// check walks the rental fields, its phone at index 2, its add button, and its messages in
		// validation order.
		check(rent, RENT, 2, R.id.announce_rent_image, "请输入标题!|请输入价格!|请输入电话号码!|请输入地址!|请输入详情!|请选择至少一张图片!");
		// Only the title is typed: 16 characters, which the screen refuses as too long.
		type(rent, RENT, "一二三四五六七八九十一二三四五六");
		assertEquals("标题过长!", submit(rent));
		check(Robolectric.buildActivity(AnnounceSecondActivity.class).setup().get(), SECOND, 3, R.id.announce_sec_image,
				"请输入标题!|请输入价格!|请输入联系人!|请输入电话!|请输入地址!|请输入新旧度!|请输入详情!|请至少上传一张图片!");
	}

	/** Job forms: seeker choices, fields, phone, QQ length, e-mail; hiring fields, choices, phone. */
	@Test
	public void jobPostingChecks() throws Exception {
		AnnounceJobActivity job = Robolectric.buildActivity(AnnounceJobActivity.class).setup().get();
		// The first seven messages belong to the seeker page (three choices, then four fields) and
		// the last three to the hiring page's choices.
		String[] m = "请选择年龄!|请选择薪资!|请选择学历!|请输入姓名!|请输入标题!|请输入电话!|请输入详情!|请选择薪资!|请选择经验!|请选择学历!".split("\\|");
		// Each pass submits, expects the next message, then fixes that item; "138" fills every
		// text field, so the phone is what fails once they are all filled.
		for (int i = 0; i < 7; i++) {
			assertEquals(m[i], submit(job));
			if (i < 3)
				choose(job, CHOICES[i], 0);
			else
				type(job, new int[] { APPLY[i - 3] }, "138");
		}
		assertEquals("电话号码输入不正确!", submit(job));
		// A proper phone, but a five-digit QQ, is refused.
		type(job, new int[] { APPLY[2], R.id.announce_appley_qq }, "13800000006", "12345");
		assertEquals("请输入正确QQ号码!", submit(job));
		// A six-digit QQ passes, so the e-mail check is reached next.
		type(job, new int[] { R.id.announce_appley_qq, R.id.announce_appley_email }, "123456", "a@b");
		assertEquals("邮箱输入不正确!", submit(job));
		job.findViewById(R.id.announce_job_invite).performClick();
		assertEquals("请输入标题!", submit(job));
		// Every hiring field is filled with a placeholder, so only the choices and the phone are
		// left to fail.
		type(job, INVITE, "t", "c", "j", "138", "a", "1", "i");
		for (int i = 7; i < 10; i++) {
			assertEquals(m[i], submit(job));
			choose(job, CHOICES[i - 4], 0);
		}
		assertEquals("电话号码输入不正确!", submit(job));
	}

	/** A market list pages until a page has fewer than 10 rows, then says so and stops. */
	@Test
	public void marketListEndsOnShortPage() throws Exception {
		// Ten rental posts guarantee at least one full page.
		for (int i = 0; i < 10; i++)
			TestServer.call("SetBuildingPost", "title", "页" + i, "userid", "3", "cate_id", "2", "price", "1");
		int total = 0, n = 10;
		// Pages through the server until one returns fewer than 10 rows. For example, 23 rows give
		// pages of 10, 10 and 3, so total is 23; with exactly 20 the third page is empty and ends
		// the loop.
		for (int page = 1; n == 10; page++)
			total += n = TestServer.call("GetBuildList", "type", "2", "pageindex", "" + page).getJSONArray("data").length();
		ListView list = list(section(1));
		// Keeps jumping to the last row so that the list asks for further pages, until the
		// end-of-data toast shows.
		Ui.waitFor(() -> {
			list.setSelection(list.getCount() - 1);
			return toast() != null;
		});
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Data_Loading_Finished), toast());
		// All server rows plus one header, and the load-more footer has been removed.
		assertEquals(total + 1, list.getCount());
		assertEquals(0, list.getFooterViewsCount());
	}

	/** E2: a 招聘 post with a picture shows it on its detail. */
	@Test
	public void invitePostShowsItsPicture() throws Exception {
		// Creating the hiring post with a picture name gives its detail screen an image to load.
		String id = "" + TestServer.call("SetInvitePost", "title", "聘" + System.nanoTime(), "userid", "3", "pic",
				"placeholder.png").getInt("id");
		InviteInfoActivity post = Robolectric.buildActivity(InviteInfoActivity.class, new Intent().putExtra("id", id)).setup().get();
		ImageView image = (ImageView) post.findViewById(R.id.jobinfo_layout_image);
		// Once loaded, the image no longer comes from the default small picture resource.
		Ui.waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.whh_default_pic_small);
	}

	/** E2 for a post that is gone: each detail shows the error, and taps on its phone and picture do nothing. */
	@Test
	@SuppressWarnings("unchecked")
	public void goneMarketPostIgnoresTaps() throws Exception {
		// Each entry is a detail screen class followed by the views to tap: the phone and, where
		// there is one, the picture.
		Object[][] details = { { AppleyInfoActivity.class, R.id.jobappley_layout_phone },
				{ InviteInfoActivity.class, R.id.jobinfo_layout_textview_phone },
				{ BuildingInfoActivity.class, R.id.buildinginfo_textview_phone, R.id.buildinginfo_layout_imageview },
				{ SecondMarkInfoActivity.class, R.id.second_markinfo_phone, R.id.secondinfo_layout_image } };
		for (Object[] d : details) {
			// Id "0" names a post that does not exist, so the detail load fails and the refresh
			// prompt shows.
			Activity post = Robolectric.buildActivity((Class<Activity>) d[0], new Intent().putExtra("id", "0")).setup().get();
			Ui.waitFor(() -> post.findViewById(R.id.prompt_refresh).getVisibility() == View.VISIBLE);
			for (int i = 1; i < d.length; i++)
				post.findViewById((Integer) d[i]).performClick();
			// None of the taps may have started another activity.
			assertNull(shadowOf(post).getNextStartedActivity());
		}
	}

	/** The 求职 list: pulled before its location fix it waits for the fix; shown again it loads no further page. */
	@Test
	public void applyListLoadsOncePerFix() throws Exception {
		for (int i = 0; i < 10; i++)
			TestServer.call("SetApplyPost", "title", "求" + i, "userid", "3", "salary", "面议");
		BuildingLeaseActivity jobs = section(0);
		// Page 1 of the view pager is the seeking list; it is pulled before its tab is shown, so
		// before it has a location fix.
		ListView apply = list(jobs, 1);
		pull(apply);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		jobs.findViewById(R.id.lease_reponse_text).performClick();
		// 12 is the header, one full page of 10 rows and the load-more footer.
		Ui.waitFor(() -> apply.getCount() == 12);
		jobs.findViewById(R.id.lease_require_text).performClick();
		// Leaving the tab and coming back must not fetch another page. The looper is idled twice,
		// around a real 300 ms sleep that gives any stray request time to return.
		jobs.findViewById(R.id.lease_reponse_text).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(12, apply.getCount());
	}

	/** Leaving the 求职 list before its location fix: the fix is dropped, and no further one is asked for. */
	@Test
	public void leavingBeforeLocationFixAsksNoMore() throws Exception {
		BuildingLeaseActivity jobs = section(0);
		// Waits for the first tab's list to load before switching tabs.
		Ui.waitFor(() -> list(jobs).getCount() > 1);
		jobs.findViewById(R.id.lease_reponse_text).performClick();
		jobs.findViewById(R.id.top_title_back_ibtn).performClick();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs scheduled tasks one at a time, at most 1000. A location request that kept
		// rescheduling itself would leave a task pending and fail the assertion below.
		for (int i = 0; i < 1000 && !looper.getNextScheduledTaskTime().isZero(); i++)
			looper.runOneTask();
		assertTrue(looper.getNextScheduledTaskTime().isZero());
	}

	/** A pull to refresh while the next page is on its way lists page 1 again, without that page. */
	@Test
	public void refreshWhilePageLoadsListsPageOne() throws Exception {
		for (int i = 0; i < 10; i++)
			TestServer.call("SetBuildingPost", "title", "刷" + i, "userid", "3", "cate_id", "2", "price", "1");
		// Records page 1's first title so that the end can check the list starts with page 1
		// again.
		String first = TestServer.call("GetBuildList", "type", "2", "pageindex", "1").getJSONArray("data").getJSONObject(0)
				.getString("title");
		ListView rent = list(section(1));
		Ui.waitFor(() -> rent.getCount() == 12);
		pull(rent);
		// The refresh is due now; before it runs, the list is laid out at its bottom, which asks for page 2.
		ShadowSystemClock.advanceBy(Duration.ofMillis(500));
		// Jumping to the last row and forcing a measure and layout makes the list reach its
		// bottom, which asks for page 2 while the refresh is still pending.
		rent.setSelection(11);
		rent.measure(View.MeasureSpec.makeMeasureSpec(rent.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(rent.getHeight(), View.MeasureSpec.EXACTLY));
		rent.layout(rent.getLeft(), rent.getTop(), rent.getRight(), rent.getBottom());
		// A real sleep gives the page-2 request time to come back before the refresh result is
		// checked.
		Thread.sleep(500);
		// Still 12: page 1 alone with its header and footer, and page 2 not appended.
		Ui.waitFor(() -> rent.getCount() == 12);
		rent.setSelection(0);
		Ui.waitFor(() -> Ui.texts(rent.getChildAt(1)).startsWith(first));
	}

	/**
	 * Returns the inner ListView of the given view-pager page: 0 is hiring, 1 is seeking.
	 */
	private static ListView list(Activity a, int page) {
		ViewGroup pages = (ViewGroup) a.findViewById(R.id.lease_viewpager);
		return ((PullDownListView) pages.getChildAt(page).findViewById(R.id.lease_pulldown_listview)).mListView;
	}

	/** Drags the list down from its top past the header and lets go. */
	private static void pull(ListView list) {
		// The events go to the list's parent, where the pull-down layout handles touches. The
		// finger moves from y 10 to 460 within 60 ms.
		View v = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 60, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, 460, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 460, 0));
	}

	private static void check(Activity a, int[] ids, int phone, int add, String messages) {
		String[] m = messages.split("\\|");
		for (int i = 0; i < ids.length; i++) {
			assertEquals(m[i], submit(a));
			type(a, new int[] { ids[i] }, "138");
		}
		assertEquals("请输入正确电话号码!", submit(a));
		type(a, new int[] { ids[phone] }, "13800000008");
		assertEquals(m[ids.length], submit(a));
		for (int i = 0; i < 5; i++)
			photo(a, add);
		a.findViewById(add).performClick();
		assertEquals("最多上传五张照片", toast());
		((ViewGroup) a.findViewById(add).getParent()).getChildAt(0).performClick();
		tap(AlertDialog.BUTTON_POSITIVE);
		photo(a, add);
	}

	/**
	 * The type extra picks the section: 0 is jobs, 1 is rental and 2 is second-hand, as the tests
	 * use them.
	 */
	private static BuildingLeaseActivity section(int type) {
		return Robolectric.buildActivity(BuildingLeaseActivity.class, new Intent().putExtra("type", type)).setup().get();
	}

	/**
	 * On a section screen, the title-bar next button starts that section's posting screen; callers
	 * pick it up with Ui.next.
	 */
	private static BuildingLeaseActivity announce(int type) {
		BuildingLeaseActivity section = section(type);
		submit(section);
		return section;
	}

	private static ListView list(Activity a) {
		return ((PullDownListView) a.findViewById(R.id.lease_pulldown_listview)).mListView;
	}

	/**
	 * Joins the given views' texts with "|", in id order.
	 */
	private static String text(Activity a, int... ids) {
		String out = "";
		for (int id : ids)
			out += (out.isEmpty() ? "" : "|") + ((TextView) a.findViewById(id)).getText();
		return out;
	}

	/**
	 * optString gives an empty string for a missing key, so an absent field shows up as an empty
	 * slot instead of throwing.
	 */
	private static String fields(JSONObject o, String keys) {
		String out = "";
		for (String k : keys.split("\\|"))
			out += (out.isEmpty() ? "" : "|") + o.optString(k);
		return out;
	}

	/**
	 * Only the first values.length ids are filled, so a caller can pass fewer values than ids.
	 */
	private static void type(Activity a, int[] ids, String... values) {
		for (int i = 0; i < values.length; i++)
			((EditText) a.findViewById(ids[i])).setText(values[i]);
	}

	/**
	 * Resets toasts first, so the returned text comes from this tap alone; the result is null when
	 * the tap shows no toast.
	 */
	private static String submit(Activity a) {
		ShadowToast.reset();
		a.findViewById(R.id.top_title_next_ibtn).performClick();
		return toast();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static void posted(Activity a) throws Exception {
		submit(a);
		// The screen closes only after a successful post, and then shows the success toast.
		Ui.waitFor(() -> a.isFinishing());
		assertEquals("发布成功,请等待审核!", toast());
	}

	private static void tap(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs the work that the button click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 相机拍照 gives a thumbnail. */
	private static void photo(Activity a, int addId) {
		// The positive button of the source dialog is the camera choice; an 8×8 bitmap in the
		// "data" extra plays the camera's thumbnail.
		a.findViewById(addId).performClick();
		tap(AlertDialog.BUTTON_POSITIVE);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	/** 本地上传 picks a picture file (a PNG) from the gallery, or from a provider without a file path column. */
	private static void gallery(Activity a, int addId, boolean path) throws Exception {
		// The content URI serves the PNG's bytes. Its cursor either reports column 0 holding the
		// file path or reports no such column, in which case getColumnIndexOrThrow throws as a
		// real provider would.
		File file = new File("stubs/server/pics/placeholder.png");
		Uri uri = Uri.parse("content://gallery/" + file.getName());
		shadowOf(a.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
		shadowOf(a.getContentResolver()).setCursor(uri, new BaseCursor() {
			public int getColumnIndex(String column) {
				return path ? 0 : -1;
			}

			public int getColumnIndexOrThrow(String column) {
				if (!path)
					throw new IllegalArgumentException("column '" + column + "' does not exist");
				return 0;
			}

			public boolean moveToFirst() {
				return true;
			}

			public String getString(int column) {
				return file.getPath();
			}
		});
		a.findViewById(addId).performClick();
		// The negative button of the source dialog is the gallery choice.
		tap(AlertDialog.BUTTON_NEGATIVE);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
	}

	private static void choose(Activity a, int id, int row) throws Exception {
		a.findViewById(id).performClick();
		ChooseActivity chooser = Ui.next(a, ChooseActivity.class);
		ListView rows = (ListView) chooser.findViewById(R.id.chooose_listview);
		Ui.waitFor(() -> rows.getChildCount() > row);
		// The chooser's result is handed back to the form by hand, because Robolectric does not
		// deliver it on its own.
		rows.performItemClick(rows.getChildAt(row), row, row);
		shadowOf(a).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	private static JSONObject mine(String action, String title) throws Exception {
		// Requires user 1's newest post on page 1 to be the one just sent.
		JSONObject row = TestServer.call(action, "userid", "1", "pageindex", "1").getJSONArray("data").getJSONObject(0);
		assertEquals(title, row.getString("title"));
		return row;
	}
}
