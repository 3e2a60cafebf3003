/*
 * Runs one screen of a shape game. Four shape images in a left column can be dragged toward a drop
 * region in the middle of the screen, and touches near any of twelve strawberry positions of the
 * chosen shape are recorded as hits. Every size and position is a fraction of the screen size read
 * from DrawableRegistry, and the strawberry positions are given on an 800x500 grid and scaled the
 * same way. The listeners, the CookieHandler and the animation listeners are all built with this
 * activity and share its package-private fields. selectShape fixes the current shape's position
 * arrays, right-column slot and image names, then checkAlignHit tests touches against those
 * arrays, and rebuildCookies returns shapes to the left column.
 */
package com.draratro.learn.shape;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solratra.base.util.AppLog;

import com.draratro.learn.shape.callback.Callback;
import com.draratro.learn.shape.callback.DragListener;
import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.model.Bounds;
import com.draratro.learn.shape.util.ActivityHelper;
import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.EraseView;
import com.draratro.learn.shape.util.HandlerThreadStarter;
import com.draratro.learn.shape.util.RecycleTask;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

import java.util.HashSet;

public class Cookie_C_Activity extends Activity {

    /**
     * Game theater
     */
    RelativeLayout gameTheater;
    /**
     * Animal image
     */
    ImageView animalView;

    /**
     * Hand
     */
    ImageView handView;

    /**
     * Shape images of the left column
     */
    ImageView roundLeftView, squareLeftView,
            triangleLeftView, retrangleLeftView;

    /**
     * Background and shape images of the center and right columns
     */
    private ImageView backgroundView,
            centerRoundView, centerSquareView, centerTriangleView, centerRetrangleView,
            rightRoundView, rightSquareView, rightTriangleView, rightRetrangleView;

    /*
     * Button images
     *  repeat
     *  menu
     */
    ImageView menuView,
            repeatView;

    /**
     * Tip image
     */
    ImageView promptView;
    /**
     * Draw hint image
     */
    ImageView drawHintView;

    /**
     * Success image
     */
    ImageView successView;

    // Message handler
    CookieHandler handler;

    // Position coordinates
    private double leftX, retrangleLeftY, triangleLeftY, squareLeftY, roundLeftY;
    /**
     * Size of each left column shape, 0.216 of the screen height by 0.135 of its width, set in
     * onCreate and reused by rebuildCookies when shapes are put back.
     */
    private double leftHeight,leftWidth;
    /**
     * X of the right column and the top of each shape's slot in it; the Y fractions match the
     * slotY values chosen in selectShape.
     */
    private double rightX, retrangleRightY, triangleRightY, squareRightY, roundRightY;
    private double rightHeight,rightWidth;
    /**
     * Size of the center shape images, 0.764 of the height by 0.4775 of the width; package-private
     * so the helper classes can read it.
     */
    double centerHeight,centerWidth;
    private double handHeight, handWidth;
    /**
     * Left and top margin of the center images, 0.25 of the width and 0.188 of the height, e.g.
     * 200 and 94 on an 800x500 screen.
     */
    double centerMarginLeft, centerMarginTop;

    /**
     * Strawberry positions of each shape, on an 800x500 reference layout
     */
    int[] align_x_round = {392, 451, 490, 501, 490, 451, 392, 332, 293, 282, 293, 332};
    /**
     * Every x and y array holds 12 values paired by index, and the index also selects the entry in
     * hitFlags; checkAlignHit turns a value into pixels as value/800*screenWidth or
     * value/500*screenHeight, so x 392 on a 1600 wide screen becomes 784.
     */
    int[] align_y_round = {176, 193, 237, 283, 333, 377, 394, 377, 333, 283, 237, 193};
    int[] align_x_square = {298, 358, 423, 485, 485, 485, 485, 423, 358, 298, 298, 298};
    int[] align_y_square = {191, 191, 191, 191, 253, 317, 377, 377, 377, 377, 317, 253};
    int[] align_x_triangle = {390, 413, 434, 452, 470, 429, 391, 356, 318, 334, 351, 269};
    int[] align_y_triangle = {274, 383, 318, 347, 376, 376, 376, 376, 376, 347, 318, 383};
    int[] align_x_retrangle = {252, 318, 390, 461, 527, 527, 527, 461, 390, 318, 252, 252};
    int[] align_y_retrangle = {233, 233, 233, 233, 233, 284, 336, 336, 336, 336, 336, 284};

    /**
     * Strawberry positions of the selected shape
     */
    int[] currentAlignX;
    /**
     * Stay null until selectShape picks a left column shape; they then refer to one of the four
     * shape arrays above rather than to copies.
     */
    int[] currentAlignY;

    /**
     * Copied from DrawableRegistry at the start of onCreate; they are zero before that, so all the
     * ratio math must run after that copy.
     */
    int screenWidth;
    int screenHeight;

    private Bitmap bitmap = null;
    /**
     * Y coordinate of the selected shape in the right column
     */
    int slotY = 0;
    /**
     * Image of the selected shape in the right column
     */
    String rightImageName = "c_r_round.png";
    /**
     * Strawberry image of the selected shape
     */
    String fruitImageName = "c_c_round.png";
    /**
     * Touch start X coordinate
     */
    private float touchStartX = 0.0f;
    /**
     * Touch start Y coordinate
     */
    private float touchStartY = 0.0f;
    boolean finished = false;

    /**
     * Shape images already placed
     */
    HashSet placedViews = new HashSet<>();
    /**
     * Set in onCreate and cleared by stopGame.
     */
    boolean animating = true;
    /**
     * Mark the appearance of the hand
     */
    boolean handShown = true;
    /**
     * Marking interactivity
     */
    boolean interactive = false;
    /**
     * Mark all completed
     */
    boolean completed = false;
    /**
     * Set in onCreate and by checkAlignHit on every hit; cleared by clearHint and stopGame.
     */
    boolean hintActive = false;

    /**
     * Drag callback
     */
    private Callback dragCallback = new CookieCLayoutCallback(this);
    /**
     * Drag touch listener of the left column shapes
     */
    private DragListener dragTouchListener;
    /**
     * Selected drawing layout parameters
     */
    ViewGroup.LayoutParams selectedParams;
    /**
     * Built in onCreate with the center image size and margins.
     */
    private ViewGroup.LayoutParams centerParams;
    /**
     * Built in onCreate with the right column size, placed at the round shape's slot.
     */
    private ViewGroup.LayoutParams rightParams;
    /**
     * Taken from the hand view right after it is created in onCreate.
     */
    ViewGroup.LayoutParams handParams;
    /**
     * Animation
     */
    com.draratro.learn.shape.anim.FrameAnimation promptAnimation;
    /**
     * May be null, so checkAlignHit and rebuildCookies test it before stopping it and hiding
     * drawHintView.
     */
    com.draratro.learn.shape.anim.FrameAnimation drawHintAnimation;
    com.draratro.learn.shape.anim.FrameAnimation successAnimation;
    /**
     * Both translations report to the same translateListener.
     */
    TranslateAnimation slideAnimation, wiggleAnimation;
    com.draratro.learn.shape.anim.FrameAnimation winkAnimation,
    smileAnimation;
    /* Enlarge animation */
    ScaleAnimation pulseAnimation,
    /* Shrink animation */
    pulseBackAnimation;

    /**
     * Detached from gameTheater and stopped by rebuildCookies and stopGame; checkAlignHit erases
     * it at each hit position when it is not null.
     */
    EraseView overlay;

    View.OnTouchListener cookieTouchListener = new CookieCDrawTouchListener(this);
    private View.OnTouchListener animalTouchListener = new CookieCActionTouchListener(this);

    private View.OnClickListener clickListener = new CookieCClickListener(this);

    MediaPlayer.OnCompletionListener completionListener = new CookieCCompletionListener(this);
    ImageListener sceneCallback = new CookieCImageCallback(this);

    ImageView pendingView = null;
    /**
     * Compared against each left shape in rebuildCookies so the shape that sits in the center is
     * not moved back to the left column.
     */
    ImageView centerView = null;

    private final boolean disabled = false;

    /**
     * Attached to successView in onCreate.
     */
    private View.OnTouchListener successTouchListener = new CookieCTouchListener(this);

    private Animation.AnimationListener translateListener = new CookieCAnimationEndListener(this);
    private boolean busy = false;
    /**
     * One flag per strawberry position, matching the 12 entries of each align array; checkAlignHit
     * only sets flags, and only restartCookies clears them.
     */
    boolean[] hitFlags = (new boolean[12]);

    /**
     * The listener and handler objects are built with this activity, and these package-private
     * static helpers change its state through an explicit activity argument.
     */
    static void disableInteraction(Cookie_C_Activity activity) {
        activity.interactive = false;
    }

    static void markCompleted(Cookie_C_Activity activity) {
        activity.completed = true;
    }

    static void clearHint(Cookie_C_Activity activity) {
        activity.hintActive = false;
    }

    /**
     * Returns the image with the given id; for a left column shape also selects
     * its strawberry positions, right column slot and images
     */
    static ImageView selectShape(Cookie_C_Activity activity, int viewId) {
        // The result stays null for an id not listed below.
        ImageView view = null;
        switch (viewId) {
            // The hand is returned without touching the current shape selection.
            case R.imageview.hand:
                view = activity.handView;
                break;
            // Each shape case sets the same five pieces of state together: the position arrays,
            // the shape's layout params, the right column Y, the right image and the strawberry
            // image.
            case R.imageview.c_l_round:
                view = activity.roundLeftView;
                activity.currentAlignX = activity.align_x_round;
                activity.currentAlignY = activity.align_y_round;
                activity.selectedParams = activity.roundLeftView.getLayoutParams();
                // Same fraction as rightRatioRoundY, so on a 500 high screen the slot top is
                // (int)(76.0) = 76.
                activity.slotY = (int) (0.152 * activity.screenHeight);
                activity.rightImageName = "c_r_round.png";
                activity.fruitImageName = "round_strawberry.png";
                break;
            case R.imageview.c_l_square:
                view = activity.squareLeftView;
                activity.currentAlignX = activity.align_x_square;
                activity.currentAlignY = activity.align_y_square;
                activity.selectedParams = activity.squareLeftView.getLayoutParams();
                // Matches rightRatioSquareY; 0.372 * 500 gives 186.
                activity.slotY = (int) (0.372 * activity.screenHeight);
                activity.rightImageName = "c_r_square.png";
                activity.fruitImageName = "square_strawberry.png";
                break;
            case R.imageview.c_l_triangle:
                view = activity.triangleLeftView;
                activity.currentAlignX = activity.align_x_triangle;
                activity.currentAlignY = activity.align_y_triangle;
                activity.selectedParams = activity.triangleLeftView.getLayoutParams();
                // Matches rightRatioTriangleY; 0.592 * 500 gives 296.
                activity.slotY = (int) (0.592 * activity.screenHeight);
                activity.rightImageName = "c_r_triangle.png";
                activity.fruitImageName = "triangle_strawberry.png";
                break;
            case R.imageview.c_l_retrangle:
                view = activity.retrangleLeftView;
                activity.currentAlignX = activity.align_x_retrangle;
                activity.currentAlignY = activity.align_y_retrangle;
                activity.selectedParams = activity.retrangleLeftView.getLayoutParams();
                // Matches rightRatioRetrangleY; 0.79 * 500 gives 395.
                activity.slotY = (int) (0.79 * activity.screenHeight);
                activity.rightImageName = "c_r_retrangle.png";
                activity.fruitImageName = "retrangle_strawberry.png";
                break;
            // Any other id leaves the selection as it was and returns null.
            default:
                break;
        }
        return view;
    }

    /**
     * Marks every strawberry position near the touch point as hit and moves the overlay there
     */
    static void checkAlignHit(Cookie_C_Activity activity, float x, float y, float startX, float startY,
                              int[] alignX, int[] alignY) {
        // The product is cast to int before halving, so on a 1280x720 screen 0.0875*1280 = 112
        // gives 56, and 0.14*720 = 100.8 becomes 100 and gives 50.
        int halfWidth = (int) (0.0875 * activity.screenWidth) / 2;
        int halfHeight = (int) (0.14 * activity.screenHeight) / 2;
        // How far the touch has moved since it started; used to shift the erase point back by that
        // distance.
        float offsetX = x - startX;
        float offsetY = y - startY;
        // The loop does not stop at the first hit, so a touch inside overlapping boxes marks every
        // one of those positions.
        for (int i = 0; i < alignX.length; i++) {
            // On an 800x500 screen the grid maps one to one, so round point 0 stays at (392, 176)
            // and a touch at (400, 180) lies inside its box of half size 35 by 35.
            float pointX = alignX[i] / 800.0f * activity.screenWidth;
            float pointY = alignY[i] / 500.0f * activity.screenHeight;
            // The comparisons are strict, so a touch exactly on a box edge does not count.
            if (x > pointX - halfWidth && x < halfWidth + pointX && y > pointY - halfHeight && y < halfHeight + pointY) {
                AppLog.debug("Cookie_C_Activity", "i--------->" + i);
                activity.handShown = true;
                if (activity.handView != null) {
                    activity.handView.setVisibility(View.VISIBLE);
                }
                activity.hintActive = true;
                // The pulse is only restarted once it has ended, so hits in quick succession do
                // not restart it midway.
                if (activity.pulseAnimation != null && activity.pulseAnimation.hasEnded() && activity.handView != null) {
                    activity.handView.startAnimation(activity.pulseAnimation);
                }
                // A hit ends both the draw hint and the prompt animations and hides their views.
                if (activity.drawHintAnimation != null) {
                    activity.drawHintAnimation.stop();
                    activity.drawHintView.setVisibility(View.GONE);
                }
                if (activity.promptAnimation != null) {
                    activity.promptAnimation.stop();
                }
                if (activity.promptView != null) {
                    activity.promptView.setVisibility(View.GONE);
                }
                if (activity.overlay != null) {
                    // The erase point is the strawberry point minus the touch offset, e.g. point
                    // (784, 352) with a touch moved from (700, 300) to (790, 350) erases at (694,
                    // 302).
                    activity.overlay.eraseAt((int) (pointX - offsetX), (int) (pointY - offsetY));
                }
                // The flag stays set until restartCookies clears it.
                activity.hitFlags[i] = true;
            }
        }
    }

    /**
     * Reset the left column shapes to their drag positions
     */
    final void rebuildCookies(boolean alwaysDrag) {
        // Hides the hand and drops any queued message 108 first, so a delayed message does not act
        // on the layout while it is being reset.
        handShown = false;
        handView.setVisibility(View.GONE);
        handler.removeMessages(108);
        // The Y values, views and image names are parallel arrays indexed round, square, triangle,
        // rectangle.
        double[] left_y = {roundLeftY, squareLeftY, triangleLeftY, retrangleLeftY};
        ImageView[] image = {roundLeftView,
                squareLeftView,
                triangleLeftView, retrangleLeftView};
        String[] images = {"c_l_round.png",
                "c_l_square.png",
                "c_l_triangle.png", "c_l_retrangle.png"};
        // The overlay is detached and stopped before any shape is moved.
        gameTheater.removeView(overlay);
        if (overlay != null) {
            overlay.stop();
        }
        for (int i = 0; i < image.length; i++) {
            // With alwaysDrag every shape is moved back, placed or not, and its left column image
            // and drag listener are restored.
            if (alwaysDrag) {
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams((int) leftWidth, (int) leftHeight);
                layout.setMargins((int) leftX, (int) left_y[i], 0, 0);
                image[i].setLayoutParams(layout);
                image[i].setBackgroundDrawable(DrawableCache.getDrawable(images[i]));
                image[i].setOnTouchListener(dragTouchListener);
                if (overlay != null)
                    gameTheater.removeView(overlay);
            } else if (!placedViews.contains(image[i]) && centerView != image[i]) {
                // Without alwaysDrag only shapes that are neither placed nor in the center go
                // back; their image is left as it is.
                RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams((int) leftWidth, (int) leftHeight);
                layout.setMargins((int) leftX, (int) left_y[i], 0, 0);
                image[i].setLayoutParams(layout);
                image[i].setOnTouchListener(dragTouchListener);
                AppLog.debug("Cookie_C_Activity", "i--->" + i);
                AppLog.debug("Cookie_C_Activity", "l_cookie_y[i]--->" + left_y[i]);
            }
            AppLog.debug("Cookie_C_Activity", "centerView.............................->" + centerView);
            AppLog.debug("Cookie_C_Activity", "(centerView != image[i]).............................->" + (centerView != image[i]));
        }
        // The hand is hidden again after the loop and the draw hint is stopped.
        handShown = false;
        handView.setVisibility(View.GONE);
        if (drawHintAnimation != null) {
            drawHintAnimation.stop();
            drawHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Soft reset: placed shapes and hit flags are kept.
     */
    static void resetCookies(Cookie_C_Activity activity) {
        activity.rebuildCookies(false);
    }

    /**
     * Full restart: the hit flags and the placed set are cleared before rebuildCookies(true), so
     * every shape returns and every position can be hit again.
     */
    static void restartCookies(Cookie_C_Activity activity) {
        for (int i = 0; i < activity.hitFlags.length; i++) {
            activity.hitFlags[i] = false;
        }
        activity.placedViews.clear();
        activity.rebuildCookies(true);
    }

    /**
     * Clears the interaction, animation and hint flags, then detaches and stops the overlay and
     * the prompt and draw hint animations.
     */
    static void stopGame(Cookie_C_Activity activity) {
        activity.interactive = false;
        activity.animating = false;
        activity.hintActive = false;
        activity.gameTheater.removeView(activity.overlay);
        if (activity.overlay != null) {
            activity.overlay.stop();
        }
        if (activity.promptAnimation != null) {
            activity.promptAnimation.stop();
        }
        if (activity.drawHintAnimation != null) {
            activity.drawHintAnimation.stop();
        }
        // A static flag, so the change is visible outside this activity.
        ActivityHelper.enabled = false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen and no title must be requested before setContentView; Android rejects
        // requestWindowFeature once content has been set.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        screenWidth = DrawableRegistry.screenWidth;
        screenHeight = DrawableRegistry.screenHeight;
        // The handler is built before RecycleTask and DragListener, which both receive it.
        handler = new CookieHandler(this);
        // Order 3 is the value onPause sets; with any other value a new RecycleTask thread is
        // started, otherwise a HandlerThreadStarter is built with the handler.
        if (RecycleTask.getOrder() != 3) {
            (new Thread(new RecycleTask(handler))).start();
        } else {
            new HandlerThreadStarter(handler);
        }
        // All layout values below are fractions of the screen size; the fractions are listed first
        // and multiplied out afterwards.
        double animalRatioWidth = 0.075; // Animal width
        double animalRatioHeight = 0.144; // Animal height
        // Animal x-axis, y-axis
        double animalRatioX = 0.0;
        double animalRatioY = 0.0;

        // Width, height, X and per-shape Y fractions of the left column shapes.
        double leftRatioWidth = 0.135;
        double leftRatioHeight = 0.216;
        double leftRatioX = 0.07375;
        double leftRatioRoundY = 0.176;
        double leftRatioSquareY = 0.384;
        double leftRatioTriangleY = 0.592;
        double leftRatioRetrangleY = 0.776;

        double centerRatioWidth = 0.4775; // 图片宽/屏幕宽
        double centerRatioHeight = 0.764; // 图片高/屏幕高
        double centerRatioX = 0.25; // 位置距离屏幕左边的比例
        double centerRatioY = 0.188; // 位置距离屏幕上边的比例

        // Right column fractions; their Y values are the same as the slotY fractions in
        // selectShape.
        double rightRatioWidth = 0.15;
        double rightRatioHeight = 0.24;
        double rightRatioX = 0.8125;
        double rightRatioRoundY = 0.152;
        double rightRatioSquareY = 0.372;
        double rightRatioTriangleY = 0.592;
        double rightRatioRetrangleY = 0.79;

        // Size and start position fractions of the hand.
        double handRatioWidth = 0.125;
        double handRatioHeight = 0.13;
        double handRatioX = 0.6675;
        double handRatioY = 0.1;

        double animalWidth = screenWidth * animalRatioWidth;
        double animalHeight = screenHeight * animalRatioHeight;
        double animalMarginLeft = animalRatioX * screenWidth;
        double animalMarginTop = animalRatioY * screenHeight;

        // On an 800x500 screen each left shape is 108 by 108, at X 59, with the round shape's top
        // at 88.
        leftHeight = leftRatioHeight * screenHeight;
        leftWidth = leftRatioWidth * screenWidth;
        leftX = leftRatioX * screenWidth;
        roundLeftY = leftRatioRoundY * screenHeight;
        squareLeftY = leftRatioSquareY * screenHeight;
        triangleLeftY = leftRatioTriangleY * screenHeight;
        retrangleLeftY = leftRatioRetrangleY * screenHeight;

        // On an 800x500 screen the center image is 382 by 382.
        centerHeight = centerRatioHeight * screenHeight;
        centerWidth = centerRatioWidth * screenWidth;
        centerMarginLeft = centerRatioX * screenWidth;
        centerMarginTop = centerRatioY * screenHeight;

        // On an 800x500 screen each right shape is 120 by 120 at X 650.
        rightHeight = rightRatioHeight * screenHeight;
        rightWidth = rightRatioWidth * screenWidth;
        rightX = rightRatioX * screenWidth;
        roundRightY = rightRatioRoundY * screenHeight;
        squareRightY = rightRatioSquareY * screenHeight;
        triangleRightY = rightRatioTriangleY * screenHeight;
        retrangleRightY = rightRatioRetrangleY * screenHeight;

        handHeight = handRatioHeight * screenHeight;
        handWidth = handRatioWidth * screenWidth;
        double handMarginLeft = handRatioX * screenWidth;
        double handMarginTop = handRatioY * screenHeight;

        double[] hand_pu = {0.325 * screenWidth, 0.518 * screenHeight, 0.3275 * screenWidth, 0.314 * screenHeight};
        double[] hand_jian = {0.2875 * screenWidth, 0.46 * screenHeight, 0.345 * screenWidth, 0.338 * screenHeight};
        double[] hand_gou = {0.23625 * screenWidth, 0.35 * screenHeight, 0.3725 * screenWidth, 0.45 * screenHeight};
        double[] hand_hua = {0.4 * screenWidth, 0.3 * screenHeight, 0.28625 * screenWidth, 0.42 * screenHeight};

        // On an 800x500 screen the repeat button is 70 by 70 at (723, 5); the menu button shares
        // its size and sits at (8, 8).
        double repeatMarginLeft = screenWidth * 0.90375;

        double repeatWidth = screenWidth * 0.0875;
        double repeatHeight = screenHeight * 0.140;
        double repeatMarginTop = screenHeight * 0.01;

        double menuMarginLeft = screenWidth * 0.01;
        double menuMarginTop = screenHeight * 0.016;

        // The game layout from main.xml is the parent of every image view created below.
        gameTheater = (RelativeLayout) findViewById(R.id.game_theater);
        gameTheater.setBackgroundDrawable(DrawableCache.getDrawable("game_c_bg.png"));
        
        // The animal is the only view given animalTouchListener.
        animalView = SuspendOverlay.createImageView((int) animalWidth, (int) animalHeight, (int) animalMarginLeft, (int) animalMarginTop, "c_aniaml_smile.png", R.imageview.aniaml, this, gameTheater);
        animalView.setOnTouchListener(animalTouchListener);
        backgroundView = SuspendOverlay.createImageView(-1, -1, 0, 0, "game_c_bg2.png", R.imageview.bg2, this, gameTheater);
        roundLeftView = SuspendOverlay.createImageView((int) leftWidth, (int) leftHeight, (int) leftX, (int) roundLeftY, "c_l_round.png", R.imageview.c_l_round, this, gameTheater);
        squareLeftView = SuspendOverlay.createImageView((int) leftWidth, (int) leftHeight, (int) leftX, (int) squareLeftY, "c_l_square.png", R.imageview.c_l_square, this, gameTheater);
        triangleLeftView = SuspendOverlay.createImageView((int) leftWidth, (int) leftHeight, (int) leftX, (int) triangleLeftY, "c_l_triangle.png", R.imageview.c_l_triangle, this, gameTheater);
        retrangleLeftView = SuspendOverlay.createImageView((int) leftWidth, (int) leftHeight, (int) leftX, (int) retrangleLeftY, "c_l_retrangle.png", R.imageview.c_l_retrangle, this, gameTheater);

        // The four center images share one size and position and start hidden; the one matching
        // the chosen shape is shown later.
        centerRoundView = SuspendOverlay.createImageView((int) centerWidth, (int) centerHeight, (int) centerMarginLeft, (int) centerMarginTop, "c_c_round.png", R.imageview.c_c_round, this, gameTheater);
        centerRoundView.setVisibility(View.GONE);
        centerSquareView = SuspendOverlay.createImageView((int) centerWidth, (int) centerHeight, (int) centerMarginLeft, (int) centerMarginTop, "c_c_square.png", R.imageview.c_c_square, this, gameTheater);
        centerSquareView.setVisibility(View.GONE);
        centerTriangleView = SuspendOverlay.createImageView((int) centerWidth, (int) centerHeight, (int) centerMarginLeft, (int) centerMarginTop, "c_c_triangle.png", R.imageview.c_c_triangle, this, gameTheater);
        centerTriangleView.setVisibility(View.GONE);
        centerRetrangleView = SuspendOverlay.createImageView((int) centerWidth, (int) centerHeight, (int) centerMarginLeft, (int) centerMarginTop, "c_c_retrangle.png", R.imageview.c_c_retrangle, this, gameTheater);
        centerRetrangleView.setVisibility(View.GONE);

        // Each right column image sits in its own slot and starts hidden.
        rightRoundView = SuspendOverlay.createImageView((int) rightWidth, (int) rightHeight, (int) rightX, (int) roundRightY, "c_r_round.png", R.imageview.c_r_round, this, gameTheater);
        rightRoundView.setVisibility(View.GONE);
        rightSquareView = SuspendOverlay.createImageView((int) rightWidth, (int) rightHeight, (int) rightX, (int) squareRightY, "c_r_square.png", R.imageview.c_r_square, this, gameTheater);
        rightSquareView.setVisibility(View.GONE);
        rightTriangleView = SuspendOverlay.createImageView((int) rightWidth, (int) rightHeight, (int) rightX, (int) triangleRightY, "c_r_triangle.png", R.imageview.c_r_triangle, this, gameTheater);
        rightTriangleView.setVisibility(View.GONE);
        rightRetrangleView = SuspendOverlay.createImageView((int) rightWidth, (int) rightHeight, (int) rightX, (int) retrangleRightY, "c_r_retrangle.png", R.imageview.c_r_retrangle, this, gameTheater);
        rightRetrangleView.setVisibility(View.GONE);

        // Repeat and menu start hidden and share clickListener with the hand.
        repeatView = SuspendOverlay.createImageView((int) repeatWidth, (int) repeatHeight, (int) repeatMarginLeft, (int) repeatMarginTop, "repeat.png", R.imageview.repeat, this, gameTheater);
        menuView = SuspendOverlay.createImageView((int) repeatWidth, (int) repeatHeight, (int) menuMarginLeft, (int) menuMarginTop, "menu.png", R.imageview.menu, this, gameTheater);
        menuView.setVisibility(View.GONE);
        repeatView.setVisibility(View.GONE);
        menuView.setOnClickListener(clickListener);
        repeatView.setOnClickListener(clickListener);

        // The hand starts hidden, yet the pulse animation is started on it at the end of onCreate.
        handView = SuspendOverlay.createImageView((int) handWidth, (int) handHeight, (int) handMarginLeft, (int) handMarginTop, "c_hand.png", R.imageview.hand, this, gameTheater);
        handView.setVisibility(View.GONE);
        handParams = handView.getLayoutParams();

        // The prompt sits half a hand width right of the left column X, level with the round
        // shape.
        promptView = SuspendOverlay.createImageView((int) handWidth, (int) handHeight, (int) (leftX + handWidth / 2), (int) roundLeftY, "prompt_hand1.png", R.imageview.prompt1, this, gameTheater);
        drawHintView = SuspendOverlay.createImageView((int) (0.28125 * screenWidth), (int) (0.139 * screenHeight), (int) (0.3925 * screenWidth), (int) (0.314 * screenHeight), "draw_hand1.png", R.imageview.prompt1, this, gameTheater);
        drawHintView.setVisibility(View.GONE);
        successView = SuspendOverlay.createImageView(-1, -1, 0, 0, "sucess_hand.png",
                R.imageview.map_back, this, gameTheater);
        successView.setVisibility(View.GONE);
        // A touch on the success hand sends 104 at once instead of after the five seconds of 107.
        successView.setOnTouchListener(successTouchListener);


        // Drags are limited to the whole screen, and drops count inside the middle area from 37.5%
        // to 62.5% of the width and 40% to 80% of the height, e.g. (300, 200) to (500, 400) on
        // 800x500.
        final Bounds view_bounds = new Bounds(0, 0, screenWidth, screenHeight);
        final Bounds dropable_bounds = new Bounds((int) (0.375f * screenWidth), (int) (0.4f * screenHeight), (int) (0.625f * screenWidth), (int) (0.8f * screenHeight));
        dragTouchListener = new DragListener(handler, view_bounds, ActivityHelper.getRootLayoutId(this), dropable_bounds, dragCallback);
        // All four left shapes share one DragListener and so one dragCallback.
        roundLeftView.setOnTouchListener(dragTouchListener);
        squareLeftView.setOnTouchListener(dragTouchListener);
        triangleLeftView.setOnTouchListener(dragTouchListener);
        retrangleLeftView.setOnTouchListener(dragTouchListener);
        (handView).setOnClickListener(clickListener);
        // Built from the same center size and margins as the center images.
        centerParams = new RelativeLayout.LayoutParams((int) centerWidth, (int) centerHeight);
        ((ViewGroup.MarginLayoutParams) centerParams).setMargins((int) (centerMarginLeft), (int) (centerMarginTop), 0, 0);
        rightParams = new RelativeLayout.LayoutParams((int) rightWidth, (int) rightHeight);
        ((ViewGroup.MarginLayoutParams) rightParams).setMargins((int) (rightX), (int) (roundRightY), 0, 0);
        // Message 105 goes to the handler one second after creation.
        handler.sendEmptyMessageDelayed(105, 1000L);
        // Moves the animal from one animal width to the screen width minus one animal width over
        // 25 seconds at constant speed; fill-after keeps it at the end position.
        slideAnimation = new TranslateAnimation(
                (int) animalWidth,
                (int) (screenWidth - animalWidth), 0, 0);
        slideAnimation.setDuration(25000L);
        slideAnimation.setInterpolator(new LinearInterpolator());
        slideAnimation.setFillAfter(true);
        slideAnimation.setRepeatMode(Animation.RESTART);
        slideAnimation.setAnimationListener(translateListener);
        animating = true;
        // The hand size is cast to int before doubling, so a hand width of 100.5 gives 200, not
        // 201.
        wiggleAnimation = new TranslateAnimation(0, (int) handWidth * 2, 0, (int) handHeight * 2);
        wiggleAnimation.setDuration(2000L);
        wiggleAnimation.setInterpolator(new LinearInterpolator());
        wiggleAnimation.setRepeatMode(Animation.RESTART);
        wiggleAnimation.setAnimationListener(translateListener);
        interactive = true;
        hintActive = true;
        // Grows the hand to 110% about its bottom center in one second and starts at once;
        // pulseListener runs when it ends.
        ScaleAnimation scaleAnimation1;
        (scaleAnimation1 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f)).setDuration(1000L);
        scaleAnimation1.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation1.setAnimationListener(pulseListener);
        (handView).startAnimation(scaleAnimation1);
        // Kept so checkAlignHit can restart the same grow animation after it has ended.
        pulseAnimation = scaleAnimation1;
        ScaleAnimation scaleAnimation2;
        (scaleAnimation2 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f)).setDuration(1000L);
        scaleAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation2.setAnimationListener(pulseBackListener);
        pulseBackAnimation = scaleAnimation2;
    }


    /**
     * Field initializers run while the activity is constructed, before onCreate, so these
     * listeners are already set when onCreate attaches them even though they are declared below
     * it.
     */
    private Animation.AnimationListener pulseListener = new CookieAnimationListener(this);

    private Animation.AnimationListener pulseBackListener = new CookieCScaleAnimationListener(this);


    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.debug("Cookie_C_Activity", "------->onDestroy ");


        String[] imageNames = new String[]{
                "game_c_bg.png",
                "aniaml_smile_1.png",
                "game_c_bg2.png",
                "c_l_round.png",
                "c_l_square.png",
                "c_l_triangle.png",
                "c_l_retrangle.png",
                "c_c_round.png",
                "c_c_square.png",
                "c_c_triangle.png",
                "c_c_retrangle.png",
                "c_r_round.png",
                "c_r_square.png",
                "c_r_triangle.png",
                "c_r_retrangle.png",
                "repeat.png",
                "menu.png",
                "c_hand.png",
                "prompt_hand1.png",
                "sucess_hand.png",
                "aniaml_wink_1.png",
                "aniaml_wink_2.png",
                "c_aniaml_smile_1.png",
                "c_aniaml_smile_2.png",
                "c_aniaml_smile",
                "sucess_hand1.png",
                "sucess_hand2.png",
                "aniaml_wink_1.png",
                "aniaml_wink_2.png",
                "prompt_hand1.png",
                "prompt_hand2.png",
                "prompt_hand3.png",
                "draw_hand1.png",
                "draw_hand2.png",
                "draw_hand3.png",
                "draw_hand4.png",
                "draw_hand5.png",
                "c_aniaml_wink_1.png", "round_strawberry.png",
                "retrangle_strawberry.png", "c_aniaml_wink_2.png", "triangle_strawberry.png",
                "c_aniaml_smile.png", "square_strawberry.png"
        };
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing; every other key returns false, reporting it as not
        // handled here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }

        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the stats agent and stops any sound started by onResume.
        com.stats.agent.StatsAgent.onPause(this);
        SoundPlayer.getInstance().stopPlayer();

        // Clears the pending name set and sets the recycle order to 3, the value onCreate checks
        // before starting a RecycleTask thread.
        DrawableRegistry.pendingNames.clear();
        RecycleTask.setOrder(3);
        // Removes every loaded name from the recycle set before clearing the loaded set; in the
        // other order removeAll would remove nothing.
        DrawableRegistry.recycleNames.removeAll(DrawableRegistry.loadedNames);
        DrawableRegistry.loadedNames.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.stats.agent.StatsAgent.onResume(this);

        // The prompt sound starts each time the activity resumes, including the first time after
        // onCreate.
        SoundPlayer.getInstance().playLooping(R.raw.c_prompt, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLog.debug("Cookie_C_Activity", "---->onStop");
    }

    /**
     * Android creates activities through this no-argument constructor.
     */
    public Cookie_C_Activity() {
    }
}
