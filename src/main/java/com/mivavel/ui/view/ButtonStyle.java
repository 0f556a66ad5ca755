/*
 * Pairs one choice's text with a selected flag. Nothing here keeps a grid to a single selected
 * choice; whoever sets the flags must clear the others.
 */
package com.mivavel.ui.view;

/**
 * One choice of a colour or size grid, and whether it is the chosen one.
 */
public class ButtonStyle {
	String data;
	boolean select;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
