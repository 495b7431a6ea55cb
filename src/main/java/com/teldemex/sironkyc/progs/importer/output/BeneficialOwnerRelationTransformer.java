/*
 * Builds a BeneficOwner from a relation row with unprefixed keys (REL_*, FIRSTNAME, ZIP and so
 * on). BeneficialOwnerTransformer picks this mapping for rows without a BO_FROM_BVD key. Unlike
 * the BVD mapping, it sets neither the BVD id nor the BVD flag. It also takes the relation type,
 * comment, status flag and three checkbox flags from the row. TINs and country numbers are then
 * added in the same order as for BVD rows.
 */
package com.teldemex.sironkyc.progs.importer.output;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.country.CountryConverter;

public class BeneficialOwnerRelationTransformer extends BeneficialOwnerTransforming{
	@Override
	public BeneficOwner transform(ValueMap beneficialOwnerValues) {

		BeneficOwner bo = new BeneficOwner();
		bo.setBoCustNr((String) beneficialOwnerValues.get("REL_CUSTNO"));
		bo.setComment((String) beneficialOwnerValues.get("REL_COMMENT"));
		bo.setTotalShareOfNaturalPerson(toString(beneficialOwnerValues.get("REL_SHARE")));
		// The legal-person share is explicitly null, so only the natural-person share comes from
		// the row.
		bo.setTotalShareOfLegalPerson( null );
		// Each flag becomes '1' only when its first character is an uppercase 'Y': "Yes" gives
		// '1', while "y", "" or null give '0'.
		bo.setFlag1( toCheckboxValue(beneficialOwnerValues.get("REL_FLAG1")) );
		bo.setFlag2( toCheckboxValue(beneficialOwnerValues.get("REL_FLAG2")) );
		bo.setFlag3( toCheckboxValue(beneficialOwnerValues.get("REL_FLAG3")) );
		bo.setMainCustNr((String) beneficialOwnerValues.get("CUSTNO"));
		// A missing, non-String or blank REL_TYPE defaults to "BO".
		bo.setRelType( toRelationTyp(beneficialOwnerValues.get("REL_TYPE")));
		// Only the first character of PROCESSFLAG is kept, so "AB" gives 'A', and null or "" gives
		// a space.
		bo.setStatusFlag( toCharacter(beneficialOwnerValues.get("PROCESSFLAG")));
		bo.setBirthDate((String) beneficialOwnerValues.get("BIRTHDATE"));
		bo.setBirthPlace((String) beneficialOwnerValues.get("BIRTH_PLACE"));
		bo.setFirstName((String) beneficialOwnerValues.get("FIRSTNAME"));
		bo.setHomeCountry((String) beneficialOwnerValues.get("H_COUNTRYFLAG"));
		bo.setLastName((String) beneficialOwnerValues.get("LASTNAME"));
		bo.setNatCountry((String) beneficialOwnerValues.get("NAT_COUNTRYFLAG"));
		bo.setPassNo((String) beneficialOwnerValues.get("PASS_NO"));
		bo.setStreet((String) beneficialOwnerValues.get("STREET"));
		bo.setTown((String) beneficialOwnerValues.get("TOWN"));
		bo.setZipCode((String) beneficialOwnerValues.get("ZIP"));
		bo.setUnformattedBirthDate(bo.getBirthDate());

		new TinToBeneficialOwnerTransformer().transform(bo, beneficialOwnerValues);

		CountryConverter converter = new CountryConverter();
		bo.homeCountryIntVal = converter.getCountryNumberFromIsoCode(bo.getHomeCountry());
		bo.natCountryIntVal = converter.getCountryNumberFromIsoCode(bo.getNatCountry());

		return bo;
	}
}
