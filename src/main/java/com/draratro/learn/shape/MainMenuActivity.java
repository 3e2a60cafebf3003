/*
 * Runs the game's main menu screen. onCreate turns fixed fractions of DrawableRegistry's screen
 * size into pixel boxes and places the background, wave image, four game images, sound, help, ad
 * and share buttons and a banner ad on the menu_theater layout. Game images share one click
 * listener and the other buttons share another; companion listener classes change this activity's
 * flags through its static helpers. onResume restarts music, posts a delayed handler message,
 * copies channel ids into DrawableRegistry and starts an update check. onDestroy recycles the
 * menu's cached drawables by name, and a second back press within two seconds ends the process.
 */
package com.draratro.learn.shape;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.solratra.ad.AdTurnListener;
import cn.solratra.ad.BannerAd;
import cn.solratra.base.ApplicationAppContext;
import cn.solratra.base.util.AppLog;
import cn.solratra.security.SecurityService;
import cn.solratra.update.UpdateCallback;
import cn.solratra.update.UpdateManager;

import com.stats.agent.StatsAgent;
import com.draratro.learn.shape.anim.FrameAnimation;
import com.draratro.learn.shape.callback.Callback;
import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.RecycleTask;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

public class MainMenuActivity extends Activity implements AdTurnListener, UpdateCallback {
	FrameAnimation waveAnimation;
	FrameAnimation fingerAnimation;
	/**
	 * Static, so it counts onCreate runs across every instance; the shown code only increments it.
	 */
	private static int instanceCount = 0;
	/**
	 * Built in onCreate and used by onResume, both for the delayed message and as the RecycleTask
	 * target, so it is non-null once onCreate has run.
	 */
	private MainMenuHandler handler;

	RelativeLayout menuTheater;
	ImageView waveImage;
	ImageView gameAImage;
	ImageView gameBImage;
	ImageView gameCImage;
	ImageView gameDImage;
	ImageView soundButton;
	private ImageView helpButton;
	private ImageView adButton;
	private ImageView[] gameImages = {gameAImage, gameBImage, gameCImage, gameDImage };
	BannerAd bannerAd;
	boolean musicOn = true;
	/**
	 * Cleared by stopWaveAnimation.
	 */
	boolean running = false;
	/**
	 * Set by setPendingStart or at once by onResume; onResume clears it when it starts a
	 * RecycleTask thread instead.
	 */
	boolean pendingStart = false;
	boolean backPressed = false;
	/**
	 * Holds the RecycleTask order that was in effect before onResume switched it to 5.
	 */
	int previousState = 0;

	ScaleAnimation scaleAnimation1;
	ScaleAnimation scaleAnimation2;
	ScaleAnimation scaleAnimation3;
	ScaleAnimation scaleAnimation4;
	ScaleAnimation scaleAnimation5;
	ScaleAnimation scaleAnimation6;
	ScaleAnimation scaleAnimation7;
	ScaleAnimation scaleAnimation8;

	private ImageView shareButton;
	
	private ApplicationAppContext appContext;
	private SecurityService securityService;

	/**
	 * Each listener gets this activity, so it can reach the package-private fields and static
	 * helpers below.
	 */
	private Callback loadCallback = new MainMenuHomeListener(this);
	private View.OnClickListener sceneSelectListener = new MainMenuClickListener(this);
	private View.OnClickListener menuSelectListener = new GameSelectClickListener(this);
	/**
	 * Starts at 0, so the first back press always finds more than 2000 ms elapsed and only shows
	 * the toast.
	 */
	private long lastBackPressTime = 0;
	ImageListener imageListener = new MainMenuImageListener(this);
	ImageListener pulseListener = new MainMenuPulseListener(this);
	private Animation.AnimationListener animationListener = new MainMenuAnimationListener(this);
	private Animation.AnimationListener scaleListener = new MainMenuScaleListener(this);

	/**
	 * Static and package-private, so listener classes can set the flag without a reference to a
	 * private field.
	 */
	static void setPendingStart(MainMenuActivity activity) {
		activity.pendingStart = true;
	}

	// 停止波浪动画并移除波浪图片
	static void stopWaveAnimation(MainMenuActivity activity) {
		if (activity.waveAnimation != null) {
			activity.waveAnimation.stop();
		}
		if (activity.fingerAnimation != null) {
			activity.fingerAnimation.stop();
		}
		// Besides the animations, the banner ad is destroyed here too.
		activity.running = false;
		if (activity.bannerAd != null) {
			activity.bannerAd.destroy();
		}
		// menuTheater is only assigned in onCreate, so this must not be called before onCreate has
		// run.
		activity.menuTheater.removeView(activity.waveImage);
	}

	/**
	 * onCreate clears this flag again at its end.
	 */
	static void setBackPressed(MainMenuActivity activity) {
		activity.backPressed = true;
	}

	/**
	 * The menu has no HOME button, so there is nothing to show.
	 */
	void setHOMEButtonVisible() {
	}

	@Override
	public final void onTurn() {	
		// Only logs; a banner turn changes no state.
		AppLog.debug("MainMenuActivity", "..................................getBannerAdFinished");
	}
	
	@Override
	public final void onComplete(){finish();}
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cast requires the application class to be ApplicationAppContext; any other class
        // throws ClassCastException here.
        appContext = (ApplicationAppContext)getApplicationContext();
        appContext.initChannel();
        securityService = SecurityService.getInstance();
        securityService.init(appContext);
        securityService.initFileDecrypt(2);
        // Must precede findViewById below, which looks up menu_theater in this layout.
        setContentView(R.layout.main_menu);
        
        {
	        // Both sizes are read from static fields set elsewhere; if they are still 0, every
	        // view below gets size and position 0.
	        int width = DrawableRegistry.screenWidth;
	        int height = DrawableRegistry.screenHeight;

	        // With an 800×480 screen, the wave box starts at x 20, y 130.56 (cast to 130) and is
	        // 296×244 pixels.
	        double waveX = width * 0.025;
	        double waveY = height * 0.272;
	        double waveWidth = width * 0.37;
	        double waveHeight = height * 0.51;
	        double soundX = width * 0.04625;
	        double keyY = height * 0.81;
	        double keyWidth = width * 0.11;
	        double keyHeight = height * 0.162;
	        double helpX = width * 0.16125;
	        double adX = width * 0.27375;

	        // 四个游戏按钮的位置和大小，先按屏幕比例给出
	        double[] gameX = {0.49, 0.69875, 0.49, 0.69875};
	        double[] gameY = {0.232, 0.206, 0.54, 0.54};
	        double[] gameWidth = {0.17875, 0.17875, 0.17875, 0.17875};
	        double[] gameHeight = {0.328, 0.354, 0.312, 0.312};
	        // Scales each fraction in place; for 800×480, game B's x is 0.69875×800 = 559 and its
	        // width 0.17875×800 = 143, and the int casts later drop fractions.
	        for (int i = 0; i < gameX.length; i++) {
	        	gameX[i] *= width;
	        	gameWidth[i] *= width;
	        	gameY[i] *= height;
	        	gameHeight[i] *= height;
	        }

	            menuTheater = (RelativeLayout) findViewById(R.id.menu_theater);
	            menuTheater.setBackgroundDrawable(DrawableCache.getDrawable("menu_bg.png"));
	            // Arguments are width, height, x, y, image name, view id, context and parent
	            // layout; each call adds the view to menuTheater.
	            waveImage = SuspendOverlay.createImageView((int) waveWidth, (int) waveHeight, (int) waveX, (int) waveY, "wave_1.png", R.imageview.aniaml, this, menuTheater);
	            gameAImage = SuspendOverlay.createImageView((int) gameWidth[0], (int) gameHeight[0], (int) gameX[0], (int) gameY[0], "game_a.png", R.imageview.game_a, this, menuTheater);
	            gameBImage = SuspendOverlay.createImageView((int) gameWidth[1], (int) gameHeight[1], (int) gameX[1], (int) gameY[1], "game_b.png", R.imageview.game_b, this, menuTheater);
	            gameCImage = SuspendOverlay.createImageView((int) gameWidth[2], (int) gameHeight[2], (int) gameX[2], (int) gameY[2], "game_c.png", R.imageview.game_c, this, menuTheater);
	            gameDImage = SuspendOverlay.createImageView((int) gameWidth[3], (int) gameHeight[3], (int) gameX[3], (int) gameY[3], "game_d.png", R.imageview.game_d, this, menuTheater);

	            // Sound, help and ad buttons share keyY and one size and differ only in x.
	            soundButton = SuspendOverlay.createImageView((int) keyWidth, (int) keyHeight, (int) soundX, (int) keyY, "souna_on.png", R.imageview.souna_key, this, menuTheater);
	            this.helpButton = SuspendOverlay.createImageView((int) keyWidth, (int) keyHeight, (int) helpX, (int) keyY, "help.png", R.imageview.help_key, this, menuTheater);
	            this.adButton = SuspendOverlay.createImageView((int) keyWidth, (int) keyHeight, (int) adX, (int) keyY, "ad.png", R.imageview.ad_key, this, menuTheater);

	            // The share button sits on the top edge, since its y is 0.
	            this.shareButton = SuspendOverlay.createImageView((int) (width * 0.255), (int) (height * 0.08), (int) (0.6525 * width), (int) (height * 0), "share.png", R.imageview.share_button, this, menuTheater);
	            shareButton.setOnClickListener(sceneSelectListener);
	            
	            // All four game images use the same listener, which must tell them apart by the
	            // clicked view.
	            gameAImage.setOnClickListener(menuSelectListener);
	            gameBImage.setOnClickListener(menuSelectListener);
	            gameCImage.setOnClickListener(menuSelectListener);
	            gameDImage.setOnClickListener(menuSelectListener);

	            soundButton.setOnClickListener(sceneSelectListener);
	            helpButton.setOnClickListener(sceneSelectListener);
	            adButton.setOnClickListener(sceneSelectListener);

	        handler = new MainMenuHandler(this);
        }
        AppLog.debug("MainMenuActivity", "------->onCreat");
    
        bannerAd = new BannerAd(this);
        // For 800×480 the banner is 254×48 pixels at x 420, y 422, so it ends at y 470, inside the
        // screen.
        int fw = (int)(DrawableRegistry.screenWidth*0.318);
        int fh = (int)(DrawableRegistry.screenHeight*0.102);
        
        int fx = (int)(DrawableRegistry.screenWidth*0.525);
        int fy = (int)(DrawableRegistry.screenHeight*0.880);
        
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(fw, fh);
        // In a RelativeLayout, the left and top margins place the banner as absolute offsets from
        // the top-left corner.
        layout.setMargins(fx, fy, 0, 0);
        menuTheater.addView(bannerAd,layout);
        bannerAd.setBaseInfo(appContext);
		bannerAd.setAdListener(this);
        
		instanceCount++;
		
        // Drawables are now in place, so renderDone is cleared. onDestroy and a pending reload set
        // it back to true.
        DrawableRegistry.renderDone = false;
        // Clears any flag left by setBackPressed from an earlier run.
        backPressed = false;
    }
   
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AppLog.debug("MainMenuActivity", "------->onDestroy ");
        // Also lists souna_off.png and wave frames 2 to 11, which onCreate does not load itself.
        String[] names = new String[]{
        		"menu_bg.png", "game_a.png", "game_b.png", "game_c.png", "game_d.png", 
        		"souna_on.png", "souna_off.png", "help.png", "ad.png", "share.png",  
        		"wave_1.png","wave_2.png", "wave_3.png", "wave_4.png", "wave_5.png", 
        		"wave_6.png", "wave_7.png", "wave_8.png", "wave_9.png", "wave_10.png", "wave_11.png"
        	};
        
        AppLog.debug("MainMenuActivity", "-----------》主菜单回收");
        // The elapsed time is only logged.
        long startTime = System.currentTimeMillis();
        for(int i=0;i<names.length;i++){
        	DrawableCache.recycleDrawable(names[i]);
        }
        AppLog.debug("MainMenuActivity", "主菜单回收time="+(System.currentTimeMillis()-startTime));
        
        // renderDone is set only after recycling, so it stays true from here until the next onCreate
        // ends.
        DrawableRegistry.renderDone = true;
    }
    
    @Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Starts true, so the back key is always consumed and never reaches super.
		boolean handled = true;
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			//两秒内再次按下返回键，则退出程序
			if (System.currentTimeMillis() - lastBackPressTime > 2000){
				Toast.makeText(this,"再按一次退出程序", Toast.LENGTH_LONG).show();
				lastBackPressTime = System.currentTimeMillis();
			}else{
				// The shared ad manager from FlashActivity is destroyed before the process ends.
				if(FlashActivity.adManager!=null){
					FlashActivity.adManager.destroy();
				}
				
				finish();
				
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			break;

		default:
			// Every other key keeps the platform's default handling.
			handled = super.onKeyDown(keycode, event);
			break;
		}
		return handled;
	}

    protected void onPause()
    {
        super.onPause();
        StatsAgent.onPause(this);
        // Music stops on every pause; onResume restarts it only when the music flag is set.
        SoundPlayer.getInstance().stopPlayer();
        // Pending drawable names from this screen are dropped while it is not visible.
        DrawableRegistry.pendingNames.clear();
        
        AppLog.debug("MainMenuActivity", "------->onPause");
        if(bannerAd!=null){
    		// Shown again in onResume only when FlashActivity.adShow is 1.
    		bannerAd.hide();
    	}
    }

   
    protected void onResume()
    {
        super.onResume();
        StatsAgent.onResume(this);

        // Background music restarts only when DrawableRegistry.musicOn is set.
        if (DrawableRegistry.musicOn) {
            SoundPlayer.getInstance().playLooping(R.raw.backgroud_music, true);
        }
        // Sends message 0 to the handler one second after each resume.
        this.handler.sendEmptyMessageDelayed(0, 1000);
        
        AppLog.debug("MainMenuActivity", "------->onResume");
        if(FlashActivity.adShow==1&&bannerAd!=null){
        	bannerAd.show();
        }

        // This local shadows the field; initChannel runs again so the cid and sid read below are
        // current.
        ApplicationAppContext appContext = (ApplicationAppContext)getApplicationContext();
        appContext.initChannel();

        UpdateManager updateManager = UpdateManager.getInstance();

        int cid = appContext.getCid();
        int sid = appContext.getSid();
        // Copied into static fields so other classes can read the channel values without the
        // application context.
        DrawableRegistry.bitmapCount=appContext.getBitmapCount();
        DrawableRegistry.cid = cid;
        DrawableRegistry.sid = sid;
        Log.d("MainMenuActivity", "渠道号cid = " + cid +" sid=" +sid);
        updateManager.init(appContext,sid, cid, 
        		"http://appmaker.example/update/"
        		);
        // The activity is passed as the update callback, so onComplete can finish it.
        updateManager.checkUpdate(this);
        updateManager.setListener(this);
        
        // When this game D image is still cached, renderDone is set and pendingStart stays false
        // while a RecycleTask thread runs with order 5. The earlier order is kept in
        // previousState. Otherwise pendingStart is set at once.
        if (DrawableCache.hasDrawable("right_key_round.png")) {
        	DrawableRegistry.renderDone = true;
        	pendingStart = false;
        	previousState = RecycleTask.getOrder();
        	RecycleTask.setOrder(5);
        	// The RecycleTask receives this activity's handler and runs on its own thread, apart
        	// from the UI thread.
        	new Thread(new RecycleTask(handler)).start();
        } else {
        	pendingStart = true;
        }
    }
    
    protected void onStop(){
    	// Only logs; no state changes on stop.
    	super.onStop();
    	AppLog.debug("MainMenuActivity", "---->onStop");
    }
	
}
