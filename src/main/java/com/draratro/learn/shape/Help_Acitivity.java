/*
 * Help screen: a background image with a single back button whose clicks go to BackToMenuListener.
 * Background music loops while the screen is in front and stops on pause. On destroy, its two
 * images are released unless DrawableRegistry.pendingNames still lists them.
 */
package com.draratro.learn.shape;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solratra.base.util.AppLog;

import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;
import com.stats.agent.StatsAgent;

public class Help_Acitivity extends Activity {
	/**
	 * Created with the activity object, before onCreate runs.
	 */
	HelpHandler controller = new HelpHandler(this);
	ImageView backButton;
	private RelativeLayout helpTheater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);
		/**
		 *生成界面按钮 id=back 就是返回
		 */
		int width = DrawableRegistry.screenWidth;
		int height = DrawableRegistry.screenHeight;

		helpTheater = (RelativeLayout) this.findViewById(R.id.game_theater);
		helpTheater.setBackgroundDrawable(DrawableCache.getDrawable("help_bg.png"));
		// Button sizes and positions are fractions of the screen. At 800x480 the button is 201 by
		// 142 pixels at (513, 343), so its right edge falls at 714.
		double buttonWidth = width * 0.2513;
		double buttonHeight = height * 0.296;
		double buttonX = width * 0.6413;
		double buttonY = height * 0.715;
		backButton = SuspendOverlay.createImageView((int)buttonWidth, (int)buttonHeight, (int)buttonX, (int)buttonY,
				"back.png", R.imageview.back, this, helpTheater);
		backButton.setOnClickListener(backClickListener);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLog.debug("Help_Acitivity", "------->onDestroy ");
		
		// These names must match the images loaded in onCreate, or those images will not be
		// recycled.
		String []totalgame ={"help_bg.png","back.png"};
		
		for(int i = 0;i<totalgame.length;i++){
			AppLog.debug("TAG", "包含--------------->"+DrawableRegistry.pendingNames.contains(totalgame[i]));
			// A name still in pendingNames is skipped, leaving that drawable in place.
			if(!DrawableRegistry.pendingNames.contains(totalgame[i])){
				DrawableCache.recycleDrawable(totalgame[i]);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the back button is the way out.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
		// Stopping here pairs with the looping start in onResume, so the music does not carry on
		// behind the next screen.
		SoundPlayer.getInstance().stopPlayer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onResume(this);
		SoundPlayer.getInstance().playLooping(R.raw.backgroud_music,true);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 *返回按钮的处理
	 */
	
	private View.OnClickListener backClickListener = new BackToMenuListener(this);
}
