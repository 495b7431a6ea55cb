/*
 * Mutable bean with plain getters and setters and no checks or defaults. It holds a nested
 * CustomerDto for the owner, a comment, three flag strings, a type text and a share.
 */
package com.teldemex.sironkyc.tcr.webservice.api;

/**
 * Relation of a customer to one beneficial owner, who is sent as a customer.
 */
public class BeneficialOwnerDto {

	/**
	 * A full CustomerDto, which has its own beneficialOwners collection, so owner relations can
	 * nest with no depth limit here.
	 */
	private CustomerDto beneficialOwner;
	private String comment;
	private String flag1;
	private String flag2;
	private String flag3;
	private String type;
	/**
	 * Boxed Double, so an unset share stays null instead of becoming 0.0.
	 */
	private Double share;

	public CustomerDto getBeneficialOwner() {
		return beneficialOwner;
	}

	public void setBeneficialOwner(CustomerDto beneficialOwner) {
		this.beneficialOwner = beneficialOwner;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getFlag1() {
		return flag1;
	}

	public void setFlag1(String flag1) {
		this.flag1 = flag1;
	}

	public String getFlag2() {
		return flag2;
	}

	public void setFlag2(String flag2) {
		this.flag2 = flag2;
	}

	public String getFlag3() {
		return flag3;
	}

	public void setFlag3(String flag3) {
		this.flag3 = flag3;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Double getShare() {
		return share;
	}

	public void setShare(Double share) {
		this.share = share;
	}

}
