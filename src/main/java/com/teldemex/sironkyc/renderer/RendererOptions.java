/*
 * Bundles a form, a customer number, a caller-site code and the preview, print and
 * customer-number-check switches for one rendering. Every field is set once in the constructor and
 * only getters are offered, so the values cannot be changed afterwards through this class.
 */
package com.teldemex.sironkyc.renderer;

import com.teldemex.sironkyc.core.jpa.model.FormRow;

public class RendererOptions {

	private FormRow form;
	private String custNr;
	
	private boolean preview;
	/**
	 * Stored and returned as given, with no range check here.
	 */
	private int callerSite;
	private boolean print;
	private boolean printInPreview; 
	private boolean checkCustNo;	// check the customer number field before showing the dialog or not

	public RendererOptions(FormRow form, String custNr, 
		boolean preview, int callerSite, boolean print, boolean printInPreview, boolean checkCustNo) {
		super();
		this.form = form;
		this.custNr = custNr;
		
		this.preview = preview;
		this.callerSite = callerSite;
		this.print = print;
		this.printInPreview = printInPreview;
		this.checkCustNo = checkCustNo;
		}
	
	public FormRow getForm() {
		return form;
		}
	
	public String getCustNr() {
		return custNr;
		}
	
	public boolean isPreview() {
		return preview;
		}

	public int getCallerSite( ) {
		return callerSite;
		}

	public boolean isPrint() {
		return print;
		}

	public boolean isPrintInPreview() {
		return printInPreview;
		}
	
	public boolean isCheckCustNo() {
		return checkCustNo;
		}
}
