/*
 * Flattens the business rule matches of every country group into RuleMatchDto objects, each
 * carrying its group's regulation, country and check date. The list is then capped, sorted and
 * rendered as display strings in the locale given to the constructor. The limiter runs before the
 * sort, so the cut keeps the first eight in collection order, not the eight best. The sort then
 * places the hidden-count placeholder last, because its empty date is lower than any other date.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.tcr.webservice.api.BusinessRuleMatchDto;
import com.teldemex.sironkyc.tcr.webservice.api.CountryGroupDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ScoringRuleMatchProvider {

	private Locale locale;
	
	
	/**
	 * Keeps callers from creating a provider without a locale.
	 */
	@SuppressWarnings("unused")
	private ScoringRuleMatchProvider() {
	}

	
	public ScoringRuleMatchProvider(Locale locale) {
		this.locale = locale;
	}


	public List<String> getMatches(Collection<CountryGroupDto> countryGroups) {

		List<RuleMatchDto> businessRuleMatches = new ArrayList<RuleMatchDto>();
		for (CountryGroupDto countryGroup : countryGroups) {
			
			String countryCode = countryGroup.getCountryCode();
			String regulation = countryGroup.getRegulation();
			String lastCheckDate = getParseableDate(countryGroup.getLastCheckDate());
				
			for (BusinessRuleMatchDto ruleMatch : countryGroup.getBusinessRuleMatches()) {
				addMatch(businessRuleMatches, regulation, countryCode, lastCheckDate, ruleMatch);
			}
		}

		List<RuleMatchDto> limitedRuleMatches = new RuleMatchLimiter().limit(businessRuleMatches);
		Collections.sort(limitedRuleMatches, new RuleMatchComparator());

		return getMatches(limitedRuleMatches);
	}


	private List<String> getMatches(List<RuleMatchDto> ruleMatches) {
		List<String> matches = new ArrayList<String>();
		for (RuleMatchDto ruleMatch : ruleMatches) {
			matches.add(ruleMatch.getMatch(locale));
		}
		return matches;
	}


	/**
	 * A missing date becomes "?", which RuleMatchDto cannot parse and so shows as it is.
	 */
	private String getParseableDate(String lastCheckDate) {
		if (lastCheckDate == null) {
			return "?";
		}
		return removeTextFromDate(lastCheckDate);
	}
	
	
	private String removeTextFromDate(String text) {
		// Replacing the "T" separator gives the yyyy-MM-dd HH:mm:ss text that RuleMatchDto parses.
		// Every "T" in the string is replaced.
		return text.replace("T", " ");
	}

	
	private void addMatch(List<RuleMatchDto> ruleMatches, String regulation, String countryCode, String lastCheckDate, BusinessRuleMatchDto ruleMatch) {
		RuleMatchDto ruleMatchDto = new RuleMatchDto();
		
		ruleMatchDto.regulation = regulation;
		ruleMatchDto.countryCode = countryCode;
		ruleMatchDto.lastCheckDate = lastCheckDate;
		ruleMatchDto.ruleName = ruleMatch.getBusinessRuleName();
		// Each match's classification must be non-null; its text drives rendering and its rank
		// drives sorting.
		ruleMatchDto.classificationText = ruleMatch.getClassification().getText();
		ruleMatchDto.rank = ruleMatch.getClassification().getRank();
		 
		ruleMatches.add(ruleMatchDto);
	}

	
}
