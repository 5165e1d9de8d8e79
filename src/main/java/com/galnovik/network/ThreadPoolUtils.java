package com.galnovik.network;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtils {

	private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(5, 10,
			60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

	/**
	 * Always runs the task on a pool thread, never on the caller's.
	 */
	public static void execute(Runnable r) {
		pool.execute(r);
	}
}
