/*
 * Caches decoded images by name in static maps. getDrawable decrypts an asset through
 * SecurityService into a BitmapDrawable and keeps it in drawableCache. getScaledBitmap keeps
 * resized copies in bitmapCache under a key the caller chooses. Each getDrawable call records the
 * name in three DrawableRegistry name collections, which the out-of-memory path uses when
 * recycling. recycleDrawable and recycleGameBitmaps free entries, so a later lookup decodes or
 * scales again.
 */
package com.draratro.learn.shape.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.solratra.base.util.AppLog;
import cn.solratra.security.SecurityService;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class DrawableCache {

	/**
	 * Keyed by asset name; values are cast to BitmapDrawable wherever they are read.
	 */
	private static ConcurrentHashMap drawableCache=new ConcurrentHashMap();
	
	private static HashMap bitmapKeys=new HashMap();
	
	/**
	 * Keyed by scaledName or by the fixed names in recycleGameBitmaps; values are Bitmap.
	 */
	private static HashMap bitmapCache = new HashMap();
	
	/**
	 * Returns the bitmap cached under scaledName or builds it; null when there is nothing to build
	 * it from. The flip path scales the bitmap cached under bmpName without its extension, e.g.
	 * "cat.png" becomes "cat". The source bitmap is then recycled, so the next
	 * getDrawable(bmpName) decodes it again.
	 */
	public static Bitmap getScaledBitmap(String bmpName,String scaledName,int width,int height,boolean isFlip) {
		Bitmap bitmap=(Bitmap)bitmapCache.get(scaledName);
		if(bitmap==null)
		{
			Drawable drawable = getDrawable(bmpName);
			// A missing asset, or one that ran out of memory, gives no drawable and so no bitmap.
			if(drawable == null)return null;
			Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
			if(bmp!=null){
				AppLog.debug("Drable", "bitmapName-----不存在    去获取");
				if(isFlip){
					int pointPos = bmpName.lastIndexOf(".");
					String key=null;
					if(pointPos >= 0)key = bmpName.substring(0,pointPos);
					Bitmap srcBitmap = (Bitmap)bitmapCache.get(key);
					bitmap=ActivityHelper.scaleBitmap(srcBitmap, width, height, isFlip);
				}else	
				bitmap=ActivityHelper.scaleBitmap(bmp, width, height, isFlip);
				// The copy is stored under scaledName alone, so a later call with the same
				// scaledName returns it whatever width, height or flip it asks for.
				bitmapCache.put(scaledName,bitmap);
			}
			bmp.recycle();
			System.gc();
		}
		return bitmap;
	}
	
	
	public static Drawable getDrawable(String name){
		Drawable drawable=(Drawable)drawableCache.get(name);
		// Names are recorded before the cache lookup, so cache hits are recorded as well as fresh
		// decodes.
		DrawableRegistry.recycleNames.add(name);
		DrawableRegistry.pendingNames.add(name);
		DrawableRegistry.unusedNames.add(name);
		//异常内存溢出处理
		
		if(drawable==null){
			try{
				SecurityService securityService =SecurityService.getInstance();
				// The decryptor is set to the XOR-head type before each decode.
				securityService.initFileDecrypt(SecurityService.ENCRYPT_TYPE_XORHEAD);
				Bitmap bitmap = securityService.getDecryptedBitmap(name);
				// A null bitmap returns null and caches nothing, so the next call tries to decode
				// again.
				if(bitmap == null)return drawable;
				drawable = new BitmapDrawable(bitmap); 
				
				drawableCache.put(name, drawable);
				
				
					
			}catch(OutOfMemoryError e){
				AppLog.error("Drawbles", "------------->内存溢出");
				// On out-of-memory, the pendingNames entries are taken out of recycleNames while
				// recycleBitmaps runs and then put back. drawable stays null and is returned.
				DrawableRegistry.recycleNames.removeAll(DrawableRegistry.pendingNames);
				DrawableRegistry.recycleBitmaps();
				DrawableRegistry.recycleNames.addAll(DrawableRegistry.pendingNames);
					
			}
				
			
		}else if(((BitmapDrawable)drawable).getBitmap().isRecycled()){
			AppLog.debug("getBMP", name+"  isRecycled ");
			try{
				SecurityService securityService =SecurityService.getInstance();
				securityService.initFileDecrypt(SecurityService.ENCRYPT_TYPE_XORHEAD);
				Bitmap bitmap = securityService.getDecryptedBitmap(name);
				
				// If decoding yields null, the cached drawable with its recycled bitmap is
				// returned unchanged.
				if(bitmap == null)return drawable;
				drawable = new BitmapDrawable(bitmap); 
				drawableCache.put(name, drawable);
				
			}catch(OutOfMemoryError e){
				AppLog.error("Drawbles", "------------->内存溢出");
				DrawableRegistry.recycleNames.removeAll(DrawableRegistry.pendingNames);
				DrawableRegistry.recycleBitmaps();
				DrawableRegistry.recycleNames.addAll(DrawableRegistry.pendingNames); 
			}
		}
		
		return drawable;
	}
	
	public static void recycleGameBitmaps(){
		// Only these ten fixed keys are freed; other entries in bitmapCache stay.
		String[] names = {"animalgo_1","animalgo_2","animalgo_3","animalgo_4","animalgo_1_back","animalgo_2_back","animalgo_3_back","animalgo_4_back","aniaml_wink_1","aniaml_wink_2"};
		for(int i = 0; i < names.length; i++){
			Bitmap bitmap = (Bitmap)bitmapCache.get(names[i]);
			if(bitmap != null){
				bitmap.recycle();
				// Removing the key makes the next getScaledBitmap with that name build a new copy.
				bitmapCache.remove(names[i]);
				AppLog.debug("Drawble", "bitmap.isRecycled()----------->"+names[i] +  " = "  + bitmap.isRecycled());
			}
		}
	}
	
	
	public static void logCacheSizes() {
		AppLog.debug("Drable", "drawableAssetsCache.size = " + drawableCache.size());
		AppLog.debug("Drable", "drawableAssetsCache = " + drawableCache);
		
		
	}
	
	public static void recycleDrawable(String name) {
		
		// A null name returns at once; an unknown name still reaches System.gc.
		if(name == null)return ;
		if(name != null){
			Drawable drawable = (Drawable)drawableCache.get(name);
			if(drawable != null){
				BitmapDrawable  bmpDrawable=(BitmapDrawable)drawable;
				if(bmpDrawable!=null){
					Bitmap bmp = bmpDrawable.getBitmap();
					if(bmp != null && ! bmp.isRecycled()) {
						bmp.recycle();
						AppLog.debug("Drable", "bmp.recycle()------>" + bmp.isRecycled());
					}
				}
			    // The entry is removed after its bitmap is recycled, so hasDrawable reports false
			    // and getDrawable decodes again.
			    drawableCache.remove(name);
			}
		}
		System.gc();
	}
	
	
	/**
	 * Checks presence only; an entry whose bitmap was recycled still counts.
	 */
	public static boolean hasDrawable(String name){
		return drawableCache.containsKey(name);
	}

	
}
