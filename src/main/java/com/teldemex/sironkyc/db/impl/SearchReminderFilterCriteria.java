/*
 * Carries the reminder search filters that PResultDAOImpl hands to its transaction. Unlike
 * SearchFilterCriteria, it stores every value exactly as given, so nulls and blank dates are not
 * replaced by defaults.
 */
package com.teldemex.sironkyc.db.impl;

import java.io.Serializable;

public class SearchReminderFilterCriteria implements Serializable {
    private static final long serialVersionUID = -7097820918786109122L;

    private String customerNumber;
    private String agent;
    private String dateFrom;
    private String dateTo;
    private String customerRisk;

    /**
     * The parameter order is agent, customer number, risk, date from, date to, which differs from
     * the field order; callers must pass values in this order.
     */
    public SearchReminderFilterCriteria(final String agent, final String custNr, final String customerRisk, final String reminderDateFrom,
	    final String reminderDateTo) {
	this.agent = agent;
	customerNumber = custNr;
	this.customerRisk = customerRisk;
	dateFrom = reminderDateFrom;
	dateTo = reminderDateTo;
    }

    public String getCustomerNumber() {
	return customerNumber;
    }

    public String getAgent() {
	return agent;
    }

    public String getDateFrom() {
	return dateFrom;
    }

    public String getDateTo() {
	return dateTo;
    }

    public String getCustomerRisk() {
	return customerRisk;
    }
}
