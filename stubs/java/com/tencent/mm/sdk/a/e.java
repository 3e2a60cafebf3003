// Stand-in for the WeChat SDK's message (a sign-in service's SDK that no registry serves).
package com.tencent.mm.sdk.a;

public class e {
	/** 描述 */
	public String c;
	/** 消息内容 */
	public b e;

	public e(byte unused) {
	}
}
