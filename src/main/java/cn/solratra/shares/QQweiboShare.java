/*
 * On a click, the class builds an OAuth object from the app key, secret and redirect URI. It
 * passes that object as the fallback to MainActivity.getObjectFromSp under the
 * qqweibo_token_object key and keeps whatever that call returns. If d() on the result is null, or
 * the stored token time plus d()/86400 days lies before now, it starts OAuthV2AuthorizeWebView for
 * request code 1 on the given activity. Otherwise it starts a QQweiboPostTask thread and finishes
 * the activity. The clicked view is disabled for one second so repeated taps are ignored.
 */
package cn.solratra.shares;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import cn.solratra.base.share.MainActivity;

import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

import java.util.Calendar;

/**
 * QQ微博分享
 *
 */
public class QQweiboShare extends Activity implements View.OnClickListener {

	private String appKey;
	private String appSecret;
	private SharedPreferences tokenPrefs;
	private SharedPreferences.Editor tokenEditor;
	/**
	 * Package-private because QQweiboPostTask reads it; it is rebuilt on every click.
	 */
	com.tencent.weibo.e.b oAuth;
	private String redirectUri;
	private Activity activity = null;
	Context context;

	// 构造函数
	public QQweiboShare(Context context, Activity activity, String appKey, String appSecret, String redirectUri) {
		this.activity = activity;
		this.context = context;
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.redirectUri = redirectUri;
		// The context must be non-null here because the preferences file is opened in the
		// constructor.
		tokenPrefs = context.getSharedPreferences("qqweibo_token", Context.MODE_PRIVATE);
		tokenEditor = tokenPrefs.edit();
	}

	@Override
	public void onClick(View view) {
		view.setClickable(false);
		view.postDelayed(new QQweiboClickResetTask(this, view), 1000);

		oAuth = new com.tencent.weibo.e.b(redirectUri);// This is oauth object.
		oAuth.a(appKey);
		oAuth.f(appSecret);
		oAuth = (com.tencent.weibo.e.b) MainActivity.getObjectFromSp(tokenPrefs, "qqweibo_token_object", oAuth);
		Log.v("oAuth.getExpiresIn()", oAuth.d() + "");
		Log.v("currentTimeMillis", System.currentTimeMillis() + "");
		Log.v("qqweibo_token", (tokenPrefs.getString("qqweibo_token", null) != null) + "");
		
		//没有授权
		if (oAuth.d() == null) {
			Intent intent = new Intent(context, OAuthV2AuthorizeWebView.class);
			intent.putExtra("oauth", oAuth);
			activity.startActivityForResult(intent, 1);
		} else {
			// 判断access token 是否过期
			Calendar oauthCal = Calendar.getInstance();
			Calendar curCal = Calendar.getInstance();
			// Expiry counts from the time MainActivity stored the token.
			oauthCal.setTimeInMillis(tokenPrefs.getLong("qqweibo_token_time", 0));
			// Example: d() of "604800" gives 604800/86400 = 7 days. Integer division drops the
			// remainder, so "90000" adds just 1 day. A non-numeric string throws
			// NumberFormatException.
			oauthCal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(oAuth.d()) / 86400);
			Log.v("Calendar", oauthCal.get(Calendar.DAY_OF_MONTH) + "");
			Log.v("Calendar", curCal.get(Calendar.DAY_OF_MONTH) + "");

			// before() compares full timestamps, not only the day-of-month values logged above.
			if (oauthCal.before(curCal)) {
				Intent intent = new Intent(context, OAuthV2AuthorizeWebView.class);
				intent.putExtra("oauth", oAuth);
				activity.startActivityForResult(intent, 1);
			} else {
				new Thread(new QQweiboPostTask(this)).start();
				// The activity finishes right after the thread starts; the task uses
				// share.context, not the activity, for its toast.
				activity.finish();
			}
		}
	}
}
