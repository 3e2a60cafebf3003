// Stand-in for the Qzone SDK's openId answer (a sign-in service's SDK that no registry serves).
package com.tencent.tauth.b;

public class a_2 {
	private final String openId;

	public a_2(String openId) {
		this.openId = openId;
	}

	/** openId */
	public String a() {
		return openId;
	}
}
