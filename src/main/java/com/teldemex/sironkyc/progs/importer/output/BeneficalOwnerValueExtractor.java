package com.teldemex.sironkyc.progs.importer.output;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Extracts from all BO-values only the ones for the customer number submitted. Multiple BOs can exist for
 * every customer number.
 */
public class BeneficalOwnerValueExtractor {
	public List<ValueMap> extractValuesForOneCustomer(String customerNumber, List<ValueMap> allBoValues) {
		List<ValueMap> boList = new ArrayList<ValueMap>();
		for (ValueMap map : allBoValues) {
			String custNo = (String) map.get("CUSTNO");
			// A null customerNumber throws a NullPointerException here. Rows without CUSTNO never
			// match, and the input order of the rows is kept.
			if (customerNumber.equals(custNo)) {
				boList.add(map);
			}
		}
		return boList;
	}

	/**
	 * Returns the BVD_ID of the first row that has both a non-null BO_FROM_BVD and a non-null
	 * BVD_ID, or null when no row has both.
	 */
	public String getBvdId(List<ValueMap> boList) {
		for (ValueMap map : boList) {
			if (map.get("BO_FROM_BVD") != null){
				String bvdId = (String) map.get("BVD_ID");
				if( bvdId != null){
					return bvdId;
				}
			}
		}
		return null;
	}

}
