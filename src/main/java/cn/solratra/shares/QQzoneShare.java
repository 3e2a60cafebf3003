package cn.solratra.shares;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.solratra.base.share.MainActivity;

import com.tencent.tauth.TAuthView;

import java.util.Calendar;

/**
 * Shares to Qzone on click. Without a stored openId, or with an expired token, it first runs
 * TAuthView authorization and completes the share from the token broadcast.
 */
public final class QQzoneShare implements View.OnClickListener {

	private Activity activity;

	// 构造函数
	public QQzoneShare(Activity activity, Context context, String clientId, String appId, String scope) {
		this.activity = activity;
		this.context = context;
		this.scope = scope;
		// Sharing reads the openId from preferences, not the app id.
		this.appId = appId;
		this.clientId = clientId;
		params = new Bundle();
		prefs = context.getSharedPreferences("qqzone_token", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	@Override
	public final void onClick(View view) {
		view.setClickable(false);
		view.postDelayed(new QQzoneClickResetTask(this, view), 1000);

		// In the shown code only QQzoneOpenIdCallback stores the openId, after a token broadcast
		// and a successful OpenID request.
		String openId = prefs.getString("qqzone_openId", null);
		if(openId==null){
			// 尚未获取OpenID，需要先授权
			Log.v("QQzoneShare", "null==OpenID");
			startAuth();
		}else{
			String accessToken = prefs.getString("qqzone_access_token", null);
			Calendar curCal = Calendar.getInstance();
			Calendar oauthCal = Calendar.getInstance();
			// Expiry counts from the time AuthReceiver stored the token; a token stored without
			// that time counts from 1970 and so has expired.
			oauthCal.setTimeInMillis(prefs.getLong("qqzone_token_time", 0));
			// Expiry is in seconds and cut to whole days, so "864000" adds 10 days. A missing
			// value falls back to "0" and adds nothing, and non-numeric text throws
			// NumberFormatException.
			oauthCal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(prefs.getString("qqzone_expires_in", "0")) / 86400);
        	Log.v("Calendar", oauthCal.get(Calendar.DAY_OF_MONTH) + "");
        	Log.v("Calendar", oauthCal.get(Calendar.MONTH) + "");
        	Log.v("Calendar", curCal.get(Calendar.DAY_OF_MONTH) + "");
        	if(oauthCal.before(curCal)){
        		Log.v("QQzoneShare", "oauthCalendar.before(curCalendar)");
				startAuth();        	
        	}else{
        		Log.v("QQzoneShare", "!!===oauthCalendar.before(curCalendar)");
				// params is one Bundle kept across clicks and also filled by QQzoneOpenIdCallback,
				// so keys set here stay for later shares.
				params.putString("richinfo", "dafasdgasdf");
				params.putString("richtype", "2");
				params.putString("richval", "http://www.qq.com#"+System.currentTimeMillis());
				
				params.putString("title", "一键分享");
				params.putString("url","http://www.app.example");
				params.putString("comment", MainActivity.shareText.getText().toString());
				params.putString("images", MainActivity.getSdcardPath("litu.png"));
				params.putString("source", "2");
				params.putString("con", MainActivity.shareText.getText().toString());

				com.tencent.tauth.a_2.a(accessToken, clientId, openId, params, new QQzoneAuthCallback(this));	
        	}
		}
	}

	/**
	 * The receiver is registered before TAuthView opens, so the token broadcast can reach it.
	 */
	private void startAuth() {
		Log.v("QQzoneShare", "auth");
		registerIntentReceivers();
		Intent intent = new Intent(context, TAuthView.class);
		intent.putExtra("client_id", clientId);
		intent.putExtra("scope", scope);
		intent.putExtra("target", "_slef");
		context.startActivity(intent);
	}

	/**
	 * The flag overload is used from API 33 on. RECEIVER_NOT_EXPORTED limits delivery to
	 * broadcasts from this app.
	 */
	private void registerIntentReceivers() {
		Log.v("QQzoneShare", "registerIntentReceivers");
		// A receiver left from an earlier click (authorization cancelled or not yet answered) is
		// removed first, so only one is registered and one token broadcast shares once.
		unregisterIntentReceivers();
		authReceiver = new AuthReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.auth.BROWSER");
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(authReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(authReceiver, filter);
		}
	}

	private void unregisterIntentReceivers() {
		Log.v("QQzoneShare", "unregisterIntentReceivers");
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the field is cleared once it is removed.
		if (authReceiver != null) {
			context.unregisterReceiver(authReceiver);
			authReceiver = null;
		}
	}

	Context context;
	/** 分享参数 */
	Bundle params;
	String clientId;
	private SharedPreferences prefs;
	private String scope;
	private String appId;
	SharedPreferences.Editor prefsEditor;
	/** authUrl返回结果 */
	AuthReceiver authReceiver;

	/**
	 * Stores the token and expiry from the authorization broadcast, requests the OpenID, then
	 * unregisters itself.
	 */
	public static class AuthReceiver extends BroadcastReceiver {

		final QQzoneShare share;

		public AuthReceiver(QQzoneShare share) {
			super();
			this.share = share;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.v("QQzoneShare", "onReceive");
			Bundle bundle = intent.getExtras();

			String accessToken = bundle.getString("access_token");
			String expiresIn = bundle.getString("expires_in");

			// These are written before the null check, so a broadcast without a token still
			// overwrites the stored values.
			share.prefsEditor.putString("qqzone_access_token", accessToken);
			share.prefsEditor.putString("qqzone_expires_in", expiresIn);
			share.prefsEditor.putLong("qqzone_token_time", System.currentTimeMillis());
			share.prefsEditor.commit();
			Log.i("AuthReceiver", String.format("expires_in:%s", expiresIn));

			// The OpenID request starts only when a token arrived; its callback stores the openId
			// and sends the share.
			if (accessToken != null) {
				com.tencent.tauth.a.j.a("正在获取OpenID...", context);
				// 获取OpenID
				QQzoneOpenIdCallback openIdCallback = new QQzoneOpenIdCallback(this, accessToken);
				String url = String.format("https://graph.qq.com/oauth2.0/me?access_token=%s", accessToken);
				com.tencent.tauth.a.a.a_2 callback = new com.tencent.tauth.a.a.a_2(openIdCallback);
				com.tencent.tauth.a.j.a("TencentOpenAPI", url);
				new com.tencent.tauth.a.k().a(url, "GET", callback);
			}
			// Runs on every broadcast, so each retry needs startAuth to register again.
			share.unregisterIntentReceivers();
		}
	}
}
