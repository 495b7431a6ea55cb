/*
 * Mutable top-level scoring bean tying a customer number to its country groups and one case
 * summary; all parts are set through setters.
 */
package com.teldemex.sironkyc.tcr.webservice.api;

import java.util.Collection;

public class ScoringResultDto {

	private String customerNo;
	private Collection<CountryGroupDto> countryGroups;
	private CaseSummaryDto caseSummary;

	public String getCustomerNo() {
		return customerNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public Collection<CountryGroupDto> getCountryGroups() {
		return countryGroups;
	}

	public void setCountryGroups(Collection<CountryGroupDto> countryGroups) {
		this.countryGroups = countryGroups;
	}

	public CaseSummaryDto getCaseSummary() {
		return caseSummary;
	}

	public void setCaseSummary(CaseSummaryDto caseSummary) {
		this.caseSummary = caseSummary;
	}

	@Override
	public String toString() {
		// The country groups are printed under the label scoringCountryGroups, not under the field
		// name.
		return "ScoringResultDto [customerNo=" + customerNo + ", scoringCountryGroups=" + countryGroups + ", caseSummary="
				+ caseSummary + "]";
	}

}
