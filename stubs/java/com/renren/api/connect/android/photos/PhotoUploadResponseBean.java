// Stand-in for the RenRen Connect SDK's photo upload answer (a sign-in service's SDK that no
// registry serves).
package com.renren.api.connect.android.photos;

public class PhotoUploadResponseBean {
	private final long pid;
	private final String caption;

	public PhotoUploadResponseBean(long pid, String caption) {
		this.pid = pid;
		this.caption = caption;
	}

	public int describeContents() {
		return 0;
	}

	/** 照片 id */
	public long a() {
		return pid;
	}

	@Override
	public String toString() {
		return "pid: " + pid + " caption: " + caption;
	}
}
