// Stand-in for the Tencent Weibo SDK's API class (a sign-in service's SDK that no registry serves).
// It posts a message, with or without a picture, for an authorized OAuth object and answers in the
// service's JSON form. Nothing leaves the device: the last post is kept in lastPost.
package com.tencent.weibo.d;

import com.tencent.weibo.errors.LocalizedException;

import java.io.File;

public class b {
	/** 最近一次发表的内容：{text, clientIp, picPath} */
	public static volatile String[] lastPost;

	public b(String version) {
	}

	/** 发表文字微博 */
	public String a(com.tencent.weibo.e.b oAuth, String format, String content, String clientIp) throws Exception {
		return a(oAuth, format, content, clientIp, null);
	}

	/** 发表带图片的微博；picPath 为 null 时只发文字 */
	public String a(com.tencent.weibo.e.b oAuth, String format, String content, String clientIp, String picPath)
			throws Exception {
		if (oAuth.getAccessToken() == null) {
			throw new LocalizedException("weibo_unauthorized");
		}
		if (picPath != null && !new File(picPath).isFile()) {
			throw new LocalizedException("weibo_picture_missing");
		}
		if (content == null || content.trim().length() == 0) {
			return "{\"ret\":1,\"errcode\":4,\"msg\":\"empty content\"}";
		}
		lastPost = new String[] { content, clientIp, picPath };
		return "{\"ret\":0,\"errcode\":0,\"msg\":\"ok\",\"data\":{\"time\":" + System.currentTimeMillis() / 1000 + "}}";
	}

	/** 释放连接：the stand-in holds none. */
	public void a() {
	}
}
