/*
 * Polls a DownloadInfo on its own thread and posts progress to a Handler, which the comments below
 * describe as the UI thread. Every 600 ms it reads downloadedSize, works out a percentage and a
 * speed for that interval, smooths the speed over the last five samples and sends message code 1
 * with a Bundle. Once the task marks the info finished, the loop ends and one closing message is
 * sent according to the final state: 3 for state 4, 2 for state 3 and 4 for state 5. The monitor
 * only reads the DownloadInfo; DownloadTask is what advances it.
 */
package cn.solratra.base.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.solratra.base.util.AppLog;

/**
 * 下载监视线程类
 */
public final class DownloadMonitor extends Thread {
    /**
     * 记录标记，打开或关闭日志
     */
    private static boolean logEnabled = true;

    //任务信息
    private DownloadInfo downloadInfo;
    //监控间隔
    private static int monitorIntervalMs = 600;
    //定义处理handler
    private Handler handler;
    // 划动平均下载速度   
    private float[] speedSamples = new float[5];

    private boolean running = true;

    /**
     * 设置下载信息
     *
     * @param handler       处理句柄
     * @param downloadInfo  下载信息
     */
    public DownloadMonitor(Handler handler, DownloadInfo downloadInfo) {
        this.handler = handler;
        this.downloadInfo = downloadInfo;
    }

    //计算浮点数组均值
    private static float averageSpeed(float[] values) {
        // Only positive samples count, so empty slots at the start and stalled intervals do not
        // pull the average down. For example, samples 0, 0, 0, 4000 and 6000 average to 5000, and
        // with no positive sample the result is 0.
        float sum = 0.0f;
        int num = 0;
        for (float value : values) {
            if (value > 0) {
                sum += value;
                num++;
            }
        }
        if (num <= 0)
            return 0.0f;
        return sum / num;
    }

    /**
     * obtainMessage takes a Message from the shared pool; the closing codes pass a null bundle.
     */
    private void sendProgress(int what, Bundle bundle) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * 线程运行
     */
    public final void run() {
        AppLog.debug("BaseLib", "download monitor thread start");
        int lastSize = 0;
        int downloadSize = 0;
        int downloadSpeed = 0;
        int percent = 0;
        running = true;
        while (running == true && !downloadInfo.isFinished()) {
            Bundle bundle = new Bundle();    // 每条消息一个，UI线程读取时不再被改写
            try {
                // An interrupt only ends the sleep early, and the poll below still runs.
                Thread.sleep(monitorIntervalMs);
            } catch (Exception e) {
            }
            // lastSize holds the previous poll's value, so the difference is the bytes gained in
            // one interval; 6000 bytes in 600 ms gives 6000 × 1000 / 600 = 10000 bytes per second.
            downloadSize = downloadInfo.getDownloadedSize();        //当前获得最新下载量
            // The ratio is scaled by 10000 to keep two decimals: 512 of 2048 bytes gives 0.25 ×
            // 10000 = 2500, which is logged as 2500 / 100 = 25%. A totalSize of 0 gives NaN or
            // Infinity, and the int cast turns those into 0 or Integer.MAX_VALUE.
            percent = (int) ((double) downloadInfo.getDownloadedSize() / downloadInfo.getTotalSize() * 100 * 100);
            // 计算下载速度（单位：byte/s）
            downloadSpeed = (downloadSize - lastSize) * 1000 / monitorIntervalMs;
            // 滑动平均数组，装入新下载速度
            speedSamples[0] = speedSamples[1];
            // Shifts the window left by one, so slot 4 always holds the newest speed and the
            // oldest sample drops out.
            speedSamples[1] = speedSamples[2];
            speedSamples[2] = speedSamples[3];
            speedSamples[3] = speedSamples[4];
            speedSamples[4] = downloadSpeed;

            lastSize = downloadInfo.getDownloadedSize();            //更新last值

            // 向UI线程传递进度           
            bundle.putInt("downloadedSize", downloadSize);        //已下载量
            bundle.putInt("downloadedPercent", percent);          //已下载百分比

            bundle.putFloat("downloadSpeed", averageSpeed(speedSamples));                 //取划动平均下载速度

            if(logEnabled)
                AppLog.debug("BaseLib", downloadInfo.getDownloadedSize() + " / " + percent / 100 + "%" + " / " + bundle.getFloat("downloadSpeed"));

            sendProgress(1, bundle);    //传递进度消息到主线程
        }
        if (!running) {                               //线程被外部中断，不再进行后续处理
            sendProgress(0, null);
        } else if (downloadInfo.getState() == 4) {        //下载成功结束
            sendProgress(3, null);
        } else if (downloadInfo.getState() == 3) {        //下载停止
            sendProgress(2, null);
        } else if (downloadInfo.getState() == 5) {        //下载失败
            sendProgress(4, null);
        }
        AppLog.debug("BaseLib", "download monitor thread end");
    }

}
