/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as hex. Both checked
 * exceptions are rethrown unchecked, since every Java platform must provide MD5 and UTF-8.
 */
package cn.solratra.base.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class MD5Util {

	/**
	 * @return key 的 MD5，32 个小写十六进制字符
	 */
	public static String md5(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The & 0xff turns a negative byte such as -1 into 255, so %02x prints ff. The 02
				// pads a value like 10 to 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
