/*
 * Holds one int constant, which Java inlines into any code using it.
 */
package com.weibo.resources;

public final class LayoutResourceId {
	public static final int value = 2130903051;
}
