package com.draratro.learn.shape.util;

import android.util.DisplayMetrics;

import cn.solratra.base.DefaultServiceProvider;

import java.util.HashMap;
import java.util.Map;

public class ScreenConfig extends DefaultServiceProvider {

    public DisplayMetrics displayMetrics;
    public String title = null;
    public int index = 0;
    public String text = "";
    private int offsetX = 0;
    private int offsetY = 0;
    private Map extras = new HashMap();
    private static ScreenConfig instance;

    private ScreenConfig() {
    }

    /**
     * Lazy singleton with a double check under the class lock. The private constructor makes this
     * the only way to get an instance.
     */
    public static ScreenConfig getInstance() {
        if (instance == null) {
            synchronized (ScreenConfig.class) {
                if (instance == null) {
                    instance = new ScreenConfig();
                }
            }
        }
        return instance;
    }

    /**
     * @param offsetX the offsetX to set
     */
    public final void setOffsetX(int offsetX) {
        // offsetX and offsetY are only written here and are not read anywhere in this class.
        this.offsetX = offsetX;
    }

    /**
     * @param offsetY the offsetY to set
     */
    public final void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
