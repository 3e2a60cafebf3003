// Stand-in for the Sina Weibo SDK's authorize page error (a sign-in service's SDK that no registry
// serves).
package com.weibo.net;

public class u extends Exception {
	public u(String message) {
		super(message);
	}
}
