package com.galnovik.whh.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.galnovik.TestServer;
import com.galnovik.Ui;
import com.galnovik.account.AccountManager;
import com.galnovik.btlistview.PullDownListView;
import com.galnovik.whh.MainActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.announce.AnnounceJobActivity;
import com.galnovik.whh.announce.AnnounceRentActivity;
import com.galnovik.whh.announce.AnnounceSecondActivity;
import com.galnovik.whh.forchoose.ChooseActivity;
import com.galnovik.whh.market.buildinglease.BuildingLeaseActivity;
import com.galnovik.whh.market.secondmarker.SecondMarkInfoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		AccountManager.getInstance().SetInfo("test", "1", "测试", "", "男", "", "13800000000");
	}

	/** E1: Home tile 赶集 → 求职招聘: the 招聘 tab lists hiring posts, the 求职 tab loads when first shown. */
	@Test
	public void browseMarketSection() throws Exception {
		String invite = "招" + System.nanoTime() % 100000, apply = "求" + System.nanoTime() % 100000;
		TestServer.call("SetInvitePost", "title", invite, "userid", "3", "com_name", "海港公司", "salary", "面议");
		TestServer.call("SetApplyPost", "title", apply, "userid", "3", "salary", "面议");
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("msg", "").putExtra("status", 100)).setup().get();
		main.findViewById(R.id.relative_layout_mark).performClick();
		MarketActivity market = Ui.next(main, MarketActivity.class);
		ListView sections = (ListView) market.findViewById(R.id.market_listview);
		Ui.waitFor(() -> sections.getChildCount() == 3);
		sections.performItemClick(sections.getChildAt(0), 0, 0);
		BuildingLeaseActivity jobs = Ui.next(market, BuildingLeaseActivity.class);
		View screen = jobs.findViewById(R.id.lease_viewpager);
		Ui.waitFor(() -> Ui.texts(screen).contains(invite + "\n薪金:面议\n公司名称:海港公司"));
		assertTrue(!Ui.texts(screen).contains(apply));
		jobs.findViewById(R.id.lease_reponse_text).performClick();
		Ui.waitFor(() -> Ui.texts(screen).contains(apply + "\n薪金:面议"));
		assertEquals("求职招聘", text(jobs, R.id.top_title_textview));
	}

	/** E2: a second-hand row opens its post with title, contact, price, condition and details. */
	@Test
	public void openMarketPost() throws Exception {
		String title = "车" + System.nanoTime() % 100000;
		TestServer.call("SetSalePost", "title", title, "userid", "3", "cate_id", "3", "price", "350", "phone",
				"13800000003", "contact", "李女士", "new_old", "八成新", "content", "几乎没用过");
		BuildingLeaseActivity sale = section(2);
		ListView list = list(sale);
		Ui.waitFor(() -> Ui.texts(list).contains(title));
		for (int i = 0; i < list.getChildCount(); i++)
			if (Ui.texts(list.getChildAt(i)).startsWith(title))
				list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
		SecondMarkInfoActivity post = Ui.next(sale, SecondMarkInfoActivity.class);
		Ui.waitFor(() -> text(post, R.id.second_markinfo_title).equals(title));
		assertEquals("出售", text(post, R.id.top_title_textview));
		assertEquals("李女士|13800000003|350|八成新|几乎没用过", text(post, R.id.second_markinfo_name) + "|"
				+ text(post, R.id.second_markinfo_phone) + "|" + text(post, R.id.second_markinfo_price) + "|"
				+ text(post, R.id.second_markinfo_NewOld) + "|" + text(post, R.id.second_markinfo_info));
	}

	/** E3: 楼房租赁 → 发布: a rental with a camera photo is uploaded and posted near the location fix. */
	@Test
	public void postRentalWithPhotos() throws Exception {
		AnnounceRentActivity rent = Ui.next(announce(1), AnnounceRentActivity.class);
		String title = "房" + System.nanoTime() % 100000;
		type(rent, new int[] { R.id.announce_rent_title, R.id.announce_rent_price, R.id.announce_rent_phone,
				R.id.announce_rent_add, R.id.announce_rent_info }, title, "900", "13800000009", "新华路1号", "南北通透");
		rent.findViewById(R.id.announce_checkbox_repair_rent).performClick();
		photo(rent, R.id.announce_rent_image);
		submit(rent);
		Ui.waitFor(() -> rent.isFinishing());
		assertEquals("发布成功,请等待审核!", ShadowToast.getTextOfLatestToast());
		JSONObject row = mine("GetMyPostBuilding", title);
		assertEquals("1|900|38.371,117.33", row.getString("cate_id") + "|" + row.getString("price") + "|"
				+ row.getString("coordinate"));
		assertTrue(row.getString("pic").contains("/upload/server/"));
	}

	/** E4: 求职招聘 → 发布, page 求职: choices picked in the chooser, QQ and e-mail left out. */
	@Test
	public void postJobSeeking() throws Exception {
		AnnounceJobActivity job = Ui.next(announce(0), AnnounceJobActivity.class);
		choose(job, R.id.announce_appley_age, 1);
		choose(job, R.id.announce_appley_money, 0);
		choose(job, R.id.announce_appley_education, 3);
		String title = "职" + System.nanoTime() % 100000;
		type(job, new int[] { R.id.announce_appley_name, R.id.announce_appley_title, R.id.announce_appley_phone,
				R.id.announce_appley_info }, "赵六", title, "13800000006", "五年经验");
		job.findViewById(R.id.announce_appley_box_girl).performClick();
		submit(job);
		Ui.waitFor(() -> job.isFinishing());
		assertEquals("发布成功,请等待审核!", ShadowToast.getTextOfLatestToast());
		JSONObject row = mine("GetMyPostApply", title);
		assertEquals("赵六|女|26岁~35岁|面议|本科毕业|该用户未输入QQ号码|该用户未输入邮箱", row.getString("name") + "|"
				+ row.getString("sex") + "|" + row.getString("age") + "|" + row.getString("salary") + "|"
				+ row.getString("education") + "|" + row.getString("qq") + "|" + row.getString("email"));
	}

	/** E5: the 招聘 page of the same screen posts a hiring announcement. */
	@Test
	public void postHiring() throws Exception {
		AnnounceJobActivity job = Ui.next(announce(0), AnnounceJobActivity.class);
		job.findViewById(R.id.announce_job_invite).performClick();
		String title = "聘" + System.nanoTime() % 100000;
		type(job, new int[] { R.id.announce_invite_title, R.id.announce_invite_company, R.id.announce_invite_job,
				R.id.announce_invite_phone, R.id.announce_invite_add, R.id.announce_invite_num,
				R.id.announce_invite_info }, title, "渤海饭店", "厨师", "0317-5321234", "渤海路8号", "2", "包住");
		choose(job, R.id.announce_invite_money, 3);
		choose(job, R.id.announce_invite_exp, 5);
		choose(job, R.id.announce_invite_xueli, 1);
		submit(job);
		Ui.waitFor(() -> job.isFinishing());
		JSONObject row = mine("GetMyPostInvite", title);
		assertEquals("渤海饭店|厨师|每月2000-2999|三年以上|中专毕业|2", row.getString("com_name") + "|"
				+ row.getString("job_name") + "|" + row.getString("salary") + "|" + row.getString("exp") + "|"
				+ row.getString("education") + "|" + row.getString("num"));
	}

	/** E6: 二手同城 → 发布: a sale (出售) with two photos. */
	@Test
	public void postSecondHandWithPhotos() throws Exception {
		AnnounceSecondActivity second = Ui.next(announce(2), AnnounceSecondActivity.class);
		String title = "桌" + System.nanoTime() % 100000;
		type(second, new int[] { R.id.announce_edit_title, R.id.announce_edit_price, R.id.announce_edit_contact,
				R.id.announce_edit_phone, R.id.announce_edit_add, R.id.announce_edit_new, R.id.announce_edit_info },
				title, "120", "孙先生", "13800000008", "信誉路", "九成新", "实木书桌");
		second.findViewById(R.id.announce_checkbox_sale).performClick();
		photo(second, R.id.announce_sec_image);
		photo(second, R.id.announce_sec_image);
		submit(second);
		Ui.waitFor(() -> second.isFinishing());
		assertEquals("发布成功,请等待审核!", ShadowToast.getTextOfLatestToast());
		JSONObject row = mine("GetMyPostSale", title);
		assertEquals("3|孙先生|九成新|120", row.getString("cate_id") + "|" + row.getString("contact") + "|"
				+ row.getString("new_old") + "|" + row.getString("price"));
		JSONObject detail = TestServer.call("GetSaleDetail", "id", row.getString("id")).getJSONObject("data");
		assertEquals(2, detail.getJSONArray("pic").length());
	}

	/** Rental form: each empty field in order, a long title, a bad phone, no photo, and a 6th photo. */
	@Test
	public void rentalPostingChecks() throws Exception {
		AnnounceRentActivity rent = Robolectric.buildActivity(AnnounceRentActivity.class).setup().get();
		int[] ids = { R.id.announce_rent_title, R.id.announce_rent_price, R.id.announce_rent_phone,
				R.id.announce_rent_add, R.id.announce_rent_info };
		String[] values = { "一二三四五六七八九十一二三四五六", "900", "12345", "新华路", "详情" };
		String[] messages = { "请输入标题!", "请输入价格!", "请输入电话号码!", "请输入地址!", "请输入详情!" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(messages[i], submit(rent));
			type(rent, new int[] { ids[i] }, values[i]);
		}
		assertEquals("标题过长!", submit(rent));
		type(rent, new int[] { ids[0] }, "一二三四五六七八九十一二三四五");
		assertEquals("请输入正确电话号码!", submit(rent));
		type(rent, new int[] { ids[2] }, "0317-5321234");
		assertEquals("请选择至少一张图片!", submit(rent));
		for (int i = 0; i < 5; i++)
			photo(rent, R.id.announce_rent_image);
		rent.findViewById(R.id.announce_rent_image).performClick();
		assertEquals("最多上传五张照片", ShadowToast.getTextOfLatestToast());
	}

	/** Second-hand form: empty fields in order, a bad phone, no photo; a removed photo frees a slot. */
	@Test
	public void secondHandPostingChecks() throws Exception {
		AnnounceSecondActivity second = Robolectric.buildActivity(AnnounceSecondActivity.class).setup().get();
		int[] ids = { R.id.announce_edit_title, R.id.announce_edit_price, R.id.announce_edit_contact,
				R.id.announce_edit_phone, R.id.announce_edit_add, R.id.announce_edit_new, R.id.announce_edit_info };
		String[] messages = { "请输入标题!", "请输入价格!", "请输入联系人!", "请输入电话!", "请输入地址!", "请输入新旧度!", "请输入详情!" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(messages[i], submit(second));
			type(second, new int[] { ids[i] }, i == 3 ? "138" : "值");
		}
		assertEquals("请输入正确电话号码!", submit(second));
		type(second, new int[] { ids[3] }, "13800000008");
		assertEquals("请至少上传一张图片!", submit(second));
		for (int i = 0; i < 5; i++)
			photo(second, R.id.announce_sec_image);
		second.findViewById(R.id.announce_sec_image).performClick();
		assertEquals("最多上传五张照片", ShadowToast.getTextOfLatestToast());
		((ViewGroup) second.findViewById(R.id.announce_sec_linelayout_child_fir)).getChildAt(1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		photo(second, R.id.announce_sec_image);
	}

	/** Job forms: the seeker's choices come before its fields, QQ length and e-mail; the hiring fields before its choices. */
	@Test
	public void jobPostingChecks() throws Exception {
		AnnounceJobActivity job = Robolectric.buildActivity(AnnounceJobActivity.class).setup().get();
		assertEquals("请选择年龄!", submit(job));
		choose(job, R.id.announce_appley_age, 0);
		assertEquals("请选择薪资!", submit(job));
		choose(job, R.id.announce_appley_money, 0);
		assertEquals("请选择学历!", submit(job));
		choose(job, R.id.announce_appley_education, 0);
		int[] ids = { R.id.announce_appley_name, R.id.announce_appley_title, R.id.announce_appley_phone,
				R.id.announce_appley_info };
		String[] messages = { "请输入姓名!", "请输入标题!", "请输入电话!", "请输入详情!" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(messages[i], submit(job));
			type(job, new int[] { ids[i] }, i == 2 ? "138" : "值");
		}
		assertEquals("电话号码输入不正确!", submit(job));
		type(job, new int[] { R.id.announce_appley_phone, R.id.announce_appley_qq }, "13800000006", "12345");
		assertEquals("请输入正确QQ号码!", submit(job));
		type(job, new int[] { R.id.announce_appley_qq, R.id.announce_appley_email }, "123456", "a@b");
		assertEquals("邮箱输入不正确!", submit(job));
		job.findViewById(R.id.announce_job_invite).performClick();
		assertEquals("请输入标题!", submit(job));
		type(job, new int[] { R.id.announce_invite_title, R.id.announce_invite_company, R.id.announce_invite_job,
				R.id.announce_invite_phone, R.id.announce_invite_add, R.id.announce_invite_num,
				R.id.announce_invite_info }, "t", "c", "j", "138", "a", "1", "i");
		assertEquals("请选择薪资!", submit(job));
		choose(job, R.id.announce_invite_money, 0);
		assertEquals("请选择经验!", submit(job));
		choose(job, R.id.announce_invite_exp, 0);
		assertEquals("请选择学历!", submit(job));
		choose(job, R.id.announce_invite_xueli, 0);
		assertEquals("电话号码输入不正确!", submit(job));
	}

	/** A market list pages until a page has fewer than 10 rows, then says so and stops. */
	@Test
	public void marketListEndsOnShortPage() throws Exception {
		for (int i = 0; i < 10; i++)
			TestServer.call("SetBuildingPost", "title", "页" + i, "userid", "3", "cate_id", "2", "price", "1");
		int total = 0;
		for (int page = 1, n = 10; n == 10; page++)
			total += n = TestServer.call("GetBuildList", "type", "2", "pageindex", "" + page).getJSONArray("data").length();
		ListView list = list(section(1));
		Ui.waitFor(() -> {
			list.setSelection(list.getCount() - 1);
			return ShadowToast.getTextOfLatestToast() != null;
		});
		String done = RuntimeEnvironment.getApplication().getString(R.string.Data_Loading_Finished);
		assertEquals(done, ShadowToast.getTextOfLatestToast());
		assertEquals(total, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals(0, list.getFooterViewsCount());
	}

	private static BuildingLeaseActivity section(int type) {
		return Robolectric.buildActivity(BuildingLeaseActivity.class, new Intent().putExtra("type", type)).setup().get();
	}

	/** The section's 发布 button. */
	private static BuildingLeaseActivity announce(int type) {
		BuildingLeaseActivity section = section(type);
		section.findViewById(R.id.top_title_next_ibtn).performClick();
		return section;
	}

	private static ListView list(Activity a) {
		return ((PullDownListView) a.findViewById(R.id.lease_pulldown_listview)).mListView;
	}

	private static String text(Activity a, int id) {
		return ((android.widget.TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int[] ids, String... values) {
		for (int i = 0; i < ids.length; i++)
			((EditText) a.findViewById(ids[i])).setText(values[i]);
	}

	/** Taps 发布 and gives the toast it shows. */
	private static String submit(Activity a) {
		ShadowToast.reset();
		a.findViewById(R.id.top_title_next_ibtn).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Tap the add-photo view, pick 相机拍照 and return a camera thumbnail. */
	private static void photo(Activity a, int addId) {
		a.findViewById(addId).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent camera = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	/** Tap a choice field, pick the row in the chooser and hand its result back. */
	private static void choose(Activity a, int id, int row) throws Exception {
		a.findViewById(id).performClick();
		ChooseActivity chooser = Ui.next(a, ChooseActivity.class);
		ListView rows = (ListView) chooser.findViewById(R.id.chooose_listview);
		Ui.waitFor(() -> rows.getChildCount() > row);
		rows.performItemClick(rows.getChildAt(row), row, row);
		shadowOf(a).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	/** The user's newest post of that list action, which must have the title. */
	private static JSONObject mine(String action, String title) throws Exception {
		JSONObject row = TestServer.call(action, "userid", "1", "pageindex", "1").getJSONArray("data").getJSONObject(0);
		assertEquals(title, row.getString("title"));
		return row;
	}
}
