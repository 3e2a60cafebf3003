/*
 * Works directly on Cookie_A_Activity's package-visible fields: animating, translateAnimation,
 * promptHandImage, hintAnimation, emptyVerticalImage and cookieTouchListener. Each pass of the
 * hand's translate animation ends here, and the flag read at that moment decides between another
 * pass and teardown. The activity therefore stops the hint only by clearing animating and letting
 * the current pass finish.
 */
package com.draratro.learn.shape;

import android.view.View;
import android.view.animation.Animation;

/**
 * Loops the prompt-hand animation while animating is set. Once it is cleared, the hint stops, the
 * hand hides and the vertical frame starts taking touches.
 */
final class CookieASlideListener
        implements Animation.AnimationListener {

    private Cookie_A_Activity activity;

    CookieASlideListener(Cookie_A_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.activity.animating) {
            // Restarting on each end is what makes the loop. Clearing animating ends it after the
            // current pass.
            this.activity.promptHandImage.startAnimation(this.activity.translateAnimation);
        } else {
            // Each teardown step checks its own field, so a null field skips only that step and
            // the rest still run.
            if (this.activity.hintAnimation != null) {
                this.activity.hintAnimation.stop();
            }
            if (this.activity.promptHandImage != null) {
                this.activity.promptHandImage.setVisibility(View.GONE);
            }
            if (this.activity.emptyVerticalImage != null) {
                // The vertical frame's touch listener is attached only at this point.
                this.activity.emptyVerticalImage.setOnTouchListener(this.activity.cookieTouchListener);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
