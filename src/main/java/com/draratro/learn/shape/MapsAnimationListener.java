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
		// stages alternate until animationsRunning is false.
		if (activity.animationsRunning) {
			if (animation == activity.firstStage1) {
				activity.imageOne.startAnimation(activity.secondStage1);
			}
			if (animation == activity.firstStage2) {
				activity.imageTwo.startAnimation(activity.secondStage2);
			}
			if (animation == activity.firstStage3) {
				activity.imageThree.startAnimation(activity.secondStage3);
			}
			if (animation == activity.firstStage4) {
				activity.imageFour.startAnimation(activity.secondStage4);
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
