/*
 * Value object for one workflow history entry. It holds a customer number, source and target form
 * ids, and the strings histVon and histBis, all settable.
 */
package com.teldemex.sironkyc.workflow;

import com.teldemex.sironkyc.core.jpa.model.FormRow;

/**
* any value object for history data set
*/
public class WorkFlowStep {

	private String kundenNr;
	private int sourceFormId;
	private int targetFormId;
	private String histBis;
	private String histVon;

	/**
	 * Copies the customer number, plus form id and histbis from the row's key. sourceFormId stays
	 * 0 and histVon stays null until set.
	 */
	public WorkFlowStep(FormRow form) {
		this.kundenNr = form.getCustNr();
		this.targetFormId = form.getId().getFormid();
		this.histBis = form.getId().getHistbis();
	}

	/**
	 * Leaves every field at its default of 0 or null, for filling through the setters.
	 */
	public WorkFlowStep() {
	}

	/**
	 * @return the kundenNr
	 */
	public String getKundenNr() {
		return kundenNr;
	}

	/**
	 * @param kundenNr the kundenNr to set
	 */
	public void setKundenNr(String kundenNr) {
		this.kundenNr = kundenNr;
	}

	/**
	 * @return the targetFormId
	 */
	public int getTargetFormId() {
		return targetFormId;
	}

	/**
	 * @param targetFormId the targetFormId to set
	 */
	public void setTargetFormId(int targetFormId) {
		this.targetFormId = targetFormId;
	}

	/**
	 * @return the histBis
	 */
	public String getHistBis() {
		return histBis;
	}

	/**
	 * @param histBis the histBis to set
	 */
	public void setHistBis(String histBis) {
		this.histBis = histBis;
	}

	/**
	 * @return the histVon
	 */
	public String getHistVon() {
		return histVon;
	}

	/**
	 * @param histVon the histVon to set
	 */
	public void setHistVon(String histVon) {
		this.histVon = histVon;
	}

	/**
	 * @return the sourceFormId
	 */
	public int getSourceFormId() {
		return sourceFormId;
	}

	/**
	 * @param referenceId the sourceFormId to set
	 */
	public void setSourceFormId(int referenceId) {
		this.sourceFormId = referenceId;
	}

}
