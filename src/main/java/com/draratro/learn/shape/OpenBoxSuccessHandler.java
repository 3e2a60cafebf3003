/*
 * Handler for the box-opening success screen. Message 103 builds a twelve-frame box animation,
 * plays the success sound once and starts the frames on the box view. Message 104 stops the box
 * animation, opens Ad_Activity with CLEAR_TOP and finishes this activity. Other codes are ignored.
 */
package com.draratro.learn.shape;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

final class OpenBoxSuccessHandler extends Handler {

	private OpenBox_sucess_Activity activity;

	OpenBoxSuccessHandler(OpenBox_sucess_Activity context) {
		this.activity = context;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 103:
			// i + 1 gives openbox_1.png through openbox_12.png, and each 103 builds a new
			// animation and overwrites boxAnimation.
			final String[] boxFrames = new String[12];
			for (int i = 0; i < boxFrames.length; i++) {
				boxFrames[i] = "openbox_" + (i + 1) + ".png";
			}
			activity.boxAnimation = SuspendOverlay.createAnimation(boxFrames,
					activity.animationCallback, activity.boxView, 300);
			SoundPlayer.getInstance().playLooping(R.raw.sucess, false);
			SuspendOverlay.playAnimation(activity.boxAnimation,
					activity.boxView);
			break;
		case 104:
			OpenBox_sucess_Activity.stopBoxAnimation(activity);
			Intent intent = new Intent(activity, Ad_Activity.class);
			// CLEAR_TOP brings an existing Ad_Activity in the task forward by clearing the
			// activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
			AppLog.debug("OpenBox_sucess_Activity", "openBox_sucess  finish");
			break;
		}
	}
	
}
