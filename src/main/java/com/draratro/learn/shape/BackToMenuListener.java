/*
 * Return-to-menu click handler for the help screen: it starts MainMenuActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, then finishes the help activity so it leaves the back stack.
 */
package com.draratro.learn.shape;

import android.content.Intent;
import android.view.View;

final class BackToMenuListener implements View.OnClickListener{
	private Help_Acitivity activity;

	BackToMenuListener(Help_Acitivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, MainMenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();

		
	}

}
