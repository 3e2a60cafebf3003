/*
 * Holds weak references to every pushed activity. Nothing here pops, so cleared references stay on
 * as entries.
 */
package cn.solratra.base.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 记录打开过的 Activity，弱引用不阻止回收
 */
public class ActivityStack {

	private static final Stack<WeakReference<Activity>> activities = new Stack<WeakReference<Activity>>();

	public static void push(Activity activity) {
		activities.push(new WeakReference<Activity>(activity));
	}
}
