/*
 * Makes the view clickable again once SinaShare's one-second delay has run.
 */
package cn.solratra.shares;

import android.view.View;

final class SinaClickResetTask implements Runnable {
	private final View view;
	private SinaShare owner;

	SinaClickResetTask(SinaShare owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	public final void run() {
		view.setClickable(true);
	}
}
