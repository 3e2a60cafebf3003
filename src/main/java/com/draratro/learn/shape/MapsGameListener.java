/*
 * Implements the pause-menu Playback actions for Maps_Activity. play toggles the static musicOn
 * flag and starts or stops the looping game4_bg track. setCallback and markFinished set and clear
 * pendingCallback. destroy leaves for Game_D_menuActivity, and restart clears the touch state and
 * rebuilds the drawing surface.
 */
package com.draratro.learn.shape;

import android.content.Intent;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.callback.Callback;
import com.draratro.learn.shape.callback.Playback;
import com.draratro.learn.shape.util.DrawView;
import com.draratro.learn.shape.util.RecycleTask;
import com.draratro.learn.shape.util.SoundPlayer;

final class MapsGameListener implements Playback{
	private Maps_Activity activity;
	MapsGameListener(Maps_Activity activity){
		this.activity=activity;
	}
	@Override
	public final void play() {
		// The flag is flipped first and then acted on: true starts the loop, false stops the
		// player.
		Maps_Activity.musicOn=!Maps_Activity.musicOn;
		if(Maps_Activity.musicOn)
			SoundPlayer.getInstance().playLooping(R.raw.game4_bg,true);
		else
			SoundPlayer.getInstance().stopPlayer();
		
	}

	@Override
	public final void setCallback(Callback ondone) {
		activity.pendingCallback=true;
		activity.callback=ondone;
	}
	@Override
	public final void destroy() {
		// RecycleTask's order is set to 5 before the activity's game state is reset and the menu
		// opens.
		RecycleTask.setOrder(5);
		if(activity.animalView != null)activity.animalView.markFinished();
		
		activity.resetGame();
		
		activity.removeBackDrawable();
		
		
		Intent intent=new Intent(activity,Game_D_menuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
	
	@Override
	public final void restart() {
		for (int index = 0; index < activity.touchRecords.length; index++) {
			activity.touchRecords[index] = false;
		}
		// The old DrawView's bitmap is recycled and the view removed before a fresh DrawView is
		// added to theaterLayout, so strokes from the previous try are gone.
		activity.drawView.recycleBitmap();
		activity.theaterLayout.removeView(activity.drawView);
		activity.drawView =new DrawView(activity);
		activity.theaterLayout.addView(activity.drawView);
		// animalView gets the same touchRecords array that was just set to all false; message 0
		// then goes to uiHandler.
		activity.animalView.resetTouch(activity.touchRecords);
		activity.uiHandler.sendEmptyMessage(0);
		// The current sound is stopped before soundId is played again with the activity's looping
		// setting.
		SoundPlayer.getInstance().stopPlayer();
		SoundPlayer.getInstance().playLooping(activity.soundId ,activity.musicLooping);
		AppLog.debug("Maps_Activity", "repeat");
	}

	@Override
	public final void markFinished() {
		activity.pendingCallback=false;
	}
}
