// Stand-in for the Sina Weibo SDK's client (a sign-in service's SDK that no registry serves). It
// authorizes at once with a new token, then posts a status, with or without a picture, for the
// authorized user. Nothing leaves the device: the last post is kept in lastStatus and lastPicPath.
package com.weibo.net;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;
import java.util.UUID;

public class p {
	/** 最近一次发表的文字 */
	public static volatile String lastStatus;
	/** 最近一次上传的图片，只发文字时为 null */
	public static volatile String lastPicPath;

	private static String appKey;
	private String accessToken;

	public p(String key, String secret, String redirectUri) {
		appKey = key;
	}

	/** 当前应用的 app key */
	public static String c() {
		return appKey;
	}

	/** 授权；没有 app key 时报错 */
	public void authorize(Activity activity, a_2 listener) {
		if (appKey == null || appKey.length() == 0) {
			listener.a(new u("no app key"));
			return;
		}
		accessToken = UUID.randomUUID().toString();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", "86400");
		listener.a(values);
	}

	/** 发表微博；picPath 为 null 时只发文字 */
	public void update(String source, String status, String picPath) throws t {
		if (accessToken == null || !String.valueOf(appKey).equals(source)) {
			throw new t("not authorized for " + source);
		}
		if (status == null || status.length() == 0) {
			throw new t("empty status");
		}
		if (picPath != null && !new File(picPath).isFile()) {
			throw new t("no picture " + picPath);
		}
		lastPicPath = picPath;
		lastStatus = status;
	}
}
