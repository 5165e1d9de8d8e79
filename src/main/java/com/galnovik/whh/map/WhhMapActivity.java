/*
 * Every mode shares one MapItem with MyOverlay and MyLocationListener and starts the Baidu
 * LocationClient, whose fixes reach doMyLocationScene. In category mode, each fix after the
 * previous reply asks GetMapPointsScene for points, and OnSuccess replaces every marker. MyOverlay
 * turns a marker tap into pointClick, and a tap on the bubble starts the screen looked up in
 * Util.activity. Location mode only waits for a fix and returns it; one-place mode draws a single
 * marker and never requests points.
 */
package com.galnovik.whh.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galnovik.network.NetSceneBase;
import com.galnovik.network.OnSceneCallBack;
import com.galnovik.tools.Util;
import com.galnovik.whh.BaseActivity;
import com.galnovik.whh.R;

import java.util.ArrayList;

/**
 * The map, in one of three modes told apart by the extras:
 * "Location"=true: pick the user's location for a post; 确定 returns the String extras "address",
 * "latitude" and "longitude" with RESULT_OK.
 * "MapType" (comma-separated types): the points of those types near the user; a marker shows its
 * name, and a tap on the name opens its detail.
 * "typeInfo", "latitude", "longitude", "titleInfo", "idInfo": one place, centred.
 * The user's own location is shown in every mode.
 */
public class WhhMapActivity extends BaseActivity implements View.OnClickListener, OnSceneCallBack {

	/**
	 * Shared state: the map view, both overlays, the location client and its options, the last
	 * fix, the points and the tapped point.
	 */
	MapItem mapItem = new MapItem();
	MyLocationListener myListener;
	MapBelowView belowView;
	TextView title, nextText, markText;
	ImageButton back, next;
	LinearLayout mark;

	boolean isLocation;
	String mapType;
	/**
	 * Non-null only while a points request is in flight, so fixes arriving meanwhile start no
	 * second request.
	 */
	GetMapPointsScene scene;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_layout);
		Intent intent = getIntent();
		isLocation = intent.getBooleanExtra("Location", false);
		// Null outside category mode, which keeps doMyLocationScene and the bubble tap idle there.
		mapType = intent.getStringExtra("MapType");

		title = (TextView) findViewById(R.id.top_title_textview);
		back = (ImageButton) findViewById(R.id.top_title_back_ibtn);
		back.setOnClickListener(this);
		next = (ImageButton) findViewById(R.id.top_title_next_ibtn);
		nextText = (TextView) findViewById(R.id.top_title_next_text);
		mark = (LinearLayout) findViewById(R.id.map_mark_linear);
		mark.setOnClickListener(this);
		markText = (TextView) findViewById(R.id.map_mark_text);

		mapItem.mMapView = (MapView) findViewById(R.id.map_view);
		mapItem.myLocationOverlay = new MyLocationOverlay(mapItem.mMapView);
		mapItem.mMapView.getOverlays().add(mapItem.myLocationOverlay);
		mapItem.itemOverlay = new MyOverlay(null, mapItem.mMapView, mapItem, this);
		mapItem.mMapView.getOverlays().add(mapItem.itemOverlay);

		myListener = new MyLocationListener(mapItem, this);
		belowView = (MapBelowView) findViewById(R.id.map_below_view);
		belowView.setLocationListner(myListener);

		// Location mode is checked first, so "Location"=true wins even when MapType is also
		// present.
		if (isLocation) {
			title.setText("选择位置");
			nextText.setText("确定");
			// Only this mode registers the next button; in the other modes it is hidden.
			next.setOnClickListener(this);
		} else {
			next.setVisibility(View.GONE);
			if (mapType != null) {
				title.setText("地图");
			} else {
				// showOnePlace may call finish, but onCreate carries on, so the location client
				// below still starts and onDestroy stops it.
				showOnePlace(intent);
			}
		}

		mapItem.mLocationClient = new LocationClient(getApplicationContext());
		mapItem.mLocationClient.registerLocationListener(myListener);
		mapItem.locationOption.setOpenGps(true);
		// "all" asks for address text, which location mode returns through getAddrStr; bd09ll is
		// Baidu's latitude/longitude system, matching the map.
		mapItem.locationOption.setAddrType("all");
		mapItem.locationOption.setCoorType("bd09ll");
		mapItem.mLocationClient.setLocOption(mapItem.locationOption);
		// Fixes then arrive at myListener, which calls doMyLocationScene.
		mapItem.mLocationClient.start();
	}

	/**
	 * One marker at the given place, centred; location fixes then leave the centre alone. A place
	 * without coordinates (its detail has not loaded) is said and the map closes.
	 */
	private void showOnePlace(Intent intent) {
		if (Util.IsEmpty(intent.getStringExtra("latitude")) || Util.IsEmpty(intent.getStringExtra("longitude"))) {
			Toast.makeText(this, "暂无该地点的位置", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		title.setText(intent.getStringExtra("titleInfo"));
		mapItem.pointOneClick = mapItem.InitPointClickInfo();
		mapItem.pointOneClick.title = intent.getStringExtra("titleInfo");
		// GeoPoint takes micro-degrees: "39.91" becomes 39910000, and the int cast truncates any
		// further digits.
		mapItem.pointOneClick.point = new GeoPoint(
				(int) (Double.parseDouble(intent.getStringExtra("latitude")) * 1E6),
				(int) (Double.parseDouble(intent.getStringExtra("longitude")) * 1E6));
		mapItem.itemOverlay.addItem(new OverlayItem(mapItem.pointOneClick.point, mapItem.pointOneClick.title, ""));
		mapItem.mMapView.getController().setCenter(mapItem.pointOneClick.point);
		myListener.setFollowLocation(false);
		markText.setText(mapItem.pointOneClick.title);
		mark.setVisibility(View.VISIBLE);
	}

	/**
	 * Called by MyLocationListener on every fix: in the category mode, ask for the points near it.
	 */
	public void doMyLocationScene() {
		// Example: while a request is pending, a new fix returns here; once the reply clears
		// scene, the next fix asks again around the new position.
		if (mapType == null || scene != null)
			return;
		scene = new GetMapPointsScene();
		// "" + double writes each coordinate in Java's default decimal form.
		scene.doScene(this, mapType, "" + mapItem.location.getLatitude(), "" + mapItem.location.getLongitude());
	}

	/**
	 * Shows the name of the tapped marker; MyOverlay calls it after filling mapItem.pointClick.
	 */
	public void showMark() {
		markText.setText(mapItem.pointClick.title);
		mark.setVisibility(View.VISIBLE);
	}

	@Override
	public void OnSuccess(Object data, NetSceneBase netScene) {
		// Cleared first so later fixes may start the next request.
		scene = null;
		mapItem.mapDataItems = (GetBackPointsItems) data;
		// Rebuilt on each reply; old markers go before new ones are added in item order, keeping
		// each marker index equal to its item index for MyOverlay.onTap.
		mapItem.currentThemePoints = new ArrayList<GeoPoint>();
		mapItem.itemOverlay.removeAll();
		for (GetBackPointsItem item : mapItem.mapDataItems.items) {
			GeoPoint point = new GeoPoint((int) (Double.parseDouble(item.latitude) * 1E6),
					(int) (Double.parseDouble(item.longitude) * 1E6));
			mapItem.currentThemePoints.add(point);
			mapItem.itemOverlay.addItem(new OverlayItem(point, item.title, ""));
		}
		// Redraws the map so the new markers appear.
		mapItem.mMapView.refresh();
	}

	@Override
	public void OnFailed(int status, String info, NetSceneBase netScene) {
		scene = null;
		// A toast rather than a dialog, so the map stays usable and the next fix asks again.
		Toast.makeText(this, GetErrorInfo(status, info), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_title_back_ibtn:
			finish();
			break;
		case R.id.top_title_next_ibtn:
			// mapItem.location is null until the first fix; the user must tap again later.
			if (mapItem.location == null) {
				Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent data = new Intent();
			// A fix without address text returns "" rather than null.
			data.putExtra("address", mapItem.location.getAddrStr() == null ? "" : mapItem.location.getAddrStr());
			// Coordinates go back as Strings, as the caller reads them.
			data.putExtra("latitude", "" + mapItem.location.getLatitude());
			data.putExtra("longitude", "" + mapItem.location.getLongitude());
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.map_mark_linear:
			// A point opens the screen mapped to its type, or else to its parent type (hotel,
			// restaurant and shopping sub-types). The one-place bubble only names the place.
			if (mapType == null)
				return;
			MapItem.PointClickInfo p = mapItem.pointClick;
			// The key is the type as a String; for example, type 7 looks up "7".
			Class<?> target = Util.activity.get("" + p.type);
			Intent intent = new Intent(this, target != null ? target : Util.activity.get(p.pid));
			// The id and type go as Strings; TITLE is the point's own title and title is its
			// parent's.
			intent.putExtra("id", "" + p.id);
			intent.putExtra("TYPE", "" + p.type);
			intent.putExtra("TITLE", p.title);
			intent.putExtra("title", p.parent_title);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the fixes once the screen is gone, so the listener no longer touches this
		// activity.
		mapItem.mLocationClient.stop();
		super.onDestroy();
	}
}
