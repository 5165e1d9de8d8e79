/*
 * Builds the user-centre tab, wires its buttons to screens and actions, and loads the logged-in
 * user's profile when constructed and whenever viewLoad runs with a non-empty user id. A profile
 * reply reaches OnSuccess, which copies the first entry into AccountManager, the labels and the
 * public fields sex, QQ, phoneNum and nickName. Those fields become extras when the
 * personal-settings screen opens. A successful sign-in fetches the profile again, so the day count
 * and points refresh. Logout asks for confirmation, clears the account, sets isforceload and
 * switches the tab bar to tab 0, so setTab must be called before logout is used.
 */
package com.galnovik.whh.my;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.dialog.GalnovikDialog;
import com.galnovik.model.GetUserInforItems;
import com.galnovik.model.LoginItems;
import com.galnovik.model.SignInItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.BaseView;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.MainTabbar;
import com.galnovik.whh.R;
import com.galnovik.whh.TabViewCallBack;
import com.galnovik.whh.my.favorable.PrivilegeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

public class MycenterView extends BaseView implements TabViewCallBack,
		View.OnClickListener, OnSceneCallBack {
	MainTabbar tab;
	public ImageView photoView;
	Button button_base;
	Button button_changePassword;
	Button button_logout;
	Button button_qiandao;
	Button button_myfavorites;
	Button button_mydingyue;
	Button button_sickill;
	Button button_sysconfig;
	Button button_myannounce;
	private TextView day;
	TextView checkday_point;
	public TextView username;
	public TextView sickillNumber;
	/**
	 * Set only by the personal-settings click, which builds a new Intent each time.
	 */
	Intent intent;
	LoginItems loginItems = new LoginItems();
	public GetUserInforItems inforItems;
	public String sex;
	public String QQ;
	public String phoneNum;
	public String nickName;
	TextView textView_favnum;
	TextView textView_booknum;
	/**
	 * One dialog is created in find; it is shown on sign-in and dismissed in both callbacks when
	 * the scene is a DoSignIn.
	 */
	ProgressDialog dialog;
	Button button_myfavoable;

	/**
	 * Request codes go to context.startActivityForResult, so their results are delivered to the
	 * hosting activity, not to this view.
	 */
	public final int FavRequest = 110;
	public final int PerConfRequest = 220;
	public final int MyBook = 330;
	/**
	 * Static, so it is shared by every instance. It starts true and is set back to true on logout.
	 * The next avatar load bypasses the image caches and then clears it, so only the first load
	 * after that point is forced.
	 */
	public static boolean isforceload = true;

	public MycenterView(BaseActivity context) {
		super(context);
		// find must run first, because the profile callbacks write to the views it looks up.
		find();
		getinfor();
	}

	private void find() {
		button_base = (Button) GetView()
				.findViewById(R.id.mycenter_personconfig_button);
		button_base.setOnClickListener(this);
		button_logout = (Button) GetView().findViewById(R.id.mycenter_logout);
		button_logout.setOnClickListener(this);
		button_qiandao = (Button) GetView().findViewById(R.id.mycenter_qiandao);
		button_qiandao.setOnClickListener(this);
		day = (TextView) GetView().findViewById(R.id.mycenter_qiandao_text);
		button_myfavorites = (Button) GetView().findViewById(
				R.id.mycenter_shoucang);
		button_myfavorites.setOnClickListener(this);
		button_mydingyue = (Button) GetView().findViewById(
				R.id.mycenter_dingyue);
		button_mydingyue.setOnClickListener(this);
		button_sysconfig = (Button) GetView().findViewById(
				R.id.mycenter_sysconfig);
		button_sysconfig.setOnClickListener(this);
		username = (TextView) GetView().findViewById(R.id.mycenter_nickname);
		button_changePassword = (Button) GetView().findViewById(
				R.id.mycenter_changepassword);
		button_changePassword.setOnClickListener(this);
		photoView = (ImageView) GetView()
				.findViewById(R.id.my_center_imageicon);
		textView_favnum = (TextView) GetView()
				.findViewById(R.id.mycenter_favorite_number);
		textView_booknum = (TextView) GetView().findViewById(R.id.mybooknumber);
		dialog = new ProgressDialog(context);

		button_sickill = (Button) GetView()
				.findViewById(R.id.mycenter_seckill_btn);
		button_sickill.setOnClickListener(this);
		sickillNumber = (TextView) GetView()
				.findViewById(R.id.mycenter_seckill_num);

		checkday_point = (TextView) GetView().findViewById(R.id.checkday_potint);
		button_myfavoable = (Button) GetView()
				.findViewById(R.id.myfavorabel_btn);
		button_myfavoable.setOnClickListener(this);
		
		button_myannounce = (Button) GetView().findViewById(R.id.mycenter_announce_btn);
		button_myannounce.setOnClickListener(this);
	}

	@Override
	public int GetLayoutId() {
		return R.layout.mycenter_layout;
	}

	@Override
	public void OnViewShow() {

	}

	@Override
	public void OnViewHide() {

	}

	public void setTab(MainTabbar tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycenter_sysconfig:
			context.startActivity(new Intent(context,
					SystemConfigActivity.class));
			break;
		case R.id.mycenter_qiandao:
			dialog.setTitle("请稍后......");
			dialog.setMessage("签到中......");
			dialog.show();
			// Passing this as the callback routes the reply to OnSuccess or OnFailed below.
			new DoSignIn().doScene(this, AccountManager.getInstance().getUserid());
			break;
		case R.id.mycenter_shoucang:
			Intent intent = new Intent();
			intent.setClass(context, MyfavoriteActivity.class);
			context.startActivityForResult(intent, FavRequest);
			break;
		case R.id.mycenter_dingyue:
			context.startActivityForResult(new Intent(context,
					MyBookActivity.class), MyBook);
			break;
		case R.id.myfavorabel_btn :
			context.startActivity(new Intent().setClass(context, PrivilegeActivity.class));
			break;
		case R.id.mycenter_seckill_btn:
			context.startActivity(new Intent(context,
					MySeckillActivity.class));
			break;
		case R.id.mycenter_announce_btn : 
			context.startActivity(new Intent().setClass(context, MyAnnounceActivity.class));
			break;
		case R.id.mycenter_personconfig_button:
			// The extras hold values from the last successful profile fetch; before one succeeds
			// the four fields are still null.
			this.intent = new Intent();
			this.intent.putExtra("sex", sex);
			this.intent.putExtra("qq", QQ);
			this.intent.putExtra("phoneNum", phoneNum);
			this.intent.putExtra("nickname", nickName);
			this.intent.setClass(context, PersonConfigActivity.class);
			context.startActivityForResult(this.intent, PerConfRequest);
			break;
		case R.id.mycenter_changepassword:
			context.startActivity(new Intent(context,
					ChangePasswordActivity.class));
			break;
		case R.id.mycenter_logout:
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示信息");
			builder.setMessage("是否注销?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					AccountManager.getInstance().Logout();
					// Set before the tab switch, so the next profile load skips the image caches
					// and does not show the previous user's cached avatar.
					isforceload = true;
					tab.switchTab(0);
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.show();
			break;
		case R.id.top_title_back_ibtn:
			// There is no break here; control falls into default, which only breaks, so the effect
			// is the same.
			tab.switchTab(0);
		default:
			break;
		}
	}

	@Override
	public void viewLoad() {
		// Unlike the constructor, which fetches unconditionally, this refresh is skipped when no
		// user id is stored.
		if (!Util.IsEmpty(AccountManager.getInstance().getUserid())) {
			getinfor();
		}
	}

	private void getinfor() {
		new DoGetUserInforSecnes().doScene(this, AccountManager.getInstance().getUserid());
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		if (netScene instanceof DoSignIn) {
			dialog.dismiss();

			// Status -2 gets a network-settings hint; any other status shows the text held in the
			// static SignInItems.information.
			if (status == -2) {
				Toast.makeText(context, "请检查网络设置", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, SignInItems.information, Toast.LENGTH_SHORT).show();
			}
		}
		if (netScene instanceof DoGetUserInforSecnes) {
			// When the profile fetch fails, the label and avatar fall back to the values
			// AccountManager kept from the last successful fetch.
			username.setText("昵称:" + AccountManager.getInstance().getNickname());
			if (!Util.IsEmpty(AccountManager.getInstance().getUserImage())) {
				ImageLoader.getInstance().displayImage(AccountManager.getInstance().getUserImage(), photoView);
			}

		}
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {

		if (netScene instanceof DoSignIn) {
			dialog.dismiss();
			Toast.makeText(context, "签到成功!", Toast.LENGTH_SHORT).show();
			// A fresh profile fetch picks up the new check-in day count and points from the
			// server.
			getinfor();
		}
		if (netScene instanceof DoGetUserInforSecnes) {
			// Every read below uses items.get(0), so the reply must hold at least one entry.
			inforItems = (GetUserInforItems) data;
			// Storing these in AccountManager is what gives OnFailed something to show when a
			// later fetch fails.
			AccountManager.getInstance().setNickname(inforItems.items.get(0).nickname);
			AccountManager.getInstance().setUserImage(inforItems.items.get(0).photo);
			day.setText("已签到" + inforItems.items.get(0).checkdays + "天");
			checkday_point.setText("积分:  " + inforItems.items.get(0).userPonint + "分"); // 积分
			QQ = inforItems.items.get(0).QQ;
			phoneNum = inforItems.items.get(0).phoneNum;
			nickName = inforItems.items.get(0).nickname;
			AccountManager.getInstance().setSex(inforItems.items.get(0).sex);
			AccountManager.getInstance().setPhone(phoneNum);
			AccountManager.getInstance().setQQ(inforItems.items.get(0).QQ);

			Log.i("ljs", AccountManager.getInstance().getPhone());
			sex = inforItems.items.get(0).sex;
			// An empty nickname shows a placeholder instead of a blank label.
			if (!Util.IsEmpty(inforItems.items.get(0).nickname)) {
				username.setText("昵   称 :  " + inforItems.items.get(0).nickname);
			} else {
				username.setText("昵   称 :  未命名");
			}
			// With no photo address, no image request is made and photoView keeps whatever it
			// showed before.
			if (!Util.IsEmpty(inforItems.items.get(0).photo)) {
				if (isforceload) {
					// A forced load drops the cached copies first, so the picture comes from the server.
					MemoryCacheUtil.removeFromCache(inforItems.items.get(0).photo,
							ImageLoader.getInstance().getMemoryCache());
					DiscCacheUtil.removeFromCache(inforItems.items.get(0).photo,
							ImageLoader.getInstance().getDiscCache());
					ImageLoader.getInstance().displayImage(
							inforItems.items.get(0).photo, photoView);
					isforceload = false;
				} else {
					ImageLoader.getInstance().displayImage(
							inforItems.items.get(0).photo, photoView);
				}

			}
		}
	}

	private void MyDialog() {
		GalnovikDialog dialog = new GalnovikDialog(context, R.style.GalnovikDialog);

		dialog.SetGalnovikTitle("退出提示");

		dialog.SetGalnovikMainHint("是否退出?");
		dialog.SetGalnovikSecHint("点击退出注销登录!");

		dialog.SetGalnovikAgainBtnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("ljs", "click btnAgain");

			}
		});

		dialog.SetGalnovikBackBtnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("ljs", "click btnBack");

			}
		});
		dialog.show();
	}

}
