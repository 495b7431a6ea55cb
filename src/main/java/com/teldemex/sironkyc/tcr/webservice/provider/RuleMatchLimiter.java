/*
 * Caps a match list at eight visible entries and appends one placeholder whose name reports how
 * many were left out.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import java.util.ArrayList;
import java.util.List;

public class RuleMatchLimiter {

	protected static final int MAX_VISIBLE_MATCHES = 8;
	private static final String MORE_MATCHES_FOUND_FORMAT = "... (%d)";
	
	
	public List<RuleMatchDto> limit(List<RuleMatchDto> sortedRuleMatches) {
		
		// A list of eight or fewer is returned itself, not as a copy, so a caller's later sort
		// changes the caller's own list.
		if (sortedRuleMatches.size() <= MAX_VISIBLE_MATCHES) {
			return sortedRuleMatches;
		}
		
		List<RuleMatchDto> limitedMatches = new ArrayList<RuleMatchDto>();
		for (int count = 0; count < MAX_VISIBLE_MATCHES; count++) {
			limitedMatches.add(sortedRuleMatches.get(count)); 
		}
		// For example, 11 matches keep the first 8 and gain a placeholder named "... (3)", giving
		// 9 entries.
		limitedMatches.add(getHiddenRuleMatchDto(getNumberOfHiddenMatches(sortedRuleMatches)));
		
		return limitedMatches;
	}


	private int getNumberOfHiddenMatches(List<RuleMatchDto> allMatches) {
		return allMatches.size() - MAX_VISIBLE_MATCHES;
	}


	private RuleMatchDto getHiddenRuleMatchDto(int numberOfHiddenMatches) {
		RuleMatchDto hiddenMatches = new HiddenRuleMatchDto();
		hiddenMatches.ruleName = String.format(MORE_MATCHES_FOUND_FORMAT, numberOfHiddenMatches);
		return hiddenMatches;
	}
	
	
}
