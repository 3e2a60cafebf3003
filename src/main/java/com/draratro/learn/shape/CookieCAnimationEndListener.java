/*
 * Keeps two view animations in Cookie_C_Activity looping by restarting them from their end
 * callback. When slideAnimation ends, it restarts while animating is true; otherwise the animal
 * view is hidden and removed. Any other animation that ends here counts as the prompt wiggle: it
 * restarts while interactive is true. Otherwise the prompt view goes away and, for the strawberry
 * image only, a looping draw-hand hint is built and played.
 */
package com.draratro.learn.shape;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.util.SuspendOverlay;

final class CookieCAnimationEndListener implements AnimationListener {

	private Cookie_C_Activity activity;

	CookieCAnimationEndListener(Cookie_C_Activity context) {
		this.activity = context;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The comparison is by reference, so only the activity's own slideAnimation instance takes
		// this branch.
		if (animation == activity.slideAnimation) {
			if (activity.animating) {
				activity.animalView.startAnimation(activity.slideAnimation);
			} else {
				activity.animalView.setVisibility(View.GONE);
				activity.gameTheater.removeView(activity.animalView);
			}
			return;
		}
		if (activity.interactive) {
			activity.promptView.startAnimation(activity.wiggleAnimation);
		} else {
			activity.promptView.setVisibility(View.GONE);
			activity.gameTheater.removeView(activity.promptView);
			// drawHintAnimation stays null until the draw hint is built, so it is built once, and only
			// for round_strawberry.png.
			if (activity.drawHintAnimation == null) {
				if (activity.fruitImageName.equals("round_strawberry.png")) {
					AppLog.debug("Cookie_C_Activity", "c_cookie_drawble---->"
							+ activity.fruitImageName);
					activity.promptAnimation.stop();
					activity.promptView.setVisibility(View.GONE);
					// While handView is shown, nothing is built and drawHintAnimation stays null,
					// so a later end can still build the hint.
					if (!activity.handView.isShown()) {
						// Removing first keeps addView from throwing when drawHintView already has
						// a parent, and puts the view on top.
						activity.gameTheater.removeView(activity.drawHintView);
						activity.gameTheater.addView(activity.drawHintView);
						activity.drawHintView.setVisibility(View.VISIBLE);
						final String[] drawHandFiles = new String[] {
								"draw_hand1.png", "draw_hand2.png",
								"draw_hand3.png", "draw_hand4.png",
								"draw_hand5.png" };
						activity.drawHintAnimation = SuspendOverlay.createAnimation(
								drawHandFiles, null, activity.promptView, 300);
						activity.drawHintAnimation.setOneShot(false);
						SuspendOverlay.playAnimation(activity.drawHintAnimation,
								activity.drawHintView);
					}
				}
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
