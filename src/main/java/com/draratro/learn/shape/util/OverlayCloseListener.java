/*
 * Serves as the Callback that SuspendOverlay hands to Playback.setCallback. onFinished hides the
 * five pause-panel views and calls markFinished, the same steps as the close button, so the game
 * side can close the panel itself.
 */
package com.draratro.learn.shape.util;

import android.view.View;

import com.draratro.learn.shape.callback.Callback;

final class OverlayCloseListener implements Callback{
 
	 private SuspendOverlay overlay;
	 
	 OverlayCloseListener(SuspendOverlay overlay){
		this.overlay=overlay;
	 }
	 

	@Override
	public final void onFinished() {
		 overlay.suspendFrame.setVisibility(View.GONE);
		 overlay.musicButton.setVisibility(View.GONE);
		 overlay.closeButton.setVisibility(View.GONE);
		 overlay.repeatButton.setVisibility(View.GONE);
		 overlay.menuButton.setVisibility(View.GONE);
		 overlay.playback.markFinished();
	}

}
