/*
 * Stand-in for the third-party statistics (analytics) agent, which no registry serves: it only logs the
 * calls the app makes (start, each screen's pause and resume) and reports nothing anywhere.
 */
package com.stats.agent;

import android.content.Context;
import android.util.Log;

public class StatsAgent {

	private static final String TAG = "StatsAgent";

	public static void init(Context context) {
		Log.d(TAG, "init " + context.getPackageName());
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + context.getClass().getSimpleName());
	}
}
