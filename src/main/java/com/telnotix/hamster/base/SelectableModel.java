package com.telnotix.hamster.base;

import java.io.Serializable;

/**
 * A model the user can pick in a list (a specification value, a cart line): the selected flag.
 */
public class SelectableModel implements Serializable {

	private static final long serialVersionUID = 1L;

	protected boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
