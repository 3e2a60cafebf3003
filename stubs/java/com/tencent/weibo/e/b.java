// Stand-in for the Tencent Weibo SDK's OAuth 2 object (a sign-in service's SDK that no registry
// serves). It holds the app key, secret and redirect URI, and the access token and expiry that the
// authorize screen stand-in (OAuthV2AuthorizeWebView) gives it.
package com.tencent.weibo.e;

import java.io.Serializable;

public class b implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String redirectUri;
	private String clientId;
	private String clientSecret;
	private String accessToken;
	private String expiresIn;

	public b(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	/** 设置 app key */
	public void a(String clientId) {
		this.clientId = clientId;
	}

	/** 设置 app secret */
	public void f(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	/** 授权有效期（秒），未授权时为 null */
	public String d() {
		return expiresIn;
	}

	/** Set by the authorize screen stand-in. */
	public void setToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	/** Read by the API stand-in. */
	public String getAccessToken() {
		return accessToken;
	}
}
