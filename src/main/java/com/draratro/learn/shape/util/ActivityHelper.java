/*
 * Each helper works only from its arguments. Scaling returns a new bitmap, the network check asks
 * ConnectivityManager, and the layout id comes from the content frame's first child.
 */
package com.draratro.learn.shape.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

/**
 * Helpers shared by the screens: bitmap scaling, the ad page's network check and the id of the
 * screen's drag region.
 */
public final class ActivityHelper {

	public static boolean enabled = false;

	/**
	 * A new bitmap of the given one scaled to width x height; flip mirrors it left to right. The
	 * callers recycle the source, so the result is never the source itself.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean flip) {
		Matrix matrix = new Matrix();
		// Example: scaling a 100x50 source to 200x200 uses factors 2 and 4, and the mirror is
		// applied after scaling.
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		if (flip) {
			matrix.postScale(-1, 1);
		}
		Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap can return the source itself, as it does for an unchanged full-size
		// immutable bitmap, so that case is copied.
		return scaled != bitmap ? scaled : bitmap.copy(bitmap.getConfig(), false);
	}

	/**
	 * The ad page is a web page, so it is shown only while the device is online.
	 */
	public static boolean canShowAd(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the result is null, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * The id of the screen's root layout, the region a DragListener works in.
	 */
	public static int getRootLayoutId(Activity activity) {
		// Call this after setContentView; that layout's root is the first child of the content
		// frame.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getId();
	}
}
