/*
 * Pairs a person ID with that person's result in two forms, this package's PersonResult and the
 * PersonResult type from the other data package. All three are fixed at construction because there
 * are no setters.
 */
package com.teldemex.old.embargo.webservice.person.server;

public class PersonResultSummary {
	String personID;
	PersonResult personResult;
	com.teldemex.sironkyc.ws.data.PersonResult axis2PersonResult;

	public PersonResultSummary(String personID, PersonResult personResult, com.teldemex.sironkyc.ws.data.PersonResult axis2PersonResult) {
		super();
		this.personID = personID;
		this.personResult = personResult;
		this.axis2PersonResult = axis2PersonResult;
	}

	public PersonResult getPersonResult() {
		return personResult;
	}

	public com.teldemex.sironkyc.ws.data.PersonResult getAxis2PersonResult() {
		return axis2PersonResult;
	}
	
}
