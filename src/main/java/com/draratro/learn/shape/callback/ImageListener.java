/*
 * AnimalView calls onImage(null) while stalled at an untouched point, and onStart when its walk
 * ends.
 */
package com.draratro.learn.shape.callback;

import android.widget.ImageView;

public interface ImageListener {
	public void onImage(ImageView image);

	public void onStart();
}
