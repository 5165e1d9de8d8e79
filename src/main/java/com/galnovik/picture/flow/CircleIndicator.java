/*
 * Shows a horizontal row of dot images, one per page, in which exactly one dot uses the red
 * drawable and the rest use the white one. SetPageSize discards any old dots and builds new ones
 * with the first dot selected. setCurrentItem then repaints every dot from the dotImgs array,
 * which is shared by both methods. It has no visible effect until SetPageSize has run, because
 * dotImgs starts out null.
 */
package com.galnovik.picture.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnovik.whh.R;

public class CircleIndicator extends LinearLayout {

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}
	
	
	private void Init()
	{
		setOrientation(HORIZONTAL);
	}
	
	private int GetSelectImage()
	{
		return R.drawable.content_red_point;
	}
	
	private int GetUnSelectImage()
	{
		return R.drawable.content_white_point;
	}
	
	int currentSize=0;
	ImageView[] dotImgs;
	public void setCurrentItem(int position)
	{
		// Clamps the position into 0..currentSize-1: with 3 pages, 5 becomes 2. With 0 pages it
		// becomes -1 and then 0.
		if (position>= currentSize)
			position = currentSize -1;
		if (position < 0)
			position=0;
		
		if (dotImgs != null)
		{
			for(int i=0;i< dotImgs.length;i++)
			{
				// Stops at the first slot that holds no view.
				if (dotImgs[i] == null )
					break;
				
				if (position == i)
				{
					dotImgs[i].setImageResource(GetSelectImage());
				}
				else
				{
					dotImgs[i].setImageResource(GetUnSelectImage());
				}
			}
		}
 
		
	}
	
	
	
	public void SetPageSize(int size)
	{
		currentSize = size;
		// Removes the old dots without starting a layout pass; the requestLayout call at the end
		// applies the change.
		removeAllViewsInLayout();
		dotImgs = new ImageView[size];

		// The 11 by 11 size is in pixels, and every dot shares this one params object.
		LayoutParams dotParams = new LayoutParams(11,11);
		dotParams.setMargins(4, 3, 4, 3);
		
		for (int i=0;i< dotImgs.length;i++)
		{
			dotImgs[i] = new ImageView(getContext()); 
            dotImgs[i].setScaleType(ImageView.ScaleType.FIT_XY);
            dotImgs[i].setLayoutParams(dotParams);
			
			// Starts with the first dot selected, which matches what setCurrentItem(0) would show.
			if (i==0)
            {
            	dotImgs[i].setImageResource(GetSelectImage());
            }
            else
            {
            	dotImgs[i].setImageResource(GetUnSelectImage());
            }
			
			addView(dotImgs[i],dotParams);
		}
		requestLayout();
	}
	
	
}
