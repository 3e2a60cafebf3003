// Stand-in for the WeChat SDK's send request (a sign-in service's SDK that no registry serves).
package com.tencent.mm.sdk.a;

public class c {
	/** 请求标识 */
	public String a;
	/** 要发送的消息 */
	public e b;
}
