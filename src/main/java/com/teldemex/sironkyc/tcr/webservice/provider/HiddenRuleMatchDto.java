/*
 * Placeholder match that renders only its rule name; its empty check date makes the comparator
 * sort it after dated matches.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import java.util.Locale;

public class HiddenRuleMatchDto extends RuleMatchDto {

	public HiddenRuleMatchDto() {
		classificationText = "";
		countryCode = "";
		lastCheckDate = "";
		rank = -1;
		regulation = "";
	}

	@Override
	public String getMatch(Locale locale) {
		return ruleName;
	}

}
