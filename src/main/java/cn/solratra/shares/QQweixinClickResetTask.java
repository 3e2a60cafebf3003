/*
 * Makes the view clickable again once the one-second delay posted by QQweixinShare.onClick has
 * run.
 */
package cn.solratra.shares;

import android.view.View;

final class QQweixinClickResetTask implements Runnable {

	private final View view;
	private QQweixinShare share;

	QQweixinClickResetTask(QQweixinShare share, View view) {
		this.share = share;
		this.view = view;
	}

	public final void run() {
		view.setClickable(true);
	}
}
