// Stand-in for the Qzone SDK's API entry (a sign-in service's SDK that no registry serves): the
// share call. Nothing leaves the device: the parameters of the last share are kept in lastShare.
// As with the real SDK, the callback runs on a worker thread that has no Looper.
package com.tencent.tauth;

import android.os.Bundle;

public final class a_2 {
	/** 最近一次分享的参数 */
	public static volatile Bundle lastShare;

	/** 分享到空间；没有 token、appId 或 openId 时失败 */
	public static void a(final String accessToken, final String clientId, final String openId, Bundle params,
			final com.tencent.tauth.a.a_2 callback) {
		final Bundle sent = new Bundle(params);
		new Thread(new Runnable() {
			public void run() {
				if (accessToken == null || clientId == null || openId == null) {
					callback.a();
					return;
				}
				lastShare = sent;
				callback.a("{\"ret\":0,\"msg\":\"ok\"}");
			}
		}).start();
	}
}
