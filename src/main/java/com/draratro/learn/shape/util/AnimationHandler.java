/*
 * Steps an AnimalView on message 0. A looping view advances, and a non-looping view at pointIndex
 * 0 updates its wink frame. The view stops running once pointIndex passes the length of pointsX.
 */
package com.draratro.learn.shape.util;

import android.os.Handler;
import android.os.Message;

final class AnimationHandler extends Handler{
	private AnimalView animator;
	AnimationHandler(AnimalView animator){
		this.animator=animator;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (animator.looping) {
				animator.advance();
			} else if (animator.pointIndex == 0) {
				animator.updateWinkFrame();
			}
			
			// The test is strictly greater, so pointIndex equal to pointsX.length does not stop it
			// yet.
			if (animator.pointIndex > animator.pointsX.length) {
				animator.stopRunning();
			}
			break;
		}
		
	}
}
