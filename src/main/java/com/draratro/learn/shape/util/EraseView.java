/*
 * Shows a scratch-off effect: a top image drawn over a bottom image, both scaled to one size and
 * placed at a fixed offset, where eraseAt makes square patches of the top layer transparent.
 * eraseAt edits the pixelsTop array; onDraw composites bottom and top into the full-size scBitmap,
 * copies that to the screen, then rebuilds bitmapTop from pixelsTop. The constructor starts a
 * thread that requests redraws until stop is called, then recycles bitmaps.
 */
package com.draratro.learn.shape.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;

import cn.solratra.base.util.AppLog;

public final class EraseView extends View implements Runnable {

    // 最上层图片
    private Bitmap bitmapTop = null;
    // 最下层图片
    private Bitmap bitmapBottom = null;
    // 设置画笔
    private Paint paint = null;
    private Bitmap scBitmap = null;
    // 画布
    private Canvas canvas = null;
    private int[] pixelsTop = null;
    // 是否活动
    private volatile boolean running = false;
    // 添加偏移量
    private float offsetX;
    private float offsetY;
    private float topWidth;
    private float topHeight;
    private int[] pixelsBottom;

    private int bitmapWidth;

    private int bitmapHeight;

    public EraseView(Context context, String top, String bottom, int width,
                     int height) {
        super(context);
        // Layout is proportional to the width and height passed in: with 800 by 600, both images
        // are scaled to 382 by 458 (458.4 truncated by the int casts) and drawn at offset 200,
        // 112.8.
        topWidth = 0.4775f * width;
        topHeight = 0.764f * height;
        offsetX = 0.25f * width;
        offsetY = 0.188f * height;
        BitmapDrawable bitmapDrawableTop = (BitmapDrawable) DrawableCache
                .getDrawable(top);
        Bitmap bitmap = bitmapDrawableTop.getBitmap();
        bitmapTop = ActivityHelper.scaleBitmap(bitmap, (int) topWidth,
                (int) topHeight, false);
        // The unscaled top source is recycled once scaled; the bottom source is kept.
        bitmap.recycle();
        // 底部的图片
        BitmapDrawable bitmapDrawableBottom = (BitmapDrawable) DrawableCache
                .getDrawable(bottom);
        bitmap = bitmapDrawableBottom.getBitmap();
        bitmapBottom = ActivityHelper.scaleBitmap(bitmap, (int) topWidth,
                (int) topHeight, false);

        bitmapWidth = bitmapTop.getWidth();
        bitmapHeight = bitmapTop.getHeight();

        // 存放最上层的图片的像素
        pixelsTop = new int[bitmapWidth * bitmapHeight];
        // 存放底层的图片的像素
        pixelsBottom = new int[bitmapBottom.getWidth()
                * bitmapBottom.getHeight()];

        running = true;
        // 设置图片的属性
        scBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 画布的初始化
        canvas = new Canvas();
        paint = new Paint();
        // 使创建好的画布画在bitmap上
        canvas.setBitmap(scBitmap);
        // Seeds pixelsTop with the scaled top image, using bitmapWidth as the row stride, which
        // the index math in eraseAt relies on.
        bitmapTop.getPixels(pixelsTop, 0, bitmapWidth, 0, 0, bitmapWidth,
                bitmapHeight);

        // The repaint thread starts last, after every field it reads has been set.
        new Thread(this).start();
        AppLog.debug("Eraze", "--------------------->Eraze creat()");
    }

    // 销毁线程时调用
    public final void stop() {
        running = false;
        AppLog.debug("Eraze", "--------------------->destory");
    }

    // 更新像素的操作
    public final void eraseAt(int x, int y) {
        Log.d("TAG", "...........setAlpha..");
        // Clears a 100 by 100 square, from x-50 to x+49 and y-50 to y+49, in the top image's own
        // pixel coordinates with no offset applied; pixels outside the image are skipped, so a
        // point near or past an edge clears only the overlap or nothing.
        for (int i = -50; i < 50; i++) {
            if ((x + i < 0) || x + i >= bitmapWidth)
                continue;
            for (int j = -50; j < 50; j++) {
                if ((y + j < 0) || y + j >= bitmapHeight)
                    continue;
                // ANDing with 0x00FFFFFF keeps the colour bytes and zeroes alpha, making the pixel
                // fully transparent so the bottom image shows through.
                pixelsTop[(y + j) * bitmapWidth + x + i] = pixelsTop[(y + j)
                        * bitmapWidth + x + i]
                        & (0x00FFFFFF | (0 << 24));
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // 重新去画最后面的图片Bitmap ,再次画成包含透明度的bitmap
        super.onDraw(canvas);
        this.canvas.drawBitmap(bitmapBottom, offsetX, offsetY, paint);
        this.canvas.drawBitmap(bitmapTop, offsetX, offsetY, paint);
        canvas.drawBitmap(scBitmap, 0, 0, paint); // 在重新将它画在屏幕上

        // 释放bitmap
        if (!bitmapTop.isRecycled()) {
            bitmapTop.recycle();
        }
        // The old top bitmap is recycled, then replaced by one built from pixelsTop; this frame
        // has already drawn the old one, so an erasure appears on the following frame.
        bitmapTop = Bitmap.createBitmap(pixelsTop, bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);

        bitmapTop.getPixels(pixelsTop, 0, bitmapWidth, 0, 0, bitmapWidth,
                bitmapHeight);
    }

    public final void run() {
        while (running) {
            if (Thread.currentThread().isInterrupted())
                break;
            try {
                Thread.sleep(100);
                Log.d("TAG", ".mLoop.............>" + running);
            } catch (Exception ex) {
                Thread.currentThread().interrupt();
            }
            postInvalidate();

        }
        // 当销毁的时候回收图片资源
        if (!bitmapTop.isRecycled()) {
            bitmapTop.recycle();
        }
        if (!scBitmap.isRecycled()) {
            scBitmap.recycle();
        }
        AppLog.debug("Eraze", "bitmapTop.isRecycled()--------------------->"
                + bitmapTop.isRecycled());
        AppLog.debug("Eraze", "bitmapBottom.isRecycled()--------------------->"
                + bitmapBottom.isRecycled());
        AppLog.debug("Eraze", "mSCBitmap.isRecycled()--------------------->"
                + scBitmap.isRecycled());

    }
}
