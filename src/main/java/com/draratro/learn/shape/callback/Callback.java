/*
 * No-argument notice that work has finished; DragListener runs it on each release.
 */
package com.draratro.learn.shape.callback;

public interface Callback {

	void onFinished();

}
