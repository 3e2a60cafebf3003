/*
 * An ImageListener for OpenBox_Activity. onStart does nothing, and onImage sets a fixed still
 * drawable on the animal or hand view, whichever one it is given.
 */
package com.draratro.learn.shape;

import android.widget.ImageView;

import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.util.DrawableCache;

final class OpenBoxCallback implements ImageListener {

	private OpenBox_Activity activity;

	OpenBoxCallback(OpenBox_Activity context) {
		this.activity = context;
	}

	@Override
	public void onStart() {
		return;
	}

	@Override
	public void onImage(ImageView view) {
		// Views are compared by reference, so any view other than those two instances is left
		// unchanged.
		if (activity.animalView == view) {
			activity.animalView.setBackgroundDrawable(DrawableCache
					.getDrawable("aniaml_wink_An.png"));
		} else if (activity.handView == view) {
			activity.handView.setBackgroundDrawable(DrawableCache
					.getDrawable("top_hand.png"));
		}
	}
}
