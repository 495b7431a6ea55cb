/*
 * Mutable pair of a tax number and a country number, compared field by field with nulls allowed.
 */
package com.teldemex.sironkyc.tax;

public class TaxpayerIdentificationNumber {
	private String tin;
	private String countryNumber;

	public TaxpayerIdentificationNumber(String tin, String countryNumber) {
		setTin(tin);
		setCountryNumber(countryNumber);
	}

	public String getCountryNumber() {
		return this.countryNumber;
	}

	public String getTin() {
		return this.tin;
	}

	public void setCountryNumber(String number) {
		this.countryNumber = number;
	}

	public void setTin(String tin) {
		this.tin = tin;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof TaxpayerIdentificationNumber))
			return false;
		
		TaxpayerIdentificationNumber that = (TaxpayerIdentificationNumber) object;
		return nullSafeEquals(this.tin, that.getTin()) && nullSafeEquals(this.countryNumber, that.getCountryNumber());
	}

	/**
	 * Two nulls count as equal; one null against a value never does.
	 */
	private boolean nullSafeEquals(String thisValue, String thatValue) {
		if(thisValue == null && thatValue == null)
			return true;
		
		if(thisValue != null && thatValue != null)
			return thisValue.equals(thatValue);
		
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the joined text, so equal objects hash alike. Null fields hash as the text
		// "null", and tin "12" with country "3" shares a hash with tin "1" with country "23".
		String stringToHash = this.tin + this.countryNumber;
		return stringToHash.hashCode();
	}

	@Override
	public String toString() {
		return "[" + tin + "-" + countryNumber + "]";
	}

}
