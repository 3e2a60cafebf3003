// Stand-in for the Tencent Weibo SDK's authorize screen (a sign-in service's SDK that no registry
// serves; the real screen shows the service's login page). It authorizes at once: the "oauth" object
// it was started with gets a new access token and expiry and comes back as its result.
package com.tencent.weibo.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class OAuthV2AuthorizeWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.tencent.weibo.e.b oAuth = (com.tencent.weibo.e.b) getIntent().getSerializableExtra("oauth");
		oAuth.setToken(UUID.randomUUID().toString().replace("-", ""), "604800");
		setResult(RESULT_OK, new Intent().putExtra("oauth", oAuth));
		finish();
	}
}
