/*
 * One ad, combining values parsed from server JSON with runtime state added later. The parsed
 * values are the id, type, weight, image and logo URLs, texts, colors and target URL. The runtime
 * state is the downloaded bitmaps, a cached tiled background drawable, a click listener, an
 * animation and the built view layout. parseList builds a raw LinkedList of items from a JSON
 * array, reading every field leniently so that missing keys leave defaults. Other code uses the
 * URL getters to fetch images and returns the bitmaps through the setters. The UI handler reads
 * those bitmaps and stores its layout, drawable, listener and animation back here, so an item is
 * rendered once and reused while it stays in rotation.
 */
package cn.solratra.ad.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import cn.solratra.ad.AdManager;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 广告实体类
 */
public final class AdItem {
    private int adId = 0;
    /**
     * Stays 1 when the JSON has no usable "type".
     */
    private int adType = 1;
    private String appName = "";
    /**
     * Capped at 100 during parsing; there is no lower bound, so negative weights pass through.
     */
    private int weight = 0;
    private String imgUrl = "";
    private String iconUrl = "";
    private String iconWord = "";
    private String logo1Url = "";
    private String logoWord = "";
    private String logo2Url = "";
    private Bitmap imgBitmap = null;
    private Bitmap iconBitmap = null;
    private Bitmap logo1Bitmap = null;
    private Bitmap logo2Bitmap = null;
    private String toUrl = "";
    /**
     * Defaults to opaque black; replaced only by a valid six-digit "font_color".
     */
    private int fontColor = Color.rgb(0, 0, 0);
    /**
     * Defaults to 1, a plain color background.
     */
    private int bgType = 1;
    /**
     * Defaults to opaque white; replaced only by a valid eight-digit "bg_color".
     */
    private int bgColor = Color.argb(255, 255, 255, 255);
    private String bgImgUrl = "";
    private Bitmap bgBitmap = null;
    /**
     * Tiled drawable built by the UI handler from bgBitmap; once set, it is used instead of
     * bgBitmap.
     */
    private BitmapDrawable bgDrawable = null;
    private View.OnClickListener clickListener;
    private Animation animation;
    /**
     * Built once by the UI handler and reused on every later display of this ad.
     */
    private RelativeLayout layout;

    /**
     * The JSON array is read in order, and the result is a raw List of AdItem in that same order.
     * An empty array gives an empty list. A null array throws NullPointerException from the loop
     * condition, which is outside the try. An element that is not a JSON object makes
     * getJSONObject throw; that element is logged and skipped, and parsing continues with the next
     * one.
     */
    public static List parseList(JSONArray jsonArray) {
        List list = new LinkedList();

        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                AdItem item = new AdItem();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Each key has its own try block, so a missing or mistyped key leaves that field's
                // default and the rest of the item is still read.
                try {
                    item.adId = jsonObject.getInt("id");
                } catch (Exception e) {
                }
                try {
                    item.adType = jsonObject.getInt("type");
                } catch (Exception e) {
                }
                try {
                    item.weight = jsonObject.getInt("weight");
                } catch (Exception e) {
                }

                // The cap is applied after parsing; for example, a weight of 250 is stored as 100,
                // while 100 and below are kept as they are.
                if (item.weight > 100)
                    item.weight = 100;

                try {
                    item.appName = jsonObject.getString("app_name");
                } catch (Exception e) {
                }
                try {
                    item.imgUrl = jsonObject.getString("img_url");
                } catch (Exception e) {
                }
                try {
                    item.iconUrl = jsonObject.getString("icon_url");
                } catch (Exception e) {
                }
                try {
                    item.iconWord = jsonObject.getString("icon_word");
                } catch (Exception e) {
                }
                try {
                    item.logo1Url = jsonObject.getString("logo1_url");
                } catch (Exception e) {
                }
                try {
                    item.logoWord = jsonObject.getString("logo_word");
                } catch (Exception e) {
                }
                try {
                    item.logo2Url = jsonObject.getString("logo2_url");
                } catch (Exception e) {
                }
                try {
                    // Expects exactly six hex digits RRGGBB without a prefix; for example,
                    // "FF8000" gives rgb(255,128,0). Other lengths are ignored, and a non-hex
                    // digit throws NumberFormatException before the assignment, so the field keeps
                    // opaque black.
                    String color = jsonObject.getString("font_color");
                    if (StringUtils.isNotEmpty(color) && color.length() == 6) {
                        item.fontColor = Color.rgb(
                                Integer.parseInt(color.substring(0, 2), 16),
                                Integer.parseInt(color.substring(2, 4), 16),
                                Integer.parseInt(color.substring(4, 6), 16));
                    }
                } catch (Exception e) {
                }
                try {
                    item.bgType = jsonObject.getInt("bg_type");
                } catch (Exception e) {
                }
                try {
                    // Expects exactly eight hex digits AARRGGBB; for example, "80FF0000" gives
                    // argb(128,255,0,0), a half-transparent red. Any other length, or a non-hex
                    // digit, keeps opaque white.
                    String color = jsonObject.getString("bg_color");
                    if (StringUtils.isNotEmpty(color) && color.length() == 8) {
                        item.bgColor = Color.argb(Integer
                                        .parseInt(color.substring(0, 2), 16),
                                Integer.parseInt(color.substring(2, 4), 16),
                                Integer.parseInt(color.substring(4, 6), 16),
                                Integer.parseInt(color.substring(6), 16));
                    }
                } catch (Exception e) {
                }
                try {
                    item.bgImgUrl = jsonObject.getString("bg_img_url");
                } catch (Exception e) {
                }
                try {
                    item.toUrl = jsonObject.getString("to_url");
                } catch (Exception e) {
                }
                // The item is added even when every key was missing, in which case it carries only
                // the defaults.
                list.add(item);

            } catch (JSONException e1) {
                // Reached only when the element itself could not be read as an object.
                AppLog.error(AdManager.logTag, e1.getMessage());
            }
        }
        return list;
    }

    /**
     * 获取广告图形动画
     *
     * @return 广告图形动画
     */
    public final Animation getAnimation() {
        return animation;
    }

    /**
     * 设置广告背景图形
     *
     * @param bgBitmap 广告背景图形
     */
    public final void setBgBitmap(Bitmap bgBitmap) {
        // The UI handler prefers a cached bgDrawable, so a new bitmap set after the drawable
        // exists is not shown unless bgDrawable is also cleared.
        this.bgBitmap = bgBitmap;
    }

    /**
     * 设置广告背景drawable
     *
     * @param bgDrawable 广告背景drawable
     */
    public final void setBgDrawable(BitmapDrawable bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    /**
     * 自定义广告点击事件
     *
     * @param clickListener 自定义广告点击事件
     */
    public final void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置广告动画
     *
     * @param animation 广告动画
     */
    public final void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * 设置广告布局
     *
     * @param layout 广告布局
     */
    public final void setLayout(RelativeLayout layout) {
        // While a layout is set, the UI handler skips building one; setting null makes the next
        // display rebuild it from the current bitmaps.
        this.layout = layout;
    }

    /**
     * 获取广告背景颜色
     *
     * @return 广告背景颜色
     */
    public final int getBgColor() {
        return bgColor;
    }

    /**
     * 设置图标图形
     *
     * @param iconBitmap 图标图形
     */
    public final void setIconBitmap(Bitmap iconBitmap) {
        // This must be set before the ad's first display, because the layout built then is cached
        // and reused.
        this.iconBitmap = iconBitmap;
    }

    /**
     * 获取广告背景图形
     *
     * @return 广告背景图形
     */
    public final Bitmap getBgBitmap() {
        return bgBitmap;
    }

    /**
     * 设置img图形
     *
     * @param imgBitmap img图形
     */
    public final void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }

    /**
     * 获取广告背景drawable
     *
     * @return 广告背景drawable
     */
    public final BitmapDrawable getBgDrawable() {
        return bgDrawable;
    }

    /**
     * 设置logo1图形
     *
     * @param logo1Bitmap logo1图形
     */
    public final void setLogo1Bitmap(Bitmap logo1Bitmap) {
        this.logo1Bitmap = logo1Bitmap;
    }

    /**
     * 获取广告背景图path
     *
     * @return 广告背景图path
     */
    public final String getBgImgUrl() {
        return bgImgUrl;
    }

    /**
     * 设置logo2图形
     *
     * @param logo2Bitmap logo2图形
     */
    public final void setLogo2Bitmap(Bitmap logo2Bitmap) {
        this.logo2Bitmap = logo2Bitmap;
    }

    /**
     * 获取广告背景类型
     *
     * @return 广告背景类型(1:颜色，2:图形)
     */
    public final int getBgType() {
        // Only 1 and 2 change the banner background; the UI handler ignores other values.
        return bgType;
    }

    /**
     * 获取图标图形
     *
     * @return 图标图形
     */
    public final Bitmap getIconBitmap() {
        return iconBitmap;
    }

    /**
     * 获取广告图标path
     *
     * @return 广告图标path
     */
    public final String getIconUrl() {
        return iconUrl;
    }

    /**
     * 获取广告图标文字
     *
     * @return 广告图标文字
     */
    public final String getIconWord() {
        return iconWord;
    }

    /**
     * 获取广告ID
     *
     * @return 广告ID
     */
    public final int getAdId() {
        return adId;
    }

    /**
     * 获取img图形
     *
     * @return img图形
     */
    public final Bitmap getImgBitmap() {
        return imgBitmap;
    }

    /**
     * 获取广告配图path
     *
     * @return 广告配图path
     */
    public final String getImgUrl() {
        return imgUrl;
    }

    /**
     * 获取logo1 path
     *
     * @return logo1 path
     */
    public final String getLogo1Url() {
        return logo1Url;
    }

    /**
     * 获取logo2 path
     *
     * @return logo2 path
     */
    public final String getLogo2Url() {
        return logo2Url;
    }

    /**
     * 获取logo1图形
     *
     * @return logo1图形
     */
    public final Bitmap getLogo1Bitmap() {
        return logo1Bitmap;
    }

    /**
     * 获取logo2图形
     *
     * @return logo2图形
     */
    public final Bitmap getLogo2Bitmap() {
        return logo2Bitmap;
    }

    /**
     * 获取logo文字
     *
     * @return logo文字
     */
    public final String getLogoWord() {
        return logoWord;
    }

    /**
     * 获取自定义广告点击事件
     *
     * @return 自定义广告点击事件
     */
    public final View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    /**
     * 获取广告的布局
     *
     * @return 广告的布局
     */
    public final RelativeLayout getLayout() {
        return layout;
    }

    /**
     * 获取广告跳转地址
     *
     * @return 广告跳转地址
     */
    public final String getToUrl() {
        return toUrl;
    }

    /**
     * 获取广告类型
     *
     * @return 广告类型(1: 配图，2: 图标+文字，3: logo1+文字+logo2)
     */
    public final int getAdType() {
        return adType;
    }

    /**
     * 获取广告权重
     *
     * @return 广告权重
     */
    public final int getWeight() {
        return weight;
    }

    /**
     * 获取应用名
     *
     * @return 应用名
     */
    public final String getAppName() {
        return appName;
    }
}
