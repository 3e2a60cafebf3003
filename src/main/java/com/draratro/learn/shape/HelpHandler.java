/*
 * On each message, posts message 0 to the activity's controller after 2000 ms unless the debug
 * flag is set or the back button is already shown; in either of those cases it makes the back
 * button visible instead.
 */
package com.draratro.learn.shape;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.draratro.learn.shape.util.DrawableRegistry;

final class HelpHandler extends Handler {

	private Help_Acitivity activity;

	HelpHandler(Help_Acitivity context) {
		this.activity = context;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!DrawableRegistry.debugFlag && !activity.backButton.isShown()) {
			activity.controller.sendEmptyMessageDelayed(0, 2000);
		} else {
			activity.backButton.setVisibility(View.VISIBLE);
		}
	}
}
