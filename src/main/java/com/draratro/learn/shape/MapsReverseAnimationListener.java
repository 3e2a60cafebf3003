/*
 * An AnimationListener for Maps_Activity that, for each of four prompt images, restarts the
 * forward animation on that image when its reverse animation ends.
 */
package com.draratro.learn.shape;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class MapsReverseAnimationListener implements AnimationListener {

	private Maps_Activity activity;

	MapsReverseAnimationListener(Maps_Activity context) {
		this.activity = context;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Sends each second stage back to its first. With MapsAnimationListener the two stages
		// alternate until promptsReady is false.
		if (activity.promptsReady) {
			// Matches are by reference; an ending animation that is none of reverseAnim1 to
			// reverseAnim4 starts nothing. When promptsReady turns false, the running stage
			// finishes but no next stage starts.
			if (animation == activity.reverseAnim1) {
				activity.prompt1.startAnimation(activity.promptAnim1);
			}
			if (animation == activity.reverseAnim2) {
				activity.prompt2.startAnimation(activity.promptAnim2);
			}
			if (animation == activity.reverseAnim3) {
				activity.prompt3.startAnimation(activity.promptAnim3);
			}
			if (animation == activity.reverseAnim4) {
				activity.prompt4.startAnimation(activity.promptAnim4);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
