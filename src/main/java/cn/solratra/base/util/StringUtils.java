/*
 * Null and the zero-length string count as empty; a blank string such as a single space does not.
 */
package cn.solratra.base.util;

/**
 * 字符串工具，null 视为空
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
