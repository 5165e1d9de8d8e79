/*
 * Reuses the city bus screen with three changes: the title, a row adapter that shows each line's
 * own name, and a scene that asks for the long-distance type. Search uses the same type, and
 * tapping a row opens the line's detail with its id and name.
 */
package com.galnovik.whh.traffic.longdistancebus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnovik.network.ThreadPoolUtils;
import com.galnovik.network.UrlFactory;
import com.galnovik.normallist.NormalListScene;
import com.galnovik.whh.R;
import com.galnovik.whh.SearchType;
import com.galnovik.whh.search.SearchActivity;
import com.galnovik.whh.traffic.bus.BusActivity;
import com.galnovik.whh.traffic.bus.BusInfo;
import com.galnovik.whh.traffic.bus.DoGetBusScene;
import com.galnovik.whh.traffic.bus.FolloBusListAdapter;
import com.galnovik.whh.traffic.bus.details.BusDescribActivity;

/**
 * Paged list of long-distance bus lines: the bus lines of type 18, shown like the city buses
 * under their own names.
 * A row opens the line's detail in BusDescribActivity.
 */
public class LongDistanceBusActivity extends BusActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.top_title_textview)).setText("长途汽车");
		// A long-distance line shows its own name, without the city rows' 公交车.
		adapter = new FolloBusListAdapter(this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base adapter builds and binds the whole row, and then only the title text is
				// replaced with busnum.
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(R.id.title)).setText(items.get(position).busnum);
				return row;
			}
		};
		// Hands the replacement adapter to the list so that new rows use it.
		list.SetAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Only the search button is handled here; back and the other buttons go to BusActivity.
		if (v.getId() == R.id.top_title_search_ibtn) {
			startActivity(new Intent(this, SearchActivity.class).putExtra("intent", SearchType.LONGDISBUS));
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void OnItemClick(int position,Object obj)
	{
		BusInfo tmpInfo = (BusInfo)obj;
		Intent intent = new Intent(this, BusDescribActivity.class);
		intent.putExtra("id", tmpInfo.id);
		intent.putExtra("TITLE", tmpInfo.busnum);
		startActivity(intent);
	}

	@Override
	public NormalListScene CreateScene() {
		// The city bus list scene, asking for type 18.
		return new DoGetBusScene() {
			@Override
			public void doScene(int pageindex) {
				// Example: page 2 requests Data/GetBus?pageindex=2&type= followed by the
				// long-distance type.
				targetUrl = UrlFactory.GetUrl("Data", "GetBus", "pageindex", pageindex+"", "type", SearchType.LONGDISBUS);
				ThreadPoolUtils.execute(this);
			}
		};
	}
}
