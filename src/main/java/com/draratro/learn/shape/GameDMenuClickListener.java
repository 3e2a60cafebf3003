/*
 * Routes clicks on the Game_D_menuActivity shape menu. Each accepted click plays the click sound
 * and then acts on the view id. It stops the prompt, opens the chosen shape game or the main menu
 * with FLAG_ACTIVITY_CLEAR_TOP, and finishes the menu activity. Clicks are ignored while
 * enabledFlag is false or exitRequested is true.
 */
package com.draratro.learn.shape;

import android.content.Intent;
import android.view.View;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.util.DrawableRegistry;

final class GameDMenuClickListener implements View.OnClickListener{
	private Game_D_menuActivity activity;
	GameDMenuClickListener(Game_D_menuActivity activity){
		this.activity=activity;
	}
	@Override
	public final void onClick(View v) {
		// Both flags are checked before the sound, so a disabled or exiting menu gives no feedback
		// at all.
		if(activity.enabledFlag&&!activity.exitRequested){
			activity.playClickSound();
			// A view id matching no case only plays the sound.
			switch (v.getId()) {
			case R.imageview.round:
				{
				AppLog.debug("GameD_menuActivity", "---->圆Cookie_D_round_Activity");
				// The prompt is stopped before each navigation, in every branch that leaves the
				// menu.
				activity.stopPrompt();
				Intent intent = new Intent(activity, Cookie_D_round_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
				AppLog.debug("GameD_menuActivity", "---->圆  finish()");
				break;
				}
			case R.imageview.rectangle:
				AppLog.debug("GameD_menuActivity", "---->长 Cookie_D_rectangle_Activity");
				// The rectangle, square and triangle games open only when their DrawableRegistry
				// flag (hasTriangleKey, hasRoundKey, hasSquareKey) is set. Otherwise the click
				// only plays the sound.
				if(DrawableRegistry.hasTriangleKey){
				activity.stopPrompt();
				Intent intent = new Intent(activity, Cookie_D_rectangle_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
				}
				break;
				
			case R.imageview.home:
				{
				activity.stopPrompt();
				Intent intent = new Intent(activity, MainMenuActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
				break;
				}
			case R.imageview.square:
				AppLog.debug("GameD_menuActivity", "---->方 Cookie_D_square_Activity");
				if(DrawableRegistry.hasRoundKey){
				activity.stopPrompt();
				Intent intent = new Intent(activity, Cookie_D_square_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
				}
				break;
			case R.imageview.triangle:
				AppLog.debug("GameD_menuActivity", "---->三 Cookie_D_triangle_Activity");
				if(DrawableRegistry.hasSquareKey){
				activity.stopPrompt();
				Intent intent = new Intent(activity, Cookie_D_triangle_Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
				}
				break;
			}
		}
	}
}
