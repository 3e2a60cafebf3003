/*
 * Shows a full-screen scene where an animal image cycles through four frames that alternate two
 * pictures, with a hand image added but hidden. onCreate builds the views and the frame animation.
 * Each onResume posts message 0 to delayHandler after 300 ms, and onPause stops the SoundPlayer.
 * Package-level methods set or clear the exitEnabled and animationDone flags and stop the
 * animations and sound. onKeyDown reads exitEnabled to decide whether a back press is consumed.
 */
package com.draratro.learn.shape;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.solratra.base.util.AppLog;

import com.stats.agent.StatsAgent;
import com.draratro.learn.shape.anim.FrameAnimation;
import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

/**
 * 喂饼干成功界面
 */
public class Cookie_C_sucess_Activity extends Activity {
	
	/**
	 * theater
	 */
	private RelativeLayout theaterLayout;
	
	/**
	 * 动物图片
	 */
	ImageView animalImage;
	
	/**
	 * 逐帧动画
	 */
	FrameAnimation frameAnimation;
	
	/**
	 * 延时处理
	 */
	CookieCSuccessHandler delayHandler;
	
	/**
	 * 逐帧动画
	 */
	FrameAnimation secondAnimation;
	
	/**
	 * 小手
	 */
	ImageView handImage;
	
	/**
	 * 为 true 时 onKeyDown 消费返回键
	 */
	boolean exitEnabled = false;
	
	/**
	 * 完成标记
	 */
	boolean animationDone = false;
	
	/**
	 * 声音播放完成监听
	 */
	MediaPlayer.OnCompletionListener completionListener = new SuccessSoundCompletionListener(this);
	
	/**
	 * 常量 0
	 */
	private final int zeroValue = 0;

	/**
	 * 常量 1
	 */
	private final int oneValue = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        //内容全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置显示内容
		setContentView(R.layout.main_menu);
		
		//theater
		theaterLayout = (RelativeLayout)findViewById(R.id.menu_theater);
		// The background uses the same picture as the animal's first frame. The animal view added
		// next fills theaterLayout in both directions.
		theaterLayout.setBackgroundDrawable(DrawableCache.getDrawable("c_givecookie1.png"));
		
		//实例化消息处理类
		delayHandler = new CookieCSuccessHandler(this);
		//动物
		animalImage = SuspendOverlay.createImageView(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0, 0, "c_givecookie1.png", R.imageview.animal, this, theaterLayout);
		
		// The frames run picture 1, 2, 1, 2, each with a duration of 300, so only two distinct
		// names occur, and onDestroy recycles exactly those two.
		String imageStr [] = {"c_givecookie1.png","c_givecookie2.png","c_givecookie1.png","c_givecookie2.png"};
		frameAnimation = new FrameAnimation();
		for(int i=0; i < imageStr.length; i++){
			//添加帧
			frameAnimation.addFrame(DrawableCache.getDrawable(imageStr[i]),300);
		}
		//播放目标
		frameAnimation.setImageView(animalImage);
		
		//小手
		handImage = SuspendOverlay.createImageView(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0, 0, "sucess_hand1.png", R.imageview.map_back, this, theaterLayout);
		// Nothing in this class sets the hand back to visible.
		handImage.setVisibility(View.GONE);
	}
	
	
	/**
	 * 感谢声开始后返回键不再起作用，界面自行离开
	 */
	void blockBackKey() {
		exitEnabled = true;
	}

	/**
	 * 声音播放完毕：送饼干结束，动物的逐帧动画停止
	 */
	void onSoundCompleted() {
		animationDone = true;
		frameAnimation.stop();
	}

	/**
	 * 恢复初始状态
	 */
	void resetState() {
		animationDone = false;
		exitEnabled = false;
	}

	/**
	 * 离开前停止两个动画和声音
	 */
	void stopAnimationsAndSound() {
		frameAnimation.stop();
		// secondAnimation starts null and this class never assigns it, so the check avoids a
		// NullPointerException; frameAnimation needs no check because onCreate always sets it.
		if (secondAnimation != null) {
			secondAnimation.stop();
		}
		SoundPlayer.getInstance().stopPlayer();
	}

	/**
	 * 销毁对象
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		AppLog.debug("Cookie_C_sucess_Activity", "------->onDestroy ");
		
		//逐帧动画
		String drawables [] = {"c_givecookie1.png","c_givecookie2.png"};
		for (int i=0; i< drawables.length; i++){
			//销毁
			DrawableCache.recycleDrawable(drawables[i]);
		}
	}
	
	/**
	 * 是否允许退出.
	 * 此界面退出不允许直接返回菜单
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only for KEYCODE_BACK while exitEnabled is true. Every other case returns
		// false, and super.onKeyDown is never called.
		return keyCode == KeyEvent.KEYCODE_BACK && exitEnabled;
	}
	
	/**
	 * 暂停
	 */
	@Override
	protected void onPause() {
		super.onPause();
		//挂起
		StatsAgent.onPause(this);
		//停止播放声音
		SoundPlayer.getInstance().stopPlayer();
	}

	
	/**
	 * 恢复时延时发送消息
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//激活
		StatsAgent.onResume(this);
		
		// The message's what is zeroValue, which is 0. Each onResume queues one more, so resuming
		// twice within 300 ms leaves two messages pending.
		delayHandler.sendEmptyMessageDelayed(zeroValue, 300);
	}
}
