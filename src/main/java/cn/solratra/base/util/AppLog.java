/*
 * A static switch over android.util.Log. disable() is one-way, because nothing turns output back
 * on. String.valueOf turns a null message, such as a null getMessage(), into the text null.
 */
package cn.solratra.base.util;

import android.util.Log;

/**
 * 日志工具，disable() 之后不再输出
 */
public class AppLog {

	private static boolean enabled = true;

	public static void disable() {
		enabled = false;
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
