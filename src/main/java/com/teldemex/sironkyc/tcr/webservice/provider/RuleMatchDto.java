/*
 * Holds one business rule match and renders it as a single display line: regulation and country in
 * parentheses, the rule name, the check date reformatted for a locale, and the classification text
 * when it is present. getMatch stores the locale in a field before the private helpers read it, so
 * those helpers only work after that call. Equality and hash code both use the English rendering,
 * so two objects whose displayed fields match are equal.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.util.time.DateTimeFormatter;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;

public class RuleMatchDto {
	
	private static final Logger logger = Logger.getLogger(RuleMatchDto.class);
	
	private static final String MATCH_FORMAT = "(%s/%s) %s; %s";
	private static final String MATCH_WITH_CLASSIFICATION_FORMAT = "(%s/%s) %s; %s; %s";
	
	private static final String INPUT_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String OUTPUT_DATE_TIME_FORMAT = "dd-MMM-yyyy HH:mm";
	
	
	public String regulation;
	public String countryCode;
	public String lastCheckDate;
	public String ruleName;
	public String classificationText;
	public Integer rank;
	
	private Locale locale;

	
	public String getMatch(Locale locale) {
		this.locale = locale;
		
		// A classification that is empty but not null still takes this branch and ends the line
		// with "; ".
		if (classificationText != null) {
			return getMatchWithClassification();
		}
		
		return getMatchWithoutClassification();
	}
	

	private String getMatchWithoutClassification() {
		return String.format(MATCH_FORMAT, regulation, countryCode, ruleName, getPrettyLastCheckedDate());
	}


	private String getMatchWithClassification() {
		return String.format(MATCH_WITH_CLASSIFICATION_FORMAT, regulation, countryCode, ruleName, getPrettyLastCheckedDate(), classificationText);
	}


	/**
	 * Turns yyyy-MM-dd HH:mm:ss text into dd-MMM-yyyy HH:mm, with the month abbreviated in the
	 * stored locale. Text that does not parse, such as "?", is returned unchanged after the error
	 * is logged.
	 */
	private String getPrettyLastCheckedDate() {
		try {
			Date date = new DateTimeFormatter(INPUT_DATE_TIME_FORMAT).getDate(lastCheckDate);
			return new DateTimeFormatter(OUTPUT_DATE_TIME_FORMAT, locale).getString(date);
		} catch (ParseException e) {
			logger.error(null, e);
			return lastCheckDate;
		}
	}


	@Override
	public String toString() {
		return getMatch(Locale.ENGLISH);
	}


	@Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof RuleMatchDto)) {
            return false;
        }
        final RuleMatchDto that = (RuleMatchDto) obj;
        // Calling getMatch here also replaces the stored locale with English on both objects.
        if (this.getMatch(Locale.ENGLISH).equals(that.getMatch(Locale.ENGLISH))) {
        	return true;
        }
        return false;
    }
	
	
	/**
	 * Hashes the English rendering that equals compares.
	 */
	@Override
	public int hashCode() {
	    return getMatch(Locale.ENGLISH).hashCode();
	}

	
}
