/*
 * Sends a new order to Data/OrdersAdd, passing the customer name, user, company, phone, count,
 * check date, demand text and type as query values; the reply is read into a NoReturnItems.
 */
package com.galnovik.logic;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.model.NoReturnItems;
import com.galnovik.network.NomalJsonSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.tools.Log;

public class OrdersAddScene extends NomalJsonSceneBase {

	public static final String TAG = "OrdersAddScene";

	public void doScene(OnSceneCallBack callback, String username, String userid, String companyid,
			String phone, String num, String checkdate, String demand, int type) {
		SetCallBack(callback);
		// All values go through string joining, so an int type of 2 becomes "2" and any null
		// String argument becomes "null".
		targetUrl = UrlFactory.GetUrl("Data", "OrdersAdd",
				"username", "" + username,
				"userid", "" + userid,
				"companyid", "" + companyid,
				"phone", "" + phone, 
				"num", "" + num,
				"checkdate", "" + checkdate,
				"demand", "" + demand,
				"type", "" + type);
		ThreadPoolUtils.execute(OrdersAddScene.this);
		Log.e(TAG, targetUrl);
	}

	@Override
	protected BaseJsonItem CreateJsonItems() {
		return new NoReturnItems();
	}

}
