/*
 * Reacts when the success screen's sound finishes: it tells the activity, then on the first
 * completion plays the ye sound. It also builds and shows a looping two-picture hand animation on
 * handImage and posts message 1 to delayHandler three seconds later. A non-null secondAnimation
 * marks that this setup has run. Later completions only call onSoundCompleted and log.
 */
package com.draratro.learn.shape;

import android.media.MediaPlayer;
import android.view.View;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

final class SuccessSoundCompletionListener
        implements MediaPlayer.OnCompletionListener {

    private Cookie_C_sucess_Activity activity;

    SuccessSoundCompletionListener(Cookie_C_sucess_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // onSoundCompleted runs on every completion, before the one-time setup below.
        this.activity.onSoundCompleted();

        if (this.activity.secondAnimation == null) {//播放手指动画 双指动画
            SoundPlayer.getInstance().playLooping(R.raw.ye,false);
            //播放手指动画
            String[] rightfiles = {"sucess_hand1.png", "sucess_hand2.png"};
            this.activity.secondAnimation = SuspendOverlay.createAnimation(rightfiles, null, this.activity.handImage, 300);
            this.activity.secondAnimation.setOneShot(false);
            this.activity.handImage.setVisibility(View.VISIBLE);
            SuspendOverlay.playAnimation(this.activity.secondAnimation, this.activity.handImage);

            //延时入口
            this.activity.delayHandler.sendEmptyMessageDelayed(1, 3000L);
        }
        AppLog.debug("Cookie_C_sucess_Activity", "-------------->播放嘢动画");
    }

}
