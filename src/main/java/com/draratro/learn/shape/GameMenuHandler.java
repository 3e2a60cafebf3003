package com.draratro.learn.shape;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.draratro.learn.shape.util.SuspendOverlay;

/**
 * Handles two delayed UI messages for Game_D_menuActivity: 0 plays the prompt animation on
 * promptHand, and 1000 sets enabledFlag and shows the home button. Other codes are ignored.
 */
final class GameMenuHandler extends Handler {
	private Game_D_menuActivity activity;

	GameMenuHandler(Game_D_menuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 0: // 播放手指提示动画

			SuspendOverlay.playAnimation(activity.promptAnimation,
					activity.promptHand);
			break;

		case 1000: // 显示菜单
			activity.enabledFlag = true;
			activity.homeButton.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

}
