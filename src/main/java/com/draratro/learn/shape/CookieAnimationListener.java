/*
 * Chains animations on Cookie_C_Activity's hand view. Each time an animation ends while hintActive
 * is true, it starts pulseBackAnimation on the hand, so the hint keeps cycling. Repeat and start
 * events are ignored.
 */
package com.draratro.learn.shape;

import android.view.animation.Animation;

import cn.solratra.base.util.AppLog;

final class CookieAnimationListener implements Animation.AnimationListener{
	private Cookie_C_Activity activity;

	CookieAnimationListener(Cookie_C_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		AppLog.debug("Cookie_C_Activity", "animation**********2****************>" + animation);
		AppLog.debug("Cookie_C_Activity", "isScale**********2****************>" + activity.hintActive);
		// This is checked at every end, so clearing hintActive stops the chain once the running
		// animation finishes.
		if (activity.hintActive) {
			activity.handView.startAnimation(activity.pulseBackAnimation);
		}

	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}

	

}
