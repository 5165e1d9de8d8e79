/*
 * Shows a swipeable run of full-screen guide pages in a GalnovikViewFlow, fed by the inner
 * adapter. The last page adds a centred button. Tapping it opens MainActivity with this activity's
 * own extras, records that the guide was seen, and closes this screen. Closing plays a slide
 * animation. The adapter reads the outer flow field to find the last page, so init must set the
 * flow before any page is built.
 */
package com.galnovik.whh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnovik.uikit.GalnovikViewFlow;

public class LeadActivity extends BaseActivity {
	GalnovikViewFlow flow;
	ImageView goView;
	Intent intent;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lead_layout);
		init();
	}

	private void init() {
		flow = (GalnovikViewFlow) findViewById(R.id.leadFlow);
		flow.setAdapter(new LeadAdapter(this));
		flow.setLeadMode(true);
	}

	class LeadAdapter extends BaseAdapter {
		/**
		 * Page order follows this array. The last entry is drawn as the background behind the go
		 * button. With four entries, positions 0 to 2 are plain images and position 3 is the
		 * button page.
		 */
		int[] leads = {R.drawable.lead_one,R.drawable.lead_two,R.drawable.lead_three,
				R.drawable.lead_last};
		BaseActivity context;

		public LeadAdapter(BaseActivity context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return leads.length;
		}

		/**
		 * Pages carry no data object or id; the adapter identifies them by position alone.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			// The flow's adapter is this adapter, so with four pages only position 3 matches. Each
			// call builds a new view and ignores convertView.
			if(position == flow.getAdapter().getCount()-1){
				RelativeLayout layout = new RelativeLayout(context);
				v = layout;
				// FILL_PARENT makes the background drawable cover the whole page.
				RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
				layout.setLayoutParams(ilp);
				layout.setBackgroundResource(leads[position]);
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
				// goView is reassigned each time the last page is built, so it refers to the most
				// recent one.
				goView = new ImageView(context);
				goView.setScaleType(ImageView.ScaleType.FIT_XY);
				goView.setImageResource(R.drawable.lead_go);
				layout.addView(goView, rlp);
				goView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						intent = new Intent(LeadActivity.this,MainActivity.class);
						// MainActivity reads getExtras().getString("msg") without a null check, so
						// this extra must be present; the splash's status, info and pushed msg
						// then go on over it.
						intent.putExtra("msg", "");
						intent.putExtras(getIntent());
						// Passed once, the lead pages are not shown again.
						getSharedPreferences("splash", MODE_PRIVATE).edit().putBoolean("first", false).commit();
						startActivity(intent);
						// Finishing removes the guide from the back stack, so Back in MainActivity
						// cannot return here.
						finish();
					}
				});
			}else{
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageResource(leads[position]);
				v = image;
			}
			return v;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish, so the slide transition applies to this exit, including the
		// one right after starting MainActivity.
		overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
	}
}
