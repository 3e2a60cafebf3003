/*
 * Forwards the end of a MediaPlayer playback to Game_D_menuActivity.onPromptFinished.
 */
package com.draratro.learn.shape;

import android.media.MediaPlayer;

final class GameDMenuMusicListener implements MediaPlayer.OnCompletionListener{
	private Game_D_menuActivity activity;
	GameDMenuMusicListener(Game_D_menuActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		activity.onPromptFinished();
	
	}
}
