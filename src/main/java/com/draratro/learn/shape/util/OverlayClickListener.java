/*
 * Dispatches clicks on the SuspendOverlay's buttons by view id. The suspend button opens the pause
 * panel and registers closeCallback with the Playback. Repeat and close hide the panel and call
 * markFinished, with repeat calling restart first. Menu calls destroy, and the music button flips
 * SuspendOverlay.musicOn, swaps its image and calls play.
 */
package com.draratro.learn.shape.util;

import android.view.View;
import android.widget.ImageView;

import com.draratro.learn.shape.R;

final class OverlayClickListener implements View.OnClickListener{
	
	private SuspendOverlay overlay;
	
	 OverlayClickListener(SuspendOverlay overlay){
		this.overlay=overlay;
	}


	@Override	
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.imageview.suspend:
			ImageView[] images={overlay.suspendFrame,overlay.musicButton,overlay.closeButton,overlay.repeatButton,overlay.menuButton};
			// Each panel view is removed and added again so it is drawn above views added to the
			// layout since the overlay was built.
			for(int i=0;i<images.length;i++){
				overlay.layout.removeView(images[i]);
				overlay.layout.addView(images[i]);
				images[i].setVisibility(View.VISIBLE);
			}	
			
			// The loop has just made menuButton visible; it stays shown only while isOpen is true.
			if( SuspendOverlay.isOpen)
			{
				 overlay.menuButton.setVisibility(View.VISIBLE);
			}else{
				 overlay.menuButton.setVisibility(View.GONE);
			}	
			overlay.playback.setCallback(overlay.closeCallback);
			break;
		
		case R.imageview.repeat:
			overlay.playback.restart();
			overlay.suspendFrame.setVisibility(View.GONE);
			overlay.musicButton.setVisibility(View.GONE);
			overlay.closeButton.setVisibility(View.GONE);
			overlay.repeatButton.setVisibility(View.GONE);
			overlay.menuButton.setVisibility(View.GONE);
			overlay.playback.markFinished();
			break;
			
		case R.imageview.menu:
			overlay.playback.destroy();
			break;	
		
		case R.imageview.close:
			overlay.suspendFrame.setVisibility(View.GONE);
			overlay.musicButton.setVisibility(View.GONE);
			overlay.closeButton.setVisibility(View.GONE);
			overlay.repeatButton.setVisibility(View.GONE);
			overlay.menuButton.setVisibility(View.GONE);
			overlay.playback.markFinished();
			break;
			
		case R.imageview.front:
			SuspendOverlay.musicOn=!SuspendOverlay.musicOn;
			if(SuspendOverlay.musicOn){
				// The image follows the new musicOn value, and playback.play is called after the
				// swap.
				overlay.musicButton.setBackgroundDrawable(DrawableCache.getDrawable("music_on.png"));
			}else{
				overlay.musicButton.setBackgroundDrawable(DrawableCache.getDrawable("music_off.png"));
			}	
			overlay.playback.play();
			break;

		}
	}
	

}
