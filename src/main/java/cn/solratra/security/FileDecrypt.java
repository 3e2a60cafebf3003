/*
 * Turns image files packaged in the app's assets back into Bitmaps by undoing one of two schemes
 * chosen once at construction. One scheme strips a 32-byte prefix; the other XORs the first
 * HANDLE_HEAD_NUM bytes with the low byte of the package name's hash code. The constructor fixes
 * the scheme, the package name and an external-storage folder. getDecryptedBitmap then dispatches
 * to one of two private readers, each of which buffers the whole asset in memory before decoding
 * it. destroy deletes regular files from a per-package subfolder of that folder.
 */
package cn.solratra.security;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.solratra.base.ServiceProvider;
import cn.solratra.base.util.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class FileDecrypt {

	private ServiceProvider appContext;

	private int encryptType = SecurityService.ENCRYPT_TYPE_ADDHEAD;
	private String packageName = "Wap3Security";
	/**
	 * Relative default; the constructor prefixes it with the canonical external-storage root, so
	 * it becomes "<root>/wap3security/".
	 */
	private String path = "/wap3security/";

	FileDecrypt(ServiceProvider appContext, int encryptType) {
		this.appContext = appContext;
		this.encryptType = encryptType;
		this.packageName = appContext.getApplicationContext().getPackageName();
		AppLog.debug("SecurityLib", "packageName = " + this.packageName);
		try {
			this.path = Environment.getExternalStorageDirectory().getCanonicalPath() + this.path;
		} catch (IOException e) {
			// When the storage root cannot be resolved, path keeps its relative default, and only
			// the XOR scheme treats that as fatal.
			if (this.encryptType == SecurityService.ENCRYPT_TYPE_XORHEAD) {
				throw new SecurityLibException("ENCRYPT_TYPE_XORHEAD 解密方式需要用到 SD 卡，但获得 SD 卡相关路径失败", e);
			}
		}
	}

	private Bitmap createBitmapFromAddHeadImageFile(String fileName) {
		AppLog.debug("SecurityLib", "in createBitmapFromAddHeadImageFile");
		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			inputStream = appContext.getApplicationContext().getResources().getAssets().open(fileName);
			byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] byteBuffer = new byte[1024];
			int readSize;
			while (true) {
				if ((readSize = inputStream.read(byteBuffer, 0, 1024)) == -1) {
					break;
				}
				byteArrayOutputStream.write(byteBuffer, 0, readSize);
				byteArrayOutputStream.flush();
			}
			byte[] byteArray = byteArrayOutputStream.toByteArray();
			// Skips the 32 prefix bytes that the tool's ADDHEAD mode writes, so a 1,056-byte asset
			// is decoded from its last 1,024 bytes.
			return BitmapFactory.decodeByteArray(byteArray, 32, byteArray.length - 32);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SecurityLibException("从 assets 中获取流及其对之操作失败", e);
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
			try {
				byteArrayOutputStream.close();
			} catch (Exception e) {
			}
		}
	}

	private Bitmap createBitmapFromXorHeadImageFile(String fileName) {
		AppLog.debug("SecurityLib", "in createBitmapFromXorHeadImageFile");
		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			inputStream = appContext.getApplicationContext().getResources().getAssets().open(fileName);
			byteArrayOutputStream = new ByteArrayOutputStream();
			int singleByte = 0;
			int index = 0;
			while ((singleByte = inputStream.read()) != -1) {
				// write(int) keeps only the low 8 bits, so each head byte is XORed with the low
				// byte of the package name's hash. XORing a second time restores it, so this
				// undoes the tool's XOR step only when the tool's key equals the package name.
				byteArrayOutputStream.write(singleByte ^ this.packageName.hashCode());
				if (++index >= SecurityService.HANDLE_HEAD_NUM) {
					break;
				}
			}
			// Past the first HANDLE_HEAD_NUM bytes the stream continues from where the loop
			// stopped, and the rest is copied unchanged.
			byteArrayOutputStream.flush();
			byte[] byteBuffer = new byte[1024];
			int readSize;
			while (true) {
				if ((readSize = inputStream.read(byteBuffer, 0, 1024)) == -1) {
					break;
				}
				byteArrayOutputStream.write(byteBuffer, 0, readSize);
				byteArrayOutputStream.flush();
			}
			byte[] byteArray = byteArrayOutputStream.toByteArray();
			// No prefix is added in this scheme, so the whole restored array is decoded.
			return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		} catch (Exception e) {
			e.printStackTrace();
			throw new SecurityLibException("从 assets 中获取流及其对之操作失败", e);
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
			try {
				byteArrayOutputStream.close();
			} catch (Exception e) {
			}
		}

	}

	void destroy() {
		// Targets "<root>/wap3security/<packageName>" and removes only its regular files, leaving
		// subfolders and the folder itself in place.
		File rootFile = new File(this.path + this.packageName);
		if (rootFile.exists()) {
			File[] files = rootFile.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					files[i].delete();
				}
			}
		}
	}

	Bitmap getDecryptedBitmap(String fileName) {
		AppLog.debug("SecurityLib", "decrypt " + fileName);

		Bitmap bitmap = null;
		// Any type other than the two constants leaves bitmap null, so callers get null rather
		// than an exception.
		switch (this.encryptType) {
		case SecurityService.ENCRYPT_TYPE_ADDHEAD:
			AppLog.debug("SecurityLib", "use ENCRYPT_TYPE_ADDHEAD type to decrypt file");
			bitmap = createBitmapFromAddHeadImageFile(fileName);
			break;
		case SecurityService.ENCRYPT_TYPE_XORHEAD:
			AppLog.debug("SecurityLib", "use ENCRYPT_TYPE_XORHEAD type to decrypt file");
			bitmap = createBitmapFromXorHeadImageFile(fileName);
			break;
		}
		return bitmap;

	}

}
