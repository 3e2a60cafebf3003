/*
 * Draws an animal walking along a path of points, moving only toward points marked as touched. The
 * constructor loads scaled walking frames, mirrored copies and two wink frames. It then starts a
 * thread that, every 30 ms, sends message 0 to its AnimationHandler and requests a redraw, until
 * its running flag or the global DrawableRegistry.enabled turns false. advance() moves the draw
 * position and picks the frame that onDraw paints. It needs pointTouched set first, and pointsY
 * and pointTouched at least as long as pointsX.
 */
package com.draratro.learn.shape.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.callback.ImageListener;

public final class AnimalView extends View implements Runnable {

	private AnimationHandler handler;

	private int drawX = 0;
	private int drawY = 0;
	// 每一帧图片的宽高值
	private int bitmapWidth = 0;
	private int bitmapHeight = 0;
	/**
	 * The reference is held, not copied, so marks the caller makes later are seen on later ticks.
	 */
	private boolean[] pointTouched;
	/**
	 * bounds[0] and [1] are the frame width and height, [2] and [3] the start position.
	 */
	private float[] bounds;

	private Bitmap frame1; // 缩放后的行走帧
	private Bitmap frame2;
	private Bitmap frame3;
	private Bitmap frame4;

	private Bitmap frame1Back; // 反转图片
	private Bitmap frame2Back;
	private Bitmap frame3Back;
	private Bitmap frame4Back;
	
	Bitmap winkFrame1 ;
	Bitmap winkFrame2;

	private Paint paint = null;
	/**
	 * Tick counter cycling 0 to 50, shared by the wink and walk frame choices.
	 */
	int frame = 0;

	int pointIndex = 0;
	private int stepCount = 0;
	boolean running = false;
	boolean looping = false;
	private boolean finished = false;
	private boolean pendingStop=false;

	private ImageListener listener;

	Bitmap currentFrame;

	private static int instanceIndex = -1;

	float[] pointsX;
	private float[] pointsY;

	public AnimalView(Context context, float[] bounds, float[] pointsX,
			float[] pointsY, ImageListener listener) {
		super(context);
		instanceIndex++;

		this.bounds = bounds;
		this.pointsX = pointsX;
		this.pointsY = pointsY;
		this.listener = listener;
		handler = new AnimationHandler(this);
		bitmapWidth = (int) bounds[0];
		bitmapHeight = (int) bounds[1];

		drawX = (int) bounds[2];
		drawY = (int) bounds[3];

		frame1 = DrawableCache.getScaledBitmap("animalgo_1.png", "animalgo_1", bitmapWidth,
				bitmapHeight, false);
		frame1Back = DrawableCache.getScaledBitmap("animalgo_1.png", "animalgo_1_back",
				bitmapWidth, bitmapHeight, true);
		frame2 = DrawableCache.getScaledBitmap("animalgo_2.png", "animalgo_2", bitmapWidth,
				bitmapHeight, false);
		frame2Back = DrawableCache.getScaledBitmap("animalgo_2.png", "animalgo_2_back",
				bitmapWidth, bitmapHeight, true);
		frame3 = DrawableCache.getScaledBitmap("animalgo_3.png", "animalgo_3", bitmapWidth,
				bitmapHeight, false);
		frame3Back = DrawableCache.getScaledBitmap("animalgo_3.png", "animalgo_3_back",
				bitmapWidth, bitmapHeight, true);
		frame4 = DrawableCache.getScaledBitmap("animalgo_4.png", "animalgo_4", bitmapWidth,
				bitmapHeight, false);
		frame4Back = DrawableCache.getScaledBitmap("animalgo_4.png", "animalgo_4_back",
				bitmapWidth, bitmapHeight, true);
		winkFrame1 = DrawableCache.getScaledBitmap("aniaml_wink_1.png", "aniaml_wink_1",bitmapWidth,
				bitmapHeight, false);
		winkFrame2 = DrawableCache.getScaledBitmap("aniaml_wink_2.png", "aniaml_wink_2",bitmapWidth,
				bitmapHeight, false);
		currentFrame = winkFrame2;

		setRunning(true);
		// Global flag: clearing it anywhere stops the loop of every AnimalView.
		DrawableRegistry.enabled = true;

		paint = new Paint();
		new Thread(this).start();
	}

	private synchronized void setRunning(boolean running) {
		this.running = running;
	}

	private synchronized boolean isRunning() {
		return running;
	}

	/**
	 * 切换眨眼动画帧
	 */
	void updateWinkFrame() {
		if (frame < 50) {
			frame++;
		} else {
			frame = 0;
		}

		// frame runs 0..50, so 0 and 50 both land on case 0: winkFrame2 shows on 2 of every 51
		// ticks and winkFrame1 on the rest.
		switch (frame % 50) {
		case 0:
			currentFrame = winkFrame2;
			break;
		case 1:
			currentFrame = winkFrame1;
			break;
		case 2:
			currentFrame = winkFrame1;
			break;
		case 3:
			currentFrame = winkFrame1;
			break;
		case 4:
			currentFrame = winkFrame1;
			break;
		case 5:
			currentFrame = winkFrame1;
			break;
		default:
			currentFrame = winkFrame1;
			break;
		}
	}

	void stopRunning() {
		running = false;
	}

	private int stepDx = 0;
	private int stepDy = 0;

	/**
	 * 推进一帧动画
	 */
	public final void advance() {

		if (frame < 50) {
			frame++;
		} else {
			frame = 0;
		}

		// Moves only toward a point marked touched; an untouched point holds the walker in place
		// and reports onImage(null).
		if (pointIndex < pointsX.length && pointTouched[pointIndex]) {
			AppLog.debug("TAG", "pointIsTouch[" + pointIndex + "]---->"
					+ pointTouched[pointIndex]);

			if (pointIndex > 0) {
				// Each segment takes ten steps: the position adds stepDx*stepCount/10, and at
				// stepCount 10 the index moves on. From x 100 to 200 with width 40, step 5 gives
				// 100-20-10+50 = 120.
				stepCount++;
				stepDx = (int) pointsX[pointIndex] - (int) pointsX[pointIndex - 1];
				stepDy = (int) pointsY[pointIndex] - (int) pointsY[pointIndex - 1];

				drawX = (int) pointsX[pointIndex - 1] - bitmapWidth / 2 - bitmapWidth / 4
						+ stepDx * stepCount / 10;
				drawY = (int) pointsY[pointIndex - 1] - bitmapHeight + stepDy
						* stepCount / 10;
				// Leftward steps draw half a width further right than rightward ones.
				if (stepDx < 0) {
					drawX += bitmapWidth / 2;
				}

				if (stepCount > 9) { // 移动的距离
					AppLog.debug("TAG", "c2=" + stepCount);
					pointIndex++;
					stepCount = 0;
				}

			} else {
				// The first segment starts from the start position in bounds; its y stays at the
				// first point minus the height, with no vertical slide.
				stepCount++;
				stepDx = (int) pointsX[pointIndex] - (int) bounds[2];
				stepDy = (int) pointsY[pointIndex] - (int) bounds[3];

				drawX = (int) bounds[2] - bitmapWidth / 4 + stepDx * stepCount
						/ 10;
				drawY = (int) pointsY[pointIndex] - bitmapHeight;

				if (stepCount > 9) { // 移动的距离
					pointIndex++;
					stepCount = 0;
				}
			}
		} else if (pointIndex < pointsX.length) {
			// Execution still reaches the frame choice below, which keeps using the last stepDx.
			listener.onImage(null);
			
			looping = false;
		}else if (pointIndex >= pointsX.length) {
			// 当前进行到最后一个点了；停止行走，已排队的节拍不再重复回调
			setRunning(false);
			looping = false;
			// onStart fires on each call that reaches here unless markFinished was called; the
			// return keeps the last frame.
			if(!finished){
				listener.onStart();
			}
			
			
			return;
		}

		// Ticks 1..4 of every 5 step through the walk cycle, and 0 keeps the last frame; a stepDx
		// of 0 or less picks the mirrored set.
		switch (frame % 5) {
		case 1:
			if(stepDx > 0){
				currentFrame = frame1;
			}else{
				currentFrame = frame1Back;
			}
			
			break;
		case 2:
			if(stepDx > 0){
				currentFrame = frame2;
			}else{
				currentFrame = frame2Back;
			}
			break;
		case 3:
			if(stepDx > 0){
				currentFrame = frame3;
			}else{
				currentFrame = frame3Back;
			}
			break;
		case 4:
			if(stepDx > 0){
				currentFrame = frame4;
			}else{
				currentFrame = frame4Back;
			}
			break;
		default:
			break;
		}

	}

	public final void setTouchInput(boolean looping, boolean[] pointTouched) {
		this.looping = looping;
		this.pointTouched = pointTouched;
	}

	public final void resetTouch(boolean[] pointTouched) {
		pointIndex = 0;
		drawX = (int) bounds[2];
		drawY = (int) bounds[3];
		this.pointTouched = pointTouched;
	}

	public final void destroy() {
		AppLog.debug("TAG", "--------............destroy...............---->");
		setRunning(false);
		// With 45 or fewer points this index is past the end, so a later advance takes the end
		// branch; setLoop does the same.
		pointIndex = 45;
	}

	public final void setLoop() {
		AppLog.debug("TAG", "--------............setLoop...............---->");
		setRunning(false);
		pointIndex = 45;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (currentFrame != null) {
			canvas.drawBitmap(currentFrame, drawX, drawY, paint);
		}

	}

	@Override
	public final void run() {

		while (true) {
			AppLog.debug("TAGs", "isMbLoop() =" + isRunning() + " index:"
					+ instanceIndex);
			AppLog
					.debug("TAGs", "Sizes.Loop ="
							+ DrawableRegistry.enabled);
			// Both flags are read only at the top of each pass, so a stop during a pass ends the
			// loop on the next one.
			if (!isRunning() || !DrawableRegistry.enabled) {
				break;
			}

			try {
				handler.sendEmptyMessage(0);
				Thread.sleep(30);
			} catch (Exception e) {
				Thread.currentThread().interrupt();
			}

			postInvalidate();

		}

		AppLog.debug("TAGs", "index:" + instanceIndex + " run finish");
	}

	public final void markFinished() {
		finished = true;
	}

}
