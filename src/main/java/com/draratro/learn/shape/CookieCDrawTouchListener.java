/*
 * On every touch event, checks whether all of the activity's hit flags are set. If so, it
 * schedules message 108 five seconds later. Otherwise it passes the touch's screen and view
 * coordinates, with the current align point, to checkAlignHit. The event is always consumed.
 */
package com.draratro.learn.shape;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import cn.solratra.base.util.AppLog;

final class CookieCDrawTouchListener implements OnTouchListener {

	private Cookie_C_Activity activity;

	CookieCDrawTouchListener(Cookie_C_Activity context) {
		this.activity = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Starts true, so an empty hitFlags array counts as all hit and schedules 108.
		boolean allHit = true;

		for (int i = 0; i < activity.hitFlags.length; i++) {
			// Once a false flag is seen, allHit stays false: flags {true, false, true} give true,
			// false, false.
			allHit = (allHit) && (activity.hitFlags[i]);
			AppLog.debug("Cookie_C_Activity", "complement------------->"
					+ allHit);
			AppLog.debug("Cookie_C_Activity", "touchPoint[" + i
					+ "]------------->" + activity.hitFlags[i]);
		}

		if (allHit) {
			AppLog.debug("Cookie_C_Activity", "COOKIE_GO_RIGHT------------->");
			// Each touch event while all flags are set posts another delayed 108, so one drag can
			// queue several.
			activity.handler.sendEmptyMessageDelayed(108, 5000);
		} else {
			// Raw coordinates are screen-relative and getX/getY are view-relative; checkAlignHit needs
			// both.
			float screenX = event.getRawX();
			float screenY = event.getRawY();
			float locationX = event.getX();
			float locationY = event.getY();
			Cookie_C_Activity.checkAlignHit(activity, screenX, screenY, locationX, locationY,
					activity.currentAlignX, activity.currentAlignY);

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				AppLog.debug("Cookie_C_Activity", "MotionEvent.ACTION_DOWN:");
				break;
			}
		}

		return true;
	}

}
