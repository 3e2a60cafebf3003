package com.draratro.learn.shape;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class MapsAnimationListener implements AnimationListener {

	private Maps_Activity activity;

	MapsAnimationListener(Maps_Activity context) {
		this.activity = context;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Chains each first stage into its second on the same image. With the reverse listener the
		// stages alternate until promptsReady is false.
		if (activity.promptsReady) {
			if (animation == activity.promptAnim1) {
				activity.prompt1.startAnimation(activity.reverseAnim1);
			}
			if (animation == activity.promptAnim2) {
				activity.prompt2.startAnimation(activity.reverseAnim2);
			}
			if (animation == activity.promptAnim3) {
				activity.prompt3.startAnimation(activity.reverseAnim3);
			}
			if (animation == activity.promptAnim4) {
				activity.prompt4.startAnimation(activity.reverseAnim4);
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
