/*
 * Handles the first cookie game's repeat and menu buttons. Repeat puts the round back at its
 * start. It empties all four slots and hides both sets of shape views, and resets the type to
 * round. It shows the paste prompt again and stops whichever hint, success, machine and smile
 * animations exist. It restarts the wink on the animal and the cookie_a sound. Menu only posts
 * message 106; any other id is ignored.
 */
package com.draratro.learn.shape;

import android.view.View;
import android.widget.ImageView;

import com.draratro.learn.shape.model.ShapeType;
import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.SoundPlayer;
import cn.solratra.base.util.AppLog;

final class CookieClickListener
        implements View.OnClickListener {

    private Cookie_A_Activity activity;

    CookieClickListener(Cookie_A_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Both arrays follow slotFilled's order (0 round, 1 square, 2 triangle, 3 rectangle), the
        // same order CookieActionListener fills. Index i therefore names one shape in all three.
        ImageView allCookies[] = {this.activity.roundCookieImage, this.activity.squareCookieImage, this.activity.triangleCookieImage,
                                  this.activity.rectangleCookieImage};

        ImageView allCookieImages[] = {this.activity.emptyRoundImage, this.activity.emptySquareImage, this.activity.emptyTriangleImage,
                                       this.activity.emptyRectangleImage};
        switch (v.getId()) {
            case R.imageview.repeat:
                // The bound comes from slotFilled, so it relies on slotFilled having no more than
                // the four entries each array holds.
                for (int i = 0; i < this.activity.slotFilled.length; i++) {
                    this.activity.slotFilled[i] = false;
                    allCookieImages[i].setVisibility(View.GONE);
                    allCookies[i].setVisibility(View.GONE);
                }
                // Round is the first slot CookieActionListener fills, so the hint and type match
                // the empty board.
                this.activity.pasteHintImage = this.activity.roundCookieImage;
                this.activity.cookieType = ShapeType.rounds;
                this.activity.pasteImage.setBackgroundDrawable(DrawableCache.getDrawable("paste.png"));
                this.activity.pasteImage.setVisibility(View.VISIBLE);
                this.activity.successHandImage.setVisibility(View.GONE);
                this.activity.centerCookieImage.setVisibility(View.GONE);
                // Each animation is null until the screen has built it, so every stop is guarded.
                if (this.activity.hintAnimation != null) {
                    this.activity.hintAnimation.stop();
                }
                if (this.activity.successAnimation != null) {
                    this.activity.successAnimation.stop();
                }
                if (this.activity.machineAnimation != null) {
                    this.activity.machineAnimation.stop();
                }
                if (this.activity.smileAnimation != null) {
                    this.activity.smileAnimation.stop();
                }
                Cookie_A_Activity.playFrames(this.activity.winkAnimation, this.activity.animalImage);
                SoundPlayer.getInstance().stopPlayer();
                SoundPlayer.getInstance().playLooping(R.raw.cookie_a, false);
                AppLog.debug(Cookie_A_Activity.TAG, "repeat");
                break;
            case R.imageview.menu:
                this.activity.handler.sendEmptyMessage(106);
                break;
            default:
                break;
        }
    }

}
