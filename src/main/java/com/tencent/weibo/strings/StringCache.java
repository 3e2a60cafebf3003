/*
 * Loads the table once per instance in the constructor, resolving strings.properties relative to
 * this class's package. Reading through a UTF-8 Reader keeps non-Latin text intact, unlike the
 * stream overload of Properties, which assumes ISO-8859-1.
 */
package com.tencent.weibo.strings;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 文字表：读入同目录下的 strings.properties（UTF-8），按键取文字
 */
public final class StringCache {

	private final Properties table = new Properties();

	public StringCache() {
		InputStream in = StringCache.class.getResourceAsStream("strings.properties");
		try {
			table.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 键对应的文字，没有时为 null */
	public Object get(String key) {
		return table.get(key);
	}
}
