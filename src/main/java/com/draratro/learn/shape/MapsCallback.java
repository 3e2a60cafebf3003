/*
 * An ImageListener for Maps_Activity. onStart stops the map and shows the unlocked key for the
 * current map name. It also hides the top key, replaces the music with ye4 played once plus the
 * effect player, and schedules message 2 after one second and message 1 after five. onImage stops
 * the sound and, when musicOn is set, loops the background track.
 */
package com.draratro.learn.shape;

import android.view.View;
import android.widget.ImageView;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.util.SoundPlayer;

final class MapsCallback implements ImageListener {

	private Maps_Activity activity;

	MapsCallback(Maps_Activity context) {
		this.activity = context;
	}

	@Override
	public void onStart() {
		Maps_Activity.clearPromptsReady(activity);
		activity.mapView.stop();
		Maps_Activity.showUnlockedKey(activity, activity.mapView.getMapName());
		activity.keyTop.setVisibility(View.GONE);
		SoundPlayer.getInstance().stopPlayer();
		SoundPlayer.getInstance().playLooping(R.raw.ye4, false);
		activity.effectPlayer.start();
		activity.uiHandler.sendEmptyMessageDelayed(2, 1000);
		// Message 2 is due four seconds before message 1, since the delays are 1000 ms and 5000
		// ms.
		activity.uiHandler.sendEmptyMessageDelayed(1, 5 * 1000);
		AppLog.debug("Maps_Activity", "-------------》设置5秒后自动动下一个界面");
		return;
	}

	@Override
	public void onImage(ImageView view) {
		SoundPlayer.getInstance().stopPlayer();
		if (Maps_Activity.musicOn) {
			SoundPlayer.getInstance().playLooping(R.raw.game4_bg, true);
		}
	}
}
