/*
 * Any touch on its view, in any phase, stops the success animation if it exists and posts message
 * 106, the same message the menu button sends. With no action filter, one touch posts 106 for its
 * down, each move and its up.
 */
package com.draratro.learn.shape;

import android.view.MotionEvent;
import android.view.View;

final class CookieSkipTouchListener
        implements View.OnTouchListener {

    private Cookie_A_Activity activity;

    CookieSkipTouchListener(Cookie_A_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if ((this.activity.successAnimation != null)) {
            this.activity.successAnimation.stop();
        }
        this.activity.handler.sendEmptyMessage(106);
        return true;
    }

}
