/*
 * Copies up to three taxpayer identification numbers from a beneficial-owner map onto a
 * BeneficOwner. TinFieldMapper supplies the TIN and country key names for each index. Indexes 0, 1
 * and 2 go to tin1, tin2 and tin3. A blank or missing TIN passes null to that slot's setter, and a
 * TIN without a country is stored with a null country.
 */
package com.teldemex.sironkyc.progs.importer.output;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.tax.TaxpayerIdentificationNumber;
import com.teldemex.sironkyc.tax.TinField;
import com.teldemex.sironkyc.tax.TinFieldMapper;
import com.teldemex.sironkyc.util.BeneficOwner;

import org.apache.commons.lang.StringUtils;

public class TinToBeneficialOwnerTransformer {
	TinFieldMapper tinMapper = new TinFieldMapper();

	public void transform(BeneficOwner bo,
			ValueMap beneficialOwnerValues) {
		addTin(0, tinMapper, bo, beneficialOwnerValues);
		addTin(1, tinMapper, bo, beneficialOwnerValues);
		addTin(2, tinMapper, bo, beneficialOwnerValues);
	}

	/**
	 * Sets the TIN with the given index on the beneficial owner; a blank TIN value sets none.
	 */
	private void addTin(int tinNo, TinFieldMapper tinMapper, BeneficOwner bo,
			ValueMap beneficialOwnerValues) {
		TinField tinField = tinMapper.getTinField(tinNo);
		String tin = (String)beneficialOwnerValues.get(tinField.getTinFieldName());
		String countryNumber = (String)beneficialOwnerValues.get(tinField.getCountryFieldName());

		TaxpayerIdentificationNumber taxNumber = null;
		if (StringUtils.isNotBlank(tin)){
			taxNumber = new TaxpayerIdentificationNumber(tin, countryNumber);
		}


		// Any index other than 1 or 2 falls to tin1, so index 0 relies on the default branch.
		switch (tinNo) {
		case 1:
			bo.setTin2(taxNumber);
			break;
		case 2:
			bo.setTin3(taxNumber);
			break;
		default:
			bo.setTin1(taxNumber);
		}
	}
}
