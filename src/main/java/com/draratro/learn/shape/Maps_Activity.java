/*
 * Runs one map level of a shape-tracing game as a base Activity: onCreate reads the CookieConfig,
 * turns its screen fractions into pixels and builds hint icons, key icons, a guide hand, a
 * DrawView and an AnimalView on theaterLayout. Touches inside a hit box around each configured
 * point mark it in touchRecords and draw it, in order, and that array is passed to the AnimalView
 * on each press and release. Helper classes (MapsHandler, MapsTouchListener, MapsCallback and the
 * animation and sound listeners) get this activity and work through its package-private fields and
 * static helpers. Unlocked keys are kept in static DrawableRegistry flags, so a later map instance
 * shows them again, and openNextMap moves to the next configured map or to the box screen.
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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.anim.FrameAnimation;
import com.draratro.learn.shape.callback.Callback;
import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.callback.Playback;
import com.draratro.learn.shape.model.CookieConfig;
import com.draratro.learn.shape.util.AnimalView;
import com.draratro.learn.shape.util.DrawView;
import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.RecycleTask;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

public abstract class Maps_Activity extends Activity {

    static boolean musicOn = true;

    RelativeLayout theaterLayout;// 画板布局 作为drawView ,sucessIcon的父View
    SuspendOverlay overlay;
    Callback callback;// 监听接口

    // 画板组件自己的参数
    private float[] pointX;// 画板x坐标
    private float[] pointY;// 画板y坐标
    private float[] buttonBounds;
    /**
     * One flag per point, sized from pointY in onCreate and shared with animalView through
     * setTouchInput; index order matters, because from index 3 on a point counts only if the one
     * before it is already set.
     */
    boolean[] touchRecords; // 是否经过此点,初始为false
    AnimalView animalView;
    DrawView drawView;// 画板上绘制点的View
    private float[] bounds;// 图片的布局参数（占屏幕的比例）
    MapsHandler uiHandler;// 主线程Handler处理类

    private int screenWidth;
    private int screenHeight;

    private int retryCount = 0;
    private int frameCount = 0;
    /**
     * Screen fractions of the top key image in the order width, height, left, top, the same order
     * createImageView takes; onCreate turns them into pixels.
     */
    private float[] keyBounds;

    private float[] keyXs;// 4个钥匙图标的x
    private float[] keyYs;// 4个钥匙图标的y
    private float[] keyWidths;// 4个钥匙图标的宽
    private float[] keyHeights;// 4个钥匙图标的高

    private String label;// 画板标签

    ImageView keyTop;
    ImageView squareKey, triangleKey, roundKey, rectangleKey;// 4个形状钥匙图标

    int soundId = 0;// 播放的音乐id
    /**
     * While true, every touch goes to callback.onFinished() and no tracing is handled.
     */
    boolean pendingCallback = false;// 如果需要onFinished(),改为true

    /**
     * Set true once onCreate has built the hint and hand views, and false again by resetGame and
     * by the first touch that hits a point.
     */
    private boolean singleSetupDone = false;// 动画关卡布局完成

    /**
     * exiting is set by setExiting and by openNextMap before leaving for the box screen; closing
     * only through setClosing.
     */
    boolean exiting = false;// 是否退出
    boolean closing = false;
    /*---------------------------引导点管理-----------------------------------*/
    boolean promptsReady = false;// 是否提示(开始出现标志)
    ScaleAnimation promptAnim1, promptAnim2, promptAnim3, promptAnim4;// 提示图片的动画
    ScaleAnimation reverseAnim1, reverseAnim2, reverseAnim3, reverseAnim4;
    ImageView prompt1, prompt2, prompt3, prompt4;// 待画的引导点图片

    ImageView successHand, handImage;// 完成手势与引导手势

    FrameAnimation drawPointAnimation, successAnimation;// 帧动画
    MapGuideView mapView;// 引导手势（即 handImage）
    boolean handPlaying = false;// 为 true 时消息 1 不进入下一关
    boolean musicLooping = false;// 重玩时语音提示不循环
    MediaPlayer effectPlayer;// 赢得钥匙时的音效

    CookieConfig config;

    /**
     * Passed to SoundPlayer in onResume, so it runs when the map's voice prompt finishes.
     */
    MediaPlayer.OnCompletionListener completionListener = new MapsMusicCompletionListener(
            this);

    Playback playback = new MapsGameListener(this);

    /**
     * Tears down the current round before leaving: flags go back to false, both game views leave
     * the layout, both frame animations stop, and the DrawView bitmap and AnimalView resources are
     * freed; openNextMap calls it just before starting the next screen.
     */
    final void resetGame() {
        singleSetupDone = false;
        promptsReady = false;
        theaterLayout.removeView(drawView);
        theaterLayout.removeView(animalView);
        if (successAnimation != null) {
            successAnimation.stop();
        }
        if (drawPointAnimation != null) {
            drawPointAnimation.stop();
        }
        if (drawView != null) {
            drawView.recycleBitmap();
        }
        if (animalView != null) {
            animalView.destroy();
        }

    }

    /**
     * 地图背景移除，以便回收
     */
    final void removeBackDrawable() {
        theaterLayout.setBackgroundDrawable(null);
    }

    /**
     * 已在计时进入下一关时，从现在起重新计时 5 秒
     */
    final void resetIdleTimer() {
        // Only moves a countdown that is already queued, and never starts one: if message 1 was
        // due at 5 s and this runs at 3 s, it now fires at 8 s.
        if (uiHandler.hasMessages(1)) {
            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    /**
     * 记录与地图对应的钥匙并显示其图标，本地图完成
     */
    static void showUnlockedKey(Maps_Activity activity, String mapName) {
        // Marks this map done; openNextMap will not advance to a following map until isReady() is
        // true.
        activity.config.setReady();
        // Each map file name sets its own static flag in DrawableRegistry: round sets hasRoundKey,
        // square hasSquareKey, triangle hasTriangleKey, rectangle hasRectangleKey. Because the flags
        // are static, onResume can show unlocked keys again on a new instance.
        if ("mapRound.png".equals(mapName)) {
            DrawableRegistry.hasRoundKey = true;
            activity.roundKey.setVisibility(View.VISIBLE);
        }
        if ("mapSquare.png".equals(mapName)) {
            DrawableRegistry.hasSquareKey = true;
            activity.squareKey.setVisibility(View.VISIBLE);
        }
        if ("mapTriangle.png".equals(mapName)) {
            DrawableRegistry.hasTriangleKey = true;
            activity.triangleKey.setVisibility(View.VISIBLE);
        }
        if ("mapRectangle.png".equals(mapName)) {
            DrawableRegistry.hasRectangleKey = true;
            activity.rectangleKey.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static setters so the package's handler and listener classes can flip these flags on a given
     * activity.
     */
    static void setExiting(Maps_Activity activity) {
        activity.exiting = true;
    }

    static void setClosing(Maps_Activity activity) {
        activity.closing = true;
    }

    /**
     * 已有长方形钥匙时进入开箱界面，否则进入配置中的下一个界面
     */
    static void openNextMap(Maps_Activity activity) {
        // Holding the rectangle key (hasRectangleKey) leads to OpenBox_Activity instead of the next map.
        if (DrawableRegistry.hasRectangleKey) {
            activity.exiting = true;
            // Frees the round's bitmaps and animations before the box screen starts.
            activity.resetGame();
            Intent intent = new Intent(activity, OpenBox_Activity.class);
            // CLEAR_TOP removes any activities above an existing instance of the target in the
            // task, and finish() keeps this map off the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Class<?> nextClass;
            try {
                // The next screen is looked up by name inside the app package. If the class is
                // missing or the map is not done (isReady), nothing happens and this map stays open.
                nextClass = Class.forName(String.valueOf(activity.getPackageName()) + "."
                        + activity.config.getNextMap());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                nextClass = null;
            }
            if (nextClass != null) {
                Intent intent = new Intent(activity, nextClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (activity.config.isReady()) {
                    activity.resetGame();
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }
    }

    static void clearPromptsReady(Maps_Activity activity) {
        activity.promptsReady = false;
    }

    /**
     * Must be called before onCreate runs, because onCreate reads config right away with no null
     * check.
     */
    public final void setConfig(CookieConfig config) {
        this.config = config;
        AppLog.debug("Maps_Activity", "map-------> " + config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.debug("Maps_Activity", "----------->onCreat");
        // The title feature has to be requested before setContentView, or Android throws when the
        // content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        // DrawableRegistry must already hold the real screen size; every fraction in onCreate is
        // multiplied by these values.
        screenWidth = DrawableRegistry.screenWidth;
        screenHeight = DrawableRegistry.screenHeight;
        DrawableRegistry.enabled = false;
        theaterLayout = (RelativeLayout) findViewById(R.id.game_theater);
        theaterLayout.setBackgroundDrawable(DrawableCache.getDrawable(config
                .getMapImage()));
        uiHandler = new MapsHandler(this);
        keyBounds = config.getKeyBounds();
        bounds = config.getAnimalBounds();
        pointX = config.getPointsX();
        pointY = config.getPointsY();
        // pointX and pointY must have the same length: touchRecords is sized by pointY, but
        // onTouchEvent reads it with indexes from pointX.
        touchRecords = new boolean[pointY.length];
        buttonBounds = config.getButtonBounds();
        label = config.getRightKeyImage();
        soundId = config.getSoundId();
        /*------------------提示图标数据-------------------------------*/
        float[] hintArrayX = config.getHintsX();
        float[] hintArrayY = config.getHintsY();
        float[] hintArrayW = config.getHintWidths();
        float[] hintArrayH = config.getHintHeights();
        String hintPic = config.getHintImage();
        /*-------------------------------------------------------------*/
        for (int i = 0; i < pointX.length; i++) {
            pointX[i] = pointX[i] * DrawableRegistry.screenWidth;
        }
        for (int i = 0; i < pointY.length; i++) {
            pointY[i] = pointY[i] * DrawableRegistry.screenHeight;
            touchRecords[i] = false;
        }
        // The four prompt views read indexes 0 to 3, so the hint arrays need at least four
        // entries, and Y, width and height at least as many as X.
        for (int i = 0; i < hintArrayX.length; i++) {
            hintArrayX[i] = hintArrayX[i] * DrawableRegistry.screenWidth;
            hintArrayW[i] = hintArrayW[i] * DrawableRegistry.screenWidth;
            hintArrayY[i] = hintArrayY[i] * DrawableRegistry.screenHeight;
            hintArrayH[i] = hintArrayH[i] * DrawableRegistry.screenHeight;
        }
        // Same scaling for the animal area: bounds[0] = 0.1 on a 1280-wide screen gives 128 px.
        bounds[0] = bounds[0] * DrawableRegistry.screenWidth;// 左边占有屏宽度比例
        bounds[2] = bounds[2] * DrawableRegistry.screenWidth;// 右边占有屏宽度比例
        bounds[1] = bounds[1] * DrawableRegistry.screenHeight;// 上边占有屏高度度比例
        bounds[3] = bounds[3] * DrawableRegistry.screenHeight;// 下边占有屏高度度比例

        buttonBounds[0] = buttonBounds[0] * DrawableRegistry.screenWidth;
        buttonBounds[1] = buttonBounds[1] * DrawableRegistry.screenHeight;
        buttonBounds[2] = buttonBounds[2] * DrawableRegistry.screenWidth;
        buttonBounds[3] = buttonBounds[3] * DrawableRegistry.screenHeight;

        keyBounds[0] = keyBounds[0] * DrawableRegistry.screenWidth;
        keyBounds[1] = keyBounds[1] * DrawableRegistry.screenHeight;
        keyBounds[2] = keyBounds[2] * DrawableRegistry.screenWidth;
        keyBounds[3] = keyBounds[3] * DrawableRegistry.screenHeight;

        keyXs = new float[DrawableRegistry.keyXs.length];
        keyYs = new float[DrawableRegistry.keyXs.length];
        keyWidths = new float[DrawableRegistry.keyXs.length];
        keyHeights = new float[DrawableRegistry.keyXs.length];
        // The key arrays are sized by keyXs, and the four key images read indexes 0 to 3.
        // keyXs therefore needs at least four entries, and keyWidths, keyYs and
        // keyHeights at least as many as keyXs.
        for (int i = 0; i < DrawableRegistry.keyXs.length; i++) {
            keyXs[i] = DrawableRegistry.keyXs[i]
                    * DrawableRegistry.screenWidth;
            keyWidths[i] = DrawableRegistry.keyWidths[i]
                    * DrawableRegistry.screenWidth;
            keyYs[i] = DrawableRegistry.keyYs[i]
                    * DrawableRegistry.screenHeight;
            keyHeights[i] = DrawableRegistry.keyHeights[i]
                    * DrawableRegistry.screenHeight;
        }
        // Stored globally so code outside this activity can see which map is open.
        DrawableRegistry.currentMap = config.getCurrentMap();
        /*------------------------------提示部分-----------------------------------*/
        successHand = SuspendOverlay.createImageView(-1, -1, 0, 0,
                "sucess_hand.png", R.imageview.map_back, this, theaterLayout);
        // Hidden at first; while it is shown, onTouchEvent ignores tracing touches.
        successHand.setVisibility(View.GONE);
        prompt1 = SuspendOverlay.createImageView((int) hintArrayW[0],
                (int) hintArrayH[0], (int) hintArrayX[0], (int) hintArrayY[0],
                hintPic, R.imageview.prompt1, this, theaterLayout);
        prompt2 = SuspendOverlay.createImageView((int) hintArrayW[1],
                (int) hintArrayH[1], (int) hintArrayX[1], (int) hintArrayY[1],
                hintPic, R.imageview.prompt2, this, theaterLayout);
        prompt3 = SuspendOverlay.createImageView((int) hintArrayW[2],
                (int) hintArrayH[2], (int) hintArrayX[2], (int) hintArrayY[2],
                hintPic, R.imageview.prompt3, this, theaterLayout);
        prompt4 = SuspendOverlay.createImageView((int) hintArrayW[3],
                (int) hintArrayH[3], (int) hintArrayX[3], (int) hintArrayY[3],
                hintPic, R.imageview.prompt4, this, theaterLayout);

        // Set before the grow animations start, so their listener already sees the prompts as
        // ready.
        promptsReady = true;

        // Each grow animation starts at once on its icon, scaling it from 1.0 to 1.2 around its
        // bottom centre over one second; the shrink animations are only built here, and the
        // listeners drive the back-and-forth.
        promptAnim1 = growAnimation(prompt1);
        promptAnim2 = growAnimation(prompt2);
        promptAnim3 = growAnimation(prompt3);
        promptAnim4 = growAnimation(prompt4);
        reverseAnim1 = shrinkAnimation();
        reverseAnim2 = shrinkAnimation();
        reverseAnim3 = shrinkAnimation();
        reverseAnim4 = shrinkAnimation();

        // 引导手势，仅在圆形地图显示
        RelativeLayout.LayoutParams handParams = new RelativeLayout.LayoutParams(
                (int) (0.27 * screenWidth), (int) (0.176 * screenHeight));
        handParams.setMargins((int) (0.525 * screenWidth), (int) (0.804 * screenHeight), 0, 0);
        mapView = new MapGuideView(this, config.getName());
        mapView.setBackgroundDrawable(DrawableCache.getDrawable("draw_point1.png"));
        mapView.setId(R.imageview.hand);
        mapView.setLayoutParams(handParams);
        theaterLayout.addView(mapView);
        handImage = mapView;

        if (!"mapRound.png".equals(config.getName())) {
            handImage.setVisibility(View.GONE);
        }
        singleSetupDone = true;

        keyTop = SuspendOverlay.createImageView((int)keyBounds[0], (int)keyBounds[1], (int)keyBounds[2], (int)keyBounds[3],
                config.getKeyImage(),R.imageview.key_top,this,theaterLayout);
        /*
         * ~~~~~~~~~~~加载4个形状钥匙图标~~~~~~~~~~~~~~~~~~~
         */
        roundKey = SuspendOverlay.createImageView((int) keyWidths[0],
                (int) keyHeights[0], (int) keyXs[0], (int) keyYs[0],
                "right_key_round.png", R.imageview.key_round, this, theaterLayout);
        squareKey = SuspendOverlay.createImageView((int) keyWidths[1],
                (int) keyHeights[1], (int) keyXs[1], (int) keyYs[1],
                "right_key_squre.png", R.imageview.key_square, this, theaterLayout);
        triangleKey = SuspendOverlay.createImageView((int) keyWidths[2],
                (int) keyHeights[2], (int) keyXs[2], (int) keyYs[2],
                "right_key_triangle.png", R.imageview.key_triangle, this, theaterLayout);
        rectangleKey = SuspendOverlay.createImageView((int) keyWidths[3],
                (int) keyHeights[3], (int) keyXs[3], (int) keyYs[3],
                "right_key_rectangle.png", R.imageview.key_rectangle, this, theaterLayout);
        roundKey.setVisibility(View.GONE);
        squareKey.setVisibility(View.GONE);
        triangleKey.setVisibility(View.GONE);
        rectangleKey.setVisibility(View.GONE);

        // drawView is added before animalView, so the animal is drawn on top of the traced points.
        drawView = new DrawView(this);
        theaterLayout.addView(drawView);// 将视图容器做添加到布局中去
        // The animal gets pixel bounds and the same point arrays used for hit tests; imageListener
        // is a field set during construction, so it is already non-null here.
        animalView = new AnimalView(this, bounds, pointX, pointY, imageListener);
        theaterLayout.addView(animalView);
        effectPlayer = MediaPlayer.create(this, R.raw.turn_key);
        // Queues message 0 for MapsHandler one second after the layout is built.
        uiHandler.sendEmptyMessageDelayed(0, 1000);
    }

    protected void onDestroy() {
        super.onDestroy();
        AppLog.debug("Maps_Activity", "------->onDestroy ");
        // MediaPlayer.create returns null when the sound cannot be loaded, hence the check before
        // release.
        if (effectPlayer != null) {
            effectPlayer.release();
        }

    }

    /**
     * 提示图标的动画
     */
    private ScaleAnimation growAnimation(final ImageView image) {

        ScaleAnimation promptAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                1.0f);
        promptAnim.setDuration(1000);
        promptAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        promptAnim.setAnimationListener(growListener);
        image.startAnimation(promptAnim);
        return promptAnim;
    }

    /**
     * 提示图标的还原动画
     */
    private ScaleAnimation shrinkAnimation() {
        ScaleAnimation promptAnim = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                1.0f);
        promptAnim.setDuration(1000);
        promptAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        promptAnim.setAnimationListener(reverseListener);
        return promptAnim;
    }

    /*
     * 触摸监听
     */
    private View.OnTouchListener touchListener = new MapsTouchListener(this);

    /*
     * 画板回调
     */
    ImageListener imageListener = new MapsCallback(this);
    /*
     * 完成手势动画的回调（循环播放）
     */
    ImageListener successListener = imageListener;
    /**
     * 设置监听器，监听提示图标动画
     */
    private Animation.AnimationListener reverseListener = new MapsReverseAnimationListener(
            this);
    /*
     * 动画监听
     */
    private Animation.AnimationListener growListener = new MapsAnimationListener(this);

    @Override
    protected void onPause() {
        super.onPause();
        // Statistics pause call, paired with the resume call in onResume.
        com.stats.agent.StatsAgent.onPause(this);
        AppLog.debug("Maps_Activity", "------->onPause ");
        // Drops queued drawable names and stops any voice or walk sound, so nothing plays while
        // the map is hidden.
        DrawableRegistry.pendingNames.clear();
        SoundPlayer.getInstance().stopPlayer();
        RecycleTask.setOrder(5);
        if (5 != RecycleTask.getOrder()) {
            DrawableRegistry.recycleNames
                    .removeAll(DrawableRegistry.loadedNames);
            DrawableRegistry.loadedNames.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.stats.agent.StatsAgent.onResume(this);
        AppLog.debug("Maps_Activity", "------->onResume ");
        // Restarts the map's voice prompt each time the screen comes back.
        SoundPlayer.getInstance().playWithListener(soundId, completionListener);
        // Keys unlocked on earlier maps come back from the static flags, because a new instance
        // starts with all four icons hidden.
        if (DrawableRegistry.hasRoundKey) {
            roundKey.setVisibility(View.VISIBLE);
        }
        if (DrawableRegistry.hasSquareKey) {
            squareKey.setVisibility(View.VISIBLE);
        }
        if (DrawableRegistry.hasTriangleKey) {
            triangleKey.setVisibility(View.VISIBLE);
        }
        if (DrawableRegistry.hasRectangleKey) {
            rectangleKey.setVisibility(View.VISIBLE);
        }
        // With the recycle order still at 5, the value onPause sets, message 1000 is posted after
        // three seconds; any other value resets it to 0 and starts a background RecycleTask that
        // reports to uiHandler.
        if (5 != RecycleTask.getOrder()) {
            RecycleTask.setOrder(0);
            new Thread(new RecycleTask(uiHandler)).start();
        } else {
            uiHandler.sendEmptyMessageDelayed(1000, 3000);
        }

    }

    protected void onStop() {
        super.onStop();
        AppLog.debug("Maps_Activity", "------->onStop ");
    }

    /*
     * 手势点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches complete the level here instead of tracing while a finish is pending.
        if (pendingCallback) {
            callback.onFinished();
        } else {
            if (!successHand.isShown()) {
                // Lifting the finger lets the animal move along the marked points with a looping
                // walk sound; pressing down stops it and the sound.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    animalView.setTouchInput(true, touchRecords);
                    SoundPlayer.getInstance().stopPlayer();
                    SoundPlayer.getInstance().playLooping(R.raw.walk, true);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    animalView.setTouchInput(false, touchRecords);
                    SoundPlayer.getInstance().stopPlayer();
                }
                // Once the last point is marked the shape is done, and no more hit tests are made.
                if (touchRecords[pointX.length - 1] == false) {
                    // Hit box is 10.25% of screen width by 16.2% of height, centred on each point:
                    // on 1280×800, (int)131.2 = 131 and 131/2 = 65, so ±65 px across, and
                    // (int)129.6 = 129, 129/2 = 64, so ±64 px down, with strict bounds.
                    int halfWidth = (int) (0.1025 * DrawableRegistry.screenWidth) / 2;
                    int halfHeight = (int) (0.162 * DrawableRegistry.screenHeight) / 2;
                    for (int i = 0; i < pointX.length; i++) {
                        float tempX = pointX[i];
                        float tempY = pointY[i];
                        if (event.getRawX() > tempX - halfWidth
                                && event.getRawX() < tempX + halfWidth
                                && event.getRawY() > tempY - halfHeight
                                && event.getRawY() < tempY + halfHeight) {
                            // The first hit stops the guide animation and hides the hand for good
                            // in this round.
                            singleSetupDone = false;
                            if (drawPointAnimation != null) {
                                drawPointAnimation.stop();
                            }
                            handImage.setVisibility(View.GONE);
                            if (drawView == null) {
                                drawView = new DrawView(this);
                                theaterLayout.addView(drawView);
                            }
                            // Points 0 to 2 mark every earlier point too, so touching point 2
                            // first draws 0, 1 and 2; from index 3 on, a point counts only when
                            // the previous one is already marked.
                            switch (i) {
                                case 0:
                                    if (touchRecords[0] == false) {
                                        touchRecords[0] = true;
                                        drawView.drawPoint(pointX[0], pointY[0]);
                                    }
                                    break;
                                case 1:
                                    if (touchRecords[1] == false) {
                                        touchRecords[0] = true;
                                        touchRecords[1] = true;
                                        drawView.drawPoint(pointX[0], pointY[0]);
                                        drawView.drawPoint(pointX[1], pointY[1]);
                                    }
                                    break;
                                case 2:
                                    if (touchRecords[2] == false) {
                                        touchRecords[0] = true;
                                        touchRecords[1] = true;
                                        touchRecords[2] = true;
                                        drawView.drawPoint(pointX[0], pointY[0]);
                                        drawView.drawPoint(pointX[1], pointY[1]);
                                        drawView.drawPoint(pointX[2], pointY[2]);
                                    }
                                    break;
                                default:
                                    if (touchRecords[i] == false
                                            && touchRecords[i - 1] == true) {
                                        touchRecords[i] = true;
                                        drawView.drawPoint(pointX[i], pointY[i]);
                                    } else {
                                        break;
                                    }
                                    // Reaching any of the last five points completes the shape:
                                    // with 12 points, marking index 7 marks and draws 7 through
                                    // 11, which also ends hit testing at the next touch.
                                    if (i >= pointX.length - 5) {
                                        AppLog.debug("Maps_Activity", "i----2----->" + i);
                                        for (int j = pointX.length - 5; j < pointX.length; j++) {
                                            touchRecords[j] = true;
                                            drawView.drawPoint(pointX[j], pointY[j]);
                                        }
                                    }
                            }
                        }
                    }
                }
            }
        }
        // The event is always consumed, whatever the branch.
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the player can't leave the map with it; other keys are reported as
        // not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
