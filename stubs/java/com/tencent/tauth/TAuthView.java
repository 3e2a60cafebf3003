// Stand-in for the Qzone SDK's authorize screen (a sign-in service's SDK that no registry serves;
// the real screen shows the service's login page). It authorizes the "client_id" it is started with
// at once, broadcasts com.tencent.auth.BROWSER with access_token and expires_in as the real screen
// does when the page answers, and closes. Without a client id the broadcast carries no token.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class TAuthView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent("com.tencent.auth.BROWSER");
		result.setPackage(getPackageName());
		if (getIntent().getStringExtra("client_id") != null) {
			result.putExtra("access_token", UUID.randomUUID().toString().replace("-", ""));
			result.putExtra("expires_in", "7776000");
		}
		sendBroadcast(result);
		finish();
	}
}
