// Stand-in for the Qzone SDK's openId callback (a sign-in service's SDK that no registry serves): it
// reads the openid from the answer of the openId request and hands the wrapped callback a
// com.tencent.tauth.b.a_2, or tells it of a failure.
package com.tencent.tauth.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 implements com.tencent.tauth.a.a_2 {
	private final com.tencent.tauth.a.a_2 listener;

	public a_2(com.tencent.tauth.a.a_2 listener) {
		this.listener = listener;
	}

	public void a(Object response) {
		try {
			listener.a(new com.tencent.tauth.b.a_2(new JSONObject(response.toString()).getString("openid")));
		} catch (JSONException e) {
			listener.a();
		}
	}

	public void a() {
		listener.a();
	}
}
