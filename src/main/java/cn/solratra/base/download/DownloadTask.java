/*
 * Downloads one file into the path held by a DownloadInfo, on an AsyncTask background thread. It
 * first opens a connection only to learn the content length and sizes the local file with
 * createFile. It then opens a second connection with a Range header from current to end and copies
 * the body into the file at offset current in 8 KB reads. Progress, stop requests and the final
 * state pass through the shared DownloadInfo, and markFinished is called before every return,
 * which is what stops a DownloadMonitor watching the same info.
 */
package cn.solratra.base.download;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Proxy;

import cn.solratra.base.ServiceProvider;
import cn.solratra.base.util.AppLog;

/**
 * 下载异步任务类
 */
public final class DownloadTask extends AsyncTask {
    /**
     * 超时设定
     */
    private static int timeoutMs = 30000;
    private ServiceProvider services;

    /**
     * 下载任务信息
     */
    private DownloadInfo info;

    /**
     * 构造函数
     *
     * @param downloadInfo 下载任务设置
     * @param services     服务提供者
     */
    public DownloadTask(DownloadInfo downloadInfo, ServiceProvider services) {
        info = downloadInfo;
        this.services = services;
    }

    private String downloadFile() {
        Log.d("BaseLib", info.getFileName() + " : url=" + info.getUrl());
        byte[] buf = new byte[8192];
        try {
            HttpURLConnection conn;
            String result = "Finished";
            conn = openConnection();
            // openConnection gives null only when opening threw IOException; the task then fails
            // with state 5 without touching the file.
            if (conn == null) {
                info.setState(5);    //失败
                info.markFinished();
                result = "failed";
                return result;
            }
            // getContentLength returns -1 when the server sends no length; end then becomes -1,
            // the copy loop never runs, and the state ends as 5 because downloadedSize cannot
            // equal -1.
            info.setTotalSize(conn.getContentLength());
            AppLog.debug("BaseLib", "totalSize = " + info.getTotalSize());
            info.setEnd(info.getTotalSize());
            info.createFile();
            // The first connection is closed as soon as the length is known, and the second
            // request carries the Range header.
            conn.disconnect();
            Log.d("BaseLib", info.getFileName() + " : start=" + info.getStart() + " / end=" + info.getEnd() + " / current=" + info.getCurrent());
            conn = openConnection();
            if (conn == null) {
                info.setState(5);    //失败
                info.markFinished();
                result = "failed";
                return result;
            }
            int read = 0;
            conn.setAllowUserInteraction(true);
            // Set the range of this segment
            conn.setRequestProperty("Range", "bytes=" + info.getCurrent() + "-" + info.getEnd());
            conn.setRequestProperty("Connection", "Keep-Alive");
            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(), 8192);
            final RandomAccessFile outFile = new RandomAccessFile(info.getFile(), "rwd");
            outFile.seek(info.getCurrent());
            info.setState(2);    //运行中
            while (info.getCurrent() < info.getEnd()) {
                // The stop flag is checked once per read, so a pause takes effect after at most
                // one 8 KB block or one read timeout.
                if (info.isStopRequested()) {
                    info.setState(3);    //暂停
                    break;
                }
                read = bis.read(buf, 0, 8192);
                // If the stream ends before end is reached, the download counts as failed.
                if (read == -1) {
                    info.setState(5);    //失败
                    break;
                }
                outFile.write(buf, 0, read);
                info.setCurrent(info.getCurrent() + read);
                // A final read that runs past end is clamped, so current and downloadedSize never
                // go beyond end.
                if (info.getCurrent() > info.getEnd()) {
                    AppLog.debug("BaseLib", "AsyncRemoteFileDownloader.doInBackground()" + " => " + "current:" + info.getCurrent() + " > " + "end:" + info.getEnd());
                    info.setCurrent(info.getEnd());
                    info.setDownloadedSize(info.getEnd());
                } else {
                    info.setDownloadedSize(info.getDownloadedSize() + read);
                }
            }
            bis.close();
            outFile.close();
            // Only a run that left the loop by reaching end is judged here, with the full size
            // giving 4 and anything short giving 5; states 3 and 5 set inside the loop are kept.
            if (info.getState() == 2) {
                if (info.getDownloadedSize() == info.getTotalSize()) {
                    info.setState(4);    //完成
                } else {
                    info.setState(5);    //失败
                }
            }
        } catch (IOException e) {
            // An IOException from either the connection or the file marks the task failed, and
            // markFinished below still runs.
            Log.e("BaseLib", info.getFileName() + "Exception:\n" + e.getMessage());
            info.setState(5);
        }
        info.markFinished();
        Log.d("BaseLib", info.getFileName() + " exit! current=" + info.getCurrent() + " / end=" + info.getEnd());
        // Every path except the two early failures returns "Finished", so the real outcome has to
        // be read from info's state.
        return "Finished";
    }

    private HttpURLConnection openConnection() {
        HttpURLConnection conn = null;
        // A null proxy means the connection is made directly.
        Proxy proxy = NetworkUtils.getProxy(services);
        try {
            if (proxy != null) {
                conn = (HttpURLConnection) info.getParsedUrl().openConnection(proxy);
            } else {
                conn = (HttpURLConnection) info.getParsedUrl().openConnection();
            }
            // openConnection does not connect yet, so these 30-second timeouts apply to the later
            // connect and to each read.
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
        } catch (IOException e) {
            AppLog.error("BaseLib", "Exception: " + e.toString());
        }
        return conn;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return downloadFile();
    }
}
