/*
 * Builds the share screen. Each share button gets its own listener object, constructed with
 * credentials read from string resources, while Bluetooth and Back are handled here. The activity
 * also stores the Tencent Weibo authorization result in SharedPreferences, serialized and
 * Base64-encoded, and getObjectFromSp() reverses that encoding for readers. The static helpers
 * need no instance: SD-card paths, the first IPv4 address, and objects read from preferences.
 */
package cn.solratra.base.share;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import cn.solratra.base.ServiceProvider;
import cn.solratra.base.util.AppLog;
import cn.solratra.share.BluetoothShare;
import cn.solratra.shares.QQweiboShare;
import cn.solratra.shares.QQweixinShare;
import cn.solratra.shares.QQzoneShare;
import cn.solratra.shares.RenRenShare;
import cn.solratra.shares.SinaShare;

import com.draratro.learn.shape.MainMenuActivity;
import com.draratro.learn.shape.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 分享界面：输入分享内容，选择分享方式
 *
 */
public class MainActivity extends Activity implements View.OnClickListener {

	/** 分享内容输入框，各分享类读取（也在后台线程中） */
	public static EditText shareText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_main);
		// This field is static, so it always points at the input of the most recently created
		// screen. setContentView must come first, or findViewById finds nothing.
		shareText = (EditText) findViewById(R.id.share_text);

		findViewById(R.id.share_qqweibo).setOnClickListener(new QQweiboShare(this, this, getString(R.string.share_qqweibo_app_key),
				getString(R.string.share_qqweibo_app_secret), getString(R.string.share_qqweibo_redirect_uri)));
		findViewById(R.id.share_qqweixin).setOnClickListener(new QQweixinShare(this, getString(R.string.share_qqweixin_app_id)));
		findViewById(R.id.share_qqzone).setOnClickListener(new QQzoneShare(this, this, getString(R.string.share_qqzone_client_id),
				getString(R.string.share_qqzone_app_id), getString(R.string.share_qqzone_scope)));
		findViewById(R.id.share_renren).setOnClickListener(new RenRenShare(this, this, getString(R.string.share_renren_app_id),
				getString(R.string.share_renren_api_key), getString(R.string.share_renren_secret_key)));
		findViewById(R.id.share_sina).setOnClickListener(new SinaShare(this, this, getString(R.string.share_sina_app_key),
				getString(R.string.share_sina_app_secret), getString(R.string.share_sina_redirect_uri)));
		findViewById(R.id.share_bluetooth).setOnClickListener(this);
		findViewById(R.id.share_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.share_bluetooth:
				// The cast holds only while the manifest's Application implements ServiceProvider,
				// as ApplicationAppContext does.
				BluetoothShare.shareApk((ServiceProvider) getApplicationContext(), this);
				break;
			case R.id.share_back:
				// 回到主菜单
				Intent intent = new Intent(this, MainMenuActivity.class);
				// CLEAR_TOP finishes any activities above an existing main menu in the task, and
				// finish() then removes this screen as well.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
		}
	}

	/**
	 * 腾讯微博授权（请求码 1）返回后，保存授权对象
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the Tencent Weibo authorization. A cancelled result or missing data
		// leaves the stored token untouched.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes);
				// A missing oauth extra is written as null, which getObjectFromSp later reads back
				// as its default value.
				out.writeObject(data.getSerializableExtra("oauth"));
				out.close();
				// The save time is stored beside the token, and commit() writes synchronously
				// before returning.
				getSharedPreferences("qqweibo_token", MODE_PRIVATE).edit()
						.putString("qqweibo_token_object", Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
						.putLong("qqweibo_token_time", System.currentTimeMillis()).commit();
			} catch (IOException e) {
				AppLog.error("ShareLib", e.getMessage());
			}
		}
	}

	/**
	 * SD卡上文件的绝对路径
	 */
	public static String getSdcardPath(String name) {
		try {
			// The canonical path resolves symbolic links; if that fails, the unresolved absolute
			// path is used. Example: the name a.apk under /sdcard gives /sdcard/a.apk.
			return Environment.getExternalStorageDirectory().getCanonicalPath() + "/" + name;
		} catch (IOException e) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name;
		}
	}

	/**
	 * 本机IP地址，没有网络时为回环地址
	 */
	public static String getLocalIp() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			if (interfaces != null) {
				for (NetworkInterface ni : Collections.list(interfaces)) {
					for (InetAddress address : Collections.list(ni.getInetAddresses())) {
						// Four address bytes means IPv4, so IPv6 addresses are skipped. The first
						// match in enumeration order wins.
						if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
							return address.getHostAddress();
						}
					}
				}
			}
		} catch (SocketException e) {
			AppLog.error("ShareLib", e.getMessage());
		}
		// Reached when there are no interfaces, when only loopback and IPv6 addresses exist, or
		// when enumeration failed.
		return InetAddress.getLoopbackAddress().getHostAddress();
	}

	/**
	 * 读出 SharedPreferences 中以 Base64 保存的对象，没有或读不出时返回默认值
	 */
	public static Object getObjectFromSp(SharedPreferences sp, String key, Object defaultValue) {
		String value = sp.getString(key, null);
		if (value == null) {
			return defaultValue;
		}
		// Any failure, such as bad Base64, a missing class or corrupt data, yields defaultValue
		// rather than an exception.
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
			Object object = in.readObject();
			in.close();
			return object != null ? object : defaultValue;
		} catch (Exception e) {
			AppLog.error("ShareLib", e.getMessage());
			return defaultValue;
		}
	}
}
