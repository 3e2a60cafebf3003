/*
 * Key listener for the forced-update dialog: it consumes the search key by returning true for it
 * and passes every other key on.
 */
package cn.solratra.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyBlocker implements DialogInterface.OnKeyListener {
	private UpdateManager owner;

	SearchKeyBlocker(UpdateManager manager) {
		owner = manager;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_SEARCH;// 拦截搜索键
	}
}
