/*
 * Routes clicks on Cookie_C_Activity's image buttons. Menu stops the game, opens the main menu
 * with CLEAR_TOP and finishes. Repeat restarts the cookies, and hand sends message 108 to the
 * handler. Any other id only produces the log line.
 */
package com.draratro.learn.shape;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import cn.solratra.base.util.AppLog;

final class CookieCClickListener implements OnClickListener {

	private Cookie_C_Activity activity;

	CookieCClickListener(Cookie_C_Activity context) {
		this.activity = context;
	}

	@Override
	public void onClick(View v) {
		AppLog.debug("Cookie_C_Activity", "**********");
		switch (v.getId()) {
		case R.imageview.menu:
			Cookie_C_Activity.stopGame(activity);
			Intent intent = new Intent(activity, MainMenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
			break;
		case R.imageview.repeat:
			Cookie_C_Activity.restartCookies(activity);
			break;
		case R.imageview.hand:
			activity.handler.sendEmptyMessage(108);
			break;
		}
	}
}
