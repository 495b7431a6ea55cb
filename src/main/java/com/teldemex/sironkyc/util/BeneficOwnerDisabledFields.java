/*
 * Per-field lock flags for one beneficial owner row, one public boolean per input, where true
 * means the field is disabled. Only boCustNr starts locked. equals compares all 22 flags, and
 * hashCode folds the same 22 flags in the same order, so equal objects always hash alike.
 */
package com.teldemex.sironkyc.util;

public class BeneficOwnerDisabledFields {
	public boolean birthDate = false;
	public boolean birthPlace = false;
	/**
	 * The owner number is locked by default, so a new BeneficOwner shows it disabled, and
	 * BeneficOwner.mergeDisabledFields can never clear it because it only ORs flags in.
	 */
	public boolean boCustNr = true;
	public boolean comment = false;
	public boolean ecoInterest = false;
	public boolean firstName = false;
	public boolean flag1 = false;
	public boolean flag2 = false;
	public boolean flag3 = false;
	public boolean homeCountry = false;
	public boolean homeCountryIntVal = false;
	public boolean lastName = false;
	public boolean natCountry = false;
	public boolean natCountryIntVal = false;
	public boolean passNo = false;
	public boolean relType = false;
	public boolean street = false;
	public boolean tin1 = false;
	public boolean tin2 = false;
	public boolean tin3 = false;
	public boolean town = false;
	/**
	 * A new flag must also be added to equals, hashCode and BeneficOwner.mergeDisabledFields, or
	 * it is ignored when comparing, hashing and merging.
	 */
	public boolean zipCode = false;
	
	@Override
	public boolean equals(Object obj) {
		// The instanceof check makes null compare unequal and also accepts subclasses.
		if (!(obj instanceof BeneficOwnerDisabledFields)) {
			return false;
		}
		
		BeneficOwnerDisabledFields that = (BeneficOwnerDisabledFields) obj;
		if (this.birthDate == that.birthDate &&
			this.birthPlace == that.birthPlace &&
			this.boCustNr == that.boCustNr &&
			this.comment == that.comment &&
			this.ecoInterest == that.ecoInterest &&
			this.firstName == that.firstName &&
			this.flag1 == that.flag1 &&
			this.flag2 == that.flag2 &&
			this.flag3 == that.flag3 &&
			this.homeCountry == that.homeCountry &&
			this.homeCountryIntVal == that.homeCountryIntVal &&
			this.lastName == that.lastName &&
			this.natCountry == that.natCountry &&
			this.natCountryIntVal == that.natCountryIntVal &&
			this.passNo == that.passNo &&
			this.relType == that.relType &&
			this.street == that.street &&
			this.tin1 == that.tin1 &&
			this.tin2 == that.tin2 &&
			this.tin3 == that.tin3 &&
			this.town == that.town &&
			this.zipCode == that.zipCode) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
	    final int prime = 31;
	    int result = 1;
	    
	    // Each flag adds 0 or 1 and is then multiplied by 31 at every later step, so which field
	    // is true changes the result; only town true and only zipCode true give different hashes.
	    result = prime * result + (birthDate ? 1 : 0);
		result = prime * result + (birthPlace ? 1 : 0);
		result = prime * result + (boCustNr ? 1 : 0);
		result = prime * result + (comment ? 1 : 0);
		result = prime * result + (ecoInterest ? 1 : 0);
		result = prime * result + (firstName ? 1 : 0);
		result = prime * result + (flag1 ? 1 : 0);
		result = prime * result + (flag2 ? 1 : 0);
		result = prime * result + (flag3 ? 1 : 0);
		result = prime * result + (homeCountry ? 1 : 0);
		result = prime * result + (homeCountryIntVal ? 1 : 0);
		result = prime * result + (lastName ? 1 : 0);
		result = prime * result + (natCountry ? 1 : 0);
		result = prime * result + (natCountryIntVal ? 1 : 0);
		result = prime * result + (passNo ? 1 : 0);
		result = prime * result + (relType ? 1 : 0);
		result = prime * result + (street ? 1 : 0);
		result = prime * result + (tin1 ? 1 : 0);
		result = prime * result + (tin2 ? 1 : 0);
		result = prime * result + (tin3 ? 1 : 0);
		result = prime * result + (town ? 1 : 0);
		result = prime * result + (zipCode ? 1 : 0);
	    
		return result;
	}
}
