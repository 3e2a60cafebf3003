/*
 * Consumes every touch on its view. It calls clearPromptsReady and resetIdleTimer on the
 * Maps_Activity, then returns true so the event goes no further.
 */
package com.draratro.learn.shape;

import android.view.MotionEvent;
import android.view.View;

final class MapsTouchListener implements View.OnTouchListener{
	private Maps_Activity activity;
	MapsTouchListener(Maps_Activity activity){
		this.activity=activity;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		Maps_Activity.clearPromptsReady(activity);
		activity.resetIdleTimer();
		
		return true;
	}
}
