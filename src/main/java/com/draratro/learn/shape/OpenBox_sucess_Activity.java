/*
 * Box-opening success screen. onCreate puts a background and a single box image (openbox_1.png)
 * into the theater and creates OpenBoxSuccessHandler; onResume posts message 103 to that handler
 * after 1 s. OpenBoxCallbackListener is held as the frame callback. onDestroy releases cached box
 * frames and the background, then sets RecycleTask's order to -1.
 */
package com.draratro.learn.shape;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solratra.base.util.AppLog;

import com.stats.agent.StatsAgent;
import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.anim.FrameAnimation;
import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.RecycleTask;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

public class OpenBox_sucess_Activity extends Activity {
	// 布局控件
	private RelativeLayout theaterLayout;
	ImageView boxView;

	FrameAnimation boxAnimation;

	OpenBoxSuccessHandler uiHandler;

	ImageListener animationCallback = new OpenBoxCallbackListener(
			OpenBox_sucess_Activity.this);

	// 停止开箱动画并释放
	static void stopBoxAnimation(OpenBox_sucess_Activity activity) {
		// This requires boxAnimation to be non-null; after the call the field is null.
		activity.boxAnimation.stop();
		activity.boxAnimation = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设置布局文件
		setContentView(R.layout.main_menu);

		// 位置数据
		float[] tmpkeyX2s = { 0.2275F, 0.315F, 0.405F, 0.5075F };
		float[] tmpkeyY2s = { 0.412F, 0.416F, 0.412F, 0.416F };
		float[] tmpkeywidthss = { 0.0638F, 0.0325F, 0.09F, 0.09F };
		float[] tmpkeyheightss = { 0.222F, 0.216F, 0.222F, 0.216F };

		int i;
		for (i = 0; i < tmpkeyX2s.length; i++) {
			tmpkeyX2s[i] = tmpkeyX2s[i] * DrawableRegistry.screenWidth;
			tmpkeywidthss[i] = tmpkeywidthss[i] * DrawableRegistry.screenWidth;

			tmpkeyY2s[i] = tmpkeyY2s[i] * DrawableRegistry.screenHeight;
			tmpkeyheightss[i] = tmpkeyheightss[i]
					* DrawableRegistry.screenHeight;

		}

		theaterLayout = (RelativeLayout) findViewById(R.id.menu_theater);
		theaterLayout.setBackgroundDrawable(DrawableCache
				.getDrawable("openbox_sucess_bg.png"));
		// 创建箱子视图
		boxView = SuspendOverlay.createImageView(-1, -1, 0, 0,
				"openbox_1.png", R.imageview.box, this, theaterLayout);

		uiHandler = new OpenBoxSuccessHandler(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLog.debug("OpenBox_sucess_Activity", "------->onDestroy ");
		// Frames openbox_0.png to openbox_11.png are recycled unless still listed in pendingNames.
		// Because onPause clears that set first, the check normally finds nothing here.
		int max = 12;
		for (int i = 0; i < max; i++) {
			String drawableName = "openbox_" + i + ".png";

			AppLog.debug("OpenBox_sucess_Activity", "包含--------------->"
					+ DrawableRegistry.pendingNames.contains(drawableName));
			if (!DrawableRegistry.pendingNames.contains(drawableName)) {
				DrawableCache.recycleDrawable(drawableName);
			}

		}
		// These three are recycled regardless of pendingNames. openbox_12.png is outside the
		// loop's 0 to 11 range, and openbox_1.png is released here even if the loop skipped it.
		DrawableCache.recycleDrawable("openbox_sucess_bg.png");
		DrawableCache.recycleDrawable("openbox_1.png");
		DrawableCache.recycleDrawable("openbox_12.png");
		RecycleTask.setOrder(-1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed; other keys return false.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
		SoundPlayer.getInstance().stopPlayer();
		// This clearing runs before onDestroy checks pendingNames.
		DrawableRegistry.pendingNames.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onResume(this);
		// Message 103 is posted 1 s after every resume.
		uiHandler.sendEmptyMessageDelayed(103, 1000);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
