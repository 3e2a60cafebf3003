/*
 * Button handler that only reports the end of the update flow to the manager's callback, if one is
 * set, without starting a download.
 */
package cn.solratra.update;

import android.content.DialogInterface;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
	private UpdateManager owner;

	UpdateCancelListener(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (owner.listener != null)
			owner.listener.onComplete();
	}
}
