/*
 * Resolves keys to strings through one static cache shared by every caller.
 */
package com.tencent.weibo.strings;

public final class StringLookup {
	
	private static StringCache cache = new StringCache();
	public static String lookup(String key) {
		return (String) cache.get(key);
	}

}
