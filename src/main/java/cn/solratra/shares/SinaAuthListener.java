/*
 * When a(Bundle) completes, the trimmed share text and the sdcard litu.png path are copied into
 * SinaShare's text and picPath, and SinaPicUploadTask starts on a new thread. The other callbacks
 * only log.
 */
package cn.solratra.shares;

import android.os.Bundle;
import android.util.Log;

import cn.solratra.base.share.MainActivity;

import com.weibo.net.t;
import com.weibo.net.u;

final class SinaAuthListener implements com.weibo.net.a_2 {

	final SinaShare owner;

	SinaAuthListener(SinaShare owner) {
		this.owner = owner;
	}

	public final void a() {
		Log.v("sinaShare", "onCancel");
	}

	public final void a(Bundle values) {
		Log.v("sinaShare", "onComplete=" + values);
		owner.text = MainActivity.shareText.getText().toString().trim();
		// The path is set even when no file exists; SinaPicUploadTask decides by checking whether
		// the file exists.
		owner.picPath = MainActivity.getSdcardPath("litu.png");
		Log.v("picPath3", owner.picPath);

		// 网络操作放在后台线程中执行
		new Thread(new SinaPicUploadTask(this)).start();
	}

	public final void a(u e) {
		Log.v("sinaShare", "onError");
	}

	public final void a(t e) {
		Log.v("sinaShare", "onWeiboException");
	}
}
