/*
 * Builds a pause overlay on a RelativeLayout from image views sized as fractions of the screen
 * size held in DrawableRegistry. A small suspend button stays visible. A full-screen frame with
 * music, repeat, menu and close buttons starts hidden until OverlayClickListener shows it. Button
 * actions go to the given Playback, and musicOn and isOpen are static, so they carry over to
 * overlays built later. Two static helpers build frame animations from cached drawables and start
 * or restart them on an ImageView.
 */
package com.draratro.learn.shape.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solratra.base.util.AppLog;
import com.draratro.learn.shape.R;
import com.draratro.learn.shape.anim.FrameAnimation;
import com.draratro.learn.shape.callback.Callback;
import com.draratro.learn.shape.callback.ImageListener;
import com.draratro.learn.shape.callback.Playback;

public final class SuspendOverlay {

	private ImageView suspendButton;
	/**
	 * Read when the overlay is built, so DrawableRegistry's screen size must be set by then; at 0
	 * every button gets size and margins of 0.
	 */
	private int width=DrawableRegistry.screenWidth;
	private int height=DrawableRegistry.screenHeight;
	private Context context;
	RelativeLayout layout;
	
	ImageView repeatButton;
	ImageView menuButton;
	
	/**
	 * Field initialisers pass this before the constructor body runs; the listeners use the other
	 * fields only later, on click.
	 */
	private View.OnClickListener clickListener =new OverlayClickListener(this);
	
	Playback playback;
	ImageView suspendFrame;
	

	ImageView musicButton;
	ImageView closeButton;
	Callback closeCallback=new OverlayCloseListener(this);
	/**
	 * Static, so the on or off image of the music button carries from one overlay to the next.
	 */
	static boolean musicOn=true;
	/**
	 * Decides whether the menu button is shown when the panel opens.
	 */
	public static boolean isOpen=false;
	
	
	
	/**
	 * The view is added to layout before returning, so views created later are drawn above it; a
	 * width or height of -1 is MATCH_PARENT.
	 */
	public static ImageView createImageView(int width ,int height,int marginLeft,int marginTop,String imageName,int id,Context context,RelativeLayout layout){
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
	    params.setMargins(marginLeft, marginTop, 0, 0);
	    ImageView imageView=new ImageView(context);
	    imageView.setBackgroundDrawable(DrawableCache.getDrawable(imageName));
	    imageView.setId(id);
	    imageView.setLayoutParams(params); 
	    layout.addView(imageView);
	    return imageView;
	}
	
	public SuspendOverlay(Context context,RelativeLayout layout,Playback playback){
		this.context=context;
		this.layout=layout;
		this.playback=playback;
		
	    // The frame is added first so the buttons created after it are drawn over it.
	    suspendFrame=createImageView(-1, -1,0, 0, "suspend_frame.png", R.imageview.suspend_frame, context, layout);
		suspendFrame.setVisibility(View.GONE);
		
		
		// On an 800x480 screen, buttons are 150x144 with top margin 107 (107.52 truncated). Repeat
		// sits at x 77, music at 302 and menu at 493.
		double buttonWidth=0.1875*width;
		double buttonHeight=0.3*height;
		double buttonMarginY=0.224*height;
		double buttonMarginX=0.37750*width;
		
		
		
		double repeatMarginX=0.096250*width;
		double menuMarginX=0.616250*width;
		
		repeatButton=createImageView((int)buttonWidth, (int)buttonHeight,(int) repeatMarginX, (int)buttonMarginY, "repeat.png", R.imageview.repeat, context, layout);
		repeatButton.setVisibility(View.GONE);
		menuButton=createImageView((int)buttonWidth, (int)buttonHeight,(int)menuMarginX, (int)buttonMarginY, "menu_4.png", R.imageview.menu, context, layout);
		menuButton.setVisibility(View.GONE);
		
		repeatButton.setOnClickListener(clickListener);
		menuButton.setOnClickListener(clickListener);
		
		double closeMarginY=0.06*height;
		// At 800x480 the close button is 65x62 at x 690, y 28 (28.8 truncated).
		double closeMarginX=0.8625*width;

		double closeButtonWidth=0.08125*width;
		double closeButtonHeight=0.13*height;
		

		double suspendWidth=0.0875*width;
		double suspendHeight=0.14*height;
		// At 800x480 the suspend button is 70x67 at x 8, y 1.
		double suspendMarginX=0.01*width;
		double suspendMarginY=0.004*height;
		suspendButton=createImageView((int)suspendWidth, (int)suspendHeight,(int) suspendMarginX, (int)suspendMarginY, "suspend.png", R.imageview.suspend, context, layout);

		if(musicOn){
			musicButton=createImageView((int)buttonWidth, (int)buttonHeight,(int) buttonMarginX, (int) buttonMarginY, "music_on.png", R.imageview.front, context, layout);
		}else{
			musicButton=createImageView((int)buttonWidth, (int)buttonHeight,(int) buttonMarginX, (int) buttonMarginY, "music_off.png", R.imageview.front, context, layout);	
		}
		musicButton.setVisibility(View.GONE);
		
		closeButton=createImageView((int)closeButtonWidth, (int)closeButtonHeight,(int) closeMarginX, (int)closeMarginY, "close.png", R.imageview.close, context, layout);	
		closeButton.setVisibility(View.GONE);
		


		suspendButton.setOnClickListener(clickListener);
		musicButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);

		// Only the suspend button ends up visible; every other view was set to GONE as it was
		// made.
		suspendButton.setVisibility(View.VISIBLE);	
		AppLog.debug("TAG", "suspend----->"+suspendButton.isShown());
	}

	public static FrameAnimation createAnimation(String[] imageNames,ImageListener listener,ImageView imageView,int duration) {
		FrameAnimation animation=new FrameAnimation();
		animation.setImageListener(listener);
		animation.setImageView(imageView);
		// Names whose drawable cannot be loaded are skipped, so the animation may have fewer
		// frames than names, or none.
		for(int index=0;index<imageNames.length;index++){
			
			Drawable drawable = DrawableCache.getDrawable(imageNames[index]); 
			if(drawable!=null){
				animation.addFrame(drawable,duration);
			}
		}
		return animation;
	}
	
	public static void playAnimation(FrameAnimation animation,ImageView imageView) {
		
		if(animation!=null){
			// A running animation is stopped before start so it plays from its first frame.
			imageView.setBackgroundDrawable(animation);
			if(animation.isRunning())
				animation.stop();
			animation.start();
		}
	}
	
}
