// Stand-in for the RenRen Connect SDK's status answer (a sign-in service's SDK that no registry
// serves): result 1 when the status was set.
package com.renren.api.connect.android.status;

public class StatusSetResponseBean {
	private final int result;

	public StatusSetResponseBean(int result) {
		this.result = result;
	}

	public int describeContents() {
		return 0;
	}

	/** 1 表示成功 */
	public int a() {
		return result;
	}

	@Override
	public String toString() {
		return "result: " + result;
	}
}
