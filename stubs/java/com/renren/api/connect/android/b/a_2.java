// Stand-in for the RenRen Connect SDK's API exception (a sign-in service's SDK that no registry
// serves).
package com.renren.api.connect.android.b;

public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
