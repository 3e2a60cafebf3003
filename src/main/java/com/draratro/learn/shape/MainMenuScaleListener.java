/*
 * First half of the main menu's scale chain: when 1, 2, 3 or 4 ends, it starts 6, 7, 8 or 5 on
 * image A, B, C or D. Together with MainMenuAnimationListener, each image runs two animations
 * before the next image begins.
 */
package com.draratro.learn.shape;

import android.view.animation.Animation;

import cn.solratra.base.util.AppLog;

final class MainMenuScaleListener
        implements Animation.AnimationListener {

    private MainMenuActivity activity;

    MainMenuScaleListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AppLog.debug("MainMenuActivity", "animation**********big****************>" + animation);
        AppLog.debug("MainMenuActivity", "isScale**********big****************>" + this.activity.running);
        // Clearing running is enough to stop the chain, since neither listener starts anything
        // without it. The animation already playing still runs to its end.
        if (this.activity.running) {
            if (animation == this.activity.scaleAnimation1) {
                this.activity.gameAImage.startAnimation(this.activity.scaleAnimation6);
            }
            if (animation == this.activity.scaleAnimation2) {
                this.activity.gameBImage.startAnimation(this.activity.scaleAnimation7);
            }
            if (animation == this.activity.scaleAnimation3) {
                this.activity.gameCImage.startAnimation(this.activity.scaleAnimation8);
            }
            if (animation == this.activity.scaleAnimation4) {
                // Image D continues with 5, whose end is handled by MainMenuAnimationListener on
                // image A. This closes the loop from D back to A.
                this.activity.gameDImage.startAnimation(this.activity.scaleAnimation5);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

}
