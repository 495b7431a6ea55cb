/*
 * Wraps a report name and its Properties. The program and the output path are looked up in those
 * properties on every call, using keys from ThirdPartyReportPropertyReader. Selected and disabled
 * are plain flags that callers set; both start as false.
 */
package com.teldemex.sironkyc.thirdpartyreport;

import java.util.Properties;

/**
 * A third party report as configured in thirdpartyreports.properties: its name, the program
 * that produces it and the folder the program writes its output to. Selected and disabled
 * tell how the report shows in the report list of the check result.
 */
public class ThirdPartyReport {

	protected String reportName;
	protected Properties settings;
	protected boolean selected;
	protected boolean disabled;

	public ThirdPartyReport(String reportName, Properties settings) {
		this.reportName = reportName;
		// A null Properties is replaced by an empty one, so getExecutionFile and getOutputPath
		// return null instead of throwing.
		this.settings = settings != null ? settings : new Properties();
	}

	public String getReportName() {
		return reportName;
	}

	public String getExecutionFile() {
		return settings.getProperty(ThirdPartyReportPropertyReader.KEY_PROGRAM);
	}

	public String getOutputPath() {
		return settings.getProperty(ThirdPartyReportPropertyReader.KEY_OUTPUT_PATH);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	@Override
	public String toString() {
		// Example: the name R1 with no settings gives "R1 (null, null)", because string
		// concatenation prints missing properties as null.
		return reportName + " (" + getExecutionFile() + ", " + getOutputPath() + ")";
	}
}
