/*
 * Click listener for OpenBox_Activity whose onClick reads the view id and discards it, so clicks
 * have no effect.
 */
package com.draratro.learn.shape;

import android.view.View;
import android.view.View.OnClickListener;

final class OpenBoxClickListener implements OnClickListener {

	private OpenBox_Activity activity;

	OpenBoxClickListener(OpenBox_Activity context) {
		this.activity = context;
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}
}
