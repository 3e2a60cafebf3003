/*
 * Makes the view clickable again once the one-second delay posted by QQzoneShare.onClick has run.
 */
package cn.solratra.shares;

import android.view.View;

final class QQzoneClickResetTask implements Runnable {
	private final View view;
	private QQzoneShare share;

	QQzoneClickResetTask(QQzoneShare share, View view) {
		this.share = share;
		this.view = view;
	}

	public final void run() {
		view.setClickable(true);
	}
}
