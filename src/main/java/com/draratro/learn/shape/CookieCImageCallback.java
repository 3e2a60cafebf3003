/*
 * An ImageListener for Cookie_C_Activity whose onStart does nothing and whose onImage replays the
 * wink animation, so each image callback starts the wink again.
 */
package com.draratro.learn.shape;

import android.widget.ImageView;

import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.util.SuspendOverlay;

final class CookieCImageCallback implements ImageListener {

	private Cookie_C_Activity activity;

	CookieCImageCallback(Cookie_C_Activity context) {
		this.activity = context;
	}

	@Override
	public void onStart() {

	}

	/**
	 * Plays winkAnimation on the animal view, whichever view is passed in.
	 */
	@Override
	public void onImage(ImageView view) {
		SuspendOverlay.playAnimation(activity.winkAnimation, activity.animalView);
	}

}
