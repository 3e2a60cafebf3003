/*
 * Another callback tied to the second cookie game's activity whose onFinished is empty and leaves
 * the activity unchanged.
 */
package com.draratro.learn.shape;

import com.draratro.learn.shape.callback.Callback;

final class CookieBStopCallback
        implements Callback {

    private Cookie_B_Activity activity;

    CookieBStopCallback(Cookie_B_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
    }

}
