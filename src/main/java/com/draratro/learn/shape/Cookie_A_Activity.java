/*
 * Runs a shape-matching cookie game screen in which a paste piece is dragged, cookie shapes and
 * their empty slots respond to touch, and animations and sounds mark progress. onCreate records
 * the display size, creates a CookieAHandler, starts either a RecycleTask thread or a
 * HandlerThreadStarter, and then calls layoutViews, which places every view at fractions of the
 * screen size. Game state lives in package-visible fields (solved, pending, slotFilled, animating,
 * stage, finished) that helper listener and handler objects receive this activity to work with,
 * together with small setters. finishRound either resets the board for the next shape or, once the
 * fourth slot is filled, shows the looping success hand and posts message 106 after five seconds.
 * onResume starts the intro sound and posts message 105, while onPause stops sound and resets the
 * shared DrawableRegistry lists.
 */
package com.draratro.learn.shape;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solratra.base.util.ActivityStack;
import cn.solratra.base.util.AppLog;

import com.stats.agent.StatsAgent;
import com.draratro.learn.shape.anim.FrameAnimation;
import com.draratro.learn.shape.callback.DragListener;
import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.model.Bounds;
import com.draratro.learn.shape.model.ShapeType;
import com.draratro.learn.shape.util.ActivityHelper;
import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.HandlerThreadStarter;
import com.draratro.learn.shape.util.RecycleTask;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

public class Cookie_A_Activity extends Activity {
    RelativeLayout gameTheater;
    ImageView animalImage;
    ImageView machineImage;
    ImageView pasteImage;
    private ImageView boardImage;
    ImageView emptyHorizontalImage;
    ImageView emptyVerticalImage;
    ImageView roundCookieImage;
    ImageView rectangleCookieImage;
    ImageView squareCookieImage;
    ImageView triangleCookieImage;
    ImageView pasteHintImage;
    ImageView centerCookieImage;
    ImageView emptyRoundImage;
    ImageView emptySquareImage;
    ImageView emptyTriangleImage;
    ImageView emptyRectangleImage;
    ImageView repeatImage;
    ImageView menuImage;
    ImageView successHandImage;
    ImageView promptHandImage;
    FrameAnimation smileAnimation;
    FrameAnimation successAnimation;
    FrameAnimation machineAnimation;
    /**
     * Starts as rounds. The touch and handler helpers receive the activity and can read or change
     * it.
     */
    ShapeType cookieType = ShapeType.rounds;
    /**
     * The made shape's sound, set when the machine finishes and played by CookieBgmListener.
     */
    int bgmRes = 0;
    boolean solved = false;
    boolean pending = false;
    /**
     * One flag per slot. finishRound checks index 3 to decide whether the game is over.
     */
    boolean slotFilled[] = new boolean[4];
    FrameAnimation winkAnimation;
    FrameAnimation hintAnimation;
    // Positions and sizes below are fractions of the screen width or height
    private static final float CENTER_COOKIE_X = 0.4375F;
    private static final float CENTER_COOKIE_Y = 0.4F;
    private static final float CENTER_COOKIE_WIDTH = 0.25F;
    private static final float CENTER_COOKIE_HEIGHT = 0.4F;
    /**
     * Scaled to pixels in layoutViews as offsetX1 and offsetY1, which place the prompt hand and
     * size its slide.
     */
    private static final double offsetX = 0.125;
    private static final double offsetY = 0.2;
    private static final double animalX = 0.00625;
    private static final double animalY = 0.21;
    private static final double animalW = 0.40625;
    private static final double animalH = 0.47;
    private static final double emptyHorizontalX = 0.02125;
    private static final double emptyHorizontalY = 0.166;
    private static final double emptyHorizontalW = 0.95625d;
    private static final double emptyHorizontalH = 0.81;
    private static final double emptyVerticalX = 0.75375;
    private static final double emptyVerticalY = 0.168;
    private static final double emptyVerticalW = 0.21875;
    private static final double emptyVerticalH = 0.81;
    private static final double emptyRoundX = 0.145;
    private static final double emptyRoundY = 0.170;
    private static final double emptyRoundW = 0.25;
    private static final double emptyRoundH = 0.4;
    private static final double emptySquareX = 0.6125;
    private static final double emptySquareY = 0.170;
    private static final double emptySquareW = 0.25;
    private static final double emptySquareH = 0.4;
    private static final double emptyTriangleX = 0.145;
    private static final double emptyTriangleY = 0.57;
    private static final double emptyTriangleW = 0.25;
    private static final double emptyTriangleH = 0.4;
    private static final double emptyRectangleX = 0.6125;
    private static final double emptyRectangleY = 0.570;
    private static final double emptyRectangleW = 0.25;
    private static final double emptyRectangleH = 0.4;
    private static final double roundX = 0.80875;
    private static final double roundY = 0.164;
    private static final double roundW = 0.15625;
    /**
     * The float literal 0.25f widens exactly to 0.25 as a double.
     */
    private static final double roundH = 0.25f;
    private static final double squareX = 0.80875;
    private static final double squareY = 0.378;
    private static final double squareW = 0.15625;
    private static final double squareH = 0.25f;
    private static final double triangleX = 0.80875;
    private static final double triangleY = 0.586;
    private static final double triangleW = 0.15625;
    private static final double triangleH = 0.25f;
    private static final double rectangleX = 0.80875;
    private static final double rectangleY = 0.760;
    private static final double rectangleW = 0.15625;
    private static final double rectangleH = 0.25f;
    private static final double repeatX = 0.90375;
    private static final double repeatY = 0.01;
    private static final double repeatW = 0.0875;
    private static final double repeatH = 0.14;
    private static final double menuX = 0.00625;
    private static final double menuY = 0.01;
    private static final double menuW = 0.0875;
    private static final double menuH = 0.14;
    private static final double pasteX = 0.000;
    private static final double pasteY = 0.612;
    private static final double pasteW = 0.21375;
    private static final double pasteH = 0.242;

    private int frameDuration = 300;
    private int screenWidth;
    private int screenHeight;
    TranslateAnimation translateAnimation;
    private double centerX;
    private double centerY;
    /**
     * Set true just before the prompt hand slide starts, and cleared by clearAnimating or
     * stopAnimations.
     */
    boolean animating = false;
    int stage = 0;
    boolean finished = false;
    private DragListener touchListener;
    private double offsetX1;
    private double offsetY1;
    /**
     * Captured from the paste image right after it is created, so finishRound can put the paste
     * back at its starting size and place after it has been dragged.
     */
    ViewGroup.LayoutParams layoutParams;

    private View.OnClickListener buttonListener = new CookieClickListener(this);

    View.OnTouchListener cookieTouchListener = new CookieTouchListener(this);

    CookieAHandler handler;
    static String TAG = Cookie_A_Activity.class.getSimpleName();

    /**
     * Passed to each FrameAnimation built by SuspendOverlay.createAnimation in this class.
     */
    ImageListener animationCallback = new CookieActionListener(this);

    /**
     * These one-line setters let code outside the class change the game flags without touching the
     * fields directly.
     */
    void clearAnimating() {
        animating = false;
    }

    void setPending() {
        pending = true;
    }

    /**
     * Resets the round: clears solved and pending, restores the paste image to its original layout
     * and drawable, and hides the center cookie. It then branches on whether the last slot is
     * filled.
     */
    void finishRound() {
        solved = false;
        pending = false;
        emptyVerticalImage.setVisibility(View.VISIBLE);
        pasteImage.setLayoutParams(layoutParams);
        pasteImage.setBackgroundDrawable(DrawableCache.getDrawable("paste.png"));
        pasteHintImage.setVisibility(View.VISIBLE);
        centerCookieImage.setVisibility(View.GONE);
        // When slot 3 is still empty, the continue sound plays and the paste image is shown again
        // so the next shape can be made.
        if (!slotFilled[3]) {
            SoundPlayer.getInstance().playLooping(R.raw.cookie_continue, false);
            pasteImage.setVisibility(View.VISIBLE);
        } else {
            // Last slot is filled: show the looping success hand
            SoundPlayer.getInstance().playLooping(R.raw.ye, false);
            // Removing and then re-adding the success hand makes it the last child, so it is drawn
            // above every other view. Removing first also avoids adding a view that already has a
            // parent.
            gameTheater.removeView(successHandImage);
            gameTheater.addView(successHandImage);
            successAnimation = SuspendOverlay.createAnimation(
                    new String[] { "sucess_hand1.png", "sucess_hand2.png" }, animationCallback, successHandImage, 300);
            // Not one-shot, so the two frames alternate until stopAnimations or a later stop call
            // ends them.
            successAnimation.setOneShot(false);
            successHandImage.setVisibility(View.VISIBLE);
            // Touching the success hand leaves at once, before the 5 s timer.
            successHandImage.setOnTouchListener(skipTouchListener);
            playFrames(successAnimation, successHandImage);
            // Message 106 is delivered to the handler after 5000 ms unless the skip touch acts
            // first.
            handler.sendEmptyMessageDelayed(106, 5000L);
            if (smileAnimation != null) {
                smileAnimation.stop();
            }
            if (machineAnimation != null) {
                machineAnimation.stop();
            }
            if (winkAnimation != null) {
                winkAnimation.stop();
            }
        }
    }

    void setFinished() {
        finished = true;
    }

    /**
     * Each animation is null-checked because it is only assigned once its scene has been reached.
     * Clearing animating here keeps it in step with the stopped prompt.
     */
    void stopAnimations() {
        animating = false;
        if (hintAnimation != null) {
            hintAnimation.stop();
        }
        if (successAnimation != null) {
            successAnimation.stop();
        }
        if (smileAnimation != null) {
            smileAnimation.stop();
        }
        if (machineAnimation != null) {
            machineAnimation.stop();
        }
        if (winkAnimation != null) {
            winkAnimation.stop();
        }
    }

    /**
     * Stopping first means the new sound replaces whatever is playing instead of overlapping it.
     */
    static void playSound(int soundId) {
        SoundPlayer.getInstance().stopPlayer();
        SoundPlayer.getInstance().playLooping(soundId, false);
    }

    void setSolved() {
        solved = true;
    }

    /**
     * Converts every fractional constant to pixels with a truncating int cast. For example, on an
     * 800x480 screen the animal view is 325x225 at (5, 100), because 0.47 * 480 = 225.6 and 0.21 *
     * 480 = 100.8.
     */
    private void layoutViews() {
        int m1W = (int) (animalW * screenWidth);
        int m1H = (int) (animalH * screenHeight);
        int m1X = (int) (animalX * screenWidth);
        int m1Y = (int) (animalY * screenHeight);
        int m2W = (int) (pasteW * screenWidth);
        int m2H = (int) (pasteH * screenHeight);
        int m2X = (int) (pasteX * screenWidth);
        int m2Y = (int) (pasteY * screenHeight);
        int m2aX = (int) (0.185 * screenWidth);
        int m2aY = (int) (0.422 * screenHeight);
        int m3W = (int) (roundW * screenWidth);
        int m3H = (int) (roundH * screenHeight);
        int m3X = (int) (roundX * screenWidth);
        int m3Y = (int) (roundY * screenHeight);
        int m3aW = (int) (squareW * screenWidth);
        int m3aH = (int) (squareH * screenHeight);
        int m3aX = (int) (squareX * screenWidth);
        int m3aY = (int) (squareY * screenHeight);
        int m3bW = (int) (triangleW * screenWidth);
        int m3bH = (int) (triangleH * screenHeight);
        int m3bX = (int) (triangleX * screenWidth);
        int m3bY = (int) (triangleY * screenHeight);
        int m3cW = (int) (rectangleW * screenWidth);
        int m3cH = (int) (rectangleH * screenHeight);
        int m3cX = (int) (rectangleX * screenWidth);
        int m3cY = (int) (rectangleY * screenHeight);
        int m3dW = (int) (emptyHorizontalW * screenWidth);
        int m3dH = (int) (emptyHorizontalH * screenHeight);
        int m3dX = (int) (emptyHorizontalX * screenWidth);
        int m3dY = (int) (emptyHorizontalY * screenHeight);
        int m3eW = (int) (emptyRoundW * screenWidth);
        int m3eH = (int) (emptyRoundH * screenHeight);
        int m3eX = (int) (emptyRoundX * screenWidth);
        int m3eY = (int) (emptyRoundY * screenHeight);
        int m3fW = (int) (emptySquareW * screenWidth);
        int m3fH = (int) (emptySquareH * screenHeight);
        int m3fX = (int) (emptySquareX * screenWidth);
        int m3fY = (int) (emptySquareY * screenHeight);
        int m3gW = (int) (emptyTriangleW * screenWidth);
        int m3gH = (int) (emptyTriangleH * screenHeight);
        int m3gX = (int) (emptyTriangleX * screenWidth);
        int m3gY = (int) (emptyTriangleY * screenHeight);
        int m3hW = (int) (emptyRectangleW * screenWidth);
        int m3hH = (int) (emptyRectangleH * screenHeight);
        int m3hX = (int) (emptyRectangleX * screenWidth);
        int m3hY = (int) (emptyRectangleY * screenHeight);
        int m3iW = (int) (emptyVerticalW * screenWidth);
        int m3iH = (int) (emptyVerticalH * screenHeight);
        int m3iX = (int) (emptyVerticalX * screenWidth);
        int m3iY = (int) (emptyVerticalY * screenHeight);
        int m3jX = (int) (repeatX * screenWidth);
        int m3jW = (int) (repeatW * screenWidth);
        int m3jY = (int) (repeatY * screenHeight);
        int m3jH = (int) (repeatH * screenHeight);
        int m3kX = (int) (menuX * screenWidth);
        int m3kW = (int) (menuW * screenWidth);
        int m3kY = (int) (menuY * screenHeight);
        int m3kH = (int) (menuH * screenHeight);

        int m3mW = (int) (CENTER_COOKIE_WIDTH * screenWidth);
        int m3mH = (int) (CENTER_COOKIE_HEIGHT * screenHeight);
        // Kept as doubles so that only the uses that place a view truncate them.
        centerX = CENTER_COOKIE_X * screenWidth;
        centerY = CENTER_COOKIE_Y * screenHeight;

        offsetX1 = offsetX * screenWidth;
        offsetY1 = offsetY * screenHeight;

        gameTheater = (RelativeLayout) findViewById(R.id.game_theater);
        gameTheater.setBackgroundDrawable(DrawableCache.getDrawable("game_a_bg.png"));

        // Every ShapeType is configured before any view is built, and the loop logs each one's
        // text and ordinal.
        for (ShapeType cookie : ShapeType.values()) {
            cookie.configure();
            AppLog.debug(TAG, "name= " + cookie.getCookie().getText());
            AppLog.debug(TAG, "cookie.ordinal()= " + cookie.ordinal());
        }

        animalImage = SuspendOverlay.createImageView(m1W, m1H, m1X, m1Y, "aniaml_wink_1.png",
                R.imageview.aniaml, this, gameTheater);
        boardImage = SuspendOverlay.createImageView(-1, -1, 0, 0, "board.png", R.imageview.board, this,
                gameTheater);
        pasteImage = SuspendOverlay.createImageView(m2W, m2H, m2X, m2Y, "paste.png", R.imageview.paste, this,
                gameTheater);
        // This must be read before any drag changes the paste image's layout, or finishRound would
        // restore a moved position.
        layoutParams = pasteImage.getLayoutParams();

        machineImage = SuspendOverlay.createImageView(-1, -1, 0, 0, "machine.png", R.imageview.machine, this,
                gameTheater);
        // Hidden at first. Code elsewhere in the game makes it visible when needed.
        machineImage.setVisibility(View.GONE);

        emptyHorizontalImage = SuspendOverlay.createImageView(m3dW, m3dH, m3dX, m3dY, "cookie_empty_horizontal.png",
                R.imageview.cookie_empty_horizontal, this, gameTheater);
        emptyHorizontalImage.setVisibility(View.GONE);
        emptyHorizontalImage.setOnTouchListener(cookieTouchListener);

        emptyRoundImage = SuspendOverlay.createImageView(m3eW, m3eH, m3eX, m3eY, "cookie_empty_round.png",
                R.imageview.cookie_empty_round, this, gameTheater);
        emptyRoundImage.setOnTouchListener(cookieTouchListener);
        emptyRoundImage.setVisibility(View.GONE);

        emptySquareImage = SuspendOverlay.createImageView(m3fW, m3fH, m3fX, m3fY, "cookie_empty_square.png",
                R.imageview.cookie_empty_square, this, gameTheater);
        emptySquareImage.setOnTouchListener(cookieTouchListener);
        emptySquareImage.setVisibility(View.GONE);

        emptyTriangleImage = SuspendOverlay.createImageView(m3gW, m3gH, m3gX, m3gY, "cookie_empty_triangle.png",
                R.imageview.cookie_empty_triangle, this, gameTheater);
        emptyTriangleImage.setOnTouchListener(cookieTouchListener);
        emptyTriangleImage.setVisibility(View.GONE);

        emptyRectangleImage = SuspendOverlay.createImageView(m3hW, m3hH, m3hX, m3hY, "cookie_empty_rectangle.png",
                R.imageview.cookie_empty_rectangle, this, gameTheater);
        emptyRectangleImage.setOnTouchListener(cookieTouchListener);
        emptyRectangleImage.setVisibility(View.GONE);

        // Unlike the other empty slots, this one stays visible from the start, and finishRound
        // sets it visible again after each round.
        emptyVerticalImage = SuspendOverlay.createImageView(m3iW, m3iH, m3iX, m3iY, "cookie_empty_vertical.png",
                R.imageview.cookie_empty_vertical, this, gameTheater);

        roundCookieImage = SuspendOverlay.createImageView(m3W, m3H, m3X, m3Y, "round_cookie.png",
                R.imageview.round_cookie, this, gameTheater);
        roundCookieImage.setVisibility(View.GONE);
        roundCookieImage.setOnTouchListener(cookieTouchListener);

        squareCookieImage = SuspendOverlay.createImageView(m3aW, m3aH, m3aX, m3aY, "square_cookie.png",
                R.imageview.square_cookie, this, gameTheater);
        squareCookieImage.setVisibility(View.GONE);
        squareCookieImage.setOnTouchListener(cookieTouchListener);

        squareCookieImage = SuspendOverlay.createImageView(m3aW, m3aH, m3aX, m3aY, "square_cookie.png",
                R.imageview.square_cookie, this, gameTheater);
        squareCookieImage.setVisibility(View.GONE);
        squareCookieImage.setOnTouchListener(cookieTouchListener);

        rectangleCookieImage = SuspendOverlay.createImageView(m3cW, m3cH, m3cX, m3cY, "rectangle_cookie.png",
                R.imageview.rectangle_cookie, this, gameTheater);
        rectangleCookieImage.setVisibility(View.GONE);
        rectangleCookieImage.setOnTouchListener(cookieTouchListener);

        triangleCookieImage = SuspendOverlay.createImageView(m3bW, m3bH, m3bX, m3bY, "triangle_cookie.png",
                R.imageview.triangle_cookie, this, gameTheater);
        triangleCookieImage.setVisibility(View.GONE);
        triangleCookieImage.setOnTouchListener(cookieTouchListener);
        AppLog.debug(TAG, "w ------->" + m3aW);
        AppLog.debug(TAG, "h ------->" + m3aH);

        centerCookieImage = SuspendOverlay.createImageView(m3mW, m3mH, (int) centerX, (int) centerY,
                "round_cookie.png", R.imageview.center_cookie, this, gameTheater);
        centerCookieImage.setVisibility(View.GONE);
        centerCookieImage.setOnTouchListener(cookieTouchListener);

        repeatImage = SuspendOverlay.createImageView(m3jW, m3jH, m3jX, m3jY, "repeat.png", R.imageview.repeat,
                this, gameTheater);
        repeatImage.setVisibility(View.GONE);
        repeatImage.setOnClickListener(buttonListener);

        menuImage = SuspendOverlay.createImageView(m3kW, m3kH, m3kX, m3kY, "menu.png", R.imageview.menu, this,
                gameTheater);
        menuImage.setVisibility(View.GONE);
        menuImage.setOnClickListener(buttonListener);

        // screenWidth / 3 * 2 divides as integers before multiplying, so 800 gives 266 * 2 = 532
        // rather than 533.
        Bounds touchBounds = new Bounds(0, (int) (screenWidth * 0.25125), (screenWidth / 3 * 2),
                screenHeight);
        // On 800x480 these evaluate to 20, 196, 300 and 321, and they are passed to Bounds in that
        // order.
        int topPadding = (int) (0.025 * screenWidth);
        int leftPadding = (int) (0.41 * screenHeight);
        int bottomPadding = (int) (0.375 * screenWidth);
        int rightPadding = (int) (0.67 * screenHeight);
        Bounds containerBounds = new Bounds(topPadding, leftPadding, bottomPadding, rightPadding);
        // The handler must already exist here, because the DragListener is given it along with
        // both bounds and the root layout id.
        touchListener = new DragListener(handler, touchBounds, ActivityHelper.getRootLayoutId(this), containerBounds,
                null);

        pasteImage.setOnTouchListener(touchListener);

        // On 800x480 the prompt hand is 100x62 and starts at (50, 341): m2X = 0 plus 100 / 2 for
        // the left, and m2Y = 293 plus 96 / 2 for the top. The int cast binds before the division.
        int w = (int) (screenWidth * 0.125);
        int h = (int) (screenHeight * 0.13);
        int l = m2X + (int) offsetX1 / 2;
        int t = m2Y + (int) offsetY1 / 2;
        promptHandImage = SuspendOverlay.createImageView(w, h, l, t, "prompt_hand1.png",
                R.imageview.hand, this, gameTheater);

        // On 800x480 the slide moves by x = 100 / 5 + 148 = 168 and y = 202 / 2 - 2 * 96 = -91, so
        // the hand travels right and up.
        translateAnimation = new TranslateAnimation(0, (int) offsetX1 / 5 + m2aX, 0, m2aY / 2 - 2 * (int) offsetY1);
        translateAnimation.setDuration(2000);
        translateAnimation.setInterpolator(new LinearInterpolator());
        // fillAfter keeps the hand at the slide's end point once the 2000 ms animation is over.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(slideAnimationListener);

        animating = true;
        promptHandImage.startAnimation(translateAnimation);

        // Hidden until finishRound finds the last slot filled.
        successHandImage = SuspendOverlay.createImageView(-1, -1, 0, 0, "sucess_hand1.png",
                R.imageview.map_back, this, gameTheater);
        successHandImage.setVisibility(View.GONE);
    }

    private Animation.AnimationListener slideAnimationListener = new CookieASlideListener(this);

    /**
     * A null animation leaves the view's background as it was. Otherwise the animation becomes the
     * background, and a running one is stopped before start so that it runs again rather than just
     * carrying on its current run.
     */
    static void playFrames(FrameAnimation frameAnim, ImageView imageView) {
        if (frameAnim != null) {
            imageView.setBackgroundDrawable(frameAnim);
            if (frameAnim.isRunning()) {
                frameAnim.stop();
            }

            frameAnim.start();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The display size is read first because layoutViews converts every fraction using these
        // two values.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        super.onCreate(savedInstanceState);
        AppLog.debug(TAG, "--------->onCreate");
        ActivityStack.push(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        // The handler is created before the recycle work starts and before layoutViews, because
        // both of them receive it.
        handler = new CookieAHandler(this);
        // onPause sets the order to 1, so a later onCreate takes the HandlerThreadStarter branch
        // unless the order has changed in the meantime.
        if (RecycleTask.getOrder() != 1) {
            new Thread(new RecycleTask(handler)).start();
        } else {
            new HandlerThreadStarter(handler);
        }
        layoutViews();

        AppLog.debug(TAG, "screenWidth=" + screenWidth + "  screenHeight=" + screenHeight);
    }

    protected void onDestroy() {
        super.onDestroy();
        AppLog.debug(TAG, "------->onDestroy ");
    }

    /**
     * BACK is consumed so the game screen cannot be left with that key, while every other key goes
     * to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * These three completion listeners each get this activity, so they can step the game on when a
     * sound ends.
     */
    MediaPlayer.OnCompletionListener firstSoundEndListener = new CookieAFinishListener(this);

    MediaPlayer.OnCompletionListener secondSoundEndListener = new CookieSmileListener(this);

    MediaPlayer.OnCompletionListener thirdSoundEndListener = new CookieBgmListener(this);

    private View.OnTouchListener skipTouchListener = new CookieSkipTouchListener(this);

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.debug(TAG, "---->onPause");
        // StatsAgent.onPause here pairs with StatsAgent.onResume in onResume.
        StatsAgent.onPause(this);
        SoundPlayer.getInstance().stopPlayer();
        DrawableRegistry.pendingNames.clear();
        RecycleTask.setOrder(1);
        // removeAll has to run before loadedNames is cleared: the loaded names are taken out of
        // the recycle set so they are not recycled, and clearing first would remove nothing.
        DrawableRegistry.recycleNames.removeAll(DrawableRegistry.loadedNames);
        DrawableRegistry.loadedNames.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.debug(TAG, "---->onResume");
        StatsAgent.onResume(this);
        // The intro sound starts on each resume, and message 105 reaches the handler one second
        // later.
        SoundPlayer.getInstance().playLooping(R.raw.cookie_a, false);
        handler.sendEmptyMessageDelayed(105, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLog.debug(TAG, "---->onStop");
    }

}
