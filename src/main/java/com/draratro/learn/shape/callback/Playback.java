/*
 * Controls for a playable animation and the Callback it is given.
 */
package com.draratro.learn.shape.callback;

public interface Playback {

	void destroy();
	void setCallback(Callback callback);
	void restart();
	void play();
	void markFinished();
}
