package com.galnovik.network;

import com.galnovik.model.BaseJsonItem;
import com.galnovik.tools.Util;
import com.galnovik.whh.BtAPP;

import org.json.JSONObject;

/**
 * A scene whose reply is one JSON object, read by a fresh item from CreateJsonItems on every run.
 * Status 1 goes to OnSuccess with the item; any other status goes to OnFailed with the item's info.
 */
public abstract class NomalJsonSceneBase extends NetSceneBase {

	protected abstract BaseJsonItem CreateJsonItems();

	@Override
	void OnResponse(String body) {
		JSONObject json;
		try {
			if (body.startsWith("\uFEFF"))
				body = body.substring(1);
			json = new JSONObject(body.trim());
		} catch (Exception e) {
			BtAPP.ReportError(targetUrl + "\n" + e.toString() + "\nresult:\n" + body);
			Deliver(false, null, -1, PARSE_ERROR);
			return;
		}
		BaseJsonItem item = CreateJsonItems();
		boolean ok;
		try {
			ok = item.CreateFromJson(json);
		} catch (RuntimeException e) {
			ok = false;
		}
		// A model may leave status 1 and report an error only through its return value.
		if (!ok)
			Deliver(false, null, -1, Util.IsEmpty(item.info) ? PARSE_ERROR : item.info);
		else if (item.status == 1)
			Deliver(true, item, 1, null);
		else
			Deliver(false, null, item.status, item.info);
	}
}
