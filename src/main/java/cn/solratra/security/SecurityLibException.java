/*
 * Unchecked exception signalling decryption setup or asset-read failures, optionally wrapping a
 * cause.
 */
package cn.solratra.security;

public class SecurityLibException extends RuntimeException {

	public SecurityLibException(String msg) {
		super(msg);
	}

	public SecurityLibException(String msg, Throwable t) {
		super(msg, t);
	}

}
