/*
 * Completion callback for the main menu: each onFinished logs and calls setHOMEButtonVisible on
 * the menu activity.
 */
package com.draratro.learn.shape;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.callback.Callback;

final class MainMenuHomeListener
        implements Callback {

    private MainMenuActivity activity;

    MainMenuHomeListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        AppLog.debug("MainMenuActivity", "设置HOME显示");
        this.activity.setHOMEButtonVisible();
    }

}
