/*
 * Mutable data holder for one list row: display text, left and right image resource ids,
 * background colour and font colour, read and replaced through plain getters and setters with no
 * checks.
 */
package com.zalrivik.v3.util;

import android.graphics.Color;

public class ListitemCommon {
	private int leftImage;
	private int rightImage;
	private String text;
	private int bkcolor;
	private int fontcolor;

	/**
	 * Values are stored as given; nothing checks that the ids or colours are valid.
	 */
	public ListitemCommon(String text, int leftResId, int rightResId, int bkColor, int fontcolor) {
		this.text = text;
		this.leftImage = leftResId;
		this.rightImage = rightResId;
		this.bkcolor = bkColor;
		this.fontcolor = fontcolor;
	}
	/**
	 * Same as the five-argument form with the font colour fixed at Color.BLACK; setFontColor can
	 * change it later.
	 */
	public ListitemCommon(String text, int leftResId, int rightResId, int bkColor) {
		this.text = text;
		this.leftImage = leftResId;
		this.rightImage = rightResId;
		this.bkcolor = bkColor;
		this.fontcolor = Color.BLACK;
	}
	public int getBkColor() {
		return bkcolor;
	}

	public int getFontColor() {
		return fontcolor;
	}

	public int getLeftImage() {
		return leftImage;
	}
	public int getRightImage() {
		return rightImage;
	}

	public String getText() {
		return text;
	}


	public void setBkColor(int bkcolor) {
		this.bkcolor = bkcolor;
	}


	public void setFontColor(int fontcolor) {
		this.fontcolor = fontcolor;
	}


	public void setLeftImage(int leftImage) {
		this.leftImage = leftImage;
	}


	public void setRightImage(int rightImage) {
		this.rightImage = rightImage;
	}


	public void setText(String text) {
		this.text = text;
	}

}
