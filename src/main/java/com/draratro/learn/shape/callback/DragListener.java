/*
 * Drags a view inside a bounding rectangle and reports the gesture to a Handler by message code. A
 * down event posts 0 with the view id and raw point. Each move re-lays the view on the finger,
 * clamped into the bounds, and posts 100 or 101 as its centre enters or leaves the optional target
 * region. Release posts 1 if no entry was seen since the down, runs the callback, then posts 102.
 * The inRegion flag lasts across gestures.
 */
package com.draratro.learn.shape.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.model.Bounds;

public final class DragListener implements View.OnTouchListener {

	/**
	 * Must be non-null: every send obtains its message from it.
	 */
	private Handler handler;
	private static String tag = "TouchMoveListener";
	/**
	 * Rectangle the dragged view is clamped into on each move.
	 */
	private Bounds bounds;
	/**
	 * Optional rectangle tested against the view centre; null turns off messages 100 and 101.
	 */
	private Bounds targetRegion;
	/**
	 * 是否在监听的区域内
	 */
	private boolean inRegion = false;

	/**
	 * 中心点坐标
	 */
	private int centerX, centerY;

	/**
	 * flag left top
	 */
	private int left, top;

	private int regionId;
	private Callback releaseCallback;

	public DragListener(Handler handler, Bounds bounds, int regionId,
			Bounds targetRegion, Callback callback) {
		this.handler = handler;
		this.regionId = regionId;
		this.bounds = bounds;
		this.targetRegion = targetRegion;
		this.releaseCallback = callback;
	}

	/**
	 * 标记
	 */
	private boolean flagL = false;
	private boolean moved=false;
	private void sendMessage(int what, Bundle bundle) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		if (handler != null) {
			msg.setData(bundle);
		}
		handler.sendMessage(msg);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The centre comes from the layout before this event's move, so region tests lag one event
		// behind the newly set position.
		centerX = v.getLeft() + v.getWidth() / 2;
		centerY = v.getTop() + v.getHeight() / 2;

		int[] offset = new int[2];

		int rawX = (int) event.getRawX();
		int rawY = (int) event.getRawY();

		left = v.getLeft();
		top = v.getTop();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			offset[0] = (int) event.getX();
			offset[1] = rawY - v.getTop();
			// Cleared only when the centre enters the target region, so release posts 1 only for a
			// gesture with no entry.
			moved=true;
			Bundle bundle = new Bundle();
			bundle.putInt("VID", v.getId());
			bundle.putInt("X", rawX);
			bundle.putInt("Y", rawY);
			sendMessage(0, bundle);
			AppLog.debug(tag, "v=" + v.getId());
			break;

		case MotionEvent.ACTION_MOVE:
			// Shifting by half the size centres the view on the finger. For example, width 100
			// with rawX 300 gives left 250 and right 350. The bounds then hold the whole view.
			int left = rawX - offset[0] - v.getWidth() / 2;
			int top = rawY - offset[1] - v.getHeight() / 2;
			int right = left + v.getWidth();
			int bottom = top + v.getHeight();

			// Clamping runs left, bottom, right, top, so a view wider than the bounds ends flush
			// with the right edge and a taller one with the top: width 100 in bounds 0..80
			// starting at left -10 gives left 0, then right 80 and left -20.
			if (left < bounds.getLeft()) {
				left = bounds.getLeft();
				right = left + v.getWidth();
			}
			if (bottom > bounds.getBottom()) {
				bottom = bounds.getBottom();
				top = bottom - v.getHeight();
			}
			if (right > bounds.getRight()) {
				right = bounds.getRight();
				left = right - v.getWidth();
			}
			if (top < bounds.getTop()) {
				top = bounds.getTop();
				bottom = top + v.getHeight();
			}
			v.layout(left, top, right, bottom);
			
			v.postInvalidate();

			// The comparisons are strict, so a centre exactly on an edge counts as outside; each
			// crossing posts one message.
			if (null != targetRegion) {
				if (inRegion) {
					if (!(centerX < targetRegion.getRight()
							&& centerX > targetRegion.getLeft()
							&& centerY < targetRegion.getBottom() && centerY > targetRegion
							.getTop())) {
						inRegion = false;
						AppLog.debug(tag, "事件 false");
						sendMessage(101, null);
					}
				} else {
					if (centerX > targetRegion.getLeft() && centerX < targetRegion.getRight()
							&& centerY > targetRegion.getTop()
							&& centerY < targetRegion.getBottom()) {
						inRegion = true;
						AppLog.debug(tag, "事件 true");
						moved=false;
						sendMessage(100, null);
					}
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			if(moved){
				sendMessage(1, null);
			}
			// Runs synchronously after code 1 and before either 102 message.
			if(null!=releaseCallback){
				releaseCallback.onFinished();
			}
			bundle = new Bundle();
			bundle.putInt("VID", v.getId());
			bundle.putInt("X", rawX);
			bundle.putInt("Y", rawY);
			sendMessage(102, bundle);

			// Code 102 goes out twice with the same bundle; only this second message also carries
			// the view in obj.
			Message msg = handler.obtainMessage();
			msg.what = 102;
			if (handler != null) {
				msg.obj = v;
				msg.setData(bundle);
			}
			handler.sendMessage(msg);
			

			break;
		default:
			break;
		}

		// Every event is consumed, so the view's own touch handling, such as clicks, never runs.
		return true;
	}

}
