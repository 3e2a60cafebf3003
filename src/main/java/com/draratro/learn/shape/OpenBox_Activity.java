/*
 * Key-matching screen: four shape keys sit on a box background, and each key has a DragListener
 * that reports to OpenBoxHandler, tests drops against its own target rectangle and calls
 * OpenBoxFinishCallback. All positions are fractions of the screen, scaled to pixels in onCreate.
 * The scaled target arrays are kept in keyXs, keyYs, keyWidths and keyHeights, which selectKey
 * reads by key id. onResume plays the prompt sound and posts message 113 after 1 s; onPause stops
 * sound and clears DrawableRegistry.pendingNames; onDestroy starts a RecycleTask thread. Most
 * fields are package-visible so the companion listener and handler classes can read and change
 * them.
 */
package com.draratro.learn.shape;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solratra.base.util.AppLog;

import com.stats.agent.StatsAgent;
import com.draratro.learn.shape.model.Bounds;
import com.draratro.learn.shape.callback.Callback;
import com.draratro.learn.shape.callback.DragListener;
import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.anim.FrameAnimation;
import com.draratro.learn.shape.util.ActivityHelper;
import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.RecycleTask;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

public class OpenBox_Activity extends Activity {
	// 布局控件
	private RelativeLayout theaterLayout;
	/**
	 * The key views' ids, key_a to key_d, map to target index 0 to 3 in selectKey.
	 */
	ImageView roundKeyView;
	ImageView squareKeyView;
	ImageView triangleKeyView;
	ImageView rectangleKeyView;

	ImageView animalView;
	/**
	 * Width and height of the key last chosen by selectKey, in pixels; keyX and keyY below hold
	 * its target position.
	 */
	float keyWidth;
	float keyHeight;
	// 拖拽事件
	private DragListener roundKeyTouch;// 圆形钥匙触控

	private DragListener squareKeyTouch;

	private DragListener triangleKeyTouch;

	private DragListener rectangleKeyTouch;

	/**
	 * Layout params of the key last chosen by selectKey. The four fields below are captured from
	 * the views right after creation in onCreate.
	 */
	ViewGroup.LayoutParams currentParams;
	ViewGroup.LayoutParams roundKeyParams;
	ViewGroup.LayoutParams squareKeyParams;
	ViewGroup.LayoutParams triangleKeyParams;
	ViewGroup.LayoutParams rectangleKeyParams;
	/**
	 * Scaled target slot for each key: index 0 is round, 1 square, 2 triangle and 3 rectangle.
	 * onCreate assigns these arrays.
	 */
	float keyXs[];
	float keyYs[];
	float keyWidths[];
	float keyHeights[];
	float keyX;
	float keyY;
	int tick = 0;
	String hand_drawables[] = new String[] { "left_hand.png","top_hand.png" ,"right_hand.png", "bootm_hand.png" };
	FrameAnimation winkAnimation;
	FrameAnimation idleAnimation;
	/**
	 * It is created in onCreate before any DragListener, since each listener is given it.
	 */
	OpenBoxHandler uiHandler;
	ImageView selectedView = null;

	// 回调函数
	private Callback keyTouchCallback = new OpenBoxFinishCallback(
			OpenBox_Activity.this);

	/**
	 * The listeners are built during field initialization with this activity, so they exist before
	 * onCreate runs.
	 */
	private ImageListener animationCallback = new OpenBoxCallback(OpenBox_Activity.this);

	private android.view.View.OnClickListener clickListener = new OpenBoxClickListener(
			OpenBox_Activity.this);

	private MediaPlayer.OnCompletionListener completionListener = new OpenBoxCompletionListener(
			OpenBox_Activity.this);
	ImageView handView;

	// 根据视图 id 取出对应的钥匙，并记录它的布局参数和目标位置
	static ImageView selectKey(OpenBox_Activity activity, int viewId) {
		// Unknown ids return null and leave the current key fields unchanged.
		ImageView view = null;
		switch (viewId) {
		// Each case copies one index of the target arrays, so onCreate must have assigned keyXs
		// and the other arrays first or the access throws.
		case R.imageview.key_a:
			view = activity.roundKeyView;
			activity.currentParams = activity.roundKeyParams;
			activity.keyX = activity.keyXs[0];
			activity.keyY = activity.keyYs[0];
			activity.keyWidth = activity.keyWidths[0];
			activity.keyHeight = activity.keyHeights[0];
			break;
		case R.imageview.key_b:
			view = activity.squareKeyView;
			activity.currentParams = activity.squareKeyParams;
			activity.keyX = activity.keyXs[1];
			activity.keyY = activity.keyYs[1];
			activity.keyWidth = activity.keyWidths[1];
			activity.keyHeight = activity.keyHeights[1];
			break;
		case R.imageview.key_c:
			view = activity.triangleKeyView;
			activity.currentParams = activity.triangleKeyParams;
			activity.keyX = activity.keyXs[2];
			activity.keyY = activity.keyYs[2];
			activity.keyWidth = activity.keyWidths[2];
			activity.keyHeight = activity.keyHeights[2];
			break;
		case R.imageview.key_d:
			view = activity.rectangleKeyView;
			activity.currentParams = activity.rectangleKeyParams;
			activity.keyX = activity.keyXs[3];
			activity.keyY = activity.keyYs[3];
			activity.keyWidth = activity.keyWidths[3];
			activity.keyHeight = activity.keyHeights[3];
			break;
		default:
			break;
		}
		return view;
	}

	// 停止动物动画
	static void stopAnimations(OpenBox_Activity activity) {
		// The null checks allow this to be called before either animation exists.
		if (activity.idleAnimation != null) {
			activity.idleAnimation.stop();
		}
		if (activity.winkAnimation != null) {
			activity.winkAnimation.stop();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, or the window refuses the feature
		// once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设置布局文件
		setContentView(R.layout.main_menu);

		// The static registry flags are reset to false on every create, so an earlier visit leaves
		// no state behind.
		DrawableRegistry.hasRoundKey = false;
		DrawableRegistry.hasSquareKey = false;
		DrawableRegistry.hasTriangleKey = false;
		DrawableRegistry.hasRectangleKey = false;
		DrawableRegistry.enabled = false;
		// 位置数据
		float[] tmpkeyXs = { 0.24F, 0.34F, 0.45F, 0.54F };
		float[] tmpkeyYs = { 0.052F, 0.056F, 0.052F, 0.056F };
		float[] tmpkeywidths = { 0.0638F, 0.0625F, 0.09F, 0.09F };
		float[] tmpkeyheights = { 0.222F, 0.216F, 0.222F, 0.216F };

		float[] tmpkeyX2s = { 0.2275F, 0.315F, 0.405F, 0.5075F };
		float[] tmpkeyY2s = { 0.412F, 0.416F, 0.412F, 0.416F };
		float[] tmpkeywidthss = { 0.0638F, 0.0625F, 0.09F, 0.09F };
		float[] tmpkeyheightss = { 0.222F, 0.216F, 0.222F, 0.216F };
		
		// The hand and animal rectangles scale the same way. On 800x480 the hand sits at (271,
		// 312) with a size of 131x123 once cast to int.
		float  handX=0.33875F*DrawableRegistry.screenWidth;
		float handY=0.652F*DrawableRegistry.screenHeight;
		float  handWidth=0.16375F*DrawableRegistry.screenWidth;
		float handHeight=0.258F*DrawableRegistry.screenHeight;
		
		float animalX=0.65125F *DrawableRegistry.screenWidth;
		float animalY=0.428F*DrawableRegistry.screenHeight;
		float animalWidth=0.46875F*DrawableRegistry.screenWidth;
		float animalHeight=0.542F*DrawableRegistry.screenHeight;
		// 按屏幕尺寸重新计算
		int i;
		// Each fraction is turned into pixels in place. For example, on an 800 px wide screen the
		// round key's target x becomes 0.2275*800 = 182.
		for (i = 0; i < tmpkeyX2s.length; i++) {
			tmpkeyXs[i] = tmpkeyXs[i] * DrawableRegistry.screenWidth;
			tmpkeywidths[i] = tmpkeywidths[i] * DrawableRegistry.screenWidth;

			tmpkeyX2s[i] = tmpkeyX2s[i] * DrawableRegistry.screenWidth;
			tmpkeywidthss[i] = tmpkeywidthss[i] * DrawableRegistry.screenWidth;

			tmpkeyYs[i] = tmpkeyYs[i] * DrawableRegistry.screenHeight;
			tmpkeyheights[i] = tmpkeyheights[i] * DrawableRegistry.screenHeight;

			tmpkeyY2s[i] = tmpkeyY2s[i] * DrawableRegistry.screenHeight;
			tmpkeyheightss[i] = tmpkeyheightss[i] * DrawableRegistry.screenHeight;

		}

		// The background is set first, then the four keys are created. Each key keeps its own size
		// and y but takes its start x from another slot: round uses x slot 2, square 3, triangle 0
		// and rectangle 1.
		theaterLayout = (RelativeLayout) findViewById(R.id.menu_theater);
		theaterLayout.setBackgroundDrawable(DrawableCache
				.getDrawable("openbox_bg.png"));

		// 创建钥匙图片
		roundKeyView = SuspendOverlay.createImageView((int) tmpkeywidths[0],
				(int) tmpkeyheights[0], (int) tmpkeyXs[2], (int) tmpkeyYs[0],
				"openboxkey_round.png", R.imageview.key_a, this, theaterLayout);

		// 方形钥匙
		squareKeyView = SuspendOverlay.createImageView(
				(int) tmpkeywidths[1], (int) tmpkeyheights[1],
				(int) tmpkeyXs[3], (int) tmpkeyYs[1], "openboxkey_square.png",
				R.imageview.key_b, this, theaterLayout);
		// 三角形钥匙
		triangleKeyView = SuspendOverlay.createImageView(
				(int) tmpkeywidths[2], (int) tmpkeyheights[2],
				(int) tmpkeyXs[0], (int) tmpkeyYs[2], "openboxkey_triangle.png",
				R.imageview.key_c, this, theaterLayout);
		// 长方形钥匙
		rectangleKeyView = SuspendOverlay.createImageView(
				(int) tmpkeywidths[3], (int) tmpkeyheights[3],
				(int) tmpkeyXs[1], (int) tmpkeyYs[3], "openboxkey_rectangle.png",
				R.imageview.key_d, this, theaterLayout);

		// 创建动物视图
		animalView = SuspendOverlay.createImageView((int)animalWidth,
				(int)animalHeight, (int)animalX, (int)animalY, "wink_1.png",
				R.imageview.aniaml, this, theaterLayout);
		
		//手指
		handView=SuspendOverlay.createImageView((int)handWidth,
				(int)handHeight, (int)handX, (int)handY, "top_hand.png",
				R.imageview.hand, this, theaterLayout);
		// The hand starts hidden.
		handView.setVisibility(View.GONE);

		// These params are saved so selectKey can expose the chosen key's layout through
		// currentParams.
		roundKeyParams = roundKeyView.getLayoutParams();
		squareKeyParams = squareKeyView.getLayoutParams();
		triangleKeyParams = triangleKeyView.getLayoutParams();
		rectangleKeyParams = rectangleKeyView.getLayoutParams();

		uiHandler = new OpenBoxHandler(this);
		// The drag area covers the whole screen.
		Bounds menuBounds = new Bounds(0, 0, DrawableRegistry.screenWidth,
				DrawableRegistry.screenHeight);
		// The target arrays are kept for selectKey; the start arrays are not stored.
		keyXs = tmpkeyX2s;
		keyYs = tmpkeyY2s;
		keyWidths = tmpkeywidthss;
		keyHeights = tmpkeyheightss;

		// Round key target rectangle, built from x, y, x+width and y+height. On 800x480 this gives
		// 182, 197, 233, 304.
		Bounds one = new Bounds((int) tmpkeyX2s[0], (int) tmpkeyY2s[0],
				(int) (tmpkeyX2s[0] + tmpkeywidthss[0]),
				(int) (tmpkeyY2s[0] + tmpkeyheightss[0]));

		Bounds two = new Bounds((int) tmpkeyX2s[1], (int) tmpkeyY2s[1],
				(int) (tmpkeyX2s[1] + tmpkeywidthss[1]),
				(int) (tmpkeyY2s[1] + tmpkeyheightss[1]));

		Bounds three = new Bounds((int) tmpkeyX2s[2], (int) tmpkeyY2s[2],
				(int) (tmpkeyX2s[2] + tmpkeywidthss[2]),
				(int) (tmpkeyY2s[2] + tmpkeyheightss[2]));
		
		Bounds four = new Bounds((int) tmpkeyX2s[3], (int) tmpkeyY2s[3],
				(int) (tmpkeyX2s[3] + tmpkeywidthss[3]),
				(int) (tmpkeyY2s[3] + tmpkeyheightss[3]));
		
		// All four listeners share the handler, drag area, root layout id and callback; only the
		// target rectangle differs.
		roundKeyTouch = new DragListener(uiHandler, menuBounds,
				ActivityHelper.getRootLayoutId(this), one, keyTouchCallback); // 创建拖拽事件
		
		squareKeyTouch = new DragListener(uiHandler, menuBounds, ActivityHelper
				.getRootLayoutId(this), two, keyTouchCallback); // 创建拖拽事件
		
		triangleKeyTouch = new DragListener(uiHandler, menuBounds, ActivityHelper
				.getRootLayoutId(this), three, keyTouchCallback); // 创建拖拽事件
		
		rectangleKeyTouch = new DragListener(uiHandler, menuBounds, ActivityHelper
				.getRootLayoutId(this), four, keyTouchCallback); // 创建拖拽事件
		
		// 创建眨眼Wink Wink
		String[] winkNames = new String[4];
		int idx;
		// This builds wink_1.png to wink_4.png; at 500 ms per frame the loop lasts 2 s.
		for (idx = 0; idx < winkNames.length; idx++) {
			winkNames[idx] = "wink_" + (idx + 1) + ".png";
		}
		winkAnimation = SuspendOverlay
				.createAnimation(winkNames, animationCallback,animalView , 500);
		winkAnimation.setOneShot(false);

		// Touch listeners are attached last, after the bounds, handler and animation are ready.
		roundKeyView.setOnTouchListener(roundKeyTouch);// 设置圆形键事件

		squareKeyView.setOnTouchListener(squareKeyTouch);// 设置方形键事件

		triangleKeyView.setOnTouchListener(triangleKeyTouch);// 设置三角形键事件
		
		rectangleKeyView.setOnTouchListener(rectangleKeyTouch);// 设置长方形键事件

		AppLog.debug("OpenBox_Activity", "------------>oncreate");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLog.debug("OpenBox_Activity", "------->onDestroy ");

		AppLog.debug("OpenBox_Activity", "------------>onDestroy");
		// Cleanup runs on a new background thread after RecycleTask.setOrder(6).
		RecycleTask.setOrder(6);
		new Thread(new RecycleTask(null)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed so it cannot leave the game; other keys return false without reaching
		// the superclass handler.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
		// Sound stops and pendingNames is emptied every time the screen pauses.
		SoundPlayer.getInstance().stopPlayer();
		AppLog.debug("OpenBox_Activity", "Sizes.new_drawble="
				+ DrawableRegistry.pendingNames);
		DrawableRegistry.pendingNames.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onResume(this);

		// Each resume plays the prompt sound with looping off and posts 113 after 1 s.
		SoundPlayer.getInstance().playLooping(R.raw.pairkey_prompt, false);
		uiHandler.sendEmptyMessageDelayed(113, 1000);
		
	}

	@Override
	protected void onStop() {
		super.onStop();

		AppLog.debug("OpenBox_Activity", "---->onStop");
	}

}
