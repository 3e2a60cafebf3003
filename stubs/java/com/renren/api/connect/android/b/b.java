// Stand-in for the RenRen Connect SDK's authorize error (a sign-in service's SDK that no registry
// serves).
package com.renren.api.connect.android.b;

public class b extends Exception {
	public b(String message) {
		super(message);
	}
}
