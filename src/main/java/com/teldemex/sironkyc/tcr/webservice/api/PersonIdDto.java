/*
 * Bean holding a single new person id, with an empty constructor for filling through the setter
 * and a constructor that takes the id directly.
 */
package com.teldemex.sironkyc.tcr.webservice.api;

public class PersonIdDto {
	String newPersonID;

	public PersonIdDto() {
	}

	public PersonIdDto(String newPersonID) {
		this.newPersonID = newPersonID;
	}

	public String getNewPersonID() {
		return newPersonID;
	}

	public void setNewPersonID(String newPersonID) {
		this.newPersonID = newPersonID;
	}

	@Override
	public String toString() {
		return "PersonIdDto [newPersonID=" + newPersonID + "]";
	}

}
