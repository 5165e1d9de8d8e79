/*
 * Full-screen picture viewer. It reads a list of picture addresses from the intent, shows them in
 * a PicGallery through a GalleryAdapter, and sizes a CircleIndicator to the adapter's count before
 * handing it to the gallery. A single tap on the gallery closes the activity with a custom slide
 * animation.
 */
package com.galnovik.picture.flow;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;

import com.galnovik.whh.R;

import java.util.ArrayList;

public class PictureViewActivity extends FragmentActivity{
	
	private PicGallery gallery;
	ArrayList<String> picUrls;
	CircleIndicator indicator;
	private GalleryAdapter mAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_view_layout);
		initViews();
	}

	private void initViews() {

		// The "pic" extra is passed unchanged to the adapter.
		picUrls = getIntent().getStringArrayListExtra("pic");
		gallery = (PicGallery) findViewById(R.id.pic_gallery);
		gallery.setOnSingleClick(new PicGalleryInterface() {

			@Override
			public void PicOnclick() {
				finish();
			}
		});
		indicator = (CircleIndicator)findViewById(R.id.indicator);
		// No dots exist yet, so this call only clamps the position; SetPageSize below is what
		// selects the first dot.
		indicator.setCurrentItem(0);
		mAdapter = new GalleryAdapter(this, picUrls);
		gallery.setAdapter(mAdapter);
		// Must follow adapter creation, because the number of dots comes from the adapter's count.
		indicator.SetPageSize(mAdapter.getCount());
		gallery.SetCircleIndicator(indicator);
		gallery.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				Log.i("ljs", "create a contextMenu");
			}
		});
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so this exit animation applies on every close, including the tap
		// handler's.
		overridePendingTransition(R.anim.in_left_right,R.anim.out_left_right);
	}
}
