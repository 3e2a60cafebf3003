// Stand-in for the Qzone SDK's tip and log helper (a sign-in service's SDK that no registry serves).
package com.tencent.tauth.a;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class j {
	/** 显示提示 */
	public static void a(String tip, Context context) {
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}

	/** 打印日志 */
	public static void a(String tag, String message) {
		Log.d(tag, message);
	}
}
