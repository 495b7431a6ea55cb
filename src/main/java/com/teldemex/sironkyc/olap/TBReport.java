/*
 * Mutable bean for one report row: the report name, its group, the data type of the stored
 * content, the requested view type, a conversion style and the File holding the content.
 * TBReportConverter reads data type, view type and style and may replace the File with a converted
 * one. TBReportViewerServlet then displays that File and deletes it.
 */
package com.teldemex.sironkyc.olap;

import com.teldemex.gwgconnect.GwgConnectProperties;

import java.io.File;

/**
 * Bean holding information about a report name in database table tbreport
 * and an associated File.
 *
 */
public class TBReport {
  String reportName;
  /**
   * New reports belong to the audit group "A" unless set otherwise.
   */
  String reportGroup="A";
  String dataType;
  String viewType;
  String convStyle;
  File reportData;
  /**
   * Read from GwgConnectProperties each time an instance is created.
   */
  String anwendKz = GwgConnectProperties.getDbAppCode();

  public static final String GROUP_AUDIT = "A";
  public static final String GROUP_FEEDBACK = "F";
  
  public TBReport(String reportName) {
	this.reportName = reportName;
  }
  
  public String getDataType() {
    return dataType;
  }
  public void setDataType(String dataType) {
    this.dataType = dataType;
  }
  public File getReportData() {
    return reportData;
  }
  public void setReportData(File reportData) {
    this.reportData = reportData;
  }
  public String getReportName() {
    return reportName;
  }
  public void setReportName(String reportName) {
    this.reportName = reportName;
  }
  public String getViewType() {
    return viewType;
  }
  public void setViewType(String viewType) {
    this.viewType = viewType;
  }
public String getConvStyle() {
	return convStyle;
}
public void setConvStyle(String convStyle) {
	this.convStyle = convStyle;
}

public String toString() {
	return "TBReport[reportName=" + reportName 
	  + ", dataType=" + dataType + ", viewType=" + viewType
	  + ",convStyle=" + convStyle;
}

public String getReportGroup() {
	return reportGroup;
}

public void setReportGroup(String reportGroup) {
	this.reportGroup = reportGroup;
}

public String getAnwendKz() {
	return anwendKz;
}

public void setAnwendKz(String anwendKz) {
	this.anwendKz = anwendKz;
}
}
