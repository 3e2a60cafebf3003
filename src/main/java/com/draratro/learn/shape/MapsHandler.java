/*
 * Runs the map screen's steps from handler messages. Message 0 plays the looping dot animation on
 * the round map and sets SuspendOverlay.isOpen. Message 1 opens the next map unless the hand
 * animation is playing. Message 2 brings the success hand to the front and plays it. Message 1000
 * creates the overlay once. Other codes are ignored.
 */
package com.draratro.learn.shape;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.util.SuspendOverlay;

final class MapsHandler
        extends Handler {

    private Maps_Activity activity;

    MapsHandler(Maps_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            // The dot animation is built only while drawPointAnimation is null and the config name
            // is mapRound.png. Later 0 messages reuse it, and for other maps it stays null and
            // nothing plays.
            case 0:
                //地图动画
                if ((this.activity.drawPointAnimation == null) && "mapRound.png".equals(this.activity.config.getName())) {
                    //地图动画
                    String[] drawfiles = {"draw_point1.png", "draw_point2.png", "draw_point3.png", "draw_point4.png", "draw_point5.png"};
                    //点画动画
                    this.activity.drawPointAnimation = SuspendOverlay.createAnimation(drawfiles, null, this.activity.mapView, 300);
                    // setOneShot(false) makes the frames repeat until the animation is stopped.
                    this.activity.drawPointAnimation.setOneShot(false);
                }
                if (this.activity.drawPointAnimation != null) {
                    SuspendOverlay.playAnimation(this.activity.drawPointAnimation, this.activity.mapView);
                }
                // isOpen is set on every 0 message, whether or not an animation played.
                SuspendOverlay.isOpen = true;
                AppLog.debug("Maps_Activity", "..................................播放手指动画");
                break;
            case 1:
                // While handPlaying is true, a 1 message is dropped rather than retried; nothing
                // here sends it again.
                if (!this.activity.handPlaying) {
                    Maps_Activity.openNextMap(this.activity);
                }
                break;
            case 2:
                //容器布局
                this.activity.theaterLayout.removeView(this.activity.successHand);
                this.activity.theaterLayout.addView(this.activity.successHand);
                //播放对的动画
                String[] rightfiles = {"sucess_hand1.png", "sucess_hand2.png"};
                //手指动画
                this.activity.successAnimation = SuspendOverlay.createAnimation(rightfiles, this.activity.successListener, this.activity.successHand, 300);
                // A fresh success animation with successListener is built on every 2 message,
                // replacing the previous reference.
                this.activity.successAnimation.setOneShot(false);
                this.activity.successHand.setVisibility(View.VISIBLE);
                //播放
                SuspendOverlay.playAnimation(this.activity.successAnimation, this.activity.successHand);
                break;
            case 1000:
                // Only the first 1000 message creates the overlay; later ones find it set and do
                // nothing.
                if (this.activity.overlay == null) {
                    this.activity.overlay = new SuspendOverlay(this.activity, this.activity.theaterLayout, this.activity.playback);
                }
                break;
            default:
                break;
        }
    }

}
