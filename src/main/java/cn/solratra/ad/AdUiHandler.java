/*
 * Each incoming message advances the shared ad rotation by one step and shows the result in the
 * banner. It takes the next AdItem from the static queue, gives the banner the ad's click listener
 * and background, and builds a RelativeLayout for the ad's type. It then swaps that layout into
 * the banner and plays a slide-up animation. The layout, tiled background drawable, click listener
 * and animation are stored back on the AdItem the first time they are made. Later rounds for the
 * same ad reuse them, so changing an ad's bitmaps after it has been shown has no visible effect.
 */
package cn.solratra.ad;

import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solratra.ad.model.AdItem;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

/**
 * <p>
 * 处理展示广告
 */
final class AdUiHandler extends Handler {
    /**
     * Target view for every ad; also supplies the Context used to create each new view.
     */
    final BannerAd bannerAd;

    AdUiHandler(BannerAd bannerAd) {
        // The no-argument Handler constructor binds to the Looper of the calling thread, so all
        // the view work below runs on the thread that created this handler.
        super();
        this.bannerAd = bannerAd;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The message's what and data are never read; any message causes exactly one rotation
        // step.
        AppLog.debug(AdManager.logTag, "*************************** \n get update ui message");

        // An empty queue returns null, and the banner keeps showing whatever it already had.
        AdItem ad = BannerAd.adTurn.next();
        if (ad == null)
            return;

        AppLog.debug(AdManager.logTag, "ad.id:" + ad.getAdId() + " / ad.type:" + ad.getAdType() + " / ad.bgColor:" + ad.getBgColor());

        // 广告点击事件
        if (ad.getOnClickListener() == null && StringUtils.isNotEmpty(ad.getToUrl())) {
            // A listener is created only when none was set and there is a target URL, and it is
            // stored on the ad, so each ad gets at most one.
            ad.setOnClickListener(new AdClickListener(this, ad));
        }

        // When the ad has no listener, the banner's existing listener is left as it was.
        if (ad.getOnClickListener() != null) {
            bannerAd.setOnClickListener(ad.getOnClickListener());
        }

        // 设置颜色
        if (ad.getBgType() == 1) {
            bannerAd.setBackgroundColor(ad.getBgColor());

        } else if (ad.getBgType() == 2) {
            // A drawable cached on an earlier round takes precedence over the raw bitmap.
            if (ad.getBgDrawable() != null) {
                bannerAd.setBackgroundDrawable(ad.getBgDrawable());

            } else if (ad.getBgBitmap() != null) {
                // Repeating on the X axis tiles a narrow bitmap across the banner's width; caching
                // it on the ad lets later rounds take the branch above.
                BitmapDrawable drawable = new BitmapDrawable(ad.getBgBitmap());
                drawable.setTileModeX(Shader.TileMode.REPEAT);
                bannerAd.setBackgroundDrawable(drawable);
                ad.setBgDrawable(drawable);
            }
        }

        // The layout is built only on the first display of this ad; afterwards the cached instance
        // is reused.
        RelativeLayout layout = ad.getLayout();
        if (layout == null) {
            layout = new RelativeLayout(bannerAd.context);
            // With a null image bitmap, the type 1 layout stays empty.
            if (ad.getAdType() == 1) {

                // type == 1将配图显示在顶部
                if (ad.getImgBitmap() != null) {
                    AppLog.debug(AdManager.logTag, "img bitmap is not null");
                    ImageView img = new ImageView(bannerAd.context);
                    img.setImageBitmap(ad.getImgBitmap());
                    layout.addView(img);
                }

            } else if (ad.getAdType() == 2) {
                if (ad.getIconBitmap() != null) {
                    AppLog.debug(AdManager.logTag, "icon bitmap is not null");
                    ImageView iconImg = new ImageView(bannerAd.context);
                    // The ID only has to be unique inside this layout, so that the text's RIGHT_OF
                    // rule can refer to the icon.
                    iconImg.setId(1);

                    iconImg.setImageBitmap(ad.getIconBitmap());
                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    para.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    para.addRule(RelativeLayout.CENTER_VERTICAL);
                    layout.addView(iconImg, para);

                    TextView word = new TextView(bannerAd.context);
                    word.setText(Html.fromHtml(ad.getIconWord()));
                    AppLog.debug(AdManager.logTag, "icon world is :" + ad.getIconWord());

                    RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    para2.addRule(RelativeLayout.RIGHT_OF, iconImg.getId());
                    // setMargins takes pixels, so this is a 5 px gap that does not scale with
                    // screen density.
                    para2.setMargins(5, 0, 0, 0);
                    layout.addView(word, para2);

                } else {
                    // Without an icon, the icon word is rendered as HTML in a WebView with a fully
                    // transparent background, so the banner background shows through.
                    WebView wordView = new WebView(bannerAd.context);
                    wordView.setBackgroundColor(Color.argb(0, 0, 0, 0));

                    // 设置默认字体大小
                    wordView.getSettings().setDefaultFontSize(12);

                    // 是否允许加载JS
                    wordView.getSettings().setJavaScriptEnabled(false);

                    // The ad's HTML fragment is wrapped in the shared head and tail; the null base
                    // URL gives the page no origin to resolve relative links against.
                    String html = AdManager.htmlHead + ad.getIconWord() + AdManager.htmlTail;
                    wordView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                    RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layout.addView(wordView, para);
                }
            } else if (ad.getAdType() == 3) {
                // type == 3 文字两侧为logo1和logo2
                ImageView logo1 = new ImageView(bannerAd.context);
                // Logo bitmaps are not null-checked here; the layout is built as logo1, then the
                // word to its right, then logo2 to the right of the word.
                logo1.setId(1);
                logo1.setImageBitmap(ad.getLogo1Bitmap());
                RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                para.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                para.addRule(RelativeLayout.CENTER_VERTICAL);
                layout.addView(logo1, para);

                TextView word = new TextView(bannerAd.context);
                // The word needs an ID so that logo2 can be anchored to it.
                word.setId(2);
                word.setText(Html.fromHtml(ad.getLogoWord()));
                RelativeLayout.LayoutParams para2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                para2.addRule(RelativeLayout.RIGHT_OF, logo1.getId());
                para2.setMargins(5, 0, 0, 0);
                layout.addView(word, para2);

                ImageView logo2 = new ImageView(bannerAd.context);
                logo2.setImageBitmap(ad.getLogo2Bitmap());
                RelativeLayout.LayoutParams para3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                para3.addRule(RelativeLayout.RIGHT_OF, word.getId());
                para3.addRule(RelativeLayout.CENTER_VERTICAL);
                para3.setMargins(5, 0, 0, 0);
                layout.addView(logo2, para3);
            }
            ad.setLayout(layout);
        }

        // The banner holds one ad at a time, so it is emptied before the new layout is added.
        bannerAd.removeAllViews();
        // 广告队列是静态的，布局可能仍在之前的广告条上
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        // This stops any animation still attached from this layout's previous display, so the
        // slide restarts from the beginning.
        layout.clearAnimation();

        bannerAd.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Any animation stored on the ad must be a TranslateAnimation, or this cast throws.
        TranslateAnimation animation = (TranslateAnimation) ad.getAnimation();
        if (animation == null) {
            // The layout starts 42 px below its place and moves up to its final position over 1000
            // ms, easing in and out; the animation is created once and cached on the ad.
            animation = new TranslateAnimation(0, 0, 42, 0);
            animation.setDuration(1000);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            ad.setAnimation(animation);
        }
        layout.startAnimation(animation);

        AppLog.debug(AdManager.logTag, "update ui end");
    }
}
