/*
 * Bean holding a form id, its name and a selected flag, with plain getters and setters.
 */
package com.teldemex.sironkyc.workflow;

/**
 * A form that a workflow step can link to, offered in the form designer.
 */
public class WorkFlowForm {
	/**
	 * A primitive int, so an unset form id reads as 0, not null.
	 */
	private int formId;
	private String formName;
	/**
	 * Starts as false until setSelected is called.
	 */
	private boolean selected;

	public int getFormId() {
		return formId;
	}

	public void setFormId(int formId) {
		this.formId = formId;
	}

	public String getFormName() {
		return formName;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
