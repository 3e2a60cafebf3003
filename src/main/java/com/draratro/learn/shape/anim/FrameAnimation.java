/*
 * AnimationDrawable has no end callback, so start() schedules endTask after the sum of the frame
 * durations and stop() cancels it. A looping animation schedules nothing. scheduleSelf only runs
 * the task when the drawable has a callback, which it has once set as a view's background.
 */
package com.draratro.learn.shape.anim;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.widget.ImageView;

import com.draratro.learn.shape.callback.ImageListener;

/**
 * 帧动画，作为 ImageView 的背景播放。默认只播放一次，结束时调用 listener.onImage(imageView)；
 * setOneShot(false) 则循环播放。
 */
public class FrameAnimation extends AnimationDrawable {

	private ImageView imageView;
	private ImageListener listener;

	/**
	 * 单次播放在最后一帧的时长过后结束
	 */
	private final Runnable endTask = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onImage(imageView);
			}
		}
	};

	public FrameAnimation() {
		setOneShot(true);
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public void setImageListener(ImageListener listener) {
		this.listener = listener;
	}

	@Override
	public void start() {
		// Read before super.start() sets running, so restarting an animation that is already
		// playing does not schedule a second end.
		boolean wasRunning = isRunning();
		super.start();
		if (!wasRunning && isOneShot()) {
			long total = 0;
			for (int i = 0; i < getNumberOfFrames(); i++) {
				total += getDuration(i);
			}
			// Example: three frames of 100 ms each fire endTask 300 ms from now.
			scheduleSelf(endTask, SystemClock.uptimeMillis() + total);
		}
	}

	@Override
	public void stop() {
		super.stop();
		unscheduleSelf(endTask);
	}
}
