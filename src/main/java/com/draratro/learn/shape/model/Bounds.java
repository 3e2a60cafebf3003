/*
 * Immutable: all four edges are final and set once. Nothing orders them, so left may exceed right
 * if the caller passes them that way.
 */
package com.draratro.learn.shape.model;

/**
 * A rectangle in screen pixels: the area a drag stays in, or the target it is dropped on.
 */
public final class Bounds {

	private final int left;
	private final int top;
	private final int right;
	private final int bottom;

	public Bounds(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}
}
