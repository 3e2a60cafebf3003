/*
 * Runs MainMenuActivity's UI-thread messages. Code 0 builds each of two frame animations on
 * waveImage once and plays the first. Code 1000 sets RecycleTask's order from previousState and
 * calls setPendingStart on the activity.
 */
package com.draratro.learn.shape;

import android.os.Handler;
import android.os.Message;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.util.RecycleTask;
import com.draratro.learn.shape.util.SuspendOverlay;

final class MainMenuHandler extends Handler{
	private MainMenuActivity activity;
	MainMenuHandler(MainMenuActivity activity){
		this.activity=activity;
	}

	@Override
	public final void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				// fingerAnimation gets four frames of duration 100 with pulseListener.
				// waveAnimation gets nine frames of duration 300 with imageListener, and wave_8,
				// wave_10 and wave_11 appear twice.
				if(activity.fingerAnimation==null){
					String[] pendingNames ={"wave_1.png","wave_2.png","wave_3.png","wave_4.png"};
					activity.fingerAnimation=SuspendOverlay.createAnimation(pendingNames, activity.pulseListener, activity.waveImage, 100);
				}
				
				if(activity.waveAnimation == null) {
					String[] pendingNames ={"wave_5.png","wave_6.png","wave_7.png","wave_8.png","wave_10.png","wave_11.png","wave_8.png","wave_10.png","wave_11.png"};
					activity.waveAnimation=SuspendOverlay.createAnimation(pendingNames, activity.imageListener, activity.waveImage, 300);
				}
				
				
				// Only fingerAnimation is played here; in this case waveAnimation is only built.
				if(activity.fingerAnimation != null)SuspendOverlay.playAnimation(activity.fingerAnimation, activity.waveImage);
				
				AppLog.debug("MainMenuActivity","..................................播放手指动画");
				break;
			
			case 1000:
				RecycleTask.setOrder(activity.previousState);
				MainMenuActivity.setPendingStart(activity);
				break;
			
			}
			
	}
}
