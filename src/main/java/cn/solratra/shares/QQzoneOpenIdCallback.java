/*
 * Called after AuthReceiver's request. a(Object) casts the response, stores its a() value as
 * qqzone_openId, fills the share's params bundle, and calls com.tencent.tauth.a_2.a with the
 * token, clientId and openId. A QQzoneShareCallback receives the outcome of that call. a() does
 * nothing.
 */
package cn.solratra.shares;

import android.util.Log;

import cn.solratra.base.share.MainActivity;

final class QQzoneOpenIdCallback implements com.tencent.tauth.a.a_2 {
    private final String accessToken;
    final QQzoneShare.AuthReceiver receiver;

    QQzoneOpenIdCallback(QQzoneShare.AuthReceiver receiver, String accessToken) {
	this.receiver = receiver;
	this.accessToken = accessToken;
    }

    public final void a(Object object) {
	Log.v("QQzoneShare", "openid");
	// 获取OpenID
	String openId = ((com.tencent.tauth.b.a_2) object).a();
	receiver.share.prefsEditor.putString("qqzone_openId", openId);
	// commit() writes synchronously, so the next click in QQzoneShare.onClick finds the openId
	// stored.
	receiver.share.prefsEditor.commit();

	receiver.share.params.putString("title", "一键分享");
	receiver.share.params.putString("url","http://www.app.example");
	receiver.share.params.putString("comment", MainActivity.shareText.getText().toString());
	receiver.share.params.putString("images", MainActivity.getSdcardPath("litu.png"));
	receiver.share.params.putString("source", "2");

	com.tencent.tauth.a_2.a(accessToken, receiver.share.clientId, openId, receiver.share.params, new QQzoneShareCallback(this));
    }

    public final void a() {
    }
}
