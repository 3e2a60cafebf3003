// Stand-in for the Qzone SDK's request callback (a sign-in service's SDK that no registry serves):
// a(Object) gets the answer, a() tells of a failure.
package com.tencent.tauth.a;

public interface a_2 {
	void a(Object response);

	void a();
}
