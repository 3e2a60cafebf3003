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
		// alternate until animationsRunning is false.
		if (activity.animationsRunning) {
			if (animation == activity.secondStage1) {
				activity.imageOne.startAnimation(activity.firstStage1);
			}
			if (animation == activity.secondStage2) {
				activity.imageTwo.startAnimation(activity.firstStage2);
			}
			if (animation == activity.secondStage3) {
				activity.imageThree.startAnimation(activity.firstStage3);
			}
			if (animation == activity.secondStage4) {
				activity.imageFour.startAnimation(activity.firstStage4);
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
