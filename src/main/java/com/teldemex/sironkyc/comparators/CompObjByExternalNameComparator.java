package com.teldemex.sironkyc.comparators;

import com.teldemex.sironkyc.core.jpa.model.CompObj;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders comparison objects by their external name (FELDNAMEEXT).
 */
public class CompObjByExternalNameComparator implements Comparator<CompObj>, Serializable {

	@Override
	public int compare(CompObj compObj1, CompObj compObj2) {
		return compObj1.getFeldnameext().compareTo(compObj2.getFeldnameext());
	}

}
