package com.teldemex.sironkyc.ws.personsearcher;

import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.compobj.ExtendableField;
import com.teldemex.sironkyc.util.compobj.ExtendableFieldHelper;
import com.teldemex.sironkyc.util.compobj.ExtendableFieldKey;
import com.teldemex.sironkyc.ws.data.CustomField;
import com.teldemex.sironkyc.ws.data.PersonData;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.db.GwgFeldDAO;
import com.teldemex.sironkyc.ws.server.impl.WsHelper;
import com.teldemex.tbutils.siron.SironDateTime;
import com.teldemex.tbutils.sqlconnect.SqlUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * This class transforms a given {@link PersonData} into a {@link SearchData}.
 *
 */
public class SearchDataTransformer {
	private static final Logger logger = Logger.getLogger(SearchDataTransformer.class);
	/** 
	 * The length of a main field from Firstname, Lastname, Street, etc.
	 * If we have a text, which is longer than the main field, we broadcast it
	 * into additional fields
	 */
	private static final int MAX_TXT_LENGTH = 32;
	
	/** Helper for all fields, where the WSDL document allows a greater value than the SIRON field can hold */
	private ExtendableFieldHelper extensionFieldHelper;
	/**
	 * In this data structure we hold the information, which values contains an {@link ExtendableField} map to the database column name
	 * They are sorted by the sql name.
	 * 
	 *  
	 * Example: <br>
	 * for a first name with length > 32 <br>
	 * ExtendableField.FIRSTNAME -> "VORNAME" -> "KYC_NP_01" <br>
	 * ExtendableField.FIRSTNAME -> "VORNAME" -> "KYC_NP_02" <br>
	 * for a last name with length > 32 <br>
	 * ExtendableField.LASTNAME -> "NACHNAME" -> "KYC_NP_03" <br>
	 * ExtendableField.LASTNAME -> "NACHNAME" -> "KYC_NP_04" <br>
	 * 
	 */		
	private Map<ExtendableField, Map<String, String>> extendedFields;
	
	
	public SearchDataTransformer(DbUtils dbAccess) throws SQLException, ClassNotFoundException {
		
		extensionFieldHelper = new ExtendableFieldHelper(dbAccess);
		extendedFields = new HashMap<ExtendableField, Map<String,String>>();
		Connection dbConn = null;
		try {
			dbConn = dbAccess.getConnection();
			GwgFeldDAO dao = new GwgFeldDAO(dbAccess);
			for (ExtendableField field : extensionFieldHelper.getAll()) {
				// The TreeMap sorts the reserved entries by key, and addAddtionalFields relies on
				// that order to assign parts to fields.
				extendedFields.put(field,  new TreeMap<String,String>(dao.findAdditionalGWNKUNDEEntries(dbConn, field.getFieldExtensionName())));
			}
		} finally {
			// The connection is closed even when a lookup fails. The reserved field maps are
			// loaded only once per transformer.
			SqlUtils.close(dbConn);
		}
	}
	
	
	/**
	 * Transforms a given {@link PersonData} into a {@link SearchData}.
	 * @param pd The {@link PersonData} to transform
	 * @return The {@link SearchData}
	 * @throws ParseException When text can not be converted to date fields
	 * @throws NotEnoughExtendedFieldsException When a value does not fit into the main field and the
	 * additional fields reserved for an {@link ExtendableField}.
	 */
	public SearchData transform(PersonData pd) throws ParseException, NotEnoughExtendedFieldsException {
		// Each fill method may throw, and then no SearchData is returned at all.
		SearchData sd = new SearchData();
		fillNachname(sd, pd);
		fillVorname(sd, pd);
		fillStreet(sd, pd);
		fillNatLand(sd, pd);
		fillBirthDates(sd, pd);
		fillPassNo(sd, pd);
		fillCity(sd, pd);
		fillBirthCity(sd, pd);
		fillZip(sd, pd);
		sd.setKundnr(pd.getPersonID());
		sd.setH_land(pd.getHCountry());
		sd.setRisikoKlasse(pd.getRiskClass());
		sd.setBranche(pd.getBranch());
		sd.setKusy(pd.getCusy());
		sd.setFk_betrnr(String.valueOf(pd.getcsMNo()));
		sd.setKu_art(pd.getCustType());
		sd.setGeb_land(pd.getBirthCountry());
		sd.setGender(pd.getGender());
		
		
		// Custom fields run after the plain setters, so custom field 377 overrides the value set
		// from getcsMNo().
		fillCustomFields(sd, pd);
		
		return sd;
	}

	private void fillVorname(SearchData sd, PersonData pd) throws NotEnoughExtendedFieldsException {
		if (pd.getFirstName() == null) {
			return;
		}
		ExtendableFieldKey key = ExtendableFieldKey.FIRSTNAME;
		ExtendableField field = extensionFieldHelper.get(key);
		String firstName = pd.getFirstName().trim();
		sd.setVorname(getMainPartNameOfExtendedField(firstName, field.getMaxLength()));
		broadcastExtendedFieldParts(field, sd, firstName);
	}
	
	private void fillNachname(SearchData sd, PersonData pd) throws NotEnoughExtendedFieldsException {
		if ( pd.getLastName() == null) {
			return;
		}
		ExtendableFieldKey key = ExtendableFieldKey.LASTNAME;
		ExtendableField field = extensionFieldHelper.get(key);
		String lastName = pd.getLastName().trim();
		sd.setNachname(getMainPartNameOfExtendedField(lastName, field.getMaxLength()));
		broadcastExtendedFieldParts(field, sd, lastName);
	}
	
	private void fillStreet(SearchData sd, PersonData pd) throws NotEnoughExtendedFieldsException {
		if (pd.getStreet() == null) {
			return;
		}
		ExtendableFieldKey key = ExtendableFieldKey.STREET;
		ExtendableField field = extensionFieldHelper.get(key);
		String street = pd.getStreet().trim();
		sd.setStrasse(getMainPartNameOfExtendedField(street, field.getMaxLength()));
		broadcastExtendedFieldParts(field, sd, street);
	}
	
	private void fillNatLand(SearchData sd, PersonData pd) throws NotEnoughExtendedFieldsException {
		String[] natLand = pd.getNatCountry();
		if (EmptyChecker.isEmpty(natLand)) {
			return;
		}
		ExtendableFieldKey key = ExtendableFieldKey.NATIONALITY;
		ExtendableField field = extensionFieldHelper.get(key);
		sd.setNat_land(getMainPartNameOfExtendedField(natLand));
		broadcastExtendedFieldParts(field, sd, natLand);
	}
	
	private void fillBirthDates(SearchData sd, PersonData pd) throws ParseException, NotEnoughExtendedFieldsException {
		String[] birthDate = pd.getBirthDate();
		if (EmptyChecker.isEmpty(birthDate)) {
			return;
		}
		ExtendableFieldKey key = ExtendableFieldKey.BIRTHDATE;
		ExtendableField field = extensionFieldHelper.get(key);
		sd.setGebdat(convertToDate(getMainPartNameOfExtendedField(birthDate)));
		broadcastExtendedFieldParts(field, sd, birthDate);
	}
	
	private void fillPassNo(SearchData sd, PersonData pd) throws NotEnoughExtendedFieldsException {
		String[] passNo = pd.getPassNo();
		if (EmptyChecker.isEmpty(passNo)) {
			return;
		}
		ExtendableFieldKey key = ExtendableFieldKey.PASSNO;
		ExtendableField field = extensionFieldHelper.get(key);
		sd.setPassnr(getMainPartNameOfExtendedField(passNo));
		broadcastExtendedFieldParts(field, sd, passNo);
	}
	
	private void fillBirthCity(SearchData sd, PersonData pd) throws NotEnoughExtendedFieldsException {
		if (pd.getBirthCity() == null) {
			return;
		}
		ExtendableFieldKey key = ExtendableFieldKey.BIRTHCITY;
		ExtendableField field = extensionFieldHelper.get(key);
		String birthCity = pd.getBirthCity().trim();
		sd.setGeb_ort(getMainPartNameOfExtendedField(birthCity, field.getMaxLength()));
		broadcastExtendedFieldParts(field, sd, birthCity);
	}
	
	private void fillCity(SearchData sd, PersonData pd)	throws NotEnoughExtendedFieldsException {
		if (pd.getCity() == null) {
			return;
		}
		ExtendableFieldKey key = ExtendableFieldKey.CITY;
		ExtendableField field = extensionFieldHelper.get(key);
		String city = pd.getCity().trim();
		sd.setWohnort(getMainPartNameOfExtendedField(city, field.getMaxLength()));
		broadcastExtendedFieldParts(field, sd, city);
	}

	private void fillZip(SearchData sd, PersonData pd) throws NotEnoughExtendedFieldsException {
		if (pd.getZipCode() == null) {
			return;
		}
		ExtendableFieldKey key = ExtendableFieldKey.ZIP;
		ExtendableField field = extensionFieldHelper.get(key);
		String zip = pd.getZipCode().trim();
		sd.setPlz(getMainPartNameOfExtendedField(zip, field.getMaxLength()));
		broadcastExtendedFieldParts(field, sd, zip);
	}
	
	private String getMainPartNameOfExtendedField(String name, int lengthOfMainPart) {
		return splitName(name, lengthOfMainPart).get(0);
	}
	
	private String getMainPartNameOfExtendedField(String[] name) {
		return name[0];
	}
	

	/**
	 * Broadcasts the found splitted name into additional gwngkunde fields and looks, if we have enough fields to save
	 * @param field The field to broadcast
	 * @param sd SearchData to add the name
	 * @param text The text to split. Is the full text and will be split into a main part and other parts. See on {@link #splitName(String, int)}
	 * @throws NotEnoughExtendedFieldsException If not enough additional fields exist to save the text
	 */
	private void broadcastExtendedFieldParts(ExtendableField field, SearchData sd, String text) throws NotEnoughExtendedFieldsException {
		// A value that fits the main field uses no reserved fields, so nothing further is written
		// for it.
		if (isValueTooLongForMainField(text, field.getMaxLength())) {
			List<String> splittedBirthCity = getExtendedPartOfExtendedField(text, field.getMaxLength());
			// The check runs before any part is written, so a value that does not fit leaves no
			// partial additional fields behind.
			amoutOfAdditionalFieldsAreEnough(extendedFields.get(field).size(), splittedBirthCity.size() , text);
			addAddtionalFields(sd, splittedBirthCity, extendedFields.get(field));
		}
	}
	
	private void broadcastExtendedFieldParts(ExtendableField field, SearchData sd, String[] text) throws NotEnoughExtendedFieldsException {
		if (isValueTooLongForMainField(text)) {
			List<String> splittedBirthCity = getExtendedPartOfExtendedField(text);
			amoutOfAdditionalFieldsAreEnough(extendedFields.get(field).size(), splittedBirthCity.size(), arrayToString(text));
			addAddtionalFields(sd, splittedBirthCity, extendedFields.get(field));
		}
	}
	
	
	/**
	 * Returns the parts of the text which do not fit into the main field
	 * @param name The text to reduce
	 * @param lengthOfMainPart The length of the main field
	 * @return The parts of the text after the main part
	 */
	private List<String> getExtendedPartOfExtendedField(String name, int lengthOfMainPart) {
		List<String> splittedLastName = splitName(name, lengthOfMainPart);
		splittedLastName.remove(0); //remove the main part
		return splittedLastName;
	}
	
	private List<String> getExtendedPartOfExtendedField(String[] name) {
		// Arrays.asList is fixed-size, so remove(0) would throw UnsupportedOperationException
		// without this copy.
		List<String> splittedLastName = new ArrayList<String>(Arrays.asList(name));
		splittedLastName.remove(0); //remove the main part
		return splittedLastName;
	}
	/**
	 * Returns true, if the value is to long for a given field
	 * @param name The name for the field
	 * @param maxFieldLength The maximum length of the field
	 * @return true, if the value is to long for a given field, otherwise false
	 */
	private boolean isValueTooLongForMainField(String name, int maxFieldLength) {
		return name.length() > maxFieldLength;
	}
	
	private boolean isValueTooLongForMainField(Object[] name) {
		// For arrays, the first element is the main value, and every further element needs one
		// reserved field.
		return name.length > 1;
	}
	

	/**
	 * Splits a name into the main part and further parts, which are split by {@link WsHelper#splitText}
	 * @param name The name to reduce
	 * @param lengthOfMainPart The length of the main field
	 * @return A {@link List} with 0..n parts of the name. There is always at least the first token
	 */
	private List<String> splitName(String name, int lengthOfMainPart) {
		List<String> splittedNames = new ArrayList<String>();
		if (!isValueTooLongForMainField(name, lengthOfMainPart)) {
			splittedNames.add(name);
		} else {
			// The main part is the first lengthOfMainPart characters. For example, a 40-character
			// name with a main length of 32 keeps characters 0-31, and the remaining 8 go to
			// splitText with a limit of 64.
			splittedNames.add(name.substring(0, lengthOfMainPart));
			for (String namePart : WsHelper.splitText(name.substring(lengthOfMainPart), 64)) {
				splittedNames.add(namePart);
			}
		}
		return splittedNames;
	}
	
	/**
	 * Checks whether we have enough additional fields to save the customer data.
	 * If we do not have enough additional fields, we will throw an {@link NotEnoughExtendedFieldsException}.
	 * @param splittedNameSize The Size of additional-fields, which are reserved in the database to save the text
	 * @param reservedFieldSize The size of fields, if we broadcast the text into additional-Fields
	 * @param name The name, which shall be broadcasted
	 * @throws NotEnoughExtendedFieldsException If we have not enough fields to broadcast
	 */
	private void amoutOfAdditionalFieldsAreEnough(int splittedNameSize, int reservedFieldSize, String name) throws NotEnoughExtendedFieldsException {
		logger.info("Found " + splittedNameSize + " additional fields. Needed " + reservedFieldSize + " fields.");
		
		if (splittedNameSize < reservedFieldSize) {
			// Each additional field is taken to hold 64 characters after the main field. For
			// example, 2 reserved fields give 2 * 64 + 32 = 160.
			int maxTotalLength = (splittedNameSize * 64) + MAX_TXT_LENGTH;
			int actualLength = name.length();
			String string = ("Value is too long: " + actualLength +" (allowed: " +  maxTotalLength+  ")" +  name);
			logger.error(string);
			throw new NotEnoughExtendedFieldsException(string);
		}
	}
	
	
	/**
	 * Precondition: amoutOfAdditionalFieldsAreEnough must have passed first, or it.next() can run
	 * past the reserved fields. Parts are assigned in the sorted key order of the TreeMap. Blank
	 * parts are skipped and use no reserved field, so the earlier count is an upper bound.
	 */
	private void addAddtionalFields(SearchData searchData, List<String> splittedNames, Map<String,String> reservedFields) {
		Iterator<String> it = reservedFields.keySet().iterator();
		for (String namePart : splittedNames) {
			if (EmptyChecker.isEmptyAfterTrim(namePart)) {
				continue;
			}
			String key = reservedFields.get(it.next());
			logger.info("Adding text into additional field " + key + " with text " + namePart);
			if (key.startsWith("KYC_")) {
				addKycField(searchData, key, namePart);
			} else {
				searchData.addZusatzFeld(key, namePart);
			}
		}
	}
	
	/**
	 * Converts a given array into a string for logging
	 * @param array The array to convert
	 * @return The given string
	 */
	private String arrayToString(String[] array) {
		// Null gives an empty string instead of "null".
		if (array == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		boolean firstElement = true;
		for (String s : array) {
			if (!firstElement) {
				sb.append(", ");
			}
			sb.append(s);
			firstElement = false;
		}
		sb.append("]");
		return sb.toString();
	}
	
	private void fillCustomFields(SearchData sd, PersonData pd) throws ParseException {
		CustomField[] cust = pd.getCustomFields();
		if(cust == null) {
			return;
		}
		
		DataSupply dataSupply = new DataSupply();
		
		for(CustomField field : cust) {
			if(field == null) {
				continue;
			} 
			// An unknown key aborts the whole transform instead of being ignored. Null entries are
			// skipped.
			if(!dataSupply.containsKey(field.getKey())) {
				String msg = "You have specified a custom field which is not contained in the Data-Supply-Sheet: " + field.getKey();
				throw new IllegalStateException(msg);
			}
			
			AllowedField allowedField = dataSupply.getAllowedField(field.getKey());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			
			switch(allowedField.getId()) {
	            case 1:
	                sd.setV_land(field.getValue());
	                break;   
	            case 2:
	                sd.setBeruf(field.getValue());
	                break;
	            case 3:
	                // Blank values become null. Non-blank values must be in yyyyMMdd format, or a
	                // ParseException is thrown.
	                sd.setKdoeff(field.getValue() != null && field.getValue().trim().length() > 0 ? sdf.parse(field.getValue().trim()) : null);
	                break;
	            case 4:
	                sd.setFreistjn(field.getValue());
	                break;
	            case 5:
	                // Blank values become 0. Non-numeric text throws a NumberFormatException from
	                // Double.valueOf.
	                sd.setFreistbetr(field.getValue() != null && field.getValue().trim().length() > 0 ? Double.valueOf(field.getValue().trim()) : 0.00);
	                break;
	           	case 6:
	                sd.setAsylbjn(field.getValue());	
	                break;
		        case 7:
		        	sd.setGehmo(!EmptyChecker.isEmptyAfterTrim(field.getValue()) ? Double.valueOf(field.getValue().trim()) : 0.00);
	                break;
		        case 8:
		        	sd.setDatgeh(!EmptyChecker.isEmptyAfterTrim(field.getValue()) ? sdf.parse(field.getValue().trim()) : null);
	                break;
		        case 9:
		        	sd.setGes_verm(!EmptyChecker.isEmptyAfterTrim(field.getValue()) ? Double.valueOf(field.getValue().trim()) : 0.00);
	                break;
	            case 10:
	            	// Blank values become 0. Non-integer text throws a NumberFormatException.
	            	sd.setAnt_verm(!EmptyChecker.isEmptyAfterTrim(field.getValue()) ? Integer.valueOf(field.getValue().trim()) : 0);
	                break;
	            case 11:
	                sd.setBankorg(field.getValue());
		            break;  
	         	case 37:
	                sd.setEmplno(field.getValue());
	                break;
	         	case 38:
	         		sd.setDarnehmJN(field.getValue());
	                break;
	         	case 39:
	         		sd.setEinzermJN(field.getValue());
	                break;                
	            case 377:
	                sd.setFk_betrnr(field.getValue());
	                break;
	            default:
	            	fillAdditionalCustomFields(field, sd, allowedField);                
            }			
		}		
	}
	
	private void fillAdditionalCustomFields(CustomField field, SearchData sd, AllowedField allowedField) {	
		String key = field.getKey();
		int id     = allowedField.getKeyId();		
		AdditionalFields additionalField = AdditionalFields.find(key);
		// Keys without an AdditionalFields entry are dropped silently.
		if(additionalField == null) {
			return;
		}
		
		switch(additionalField) {
			case KYC_SP:
			case KYC_NP: 
				addKycSpOrNpFieldToSearchData(sd, id, additionalField, key, field.getValue());	
				break;	
			case KU_KZE:
			case CUST_FLAG:
				sd.addKuKzeFeld(field.getKey(), field.getValue());		
				break;
			case KD_SP:
			case KD_SPH:
			case KD_NP:
			case KD_NPH:
				sd.addZusatzFeld(field.getKey(), field.getValue());
				break;
		    default:
		    	throw new IllegalStateException("Wrong ID for other custom fields: " + id + " " + field);
		}
	}
	

	
	/**
	 * Adds an KYC field for SP or NP to searchdata. The section (kycfields1, kycfields2 or kycfields3)
	 * is determined by the {@link SectionNumberProvider}.
	 * @param sd The {@link SearchData} to add the field
	 * @param id The key id of the allowed field
	 * @param additionalField The kind of the additional field
	 * @param key The key of the field
	 * @param value The value of the field
	 */
	private void addKycSpOrNpFieldToSearchData(SearchData sd, int id, AdditionalFields additionalField, String key, String value) {
		SectionNumberProvider sectionNumberProvider = new SectionNumberProvider(additionalField.getMaxCount(), additionalField.getCountSections());
		int section = sectionNumberProvider.getSection(key);
		addCustomFieldToSearchData(sd, section, key, value);
		if (logger.isDebugEnabled()) {
			// The file name is built only for debug output. A section suffix is added only when
			// there is more than one section.
			String fileName = additionalField.getFile() + (additionalField.getCountSections() > 1 ? section : "") + ".txt";
			logger.debug("Received parameter for '" + fileName + "': " + key + " = " + value);
		}
	}
	
	private void addCustomFieldToSearchData(SearchData sd, int section, String key, String value) {
		// Only sections 1 to 3 exist. Any other section number throws.
		switch (section) {
		case 1: sd.addKYCFields1(key, value);break;
		case 2: sd.addKYCFields2(key, value);break;
		case 3: sd.addKYCFields3(key, value);break;
		default:
			throw new IllegalArgumentException("AdditionalFields section number is invalid: " + section);
		}
	}
	

	private Date convertToDate(String dateString) throws ParseException {
		// Null or blank input gives a null date.
		if(EmptyChecker.isEmptyAfterTrim(dateString)) {
			return null;
		} 		
		
		dateString = dateString.trim();		
		// Length 8 is read as a Siron date and length 17 as a Siron timestamp. Any other length
		// throws, with the length as the error offset.
		switch (dateString.length()) {
			case 8:
				return SironDateTime.convertSironDateToDate(dateString);
			case 17:
				return SironDateTime.convertSironTimestampToDate(dateString);
			default:
				throw new ParseException("Acme Software date or time string has wrong format: '" + dateString + "'", 
						dateString.length());
		}
		
	}
	private void addKycField(SearchData sd, String key, String string) {
		String matchSP = "KYC_SP_(\\d+)";
		String matchNP = "KYC_NP_(\\d+)";
		
		
		Pattern spPat = Pattern.compile(matchSP);
		Pattern npPat = Pattern.compile(matchNP);
		
		int kycField = 0;
		
		Matcher spMatcher =spPat.matcher(key);
		if (spMatcher.matches()) {
			logger.info("Matched SP field " + spMatcher.group(0));
			String group = spMatcher.group(1);
			try {
				// A digit run too large for an int keeps kycField at 0, which routes the value to
				// section 1.
				kycField = Integer.valueOf(group);
			} catch (NumberFormatException e) {
				logger.info("Number Format Exception while adding KYC-Field", e);
			}
			logger.info("Adding sp-kyc-field: " + kycField + " , " + key + " , " + string);
			// SP numbers 1-48 go to section 1, 49-96 to section 2, and higher numbers to section
			// 3. For example, KYC_SP_50 goes to section 2.
			if (kycField <= 48) {
				sd.addKYCFields1(key, string);
			} else if (kycField <= 96) {
				sd.addKYCFields2(key, string);
			} else {
				sd.addKYCFields3(key, string);
			}
			return;
		} 
		logger.info("We did not match a SP field, searching NP");
		
		Matcher npMatcher = npPat.matcher(key);
		if (npMatcher.matches()) {
			logger.info("Matched NP field " + npMatcher.group(0));
			String group = npMatcher.group(1);
			try {
				kycField = Integer.valueOf(group);
			} catch (NumberFormatException e) {
				logger.info("Number Format Exception while adding KYC-Field", e);
			}
			logger.info("Adding np-kyc-field: " + kycField + " , " + key + " , " + string);
			// NP numbers 1-10 go to section 1, 11-20 to section 2, and higher numbers to section
			// 3.
			if (kycField <= 10) {
				sd.addKYCFields1(key, string);
			} else if (kycField <= 20) {
				sd.addKYCFields2(key, string);
			} else {
				sd.addKYCFields3(key, string);
			}
			return;
		}
		// A KYC_ key matching neither pattern only logs a warning, and its value is dropped.
		logger.warn("We did not match a field for KYC-Fields: " + key + " , values: " + string);
	}

	
	

}
