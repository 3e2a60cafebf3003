/*
 * Keeps a full-screen ARGB_8888 bitmap as an off-screen layer: drawPoint paints into it through a
 * private Canvas with an opaque red, 10-pixel, anti-aliased stroke, and onDraw copies the whole
 * layer to the view at the origin. When run executes on its own thread, it requests a redraw about
 * every 100 ms until recycleBitmap clears running or the thread is interrupted.
 */
package com.draratro.learn.shape.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.solratra.base.util.AppLog;

/**
 * 绘制图片
 */
public final class DrawView extends View implements Runnable {
    private boolean running = false;

    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint = new Paint(Paint.DITHER_FLAG);

    public DrawView(Context context) {
        super(context);
        try {
            bitmap = Bitmap.createBitmap(DrawableRegistry.screenWidth,
                    DrawableRegistry.screenHeight,
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError outOfMemoryError) {
            // On OutOfMemoryError, the names in pendingNames are lifted out of recycleNames, every
            // other queued drawable is recycled, and the pending names are put back so they stay
            // queued. Example: recycleNames {a, b} with pendingNames {b} becomes {a},
            // recycleBitmaps empties it, and it ends as {b}. The layer bitmap stays null here.
            AppLog.error("Drawbles", "------------->内存溢出");
            DrawableRegistry.recycleNames.removeAll(DrawableRegistry.pendingNames);
            // 回收
            DrawableRegistry.recycleBitmaps();
            DrawableRegistry.recycleNames.addAll(DrawableRegistry.pendingNames);
        }
        canvas = new Canvas();
        if (null != bitmap)
            canvas.setBitmap(bitmap);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(0xFFFF0000);
        paint.setAntiAlias(true);
        running = true;
    }

    /**
     * 回收图片资源
     */
    public final void recycleBitmap() {
        // Clearing running ends the run loop; the isRecycled check makes a repeated call do
        // nothing more.
        running = false;
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            AppLog.debug("Drawl", "bitmap.recycle()-------->" + bitmap.isRecycled());
        }
    }

    /**
     * 画点的方法
     *
     * @param cx
     * @param cy
     */
    public final void drawPoint(float cx, float cy) {
        canvas.drawPoint(cx, cy, paint);
        postInvalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A layer that failed to allocate in the constructor is retried on every draw until one
        // succeeds, and the copy to screen is skipped while it is still null.
        if (null == bitmap) {
            try {
                bitmap = Bitmap.createBitmap(DrawableRegistry.screenWidth,
                        DrawableRegistry.screenHeight,
                        Bitmap.Config.ARGB_8888);
                if (null != bitmap)
                    this.canvas.setBitmap(bitmap);
            } catch (OutOfMemoryError outOfMemoryError) {
                AppLog.error("Drawbles", "------------->内存溢出");
            }
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    public final void run() {
        while (!Thread.currentThread().isInterrupted() && running) {
            try {
                Thread.sleep(100);
                AppLog.debug("Drawl", "........................................");
            } catch (InterruptedException e) {
                // Restoring the interrupt flag lets the loop condition see it and stop, though one
                // more postInvalidate runs first.
                Thread.currentThread().interrupt();
            }
            this.postInvalidate();
        }
    }

}
