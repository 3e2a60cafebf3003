/*
 * Fills the ScreenConfig singleton and DrawableRegistry's static screen size on a background
 * thread. Version code, version name and APK path come from the app's PackageInfo. Pixel width and
 * height come from the default display of the FlashActivity's window manager. Code that reads
 * these values before run() completes sees whatever they held before.
 */
package com.draratro.learn.shape;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Display;

import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.ScreenConfig;

final class FlashInitThread extends Thread{
	
	private FlashActivity flashActivity;
	private Context appContext;
	public FlashInitThread(FlashActivity flashActivity,Context appContext){
		super();
		this.flashActivity=flashActivity;
		this.appContext=appContext;
	}
	@Override
	public final void run() {
		
		
		PackageManager pm = appContext.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			// If the package lookup fails, the stack trace is printed and the version fields keep
			// their previous values.
			packageInfo = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		ScreenConfig screenConfig=ScreenConfig.getInstance();
		
		if (packageInfo != null) {
			screenConfig.versionCode = packageInfo.versionCode;
			screenConfig.versionName = packageInfo.versionName;
			screenConfig.apkPath = packageInfo.applicationInfo.sourceDir;

		}
		
		screenConfig.displayMetrics = new DisplayMetrics();

		flashActivity.getWindowManager().getDefaultDisplay().getMetrics(screenConfig.displayMetrics);
		screenConfig.setWidthPixels(screenConfig.displayMetrics.widthPixels) ;
		screenConfig.setHeightPixels(screenConfig.displayMetrics.heightPixels) ;
		// Width and height are read again from the same default display and stored separately in
		// DrawableRegistry's static fields.
		Display display = flashActivity.getWindowManager().getDefaultDisplay();
		DrawableRegistry.screenWidth = display.getWidth();
		DrawableRegistry.screenHeight = display.getHeight();
		
	}
	
}
