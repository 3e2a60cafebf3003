/*
 * Listener given to renrenClient.a in RenRenShare.onClick. a(Bundle) unregisters the share's
 * receiver and then publishes on a new thread. The other callbacks only log or do nothing.
 */
package cn.solratra.shares;

import android.os.Bundle;
import android.util.Log;

final class RenRenAuthListener implements com.renren.api.connect.android.view.l {
	final RenRenShare share;

	RenRenAuthListener(RenRenShare share) {
		this.share = share;
	}

	public final void a() {
		Log.v("renrenShare", "onCancelLogin");
	}

	public final void a(Bundle values) {
		Log.v("onComplete", "onComplete");
		// Unregistering also sets needsReceiverRegistration, so the next click registers again.
		share.unregisterIntentReceivers();

		Log.v("onComplete", "onComplete");
		// 网络操作放在后台线程中执行
		new Thread(new RenRenPublishTask(this)).start();
	}

	public final void a(com.renren.api.connect.android.b.b error) {
	}

	public final void b(Bundle values) {
		Log.v("renrenShare", "onCancelAuth");
	}
}
