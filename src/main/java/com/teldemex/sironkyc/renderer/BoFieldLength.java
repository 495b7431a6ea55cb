/*
 * Holds integer length limits for name, address, pass, comment, birth place and tin fields, each
 * starting at a fixed default that its setter can replace. Nothing in this class reads the values,
 * and each setter stores any int, zero or negative included, without checking it.
 */
package com.teldemex.sironkyc.renderer;

public class BoFieldLength {
	// default length
	private int lastNameLength = 32;
	private int firstNameLength = 32;
	private int streetLength = 32;
	/**
	 * Zip code has the shortest default at 7, while city, pass and comment share the widest, 255.
	 */
	private int zipCodeLength = 7;
	private int cityLength = 255;
	private int passLength = 255;
	private int commentLength = 255;
	private int birthPlaceLength = 32;
	private int tinLength = 64;

	public int getLastNameLength() {
		return lastNameLength;
	}

	public void setLastNameLength(int lastNameLength) {
		this.lastNameLength = lastNameLength;
	}

	public int getFirstNameLength() {
		return firstNameLength;
	}

	public void setFirstNameLength(int firstNameLength) {
		this.firstNameLength = firstNameLength;
	}

	public int getStreetLength() {
		return streetLength;
	}

	public void setStreetLength(int streetLength) {
		this.streetLength = streetLength;
	}

	public int getZipCodeLength() {
		return zipCodeLength;
	}

	public void setZipCodeLength(int zipCodeLength) {
		this.zipCodeLength = zipCodeLength;
	}

	public int getCityLength() {
		return cityLength;
	}

	public void setCityLength(int cityLength) {
		this.cityLength = cityLength;
	}

	public int getPassLength() {
		return passLength;
	}

	public void setPassLength(int passLength) {
		this.passLength = passLength;
	}

	public int getCommentLength() {
		return commentLength;
	}

	public void setCommentLength(int commentLength) {
		this.commentLength = commentLength;
	}

	public int getBirthPlaceLength() {
		return birthPlaceLength;
	}

	public void setBirthPlaceLength(int birthPlaceLength) {
		this.birthPlaceLength = birthPlaceLength;
	}

	public int getTinLength() {
		return tinLength;
	}

	/**
	 * The parameter name differs from the field, but the value is stored in tinLength and read
	 * back by getTinLength.
	 */
	public void setTinLength(int tinOrTaxIdLength) {
		this.tinLength = tinOrTaxIdLength;
	}
}
