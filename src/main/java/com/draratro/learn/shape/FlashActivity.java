/*
 * Splash screen that starts the app. onCreate sets up statistics, screen metrics, channel ids, the
 * security and config services and the ad manager, then builds a full-screen SurfaceView for the
 * intro video and starts FlashInitThread. playVideo loads the bundled intro into a MediaPlayer
 * drawing on that surface; onPrepared sizes the surface and starts playback, and onCompletion
 * moves on to the main menu. A failure while preparing skips straight to the menu. The ad config
 * request reports back through onFinish, which stores the banner switch in the static adShow
 * field.
 */
package com.draratro.learn.shape;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.solratra.ad.AdManager;
import cn.solratra.base.ApplicationAppContext;
import cn.solratra.base.util.AppLog;
import cn.solratra.config.ConfigFinishListener;
import cn.solratra.config.ConfigListener;
import cn.solratra.config.ConfigManager;
import cn.solratra.config.model.AdSwitchConfig;
import cn.solratra.security.SecurityService;
import cn.solratra.update.UpdateCallback;

import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.ScreenConfig;
import com.stats.agent.StatsAgent;

public class FlashActivity extends Activity implements
MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
ConfigFinishListener, UpdateCallback{
	private final String tag ="FlashActivity";
	private int videoWidth;
	private int videoHeight;
	MediaPlayer mediaPlayer;
	SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	private RelativeLayout theaterLayout;
	private RelativeLayout.LayoutParams layoutParams;
	/**
	 * Opens the main menu and finishes this activity, so the splash is not left on the back stack.
	 */
	final void startMainMenu() {
		Intent intent = new Intent(FlashActivity.this,
				MainMenuActivity.class);
		startActivity(intent);
		finish();
	}

	// 准备开场视频，失败时直接进入主菜单
	void playVideo() {
		// Any exception here, from an unreadable resource to a prepare failure, sends the user on
		// to the menu.
		try {
			mediaPlayer = new MediaPlayer();
			// The android.resource URI names the raw intro clip by its resource id inside this
			// package.
			Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro);
			mediaPlayer.setDataSource(this, uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.prepare();
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			Log.d(tag, " e........................." + e);
			startMainMenu();
		}
	}
	public static AdManager adManager;
	/**
	 * Static so other classes can read it. It stays 0 until the config response arrives in
	 * onFinish.
	 */
	public static int adShow = 0;
	@Override
	public final void onFinish(ConfigListener cl) {
		// The cast holds because the request made in onCreate passes an AdSwitchConfig. Any other
		// ConfigListener type arriving here would throw ClassCastException.
		AdSwitchConfig sc = (AdSwitchConfig) cl;

		adShow = sc.getAdBannerSwitch();

		AppLog.debug(tag,
				"doAfterGetConfig..................AdShow=" + adShow);

	}

	@Override
	public final void onComplete() {

		// Closing on update completion finishes the splash without opening the menu.
		finish();

	}

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		startMainMenu();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StatsAgent.init(this);
		
		AppLog.disable();

		ScreenConfig screenConfig = ScreenConfig.getInstance();
		//初始化View显示参数
		screenConfig.setContext(this.getApplicationContext());
		
		//初始化渠道号信息
		ApplicationAppContext app = (ApplicationAppContext) this
				.getApplicationContext();
		// initChannel is called before the channel getters are read. The ids and bitmap count are
		// then copied into DrawableRegistry's static fields.
		app.initChannel();
		int cid = app.getCid();
		int sid = app.getSid();
		DrawableRegistry.bitmapCount=app.getBitmapCount();
		DrawableRegistry.cid = cid;
		DrawableRegistry.sid = sid;
		Log.d(tag,"渠道号cid = "+cid + " sid="+sid);
		
		//初始化SDK服务
		 SecurityService securityService = SecurityService.getInstance();
         securityService.init(app);
         securityService.initFileDecrypt(2);
         //初始化配置信息
         ConfigManager cm = ConfigManager.getInstance();
         cm.setBaseInfo(app);

         String url = "http://appconfig.example/config/";
         
         // This activity is passed as the listener, so the response is delivered to its onFinish.
         cm.requestConfig(new AdSwitchConfig(), sid, url, FlashActivity.this);
         
         adManager = AdManager.getInstance();
         adManager.init(app);
 		
		//get rid of bar ，support full screen
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView; Android rejects it once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//set file view
		setContentView(R.layout.flash);
		
		/////////for video //////////////////
		theaterLayout = ((RelativeLayout)this.findViewById(R.id.theater));
		AppLog.debug("theater", "theater="+(theaterLayout==null));
		theaterLayout.setBackgroundColor(Color.BLACK);
		
		layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,// width
				RelativeLayout.LayoutParams.FILL_PARENT);// height
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		surfaceView = new SurfaceView(this);
		surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		surfaceHolder = surfaceView.getHolder();
		// FlashSurfaceCallback receives the surface lifecycle events for this holder.
		surfaceHolder.addCallback(new FlashSurfaceCallback(this));
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		theaterLayout.addView(surfaceView);

		// Started last, once the surface view and its holder exist.
		new FlashInitThread(this,this).start();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset let onDestroy run whether or not playVideo ever created a
		// player, and they prevent a second release.
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the intro cannot be backed out of.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		// The surface buffer is fixed to the clip's own pixel size before start. For example, a
		// 480 by 320 clip gets a 480 by 320 buffer.
		videoWidth = mediaPlayer.getVideoWidth();
		videoHeight = mediaPlayer.getVideoHeight();
		// 设置显示视频显示的SurfaceView大小
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		mediaPlayer.start();
		Log.d(tag," mMediaPlayer.start().........................");
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onResume(this);
	}
}
