/*
 * On a click, the class builds a text message from MainActivity.shareText, nests it in a request
 * and hands it to the object returned by com.tencent.mm.sdk.a.d.a for appId. A false result from
 * api.a(req) shows a toast asking the user to install the app. The clicked view stays disabled for
 * one second.
 */
package cn.solratra.shares;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import cn.solratra.base.share.MainActivity;

/**
 * 腾讯微信分享，未安装微信时提示用户
 *
 */
public class QQweixinShare extends Activity implements View.OnClickListener {
	private Context context;
	private String appId;
	private com.tencent.mm.sdk.a.f api;
	private String text;

	public QQweixinShare(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	 @Override
	public void onClick(View view) {
		view.setClickable(false);
		view.postDelayed(new QQweixinClickResetTask(this, view), 1000);
		api = com.tencent.mm.sdk.a.d.a(context, appId);
		api.a(appId);

		com.tencent.mm.sdk.a.b textobj = new com.tencent.mm.sdk.a.b((byte) 0);
		text = MainActivity.shareText.getText().toString();
		textobj.a = text;
		com.tencent.mm.sdk.a.e msg = new com.tencent.mm.sdk.a.e((byte) 0);
		msg.e = textobj;
		msg.c = text;
		com.tencent.mm.sdk.a.c req = new com.tencent.mm.sdk.a.c();
		// The current time in milliseconds gives each click's request a different value.
		req.a = String.valueOf(System.currentTimeMillis());
		req.b = msg;
		if (!api.a(req)) {
			Toast.makeText(context, "您没有安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
