/*
 * Drives the box-opening screen from messages. Message 0 records the pressed key. Message 113
 * plays the animal's wink. Message 1 stops sound and restores the selected key's layout. Message
 * 100 fixes the selected key in place and shows the next hand picture. Message 114 moves on to the
 * success screen. tick is the shared counter: the fourth 100 message schedules 114 one second
 * later.
 */
package com.draratro.learn.shape;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

final class OpenBoxHandler
        extends Handler {

    private OpenBox_Activity activity;

    OpenBoxHandler(OpenBox_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        AppLog.debug("OpenBox_Activity", "msg.what=" + msg.what);

        switch (msg.what) {
            case 0:// ACTION_DOWN
                // getData creates an empty Bundle when none was attached, so a bare 0 message
                // falls back to roundKeyView's id and selects the round key.
                int key = msg.getData().getInt("VID", this.activity.roundKeyView.getId());
                // selectKey may yield null, which cases 1 and 100 check before touching
                // selectedView.
                this.activity.selectedView = OpenBox_Activity.selectKey(this.activity, key);
                AppLog.debug("OpenBox_Activity", "ACTION_DOWN=0");
                AppLog.debug("OpenBox_Activity", "VID=" + key + "cureentview=" + this.activity.selectedView);
                break;
            case 101:// ACTION_MOVE_OUT
                // 101 is only logged and changes no state.
                AppLog.debug("OpenBox_Activity", "ACTION_MOVE_OUT=101");
                break;
            case 113:
                SuspendOverlay.playAnimation(this.activity.winkAnimation, this.activity.animalView);
                break;
            case 1:
                SoundPlayer.getInstance().stopPlayer();
                AppLog.debug("OpenBox_Activity", "RIGHT=" + false);
                if (this.activity.selectedView != null) {
                    // The key goes back to the layout held in currentParams, undoing any move.
                    this.activity.selectedView.setLayoutParams(this.activity.currentParams);
                }
                AppLog.debug("OpenBox_Activity", "(cureentview == null)=" + (this.activity.selectedView == null));
                break;
            case 100:
                if (this.activity.selectedView != null) {
                    // Clearing the touch listener stops a placed key from reacting to further
                    // touches.
                    this.activity.selectedView.setOnTouchListener(null);
                    // Size and position are cast to int, which truncates: a keyX of 120.7 gives a
                    // left margin of 120.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) this.activity.keyWidth, (int) this.activity.keyHeight);
                    params.setMargins((int) this.activity.keyX, (int) this.activity.keyY, 0, 0);
                    this.activity.selectedView.setLayoutParams(params);
                }
                SoundPlayer.getInstance().playLooping(R.raw.turn_key, false);
                this.activity.handView.setVisibility(View.VISIBLE);
                // tick is read before it increments, so the fourth code 100 uses index 3. A fifth
                // needs hand_drawables to hold more than four names.
                this.activity.handView.setBackgroundDrawable(DrawableCache.getDrawable(this.activity.hand_drawables[this.activity.tick]));
                this.activity.tick++;
                if (this.activity.tick >= 4) {
                    // After the fourth step, 114 follows 1000 ms later, so the last hand picture
                    // stays up for about a second.
                    this.activity.uiHandler.sendEmptyMessageDelayed(114, 1000);
                }
                break;
            case 114:
                // stopAnimations runs before the success screen starts and this one finishes.
                OpenBox_Activity.stopAnimations(this.activity);
                Intent sucessIntent = new Intent(this.activity, OpenBox_sucess_Activity.class);
                sucessIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(sucessIntent);
                // finish() comes after startActivity so the success screen replaces this one.
                this.activity.finish();
                AppLog.debug("OpenBox_Activity", "openBox_activity  finish");
                break;
        }
    }

}
