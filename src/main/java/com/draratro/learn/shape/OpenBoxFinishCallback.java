/*
 * Callback for OpenBox_Activity whose onFinished does nothing; it only keeps the activity.
 */
package com.draratro.learn.shape;

import com.draratro.learn.shape.callback.Callback;

final class OpenBoxFinishCallback implements Callback {

	private OpenBox_Activity activity;

	OpenBoxFinishCallback(OpenBox_Activity context) {
		this.activity = context;
	}

	@Override
	public void onFinished() {
	}
}
