/*
 * Menu for game D, offering four shape buttons and a hidden home button over a full-screen
 * background. onCreate clears DrawableRegistry.recycleNames, creates a GameMenuHandler and starts
 * either a HandlerThreadStarter or a RecycleTask thread, depending on RecycleTask's order.
 * applyLayout then converts fractional positions to pixels and builds the views. onResume swaps
 * button images according to DrawableRegistry's key flags, shows a hand prompt while the round key
 * is missing and plays menu music. A touch anywhere opens the activity named by
 * DrawableRegistry.currentMap. onPause stops sound and updates the shared name sets and the
 * recycle order.
 */
package com.draratro.learn.shape;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solratra.base.util.AppLog;

import com.draratro.learn.shape.anim.FrameAnimation;
import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.HandlerThreadStarter;
import com.draratro.learn.shape.util.RecycleTask;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;
import com.stats.agent.StatsAgent;

/**
 * @Description: 游戏D的菜单
 */
public class Game_D_menuActivity extends Activity {

	private RelativeLayout menuTheater;
	ImageView homeButton;
	private ImageView roundButton;
	private ImageView squareButton;
	private ImageView triangleButton;
	private ImageView rectangleButton;
	ImageView promptHand;
	/**
	 * Created in onCreate and passed to the recycle work. onResume also posts delayed message 0 to
	 * it.
	 */
	private GameMenuHandler handler ;
	/*
	 * variables for the menu
	 */
	private float[] topScalesX = { 0.3788f, 0.175f, 0.3788f };
	private float[] topScalesY = { 0.388f, 0.658f, 0.656f };
	private float[] buttonScalesX = {0.1013f,0.3f,0.1f,0.3f};
	private float[] buttonScalesY = { 0.334f,0.334f,0.6f,0.6f};
	/**
	 * Button i uses index i of all four button arrays: 0 is round, 1 square, 2 triangle and 3
	 * rectangle.
	 */
	private float[] buttonSizesX = { 0.1988f, 0.1988f, 0.1988f, 0.1988f };
	private float[] buttonSizesY = { 0.234f, 0.234f, 0.234f, 0.234f };
	private float menuOffsetX = 0f;
	private float menuOffsetY = 0f;
	/**
	 * 动画对象
	 */
	FrameAnimation promptAnimation;
	/**
	 * 是否正在播放提示帮助动画
	 */
	private boolean playingFlag = false;
	
	boolean pendingStart=false;
	Boolean enabledFlag = false;
	boolean exitRequested=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppLog.debug("GameD_menuActivity", "----------->onCreat");
		// recycleNames is emptied at each creation; onPause later trims it against loadedNames.
		DrawableRegistry.recycleNames.clear();
		// get rid of bar ，support full screen
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// set file view
		this.setContentView(R.layout.main_menu);
		handler = new GameMenuHandler(this);
		// Order 4 is the value this screen's own onPause sets. Unless something changes it in
		// between, a menu created after an earlier menu paused takes the HandlerThreadStarter
		// branch. Any other order starts a RecycleTask on a new thread.
		if (RecycleTask.getOrder() == 4
				|| RecycleTask.getOrder() == 5) {
			new HandlerThreadStarter(handler);
		} else {
			new Thread(new RecycleTask(handler)).start();
		}
		applyLayout();
		exitRequested= false;
	}
	/**
	 * 动态添加（应用）布局
	 */
	private void applyLayout() {
		DrawableRegistry.enabled = false;
		for (int i = 0; i < topScalesX.length; i++) {
			// 放缩到实际尺寸
			topScalesX[i] = DrawableRegistry.screenWidth * topScalesX[i];
			topScalesY[i] = DrawableRegistry.screenHeight * topScalesY[i];
		}
		// Worked example on an 800x480 screen: button 0 becomes x 81.04 and y 160.32, with size
		// 159.04 by 112.32. The values are truncated to int when the views are made.
		for (int i = 0; i < buttonScalesX.length; i++) {
			// 放缩到实际尺寸
			buttonScalesX[i] = DrawableRegistry.screenWidth * buttonScalesX[i];
			buttonSizesX[i] = DrawableRegistry.screenWidth * buttonSizesX[i];
			buttonScalesY[i] = DrawableRegistry.screenHeight * buttonScalesY[i];
			buttonSizesY[i] = DrawableRegistry.screenHeight * buttonSizesY[i];
		}
		menuOffsetX = DrawableRegistry.screenWidth * 0.0575f;
		menuOffsetY = DrawableRegistry.screenHeight * 0.104f;

		menuTheater = (RelativeLayout) this.findViewById(R.id.menu_theater);//
		menuTheater.setBackgroundDrawable(DrawableCache
				.getDrawable("gamed_menu.png"));

		// Arguments run size then position (width, height, x, y), followed by the image name, view
		// id, context and parent layout.
		roundButton = SuspendOverlay.createImageView((int) buttonSizesX[0],
				(int) buttonSizesY[0], (int) buttonScalesX[0],
				(int) buttonScalesY[0], "game4_menu_round.png", R.imageview.round,
				this, menuTheater);
		squareButton = SuspendOverlay.createImageView((int) buttonSizesX[1],
				(int) buttonSizesY[1], (int) buttonScalesX[1],
				(int) buttonScalesY[1], "game4_menu_squre.png",
				R.imageview.square, this, menuTheater);
		triangleButton = SuspendOverlay.createImageView((int) buttonSizesX[2],
				(int) buttonSizesY[2], (int) buttonScalesX[2],
				(int) buttonScalesY[2], "game4_menu_triangle.png",
				R.imageview.triangle, this, menuTheater);
		rectangleButton = SuspendOverlay.createImageView(
				(int) buttonSizesX[3], (int) buttonSizesY[3],
				(int) buttonScalesX[3], (int) buttonScalesY[3],
				"game4_menu_rectangle.png", R.imageview.rectangle, this,
				menuTheater);

		// Home button: on an 800-pixel-wide screen it is 70 pixels wide and 5 pixels from the left
		// edge.
		double homeX = DrawableRegistry.screenWidth * (1 / 160.0);
		double homeWidth = DrawableRegistry.screenWidth * (7 / 80.0);
		double homeY = DrawableRegistry.screenHeight * 0.01;
		double homeHeight = DrawableRegistry.screenHeight * (7 / 50.0);
		homeButton = SuspendOverlay.createImageView((int) homeWidth,
				(int) homeHeight, (int) homeX, (int) homeY,
				"menu.png", R.imageview.home, this, menuTheater);
		// Hidden from the start, but still given the shared click listener.
		homeButton.setVisibility(View.GONE);
		homeButton.setOnClickListener(clickListener);
		roundButton.setOnClickListener(clickListener);
		rectangleButton.setOnClickListener(clickListener);
		squareButton.setOnClickListener(clickListener);
		triangleButton.setOnClickListener(clickListener);
		
		// The hand's top-left corner is placed at the centre of the round button. With the 800x480
		// numbers above, x = 81.04 + 159.04/2 = 160.56, which is cast to 160.
		promptHand = SuspendOverlay.createImageView(
				(int) (DrawableRegistry.screenWidth * (41 / 400.0)),
				(int) (DrawableRegistry.screenHeight * 0.13),
				(int) (buttonScalesX[0] + buttonSizesX[0]/2), 
				(int) (buttonScalesY[0] + buttonSizesY[0]/2),
				"prompt_hand1.png", R.imageview.prompt1, this, menuTheater);
		promptHand.setVisibility(View.GONE);
		// Created only once per instance. Its three frames loop because oneShot is set to false.
		if(promptAnimation==null){
			promptAnimation = SuspendOverlay.createAnimation(new String[]{"prompt_hand1.png","prompt_hand2.png","prompt_hand3.png"}, null, promptHand, 300);
			promptAnimation.setOneShot(false);
		}
	}

	/**
	 * Field initialisers run when the activity object is built, before onCreate, so applyLayout
	 * attaches a non-null listener.
	 */
	private View.OnClickListener clickListener = new GameDMenuClickListener(this);
	
	/**
	 * 按钮点击音效
	 */
	final void playClickSound() {
		// Any sound in progress, such as the menu music, is stopped first. Passing false keeps the
		// click from looping.
		SoundPlayer.getInstance().stopPlayer();
		SoundPlayer.getInstance().playLooping(R.raw.turn_key, false);
	}

	/**
	 * 提示语音播放完毕：还没有赢得圆形钥匙时，小手继续指向圆形按钮
	 */
	final void onPromptFinished() {
		// playingFlag is set here and cleared in stopPrompt.
		if (!DrawableRegistry.hasRoundKey) {
			playingFlag = true;
			SuspendOverlay.playAnimation(promptAnimation, promptHand);
		}
	}

	/**
	 * 停止播放提示动画
	 */
	final void stopPrompt(){
		// The null check guards a call made before applyLayout has created the animation.
		if (promptAnimation != null) {
			promptAnimation.stop();
		}
		playingFlag = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLog.debug("GameD_menuActivity", "------->onDestroy ");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed. Other keys return false without reaching the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
		SoundPlayer.getInstance().stopPlayer();
		AppLog.debug("GameD_menuActivity", "Sizes.drawble.size()------->" + DrawableRegistry.recycleNames.size());
		AppLog.debug("GameD_menuActivity", "Sizes.drawble.size()------->" + DrawableRegistry.recycleNames);
		// Order matters: recycleNames must drop every loaded name before loadedNames is cleared,
		// otherwise nothing would be removed. Setting order 4 makes the next menu creation use the
		// HandlerThreadStarter branch.
		DrawableRegistry.pendingNames.clear();
		RecycleTask.setOrder(4);
		DrawableRegistry.recycleNames.removeAll(DrawableRegistry.loadedNames);
		DrawableRegistry.loadedNames.clear();
		AppLog.debug("GameD_menuActivity", "---->onPause");
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onResume(this);
		
		// When hasRoundKey is set, the square button switches to its alternate image. Otherwise the
		// prompt hand is shown and message 0 reaches the handler after 1000 ms.
		if (DrawableRegistry.hasRoundKey) {
			squareButton.setBackgroundDrawable(DrawableCache.getDrawable("game4_menu_squre1.png"));
		} else {
			promptHand.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(0, 1000);
		}
		// Each later shape's alternate image depends on the key for the shape before it: the
		// square key changes the triangle button, and the triangle key changes the rectangle
		// button.
		if (DrawableRegistry.hasSquareKey) {
			triangleButton.setBackgroundDrawable(DrawableCache.getDrawable("game4_menu_triangle1.png"));
		}
		
	    if(DrawableRegistry.hasTriangleKey) {
	    	rectangleButton.setBackgroundDrawable(DrawableCache.getDrawable("game4_menu_rectangle1.png"));
	    }
	    // completionListener is a field initialised at construction, so it already exists when
	    // onResume runs.
	    SoundPlayer.getInstance().playWithListener(R.raw.game_d_menu,completionListener);
	}
	private MediaPlayer.OnCompletionListener completionListener = new GameDMenuMusicListener(this);
	@Override
	protected void onStop() {
		super.onStop();
		AppLog.debug("GameD_menuActivity", "---->onStop");
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Any touch anywhere on the screen leaves the menu. Until hasRoundKey is set, the target is
		// forced to the round page.
		if (!DrawableRegistry.hasRoundKey) {
			DrawableRegistry.currentMap="Cookie_D_round_Activity";
		}
		AppLog.debug("GameD_menuActivity","Sizes.className--------->"+DrawableRegistry.currentMap);
		Class clazz =null;
		try {
			// The target class name is built from the package name and the simple name in
			// currentMap, for example Cookie_D_round_Activity while the round key is missing.
			clazz = Class.forName(getPackageName() + "." +DrawableRegistry.currentMap);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// If the class cannot be found, the menu stays open and the prompt keeps running, and the
		// touch is still reported as handled.
		if(clazz!=null){
		stopPrompt();
		Intent intent = new Intent(Game_D_menuActivity.this,clazz);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//此设置表示清除到指定活动以上的所有
		startActivity(intent);
		Game_D_menuActivity.this.finish();
		}
		
		return true;
	}
}
