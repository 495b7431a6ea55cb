/*
 * Bundles two outcomes for one person: scoring details for list matches and the business-rule
 * results that matched. Both arrays are null until set and are stored by reference.
 */
package com.teldemex.old.embargo.webservice.person.server;

import com.teldemex.old.embargo.webservice.commons.BusinessRuleResult;
import com.teldemex.old.embargo.webservice.commons.ScoringDetailResult;

public class PersonDetailResult {
	ScoringDetailResult[] listMatches;
	BusinessRuleResult[] brMatches;

	public ScoringDetailResult[] getListMatches() {
		return listMatches;
	}

	public void setListMatches(ScoringDetailResult[] listMatches) {
		this.listMatches = listMatches;
	}

	public BusinessRuleResult[] getBrMatches() {
		return brMatches;
	}

	public void setBrMatches(BusinessRuleResult[] brMatches) {
		this.brMatches = brMatches;
	}
}
