/*
 * Each click registers a receiver for the RenRen_Reciver action if none is registered. It then
 * remembers the clicked view, disables it for one second, builds a new Renren client and calls its
 * a method with the activity and a RenRenAuthListener. The listener's a(Bundle) unregisters the
 * receiver and publishes in the background. A RenRen_Reciver broadcast instead unregisters the
 * receiver and replays onClick on the remembered view, which registers again.
 * needsReceiverRegistration keeps each registration paired with one unregistration.
 */
package cn.solratra.shares;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.renren.api.connect.android.Renren;

/**
 * 人人网分享
 *
 */
public final class RenRenShare implements View.OnClickListener {

	private Activity activity = null;
	Context context;
	private String appId;
	private String secretKey;
	private String apiKey;
	Renren renrenClient;
	/**
	 * Cleared on registration and set again when unregisterIntentReceivers drops the receiver.
	 */
	private Boolean needsReceiverRegistration = true;
	protected String shareTitle;
	Boolean canPublish = true;
	/**
	 * Kept so RenRenAuthReceiver can replay the click on the same view.
	 */
	View clickedView;

	public RenRenShare(Activity activity, Context context, String appId, String apiKey, String secretKey) {
		this.activity = activity;
		this.context = context;
		this.appId = appId;
		this.apiKey = apiKey;
		this.secretKey = secretKey;
	}

	 @Override
	public final void onClick(View view) {
		if (needsReceiverRegistration) {
			registerIntentReceivers();
			needsReceiverRegistration = false;
		}
		clickedView = view;
		view.setClickable(false);
		view.postDelayed(new RenRenClickResetTask(this, view), 1000);

		// A new client is built on every click, and RenRenPublishTask uses whichever client was
		// set last.
		renrenClient = new Renren(appId, apiKey, secretKey, context);
		renrenClient.a(activity, new RenRenAuthListener(this));
	}

	/** 广播接收器 */
	RenRenAuthReceiver authReceiver;

	private void registerIntentReceivers() {
		Log.e("RenRenAuthReceiver", "registerIntentReceivers");
		authReceiver = new RenRenAuthReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("RenRen_Reciver");
		// RECEIVER_NOT_EXPORTED, available from API 33, limits delivery to broadcasts sent from
		// within the app; older releases use the two-argument form.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(authReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(authReceiver, filter);
		}
	}

	void unregisterIntentReceivers() {
		Log.e("RenRenAuthReceiver", "unregisterIntentReceivers");
		// The null check keeps a second call, from the listener or the receiver, from
		// unregistering a receiver that is already gone, which would throw
		// IllegalArgumentException.
		if (authReceiver != null) {
			context.unregisterReceiver(authReceiver);
			authReceiver = null;
			needsReceiverRegistration = true;
		}
	}

	public static class RenRenAuthReceiver extends BroadcastReceiver {

		private RenRenShare share;

		public RenRenAuthReceiver(RenRenShare share) {
			super();
			this.share = share;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("RenRenAuthReceiver", "onReceive");
			// Unregistering first means the replayed onClick sees needsReceiverRegistration as
			// true and registers a fresh receiver.
			share.unregisterIntentReceivers();

			Log.e("RenRenAuthReceiver", "onReceive");
			// 重新发起分享
			share.onClick(share.clickedView);
		}
	}
}
