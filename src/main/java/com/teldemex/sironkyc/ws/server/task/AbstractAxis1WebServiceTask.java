/*
 * Converts the current web service's login and person data into the older embargo service's types,
 * so tasks can call that older code. Login data keeps only the user name and password. Each person
 * is copied field by field, its custom fields become name/value pairs and its birth date strings
 * become Calendar objects. A null input gives null, and a birth date that does not parse stops the
 * whole conversion with InvalidBirthDateInWebServiceException.
 */
package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.old.embargo.webservice.person.server.CustomField;
import com.teldemex.old.embargo.webservice.person.server.PersonData;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.RequestErrorData;
import com.teldemex.sironkyc.ws.server.task.exceptions.InvalidBirthDateInWebServiceException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A wrapper class for the axis1 to axis2 version transition.
 *
 */
public abstract class AbstractAxis1WebServiceTask extends AbstractTask {
	
	/**
	 * Pattern for incoming birth dates: a four-digit year, then a two-digit month and day, e.g.
	 * "19800215".
	 */
	public static final String WEBSERVICE_BIRTHDATE_FORMAT = "yyyyMMdd";
	
	public AbstractAxis1WebServiceTask(LoginData loginData,RequestErrorData res ) {
		super(loginData, res);
	}

    /**
     * Only the user name and password are carried over; the login type is dropped.
     */
    protected com.teldemex.old.embargo.webservice.commons.LoginData transformLoginData(LoginData loginData) {
        if (loginData == null) {
            return null;
        }
        com.teldemex.old.embargo.webservice.commons.LoginData axis1LoginData = new com.teldemex.old.embargo.webservice.commons.LoginData();
        axis1LoginData.setUserName(loginData.getUserName());
        axis1LoginData.setPass(loginData.getPass());
        return axis1LoginData;
    }
    

    /**
     * The result has the same length and order as the input, and a null entry stays null at its
     * position.
     */
    protected PersonData[] transformPersonData(com.teldemex.sironkyc.ws.data.PersonData[] personDatas) throws InvalidBirthDateInWebServiceException {
        if (personDatas == null) {
            return null;
        }
        PersonData[] axis1PersonDatas = new PersonData[personDatas.length];
        for (int i = 0; i < personDatas.length; i++) {
            com.teldemex.sironkyc.ws.data.PersonData personData = personDatas[i];
            axis1PersonDatas[i] = transformPersonData(personData);
        }
        return axis1PersonDatas;
    }
    
    /**
     * Birth dates and custom fields are converted only when not empty, so an empty input leaves
     * those properties unset on the copy rather than set to empty arrays.
     */
    private PersonData transformPersonData(com.teldemex.sironkyc.ws.data.PersonData personData) throws InvalidBirthDateInWebServiceException {

        if (personData == null) {
            return null;
        }

        
        PersonData axis1PersonData = new PersonData();
        
        axis1PersonData.setBirthCity(personData.getBirthCity());
        axis1PersonData.setBirthCountry(personData.getBirthCountry());
        if(!EmptyChecker.isEmpty(personData.getBirthDate())) {
        	axis1PersonData.setBirthDate(transformBirthDate(personData.getBirthDate()));
        }
        axis1PersonData.setBranch(personData.getBranch());
        axis1PersonData.setCity(personData.getCity());
        axis1PersonData.setcsMNo(personData.getcsMNo());
        if(!EmptyChecker.isEmpty(personData.getCustomFields())){
        	axis1PersonData.setCustomFields(transformCustomField(personData.getCustomFields()));
        }
        axis1PersonData.setCustType(personData.getCustType());
        axis1PersonData.setCusy(personData.getCusy());
        axis1PersonData.setFirstName(personData.getFirstName());
        axis1PersonData.setGender(personData.getGender());
        axis1PersonData.setHCountry(personData.getHCountry());
        axis1PersonData.setLastName(personData.getLastName());
        axis1PersonData.setNatCountry(personData.getNatCountry());
        axis1PersonData.setPassNo(personData.getPassNo());
        axis1PersonData.setPersonID(personData.getPersonID());
        axis1PersonData.setRiskClass(personData.getRiskClass());
        axis1PersonData.setStreet(personData.getStreet());
        axis1PersonData.setZipCode(personData.getZipCode());
        
		return axis1PersonData;
	}
    
    
    /**
     * Each key becomes the old type's internal name, and entries are copied one for one in order.
     * Expects a non-null array with no null entries.
     */
    private CustomField[] transformCustomField(com.teldemex.sironkyc.ws.data.CustomField[] customFields) {
    	CustomField[] axis1CustomFields = new CustomField[customFields.length];
    	for (int i = 0; i < customFields.length; i++) {
    		com.teldemex.sironkyc.ws.data.CustomField customField = customFields[i];
    		CustomField axis1CustomField = new CustomField();
    		axis1CustomField.setIntName(customField.getKey());
    		axis1CustomField.setValue(customField.getValue());
    		axis1CustomFields[i] = axis1CustomField;
		}
    	return axis1CustomFields;
	}

    private Calendar[] transformBirthDate(String[] birthDates) throws InvalidBirthDateInWebServiceException {
    	Calendar[] axis1BirthDates = new Calendar[birthDates.length];
    	for (int i = 0; i < birthDates.length; i++) {
        	// A new format is built for each date and parses in the default time zone, so
        	// "19800215" becomes midnight local time on 15 February 1980.
        	DateFormat df = new SimpleDateFormat(WEBSERVICE_BIRTHDATE_FORMAT);
        	Date birthDate;
        	try {
				birthDate = df.parse(birthDates[i]);
			} catch (ParseException e) {
				String msg = String.format("Date format for the birth date must be '%s'", WEBSERVICE_BIRTHDATE_FORMAT);
				throw new InvalidBirthDateInWebServiceException(msg);
			}
        	Calendar axis1BirthDate = new GregorianCalendar();
        	axis1BirthDate.setTime(birthDate);
        	axis1BirthDates[i] = axis1BirthDate;
		}
    	return axis1BirthDates;
    }
    
}
