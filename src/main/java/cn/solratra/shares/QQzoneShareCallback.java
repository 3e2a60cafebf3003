/*
 * Shows a success toast from a(Object) or a failure toast from a(). It reaches the QQzoneShare
 * context through the open-id callback and its receiver.
 */
package cn.solratra.shares;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

final class QQzoneShareCallback implements com.tencent.tauth.a.a_2 {
	private QQzoneOpenIdCallback openIdCallback;

	QQzoneShareCallback(QQzoneOpenIdCallback openIdCallback) {
		this.openIdCallback = openIdCallback;
	}

	public final void a(Object response) {
		Log.v("onSuccess", "onComplete");
		// Needs a thread without a Looper; loop() then runs until LooperQuitTask quits it.
		Looper.prepare();
		Toast.makeText(openIdCallback.receiver.share.context, "分享成功", Toast.LENGTH_SHORT).show();
		new Handler().postDelayed(new LooperQuitTask(), 5000);
		Looper.loop();
	}

	/**
	 * Same Looper handling as a(Object): the calling thread blocks for about five seconds while
	 * the toast shows.
	 */
	public final void a() {
		Log.v("onSuccess", "onFail");
		Looper.prepare();
		Toast.makeText(openIdCallback.receiver.share.context, "分享失败", Toast.LENGTH_SHORT).show();
		new Handler().postDelayed(new LooperQuitTask(), 5000);
		Looper.loop();
	}
}
