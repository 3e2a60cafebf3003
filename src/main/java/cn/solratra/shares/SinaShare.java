/*
 * Each click builds a new p from the stored key, secret and redirect URI and hands authorization
 * to SinaAuthListener. The package-visible fields exist for that listener and for
 * SinaPicUploadTask, which work on this object afterwards.
 */
package cn.solratra.shares;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.weibo.net.p;
import com.weibo.net.t;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 新浪微博分享：授权后由 SinaPicUploadTask 在后台线程中发表
 *
 */
public final class SinaShare implements View.OnClickListener {

	private Activity activity;
	Context context;
	private String appKey;
	private String appSecret;
	private String redirectUri;
	/** 分享内容与图片路径，授权完成时由 SinaAuthListener 填入 */
	String text;
	String picPath;
	p weibo;

	public SinaShare(Activity activity, Context context, String appKey, String appSecret, String redirectUri) {
		this.activity = activity;
		this.context = context;
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.redirectUri = redirectUri;
	}

	@Override
	public final void onClick(View view) {
		// The view is disabled so a double tap cannot start two authorizations, and
		// SinaClickResetTask is posted to the view to run 1000 ms later.
		view.setClickable(false);
		view.postDelayed(new SinaClickResetTask(this, view), 1000);

		weibo = new p(appKey, appSecret, redirectUri);
		weibo.authorize(activity, new SinaAuthListener(this));
	}

	/**
	 * 发表带图片的微博，lon/lat 为空表示不带位置
	 */
	void uploadFile(p weibo, String source, String file, String status, String lon, String lat) throws t {
		weibo.update(source, status, file);
	}

	/**
	 * 发表文字微博
	 */
	void updateStatus(p weibo, String source, String status, String lon, String lat)
			throws MalformedURLException, IOException, t {
		// Makes the same p.update call as uploadFile, but with null in place of a file path.
		weibo.update(source, status, null);
	}
}
