/*
 * Plays one sound at a time through a lazily created singleton that holds a single MediaPlayer.
 * Each play call releases the previous player and creates a new one from ScreenConfig's
 * application context. backgroud_music is always set to loop.
 */
package com.draratro.learn.shape.util;

import android.media.MediaPlayer;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.R;

public final class SoundPlayer {
	private MediaPlayer player;
	private static SoundPlayer instance;
	
	public static SoundPlayer getInstance(){
		if(instance==null)
			instance=new SoundPlayer();
		
		return instance;
	}
	
	private MediaPlayer createPlayer(int resourceId) {
		// Releasing first means any sound still playing stops when a new one is requested.
		if(player!=null)
			player.release();
		AppLog.debug("TAG", "App.getSingleIns().getApplicationContext()="+(ScreenConfig.getInstance().getApplicationContext()==null));
		// MediaPlayer.create returns null if the resource cannot be prepared, which leaves player
		// null.
		if(ScreenConfig.getInstance().getApplicationContext() != null)player=MediaPlayer.create(ScreenConfig.getInstance().getApplicationContext(), resourceId);
		return player;
	}
	
	public final void playWithListener(int resourceId, MediaPlayer.OnCompletionListener callback) {
		player = createPlayer(resourceId);
		// No player when the application context is unset or the sound cannot be opened.
		if(player == null)return;
		if( R.raw.backgroud_music == resourceId)player.setLooping(true);
		// A completion listener is set only on sounds that do not loop, because a looping player
		// never completes, so backgroud_music never reports completion.
		if(callback != null && ! player.isLooping()) {
			player.setOnCompletionListener(callback);
		}
		player.start();
		
	}

	public final void playLooping(int resourceId,boolean looping) {
		player = createPlayer(resourceId);
		// backgroud_music is set to loop even when looping is false.
		if(R.raw.backgroud_music == resourceId || looping) {
			if(player != null){  player.setLooping(true);}
		}
		if(player != null)player.start();
		AppLog.debug("TAG", "播放音乐");
	}
	
	
	public final void stopPlayer() {
		try{
		if(player!=null&&player.isPlaying()||player.isLooping())
			player.stop();
		}catch (Exception e) {
			
		}
	}
	
}
