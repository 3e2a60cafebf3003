/*
 * Runs on the background thread that QQweiboShare.onClick starts. It calls weiboAPI.a with
 * share.oAuth, the share text and the local IP, and passes the sdcard litu.png path as well when
 * that file exists. The returned string selects a success or failure toast. To show the toast, the
 * thread prepares its own Looper and blocks in loop() until the LooperQuitTask posted five seconds
 * later ends it. Only after that does it call weiboAPI.a().
 */
package cn.solratra.shares;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.solratra.base.share.MainActivity;

import java.io.File;

final class QQweiboPostTask implements Runnable {
	private QQweiboShare share;

	QQweiboPostTask(QQweiboShare share) {
		this.share = share;
	}

	public final void run() {
		com.tencent.weibo.d.b weiboAPI = new com.tencent.weibo.d.b("2.a");
		try {
			String resultString = null;
			if (new File(MainActivity.getSdcardPath("litu.png")).exists()) {
				resultString = weiboAPI.a(share.oAuth, "json", MainActivity.shareText.getText().toString(), MainActivity.getLocalIp(), MainActivity.getSdcardPath("litu.png"));
			} else {
				resultString = weiboAPI.a(share.oAuth, "json", MainActivity.shareText.getText().toString(), MainActivity.getLocalIp());
			}
			Log.e("resultString", "resultString=" + resultString);
			// Only the "ok" message of the answer counts as success. A null result throws here and
			// is caught with the failure toast.
			if (resultString.contains("\"msg\":\"ok\"")) {
				Log.v("QQweiboShare", "onComplete");
				Looper.prepare();
				Toast.makeText(share.context, "分享成功", Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new LooperQuitTask(), 5000);
				Looper.loop();
			} else {
				Log.v("QQweiboShare", "onComplete");
				Looper.prepare();
				Toast.makeText(share.context, "分享失败", Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new LooperQuitTask(), 5000);
				Looper.loop();
			}
		} catch (Exception e) {
			// Any exception from the calls above lands here, so the thread still shows the failure
			// toast and then goes on to weiboAPI.a().
			e.printStackTrace();
			Looper.prepare();
			Toast.makeText(share.context, "分享失败", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new LooperQuitTask(), 5000);
			Looper.loop();
		}
		// Reached once the toast's Looper has quit.
		weiboAPI.a();
	}
}
