// Stand-in for the Sina Weibo SDK's authorize listener (a sign-in service's SDK that no registry
// serves).
package com.weibo.net;

import android.os.Bundle;

public interface a_2 {
	/** 取消 */
	void a();

	/** 授权完成 */
	void a(Bundle values);

	/** 授权页出错 */
	void a(u e);

	/** 微博接口出错 */
	void a(t e);
}
