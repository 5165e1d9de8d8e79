/*
 * Drives Robolectric screens from the test thread. waitFor and the refresh helper run queued main
 * looper tasks, next builds the screen an activity started, and texts and scrollStops read or
 * drive views.
 */
package com.galnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.btlistview.PullDownListView;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the job tests share: running the main looper until a reply has arrived, following the screen
 * that an activity started, and reading what a screen shows.
 */
public class Ui {

	/** Runs the main looper, its clock going on, until the condition holds (at most 10 s of real time). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			// Advancing the clock lets delayed posts run, and the short sleep gives worker threads
			// time to deliver replies.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Starts, as the system would, the screen that from has just started, which must be of the given class. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the intent off the shadow's queue, so each call follows the next screen that was
		// started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup drives the new screen through create, start and resume with that intent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts that the visible text views under view show, one a line ("" for a row not laid out yet). */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// A view that is not VISIBLE hides its whole subtree, so texts under gone or invisible
		// containers are left out.
		if (view != null && view.getVisibility() == View.VISIBLE) {
			// Text views with empty text add nothing, not even a line.
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.append(((TextView) view).getText()).append('\n');
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out.toString();
	}

	/** Tells the list's scroll listener that scrolling stopped with all the rows in view, so at the bottom. */
	public static void scrollStops(ListView list) {
		// The listener is read from ListView's private field, because the list offers no getter
		// for it.
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		// A first row of 0 and a visible count equal to the total tell it the last row is showing,
		// for example 0, 20, 20.
		listener.onScroll(list, 0, list.getCount(), list.getCount());
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Releases a pull to refresh on the screen's list; once the refresh has asked for page 1, scrolling stops. */
	public static void scrollStopsRightAfterARefresh(Activity screen, ListView list) {
		((PullDownListView.OnRefreshListioner) screen).onRefresh();
		// Runs one main looper task at a time and stops at the first one that changes the row
		// count, for example 20 rows cleared to 0, leaving later tasks queued.
		for (int rows = list.getCount(); list.getCount() == rows; ) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		scrollStops(list);
	}
}
