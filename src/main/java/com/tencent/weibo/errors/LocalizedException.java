/*
 * Checked exception whose message is the string StringLookup returns for the given key, keeping
 * the key alongside.
 */
package com.tencent.weibo.errors;

import com.tencent.weibo.strings.StringLookup;

public final class LocalizedException extends Exception {
	private String key;
	private String message;
	
	public LocalizedException(String s) {
		super(StringLookup.lookup(s));
		key = s;
		message = StringLookup.lookup(s);
	}
}
