/*
 * Main-thread message handler for Cookie_C_Activity's cookie game; it reads and writes the
 * activity's fields directly. Touch reports (0 down, 1 up, 100 moved into the target area, 101
 * moved out) pick the dragged view and record the center cookie. Message 108 snaps that cookie
 * into its slot and plays the success sound, and 105 starts the hint and animal animations. The
 * ending is a timed chain: 106 shows the success view and posts 107 after 2 s, 107 loops the
 * success frames and posts 104 after 5 s, and 104 returns to the main menu.
 */
package com.draratro.learn.shape;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import cn.solratra.base.util.AppLog;

import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

final class CookieHandler extends Handler {
	private Cookie_C_Activity activity;

	CookieHandler(Cookie_C_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle bundle;
		int vid;
		int x;
		int y;

		// This is cleared on every message, and only message 100 sets it back to true, so finished
		// stays true only until the next message of any kind.
		activity.finished = false;
		switch (msg.what) {

		case 0:// 点下操作，也就是触摸操作
			bundle = msg.getData();
			// The drag source id defaults to the left round view when the bundle has no VID. X and
			// Y default to 0 and are only logged.
			vid = bundle.getInt("VID", activity.roundLeftView.getId());
			x = bundle.getInt("X", 0);
			y = bundle.getInt("Y", 0);
			// pendingView holds the dragged view until message 100 decides whether it becomes the
			// center cookie.
			activity.pendingView = Cookie_C_Activity.selectShape(activity, vid);

			Cookie_C_Activity.disableInteraction(activity);// 恢复状态
			// Taking the prompt view out of the theater hides the hand hint as soon as a drag
			// starts.
			activity.gameTheater.removeView(activity.promptView);// 隐藏手指动画
			AppLog.debug("Cookie_C_Activity", "");
			AppLog.debug("Cookie_C_Activity", "ACTION_DOWN=0");
			AppLog.debug("Cookie_C_Activity", "VID=" + vid
					+ " cureentview=" + String.valueOf(activity.pendingView));
			AppLog.debug("Cookie_C_Activity", "X=" + x + " Y=" + y);
			break;

		case 1:// 提起操作
			activity.finished = false;
			break;

		case 101:// 移走操作
			AppLog.debug("Cookie_C_Activity", "ACTION_MOVE_OUT=101");
			break;

		case 100:// 移动到受控制区域
			activity.finished = true;

			// 移入的不是手指时记录中间饼干
			if (activity.pendingView != activity.handView) {
				activity.centerView = activity.pendingView;
				int idx;
				// All hitFlags are reset, so the new center cookie starts with none set.
				for (idx = 0; idx < activity.hitFlags.length; idx++) {
					activity.hitFlags[idx] = false;
				}
				AppLog.debug("Cookie_C_Activity", "------------>从左边移入饼干");
			}

			break;

		case 108:// 擦除完毕
			// Any further queued 108 messages are dropped, so the snap and success sound run for
			// this one only.
			activity.handler.removeMessages(108);
			// 设置饼干位置
			int width = (int) (0.15 * activity.screenWidth);
			int height = (int) (0.24 * activity.screenHeight);
			int left = (int) (0.8125 * activity.screenWidth);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					width, height);
			layoutParams.setMargins(left, activity.slotY, 0, 0);
			activity.centerView.setLayoutParams(layoutParams);

			activity.centerView
					.setBackgroundDrawable(DrawableCache
							.getDrawable(activity.rightImageName));

			AppLog.debug("Cookie_C_Activity", "eraze-----1--1---->"
					+ (activity.overlay != null));
			// The overlay is taken off the theater, then stopped and nulled only if it exists.
			activity.gameTheater
					.removeView(activity.overlay);// 替换掉原来的图片
			AppLog.debug("Cookie_C_Activity", "eraze-----1------>"
					+ (activity.overlay != null));
			if (activity.overlay != null) {
				AppLog.debug("Cookie_C_Activity", "eraze--2--------->"
						+ (activity.overlay != null));
				activity.overlay.stop();
				activity.overlay = null;
			}
			// 停止动画
			activity.promptAnimation.stop();
			activity.promptView.setVisibility(View.GONE);
			activity.handView.setVisibility(View.GONE);

			Cookie_C_Activity.clearHint(activity);

			// 记录已放置的位子
			activity.placedViews.add(activity.centerView);
			// The previous sound is stopped first, so c_ok plays alone and completionListener
			// fires for it.
			SoundPlayer.getInstance().stopPlayer();
			SoundPlayer.getInstance().playWithListener(
					R.raw.c_ok, activity.completionListener);

			break;

		case 1000:
			// Message 1000 reveals the menu and repeat buttons.
			activity.menuView.setVisibility(View.VISIBLE);
			activity.repeatView.setVisibility(View.VISIBLE);
			break;

		case 105:// 播放“手指触控动画提示”.

			// Each animation is built once and kept on the activity; later 105 messages replay the
			// same objects.
			if (activity.promptAnimation == null) {
				String[] dynamicPaths = { "prompt_hand1.png",
						"prompt_hand2.png", "prompt_hand3.png" };
				activity.promptAnimation = SuspendOverlay.createAnimation(
						dynamicPaths, null, activity.promptView, 300);
				activity.promptAnimation.setOneShot(false);
			}

			if (activity.winkAnimation == null) {
				// 动物动画
				String[] winkNames = { "c_aniaml_wink_1.png",
						"c_aniaml_wink_1.png", "c_aniaml_wink_1.png",
						"c_aniaml_wink_1.png", "c_aniaml_wink_2.png" };
				// Four copies of the first frame and then the second frame, at 300 ms each, loop
				// as 1200 ms on frame one and 300 ms on frame two.
				activity.winkAnimation = SuspendOverlay
						.createAnimation(winkNames, null, activity.animalView, 300);
				activity.winkAnimation.setOneShot(false);

			}

			if (activity.smileAnimation == null) {
				// 动物动画
				String[] smileNames = { "c_aniaml_smile_1.png",
						"c_aniaml_smile_2.png" };
				// Unlike the other two, the smile sequence gets no setOneShot call and reports
				// through sceneCallback.
				activity.smileAnimation = SuspendOverlay.createAnimation(
						smileNames, activity.sceneCallback, activity.animalView,
						300);

			}
			SuspendOverlay.playAnimation(activity.promptAnimation,
					activity.promptView);

			SuspendOverlay.playAnimation(activity.winkAnimation,
					activity.animalView);

			activity.animalView.startAnimation(activity.slideAnimation);

			// The wiggle is attached only while placedViews is empty, that is, before any 108 has
			// placed a cookie.
			if (activity.placedViews.size() <= 0) {
				activity.promptView.setAnimation(activity.wiggleAnimation);
			}

			AppLog.debug("Cookie_C_Activity", "------------>play an");

			break;

		case 104:// 游戏结束
			// This acts only while completed is false; stopGame and markCompleted run before
			// leaving for the menu with FLAG_ACTIVITY_CLEAR_TOP.
			if (!activity.completed) {// 没有完成
				Cookie_C_Activity.stopGame(activity);
				Cookie_C_Activity.markCompleted(activity);
				Intent intent = new Intent(activity, MainMenuActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
				// 回到主屏
			}
			break;
		case 106:// 游戏结束做事
			activity.gameTheater.setBackgroundDrawable(DrawableCache
					.getDrawable("c_givecookie2.png"));
			// Removing the view first keeps addView from throwing when successView already has a
			// parent, and re-adding it puts it last among the theater's children.
			activity.gameTheater.removeView(activity.successView);
			activity.gameTheater.addView(activity.successView);
			activity.handler.sendEmptyMessageDelayed(107, 2000);

			break;

		case 107:
			SoundPlayer.getInstance().playLooping(R.raw.ye,
					false);
			String[] names = { "sucess_hand1.png", "sucess_hand2.png" };
			// A new successAnimation is created on every 107, replacing the field's earlier value.
			activity.successAnimation = SuspendOverlay.createAnimation(
					names, activity.sceneCallback, activity.successView,
					300);
			activity.successAnimation.setOneShot(false);
			activity.successView.setVisibility(View.VISIBLE);
			SuspendOverlay.playAnimation(activity.successAnimation,
					activity.successView);
			// Message 104 then leaves for the main menu 5 s after the success frames start.
			activity.handler.sendEmptyMessageDelayed(104, 5000);
			break;

		default:
			break;
		}
	}

}
