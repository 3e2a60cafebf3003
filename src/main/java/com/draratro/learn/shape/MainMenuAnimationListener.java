/*
 * Second half of a chain of scale animations on the four game images: when 5, 6, 7 or 8 ends, it
 * starts 1, 2, 3 or 4 on image A, B, C or D. Nothing is started once running is false.
 */
package com.draratro.learn.shape;

import android.view.animation.Animation;

final class MainMenuAnimationListener
        implements Animation.AnimationListener {

    private MainMenuActivity activity;

    MainMenuAnimationListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.activity.running) {
            // Together with MainMenuScaleListener, which handles 1 to 4, one pulse walks the
            // images: A1, A6, B2, B7, C3, C8, D4, D5, then back to A1.
            if (animation == this.activity.scaleAnimation5) {
                this.activity.gameAImage.startAnimation(this.activity.scaleAnimation1);
            }
            if (animation == this.activity.scaleAnimation6) {
                this.activity.gameBImage.startAnimation(this.activity.scaleAnimation2);
            }
            if (animation == this.activity.scaleAnimation7) {
                this.activity.gameCImage.startAnimation(this.activity.scaleAnimation3);
            }
            if (animation == this.activity.scaleAnimation8) {
                this.activity.gameDImage.startAnimation(this.activity.scaleAnimation4);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

}
