/*
 * quit() discards the messages still queued, so work posted to this Looper after this task never
 * runs. Because myLooper() is the caller's own Looper, the task only stops the loop of the thread
 * it runs on.
 */
package cn.solratra.shares;

import android.os.Looper;

/**
 * Posted 5 s ahead on a share's worker thread before Looper.loop(), which the thread runs so that
 * its result toast can show (a short toast shows for 2 s, and may wait for one ahead of it); it then
 * quits that Looper, so loop() returns and the thread ends.
 */
final class LooperQuitTask implements Runnable {

	public final void run() {
		Looper.myLooper().quit();
	}
}
