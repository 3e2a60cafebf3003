// Stand-in for the WeChat SDK's API factory (a sign-in service's SDK that no registry serves).
package com.tencent.mm.sdk.a;

import android.content.Context;

public final class d {
	/** 创建 API 对象 */
	public static f a(Context context, String appId) {
		return new f(context);
	}
}
