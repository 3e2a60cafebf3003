package com.draratro.learn.shape;

import android.view.View;
import android.view.View.OnClickListener;

final class CookieBClickListener implements OnClickListener {

	private Cookie_B_Activity activity;

	CookieBClickListener(Cookie_B_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Menu sends 104, the same message the touch and success timeout send. Repeat calls
		// restartGame.
		switch (v.getId()) {
		case R.imageview.menu:
			activity.handler.sendEmptyMessage(104);
			break;
		case R.imageview.repeat:
			activity.restartGame();
			break;
		}
	}
}
