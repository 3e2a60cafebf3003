// Stand-in for the Qzone SDK's HTTP request runner (a sign-in service's SDK that no registry serves).
// It answers the openId request (".../oauth2.0/me?access_token=T") itself on a worker thread without
// a Looper: the openid is derived from the token, so one token always gives the same openid.
package com.tencent.tauth.a;

import android.net.Uri;

public class k {
	/** 发起请求，结果交给 callback */
	public void a(final String url, String method, final a_2 callback) {
		new Thread(new Runnable() {
			public void run() {
				String token = Uri.parse(url).getQueryParameter("access_token");
				if (token == null || !url.contains("/oauth2.0/me")) {
					callback.a();
					return;
				}
				String openId = Integer.toHexString(token.hashCode()).toUpperCase();
				callback.a("{\"client_id\":\"\",\"openid\":\"" + openId + "\"}");
			}
		}).start();
	}
}
