// Stand-in for the Sina Weibo SDK's API exception (a sign-in service's SDK that no registry serves).
package com.weibo.net;

public class t extends Exception {
	public t(String message) {
		super(message);
	}
}
