/*
 * Handles touches in the first cookie game. The horizontal and vertical empty frames swap which of
 * two view sets shows the filled shapes. Each shape view, in either set, plays its shape's sound.
 * The center cookie plays the current type's name sound and marks the round solved. The two arrays
 * follow slotFilled's slot order, so index i refers to the same shape in all three.
 */
package com.draratro.learn.shape;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.util.SoundPlayer;

final class CookieTouchListener
        implements View.OnTouchListener {

    private Cookie_A_Activity activity;

    CookieTouchListener(Cookie_A_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ImageView allCookies[] = {this.activity.roundCookieImage, this.activity.squareCookieImage, this.activity.triangleCookieImage,
                                  this.activity.rectangleCookieImage};
        ImageView allCookieImages[] = {this.activity.emptyRoundImage, this.activity.emptySquareImage, this.activity.emptyTriangleImage,
                                       this.activity.emptyRectangleImage};
        // Each case runs once a touch, on its down; the move and up that follow are only consumed.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        switch (v.getId()) {
            case R.imageview.cookie_empty_horizontal:
                AppLog.debug(Cookie_A_Activity.TAG, "空框---------》");

                // isShown also needs every ancestor to be visible, so the swap runs only while the
                // horizontal frame is really on screen.
                if (this.activity.emptyHorizontalImage.isShown()) {
                    this.activity.emptyHorizontalImage.setVisibility(View.GONE);
                    this.activity.emptyVerticalImage.setVisibility(View.VISIBLE);

                    // Filled slots become visible in allCookies, while every allCookieImages view
                    // is hidden whether filled or not. After the swap, only the allCookies set can
                    // show. With slotFilled {true, true, false, false}, the round and square
                    // cookies appear and nothing else.
                    for (int i = 0; i < this.activity.slotFilled.length; i++) {
                        if (this.activity.slotFilled[i]) {
                            allCookies[i].setVisibility(View.VISIBLE);
                        }

                        allCookieImages[i].setVisibility(View.GONE);
                        AppLog.debug(Cookie_A_Activity.TAG, "w ------->" + allCookies[i].getWidth());
                        AppLog.debug(Cookie_A_Activity.TAG, "h ------->" + allCookies[i].getHeight());
                    }
                }
                break;
            case R.imageview.cookie_empty_vertical:

                // The reverse swap is skipped while pending is true. Otherwise filled slots show
                // in allCookieImages and all four allCookies views are hidden. With the same
                // {true, true, false, false}, only the round and square empty-frame images appear.
                if (!this.activity.pending) {
                    this.activity.emptyVerticalImage.setVisibility(View.GONE);
                    this.activity.emptyHorizontalImage.setVisibility(View.VISIBLE);

                    for (int i = 0; i < this.activity.slotFilled.length; i++) {
                        AppLog.debug(Cookie_A_Activity.TAG, "右边小框---------》" + this.activity.slotFilled[i]);

                        if (this.activity.slotFilled[i]) {
                            allCookieImages[i].setVisibility(View.VISIBLE);
                        }

                        allCookies[i].setVisibility(View.GONE);
                    }
                    AppLog.debug(Cookie_A_Activity.TAG, "右边小框---------》");
                }
                break;
            // Each shape uses one sound resource in both sets: round_cookie and cookie_empty_round
            // both play R.raw.yuanxing, and likewise for the other three.
            case R.imageview.round_cookie:
                Cookie_A_Activity.playSound(R.raw.yuanxing);
                AppLog.debug(Cookie_A_Activity.TAG, "右边圆形");
                break;
            case R.imageview.rectangle_cookie:
                Cookie_A_Activity.playSound(R.raw.changfangxing);
                break;
            case R.imageview.square_cookie:
                Cookie_A_Activity.playSound(R.raw.zhengfangxing);
                break;
            case R.imageview.triangle_cookie:
                Cookie_A_Activity.playSound(R.raw.sanjiaoxing);
                break;
            case R.imageview.center_cookie:
                SoundPlayer.getInstance().stopPlayer();
                // The name sound comes from cookieType, which CookieActionListener set when it
                // chose the slot (or repeat reset to round). firstSoundEndListener is passed along
                // with it.
                SoundPlayer.getInstance().playWithListener(activity.cookieType.getCookie().getNameSoundRes(), activity.firstSoundEndListener);
                this.activity.setSolved();
                // hintAnimation is stopped without a null check, so a tap on the center cookie
                // needs it to have been created first.
                this.activity.hintAnimation.stop();
                this.activity.promptHandImage.setVisibility(View.GONE);
                break;
            case R.imageview.cookie_empty_round:
                Cookie_A_Activity.playSound(R.raw.yuanxing);
                AppLog.debug(Cookie_A_Activity.TAG, "空框圆形");
                break;
            case R.imageview.cookie_empty_square:
                Cookie_A_Activity.playSound(R.raw.zhengfangxing);
                break;
            case R.imageview.cookie_empty_triangle:
                Cookie_A_Activity.playSound(R.raw.sanjiaoxing);
                break;
            case R.imageview.cookie_empty_rectangle:
                Cookie_A_Activity.playSound(R.raw.changfangxing);
                break;
            default:
                break;
        }
        return true;
    }

}
