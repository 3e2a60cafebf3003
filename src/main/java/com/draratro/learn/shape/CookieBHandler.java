/*
 * Handles UI-thread messages for Cookie_B_Activity by message code. Code 103 builds the animations
 * if roundWinkAnimation is still null and then starts the game. Code 102 carries a drop position
 * in its Bundle and the dropped ImageView in obj. Code 104 leaves for the main menu, and 1000
 * shows the menu and repeat buttons. The handler reads the activity's fields and calls its static
 * helpers directly, so it must be built with the activity it serves.
 */
package com.draratro.learn.shape;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import cn.solratra.base.util.AppLog;

final class CookieBHandler extends Handler{
	private Cookie_B_Activity activity;
	CookieBHandler(Cookie_B_Activity activity){
		this.activity=activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		
				switch (msg.what) {
				// Animations are built once; later 103 messages reuse them and only restart the
				// game.
				case 103:
					if(activity.roundWinkAnimation == null)
					 Cookie_B_Activity.initAnimations(activity);
					Cookie_B_Activity.startGame(activity);
					break;
										
				case 102:
					Bundle bundle = msg.getData();
					bundle.getInt("VID", activity.roundCookie.getId());
					// Missing X or Y keys default to 0, so the drop is checked at that coordinate.
					int x = bundle.getInt("X", 0);
					int y = bundle.getInt("Y", 0);
					ImageView imageView = (ImageView) msg.obj;
					AppLog.debug("Cookie_B_Activity", "------------>imageView =" + (imageView == null));
					if (imageView != null) {
						Cookie_B_Activity.checkDrop(activity, x, y, imageView);
						// Setting the view's own layout params again asks it to lay itself out
						// anew after checkDrop.
						LayoutParams params=imageView.getLayoutParams();
						imageView.setLayoutParams(params);
					}		
					break;
					
				case 104:
					// Navigation happens only while leaving is false; otherwise the
					// message is dropped.
					if(!activity.leaving){
					// Animations are stopped and the activity marked as leaving before the menu
					// activity is started.
					Cookie_B_Activity.stopAllAnimations(activity);
					Cookie_B_Activity.markLeaving(activity);
					Intent intent=new Intent(activity,MainMenuActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP reuses a MainMenuActivity already in the task and
					// removes the activities above it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
					activity.finish();
					}
					break;
					
				case 1000:
					activity.menuButton.setVisibility(View.VISIBLE);
					activity.repeatButton.setVisibility(View.VISIBLE);
					break;
				
				}
	}
}
