/*
 * Orders matches newest check date first, then highest rank first, then by rule name ascending.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import java.io.Serializable;
import java.util.Comparator;

public class RuleMatchComparator implements Comparator<RuleMatchDto>, Serializable {

	@Override
	public int compare(RuleMatchDto match1, RuleMatchDto match2) {

		// Dates are compared as text; for the yyyy-MM-dd HH:mm:ss form, text order is
		// chronological order.
		if (!match2.lastCheckDate.equals(match1.lastCheckDate)) {
			return match2.lastCheckDate.compareTo(match1.lastCheckDate);
		}
		
		if (!match2.rank.equals(match1.rank)) {
			return match2.rank.compareTo(match1.rank);
		}
	
		return match1.ruleName.compareTo(match2.ruleName);
		
	}

}
