/*
 * Copies a web-service stub PersonData into the internal PersonData. Scalar fields pass through
 * unchanged, and custom fields are rebuilt as internal CustomField objects. The result always
 * carries a custom field array, which is empty when the stub has none, so readers of the internal
 * object never see a null array from this mapper.
 */
package com.teldemex.sironkyc.ws.data.parser;

import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.ws.client.KYCService01Stub;
import com.teldemex.sironkyc.ws.data.CustomField;
import com.teldemex.sironkyc.ws.data.PersonData;

import java.util.ArrayList;
import java.util.List;

public class PersonDataMapper {
	//map to internal format
	public static PersonData map(KYCService01Stub.PersonData personStubData) {
		PersonData person = new PersonData();
		person.setBirthCity(personStubData.getBirthCity());
		person.setBirthCountry(personStubData.getBirthCountry());
		person.setBirthDate(personStubData.getBirthDate());
		person.setBranch(personStubData.getBranch());
		person.setCity(personStubData.getCity());
		person.setcsMNo(personStubData.getCsMNo());
		person.setCustType(personStubData.getCustType());
		person.setCusy(personStubData.getCusy());
		person.setFirstName(personStubData.getFirstName());
		person.setGender(personStubData.getGender());
		person.setHCountry(personStubData.getHCountry());
		person.setLastName(personStubData.getLastName());
		person.setNatCountry(personStubData.getNatCountry());
		person.setPassNo(personStubData.getPassNo());
		person.setPersonID(personStubData.getPersonID());
		person.setRiskClass(personStubData.getRiskClass());
		person.setStreet(personStubData.getStreet());
		person.setZipCode(personStubData.getZipCode());
		
		//custom field
		List<CustomField> fields = new ArrayList<CustomField>();
		
		KYCService01Stub.CustomField[] stubCustomFields = personStubData.getCustomFields();
		// The loop runs only when EmptyChecker.isEmpty does not treat the stub array as empty.
		if (!EmptyChecker.isEmpty(stubCustomFields)) {
			for (KYCService01Stub.CustomField cfStub : stubCustomFields) {
				// Each stub entry yields one new CustomField with its key and value copied, and
				// the stub order is kept.
				CustomField cf = new CustomField();
				cf.setKey(cfStub.getKey());
				cf.setValue(cfStub.getValue());
				fields.add(cf);
			}
		}
		// The array is sized to the list, so with no stub fields it has zero length rather than
		// being null.
		person.setCustomFields(fields.toArray(new CustomField[fields.size()]));
		return person;
	}
}
