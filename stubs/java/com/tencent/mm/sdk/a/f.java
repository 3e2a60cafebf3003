// Stand-in for the WeChat SDK's API object (a sign-in service's SDK that no registry serves). Like
// the real one it only works when the WeChat app is installed on the device; a message it sends is
// kept in lastSent instead of being handed to that app.
package com.tencent.mm.sdk.a;

import android.content.Context;
import android.content.pm.PackageManager;

public class f {
	/** 最近一次发出的请求 */
	public static volatile c lastSent;
	private final Context context;
	private String appId;

	f(Context context) {
		this.context = context;
	}

	/** 注册应用；未安装微信时返回 false */
	public boolean a(String appId) {
		if (!installed()) {
			return false;
		}
		this.appId = appId;
		return true;
	}

	/** 发送请求；未安装微信、未注册或没有消息内容时返回 false */
	public boolean a(c req) {
		if (appId == null || !installed() || req.b == null || req.b.e == null) {
			return false;
		}
		lastSent = req;
		return true;
	}

	private boolean installed() {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
