/*
 * Runs one screen's steps on the handler's thread, chosen by message.what, and reads and writes
 * fields of the Cookie_A_Activity passed in. Code 0 clears the hint and builds the smile and
 * machine frame animations on first use. 1 restores the paste image, 100 starts the machine sound
 * and frames and marks the activity pending, and 105 builds and plays the looping wink and hand
 * hint. 106 leaves for the main menu, 1000 shows the menu and repeat buttons, and 107 and 108 end
 * the round depending on solved. 101 only logs, and any other code does nothing.
 */
package com.draratro.learn.shape;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

final class CookieAHandler extends Handler {

	private Cookie_A_Activity activity;

	CookieAHandler(Cookie_A_Activity context) {
		this.activity = context;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			activity.clearAnimating();
			// Only case 105 creates hintAnimation, so it is still null if 105 has not run yet.
			if (activity.hintAnimation != null) {
				activity.hintAnimation.stop();
			}
			if (activity.promptHandImage != null) {
				activity.promptHandImage.setVisibility(View.GONE);
				activity.gameTheater.removeView(activity.promptHandImage);
			}
			// Case 1 sets paste.png back, so the moving drawable shows only between a 0 and the
			// next 1.
			activity.pasteImage.setBackgroundDrawable(DrawableCache
					.getDrawable("paste_move.png"));
			// Built only while null, so later downs reuse the same animation. The animal frames go
			// into smileAnimation, and the machine frames go into machineAnimation.
			if (activity.smileAnimation == null) {
				String[] animalImages = new String[4];
				for (int i = 0; i < animalImages.length; i++) {
					// i + 1 gives aniaml_smile_1.png through aniaml_smile_4.png, and the loop
					// below gives machine_1.png through machine_4.png the same way.
					animalImages[i] = "aniaml_smile_" + (i + 1) + ".png";
				}
				activity.smileAnimation = SuspendOverlay.createAnimation(
						animalImages, activity.animationCallback,
						activity.animalImage, 300);
			}
			if (activity.machineAnimation == null) {
				String[] machineImages = new String[4];
				for (int i = 0; i < machineImages.length; i++) {
					machineImages[i] = "machine_" + (i + 1) + ".png";
				}
				activity.machineAnimation = SuspendOverlay.createAnimation(
						machineImages, activity.animationCallback,
						activity.machineImage, 300);
			}
			AppLog.debug(Cookie_A_Activity.TAG, "ACTION_DOWN=0");
			break;
		case 1:
			// Puts the paste image back at the activity's saved layoutParams before its drawable
			// is restored.
			activity.pasteImage.setLayoutParams(activity.layoutParams);
			activity.pasteImage.setBackgroundDrawable(DrawableCache
					.getDrawable("paste.png"));
			AppLog.debug(Cookie_A_Activity.TAG, "ACTION_UP=1");
			break;
		case 100:
			AppLog.debug(Cookie_A_Activity.TAG, "ACTION_MOVE_IN=100");
			// 100: stopPlayer runs before the machine sound starts. setPending runs after the
			// paste image is hidden.
			SoundPlayer.getInstance().stopPlayer();
			SoundPlayer.getInstance().playWithListener(R.raw.machine_hong,
					activity.secondSoundEndListener);
			activity.machineImage.setVisibility(View.VISIBLE);
			Cookie_A_Activity.playFrames(activity.machineAnimation,
					activity.machineImage);
			activity.pasteImage.setVisibility(View.GONE);
			activity.setPending();
			break;
		case 101:
			AppLog.debug(Cookie_A_Activity.TAG, "ACTION_MOVE_OUT=101");
			break;
		case 105:
			if (activity.winkAnimation == null) {
				// Four copies of wink_1 and then one wink_2 keep the first image up for four
				// frames per frame of the second in every loop.
				final String[] imageFiles = new String[] { "aniaml_wink_1.png",
						"aniaml_wink_1.png", "aniaml_wink_1.png",
						"aniaml_wink_1.png", "aniaml_wink_2.png", };
				activity.winkAnimation = SuspendOverlay.createAnimation(
						imageFiles, activity.animationCallback,
						activity.animalImage, 300);
				activity.winkAnimation.setOneShot(false);
			}
			if (activity.hintAnimation == null) {
				final String[] imageFiles = new String[] { "prompt_hand1.png",
						"prompt_hand2.png", "prompt_hand3.png" };
				activity.hintAnimation = SuspendOverlay.createAnimation(
						imageFiles, null, activity.promptHandImage, 300);
				activity.hintAnimation.setOneShot(false);
			}
			// The hand hint plays only while slot 1 is unfilled, but the wink plays either way.
			if (!activity.slotFilled[1]) {
				Cookie_A_Activity.playFrames(activity.hintAnimation,
						activity.promptHandImage);
			}
			Cookie_A_Activity.playFrames(activity.winkAnimation,
					activity.animalImage);
			break;
		case 106:
			if (!activity.finished) {
				activity.stopAnimations();
				activity.setFinished();
				// CLEAR_TOP brings an existing main menu forward by clearing the activities above
				// it in the task.
				Intent intent = new Intent(activity, MainMenuActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		case 1000:
			activity.menuImage.setVisibility(View.VISIBLE);
			activity.repeatImage.setVisibility(View.VISIBLE);
			break;
		// 107 calls finishRound only while unsolved, and 108 only once solved, so a message runs it in
		// just one state.
		case 107:
			if (!activity.solved) {
				activity.finishRound();
			}
			break;
		case 108:
			if (activity.solved) {
				activity.finishRound();
			}
			break;
		}
	}

}
