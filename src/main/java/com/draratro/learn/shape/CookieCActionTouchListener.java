/*
 * Logs a press on the view and, when the finger lifts, plays Cookie_C_Activity's smile animation
 * on its animal view.
 */
package com.draratro.learn.shape;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.util.SuspendOverlay;

final class CookieCActionTouchListener implements OnTouchListener {

	private Cookie_C_Activity activity;

	CookieCActionTouchListener(Cookie_C_Activity context) {
		this.activity = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			AppLog.debug("Cookie_C_Activity", "MotionEvent.ACTION_DOWN:");
			break;
		// Only ACTION_UP plays smileAnimation. Returning true on ACTION_DOWN keeps the rest of the
		// gesture coming here.
		case MotionEvent.ACTION_UP:
			SuspendOverlay.playAnimation(activity.smileAnimation,
					activity.animalView);
			AppLog.debug("Cookie_C_Activity", "MotionEvent.ACTION_UP");
			break;
		}
		// Move and cancel events match no case and only return true, so they are consumed without
		// effect.
		return true;
	}

}
