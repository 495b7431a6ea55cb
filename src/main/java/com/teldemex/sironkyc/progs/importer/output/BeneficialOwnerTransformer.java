package com.teldemex.sironkyc.progs.importer.output;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.util.BeneficOwner;

public class BeneficialOwnerTransformer extends BeneficialOwnerTransforming{
	/**
	 * Decide via the BO_FROM_BVD flag if this beneficial owner comes from BVD-import or
	 * from a relation, and do a different transformation accordingly.
	 * @param beneficialOwnerValues
	 */
	@Override
	public BeneficOwner transform(ValueMap beneficialOwnerValues) {
		BeneficOwner bo = null;
		if (isBoFromBvd(beneficialOwnerValues)){
			bo = new BeneficialOwnerBvdTransformer().transform(beneficialOwnerValues);
		} else {
			bo = new BeneficialOwnerRelationTransformer().transform(beneficialOwnerValues);
		}

		return bo;
	}

	/**
	 * Only the presence of the key decides, not its value, so even a value of false selects the
	 * BVD mapping.
	 */
	private boolean isBoFromBvd(ValueMap beneficialOwnerValues) {
		if( beneficialOwnerValues.containsKey("BO_FROM_BVD")){
			return true;
		}

		return false;
	}

}
