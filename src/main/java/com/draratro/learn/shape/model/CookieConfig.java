package com.draratro.learn.shape.model;

/**
 * Plain holder of labels, point arrays and flags. Setters store and getters return the same array
 * references; nothing is copied, so a caller's later changes to an array show here.
 */
public final class CookieConfig {

	private String labelA;
	private String labelB;
	private String labelC;
	private String labelD;
	/**
	 * Labels E to G start as null; A to D start as null too, by default. The name starts as "", so
	 * getName() is never null unless set to null.
	 */
	private String labelE = null;
	private String labelF = null;
	private String labelG = null;

	private String name = "";

	private float[] posA;
	private float[] posB;
	private float[] posC;
	private float[] posD;
	private float[] posE;
	private float[] posF;
	private float[] posG;
	private float[] posH;
	private float[] posI;

	/**
	 * Defaults to 0 until setIndex is called.
	 */
	private int index = 0;

	/**
	 * Starts false, and setReady() can only set it to true. No method here clears it again.
	 */
	private boolean ready = false;
	private boolean flagB = false;
	
	private int flagCount = 0;

	/**
	 * @param index
	 *            the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * @param labelC
	 *            the labelC to set
	 */
	public void setLabelC(String labelC) {
		this.labelC = labelC;
	}

	/**
	 * @param posB
	 *            the posB to set
	 */
	public void setPosB(float[] posB) {
		this.posB = posB;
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
	 * @param posD
	 *            the posD to set
	 */
	public void setPosD(float[] posD) {
		this.posD = posD;
	}

	/**
	 * @return the labelC
	 */
	public String getLabelC() {
		return labelC;
	}

	/**
	 * @param labelA
	 *            the labelA to set
	 */
	public void setLabelA(String labelA) {
		this.labelA = labelA;
	}

	/**
	 * @param posE
	 *            the posE to set
	 */
	public void setPosE(float[] posE) {
		this.posE = posE;
	}

	/**
	 * @param labelB
	 *            the labelB to set
	 */
	public void setLabelB(String labelB) {
		this.labelB = labelB;
	}

	/**
	 * @param posA
	 *            the posA to set
	 */
	public void setPosA(float[] posA) {
		this.posA = posA;

	}

	/**
	 * @return the posB
	 */
	public float[] getPosB() {
		return posB;
	}

	/**
	 * @param labelE
	 *            the labelE to set
	 */
	public void setLabelE(String labelE) {
		this.labelE = labelE;
	}

	/**
	 * @param posC
	 *            the posC to set
	 */
	public void setPosC(float[] posC) {
		this.posC = posC;
	}

	/**
	 * @return the posD
	 */
	public float[] getPosD() {
		return posD;
	}

	/**
	 * @param labelF
	 *            the labelF to set
	 */
	public void setLabelF(String labelF) {
		this.labelF = labelF;
	}

	/**
	 * @param posF
	 *            the posF to set
	 */
	public void setPosF(float[] posF) {
		this.posF = posF;
	}

	/**
	 * @return the posE
	 */
	public float[] getPosE() {
		return posE;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param labelG
	 *            the labelG to set
	 */
	public void setLabelG(String labelG) {
		this.labelG = labelG;
	}

	/**
	 * @param posG
	 *            the posG to set
	 */
	public void setPosG(float[] posG) {
		this.posG = posG;
	}

	/**
	 * @return the labelA
	 */
	public String getLabelA() {
		return labelA;
	}

	/**
	 * @param labelD
	 *            the labelD to set
	 */
	public void setLabelD(String labelD) {
		this.labelD = labelD;
	}

	/**
	 * @param posH
	 *            the posH to set
	 */
	public void setPosH(float[] posH) {
		this.posH = posH;

	}

	/**
	 * @return the labelB
	 */
	public String getLabelB() {
		return labelB;
	}

	/**
	 * @param posI
	 *            the posI to set
	 */
	public void setPosI(float[] posI) {
		this.posI = posI;
	}

	/**
	 * @return the posA
	 */
	public float[] getPosA() {
		return posA;
	}

	/**
	 * @return the posC
	 */
	public float[] getPosC() {
		return posC;
	}

	/**
	 * @return the labelF
	 */
	public String getLabelF() {
		return labelF;
	}

	/**
	 * @return the labelG
	 */
	public String getLabelG() {
		return labelG;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return the posF
	 */
	public float[] getPosF() {
		return posF;
	}

	/**
	 * @return the posG
	 */
	public float[] getPosG() {
		return posG;
	}

	/**
	 * @return the posH
	 */
	public float[] getPosH() {
		return posH;
	}

	/**
	 * @return the posI
	 */
	public float[] getPosI() {
		return posI;
	}

	/**
	 * @return the labelD
	 */
	public String getLabelD() {
		return labelD;
	}

}
