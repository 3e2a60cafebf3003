/*
 * Pairs a URI builder with a read-only provider. getUri() puts the file's path into a content URI
 * whose authority is the package name plus .download, and openFile() turns that path back into a
 * file. Only openFile and getType do any work; queries, inserts, deletes and updates are answered
 * with null or 0. Every file served is labelled as an APK.
 */
package cn.solratra.base.download;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import cn.solratra.base.util.AppLog;

/**
 * 下载文件的内容提供者：Android 7 起交给其它应用（安装程序）的 file:// 网址会抛出异常，
 * 下载到外部存储的文件改以本提供者的 content:// 网址只读交出（清单中登记，不导出，按网址授权）
 */
public final class DownloadFileProvider extends ContentProvider {

	/**
	 * 交给安装程序的网址：Android 7 起为 content://包名.download/文件路径（随 Intent 授予读权限），之前为 file:// 网址
	 */
	public static Uri getUri(Context context, File file) {
		if (Build.VERSION.SDK_INT < 24)
			return Uri.fromFile(file);
		return new Uri.Builder().scheme("content").authority(context.getPackageName() + ".download").path(file.getPath()).build();
	}

	@Override
	public final ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The requested mode is ignored and the descriptor is always read-only. A path that fails
		// the check or cannot be resolved ends in FileNotFoundException.
		File file = new File(uri.getPath());
		// Canonical paths resolve .. and links before the prefix test. The trailing separator
		// keeps a sibling such as /storage/emulated/01, and the directory itself, from matching.
		try {
			// 只交出外部存储目录之内的文件
			if (file.getCanonicalPath().startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator))
				return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
		} catch (IOException e) {
			AppLog.error("BaseLib", e.getMessage());
		}
		throw new FileNotFoundException(uri.getPath());
	}

	@Override
	public final String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}

	@Override
	public final boolean onCreate() {
		return true;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
