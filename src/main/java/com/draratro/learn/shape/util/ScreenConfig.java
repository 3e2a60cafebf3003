package com.draratro.learn.shape.util;

import android.util.DisplayMetrics;

import cn.solratra.base.DefaultServiceProvider;

import java.util.HashMap;
import java.util.Map;

public class ScreenConfig extends DefaultServiceProvider {

    public DisplayMetrics displayMetrics;
    public String apkPath = null;
    public int versionCode = 0;
    public String versionName = "";
    private int widthPixels = 0;
    private int heightPixels = 0;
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
     * @param widthPixels the widthPixels to set
     */
    public final void setWidthPixels(int widthPixels) {
        // widthPixels and heightPixels are only written here and are not read anywhere in this class.
        this.widthPixels = widthPixels;
    }

    /**
     * @param heightPixels the heightPixels to set
     */
    public final void setHeightPixels(int heightPixels) {
        this.heightPixels = heightPixels;
    }
}
