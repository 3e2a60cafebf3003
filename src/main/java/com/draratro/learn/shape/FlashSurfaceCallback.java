package com.draratro.learn.shape;

import android.view.SurfaceHolder;

/**
 * Only surfaceCreated acts. playVideo runs each time the surface is created, including
 * re-creation after it was destroyed.
 */
final class FlashSurfaceCallback
        implements SurfaceHolder.Callback {

    private FlashActivity activity;

    FlashSurfaceCallback(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        this.activity.playVideo();

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {

    }

}
