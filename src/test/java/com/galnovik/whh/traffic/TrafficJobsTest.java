/*
 * Exercises the traffic screens and the map under Robolectric against the local TestServer, which
 * setUp starts before every test. Most tests enter through traffic(), which builds MainActivity,
 * taps the home tile and picks a menu row, and Ui.next hands over each activity that the previous
 * one started. A few tests build the place detail, the restaurant list or the rental form directly
 * from intent extras. Assertions compare texts() output, which puts '|' after every field, so one
 * string checks several views in order. The map tests lean on the stub MapView's fixed zoom to
 * place their taps and on the whh.* properties that the stub location fix reads.
 */
package com.galnovik.whh.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.TestServer;
import com.galnovik.Ui;
import com.galnovik.btlistview.PullDownListView;
import com.galnovik.whh.MainActivity;
import com.galnovik.whh.R;
import com.galnovik.whh.announce.AnnounceRentActivity;
import com.galnovik.whh.home.theme.ThemeInfoActivity;
import com.galnovik.whh.map.WhhMapActivity;
import com.galnovik.whh.subpage.PublicSubPageActivity;
import com.galnovik.whh.traffic.bus.BusActivity;
import com.galnovik.whh.traffic.bus.details.BusDescribActivity;
import com.galnovik.whh.traffic.longdistancebus.LongDistanceBusActivity;
import com.galnovik.whh.traffic.other.OtherActivity;
import com.galnovik.whh.traffic.taxi.TaxiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs G1-G7: the traffic menu from the home tile, bus lines, nearby traffic services and the map. */
@RunWith(RobolectricTestRunner.class)
public class TrafficJobsTest {

	/**
	 * Runs before every test, because traffic() and restaurant() do not start the server
	 * themselves.
	 */
	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	/** Home tile 交通, then a row of the traffic menu. */
	private static <T extends Activity> T traffic(int row, Class<T> type) {
		// The row index picks the menu entry as the tests use it: 0 buses, 1 taxis, 2
		// long-distance, 3 other. The title check confirms that the traffic menu opened before a
		// row is clicked.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("msg", "").putExtra("status", 100)).setup().get();
		main.findViewById(R.id.relative_layout_traffic).performClick();
		TrafficActivity menu = Ui.next(main, TrafficActivity.class);
		assertEquals("交通出行", text(menu, R.id.top_title_textview));
		((ListView) menu.findViewById(R.id.traffic_listview)).performItemClick(null, row, row);
		return Ui.next(menu, type);
	}

	private static ListView lines(Activity a) {
		// The ListView is the container's first child, and both bus screens use this same
		// container id.
		return (ListView) ((ViewGroup) a.findViewById(R.id.traffic_bus_norefresh_normallistview)).getChildAt(0);
	}

	private static String row(ListView list, int i) {
		// The adapter is asked for a fresh view of item i instead of a laid-out child, so rows off
		// screen can be read too.
		return Ui.texts(list.getAdapter().getView(i, null, list));
	}

	private static ListView places(Activity a) {
		// mListView is the ListView that PullDownListView holds; both the taxi and the
		// other-services screens use the hotel_pulldown_listview id.
		return ((PullDownListView) a.findViewById(R.id.hotel_pulldown_listview)).mListView;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String texts(Activity a, int... ids) {
		StringBuilder out = new StringBuilder();
		for (int id : ids)
			out.append(text(a, id)).append('|');
		return out.toString();
	}

	/** The restaurant 老渔港海鲜馆 as the restaurant list opens it. */
	private static ThemeInfoActivity restaurant() {
		// The detail is built directly with the extras given here and without waiting; callers
		// wait for theme_location to learn that loading finished.
		return Robolectric.buildActivity(ThemeInfoActivity.class, new Intent().putExtra("id", "104").putExtra("TYPE", "4")
				.putExtra("TITLE", "老渔港海鲜馆").putExtra("title", "饭店")).setup().get();
	}

	/** G1: 公交车 lists the lines; a line shows its stops, times and fare, and "无" as interval reads 其他. */
	@Test
	public void busLinesAndOneLinesDetails() throws Exception {
		BusActivity buses = traffic(0, BusActivity.class);
		ListView list = lines(buses);
		// ListView.getCount includes footer views, so more than one item means at least one line
		// has arrived besides a loading footer.
		Ui.waitFor(() -> list.getCount() > 1);
		assertEquals("1路公交车\n火车站\n人民医院\n", row(list, 0));
		// Position 9 is the tenth line, 10路, as the title check below shows.
		list.performItemClick(null, 9, 9);
		BusDescribActivity line = Ui.next(buses, BusDescribActivity.class);
		Ui.waitFor(() -> text(line, R.id.driveCicuit).length() > 0);
		assertEquals("10路公交车|火车站|体育馆|6:00-19:00|其他|1元|火车站-新华路-体育馆|0317-5200001|城市公交公司|",
				texts(line, R.id.top_title_textview, R.id.from, R.id.destination, R.id.departureTime, R.id.interval,
						R.id.price, R.id.driveCicuit, R.id.phoneNum, R.id.company));
	}

	/** The bus list's 11 lines: the second page brings the last one, says so, and paging stops. */
	@Test
	public void busListEndsOnItsLastPage() throws Exception {
		BusActivity buses = traffic(0, BusActivity.class);
		ListView list = lines(buses);
		Ui.waitFor(() -> {
			// Each poll scrolls to the last item, which makes the list ask for its next page. The
			// loop ends when 11 rows, not counting footers, are listed.
			list.setSelection(list.getCount() - 1);
			return list.getCount() - list.getFooterViewsCount() == 11;
		});
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Data_Loading_Finished),
				ShadowToast.getTextOfLatestToast());
		// The footer is gone after the last page, which is what stops further paging.
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("11路公交车\n海滨公园\n开发区\n", row(list, 10));
	}

	/** G2: 出租车 lists the taxi companies near the user; one opens with its number. */
	@Test
	public void taxiCompanies() throws Exception {
		TaxiActivity taxis = traffic(1, TaxiActivity.class);
		ListView list = places(taxis);
		Ui.waitFor(() -> Ui.texts(list).contains("海滨出租车公司"));
		assertEquals("出租车", text(taxis, R.id.top_title_textview));
		list.performItemClick(null, 1, 1);
		ThemeInfoActivity taxi = Ui.next(taxis, ThemeInfoActivity.class);
		Ui.waitFor(() -> text(taxi, R.id.theme_phone).length() > 0);
		assertEquals("海滨出租车公司|0317-5100023|", texts(taxi, R.id.theme_name, R.id.theme_phone));
	}

	/** G3: 长途汽车 lists the long-distance lines; one shows its route, interval and fare. */
	@Test
	public void longDistanceBusLines() throws Exception {
		LongDistanceBusActivity buses = traffic(2, LongDistanceBusActivity.class);
		ListView list = lines(buses);
		// Rows arrive after the page opens, so the wait looks for one line's text among all of the
		// list's texts.
		Ui.waitFor(() -> Ui.texts(list).contains("黄骅-沧州\n"));
		// The long-distance screen uses the same list view as the city buses, so this makes sure
		// no city line such as 1路 is listed.
		assertFalse(Ui.texts(list).contains("1路"));
		list.performItemClick(null, 0, 0);
		BusDescribActivity line = Ui.next(buses, BusDescribActivity.class);
		Ui.waitFor(() -> text(line, R.id.driveCicuit).length() > 0);
		assertEquals("黄骅-沧州|黄骅汽车站|沧州汽车站|30分钟|25元|", texts(line, R.id.top_title_textview, R.id.from,
				R.id.destination, R.id.interval, R.id.price));
	}

	/** G4: 其他 lists the other traffic services near the user; one opens with its address. */
	@Test
	public void otherTrafficServices() throws Exception {
		OtherActivity others = traffic(3, OtherActivity.class);
		ListView list = places(others);
		Ui.waitFor(() -> Ui.texts(list).contains("平安驾校"));
		list.performItemClick(null, 1, 1);
		ThemeInfoActivity place = Ui.next(others, ThemeInfoActivity.class);
		Ui.waitFor(() -> text(place, R.id.theme_location).length() > 0);
		assertEquals("汽车站售票处|车站路1号|", texts(place, R.id.theme_name, R.id.theme_location));
	}

	/** G5: a detail's title bar opens the map on that one place, named in its bubble. */
	@Test
	public void onePlaceOnTheMap() throws Exception {
		ThemeInfoActivity place = restaurant();
		Ui.waitFor(() -> text(place, R.id.theme_location).length() > 0);
		// Robolectric reports an active network unless a test clears it, as noMapWithoutNetwork
		// does.
		assertEquals(View.VISIBLE, place.findViewById(R.id.top_title_image_map).getVisibility());
		// The tap goes to the whole title bar, not just the map icon.
		place.findViewById(R.id.top_title_linear).performClick();
		WhhMapActivity map = Ui.next(place, WhhMapActivity.class);
		// With one place mapped, both the title and the bubble show its name.
		assertEquals("老渔港海鲜馆|老渔港海鲜馆|", texts(map, R.id.top_title_textview, R.id.map_mark_text));
		assertEquals(View.VISIBLE, map.findViewById(R.id.map_mark_linear).getVisibility());
	}

	/** Without a network the detail hides the map icon and its title bar no longer takes taps. */
	@Test
	public void noMapWithoutNetwork() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The network is cleared before the activity is built, so the screen sees no network from
		// its very start.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ThemeInfoActivity place = restaurant();
		// Checked at once with no wait, since this is decided when the screen is built.
		assertEquals(View.GONE, place.findViewById(R.id.top_title_image_map).getVisibility());
		assertFalse(place.findViewById(R.id.top_title_linear).isClickable());
	}

	/** G6: the restaurant list's map marks the restaurants near the fix; a tap on one (0.0065° E, 0.001° N of the
	 * centre, zoom 12) names it and the name opens it. */
	@Test
	public void nearbyRestaurantsOnTheMap() throws Exception {
		PublicSubPageActivity restaurants = Robolectric.buildActivity(PublicSubPageActivity.class,
				new Intent().putExtra("id", 4)).setup().get();
		restaurants.findViewById(R.id.top_title_image_map).performClick();
		WhhMapActivity map = Ui.next(restaurants, WhhMapActivity.class);
		View view = map.findViewById(R.id.map_view);
		// Pixels per degree at the stub MapView's zoom 12: 256 × 4096 / 360 ≈ 2912.7.
		double perDegree = 256 * 4096 / 360.0;
		// The tap is repeated on every poll because markers exist only once the fix and the nearby
		// list are in; until then the stub finds no marker under the tap.
		Ui.waitFor(() -> {
			// 0.0065° east gives x = width/2 + 0.0065 × 2912.7 ≈ width/2 + 18.9, and 0.001° north
			// gives y ≈ height/2 − 2.9, because screen y grows downward.
			float x = (float) (view.getWidth() / 2 + 0.0065 * perDegree), y = (float) (view.getHeight() / 2 - 0.001 * perDegree);
			long now = SystemClock.uptimeMillis();
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			// The stub MapView acts only on ACTION_UP; the DOWN before it makes a complete
			// gesture.
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
			return map.findViewById(R.id.map_mark_linear).getVisibility() == View.VISIBLE;
		});
		// Unlike the single place in onePlaceOnTheMap, the title stays 地图 while the bubble names
		// the restaurant that was tapped.
		assertEquals("地图|老渔港海鲜馆|", texts(map, R.id.top_title_textview, R.id.map_mark_text));
		map.findViewById(R.id.map_mark_linear).performClick();
		ThemeInfoActivity place = Ui.next(map, ThemeInfoActivity.class);
		Ui.waitFor(() -> text(place, R.id.theme_location).length() > 0);
		assertEquals("家常菜|老渔港海鲜馆|渤海路55号|", texts(place, R.id.top_title_textview, R.id.theme_name, R.id.theme_location));
	}

	/** G7: the rental form's map button picks the user's location, which fills the address. */
	@Test
	public void pickLocationForAPost() throws Exception {
		AnnounceRentActivity rent = Robolectric.buildActivity(AnnounceRentActivity.class).setup().get();
		rent.findViewById(R.id.announce_rent_add_btn).performClick();
		WhhMapActivity map = Ui.next(rent, WhhMapActivity.class);
		assertEquals("选择位置|确定|", texts(map, R.id.top_title_textview, R.id.top_title_next_text));
		// 确定 is pressed on every poll until the map finishes, since the stub's location fix is
		// posted to the main looper and may arrive after the first press.
		Ui.waitFor(() -> {
			map.findViewById(R.id.top_title_next_ibtn).performClick();
			return map.isFinishing();
		});
		// The map was not started through a controller, so its result is handed back to the form
		// by hand, together with the intent that started it.
		shadowOf(rent).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		// whh.addr is read with the same default as in the stub LocationClient's fix, so setting
		// the property for a run changes both sides alike.
		assertEquals(System.getProperty("whh.addr", "河北省沧州市黄骅市"), text(rent, R.id.announce_rent_add));
	}
}
