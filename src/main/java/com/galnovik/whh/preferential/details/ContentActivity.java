/*
 * Shows the detail page of one preferential item (coupon, seckill or membership card) chosen by
 * the "TYPE" and "id" intent extras, loads it over the network, and lets the user save it, claim a
 * coupon, join a seckill, call the contact, view pictures or share. onCreate binds the title bar
 * and buttons before init reads the extras and starts the detail request. All network scenes
 * report to the single callBack field, which tells replies apart by the scene's class and fills
 * the detail field that most click handlers need. The HasGet and HasEmpty flags, set from replies,
 * turn later claim taps into toasts instead of requests.
 */
package com.galnovik.whh.preferential.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovik.account.AccountManager;
import com.galnovik.logic.PostSaveScene;
import com.galnovik.model.SeckillItems;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.picture.flow.PictureViewActivity;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.my.LoginActivity;
import com.galnovik.whh.my.PersonConfigActivity;
import com.galnovik.whh.my.favorable.PrivilegePublicInfoActivity;
import com.galnovik.whh.share.ShareActivity;
import com.galnovik.whh.share.ShareWindows;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves as click listener for its own views and for the share window's button ids, and as
 * LoadingListener so the loading view's retry reaches OnRetryClick.
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener,
		LoadingListener {

	GetContentDetailScene scene;
	ProgressDialog progressDialog;
	AlertDialog.Builder builder;
	LoadingHelper loadingHelper;
	ContentInfo detail;
	Button button_seckill;
	TextView seckillNumber;
	TextView textView_datastart;
	TextView textView_dataend;
	TextView textView_linkuser;
	TextView textView_phone;
	TextView textView_content;
	ImageView flow;
	TextView title;
	TextView titleCenter;
	ImageButton back;
	ImageButton next;
	RelativeLayout layout;
	TextView nextText;
	ImageView map;
	Button button_get;
	ShareWindows windows;
	String type;
	/**
	 * True once the coupon is known to be claimed, either from is_coupon "1" in the detail or from
	 * a successful claim reply.
	 */
	boolean HasGet;
	/**
	 * True once the coupons are known to be sold out, from a remaining count of 0 or from the
	 * sold-out failure message.
	 */
	boolean HasEmpty;
	boolean isSeckill;
	SeckillItems items;

	/**
	 * Launching intent, set in init and again on retry; onActivityResult reads its "id" extra, so
	 * it must be set before a login result arrives.
	 */
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, otherwise the
		// call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.preferential_leirong_layout);
		// titleInit must run first because init uses layout, button_seckill, titleCenter and
		// button_get, which are looked up there.
		titleInit();
		init();
	}

	private void titleInit() {
		titleCenter = (TextView) findViewById(R.id.top_title_textview);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		next.setOnClickListener(this);
		nextText = (TextView) findViewById(R.id.top_title_next_text);
		nextText.setText("收藏");
		map = (ImageView) findViewById(R.id.top_title_image_map);
		map.setVisibility(View.GONE);
		map.setOnClickListener(this);
		button_seckill = (Button) findViewById(R.id.seckill_button);
		button_seckill.setOnClickListener(this);
		seckillNumber = (TextView) findViewById(R.id.seckill_number);
		// The Tencent, Sina and cancel button ids of this window are handled in onClick below.
		windows = new ShareWindows(this, this, 1);
		layout = (RelativeLayout) findViewById(R.id.preferential_leirong_linearlaout);
		// This listener replaces the one set on next a few lines above, and onClick has no case
		// for next. A logged-in tap saves the item under the user id, the "id" extra and type.
		// Otherwise the tap shows a toast and opens LoginActivity.
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AccountManager.getInstance().IsLogin()) {

					PostSaveScene save = new PostSaveScene();

					Intent intent = getIntent();
					save.doScene(new OnSceneCallBack() {
						@Override
						public void OnSuccess(Object data,
								NetSceneBase netScene) {
							Toast.makeText(ContentActivity.this,
									R.string.Save_Success, Toast.LENGTH_SHORT)
									.show();
						}

						@Override
						public void OnFailed(int status, String info,
								NetSceneBase netScene) {
							Toast.makeText(ContentActivity.this, info,
									Toast.LENGTH_SHORT).show();
						}
					}, AccountManager.getInstance().getUserid(),
							intent.getStringExtra("id"), type);

				} else {
					Toast.makeText(ContentActivity.this,
							R.string.No_Login_Save, Toast.LENGTH_SHORT).show();
					startActivity(new Intent(ContentActivity.this,
							LoginActivity.class));
				}
			}
		});
		button_get = (Button) findViewById(R.id.preferential_content_get_btn);
		button_get.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
	}

	public void init() {
		intent = getIntent();

		// The seckill section stays visible only when "isSeckill" is true, and its button is
		// hidden when "isHasGetSeckill" says the user already took part.
		if (!intent.getBooleanExtra("isSeckill", false)) {
			layout.setVisibility(View.GONE);
		}
		if (intent.getBooleanExtra("isHasGetSeckill", false)) {
			button_seckill.setVisibility(View.GONE);
		}
		loadingHelper = new LoadingHelper(this,
				findViewById(R.id.prompt_linear));
		loadingHelper.SetListener(this);
		flow = (ImageView) findViewById(R.id.content_view_flipper);
		flow.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		type = intent.getStringExtra("TYPE");
		// Without a TYPE extra nothing is loaded and the detail text views below stay unbound. A
		// TYPE that is not numeric makes parseInt throw.
		if (!Util.IsEmpty(type)) {
			// Only type 25 shows the claim button. Types 26 and 27 only change the centre title,
			// and any other number keeps the default title but still loads.
			if (Integer.parseInt(type) == 25)// 优惠券
			{
				titleCenter.setText("优惠券");
				button_get.setVisibility(View.VISIBLE);
			} else if (Integer.parseInt(type) == 26)// 秒杀
			{
				titleCenter.setText("秒杀");
			} else if (Integer.parseInt(type) == 27)// 会员卡
			{
				titleCenter.setText("会员卡");
			}

			// These views are bound only in this branch, and the success callback writes to them.
			textView_datastart = (TextView) findViewById(R.id.preferential_leirong_startdata_text_null);

			textView_dataend = (TextView) findViewById(R.id.preferential_leirong_enddata_text_null);

			textView_linkuser = (TextView) findViewById(R.id.preferential_linkuser_text_null);

			textView_phone = (TextView) findViewById(R.id.preferential_phonenumber_null);
			textView_phone.setOnClickListener(this);
			textView_content = (TextView) findViewById(R.id.preferential_content_null);
			loadingHelper.ShowLoading();
			scene = new GetContentDetailScene();
			Getdata();
		}

	}

	private void Getdata() {
		// Coupons go through doCouponScene with the "id" extra and the type "25", passing the user
		// id or "0" when no one is logged in. Every other type sets the id on the scene and calls
		// doScene.
		if (Integer.parseInt(type) == 25) {
			if (isLogin()) {

				scene.doCouponScene(callBack, intent.getStringExtra("id"), "25",
						AccountManager.getInstance().getUserid());
			} else {
				scene.doCouponScene(callBack, intent.getStringExtra("id"), "25",
						"0");
			}
		} else {
			scene.setId(intent.getStringExtra("id"));
			scene.doScene(callBack);
		}

	}

	/**
	 * Logged in here means only that the stored user id is non-empty.
	 */
	private boolean isLogin() {
		return !Util.IsEmpty(AccountManager.getInstance().getUserid());
	}

	/**
	 * Shared by the detail, seckill and coupon scenes, and by the reloads from retry and from the
	 * login result. Each branch dismisses its own progress dialog or loading view.
	 */
	OnSceneCallBack callBack = new OnSceneCallBack() {

		@Override
		public void OnSuccess(Object data, NetSceneBase netScene) {
			if (netScene instanceof GetContentDetailScene) {
				// detail is set only here. The seckill, phone, picture, coupon and share handlers
				// all read it, so they depend on this success having arrived.
				detail = ((ContentInfos) data).item;
				title.setText(detail.title);
				if (intent.getBooleanExtra("isSeckill", true)) {
					seckillNumber.setText("剩余秒杀:   " + detail.seckillNumber);
				}
				textView_datastart.setText(detail.start);
				textView_dataend.setText(detail.end);
				textView_phone.setText(Html.fromHtml("<u>" + detail.phone
						+ "</u>"));
				textView_linkuser.setText(Html.fromHtml(detail.linkuser));
				textView_content.setText(Html.fromHtml(detail.discountinfo));
				loadingHelper.Hide();
				// Only the first picture is shown. With an empty list the image view keeps its
				// layout content.
				if (detail.picarray.size() != 0) {
					ImageLoader.getInstance().displayImage(detail.picarray.get(0),
							flow);
				}
				// The claim button state is chosen in order: claimed, then ended, then sold out.
				// For example, is_coupon "1" with a logged-in user shows "已领取" and sets HasGet
				// even if the item has also ended. The ended case sets no flag, because the claim
				// handler calls isFinish itself.
				if (!Util.IsEmpty(detail.is_coupon)) {
					if (detail.is_coupon.equals("1") && isLogin()) {
						button_get
								.setBackgroundResource(R.drawable.has_get_preferential_btn_select);
						button_get.setText("已领取");
						HasGet = true;
					} else if (isFinish() && isLogin()) {
						button_get
								.setBackgroundResource(R.drawable.has_get_preferential_btn_select);
						button_get.setText("已结束");
					} else {
						if (!Util.IsEmpty(detail.seckillNumber)) {
							if (Util.IsEmpty(detail.seckillNumber))
								button_seckill.setVisibility(View.GONE);
							// A remaining count of exactly 0 with a logged-in user marks the
							// coupon sold out, sets HasEmpty and hides the seckill button.
							if (Integer.parseInt(detail.seckillNumber) == 0
									&& isLogin()) {
								button_get
										.setBackgroundResource(R.drawable.has_get_preferential_btn_select);
								button_get.setText("优惠券已被抢购完毕");
								HasEmpty = true;
								button_seckill.setVisibility(View.GONE);
							}
						}
					}
				}
			} else if (netScene instanceof DoSeckillScenes) {
				// Kept in the field so the positive button, tapped later, can show the remaining
				// KillNumber from this reply.
				items = (SeckillItems) data;
				progressDialog.dismiss();
				builder = new AlertDialog.Builder(ContentActivity.this);
				builder.setTitle("秒杀提示");
				builder.setMessage("秒杀成功!凭借当前昵称"
						+ AccountManager.getInstance().getNickname()
						+ "和个人中心我的秒杀中的秒杀券去领取秒杀的奖励");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						seckillNumber.setText("剩余秒杀:   " + items.KillNumber);
					}
				});
				builder.setNegativeButton("分享", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						windows.showAtLocation(
								(View) findViewById(R.id.preferential_leirong_layout),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
				builder.show();

			} else if (netScene instanceof DoGetCouponScene) {
				// The claimed coupon's id is passed to PrivilegePublicInfoActivity with type 1 if
				// the user chooses to view it.
				final GetCouPonItems items = (GetCouPonItems) data;
				button_get
						.setBackgroundResource(R.drawable.has_get_prefefential_selecotr);
				button_get.setText("已领取!");
				progressDialog.dismiss();
				HasGet = true;

				AlertDialog.Builder builder = new AlertDialog.Builder(
						ContentActivity.this);
				builder.setTitle("领取成功!");
				builder.setMessage("是否查看此优惠券?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.putExtra("id", items.id);
						intent.putExtra("type", 1);
						intent.setClass(ContentActivity.this,
								PrivilegePublicInfoActivity.class);
						ContentActivity.this.startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();
			}
		}

		@Override
		public void OnFailed(int status, String info, NetSceneBase netScene) {
			if (netScene instanceof DoSeckillScenes) {
				progressDialog.dismiss();
				// Status 0 shows the server's info in a dialog that still offers sharing. Any
				// other status goes to ErrorAlert.
				if (status == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(ContentActivity.this);
					builder.setTitle("提示");
					builder.setMessage(info);
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					builder.setNegativeButton("分享", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							windows.showAtLocation((View) findViewById(R.id.preferential_leirong_layout),
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						}
					});

					builder.show();

				} else {
					ErrorAlert(status, info);
				}
			} else if (netScene instanceof DoGetCouponScene) {
				progressDialog.dismiss();
				// Status -2 gets a fixed network message. Sold-out is recognised only when info
				// equals this exact text, after which later claim taps toast instead of
				// requesting.
				if (status == -2) {
					ShowToast("请检查网络设置!");
				} else {
					ShowToast(info);
				}
				if (info.equals("电子优惠券已被抢购完毕!")) {
					button_get
							.setBackgroundResource(R.drawable.has_get_prefefential_selecotr);
					button_get.setText("已被抢购完毕");
					HasEmpty = true;

				}

			} else {
				// This branch covers failures of the detail load. The loading view shows an error,
				// and its retry calls OnRetryClick.
				if (status == -2) {
					loadingHelper.ShowError();
				} else {
					loadingHelper.ShowErrorInfo(info);
				}
			}
		}
	};

	private void ShowToast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		// i is only used by the map case.
		Intent i = null;
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;

		// The map icon is hidden in titleInit, so this case runs only if something makes it
		// visible.
		case R.id.top_title_image_map:
			i = new Intent(this, WhhMapActivity.class);
			i.putExtra("MapType", SearchType.PREFERENTIAL);
			startActivity(i);
			break;

		case R.id.seckill_button:
			// Seckill requires a user id, then a loaded detail and a phone number, then a start
			// time that has passed, then the user's confirmation.
			if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ContentActivity.this);
				builder.setTitle("跳转提示");
				builder.setMessage("您尚未登录,是否跳转到登录界面?");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(ContentActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();
			} else if (detail != null) {
				// A stored phone number is required before a seckill. Without one the user is sent
				// to PersonConfigActivity.
				if (Util.IsEmpty(AccountManager.getInstance().getPhone())) {
					ShowToast("请先完善资料");
					startActivity(new Intent().setClass(ContentActivity.this,
							PersonConfigActivity.class));
				} else {
					// Times use the pattern yyyy-MM-dd HH:mm:ss in the default time zone. If
					// detail.start does not parse, the start check is skipped and the confirmation
					// is still shown.
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date date_now = new Date(System.currentTimeMillis());
					Date date_start;
					try {
						date_start = dateFormat.parse(detail.start);
						// If now is earlier than the start time, a "not started" notice is shown
						// and the handler returns before the confirmation dialog.
						if (date_now.getTime() < date_start.getTime()) {

							AlertDialog.Builder builder = new AlertDialog.Builder(
									ContentActivity.this);
							builder.setTitle("秒杀提示");
							builder.setMessage("秒杀尚未开始");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}

									});
							builder.show();
							return;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(ContentActivity.this);
					builder.setTitle("秒杀提示");

					builder.setMessage("尊敬的"
							+ AccountManager.getInstance().getNickname()
							+ ",您是否确认参加该秒杀活动?");

					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									// The progress dialog shown here is dismissed by callBack in
									// both the success and the failure branch for DoSeckillScenes.
									progressDialog.setTitle("请稍后......");
									progressDialog.setMessage("努力秒杀中......");
									progressDialog.show();
									getseckilldata();
								}
							});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					builder.show();
				}

			}
			break;
		case R.id.preferential_phonenumber_null:
			// The number is dialled if any one of the three checks accepts it, once the detail has
			// loaded.
			if (detail == null) {
				break;
			}
			if (Util.CheckPhone(detail.phone) || Util.isPhone(detail.phone)
					|| Util.isPhoneNumberValid(detail.phone)) // 电话号码正确
			{
				Util.AlterPhone(this, detail.phone);
			} else {
				Toast.makeText(this, R.string.NO_PHONE_NUMBER,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.preferential_content_get_btn: {
			// Without a user id the dialog offers login. Its confirm button starts LoginActivity
			// with the couPonLogin request code, so a successful login reloads the coupon state in
			// onActivityResult.
			if (Util.IsEmpty(AccountManager.getInstance().getUserid())) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("领取提示");
				dialog.setMessage("未登录!是否登录?");
				dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivityForResult(
								new Intent().setClass(ContentActivity.this,
										LoginActivity.class), couPonLogin);
					}
				});
				dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				dialog.show();
			} else if (detail != null) {
				// The outer test passes when a phone number exists or any blocking condition
				// holds. The blocking conditions are then checked in order: claimed, ended, sold
				// out. For example, with no phone number but HasGet true the user gets "已成功领取此券!"
				// rather than the profile prompt. A claim request goes out only when a phone
				// number exists and none of the conditions holds.
				if (!Util.IsEmpty(AccountManager.getInstance().getPhone())
						|| HasGet || isFinish() || HasEmpty) {
					if (HasGet) {
						ShowToast("已成功领取此券!");
						return;
					} else if (isFinish()) {
						ShowToast("活动已结束!");
						return;
					}
					if (HasEmpty) {
						ShowToast("优惠券已被抢购完毕!");
						return;
					}
					progressDialog.setTitle("请稍后....");
					progressDialog.setMessage("获取优惠券中....");
					progressDialog.show();
					GetcouPon();
				} else {
					ShowToast("请先完善资料");
					startActivity(new Intent().setClass(ContentActivity.this,
							PersonConfigActivity.class));
				}
			}
		}
			break;

		case R.id.content_view_flipper: {
			if (detail == null) {
				break;
			}
			Intent intent = new Intent(this, PictureViewActivity.class);
			// The whole picture list is handed to PictureViewActivity under "pic".
			intent.putStringArrayListExtra("pic", detail.picarray);
			startActivity(intent);
		}
			break;

		case R.id.share_window_layout_tencent_btn:

			share(Tencent);
			break;
		case R.id.share_window_layout_sina_btn:
			share(Sina);
			break;
		case R.id.share_window_layout_cance_btn:
			// dismiss the share window after a short delay
			new Handler().postDelayed(new Runnable() {
				public void run() {
					windows.dismiss();
				}
			}, 100);
			break;
		}
	}

	/**
	 * Reads detail.id, so it is called only from the branch that has checked detail is non-null.
	 * The reply arrives in callBack's DoGetCouponScene branch.
	 */
	private void GetcouPon() {
		DoGetCouponScene scene = new DoGetCouponScene();

		scene.doScenes(callBack, AccountManager.getInstance().getUserid(),
				detail.id);
	}

	/**
	 * These values are passed unchanged as the "type" extra to ShareActivity.
	 */
	int Tencent = 0;
	int Sina = 1;

	@Override
	public void OnRetryClick() {
		// Rebuilds the scene and requests the detail again as the first load did.
		intent = getIntent();
		loadingHelper.ShowLoading();
		scene = new GetContentDetailScene();
		Getdata();
	}

	/**
	 * Runs from the seckill confirmation dialog, which is reachable only after detail has loaded.
	 * The reply reaches callBack's DoSeckillScenes branch.
	 */
	private void getseckilldata() {
		DoSeckillScenes scenes = new DoSeckillScenes();
		scenes.doScenes(callBack, AccountManager.getInstance().getUserid(),
				detail.id);
	}

	/**
	 * After a 10 ms delay the window closes, and ShareActivity opens with the title and first
	 * picture URL (null for an item without pictures), tagged "seckill".
	 */
	private void share(final int type) {
		// The Runnable reads detail when it runs. The share window opens from the seckill reply
		// dialogs, which can only follow a loaded detail.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				windows.dismiss();
				startActivity(new Intent().putExtra("title", detail.title)
						.putExtra("imageurl", detail.picarray.size() != 0 ? detail.picarray.get(0) : null)
						.putExtra("type", type).putExtra("name", "seckill")
						.setClass(ContentActivity.this, ShareActivity.class));
				overridePendingTransition(R.anim.sharelayout_down_in,
						R.anim.sharelayout_no_anim);
			}
		}, 10);

	}

	/**
	 * Returns true only when detail.end parses and lies strictly before now. An unparseable end date
	 * counts as not finished.
	 */
	private boolean isFinish() {
		// Same pattern and time-zone handling as the start-time check in onClick.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date_now = new Date(System.currentTimeMillis());
		try {
			// Reads detail.end, so callers reach this only after detail is assigned: in the
			// success callback or behind a non-null check in onClick.
			Date date_end = dateFormat.parse(detail.end);
			if (date_end.getTime() < date_now.getTime()) {
				return true;
			}
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Request code for the login started from the claim button's dialog.
	 */
	int couPonLogin = 900;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Only after a successful login from the claim button, the coupon detail is requested
			// again with the new user id. The reply goes through the detail branch of callBack,
			// which refreshes the fields and the claim button state.
			if (requestCode == couPonLogin) {
				GetContentDetailScene scene = new GetContentDetailScene();
				scene.doCouponScene(callBack, intent.getStringExtra("id"),
						"25", AccountManager.getInstance().getUserid());
			}
		}
	}

}
