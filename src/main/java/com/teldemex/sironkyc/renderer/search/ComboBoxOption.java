package com.teldemex.sironkyc.renderer.search;

/**
 * Combox options for the search dialog.
 *
 */
public class ComboBoxOption {

	/**
	 * hiddenValue is the submitted value, e.g. "3" for a ref list option with lfdNr 3.
	 */
	public String hiddenValue; 	// the hidden value (mostly the value from the db)
	public String visibleValue;	// the visible value (what can the user read)

	/**
	 * Constructor
	 * @param hiddenValue
	 * @param visibleValue
	 */
	public ComboBoxOption(String hiddenValue, String visibleValue) {
		super();
		this.hiddenValue = hiddenValue;
		this.visibleValue = visibleValue;
		}

	/**
	 * @return the hiddenValue
	 */
	public String gethiddenValue() {
		return hiddenValue;
		}

	/**
	 * @return the visibleValue
	 */
	public String getVisibleValue() {
		return visibleValue;
		}
}
