/*
 * An ImageListener for Cookie_B_Activity whose onStart and onImage both do nothing; it only keeps
 * the activity it was given.
 */
package com.draratro.learn.shape;

import android.widget.ImageView;

import com.draratro.learn.shape.callback.ImageListener;

final class CookieBCallback implements ImageListener {

	private Cookie_B_Activity activity;

	CookieBCallback(Cookie_B_Activity context) {
		this.activity = context;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onImage(ImageView view) {
	}
}
