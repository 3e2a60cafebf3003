/*
 * Bridges a polled flag to a Handler. The request is checked every 100 ms, so the message can
 * arrive up to one interval after release().
 */
package cn.solratra.base.download;

import android.os.Handler;

/**
 * 等待线程：请求结束后向处理者发送消息 3
 */
public final class RequestWaitThread extends Thread {
	/**
	 * 轮询间隔
	 */
	private static int pollIntervalMs = 100;
	private final Handler handler;
	private final HttpRequest request;

	public RequestWaitThread(Handler handler, HttpRequest request) {
		this.handler = handler;
		this.request = request;
	}

	@Override
	public final void run() {
		while (!request.isReleased()) {
			try {
				Thread.sleep(pollIntervalMs);
			} catch (InterruptedException e) {
				// An interrupt ends the thread without sending the message.
				return;
			}
		}
		handler.sendEmptyMessage(3);
	}
}
