package com.draratro.learn.shape.model;

/**
 * Plain holder of labels, point arrays and flags. Setters store and getters return the same array
 * references; nothing is copied, so a caller's later changes to an array show here.
 */
public final class CookieConfig {

	private String mapImage;
	private String keyImage;
	private String rightKeyImage;
	private String hintImage;
	/**
	 * previousMap, currentMap and nextMap start as null; the images start as null too, by default.
	 * The name starts as "", so getName() is never null unless set to null.
	 */
	private String previousMap = null;
	private String currentMap = null;
	private String nextMap = null;

	private String name = "";

	private float[] keyBounds;
	private float[] buttonBounds;
	private float[] animalBounds;
	private float[] pointsX;
	private float[] pointsY;
	private float[] hintsX;
	private float[] hintsY;
	private float[] hintWidths;
	private float[] hintHeights;

	/**
	 * Defaults to 0 until setSoundId is called.
	 */
	private int soundId = 0;

	/**
	 * Starts false, and setReady() can only set it to true. No method here clears it again.
	 */
	private boolean ready = false;
	private boolean flagB = false;
	
	private int flagCount = 0;

	/**
	 * @param soundId
	 *            the soundId to set
	 */
	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}

	/**
	 * @param rightKeyImage
	 *            the rightKeyImage to set
	 */
	public void setRightKeyImage(String rightKeyImage) {
		this.rightKeyImage = rightKeyImage;
	}

	/**
	 * @param buttonBounds
	 *            the buttonBounds to set
	 */
	public void setButtonBounds(float[] buttonBounds) {
		this.buttonBounds = buttonBounds;
	}

	/**
	 * @return the ready
	 */
	public boolean isReady() {
		return ready;
	}

	/**
	 * One-way: there is no setter that takes a value.
	 */
	public void setReady() {
		this.ready = true;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param pointsX
	 *            the pointsX to set
	 */
	public void setPointsX(float[] pointsX) {
		this.pointsX = pointsX;
	}

	/**
	 * @return the rightKeyImage
	 */
	public String getRightKeyImage() {
		return rightKeyImage;
	}

	/**
	 * @param mapImage
	 *            the mapImage to set
	 */
	public void setMapImage(String mapImage) {
		this.mapImage = mapImage;
	}

	/**
	 * @param pointsY
	 *            the pointsY to set
	 */
	public void setPointsY(float[] pointsY) {
		this.pointsY = pointsY;
	}

	/**
	 * @param keyImage
	 *            the keyImage to set
	 */
	public void setKeyImage(String keyImage) {
		this.keyImage = keyImage;
	}

	/**
	 * @param keyBounds
	 *            the keyBounds to set
	 */
	public void setKeyBounds(float[] keyBounds) {
		this.keyBounds = keyBounds;

	}

	/**
	 * @return the buttonBounds
	 */
	public float[] getButtonBounds() {
		return buttonBounds;
	}

	/**
	 * @param previousMap
	 *            the previousMap to set
	 */
	public void setPreviousMap(String previousMap) {
		this.previousMap = previousMap;
	}

	/**
	 * @param animalBounds
	 *            the animalBounds to set
	 */
	public void setAnimalBounds(float[] animalBounds) {
		this.animalBounds = animalBounds;
	}

	/**
	 * @return the pointsX
	 */
	public float[] getPointsX() {
		return pointsX;
	}

	/**
	 * @param currentMap
	 *            the currentMap to set
	 */
	public void setCurrentMap(String currentMap) {
		this.currentMap = currentMap;
	}

	/**
	 * @param hintsX
	 *            the hintsX to set
	 */
	public void setHintsX(float[] hintsX) {
		this.hintsX = hintsX;
	}

	/**
	 * @return the pointsY
	 */
	public float[] getPointsY() {
		return pointsY;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param nextMap
	 *            the nextMap to set
	 */
	public void setNextMap(String nextMap) {
		this.nextMap = nextMap;
	}

	/**
	 * @param hintsY
	 *            the hintsY to set
	 */
	public void setHintsY(float[] hintsY) {
		this.hintsY = hintsY;
	}

	/**
	 * @return the mapImage
	 */
	public String getMapImage() {
		return mapImage;
	}

	/**
	 * @param hintImage
	 *            the hintImage to set
	 */
	public void setHintImage(String hintImage) {
		this.hintImage = hintImage;
	}

	/**
	 * @param hintWidths
	 *            the hintWidths to set
	 */
	public void setHintWidths(float[] hintWidths) {
		this.hintWidths = hintWidths;

	}

	/**
	 * @return the keyImage
	 */
	public String getKeyImage() {
		return keyImage;
	}

	/**
	 * @param hintHeights
	 *            the hintHeights to set
	 */
	public void setHintHeights(float[] hintHeights) {
		this.hintHeights = hintHeights;
	}

	/**
	 * @return the keyBounds
	 */
	public float[] getKeyBounds() {
		return keyBounds;
	}

	/**
	 * @return the animalBounds
	 */
	public float[] getAnimalBounds() {
		return animalBounds;
	}

	/**
	 * @return the currentMap
	 */
	public String getCurrentMap() {
		return currentMap;
	}

	/**
	 * @return the nextMap
	 */
	public String getNextMap() {
		return nextMap;
	}

	/**
	 * @return the soundId
	 */
	public int getSoundId() {
		return soundId;
	}

	/**
	 * @return the hintsX
	 */
	public float[] getHintsX() {
		return hintsX;
	}

	/**
	 * @return the hintsY
	 */
	public float[] getHintsY() {
		return hintsY;
	}

	/**
	 * @return the hintWidths
	 */
	public float[] getHintWidths() {
		return hintWidths;
	}

	/**
	 * @return the hintHeights
	 */
	public float[] getHintHeights() {
		return hintHeights;
	}

	/**
	 * @return the hintImage
	 */
	public String getHintImage() {
		return hintImage;
	}

}
