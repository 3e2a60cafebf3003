/*
 * Starts one of four games from the main menu. A click acts only while pendingStart is true and
 * backPressed is false. MainMenuActivity.setBackPressed runs first. Each game button then stops
 * the wave animation, starts its screen with FLAG_ACTIVITY_CLEAR_TOP and finishes the menu.
 */
package com.draratro.learn.shape;

import android.content.Intent;
import android.view.View;

final class GameSelectClickListener
        implements View.OnClickListener {

    private MainMenuActivity activity;

    GameSelectClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.pendingStart && !this.activity.backPressed) {
            MainMenuActivity.setBackPressed(this.activity);

            // Ids other than the four game buttons match no case and do nothing more, but
            // setBackPressed has already run for them.
            switch (v.getId()) {
                case R.imageview.game_a:
                    MainMenuActivity.stopWaveAnimation(this.activity);
                    // 启动游戏A
                    Intent intentA = new Intent(this.activity, Cookie_A_Activity.class);
                    // With finish() called right after startActivity, the menu does not stay
                    // behind the game it launched.
                    intentA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.activity.startActivity(intentA);
                    this.activity.finish();
                    break;
                case R.imageview.game_b:
                    MainMenuActivity.stopWaveAnimation(this.activity);
                    // 启动游戏B
                    Intent intentB = new Intent(this.activity, Cookie_B_Activity.class);
                    intentB.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.activity.startActivity(intentB);
                    this.activity.finish();
                    break;
                case R.imageview.game_c:
                    MainMenuActivity.stopWaveAnimation(this.activity);
                    // 启动游戏C
                    Intent intentC = new Intent(this.activity, Cookie_C_Activity.class);
                    intentC.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.activity.startActivity(intentC);
                    this.activity.finish();
                    break;
                case R.imageview.game_d:
                    MainMenuActivity.stopWaveAnimation(this.activity);
                    // 启动游戏D
                     Intent intentD = new Intent(this.activity, Game_D_menuActivity.class);
                     intentD.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     this.activity.startActivity(intentD);
                     this.activity.finish();
                    break;
            }
        }
    }

}
