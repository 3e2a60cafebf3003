/*
 * Handles the main menu's sound, help, ad and share buttons. Sound flips music on or off and swaps
 * the button picture to match. Help and share each open a new screen with FLAG_ACTIVITY_CLEAR_TOP
 * and finish the menu; help also stops the wave animation first. Ad opens the ad screen without
 * finishing the menu.
 */
package com.draratro.learn.shape;

import android.content.Intent;
import android.view.View;

import cn.solratra.base.share.MainActivity;
import com.draratro.learn.shape.util.ActivityHelper;
import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.SoundPlayer;

final class MainMenuClickListener
        implements View.OnClickListener {

    private MainMenuActivity activity;

    MainMenuClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.imageview.souna_key:
                // DrawableRegistry.musicOn always mirrors the screen's new musicOn value.
                this.activity.musicOn = !this.activity.musicOn;
                DrawableRegistry.musicOn = this.activity.musicOn;
                if (this.activity.musicOn) {
                    SoundPlayer.getInstance().playLooping(R.raw.backgroud_music, true);
                    this.activity.soundButton.setBackgroundDrawable(DrawableCache.getDrawable("souna_on.png"));
                }else{
                    // Turning music off stops the player outright; turning it on starts
                    // backgroud_music again from a call to playLooping.
                    SoundPlayer.getInstance().stopPlayer();
                    this.activity.soundButton.setBackgroundDrawable(DrawableCache.getDrawable("souna_off.png"));
                }
                break;
            case R.imageview.help_key:
                MainMenuActivity.stopWaveAnimation(this.activity);
                Intent helpIntent = new Intent(this.activity, Help_Acitivity.class);
                helpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(helpIntent);
                this.activity.finish();
                break;
            case R.imageview.ad_key:

                // When canShowAd returns false, the ad button does nothing.
                if (ActivityHelper.canShowAd(this.activity)) {
                    Intent adIntent = new Intent(this.activity, Ad_Activity.class);
                    adIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.activity.startActivity(adIntent);
                }
                break;
            case R.imageview.share_button:

                // MainActivity is imported from the cn.solratra.base.share package, not one of
                // this package's screens.
                Intent shareIntent = new Intent(this.activity, MainActivity.class);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(shareIntent);
                this.activity.finish();
                break;
        }
    }

}
