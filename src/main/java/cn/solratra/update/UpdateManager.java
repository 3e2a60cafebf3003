/*
 * Process-wide singleton that asks a server whether a newer version exists and drives the
 * download. init stores the host, the site and channel IDs and the server URL, and resolves the
 * notification layout's resource IDs by name. checkUpdate sends the version query and hands the
 * response to an UpdateHandler. promptUpdate then chooses between doing nothing, an optional
 * dialog, a forced dialog and an immediate download. startDownload starts a DownloadTask and a
 * DownloadMonitor that posts progress to either a notification handler or a dialog handler, which
 * read this object's package-private fields directly. init must run before checkUpdate or
 * startDownload, because host is dereferenced there.
 */
package cn.solratra.update;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.solratra.base.ServiceProvider;
import cn.solratra.base.download.DownloadInfo;
import cn.solratra.base.download.DownloadMonitor;
import cn.solratra.base.download.DownloadTask;
import cn.solratra.base.download.HttpRequest;
import cn.solratra.base.download.RequestWaitThread;
import cn.solratra.base.download.StringFetchTask;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;
import cn.solratra.update.strategy.UpdateStrategy;

import java.io.IOException;

public final class UpdateManager {
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static UpdateManager instance;
    ServiceProvider host;
    /**
     * Sent as "sid" in the query and also used as the notification ID, so every progress update
     * replaces the same notification.
     */
    int siteId = 0;
    private int channelId = 0;
    /**
     * 0 means the server's type is adopted on the next prompt; the values promptUpdate acts on are
     * 0 to 3.
     */
    int updateType = 0;
    private int versionCode = 0;
    private String serverUrl = "";

    /**
     * Resolved by name in init; getIdentifier returns 0 when no resource has that name.
     */
    private int layoutId = 0;
    private int iconId = 0;
    int progressBarId = 0;
    int percentTextId = 0;
    int appNameId = 0;

    /**
     * Replaced by each startDownload call; the monitor posts its messages here.
     */
    private Handler progressHandler;
    private Handler requestHandler;

    /**
     * Called when the flow ends: when a forced update is declined, or when a dialog download
     * finishes or fails.
     */
    UpdateCallback listener;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null)
            instance = new UpdateManager();

        return instance;
    }

    /**
     * Type 1 reports progress in a notification and type 2 in a dialog; any other type leaves
     * progressHandler as it was, but the download still starts.
     */
    @SuppressWarnings("deprecation")
    final void startDownload(Context context, UpdateStrategy strategy, int type) {
        DownloadInfo downloadInfo;
        NotificationManager notificationManager = host.getNotificationManager();

        String sdcardPath = "";
        try {
            // The save directory is the canonical external storage path followed by the strategy's
            // save path; if resolving fails, the error is logged and the download proceeds with
            // the empty path.
            sdcardPath = Environment.getExternalStorageDirectory().getCanonicalPath() + strategy.getSavePath();

        } catch (IOException e) {
            AppLog.error("UpdateLib", e.getMessage());
        }

        downloadInfo = new DownloadInfo(strategy.getDownUrl(), sdcardPath, strategy.getFileName());
        if (type == 1) {
            Notification notification = new Notification(android.R.drawable.stat_sys_download, "正在下载，请稍后...", System.currentTimeMillis());
            // On API 26 and above, the notification is rebuilt through a builder on the
            // "updatelib" channel; creating an existing channel again does not create a second
            // one.
            if (Build.VERSION.SDK_INT >= 26) {// Android 8 起没有渠道的通知不显示
                notificationManager.createNotificationChannel(new NotificationChannel("updatelib", "下载", NotificationManager.IMPORTANCE_LOW));
                notification = new Notification.Builder(context, "updatelib").setSmallIcon(android.R.drawable.stat_sys_download).setTicker("正在下载，请稍后...").build();
            }

            // Both progress views use a maximum of 100*100, matching the hundredths-of-a-percent
            // values the handlers receive.
            notification.contentView = new RemoteViews(context.getPackageName(), layoutId);
            notification.contentView.setProgressBar(progressBarId, 100 * 100, 0, false);// 更新进度
            notification.contentView.setTextViewText(percentTextId, "0%");
            notification.contentView.setTextViewText(appNameId, StringUtils.isNotEmpty(strategy.getAppName()) ? strategy.getAppName() : "下载中...");
            notification.contentView.setImageViewResource(iconId, android.R.drawable.stat_sys_download);// 更新图标
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            // Tapping the notification opens the class of the given context; SINGLE_TOP reuses
            // that activity if it is already on top.
            Intent notificationIntent = new Intent(context, context.getClass());
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Android 12 起须指明可变性
            notification.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            // The handler is set before the monitor starts below, so the first progress message
            // already reaches it.
            progressHandler = new NotificationDownloadHandler(this, notification, notificationManager, strategy, downloadInfo, context);
            notificationManager.notify(siteId, notification);
            // 通知开始下载
            Toast.makeText(host.getApplicationContext(), strategy.getComment(), Toast.LENGTH_SHORT).show();

        } else if (type == 2) {// ProgressDialog
            final ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(strategy.getAppName()); // 标题
            progressDialog.setIcon(android.R.drawable.stat_sys_download);
            progressDialog.setMessage("下载中...");
            // The maximum of 10000 makes each progress step a hundredth of a percent, which
            // matches DownloadHandler.
            progressDialog.setMax(100 * 100);
            progressDialog.setProgress(0);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false); // 无法取消
            progressDialog.show();

            progressHandler = new DownloadHandler(this, progressDialog, downloadInfo, context);
        }

        // The task and the monitor share downloadInfo; the monitor reports to the handler chosen
        // above.
        new DownloadTask(downloadInfo, host).execute();
        new DownloadMonitor(progressHandler, downloadInfo).start();
    }

    /**
     * 根据升级类型提示或开始升级
     */
    static void promptUpdate(UpdateManager manager, Context context, UpdateStrategy strategy) {
        // The server's type is adopted only while no type is set, and it then sticks until init
        // resets it. For example, if the first response sets 1, a later response asking for 2
        // still gets the optional dialog.
        if (manager.updateType == 0) {
            manager.updateType = strategy.getUpdateType();
        }
        switch (manager.updateType) {
        // Type 0 only logs, and the user sees nothing.
        case 0:
            AppLog.info("UpdateLib", "updateType : UPDATE_TYPE_BYSERVER");
            break;
        case 1: {
            AppLog.info("UpdateLib", "updateType : UPDATE_TYPE_SELECT");
            // "否" has no listener, so declining an optional update only closes the dialog and does
            // not call the callback.
            new AlertDialog.Builder(context).setTitle("确认升级").setMessage(strategy.getComment())
                    .setPositiveButton("是", new SelectUpdateListener(manager, context, strategy)).setNegativeButton("否", null)
                    .show();
            break;
        }
        case 2: {
            AppLog.info("UpdateLib", "updateType : UPDATE_TYPE_FORCE");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("确认升级").setMessage(strategy.getComment())
                    .setPositiveButton("是", new ForceUpdateListener(manager, context, strategy))
                    .setNegativeButton("否", new UpdateCancelListener(manager));
            AlertDialog dialog = builder.create();
            // Together with the search-key blocker, this leaves the two buttons as the only way to
            // close the forced dialog.
            dialog.setCancelable(false); // 无法取消
            dialog.setOnKeyListener(new SearchKeyBlocker(manager));
            dialog.show();
            break;
        }
        case 3:
            AppLog.info("UpdateLib", "updateType : UPDATE_TYPE_AUTO");
            // Automatic updates always use the notification style.
            manager.startDownload(context, strategy, 1);
            break;
        default:
            break;
        }
    }

    /**
     * checkout update info
     *
     * @param context
     */
    public final void checkUpdate(Context context) {
        UpdateStrategy strategy = new UpdateStrategy();
        HttpRequest request = new HttpRequest();
        // All three values are ints; for example, siteId 3, channelId 7 and versionCode 12 give
        // "?sid=3&cid=7&vCode=12" appended to serverUrl.
        request.setUrl(serverUrl + "?" + "sid=" + siteId + "&" + "cid=" + channelId + "&" + "vCode=" + versionCode);
        requestHandler = new UpdateHandler(this, request, strategy, context);
        // The fetch task and the wait thread share the same request object, and the wait thread
        // passes it to requestHandler.
        new StringFetchTask(request, host).execute();
        new RequestWaitThread(requestHandler, request).start();
    }

    public final void setListener(UpdateCallback listener) {
        this.listener = listener;
    }

    public final void init(ServiceProvider host, int sid, int cid, String serverUrl) {
        this.host = host;
        this.siteId = sid;
        this.channelId = cid;
        this.serverUrl = serverUrl;
        // Resetting updateType here lets the next check adopt the server's type again.
        this.updateType = 0;

        // With a null host, the version code and resource IDs keep their current values.
        if (host != null) {
            this.versionCode = host.getVersionCode();
            // Resources are looked up by name in the host application's own package, so the app
            // must ship layouts and views with these exact names.
            this.layoutId = host.getApplicationContext().getResources().getIdentifier("updatelib_notification_down", "layout",
                    host.getApplicationContext().getPackageName());
            this.progressBarId = host.getApplicationContext().getResources().getIdentifier("updatelib_notification_pb", "id",
                    host.getApplicationContext().getPackageName());
            this.percentTextId = host.getApplicationContext().getResources().getIdentifier("updatelib_notification_percentTv", "id",
                    host.getApplicationContext().getPackageName());
            this.appNameId = host.getApplicationContext().getResources().getIdentifier("updatelib_notification_appName", "id",
                    host.getApplicationContext().getPackageName());
            this.iconId = host.getApplicationContext().getResources().getIdentifier("updatelib_notification_iconview", "id",
                    host.getApplicationContext().getPackageName());
        }
    }
}
