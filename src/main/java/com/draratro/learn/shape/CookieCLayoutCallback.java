/*
 * Runs when a layout step in Cookie_C_Activity finishes and branches on whether pendingView is the
 * hand view. Any other pending view becomes centerView, all hit flags clear, the cookies reset,
 * and the view gets the center size, the center margins and the cookie touch listener. A new
 * EraseView then replaces the old overlay. When pendingView is the hand view, it is hidden and
 * given handParams instead.
 */
package com.draratro.learn.shape;

import android.view.View;
import android.widget.RelativeLayout;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.callback.Callback;
import com.draratro.learn.shape.util.EraseView;

final class CookieCLayoutCallback implements Callback {

	private Cookie_C_Activity activity;

	CookieCLayoutCallback(Cookie_C_Activity context) {
		this.activity = context;
	}

	@Override
	public void onFinished() {
		// The center sizes and margins are truncated by the int cast, so 120.7 becomes 120.
		final RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
				(int) activity.centerWidth, (int) activity.centerHeight);
		lps.setMargins((int) activity.centerMarginLeft,
				(int) activity.centerMarginTop, 0, 0);
		if (activity.pendingView != activity.handView) {
			activity.centerView = activity.pendingView;
			for (int i = 0; i < activity.hitFlags.length; i++) {
				// Clearing the flags means CookieCDrawTouchListener sees all hit again only after
				// every flag is set anew for this view.
				activity.hitFlags[i] = false;
			}
			AppLog.debug("Cookie_C_Activity", "------------>touchFinish");
		}

		if (activity.pendingView != activity.handView) {
			Cookie_C_Activity.resetCookies(activity);
			if (activity.pendingView != null) {
				activity.pendingView.setLayoutParams(lps);
				activity.pendingView
						.setOnTouchListener(activity.cookieTouchListener);
			}
			// The old overlay is detached and stopped before a new one is built from the fruit and
			// right image names at screen size, so only the newest overlay stays in gameTheater.
			activity.gameTheater.removeView(activity.overlay);
			if (activity.overlay != null) {
				activity.overlay.stop();
			}
			activity.overlay = new EraseView(activity,
					activity.fruitImageName, activity.rightImageName,
					activity.screenWidth, activity.screenHeight);
			activity.gameTheater.addView(activity.overlay);
			activity.promptView.setVisibility(View.GONE);
			AppLog.debug("Cookie_C_Activity",
					"RIGHT--1-->" + activity.finished);

		}
		AppLog.debug("Cookie_C_Activity", "RIGHT--2-->" + activity.finished);
		AppLog.debug("Cookie_C_Activity", "RIGHT--3-->" + activity.finished);
		if (activity.pendingView == activity.handView) {
			activity.handView.setVisibility(View.GONE);
			activity.pendingView.setLayoutParams(activity.handParams);
		}

	}
}
