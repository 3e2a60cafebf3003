/*
 * Keeps a Handler and at once starts a new thread running a RecycleWaiter given this object, which
 * can reach the handler through the package-visible field.
 */
package com.draratro.learn.shape.util;

import android.os.Handler;

public final class HandlerThreadStarter {
		Handler handler;
		public HandlerThreadStarter(Handler handler){
			this.handler=handler;
		    new Thread(new RecycleWaiter(this)).start();
		}
}
