// Stand-in for the RenRen Connect SDK's status request (a sign-in service's SDK that no registry
// serves).
package com.renren.api.connect.android.status;

public class StatusSetRequestParam {
	public final String status;

	public StatusSetRequestParam(String status) {
		this.status = status;
	}
}
