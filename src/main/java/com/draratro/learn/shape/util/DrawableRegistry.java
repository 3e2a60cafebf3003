/*
 * Holds process-wide static state shared by the drawing and recycling classes: sets of drawable
 * names, screen dimensions, boolean flags and constant float tables. recycleBitmaps walks
 * recycleNames, asks DrawableCache to recycle each named drawable and then drops every visited
 * name from the set. DrawView calls it when it runs out of memory, holding pendingNames back,
 * while RecycleTask adds names to loadedNames and waits on renderDone. Nothing here is
 * synchronized, so callers on different threads share these fields directly.
 */
package com.draratro.learn.shape.util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import cn.solratra.base.util.AppLog;

/**
 * 收集所有图片的资源，方便回收
 */
public final class DrawableRegistry {
    // 全局变量
    public static int sid = 0;
    public static int cid = 0;
    public static int bitmapCount = 0;
    /**
     * Queue of drawable names for recycleBitmaps, which removes every name it visits; DrawView's
     * out-of-memory path removes pendingNames from it for the duration of that call.
     */
    public static Set recycleNames = new HashSet();
    /**
     * Names shielded from the emergency recycle in DrawView: they are removed from recycleNames
     * before recycleBitmaps runs and added back afterwards, so they survive it still queued.
     */
    public static Set pendingNames = new HashSet();
    public static Set unusedNames = new HashSet();
    /**
     * RecycleTask.run adds every name it passes to DrawableCache.recycleDrawable; being a HashSet,
     * it keeps a single entry when a name is recycled again or listed twice.
     */
    public static Set loadedNames = new HashSet();
    /**
     * RecycleTask.run sets this to false each time it starts.
     */
    public static boolean debugFlag = false;
    public static String currentMap = "";
    public static boolean hasRoundKey = false;
    public static boolean hasSquareKey = false;
    public static boolean hasTriangleKey = false;
    public static boolean hasRectangleKey = false;
    public static boolean enabled = false;
    public static boolean musicOn = true;
    /**
     * RecycleTask.run spins until another thread sets this to true and only then sends its
     * completion message; volatile makes that write visible to the spinning thread without
     * locking.
     */
    public static volatile boolean renderDone = false;
    /**
     * Read by DrawView to size its off-screen bitmap. Both start at 0 and need positive values
     * before a DrawView is built, because Bitmap.createBitmap rejects a zero width or height with
     * IllegalArgumentException, which DrawView does not catch.
     */
    public static int screenWidth;
    public static int screenHeight;
    private static float[] curveHeights = {0.6925f, 0.625f, 0.55f,
            0.4888f, 0.4913f, 0.53f, 0.5913f, 0.6338f, 0.6663f,
            0.707f, 0.7613f, 0.8063f, 0.8275f, 0.8313f, 0.8088f, 0.75f,
            0.6813f, 0.6313f, 0.5925f, 0.5588f, 0.5313f, 0.49f, 0.45f,
            0.42f};
    private static float[] curveOffsets = {0.5538f, 0.5063f,
            0.54f, 0.5988f, 0.6238f, 0.65f, 0.7325f, 0.7775f, 0.7825f,
            0.7438f, 0.6875f, 0.6263f, 0.565f, 0.515f, 0.4713f, 0.4538f,
            0.4525f};

    private static float[] curveBottoms = {0.6513f, 0.6025f,
            0.5538f, 0.5063f, 0.5288f, 0.565f, 0.5938f, 0.62f, 0.6413f,
            0.625f, 0.5888f, 0.5438f, 0.4888f, 0.4375f, 0.3875f, 0.35f,
            0.3013f, 0.276f, 0.2775f, 0.29875f, 0.2888f, 0.3425f, 0.385f,
            0.4313f, 0.4425f, 0.415f};
    private static float[] curveTops = {0.68f, 0.5963f, 0.51f,
            0.475f, 0.5075f, 0.5488f, 0.5425f, 0.5038f, 0.52f, 0.5088f,
            0.5625f, 0.6375f, 0.6975f, 0.7363f, 0.7425f, 0.705f,
            0.6363f, 0.5813f, 0.5238f, 0.4725f, 0.4188f, 0.4063f};

    private static float[] outlineLeft = {0.846f, 0.868f, 0.878f,
            0.84f, 0.754f, 0.704f, 0.68f, 0.646f, 0.576f, 0.52f, 0.478f,
            0.41f, 0.334f, 0.254f, 0.178f, 0.146f, 0.142f, 0.158f,
            0.182f, 0.21f, 0.248f, 0.266f, 0.264f, 0.238f};
    private static float[] outlineRight = {0.878f, 0.842f,
            0.788f, 0.728f, 0.652f, 0.578f, 0.552f, 0.484f, 0.382f,
            0.314f, 0.274f, 0.278f, 0.308f, 0.348f, 0.348f, 0.306f,
            0.252f};
    private static float[] outlineUpper = {0.916f, 0.912f,
            0.902f, 0.876f, 0.828f, 0.792f, 0.748f, 0.702f, 0.636f,
            0.568f, 0.532f, 0.514f, 0.504f, 0.5f, 0.504f, 0.51f,
            0.526f, 0.544f, 0.484f, 0.414f, 0.376f, 0.364f, 0.364f,
            0.352f, 0.294f, 0.248f};
    private static float[] outlineLower = {0.894f, 0.906f,
            0.89f, 0.828f, 0.748f, 0.714f, 0.652f, 0.592f, 0.514f,
            0.432f, 0.416f, 0.412f, 0.4f, 0.372f, 0.308f, 0.268f,
            0.26f, 0.264f, 0.272f, 0.27f, 0.25f, 0.228f};

    private static float[] pointRectA = {0.0763f, 0.114f, 0.3325f,
            0.112f};
    private static float[] pointRectB = {0.1263f, 0.114f, 0.3138f,
            0.116f};
    private static float[] pointRectC = {0.1525f, 0.172f, 0.3475f,
            0.124f};
    private static float[] pointRectD = {0.0875f, 0.094f, 0.33f,
            0.13f};
    private static float[] pointRectE = {0.1163f, 0.096f, 0.015f,
            0.3f};
    private static float[] pointRectF = {0.1313f, 0.146f, 0.0075f,
            0.34f};
    private static float[] pointRectG = {0.1413f, 0.18f, 0.005f,
            0.41f};
    private static float[] pointRectH = {0.1288f, 0.148f, 0.0075f,
            0.574f};
    /**
     * The four map keys' x, y, width and height, each as a fraction of the screen. keyXs and
     * keyWidths repeat the third and first values of pointRectE to pointRectH.
     */
    public static final float[] keyXs = {0.015f, 0.0075f, 0.005f,
            0.0075f};
    /**
     * Unlike keyXs and keyWidths, these two arrays do not follow pointRectE to pointRectH: only
     * keyYs[0] equals the 0.3 there, and keyHeights differs at index 1, 0.126 against 0.146.
     */
    public static final float[] keyYs = {0.3f, 0.4f, 0.5f, 0.65f};

    public static final float[] keyWidths = {0.1163f, 0.1313f,
            0.1413f, 0.1288f};

    public static final float[] keyHeights = {0.096f, 0.126f, 0.18f,
            0.148f};

    private static float[] bannerRectA = {0.2125f, 0.246f,
            0.74625f, 0.64f};

    private static float[] bannerRectB = {0.2125f, 0.246f,
            0.635f, 0.64f};

    private static float[] bannerRectC = {0.2125f, 0.246f,
            0.635f, 0.64f};

    private static float[] bannerRectD = {0.2125f, 0.246f,
            0.74625f, 0.64f};

    private static float[] handRectA = {0.4925f, 0.7363f, 0.495f,
            0.4438f};

    private static float[] handRectB = {0.266f, 0.348f, 0.796f,
            0.522f};

    private static float[] marginsA = {0.05f, 0.05f, 0.05f,
            0.05f};

    private static float[] marginsB = {0.064f, 0.064f,
            0.064f, 0.064f};

    private static float[] sideRectA = {0.6925f, 0.785f, 0.5125f,
            0.505f};

    private static float[] sideRectB = {0.446f, 0.202f, 0.176f,
            0.774f};

    private static float[] insetA = {0.0388f, 0.0388f, 0.0388f,
            0.0388f};
    private static float[] insetB = {0.06f, 0.06f, 0.06f, 0.06f};

    private static float[] cornerRectA = {0.5488f, 0.655f,
            0.67f, 0.525f};

    private static float[] cornerRectB = {0.7f, 0.264f, 0.466f,
            0.244f};

    private static float[] insetC = {0.0388f, 0.0388f, 0.0388f,
            0.0388f};
    private static float[] insetD = {0.068f, 0.068f, 0.068f,
            0.068f};

    private static float[] sliderRectA = {0.2638f, 0.5588f,
            0.3825f, 0.5613f};

    private static float[] sliderRectB = {0.31f, 0.444f, 0.528f,
            0.684f};
    private static float[] paddingA = {0.0625f, 0.0625f, 0.0625f,
            0.0625f};
    private static float[] paddingB = {0.05f, 0.05f, 0.05f, 0.05f};

    /**
     * Recycles every drawable named in recycleNames through DrawableCache.recycleDrawable, removes
     * those names and logs the elapsed milliseconds; with an empty set it only logs.
     */
    public static void recycleBitmaps() {
        AppLog.debug("Sizes", "----------->去回收          recycleBitmap");
        long time = System.currentTimeMillis();
        AppLog.debug("Sizes", "Time=" + time);
        Iterator it = recycleNames.iterator();
        // Visited names are collected here and removed after the loop, because removing from
        // recycleNames while its iterator is live would throw ConcurrentModificationException.
        Set set = new HashSet();
        while (it.hasNext()) {
            String key = (String) it.next();
            try {
                AppLog.debug("Sizes", "----------->去回收" + key);
                // The name is recorded before the recycle call, so a name whose recycling throws
                // is still dropped from the queue and is not retried on the next call.
                set.add(key);
                DrawableCache.recycleDrawable(key);
            } catch (Exception e) {
                AppLog.debug("Sizes", "----------->out off Memary");
            }
        }
        recycleNames.removeAll(set);
        AppLog.debug("Sizes", "Time=" + (System.currentTimeMillis() - time));
        AppLog.debug("Sizes", "***************************回收结束");
    }

}
