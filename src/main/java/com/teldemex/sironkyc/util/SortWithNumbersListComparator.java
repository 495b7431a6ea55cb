/*
 * Orders FormOption objects by their getBez() text, using SortWithNumbers so trailing numbers sort
 * numerically.
 */
package com.teldemex.sironkyc.util;

import com.teldemex.sironkyc.core.jpa.model.FormOption;

import java.io.Serializable;
import java.util.Comparator;

public class SortWithNumbersListComparator implements Serializable, Comparator<FormOption>{

	private static final long serialVersionUID = -1581990278758574833L;

	@Override
	public int compare(FormOption a, FormOption b) {
		SortWithNumbers sort = new SortWithNumbers();
		// A null bez text sorts last.
		return sort.compare(a.getBez(), b.getBez());
	}

	
	
}
