/*
 * Makes the view clickable again once the one-second delay posted by QQweiboShare.onClick has run.
 */
package cn.solratra.shares;

import android.view.View;

final class QQweiboClickResetTask implements Runnable {

	private final View view;
	private QQweiboShare share;

	QQweiboClickResetTask(QQweiboShare share, View view) {
		this.share = share;
		this.view = view;
	}

	public final void run() {
		view.setClickable(true);
	}
}
