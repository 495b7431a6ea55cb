/*
 * Maps one beneficial-owner row with BVD-prefixed keys onto a new BeneficOwner, flagged as a BVD
 * owner with relation type "BO". Most fields are cast straight from the map, so a non-String value
 * under those keys throws ClassCastException. Only the share goes through the inherited toString,
 * which also accepts BigDecimal. TINs and numeric country codes are added last, because they are
 * derived from values already set.
 */
package com.teldemex.sironkyc.progs.importer.output;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.country.CountryConverter;

public class BeneficialOwnerBvdTransformer extends BeneficialOwnerTransforming{
	@Override
	public BeneficOwner transform(ValueMap beneficialOwnerValues) {

		BeneficOwner bo = new BeneficOwner();
		bo.setBirthDate((String) beneficialOwnerValues.get("BVD_BIRTH_DATE"));
		bo.setBirthPlace((String) beneficialOwnerValues.get("BIRTH_PLACE"));
		bo.setBoCustNr((String) beneficialOwnerValues.get("BVD_CUST_NO_GENERATED"));
		bo.setBvdId((String) beneficialOwnerValues.get("BVD_ID"));
		bo.setFirstName((String) beneficialOwnerValues.get("BVD_FIRST_NAME"));
		bo.setHomeCountry((String) beneficialOwnerValues.get("BVD_HOME_COUNTRY"));
		bo.setIsBoBvD(true);
		bo.setLastName((String) beneficialOwnerValues.get("BVD_LAST_NAME"));
		bo.setMainCustNr((String) beneficialOwnerValues.get("CUSTNO"));
		bo.setNatCountry((String) beneficialOwnerValues.get("BVD_NAT_COUNTRY"));
		bo.setPassNo((String) beneficialOwnerValues.get("BVD_PASS_NO"));
		bo.setRelType("BO");
		bo.setStreet((String) beneficialOwnerValues.get("BVD_STREET"));
		bo.setTotalShareOfNaturalPerson(toString(beneficialOwnerValues.get("BVD_SHARE")));
		bo.setTown((String) beneficialOwnerValues.get("BVD_TOWN"));
		bo.setZipCode((String) beneficialOwnerValues.get("BVD_ZIP"));
		// Copies whatever getBirthDate returns after the set above, so both birth-date fields
		// start from the same raw string.
		bo.setUnformattedBirthDate(bo.getBirthDate());

		new TinToBeneficialOwnerTransformer().transform(bo, beneficialOwnerValues);

		CountryConverter converter = new CountryConverter();
		// Must follow setHomeCountry and setNatCountry, since the numbers are looked up from the
		// ISO codes read back from bo.
		bo.homeCountryIntVal = converter.getCountryNumberFromIsoCode(bo.getHomeCountry());
		bo.natCountryIntVal = converter.getCountryNumberFromIsoCode(bo.getNatCountry());

		return bo;
	}
}
