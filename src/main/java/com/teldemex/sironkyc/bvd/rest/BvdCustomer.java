/*
 * Value object for one customer search hit, with six string fields and an integer score. equals
 * compares every field and treats two nulls as equal, while hashCode uses only the BvD-ID. Objects
 * that are equal always share that ID, so the two methods stay consistent; customers that differ
 * only in other fields merely land in the same hash bucket.
 */
package com.teldemex.sironkyc.bvd.rest;

/**
 * Represents a BvD customer.
 * 
 */
public class BvdCustomer {

	private String bvdId;

	private String name;

	private String country;

	private String city;

	private String street;

	private String zipCode;

	private int score;

	/**
	 * instanceof also rejects null, so equals(null) returns false.
	 */
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof BvdCustomer)) {
			return false;
		}
		BvdCustomer that = (BvdCustomer) object;
		if (			nullSafeEqual(this.bvdId, that.bvdId) 
				&&	nullSafeEqual(this.name, that.name)
				&&	nullSafeEqual(this.country, that.country)
				&&	nullSafeEqual(this.city, that.city)
				&&	nullSafeEqual(this.street, that.street)
				&& 	nullSafeEqual(this.zipCode, that.zipCode)
				&& this.score == that.score) {
			return true;
		}
		return false;
	}

	/**
	 * Two nulls count as equal and one null against one non-null as different; otherwise
	 * String.equals decides.
	 */
	private boolean nullSafeEqual(String thisValue, String thatValue) {
		if(thisValue == null && thatValue == null) {
			return true;
		}
		if(thisValue != null && thatValue != null) {
			return thisValue.equals(thatValue);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return bvdId == null ? 0 : bvdId.hashCode();
	}

	@Override
	public String toString() {
		// Only the ID, name and score are printed; the location fields are left out.
		return "[BVDID=" + bvdId + ", Name=" + name + ", Score=" + score + "]";
	}

	public String getBvdId() {
		return bvdId;
	}

	public void setBvdId(String bvdId) {
		this.bvdId = bvdId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
