/*
 * Every touch event on the view sends message 104 to Cookie_C_Activity's handler and is consumed,
 * so each event in a gesture sends another 104.
 */
package com.draratro.learn.shape;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class CookieCTouchListener implements OnTouchListener {

	private Cookie_C_Activity activity;

	CookieCTouchListener(Cookie_C_Activity context) {
		this.activity = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.handler.sendEmptyMessage(104);
		return true;
	}

}
