package cn.solratra.shares;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Result of the direct share in QQzoneShare.onClick: a(Object) means success and a() means
 * failure.
 */
final class QQzoneAuthCallback implements com.tencent.tauth.a.a_2 {
	private QQzoneShare share;

	QQzoneAuthCallback(QQzoneShare share) {
		this.share = share;
	}

	@Override
	public void a(Object response) {
		Log.v("addShare", "onComplete" + response.toString());
		// prepare() throws if this thread already has a Looper, and loop() then runs until
		// LooperQuitTask quits it.
		Looper.prepare();
		Toast.makeText(share.context, "分享成功", Toast.LENGTH_SHORT).show();
		new Handler().postDelayed(new LooperQuitTask(), 5000);
		Looper.loop();
	}

	@Override
	public void a() {
		Log.v("addShare", "onFail");
		Looper.prepare();
		Toast.makeText(share.context, "分享失败", Toast.LENGTH_SHORT).show();
		new Handler().postDelayed(new LooperQuitTask(), 5000);
		Looper.loop();
	}
}
