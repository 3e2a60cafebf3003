// Stand-in for the RenRen Connect SDK's photo upload request (a sign-in service's SDK that no
// registry serves).
package com.renren.api.connect.android.photos;

import java.io.File;

public class n {
	public final File file;
	public String caption;

	public n(File file) {
		this.file = file;
	}

	/** 设置照片说明 */
	public void a(String caption) {
		this.caption = caption;
	}
}
