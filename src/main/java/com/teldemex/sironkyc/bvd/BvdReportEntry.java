/*
 * Holds one report row made of internal name, external name and answer text; each defaults to an
 * empty string rather than null until set.
 */
package com.teldemex.sironkyc.bvd;

public class BvdReportEntry {

	private String bvdIntName = "";
	private String bvdExtName = "";
	private String bvdAnswer = "";

	public String getBvdIntName() {
		return bvdIntName;
	}

	public void setBvdIntName(String bvdIntName) {
		this.bvdIntName = bvdIntName;
	}

	public String getBvdExtName() {
		return bvdExtName;
	}

	public void setBvdExtName(String bvdExtName) {
		this.bvdExtName = bvdExtName;
	}

	public String getBvdAnswer() {
		return bvdAnswer;
	}

	public void setBvdAnswer(String bvdAnswer) {
		this.bvdAnswer = bvdAnswer;
	}

}
