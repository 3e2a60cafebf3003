/*
 * Reads the text and picPath that SinaAuthListener stored on SinaShare. On its background thread
 * it calls owner.uploadFile when that path names an existing file, or owner.updateStatus
 * otherwise, passing owner.weibo and p.c() to both. Caught failures are only printed, with no
 * message shown to the user.
 */
package cn.solratra.shares;

import android.util.Log;

import com.weibo.net.p;
import com.weibo.net.t;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;

final class SinaPicUploadTask implements Runnable {
	private SinaAuthListener listener;

	SinaPicUploadTask(SinaAuthListener listener) {
		this.listener = listener;
	}

	public final void run() {
		Log.v("thread", "run");
		File file = new File(listener.owner.picPath);
		if (file.exists()) {
			Log.v("picPath3", "picPath3!=null");
			try {
				listener.owner.uploadFile(listener.owner.weibo, p.c(), listener.owner.picPath, listener.owner.text, "", "");
			} catch (t e) {
				e.printStackTrace();
			}
		} else{
			Log.v("picPath3", "picPath3==null");
			try {
				listener.owner.updateStatus(listener.owner.weibo, p.c(), listener.owner.text, "", "");
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (t e) {
				e.printStackTrace();
			}
		}
	}
}
