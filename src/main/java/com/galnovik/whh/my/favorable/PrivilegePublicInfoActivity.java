/*
 * Shows the detail of one ticket. onCreate picks the title from the "type" extra and starts the
 * first load through OnRetryClick, which the LoadingHelper also uses for retries. The scene's
 * reply lands in OnSuccess or OnFailed on this activity. OnSuccess fills the image, name, contact,
 * a tappable phone, the ticket number, the HTML content and a status stamp.
 */
package com.galnovik.whh.my.favorable;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.account.AccountManager;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.ui.view.LoadingHelper;
import com.galnovik.ui.view.LoadingListener;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.my.DoGetMySeckillInfoScene;
import com.galnovik.whh.my.GetMySeckillInfoItems;
import com.galnovik.whh.my.MyListHelper;
import com.galnovik.whh.my.MySeckillInfoItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One of the user's tickets (a claimed coupon or a seckill win) by its "id". "type" 1 coupon,
 * 2 seckill, 3 VIP card names the screen.
 */
public class PrivilegePublicInfoActivity extends BaseActivity implements
		OnSceneCallBack, LoadingListener {
	LoadingHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.privilege_public_info_layout);
		// type must be 1 to 3 and is shifted to an array index; for example 2 picks index 1, 秒杀. A
		// missing extra counts as 1.
		MyListHelper.InitTitle(this, new String[] { "优惠券", "秒杀", "会员卡" }[getIntent()
				.getIntExtra("type", 1) - 1]);
		helper = new LoadingHelper(this, findViewById(R.id.prompt_linear));
		helper.SetListener(this);
		OnRetryClick();
	}

	@Override
	public void OnRetryClick() {
		// The loading state is shown before every request, so a retry after an error starts from
		// the same view.
		helper.ShowLoading();
		new DoGetMySeckillInfoScene().doscene(this, getIntent().getStringExtra("id"),
				AccountManager.getInstance().getUserid());
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		// Shows the error text in the helper's view; the helper holds this activity as its
		// listener for OnRetryClick.
		helper.ShowErrorInfo(GetErrorInfo(status, info));
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		helper.Hide();
		final MySeckillInfoItem item = ((GetMySeckillInfoItems) data).item;
		// The image is set only when the reply has at least one URL; otherwise the layout's image
		// stays.
		if (item.arrayList.size() > 0) {
			ImageLoader.getInstance().displayImage(item.arrayList.get(0),
					(ImageView) findViewById(R.id.privilege_info_image));
		}
		((TextView) findViewById(R.id.privilege_info_name)).setText(item.title);
		((TextView) findViewById(R.id.privilege_info_linker)).setText("联系人:" + item.linker);
		TextView phone = (TextView) findViewById(R.id.privilege_info_phone);
		phone.setText("电话:" + item.phone);
		// item is final, so the listener dials the phone from this reply.
		phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.AlterPhone(PrivilegePublicInfoActivity.this, item.phone);
			}
		});
		((TextView) findViewById(R.id.privilege_info_num)).setText("券号:" + item.id);
		((TextView) findViewById(R.id.privilege_info_content)).setText(Html.fromHtml(item.info));
		// seckill_status: 1 used, 2 expired, otherwise still valid.
		((ImageView) findViewById(R.id.privilege_ishas_use)).setImageResource("1"
				.equals(item.state) ? R.drawable.has_use : "2".equals(item.state)
				? R.drawable.has_dateout : R.drawable.no_use);
	}
}
