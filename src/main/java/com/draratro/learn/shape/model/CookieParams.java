package com.draratro.learn.shape.model;

/**
 * Holds one shape's text, label, values and two ints. ShapeType fills size and count with raw
 * resource ids.
 */
public final class CookieParams {

	private int size = 0;
	private String text = "";
	private String label;
	private boolean enabled = false;
	private int count = 0;
	/**
	 * Starts as a zeroed array of four. setValues replaces the reference rather than copying into
	 * it.
	 */
	private int[] values = new int[4];

	/**
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @param values
	 *            the values to set
	 */
	public void setValues(int[] values) {
		this.values = values;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

}
