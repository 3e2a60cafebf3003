package com.draratro.learn.shape.model;

/**
 * Holds one shape's text, label, values and two sounds: its background sound and its spoken name.
 */
public final class CookieParams {

	private int nameSoundRes = 0;
	private String text = "";
	private String label;
	private boolean enabled = false;
	private int bgmRes = 0;
	/**
	 * Starts as a zeroed array of four. setValues replaces the reference rather than copying into
	 * it.
	 */
	private int[] values = new int[4];

	/**
	 * @return the nameSoundRes
	 */
	public int getNameSoundRes() {
		return nameSoundRes;
	}

	/**
	 * @param nameSoundRes
	 *            the nameSoundRes to set
	 */
	public void setNameSoundRes(int nameSoundRes) {
		this.nameSoundRes = nameSoundRes;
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
	 * @param bgmRes
	 *            the bgmRes to set
	 */
	public void setBgmRes(int bgmRes) {
		this.bgmRes = bgmRes;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the bgmRes
	 */
	public int getBgmRes() {
		return bgmRes;
	}

}
