/*
 * A dialog click handler that ignores which button was pressed. It starts UpdateManager's download
 * in mode 2, using the context and strategy given at construction.
 */
package cn.solratra.update;

import android.content.Context;
import android.content.DialogInterface;

import cn.solratra.update.strategy.UpdateStrategy;

final class ForceUpdateListener implements DialogInterface.OnClickListener {
	private UpdateManager owner;
	private final Context context;
	private final UpdateStrategy strategy;

	ForceUpdateListener(UpdateManager manager, Context context, UpdateStrategy strategy) {
		owner = manager;
		this.context = context;
		this.strategy = strategy;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.startDownload(context, strategy, 2);// 进度对话框，结束后回调 onComplete
	}
}
