/*
 * Finds the path of the running app's own installed package file, caches it in a static field, and
 * offers that file through an ACTION_SEND intent. shareApk first tries two explicit Bluetooth
 * launcher activities in turn. If neither resolves, it falls back to a chooser over any
 * ACTION_SEND handler. hasActivity runs before every startActivity, so an activity is started only
 * when the PackageManager resolves the intent. When the path cannot be found or the file is gone,
 * the call returns without starting anything.
 */
package cn.solratra.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.solratra.base.ServiceProvider;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

import java.io.File;

/**
 * 蓝牙分享
 *
 */
public final class BluetoothShare {

    /**
     * Static, so it is shared by every call in the process; it is set only when getPackageInfo
     * succeeds, so a failed lookup is tried again on the next call.
     */
    private static String apkPath;

    /**
     * 分享apk
     *
     * @param context 上下文
     */
    public static void shareApk(ServiceProvider serviceProvider, Context context) {
        // The provider's PackageManager is preferred; the context's manager stands in when the
        // provider has none, for the path lookup and the match checks below.
        PackageManager pm = serviceProvider.getPackageManager();
        if (pm == null) {
            pm = context.getPackageManager();
        }
        if (apkPath == null) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            } catch (PackageManager.NameNotFoundException e) {
                AppLog.error("ShareLib", e.getMessage());
            }
            if (packageInfo != null) {
                apkPath = packageInfo.applicationInfo.sourceDir;
            }
        }
        if (!StringUtils.isNotEmpty(apkPath)) {
            return;
        }
        File file = new File(apkPath);
        // apkPath is never refreshed once set, so a cached path whose file no longer exists ends
        // the call here rather than being looked up again.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The wildcard type keeps handler matching from being narrowed by a MIME type.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        /** 尝试以博通版本发送 */
        intent.setClassName("com.android.bluetooth", "com.broadcom.bt.app.opp.OppLauncherActivity");
        // With a class name set the intent is explicit, so the query returns a match only when
        // that exact component is installed and exported for this intent.
        if (hasActivity(pm, intent)) {
            context.startActivity(intent);
            return;
        }
        /** 尝试以原生版本发送 */
        intent.setClassName("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
        if (hasActivity(pm, intent)) {
            context.startActivity(intent);
            return;
        }
        /** 以上都不成功之后，到OPEN INTENT去选择吧 */
        intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        if (hasActivity(pm, intent)) {
            context.startActivity(Intent.createChooser(intent, "请选择<蓝牙>发送"));
        }
    }

    /**
     * 判断相应的{@link PackageManager}中是否有符合{@link Intent}的Activity
     *
     * @param pm PackageManager
     * @param intent Intent
     * @return ture，符合；否则不符合
     */
    private static boolean hasActivity(PackageManager pm, Intent intent) {
        if (pm == null) {
            return false;
        }
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the same set an
        // implicit startActivity can reach.
        return pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

}
