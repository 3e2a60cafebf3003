/*
 * Makes the view clickable again once the one-second delay posted by RenRenShare.onClick has run.
 */
package cn.solratra.shares;

import android.view.View;

final class RenRenClickResetTask implements Runnable {
	private final View view;
	private RenRenShare share;

	RenRenClickResetTask(RenRenShare share, View view) {
		this.share = share;
		this.view = view;
	}

	public final void run() {
		view.setClickable(true);
	}
}
