/*
 * Builds a full-screen page with a header image across the top 20.8% of the screen height, back
 * and home buttons laid over that header, and a WebView filling the rest of the height. onCreate
 * builds the views and onResume loads the remote page, so the page is fetched again each time the
 * activity comes back to the front. onDestroy releases the three header drawables, and onStop
 * dismisses the progress dialog. The back key is swallowed, so the two on-screen buttons are the
 * only way out that this class sets up.
 */
package com.draratro.learn.shape;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solratra.ad.AdManager;
import cn.solratra.base.util.AppLog;

import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.SuspendOverlay;

import java.util.HashSet;
import java.util.Set;

public class Ad_Activity extends Activity {

    private static Set cachedEntries = new HashSet<>();

    private RelativeLayout adLayout;

    private WebView webView;

    /**
     * Only the value 3 changes behaviour: it registers proxy credentials in onCreate and enables
     * platform notifications in onResume. The field starts at 1, and nothing in this class assigns
     * it.
     */
    private int mode = 1;

    private ImageView backButton;

    private ImageView homeButton;
    ProgressDialog progressDialog;

    /**
     * One listener instance is shared by the back and home buttons, so it receives the clicks of
     * both.
     */
    private View.OnClickListener clickListener = new AdClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.debug(AdManager.logTag, "PageView => onCreate");
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, because the platform throws if a
        // window feature is requested after content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);


        adLayout = (RelativeLayout) findViewById(R.id.game_theater);
        // With an 800x480 screen the header is 480 * 0.208 = 99.84, which is cast to 99 px when
        // used as a height.
        double headerHeight = DrawableRegistry.screenHeight * 0.208;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DrawableRegistry.screenWidth, (int) headerHeight);
        params.setMargins(0, 0, 0, 0);

        ImageView adImageView = new ImageView(this);
        adImageView.setBackgroundDrawable(DrawableCache.getDrawable("ad_head.png"));
        adImageView.setLayoutParams(params);
        adLayout.addView(adImageView);

        // On 800x480 each button is 49x45 px at y = 35, with back at x = 729 near the right edge
        // and home at x = 21 near the left.
        int w1 = (int) (DrawableRegistry.screenWidth * 0.0613);
        int h1 = (int) (DrawableRegistry.screenHeight * 0.094);
        int top = (int) (DrawableRegistry.screenHeight * 0.074);
        int backX = (int) (DrawableRegistry.screenWidth * 0.9113);
        int homeX = (int) (DrawableRegistry.screenWidth * 0.0263);
        backButton = SuspendOverlay.createImageView(w1, h1, backX, top, "ad_back.png", R.imageview.back, this,
                adLayout);
        backButton.setOnClickListener(clickListener);
        homeButton = SuspendOverlay.createImageView(w1, h1, homeX, top, "ad_home.png", R.imageview.back, this,
                adLayout);
        homeButton.setOnClickListener(clickListener);
        // The height and top margin use the same truncated header height, so the WebView starts
        // right under the header and the two never overlap (480 - 99 = 381 px on an 800x480
        // screen).
        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                DrawableRegistry.screenHeight - (int) headerHeight);
        p2.setMargins(0, (int) headerHeight, 0, 0);
        webView = new WebView(this);
        webView.setLayoutParams(p2);

        webView.setWebViewClient(new AdWebViewClient(this));
        WebSettings adSettings = webView.getSettings();
        // LOAD_NO_CACHE makes every load fetch from the network rather than show stale cached
        // content.
        adSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        adSettings.setJavaScriptEnabled(true);
        adSettings.setUseWideViewPort(true);
        if (mode == 3) {
            // Proxy mode: register empty credentials for the proxy host
            webView.setHttpAuthUsernamePassword("10.0.0.172", "", "", "");
        }
        adLayout.addView(webView);
        // The dialog is created but not shown here, and it is cancelable by the user. onStop
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("载入中，请稍候...");
        progressDialog.setCancelable(true);

    }

    protected void onDestroy() {
        super.onDestroy();
        AppLog.debug("ad", "------->onDestroy " );
        // These names match the three drawables fetched from DrawableCache in onCreate, so the
        // cache entries are released when the page goes away.
        String fileNames[] = { "ad_back.png", "ad_head.png", "ad_home.png" };
        for (int i = 0; i < fileNames.length; i++) {
            DrawableCache.recycleDrawable(fileNames[i]);
        }
    }

    /**
     * Returning true for BACK consumes the key, so the activity is not closed by it. Other keys
     * return false without calling super, so their default handling does not run.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            return true;
        default:
            return false;
        }
    }

    protected void onPause() {
        super.onPause();
        AppLog.debug(AdManager.logTag, "PageView => onPause");
        DrawableCache.logCacheSizes();
    }

    @Override
    protected void onResume() {
        AppLog.debug(AdManager.logTag, "PageView => onResume");
        super.onResume();
        // Concatenating with "" turns the values into strings for the query.
        String SID = "" + DrawableRegistry.sid;
        String CID = "" + DrawableRegistry.cid;

        String osVersion = android.os.Build.VERSION.RELEASE;
        // Parameters are joined by plain concatenation with no URL encoding, so the values end up
        // in the query exactly as DrawableRegistry and Build report them.
        String url = "http://www.learnplay.example/adweb/index.jsp?SID=" + SID + "&CID=" + CID + "&platform=Android" + "&osVersion=" + osVersion + "&lang=zh";
        webView.loadUrl(url);
        if (mode == 3) {
            WebView.enablePlatformNotifications();
        }
    }

    @Override
    protected void onStop() {
        AppLog.debug(AdManager.logTag, "PageView => onStop");
        // Dismissing here keeps the dialog from being left attached to a window that is no longer
        // visible.
        progressDialog.dismiss();
        super.onStop();
    }

}
