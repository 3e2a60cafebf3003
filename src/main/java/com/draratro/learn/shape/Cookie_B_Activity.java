/*
 * Runs a shape-matching drag game in one full-screen activity, with every size and position taken
 * as a fraction of the screen size read from DrawableRegistry. onCreate lays out four animals, a
 * desk, eight cookies (two per shape), hidden repeat and menu buttons and a hidden success hand.
 * Each shape's DragListener is shared by that shape's two cookies and gets the middle half of its
 * animal as target bounds, plus its own callback object. checkDrop tests a drop point against each
 * animal's box, plays that animal's smile or cry animation and a sound, and hides and records
 * matched cookies. startGame only animates once initAnimations has built the twelve animations,
 * because playAnimation skips null ones; restartGame clears matches and calls startGame again. On
 * pause the activity stops sound and adjusts the static name sets and RecycleTask order, and on
 * resume it posts message 103 to the handler.
 */
package com.draratro.learn.shape;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solratra.base.util.AppLog;

import com.stats.agent.StatsAgent;
import com.draratro.learn.shape.anim.FrameAnimation;
import com.draratro.learn.shape.callback.Callback;
import com.draratro.learn.shape.callback.DragListener;
import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.model.Bounds;
import com.draratro.learn.shape.util.ActivityHelper;
import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.HandlerThreadStarter;
import com.draratro.learn.shape.util.RecycleTask;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

import java.util.HashSet;
import java.util.Set;

public class Cookie_B_Activity extends Activity {
	/**
	 * Screen size in pixels, copied from DrawableRegistry in onCreate; every position and size in
	 * the game is a fraction of these two values.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * Top-left corner of each animal, indexed 0 round, 1 square, 2 triangle, 3 rectangle;
	 * checkDrop maps its loop index to animals in this same order, so reordering one array without
	 * the other changes which animal reacts.
	 */
	double[] hotspotLeft;
	double[] hotspotTop;
	RelativeLayout theater;
	/**
	 * One drag listener per shape, each shared by both cookies of that shape and holding its own
	 * target bounds and callback.
	 */
	private DragListener roundTouchListener;
	private DragListener squareTouchListener;
	private DragListener triangleTouchListener;
	private DragListener rectangleTouchListener;

	ImageView roundImage;
	ImageView squareImage;
	ImageView triangleImage;
	ImageView rectangleImage;
	private ImageView desk;
	/**
	 * Two cookies per shape; each pair uses the same view id, which is how checkDrop tells the
	 * shape of whichever cookie was dropped.
	 */
	ImageView roundCookie;
	ImageView roundCookie2;
	ImageView squareCookie;
	ImageView squareCookie2;
	ImageView triangleCookie;
	ImageView triangleCookie2;
	ImageView rectangleCookie;
	ImageView rectangleCookie2;
	ImageView repeatButton;
	ImageView menuButton;
	ImageView handImage;
	/**
	 * Stopped, when not null, by restartGame and stopAllAnimations.
	 */
	FrameAnimation currentAnimation;
	/**
	 * Three looping animations per animal, built by initAnimations and bound to that animal's
	 * view; they stay null until initAnimations runs.
	 */
	FrameAnimation roundSmileAnimation, roundCryAnimation, roundWinkAnimation;
	FrameAnimation squareSmileAnimation, squareCryAnimation, squareWinkAnimation;
	FrameAnimation triangleSmileAnimation, triangleCryAnimation,
			triangleWinkAnimation;
	FrameAnimation rectangleSmileAnimation, rectangleCryAnimation,
			rectangleWinkAnimation;
	/**
	 * Cookies matched so far; a HashSet, so a view added twice counts once. Emptied by
	 * restartGame.
	 */
	Set matchedViews = new HashSet();
	/**
	 * Set to true only through markLeaving in this class; each new activity instance starts at
	 * false.
	 */
	boolean leaving = false;
	CookieBHandler handler;
	/**
	 * Image listener shared by all twelve animations through buildAnimation.
	 */
	ImageListener animationListener = new CookieBCallback(this);
	private Callback roundCallback = new CookieBStopCallback(this);
	private Callback squareCallback = new CookieBResetCallback(this);
	private Callback triangleCallback = new CookieBPauseCallback(this);
	private Callback rectangleCallback = new CookieBIdleCallback(this);
	private View.OnClickListener clickListener = new CookieBClickListener(this);
	private View.OnTouchListener touchListener = new CookieBTouchListener(this);
	private ImageView lastTouchedImage = null;
	MediaPlayer.OnCompletionListener completionListener = new CookieBCompletionListener(
			this);

	/**
	 * Builds a looping animation at 300 ms per frame from cached drawables; a name for which
	 * DrawableCache returns null is skipped, so the animation can have fewer frames than names.
	 * For the round wink, six names give an 1800 ms cycle in which the second image shows for only
	 * 300 ms, because the first image is repeated to hold it.
	 */
	final FrameAnimation buildAnimation(String[] frames, ImageView view) {
		FrameAnimation animation = new FrameAnimation();
		for (int i = 0; i < frames.length; i++) {
			Drawable frame = DrawableCache.getDrawable(frames[i]);
			if (frame != null) {
				animation.addFrame(frame, 300);
			}
		}
		animation.setImageView(view);
		animation.setImageListener(animationListener);
		animation.setOneShot(false);
		return animation;
	}

	/**
	 * Makes all eight cookies visible again, including ones hidden by earlier matches, restarts
	 * the four wink animations, and replaces any playing sound with the looping background music.
	 */
	static void startGame(Cookie_B_Activity activity) {
		ImageView[] cookies = { activity.roundCookie, activity.roundCookie2,
				activity.squareCookie, activity.squareCookie2,
				activity.triangleCookie, activity.triangleCookie2,
				activity.rectangleCookie, activity.rectangleCookie2 };
		for (int i = 0; i < cookies.length; i++) {
			cookies[i].setVisibility(ImageView.VISIBLE);
		}
		playAnimation(activity.roundWinkAnimation, activity.roundImage);
		playAnimation(activity.squareWinkAnimation, activity.squareImage);
		playAnimation(activity.triangleWinkAnimation, activity.triangleImage);
		playAnimation(activity.rectangleWinkAnimation, activity.rectangleImage);
		SoundPlayer.getInstance().stopPlayer();
		SoundPlayer.getInstance().playLooping(R.raw.b_backgroud_music, false);
	}

	// Checks whether a cookie dropped at (x, y) lands on an animal and lets
	// the animal smile for the matching shape or cry otherwise.
	static void checkDrop(Cookie_B_Activity activity, double x, double y,
			ImageView view) {
		// On an 800x480 screen, halfWidth is (int)267.0 / 2 = 133 and halfHeight is (int)256.32 /
		// 2 = 128, so the round animal at (175, 69.12) accepts x in (241, 374) and y in (133.12,
		// 286.12). The box starts a quarter of the animal in from its left and top, and it reaches
		// a fifth of halfHeight lower than the listener bounds built in onCreate.
		int halfWidth = (int) (0.33375 * activity.screenWidth) / 2;
		int halfHeight = (int) (0.534 * activity.screenHeight) / 2;
		// The loop has no break, so every animal whose box contains the point reacts to the same
		// drop.
		for (int i = 0; i < activity.hotspotLeft.length; i++) {
			double left = activity.hotspotLeft[i] + halfWidth / 2;
			double top = activity.hotspotTop[i] + halfHeight / 2;
			double bottom = halfHeight + top + halfHeight / 5;
			if (x > left && x < halfWidth + left && y > top && y < bottom) {
				AppLog.debug("Cookie_B_Activity", "i--------->" + i);
				int shapeIndex;
				// Both cookies of a shape share an id, so either one maps to the same index; an
				// unknown id falls back to 0, the round shape.
				switch (view.getId()) {
				case R.imageview.cookie_round_b:
					shapeIndex = 0;
					break;
				case R.imageview.cookie_square_b:
					shapeIndex = 1;
					break;
				case R.imageview.cookie_triangle_b:
					shapeIndex = 2;
					break;
				case R.imageview.cookie_rectangle_b:
					shapeIndex = 3;
					break;
				default:
					shapeIndex = 0;
					break;
				}
				ImageView animalView = null;
				FrameAnimation smileAnimation = null;
				FrameAnimation cryAnimation = null;
				// Index i follows the hotspot array order; with four hotspots the default branch
				// is not reached, and if it were, both animations would stay null, which
				// playAnimation ignores.
				switch (i) {
				case 0:
					animalView = activity.roundImage;
					smileAnimation = activity.roundSmileAnimation;
					cryAnimation = activity.roundCryAnimation;
					break;
				case 1:
					animalView = activity.squareImage;
					smileAnimation = activity.squareSmileAnimation;
					cryAnimation = activity.squareCryAnimation;
					break;
				case 2:
					animalView = activity.triangleImage;
					smileAnimation = activity.triangleSmileAnimation;
					cryAnimation = activity.triangleCryAnimation;
					break;
				case 3:
					animalView = activity.rectangleImage;
					smileAnimation = activity.rectangleSmileAnimation;
					cryAnimation = activity.rectangleCryAnimation;
					break;
				default:
					break;
				}
				// A match hides the cookie, so a GONE view can no longer be touched until
				// startGame shows it again, and records it; a mismatch leaves the cookie visible.
				// Either way the current sound is stopped first, and the answer sound reports its
				// end to completionListener.
				if (shapeIndex == i) {
					playAnimation(smileAnimation, animalView);
					view.setVisibility(ImageView.GONE);
					SoundPlayer.getInstance().stopPlayer();
					SoundPlayer.getInstance().playWithListener(R.raw.op_right,
							activity.completionListener);
					activity.matchedViews.add(view);
				} else {
					playAnimation(cryAnimation, animalView);
					SoundPlayer.getInstance().stopPlayer();
					SoundPlayer.getInstance().playWithListener(R.raw.op_false,
							activity.completionListener);
				}
			}
		}
	}

	/**
	 * Puts the animation on the view's background and starts it; a null animation leaves the view
	 * untouched. A running animation is stopped first, so start is always called on a stopped
	 * animation.
	 */
	static void playAnimation(FrameAnimation animation, ImageView view) {
		if (animation != null) {
			view.setBackgroundDrawable(animation);
			if (animation.isRunning()) {
				animation.stop();
			}
			animation.start();

			AppLog.debug("Cookie_B_Activity", "---------------->播放动动画");
		}
	}

	/**
	 * Needs the four animal views from onCreate, since each animation is bound to its animal's
	 * view when built. The wink lists differ in length: 6, 5, 8 and 7 names for round, square,
	 * triangle and rectangle.
	 */
	static void initAnimations(Cookie_B_Activity activity) {
		activity.roundSmileAnimation = activity.buildAnimation(new String[] {
				"animal_round_smile1.png", "animal_round_smile2.png" },
				activity.roundImage);
		activity.roundCryAnimation = activity.buildAnimation(new String[] {
				"animal_round_cry1.png", "animal_round_cry2.png" },
				activity.roundImage);
		activity.roundWinkAnimation = activity.buildAnimation(new String[] {
				"animal_round_wink1.png", "animal_round_wink2.png",
				"animal_round_wink1.png", "animal_round_wink1.png",
				"animal_round_wink1.png", "animal_round_wink1.png" },
				activity.roundImage);
		activity.squareSmileAnimation = activity.buildAnimation(new String[] {
				"animal_square_smile1.png", "animal_square_smile2.png" },
				activity.squareImage);
		activity.squareCryAnimation = activity.buildAnimation(new String[] {
				"animal_square_cry1.png", "animal_square_cry2.png" },
				activity.squareImage);
		activity.squareWinkAnimation = activity.buildAnimation(new String[] {
				"animal_square_wink1.png", "animal_square_wink2.png",
				"animal_square_wink1.png", "animal_square_wink1.png",
				"animal_square_wink1.png" }, activity.squareImage);
		activity.triangleSmileAnimation = activity.buildAnimation(
				new String[] { "animal_triangle_simle1.png",
						"animal_triangle_smile2.png" }, activity.triangleImage);
		activity.triangleCryAnimation = activity.buildAnimation(new String[] {
				"animal_triangle_cry1.png", "animal_triangle_cry2.png" },
				activity.triangleImage);
		activity.triangleWinkAnimation = activity.buildAnimation(new String[] {
				"animal_triangle_wink1.png", "animal_triangle_wink2.png",
				"animal_triangle_wink1.png", "animal_triangle_wink1.png",
				"animal_triangle_wink1.png", "animal_triangle_wink1.png",
				"animal_triangle_wink1.png", "animal_triangle_wink1.png" },
				activity.triangleImage);
		activity.rectangleSmileAnimation = activity.buildAnimation(
				new String[] { "animal_rectangle_smile1.png",
						"animal_rectangle_smile2.png" }, activity.rectangleImage);
		activity.rectangleCryAnimation = activity.buildAnimation(new String[] {
				"animal_rectangle_cry1.png", "animal_rectangle_cry2.png" },
				activity.rectangleImage);
		activity.rectangleWinkAnimation = activity.buildAnimation(
				new String[] { "animal_rectangle_wink1.png",
						"animal_rectangle_wink2.png",
						"animal_rectangle_wink1.png",
						"animal_rectangle_wink1.png",
						"animal_rectangle_wink1.png",
						"animal_rectangle_wink1.png",
						"animal_rectangle_wink1.png" }, activity.rectangleImage);
	}

	/**
	 * Starts the game over: no cookie matched, the success hand stopped and hidden, and no
	 * pending return to the menu.
	 */
	void restartGame() {
		matchedViews.clear();
		if (currentAnimation != null) {
			currentAnimation.stop();
		}
		handImage.setVisibility(View.GONE);
		handler.removeMessages(104);
		startGame(this);
	}

	static void markLeaving(Cookie_B_Activity activity) {
		activity.leaving = true;
	}

	/**
	 * The twelve animation fields are not null-checked, so this must only run after initAnimations
	 * has built them; currentAnimation alone may still be null.
	 */
	static void stopAllAnimations(Cookie_B_Activity activity) {
		if (activity.currentAnimation != null) {
			activity.currentAnimation.stop();
		}
		activity.roundSmileAnimation.stop();
		activity.roundCryAnimation.stop();
		activity.roundWinkAnimation.stop();
		activity.squareSmileAnimation.stop();
		activity.squareCryAnimation.stop();
		activity.squareWinkAnimation.stop();
		activity.triangleSmileAnimation.stop();
		activity.triangleCryAnimation.stop();
		activity.triangleWinkAnimation.stop();
		activity.rectangleSmileAnimation.stop();
		activity.rectangleCryAnimation.stop();
		activity.rectangleWinkAnimation.stop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置全屏

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature above must come before setContentView, which Android requires for
		// window features.
		setContentView(R.layout.main);

		// The handler is created before either worker path starts, because both receive it.
		handler = new CookieBHandler(this);
		// RecycleTask's order is static and onPause in this class sets it to 2, so an activity
		// created after a pause hands the handler to HandlerThreadStarter instead of starting a
		// new RecycleTask thread.
		if (RecycleTask.getOrder() != 2) {
			// Send off the thread
			new Thread(new RecycleTask(handler)).start();
		} else {
			new HandlerThreadStarter(handler);
		}

		screenWidth = DrawableRegistry.screenWidth;
		screenHeight = DrawableRegistry.screenHeight;
		AppLog.debug("Cookie_B_Activity", "screenWidth=" + screenWidth
				+ " screenHeight=" + screenHeight);
		// On 800x480 each animal is 267 x 256.32 pixels and the round animal sits at (175, 69.12);
		// all four animals share one size.
		double animalWidth = 0.33375 * screenWidth;
		double animalHeight = 0.534 * screenHeight;
		double roundAnimalLeft = 0.21875 * screenWidth;
		double roundAnimalTop = 0.144 * screenHeight;
		double squareAnimalLeft = 0.595 * screenWidth;
		double squareAnimalTop = 0.142 * screenHeight;
		double triangleAnimalLeft = 0.0225 * screenWidth;
		double triangleAnimalTop = 0.06 * screenHeight;
		double rectangleAnimalLeft = 0.4 * screenWidth;
		double rectangleAnimalTop = 0.122 * screenHeight;
		double[] animalLeft = { roundAnimalLeft, squareAnimalLeft,
				triangleAnimalLeft, rectangleAnimalLeft, };
		double[] animalTop = { roundAnimalTop, squareAnimalTop,
				triangleAnimalTop, rectangleAnimalTop, };
		// Stored for checkDrop, which reads the corners in round, square, triangle, rectangle
		// order.
		this.hotspotLeft = animalLeft;
		this.hotspotTop = animalTop;

		// On an 800x480 screen every cookie is 126 x 120.96 pixels; the second position for each
		// shape belongs to its second copy.
		double cookieWidth = 0.1575 * screenWidth;
		double cookieHeight = 0.252 * screenHeight;
		double roundCookieLeft = 0.535 * screenWidth;
		double roundCookieTop = 0.576 * screenHeight;
		double roundCookieLeft2 = 0.00125 * screenWidth;
		double roundCookieTop2 = 0.71 * screenHeight;
		double squareCookieLeft = 0.35 * screenWidth;
		double squareCookieTop = 0.572 * screenHeight;
		double squareCookieLeft2 = 0.21375 * screenWidth;
		double squareCookieTop2 = 0.718 * screenHeight;
		double triangleCookieLeft = 0.68375 * screenWidth;
		double triangleCookieTop = 0.568 * screenHeight;
		double triangleCookieLeft2 = 0.44375 * screenWidth;
		double triangleCookieTop2 = 0.718 * screenHeight;
		double rectangleCookieLeft = 0.12375 * screenWidth;
		double rectangleCookieTop = 0.54 * screenHeight;
		double rectangleCookieLeft2 = 0.685 * screenWidth;
		double rectangleCookieTop2 = 0.748 * screenHeight;

		// The repeat button sits at the top right and the menu button at the top left, and both
		// use the play button size.
		double menuTop = 0.016 * screenHeight;
		double playButtonLeft = 0.90375 * screenWidth;
		double playButtonWidth = 0.0875 * screenWidth;
		double playButtonTop = 0.01 * screenHeight;
		double playButtonHeight = 0.14 * screenHeight;
		double menuLeft = 0.01 * screenWidth;

		theater = (RelativeLayout) findViewById(R.id.game_theater);
		theater.setBackgroundDrawable(DrawableCache
				.getDrawable("game_c_sucess_bg.png"));
		roundImage = SuspendOverlay.createImageView((int) animalWidth,
				(int) animalHeight, (int) roundAnimalLeft,
				(int) roundAnimalTop, "animal_round.png",
				R.imageview.animal_round, this, theater);
		squareImage = SuspendOverlay.createImageView((int) animalWidth,
				(int) animalHeight, (int) squareAnimalLeft,
				(int) squareAnimalTop, "animal_square.png",
				R.imageview.animal_square, this, theater);
		triangleImage = SuspendOverlay.createImageView((int) animalWidth,
				(int) animalHeight, (int) triangleAnimalLeft,
				(int) triangleAnimalTop, "animal_triangle.png",
				R.imageview.animal_triangle, this, theater);
		rectangleImage = SuspendOverlay.createImageView((int) animalWidth,
				(int) animalHeight, (int) rectangleAnimalLeft,
				(int) rectangleAnimalTop, "animal_rectangle.png",
				R.imageview.animal_rectangle, this, theater);
		desk = SuspendOverlay.createImageView(-1, -1, 0, 0, "desk.png",
				R.imageview.desk, this, theater);
		roundCookie = SuspendOverlay.createImageView((int) cookieWidth,
				(int) cookieHeight, (int) roundCookieLeft,
				(int) roundCookieTop, "cookie_round_b.png",
				R.imageview.cookie_round_b, this, theater);
		// The second cookie reuses the first one's drawable and id, so checkDrop treats the two
		// alike.
		roundCookie2 = SuspendOverlay.createImageView((int) cookieWidth,
				(int) cookieHeight, (int) roundCookieLeft2,
				(int) roundCookieTop2, "cookie_round_b.png",
				R.imageview.cookie_round_b, this, theater);
		squareCookie = SuspendOverlay.createImageView((int) cookieWidth,
				(int) cookieHeight, (int) squareCookieLeft,
				(int) squareCookieTop, "cookie_square_b.png",
				R.imageview.cookie_square_b, this, theater);
		squareCookie2 = SuspendOverlay.createImageView((int) cookieWidth,
				(int) cookieHeight, (int) squareCookieLeft2,
				(int) squareCookieTop2, "cookie_square_b.png",
				R.imageview.cookie_square_b, this, theater);
		triangleCookie = SuspendOverlay.createImageView((int) cookieWidth,
				(int) cookieHeight, (int) triangleCookieLeft,
				(int) triangleCookieTop, "cookie_triangle_b.png",
				R.imageview.cookie_triangle_b, this, theater);
		triangleCookie2 = SuspendOverlay.createImageView((int) cookieWidth,
				(int) cookieHeight, (int) triangleCookieLeft2,
				(int) triangleCookieTop2, "cookie_triangle_b.png",
				R.imageview.cookie_triangle_b, this, theater);
		rectangleCookie = SuspendOverlay.createImageView((int) cookieWidth,
				(int) cookieHeight, (int) rectangleCookieLeft,
				(int) rectangleCookieTop, "cookie_rectangle_b.png",
				R.imageview.cookie_rectangle_b, this, theater);
		rectangleCookie2 = SuspendOverlay.createImageView((int) cookieWidth,
				(int) cookieHeight, (int) rectangleCookieLeft2,
				(int) rectangleCookieTop2, "cookie_rectangle_b.png",
				R.imageview.cookie_rectangle_b, this, theater);
		repeatButton = SuspendOverlay.createImageView((int) playButtonWidth,
				(int) playButtonHeight, (int) playButtonLeft,
				(int) playButtonTop, "repeat.png", R.imageview.repeat, this,
				theater);
		// Both buttons start hidden; onKeyDown checks menuButton visibility to decide whether to
		// swallow the back key.
		repeatButton.setVisibility(ImageView.GONE);
		menuButton = SuspendOverlay.createImageView((int) playButtonWidth,
				(int) playButtonHeight, (int) menuLeft, (int) menuTop,
				"menu.png", R.imageview.menu, this, theater);
		menuButton.setVisibility(ImageView.GONE);
		repeatButton.setOnClickListener(clickListener);
		menuButton.setOnClickListener(clickListener);
		// Screen bounds from (0, 0) to the screen size, passed to every DragListener.
		Bounds screenDimensions = new Bounds(0, 0, screenWidth, screenHeight);
		// The target bounds are the middle half of the animal: a quarter in from the left and top,
		// half as wide and half as high. For the round animal on 800x480 they run from (241, 133)
		// to (374, 261), with each term truncated to int before adding.
		roundTouchListener = new DragListener(handler, screenDimensions,
				ActivityHelper.getRootLayoutId(this), new Bounds(
						(int) roundAnimalLeft + (int) animalWidth / 4,
						(int) roundAnimalTop + (int) animalHeight / 4,
						(int) roundAnimalLeft + (int) animalWidth / 4
								+ (int) animalWidth / 2,
						(int) roundAnimalTop + (int) animalHeight / 4
								+ (int) animalHeight / 2), roundCallback);
		squareTouchListener = new DragListener(handler, screenDimensions,
				ActivityHelper.getRootLayoutId(this), new Bounds(
						(int) squareAnimalLeft + (int) animalWidth / 4,
						(int) squareAnimalTop + (int) animalHeight / 4,
						(int) squareAnimalLeft + (int) animalWidth / 4
								+ (int) animalWidth / 2,
						(int) squareAnimalTop + (int) animalHeight / 4
								+ (int) animalHeight / 2), squareCallback);
		triangleTouchListener = new DragListener(handler, screenDimensions,
				ActivityHelper.getRootLayoutId(this), new Bounds(
						(int) triangleAnimalLeft + (int) animalWidth / 4,
						(int) triangleAnimalTop + (int) animalHeight / 4,
						(int) triangleAnimalLeft + (int) animalWidth / 4
								+ (int) animalWidth / 2,
						(int) triangleAnimalTop + (int) animalHeight / 4
								+ (int) animalHeight / 2), triangleCallback);
		rectangleTouchListener = new DragListener(handler, screenDimensions,
				ActivityHelper.getRootLayoutId(this), new Bounds(
						(int) rectangleAnimalLeft + (int) animalWidth / 4,
						(int) rectangleAnimalTop + (int) animalHeight / 4,
						(int) rectangleAnimalLeft + (int) animalWidth / 4
								+ (int) animalWidth / 2,
						(int) rectangleAnimalTop + (int) animalHeight / 4
								+ (int) animalHeight / 2), rectangleCallback);

		// Each listener is attached to both cookies of its shape.
		roundCookie.setOnTouchListener(roundTouchListener);
		roundCookie2.setOnTouchListener(roundTouchListener);
		squareCookie.setOnTouchListener(squareTouchListener);
		squareCookie2.setOnTouchListener(squareTouchListener);
		triangleCookie.setOnTouchListener(triangleTouchListener);
		triangleCookie2.setOnTouchListener(triangleTouchListener);
		rectangleCookie.setOnTouchListener(rectangleTouchListener);
		rectangleCookie2.setOnTouchListener(rectangleTouchListener);

		handImage = SuspendOverlay.createImageView(-1, -1, 0, 0,
				"sucess_hand1.png", R.imageview.map_back, this, theater);
		handImage.setVisibility(ImageView.GONE);
		// Touching the success hand leaves for the menu at once.
		handImage.setOnTouchListener(touchListener);
	}

	@Override
	protected void onDestroy() {
		// Only logs; sound and the static name sets are handled in onPause.
		super.onDestroy();
		AppLog.debug("Cookie_B_Activity", "------->onDestroy ");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true to consume the back key while the menu button is visible; any other key,
		// and back while the button is hidden, returns false without calling the superclass
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuButton.isShown()) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
		// Stops any sound so it does not keep playing while the activity is paused.
		SoundPlayer.getInstance().stopPlayer();
		// Empties the pending names and sets RecycleTask order to 2, which the next onCreate
		// checks.
		DrawableRegistry.pendingNames.clear();
		RecycleTask.setOrder(2);
		// Names loaded during this screen are taken out of recycleNames before loadedNames is
		// emptied; in the other order, removeAll would remove nothing.
		DrawableRegistry.recycleNames.removeAll(DrawableRegistry.loadedNames);
		DrawableRegistry.loadedNames.clear();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onResume(this);
		// Posts message 103 to the handler one second after every resume, including the first one
		// after onCreate.
		handler.sendEmptyMessageDelayed(103, 1000L);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only logs; no state is released here.
		AppLog.debug("Cookie_B_Activity", "---->onStop");
	}

}
