// Stand-in for the RenRen Connect SDK's authorize listener (a sign-in service's SDK that no registry
// serves).
package com.renren.api.connect.android.view;

import android.os.Bundle;

public interface l {
	/** 取消登录 */
	void a();

	/** 授权完成 */
	void a(Bundle values);

	/** 授权出错 */
	void a(com.renren.api.connect.android.b.b error);

	/** 取消授权 */
	void b(Bundle values);
}
