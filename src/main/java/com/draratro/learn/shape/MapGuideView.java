/*
 * An ImageView whose map name is fixed at construction. stop() halts the background only when it
 * is an AnimationDrawable; any other background is left as it is, and the view is simply hidden.
 */
package com.draratro.learn.shape;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 地图上的引导手势：玩家画之前播放点画动画，并记住所在地图的名字
 */
final class MapGuideView extends ImageView {

	private final String mapName;

	MapGuideView(Context context, String mapName) {
		super(context);
		this.mapName = mapName;
	}

	/**
	 * 停止引导动画并隐藏手势
	 */
	void stop() {
		if (getBackground() instanceof AnimationDrawable) {
			((AnimationDrawable) getBackground()).stop();
		}
		setVisibility(View.GONE);
	}

	/**
	 * @return 地图名，showUnlockedKey 据此记录赢得的钥匙
	 */
	String getMapName() {
		return mapName;
	}
}
