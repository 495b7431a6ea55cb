package com.teldemex.sironkyc.util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SortWithNumbers implements Serializable, Comparator<String> {
	
	private static final long serialVersionUID = 2191544212690043567L;

	/**
	 * Overriding the compare method of Comparator for sorting String containing
	 * numbers at the end.
	 * 
	 * If a number exists its structure must follow:
	 * (.*) (\d{1,3}).*
	 * 
	 * If this does not exist a case insensitive comparison is done
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	@Override
	public int compare(String a, String b) {
		if (a != null && b != null) {
			// Greedy group 1 takes the text before the last space that is followed by digits; only
			// up to 3 digits are captured. Example: "Item 9" < "Item 12", but "Item 1234" compares
			// as 123.
			Pattern withnumber = Pattern.compile("(.*) (\\d{1,3}).*");
			Matcher matcherA = withnumber.matcher(a);
			Matcher matcherB = withnumber.matcher(b);
			
			//if a matcher is defined.
			if (matcherA.matches() && matcherB.matches()) {
				String groupA = matcherA.group(2);
				String groupB = matcherB.group(2);
				int compareTo = new Integer(groupA).compareTo(new Integer(groupB));
				int txtCompare = matcherA.group(1).compareToIgnoreCase(matcherB.group(1));
				// The number decides only when the text prefixes are equal, ignoring case.
				if (txtCompare == 0) {
					return compareTo;
				}
				return txtCompare;
			}
			else {
				return a.compareToIgnoreCase(b);
			}
		}
		//one is null: nulls sort last
		if (a == null && b != null) {
			return 1;
		}
		if (b == null && a != null) {
			return -1;
		}
		return 0;
	}

}
