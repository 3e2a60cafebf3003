/*
 * Holds one fixed int constant; dependent classes need recompiling when it changes.
 */
package com.weibo.resources;

public final class StringResourceId {
	public static final int value = 2131034123;
}
