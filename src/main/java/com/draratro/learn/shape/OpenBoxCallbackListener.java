/*
 * Reacts to frame-animation images in OpenBox_sucess_Activity. When the reported view is boxView,
 * it posts message 104 to uiHandler after 3000 ms. onStart does nothing and other views are
 * ignored.
 */
package com.draratro.learn.shape;

import android.widget.ImageView;

import com.draratro.learn.shape.callback.ImageListener;

final class OpenBoxCallbackListener implements ImageListener{
	private OpenBox_sucess_Activity activity;
	OpenBoxCallbackListener(OpenBox_sucess_Activity activity){
		this.activity=activity;
	}
	@Override
	public final void onStart() {
		
	}
	@Override
	public final void onImage(ImageView view) {
		if(view==activity.boxView){
			activity.uiHandler.sendEmptyMessageDelayed(104, 3000);
		}
	}
	
}
