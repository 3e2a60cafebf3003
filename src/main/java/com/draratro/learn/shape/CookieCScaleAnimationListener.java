/*
 * When an animation it listens to ends, restarts pulseAnimation on the hand view while hintActive
 * is true, and logs the animation and the flag. If this listener is set on pulseAnimation, the
 * pulse repeats until hintActive turns false.
 */
package com.draratro.learn.shape;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import cn.solratra.base.util.AppLog;

final class CookieCScaleAnimationListener implements AnimationListener {

	private Cookie_C_Activity activity;

	CookieCScaleAnimationListener(Cookie_C_Activity context) {
		this.activity = context;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.hintActive) {
			activity.handView.startAnimation(activity.pulseAnimation);
		}
		AppLog.debug("Cookie_C_Activity",
				"animation**************1************>" + animation);
		AppLog.debug("Cookie_C_Activity",
				"isScale**********1****************>" + activity.hintActive);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
