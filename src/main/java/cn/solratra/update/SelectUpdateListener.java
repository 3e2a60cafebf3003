/*
 * A dialog click handler that ignores which button was pressed. It starts UpdateManager's download
 * in mode 1, reusing the context and strategy it was built with.
 */
package cn.solratra.update;

import android.content.Context;
import android.content.DialogInterface;

import cn.solratra.update.strategy.UpdateStrategy;

final class SelectUpdateListener implements DialogInterface.OnClickListener {
	private UpdateManager owner;
	private final Context context;
	private final UpdateStrategy strategy;

	SelectUpdateListener(UpdateManager manager, Context context, UpdateStrategy strategy) {
		owner = manager;
		this.context = context;
		this.strategy = strategy;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.startDownload(context, strategy, 1);// 通知栏显示进度
	}
}
