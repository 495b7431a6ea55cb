/*
 * Report configuration for one customer. The superclass gets the report name and the settings read
 * for that name. This class adds the client id of the running Kyc instance and the customer number
 * given by the caller. The constructor always replaces the empty defaults.
 */
package com.teldemex.sironkyc.thirdpartyreport;

import com.teldemex.sironkyc.core.Kyc;

/**
 * Third party report routine model class.<br>
 * Has clientId and customer number as additional properties of the base class
 * @see ThirdPartyReport
 */
public class ThirdPartyReportCustomer extends ThirdPartyReport {

	protected String clientId = "";
	protected String customerNo = "";

	public ThirdPartyReportCustomer(String reportName, String custNo) {
		super(reportName, ThirdPartyReportPropertyReader.readReport(reportName));

		this.clientId = Kyc.instance().getClientId();
		this.customerNo = custNo;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}
}
