/*
 * Runs a two-page screen for posting a listing: page 0 is a job-seeker form and page 1 is a hiring
 * form, both held in a ViewPager. Text is typed into EditTexts, while age, salary, experience and
 * education are picked in ChooseActivity and come back through onActivityResult into string
 * fields. Tapping the send button runs CommitCheck on the page given by type; it validates that
 * page and starts DoJobAppleyScene or DoJobInviteScene with this activity as the callback.
 * OnSuccess or OnFailed then closes the progress dialog. A location client started in init keeps
 * coordinate updated until onDestroy stops it, and a map pick can also set coordinate.
 */
package com.galnovik.whh.announce;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnovik.account.AccountManager;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.forchoose.ChooseActivity;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.news.NewsViewPagerAdapter;

import java.util.ArrayList;

/**
 * @描述 发布找工作,招工
 */
public class AnnounceJobActivity extends BaseActivity implements
		OnSceneCallBack, View.OnClickListener
{
	TextView textView_title, textView_next;
	ImageButton button_back, button_send;
	ViewPager pager;
	TextView textView_appley, textView_invite;
	View line_appley, line_invite;
	LayoutInflater inflater;
	View view_appley, view_invite;
	ArrayList<View> arrayList;
	Button button_map;
	/**
	 * Index of the page on screen, written only by the page-change listener; CommitCheck picks
	 * which form to validate from it, and 0 matches the first page shown.
	 */
	int type = 0;
	NewsViewPagerAdapter adapter;

	/**
	 * Request codes for ChooseActivity; together with the literal 440 (map) and 1000 (hiring
	 * education) they are all distinct, which lets onActivityResult route each result to one
	 * field.
	 */
	int ageForRes = 10;
	int eduFroRes = 20;
	int salForResAppley = 30;
	int salForResInvite = 40;
	int expForRes = 50;
	TextView textView_appley_age, textView_appley_education,
			textView_appley_money, textView_invite_exp, textView_invite_salary,
			textView_invite_xueli;

	/**
	 * The order is fixed: CommitCheck reads fields by index and pairs them with its toast arrays,
	 * so index 3 is QQ and index 4 is email here.
	 */
	int[] appleyIds =
	{ R.id.announce_appley_name, R.id.announce_appley_title,
			R.id.announce_appley_phone, R.id.announce_appley_qq,
			R.id.announce_appley_email, R.id.announce_appley_info };
	/**
	 * Index 4 is the address box, which onActivityResult fills from the map result.
	 */
	int[] inviteIds =
	{ R.id.announce_invite_title, R.id.announce_invite_company,
			R.id.announce_invite_job, R.id.announce_invite_phone,
			R.id.announce_invite_add, R.id.announce_invite_num,
			R.id.announce_invite_info };
	/**
	 * Sized from the id arrays so each id gets one slot; init fills them.
	 */
	EditText[] editTexts_appley = new EditText[appleyIds.length];
	EditText[] editTexts_invite = new EditText[inviteIds.length];
	CheckBox box_boy, box_girl;

	// 求职发布内容
	String appleyName, appleyTitle, appleySex, appleyAge, appleyEmail,
			appleyMoney, appleyPhone, appleyQQ, appleyInfo, appleyEducation;

	// 招工表信息
	String inviteTitle, inviteComName, inviteJob, invitePhone,
			inviteAddress, inviteNum, inviteInfo, inviteMoney, inviteExp,
			inviteEducation, CateId, PostId, cate_type;

	/**
	 * One Intent is reused for every picker launch, so extras add up: "type" is overwritten each
	 * time, while "Location" stays once the map has been opened.
	 */
	Intent intent;

	ProgressDialog dialog;
	ScrollView scrollView_appley;
	/**
	 * Cleared by CommitCheck when QQ or email is left blank, so the format checks skip the
	 * placeholder text put in their place.
	 */
	boolean ischeckemail = true, ischeckqq = true;

	// 百度地图地址相关变量
	public LocationClient mLocationClient = null;
	public AccounceLocationListener myListener;

	/**
	 * Set by the location listener in integer microdegrees.
	 */
	GeoPoint point = null;			//获得到当前位置 经纬度(地址)
	/**
	 * Holds "lat,lng"; whichever comes last wins, a location fix or a map pick.
	 */
	String coordinate;				// 招工信息当前位置坐标。


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.announce_job_layout);
		init();
	}

	private void init()
	{
		textView_title = (TextView) findViewById(R.id.top_title_textview);
		textView_next = (TextView) findViewById(R.id.top_title_next_text);
		textView_title.setText("我的发布");
		textView_next.setText("发布");
		button_back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		button_back.setOnClickListener(this);
		button_send = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		button_send.setOnClickListener(this);

		pager = (ViewPager) findViewById(R.id.announce_job_viewpager);
		textView_appley = (TextView) findViewById(R.id.announce_job_appley);
		textView_appley.setOnClickListener(this);
		textView_invite = (TextView) findViewById(R.id.announce_job_invite);
		textView_invite.setOnClickListener(this);
		line_appley = findViewById(R.id.announce_job_appley_line);
		line_invite = findViewById(R.id.announce_job_invite_line);

		// LayoutInflater通过XML解析器来实例化
		inflater = LayoutInflater.from(AnnounceJobActivity.this);
		// Inflated with no parent because the adapter attaches the pages itself.
		view_appley = inflater.inflate(R.layout.announce_appley_view, null);
		view_invite = inflater.inflate(R.layout.announce_invite_view, null);

		arrayList = new ArrayList<View>();
		arrayList.add(view_appley);
		arrayList.add(view_invite);

		// 招工页面的地图按钮
		button_map = (Button) view_invite.findViewById(R.id.announce_invite_add_btn);
		button_map.setOnClickListener(this);

		adapter = new NewsViewPagerAdapter(arrayList);
		pager.setAdapter(adapter);

		// 获取所有的EditText
		for (int i = 0; i < appleyIds.length; i++)
		{
			// The i-th EditText matches appleyIds[i], which keeps the index order CommitCheck
			// relies on.
			editTexts_appley[i] = (EditText) view_appley
					.findViewById(appleyIds[i]);
		}

		for (int i = 0; i < inviteIds.length; i++)
		{
			editTexts_invite[i] = (EditText) view_invite
					.findViewById(inviteIds[i]);
		}

		box_boy = (CheckBox) view_appley.findViewById(R.id.announce_appley_box_boy);
		box_girl = (CheckBox) view_appley.findViewById(R.id.announce_appley_box_girl);
		
		box_boy.setOnClickListener(this);
		box_girl.setOnClickListener(this);
		// Male is the default, so appleySex is set even if neither box is tapped.
		box_boy.setChecked(true);
		box_girl.setChecked(false);
		appleySex = "男";

		textView_appley_age = (TextView) view_appley.findViewById(R.id.announce_appley_age);
		textView_appley_education = (TextView) view_appley.findViewById(R.id.announce_appley_education);
		textView_appley_money = (TextView) view_appley.findViewById(R.id.announce_appley_money);

		textView_appley_age.setOnClickListener(this);
		textView_appley_education.setOnClickListener(this);
		textView_appley_money.setOnClickListener(this);

		textView_invite_exp = (TextView) view_invite.findViewById(R.id.announce_invite_exp);
		textView_invite_salary = (TextView) view_invite.findViewById(R.id.announce_invite_money);

		textView_invite_exp.setOnClickListener(this);
		textView_invite_salary.setOnClickListener(this);

		textView_invite_xueli = (TextView) view_invite.findViewById(R.id.announce_invite_xueli);
		textView_invite_xueli.setOnClickListener(this);

		// The progress dialog is created once and shown again on each submit.
		intent = new Intent();
		dialog = new ProgressDialog(this);
		scrollView_appley = (ScrollView) view_appley.findViewById(R.id.announce_appley_scroll);

		// Location tracking starts here and runs for the activity's lifetime.
		GetMyLocation();

		setViewPager();
		// The listener does not fire for the page shown at start, so the first tab is highlighted
		// by hand.
		setColor(0);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.top_title_back_ibtn:
			{
				finish();
			}
				break;
			// All validation and sending is done by CommitCheck; this only triggers it.
			case R.id.top_title_next_ibtn:
			{
				// 检测和提交招工表或者工作表
				CommitCheck();
			}
				break;
				// 勾选性别类型
			case R.id.announce_appley_box_boy:
			{
				// The boxes are plain CheckBoxes, so the other one is unchecked by hand to keep
				// exactly one sex selected.
				appleySex = "男";
				box_boy.setChecked(true);
				box_girl.setChecked(false);
			}
				break;
			case R.id.announce_appley_box_girl:
			{
				appleySex = "女";
				box_boy.setChecked(false);
				box_girl.setChecked(true);
			}
				break;
			case R.id.announce_appley_age:
			{
				// 年龄
				intent.putExtra("type", 1);
				// The "type" extra picks the list ChooseActivity shows: 1 age, 2 salary, 3
				// experience, 4 education, as the nearby comments label them.
				intent.setClass(this, ChooseActivity.class);
				startActivityForResult(intent, ageForRes);
			}
				break;
			case R.id.announce_appley_money:
			{
				// 薪资
				intent.putExtra("type", 2);
				intent.setClass(this, ChooseActivity.class);
				startActivityForResult(intent, salForResAppley);
			}
				break;
			case R.id.announce_appley_education:
			{
				// 学历
				intent.putExtra("type", 4);
				intent.setClass(this, ChooseActivity.class);
				startActivityForResult(intent, eduFroRes);
			}
				break;
			case R.id.announce_job_appley:
			{
				// Switching pages this way also goes through onPageSelected, which updates type
				// and the tab colours.
				pager.setCurrentItem(0);
			}
				break;
			case R.id.announce_job_invite:
			{
				pager.setCurrentItem(1);
			}
				break;
			case R.id.announce_invite_add_btn:
			{
				// 启动百度地图
				intent.putExtra("Location", true);
				intent.setClass(this, WhhMapActivity.class);
				// The address and coordinates come back under request code 440.
				startActivityForResult(intent, 440);
			}
				break;

			case R.id.announce_invite_money:
			{
				// 薪资
				intent.putExtra("type", 2);
				intent.setClass(this, ChooseActivity.class);
				startActivityForResult(intent, salForResInvite);
			}
				break;
			case R.id.announce_invite_exp:
			{
				// 要求的经验
				intent.putExtra("type", 3);
				intent.setClass(this, ChooseActivity.class);
				startActivityForResult(intent, expForRes);
			}
				break;
			case R.id.announce_invite_xueli:
			{
				// Uses the same list as the seeker's education (type 4), but request code 1000
				// sends the answer to the hiring form's field.
				intent.putExtra("type", 4);
				intent.setClass(this, ChooseActivity.class);
				startActivityForResult(intent, 1000);
			}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch needs RESULT_OK, so a cancelled pick keeps the previous value.
		if (requestCode == 440 && resultCode == RESULT_OK)	
		{
			if (data == null)
			{
				return;
			}
			// 选择地址信息的返回
			//地址编辑框
			editTexts_invite[4].setText(data.getExtras().getString("address"));
			// Joins the two strings with a comma; latitude "39.9" and longitude "116.4" give
			// "39.9,116.4". A missing key becomes the text "null".
			coordinate = data.getExtras().getString("latitude") + "," + data.getExtras().getString("longitude");//获取值 （经纬度-百度地图）
		}
		if (requestCode == ageForRes && resultCode == RESULT_OK)
		{
			if (data != null)
			{
				// The choice is both shown and stored; CommitCheck tests the stored field, not the
				// label. Black replaces the placeholder colour.
				textView_appley_age.setText(data.getExtras().getString("message"));
				textView_appley_age.setTextColor(getResources().getColor(R.color.black));
				appleyAge = data.getExtras().getString("message");
			}
		}
		if (requestCode == eduFroRes && resultCode == RESULT_OK)
		{
			if (data != null)
			{
				// 学历信息
				textView_appley_education.setText(data.getExtras().getString(
						"message"));
				appleyEducation = data.getExtras().getString("message");
				textView_appley_education.setTextColor(getResources().getColor(R.color.black));
			}
		}
		if (requestCode == salForResAppley && resultCode == RESULT_OK)
		{
			if (data != null)
			{
				// 薪资信息
				textView_appley_money.setText(data.getExtras().getString("message"));
				appleyMoney = data.getExtras().getString("message");
				textView_appley_money.setTextColor(getResources().getColor(R.color.black));
			}

		}

		if (requestCode == salForResInvite && resultCode == RESULT_OK)
		{
			if (data != null)
			{
				textView_invite_salary.setText(data.getExtras().getString("message"));
				inviteMoney = data.getExtras().getString("message");
				textView_invite_salary.setTextColor(getResources().getColor(R.color.black));
			}
		}

		if (requestCode == expForRes && resultCode == RESULT_OK)
		{
			if (data != null)
			{
				textView_invite_exp.setText(data.getExtras().getString("message"));
				inviteExp = data.getExtras().getString("message");
				textView_invite_exp.setTextColor(getResources().getColor(R.color.black));
			}
		}
		if (requestCode == 1000 && resultCode == RESULT_OK)
		{
			if (data != null)
			{
				textView_invite_xueli.setText(data.getExtras().getString("message"));
				inviteEducation = data.getExtras().getString("message");
				textView_invite_xueli.setTextColor(getResources().getColor(R.color.black));
			}
		}
	}

	private void setViewPager()
	{
		// Keeps type and the tab highlight matched to the page the user lands on.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int arg0)
			{
				setColor(arg0);
				type = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
	}

	/**
	 * Only 0 and 1 change anything; any other index leaves the colours as they are.
	 */
	private void setColor(int arg0)
	{
		if (arg0 == 0)
		{
			textView_appley.setTextColor(getResources().getColor(R.color.news_title_blue));
			textView_invite.setTextColor(getResources().getColor(R.color.gray));

			line_appley.setVisibility(View.VISIBLE);
			line_invite.setVisibility(View.INVISIBLE);
		}
		else if (arg0 == 1)
		{
			textView_appley.setTextColor(getResources().getColor(R.color.gray));
			textView_invite
					.setTextColor(getResources().getColor(R.color.news_title_blue));

			line_appley.setVisibility(View.INVISIBLE);
			line_invite.setVisibility(View.VISIBLE);
		}
	}

	private void CommitCheck()
	{
		// Validation stops at the first problem, shows one toast and returns without sending.
		switch (type)
		{
			case 0:
			{
				//求职信息检测
				String[] AppleyToast =
				{ "请输入姓名!", "请输入标题!", "请输入电话!", "请输入QQ!", "请输入邮箱!", "请输入详情!" };
				// Reset on each submit, so a blank from an earlier try does not turn off the
				// checks now.
				ischeckqq = true;
				ischeckemail = true;
				appleyName = editTexts_appley[0].getText().toString();
				appleyTitle = editTexts_appley[1].getText().toString();
				appleyPhone = editTexts_appley[2].getText().toString();
				appleyQQ = editTexts_appley[3].getText().toString();
				appleyEmail = editTexts_appley[4].getText().toString();
				appleyInfo = editTexts_appley[5].getText().toString();
				// A blank QQ is replaced by placeholder text, which is then sent in place of a
				// number.
				if (Util.IsEmpty(appleyQQ))
				{
					appleyQQ = "该用户未输入QQ号码";
					ischeckqq = false;
				}
				// The three picked values are checked first, in the order age, salary, education.
				if (Util.IsEmpty(appleyAge))
				{
					this.showToast("请选择年龄!");
					return;
				}
				else if (Util.IsEmpty(appleyMoney))
				{
					this.showToast("请选择薪资!");
					return;
				}
				else if (Util.IsEmpty(appleyEducation))
				{
					this.showToast("请选择学历!");
					return;
				}
				else if (Util.IsEmpty(appleyEmail))
				{
					appleyEmail = "该用户未输入邮箱";
					ischeckemail = false;
				}
				// QQ和邮箱可以不填
				for (int i = 0; i < AppleyToast.length; i++)
				{
					if (Util.IsEmpty(editTexts_appley[i].getText().toString())
							&& i != 3 && i != 4)
					{
						this.showToast(AppleyToast[i]);
						return;
					}
				}

				// The number passes if either Util check accepts it.
				if (!Util.isPhone(appleyPhone) && !Util.CheckPhone(appleyPhone))
				{
					this.showToast("电话号码输入不正确!");
					return;
				}
				// A typed QQ must have 6 to 15 characters: "12345" fails, "123456" passes.
				if (appleyQQ.length() < 6 && ischeckqq)
				{
					this.showToast("请输入正确QQ号码!");
					return;
				}
				if (appleyQQ.length() > 15&& ischeckqq)
				{
					this.showToast("请输入正确QQ号码!");
					return;
				}

				if (!Util.isEmail(appleyEmail)&& ischeckemail)
				{
					this.showToast("邮箱输入不正确!");
					return;
				}
				// The dialog stays up until OnSuccess or OnFailed closes it.
				dialog.setTitle("请稍后....");
				dialog.setMessage("发布中....");
				dialog.show();
				// 发布求职信息
				SendAppleyPost();
			}
				break;
			case 1:
			{
				//招工信息检测
				String[] InviteToast =
				{ "请输入标题!", "请输入公司名!", "请输入职位!", "请输入电话", "请输入位置!", "请输入招聘人数!", "请输入详情!" };
				inviteTitle = editTexts_invite[0].getText().toString();
				inviteComName = editTexts_invite[1].getText().toString();
				inviteJob = editTexts_invite[2].getText().toString();
				invitePhone = editTexts_invite[3].getText().toString();
				// 地址选择框
				inviteAddress = editTexts_invite[4].getText().toString();
				inviteNum = editTexts_invite[5].getText().toString();
				inviteInfo = editTexts_invite[6].getText().toString();

				// All seven hiring fields are required, including the address that a map pick
				// fills in.
				for (int i = 0; i < InviteToast.length; i++)
				{
					if (Util.IsEmpty(editTexts_invite[i].getText().toString()))
					{
						this.showToast(InviteToast[i]);
						return;
					}
				}
				// Picked values are checked after the typed fields, in the order salary,
				// experience, education.
				if (Util.IsEmpty(inviteMoney))
				{
					this.showToast("请选择薪资!");
					return;
				}
				if (Util.IsEmpty(inviteExp))
				{
					this.showToast("请选择经验!");
					return;
				}
				if (Util.IsEmpty(inviteEducation))
				{
					this.showToast("请选择学历!");
					return;
				}
				if (!Util.isPhone(invitePhone) && !Util.CheckPhone(invitePhone)) 
				{
					this.showToast("电话号码输入不正确!");
					return;
				}
				dialog.setTitle("请稍后....");
				dialog.setMessage("发布中....");
				dialog.show();
				// 发布招聘信息
				SendInvitePost();
			}
				break;
		}
	}

	private void showToast(String s)
	{
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	private void SendInvitePost()
	{
		// 招工的时候
		DoJobInviteScene dScene = new DoJobInviteScene();
		// Arguments are passed by position, so their order must match DoJobInviteScene.doScene;
		// the seventh is an empty string. The user id comes from the AccountManager singleton when
		// sending.
		dScene.doScene(this, inviteTitle, inviteInfo, inviteMoney, inviteNum,
				invitePhone, inviteAddress, "", inviteExp, inviteComName,
				inviteJob, AccountManager.getInstance().getUserid(),
				inviteEducation);
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene)
	{
		// The screen stays open so the user can fix the input and send again.
		dialog.dismiss();
		this.showToast("发布失败!");
		dialog.dismiss();
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene)
	{
		// Closing the activity on success drops the form, so it cannot be sent twice from the same
		// screen.
		dialog.dismiss();
		this.showToast("发布成功,请等待审核!");
		finish();
	}

	private void SendAppleyPost()
	{
		// 求职表信息-上传至服务器
		DoJobAppleyScene dScene = new DoJobAppleyScene();
		// Sent by position like the hiring call, with the placeholders in place of any blank QQ or
		// email.
		dScene.doScene(this, appleyName, appleyTitle, appleySex, appleyAge,
				appleyMoney, appleyPhone, appleyQQ, appleyEmail, appleyInfo,
				AccountManager.getInstance().getUserid(), appleyEducation);
	}

	/**
	 * 启动定位并注册回调监听
	 */
	private void GetMyLocation()
	{
		// The listener is registered before start() so the first fix is not missed; the options
		// ask for Baidu bd09ll coordinates with caching turned off.
		myListener = new AccounceLocationListener();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.disableCache(true);// 禁止启用缓存定位
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPoiExtraInfo(true); // 是否需要POI的电话和地址等详细信息
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	protected void onDestroy()
	{
		// mLocationClient is always created in init, so it exists here; unregistering and stopping
		// ends the updates that would otherwise still arrive.
		mLocationClient.unRegisterLocationListener(myListener);
		mLocationClient.stop();
		super.onDestroy();
	}

	/**
	 * Receives fixes from the location client and turns each valid one into point and coordinate.
	 */
	class AccounceLocationListener implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// Receive Location
			if (location == null || isFinishing())
			{
				// With no fix, or while finishing, it asks again if the client is running;
				// otherwise it only logs.
				if (mLocationClient != null && mLocationClient.isStarted())
					mLocationClient.requestLocation();
				else
					Log.d("LocSDK3", "mLocationClient is null or not started");
				return;
			}
			// GeoPoint needs integer microdegrees: latitude 39.915 becomes 39915000 after
			// multiplying by 1E6 and casting.
			point = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location
					.getLongitude() * 1E6));
			// This runs on every fix, so a later fix replaces coordinates chosen on the map.
			coordinate = location.getLatitude()+","+location.getLongitude();	//当前经纬度
		}

		/**
		 * POI results are not used.
		 */
		@Override
		public void onReceivePoi(BDLocation poiLocation)
		{
		}
	}

}
