/*
 * Any touch event stops the current animation, if there is one, and sends message 104 to the
 * activity's handler. Returning true keeps the gesture here, so each move or up event sends 104
 * again.
 */
package com.draratro.learn.shape;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class CookieBTouchListener implements OnTouchListener {

	private Cookie_B_Activity activity;

	CookieBTouchListener(Cookie_B_Activity context) {
		this.activity = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.currentAnimation != null) {
			activity.currentAnimation.stop();
		}
		activity.handler.sendEmptyMessage(104);
		return true;
	}
}
