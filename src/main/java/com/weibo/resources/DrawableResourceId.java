/*
 * Holds one int constant, which Java inlines into any code using it.
 */
package com.weibo.resources;

public final class DrawableResourceId {
	public static final int value = 2130837519;
}
