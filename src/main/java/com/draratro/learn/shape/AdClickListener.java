/*
 * Click handler for the ad screen: it opens MainMenuActivity with FLAG_ACTIVITY_CLEAR_TOP, which
 * clears any activities above an existing menu instance, then finishes the ad activity.
 */
package com.draratro.learn.shape;

import android.content.Intent;
import android.view.View;

final class AdClickListener implements View.OnClickListener {
	private Ad_Activity activity;

	AdClickListener(Ad_Activity activity) {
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
