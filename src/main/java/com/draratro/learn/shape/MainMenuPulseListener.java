/*
 * Image callback for the main menu that plays waveAnimation on waveImage, both when a sequence
 * starts and when an image arrives.
 */
package com.draratro.learn.shape;

import android.widget.ImageView;

import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.util.SuspendOverlay;

final class MainMenuPulseListener
        implements ImageListener {

    private MainMenuActivity activity;

    MainMenuPulseListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // onStart allows for a waveAnimation that has not been built yet and skips it.
        if (this.activity.waveAnimation != null) {
            SuspendOverlay.playAnimation(this.activity.waveAnimation, this.activity.waveImage);
        }
    }

    @Override
    public final void onImage(ImageView imageView) {
        // onImage expects waveAnimation to be set already.
        SuspendOverlay.playAnimation(this.activity.waveAnimation, this.activity.waveImage);
    }

}
