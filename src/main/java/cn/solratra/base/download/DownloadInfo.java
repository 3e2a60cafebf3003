/*
 * Holds the settings and live progress of one file download, shared between the DownloadTask that
 * writes the file and the DownloadMonitor that reports on it. The three-argument constructor
 * checks and parses the URL and creates the target directory. The task then sets totalSize and end
 * from the server, calls createFile to size the local file, and advances current and
 * downloadedSize as it writes. state uses the codes 1 not started, 2 running, 3 paused, 4 complete
 * and 5 failed, and setting finished is what ends the monitor's polling loop.
 */
package cn.solratra.base.download;

import android.app.Notification;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;

import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

/**
 * 下载信息类，包含一个下载文件的相关信息。
 */
public final class DownloadInfo {
    /**
     * 任务关联通知
     */
    private Notification notification;
    /**
     * 下载索引
     */
    private int index = 0;
    /**
     * 优先级
     */
    private int priority = 0;
    /**
     * 下载标题
     */
    private String title = "";
    /**
     * 下载网址
     */
    private String url = "";
    /**
     * 解析网址
     */
    private URL parsedUrl = null;
    /**
     * 保存目录
     */
    private String directory = "";
    /**
     * 文件名
     */
    private String fileName = "";
    /**
     * 文件对象
     */
    private File file = null;
    /**
     * 文件总大小
     */
    private int totalSize = 0;
    /**
     * 已下载文件大小
     */
    private int downloadedSize = 0;
    /**
     * 暂停标记
     */
    private boolean paused = false;
    /**
     * 线程数
     */
    private int threadCount = 1;
    /**
     * 状态码（1：未开始，2：运行中，3：暂停，4：完成，5：失败）
     */
    private int state = 1;
    /**
     * 标记数据
     */
    private String tag = "";
    /**
     * 起始位置
     */
    private int start = 0;
    /**
     * 结束位置
     */
    private int end = 0;
    /**
     * 当前位置
     */
    private int current = 0;
    /**
     * 任务完成标记（成功或失败）
     */
    private boolean finished = false;
    /**
     * 停止标记
     */
    private boolean stopRequested = false;
    /**
     * 进度通知的id
     */
    private int notificationId = 0;
    /**
     * 广告id
     */
    private int adId = 0;

    /**
     * 构造函数，按默认参数设置
     */
    public DownloadInfo() {
    }

    /**
     * 构造函数，设定关键参数（下载网址、保存目录、文件名）<br/>
     * 参数说明：<br/>
     * <font color="#ff0000">url</font>：为远程文件的下载地址 <br/>
     * <font color="#ff0000">directory</font>：为本地待存储的路径，例如：/sdcard/music/ <br/>
     * <font color="#ff0000">fileName</font>：待本地存储的文件名，尽量带文件扩展名 <br/>
     *
     * @param url       下载网址
     * @param directory 下载的文件保存目录
     * @param fileName  本地文件名
     */
    public DownloadInfo(String url, String directory, String fileName) {
        // Any empty argument fails at once with IllegalArgumentException, so an instance built
        // this way has a parsed URL and non-empty path parts.
        if (StringUtils.isEmpty(url) ||
                StringUtils.isEmpty(directory) ||
                StringUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException();
        }
        this.url = url;
        try {
            // Parsing here lets openConnection use parsedUrl directly later; a malformed URL
            // becomes IllegalArgumentException after url has already been stored.
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new IllegalArgumentException();
        }
        this.directory = directory;
        this.fileName = fileName;
        // Only this constructor creates the directory; the no-argument constructor and
        // setDirectory do not.
        createDirectory();
    }

    public final int getCurrent() {
        return current;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setNotification(Notification notification) {
        this.notification = notification;
    }

    public final void setFileName(String fileName) {
        // Follows the same non-empty rule as the constructor, but file is not rebuilt until
        // createFile runs again.
        if (StringUtils.isEmpty(fileName)) {
            throw new IllegalArgumentException();
        }
        this.fileName = fileName;
    }

    public final int getDownloadedSize() {
        return downloadedSize;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setCurrent(int current) {
        this.current = current;
    }

    public final int getEnd() {
        return end;
    }

    /**
     * On a malformed URL the url field already holds the new text, while parsedUrl keeps its
     * previous value.
     */
    public final void setUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            throw new IllegalArgumentException();
        }
        this.url = url;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new IllegalArgumentException();
        }
    }

    public final void setDownloadedSize(int downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public final File getFile() {
        return this.file;

    }

    public final void setEnd(int end) {
        this.end = end;
    }

    /**
     * Does not create the directory, so createDirectory has to run before createFile for the new
     * path to exist.
     */
    public final void setDirectory(String directory) {
        if (StringUtils.isEmpty(directory)) {
            throw new IllegalArgumentException();
        }
        this.directory = directory;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public final void setAdId(int adId) {
        this.adId = adId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public final String getDirectory() {
        return this.directory;
    }

    public final int getStart() {
        return start;
    }

    public final int getState() {
        return state;
    }

    public final int getTotalSize() {
        return totalSize;
    }

    public final URL getParsedUrl() {
        return parsedUrl;
    }

    /**
     * 创建存放目录
     */
    public final void createDirectory() {
        try {
            // mkdirs also creates missing parent directories; its result is ignored and any
            // exception is only logged, so a failure shows up later only as a caught exception in
            // createFile.
            File file = new File(directory);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("BaseLib", e.getMessage());
        }
    }

    public final void createFile() {
        // directory and fileName are joined with no separator, so directory must end with one, as
        // in /sdcard/music/ plus song.mp3.
        file = new File(directory + fileName);
        // A file that already has exactly totalSize bytes is left as it is, so bytes written by an
        // earlier run survive a resume; otherwise the file is created or resized.
        if (!file.exists() || file.length() != totalSize) {// 之前下载的同名文件按新大小截短或加长
            try {
                RandomAccessFile randFile;
                // Mode "rwd" makes every write of file content reach the storage device
                // synchronously.
                randFile = new RandomAccessFile(file, "rwd");
                try {
                    // Sizing the file to its full length up front lets the task seek to current
                    // and write into the middle of it.
                    randFile.setLength(totalSize);
                } finally {
                    randFile.close();
                }
            } catch (FileNotFoundException e) {
                // Failures are only printed, and file still refers to the path even when it could
                // not be opened or sized.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public final boolean isStopRequested() {
        return stopRequested;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final Notification getNotification() {
        return notification;
    }

    public final int getNotificationId() {
        return notificationId;
    }

    /**
     * Nothing in this class clears the flag, and DownloadMonitor stops polling once it is set.
     */
    public final void markFinished() {
        this.finished = true;
    }


}
