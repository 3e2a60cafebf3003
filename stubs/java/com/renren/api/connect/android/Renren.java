// Stand-in for the RenRen Connect SDK's client (a sign-in service's SDK that no registry serves). It
// authorizes at once with a new token, then sets the status or uploads a photo for the authorized
// user. Nothing leaves the device: the last status and photo are kept in lastStatus and lastPhoto.
package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.renren.api.connect.android.photos.PhotoUploadResponseBean;
import com.renren.api.connect.android.photos.n;
import com.renren.api.connect.android.status.StatusSetRequestParam;
import com.renren.api.connect.android.status.StatusSetResponseBean;

import java.util.UUID;

public class Renren {
	/** 最近一次设置的状态 */
	public static volatile String lastStatus;
	/** 最近一次上传的照片 */
	public static volatile n lastPhoto;

	private final String apiKey;
	private String accessToken;

	public Renren(String appId, String apiKey, String secretKey, Context context) {
		this.apiKey = apiKey;
	}

	/** 授权；没有 api key 时报错 */
	public void a(Activity activity, com.renren.api.connect.android.view.l listener) {
		if (apiKey == null || apiKey.length() == 0) {
			listener.a(new com.renren.api.connect.android.b.b("no api key"));
			return;
		}
		accessToken = UUID.randomUUID().toString();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", "2592000");
		listener.a(values);
	}

	/** 上传照片 */
	public PhotoUploadResponseBean a(n request) throws com.renren.api.connect.android.b.a_2 {
		checkAuthorized();
		if (!request.file.isFile()) {
			throw new com.renren.api.connect.android.b.a_2("no photo file " + request.file);
		}
		lastPhoto = request;
		return new PhotoUploadResponseBean(System.currentTimeMillis(), request.caption);
	}

	/** 设置状态；状态为空时结果为 0 */
	public StatusSetResponseBean a(StatusSetRequestParam request) throws com.renren.api.connect.android.b.a_2 {
		checkAuthorized();
		if (request.status == null || request.status.length() == 0) {
			return new StatusSetResponseBean(0);
		}
		lastStatus = request.status;
		return new StatusSetResponseBean(1);
	}

	private void checkAuthorized() throws com.renren.api.connect.android.b.a_2 {
		if (accessToken == null) {
			throw new com.renren.api.connect.android.b.a_2("not authorized");
		}
	}
}
