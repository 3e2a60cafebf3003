/*
 * Image callback for the main menu that restarts the finger animation on waveImage.
 */
package com.draratro.learn.shape;

import android.widget.ImageView;

import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.util.SuspendOverlay;

/**
 * On onImage, plays fingerAnimation on waveImage when it exists. onStart does nothing.
 */
final class MainMenuImageListener
        implements ImageListener {

    private MainMenuActivity activity;

    MainMenuImageListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onImage(ImageView imageView) {
        // The null check makes a callback that arrives before fingerAnimation exists a no-op.
        if ((this.activity.fingerAnimation != null)) {
            SuspendOverlay.playAnimation(this.activity.fingerAnimation, this.activity.waveImage);
        }
    }

}
