/*
 * Groups four int constants whose declared order differs from their numeric order.
 */
package com.weibo.resources;

public final class ResourceIdGroup {
	public static final int idFirst = 2131165187;
	public static final int idSecond = 2131165184;
	public static final int idThird = 2131165186;
	public static final int idFourth = 2131165185;
}
