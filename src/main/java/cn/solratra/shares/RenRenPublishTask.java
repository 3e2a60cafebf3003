/*
 * Runs on the thread started by RenRenAuthListener. It trims MainActivity.shareText into the
 * share's shareTitle. When litu.png exists on the sdcard, it sends a photo request carrying that
 * title through renrenClient.a; otherwise it sends a StatusSetRequestParam. Each branch reads the
 * response string to choose a success or failure toast, shown through a Looper on this thread.
 * Exceptions are only printed, so no toast appears when a call throws.
 */
package cn.solratra.shares;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.solratra.base.share.MainActivity;

import com.renren.api.connect.android.photos.PhotoUploadResponseBean;
import com.renren.api.connect.android.status.StatusSetRequestParam;
import com.renren.api.connect.android.status.StatusSetResponseBean;

import java.io.File;

final class RenRenPublishTask implements Runnable {

	private RenRenAuthListener authListener;

	RenRenPublishTask(RenRenAuthListener authListener) {
		this.authListener = authListener;
	}

	public final void run() {
		Log.v("renrenShare", "onComplete");

		File file = new File(MainActivity.getSdcardPath("litu.png"));
		// Kept on RenRenShare because the photo branch checks the response string against it.
		authListener.share.shareTitle = MainActivity.shareText.getText().toString().trim();
		if (file.exists()) {
			com.renren.api.connect.android.photos.n request = new com.renren.api.connect.android.photos.n(file);
			request.a(authListener.share.shareTitle);
			try {
				Log.e("renrenShare", "try");
				PhotoUploadResponseBean response;
				response = authListener.share.renrenClient.a(request);
				Log.e("renrenShare", "onComplete+" + response.describeContents());
				Log.e("renrenShare", "onComplete+" + response.a());
				Log.i("renrenShare", "onComplete+" + response.toString());
				// The photo upload counts as successful when the title appears in the response's
				// toString. An empty title is contained in every string, so it always counts as
				// success.
				if (response.toString().contains(authListener.share.shareTitle)) {
					Log.e("renrenShare", "onComplete");
					// Toast needs a Looper on this thread. Looper.loop() then runs until
					// LooperQuitTask quits it.
					Looper.prepare();
					Toast.makeText(authListener.share.context, "分享成功", Toast.LENGTH_SHORT).show();
					new Handler().postDelayed(new LooperQuitTask(), 5000);
					Looper.loop();
				} else {
					Log.e("renrenShare", "onComplete");
					Looper.prepare();
					Toast.makeText(authListener.share.context, "分享失败", Toast.LENGTH_SHORT).show();
					new Handler().postDelayed(new LooperQuitTask(), 5000);
					Looper.loop();
				}
			} catch (com.renren.api.connect.android.b.a_2 renrenException) {
				renrenException.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			StatusSetRequestParam request = new StatusSetRequestParam(authListener.share.shareTitle);
			// 调用status.set接口，即设置用户状态
			try {
				StatusSetResponseBean response = authListener.share.renrenClient.a(request);
				Log.e("renrenShare", "onComplete=" + response.describeContents());
				Log.e("renrenShare", "onComplete=" + response.a());
				Log.e("renrenShare", "onComplete=" + response.toString());
				// The status branch treats a response string ending in "1" as success; any other
				// ending shows the failure toast.
				if (response.toString().endsWith("1")) {
					Log.v("renrenShare", "onComplete");
					Looper.prepare();
					Toast.makeText(authListener.share.context, "分享成功", Toast.LENGTH_SHORT).show();
					// Set before loop(), which returns only once LooperQuitTask quits it.
					authListener.share.canPublish = true;
					new Handler().postDelayed(new LooperQuitTask(), 5000);
					Looper.loop();
				} else {
					Log.v("renrenShare", "onComplete");
					Looper.prepare();
					Toast.makeText(authListener.share.context, "分享失败", Toast.LENGTH_SHORT).show();
					// canPublish is set to true in both outcomes of the status branch; the photo
					// branch leaves it unchanged.
					authListener.share.canPublish = true;
					new Handler().postDelayed(new LooperQuitTask(), 5000);
					Looper.loop();
				}
			} catch (com.renren.api.connect.android.b.a_2 renrenException) {
				renrenException.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

}
