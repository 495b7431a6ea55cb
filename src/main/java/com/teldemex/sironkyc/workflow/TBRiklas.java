/*
 * Bean holding a result short name and a selection flag, which start as null and false.
 */
package com.teldemex.sironkyc.workflow;

public class TBRiklas {
	private String resultShortName;
	private boolean selected;

	public String getResultShortName() {
		return resultShortName;
	}

	public void setResultShortName(String resultShortName) {
		this.resultShortName = resultShortName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
