/*
 * Holds one image's name or URL, its decoded Bitmap and a loaded flag. markLoaded only ever sets
 * the flag, so a holder stays loaded once marked. Nothing in this class assigns imageView, so
 * getImageView returns null.
 */
package cn.solratra.base.download;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片存储类
 *
 */
public final class ImageHolder {
		/**
		 * 位置序号
		 */		
		private int position = 0;
    	/**
    	 * 图片的url地址或文件名
    	 */
    	private String name = "";
    	/**
    	 * 位图数据
    	 */
    	private Bitmap bitmap = null;    	
		private ImageView imageView = null;
    	/**
    	 * 加载标记
    	 */
		private boolean loaded = false;
		
	    public final Bitmap getBitmap() {
			return bitmap;
		}
	
		public final void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

	    public final void setName(String name) {
			this.name = name;
		}

		public final ImageView getImageView() {
			return imageView;
		}	
		
		public final String getName(){
			return name;
		}
			
		public final boolean isLoaded() {
			return loaded;
		}		
		
		public final void markLoaded(){
			this.loaded = true;
		}
    }
