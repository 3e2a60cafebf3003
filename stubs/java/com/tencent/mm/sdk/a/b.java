// Stand-in for the WeChat SDK's text object (a sign-in service's SDK that no registry serves).
package com.tencent.mm.sdk.a;

public class b {
	/** 文本内容 */
	public String a;

	public b(byte unused) {
	}
}
