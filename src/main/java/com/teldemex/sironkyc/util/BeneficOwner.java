/*
 * Holds one beneficial owner row for the owner table, either filled field by field through setters
 * or built from an already split CSV line by the two-argument constructor. That constructor reads
 * columns 1 to 12, removes surrounding quotes from each with cleanInputLine, takes the first name
 * from column 4 or from the split last name, converts the country ISO codes to numeric values and
 * marks the row as coming from BvD with relation type "BO". Both constructors create a
 * BeneficOwnerDisabledFields object holding which inputs are locked, and mergeDisabledFields ORs
 * flags from the session into it. Equality compares owner number plus relation type, while the
 * hash uses the owner number alone.
 */
package com.teldemex.sironkyc.util;

import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.manager.CustomerNumberGenerator;
import com.teldemex.sironkyc.tax.TaxpayerIdentificationNumber;
import com.teldemex.sironkyc.util.country.CountryConverter;

import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * Diese Klasse übernimmt die Zeile der Wirtschaftlich Berechtigter aus der
 * CSV-Datei und stellt diese in verschiedene Felder zur Verfügung
 * 
 */
public class BeneficOwner {

	private static final Logger logger = Logger.getLogger(BeneficOwner.class);
	
	public String boCustNr;
	public String lastName;
	public String firstName;
	public String street;
	public String zipCode;
	public String town;
	public String homeCountryIntVal;
	public String homeCountry;
	public String passNo;
	public String birthDate;
	public String natCountryIntVal;
	public String natCountry;
	public String totalShareOfNaturalPerson;
	public String totalShareOfLegalPerson;
	public String directShareOfNaturalPerson;
	public String directShareOfLegalPerson;
	public String comment;
	public String mainCustNr;
	public String relType;
	public String birthPlace;
	
	/* Taxpayer identification number */
	public TaxpayerIdentificationNumber tin1;
	public TaxpayerIdentificationNumber tin2;
	public TaxpayerIdentificationNumber tin3;
	/* Tin country names */
	public String tin1CountryName;
	public String tin2CountryName;
	public String tin3CountryName;
	
	public String unformattedBirthDate;
	public Character statusFlag;
	public char flag1;
	public char flag2;
	public char flag3;
	
	/**
	 * Written by setFlag1Selected and friends, but each isFlagNSelected call recomputes it from
	 * the flag character, so a value set directly holds only until the next getter call.
	 */
	private boolean flag1Selected;
	private boolean flag2Selected;
	private boolean flag3Selected;
	
	private String bvdId;
	/**
	 * Set to true by the CSV constructor only after every column through 12 was read; otherwise it
	 * changes only through setIsBoBvD.
	 */
	public boolean isBoBvD = false;
	
	// bestimmt, ob in der Wirtschaftlich-Berechtigten-Tabelle das Feld BoCustNr
	// gesperrt ist
	private boolean disableBoCustNr = false; 
	
	private boolean fieldsFromSession = false;
	
	private boolean internalMode = false;

	/**
	 * Created in both constructors, so it is non-null unless setDisabledFields replaces it;
	 * mergeDisabledFields writes into this object.
	 */
	public BeneficOwnerDisabledFields disabledFields = null;

	public BeneficOwner() {
		this.disabledFields = new BeneficOwnerDisabledFields();
	}

	/**
	 * Konstruktor
	 * 
	 * Die Daten werden aus dem übergebenen String-Array beneficialLine zugeordnet
	 * 
	 * @param beneficialLine
	 */
	public BeneficOwner(String[] beneficialLine, int counter) {
		this.disabledFields = new BeneficOwnerDisabledFields();
		
		parseBeneficOwner(beneficialLine, counter);
	}
	
	
	@Deprecated
	private void parseBeneficOwner(String[] beneficialLine, int counter) {
		// A line shorter than 13 elements throws ArrayIndexOutOfBoundsException part way through;
		// it is logged, and the fields assigned before the failing column keep their values. For
		// example, a line of 8 elements sets mainCustNr through town but leaves homeCountry and
		// later fields null, isBoBvD false and relType null.
		try {
			// A null line leaves every field at its default; only disabledFields is set by the
			// constructor.
			if (beneficialLine != null) {
	
				CountryConverter countryConverter = new CountryConverter();
				// Column 0 is never read; column 1 holds the main customer number.
				this.mainCustNr = cleanInputLine(beneficialLine[1]);
				// The owner number does not come from the line but from CustomerNumberGenerator,
				// fed with the row counter passed to the constructor.
				this.boCustNr = new CustomerNumberGenerator().generateBeneficialOwnerNumber(counter);

				// 2 = BvDID
				this.bvdId = cleanInputLine(beneficialLine[2]);

				String lastName = cleanInputLine(beneficialLine[3]);
				// Element 0 of the split name becomes the last name, and element 1 is kept as the
				// fallback first name used below.
				String splittedFamilyName[] = BvDUtils.splitBvDName(lastName);
				this.lastName = splittedFamilyName[0];

				// 4 = givenNames
				String firstName = cleanInputLine(beneficialLine[4]);
				// cleanInputLine turns a missing or quoted-blank column into " ", which trims to
				// length 0, so those cases fall back to the name part taken from column 3 just
				// like an unquoted empty column does.
				if(firstName != null && firstName.trim().length() > 0)
				{
					this.firstName = firstName;
				}
				else
				{
					this.firstName = splittedFamilyName[1];
				}

				// 5 = Address
				this.street = cleanInputLine(beneficialLine[5]);

				
				// 6 = Zip
				this.zipCode = cleanInputLine(beneficialLine[6]);
				
				// 7 = City
				this.town = cleanInputLine(beneficialLine[7]);
				
				// 8 = Country1ISO
				this.homeCountryIntVal = countryConverter.getCountryNumberFromIsoCode(cleanInputLine(beneficialLine[8]));
				// The raw ISO code is kept next to the numeric value converted from it above, so
				// both forms are available to callers.
				this.homeCountry = cleanInputLine(beneficialLine[8]);
				
				// 9 = passportNum
				this.passNo = cleanInputLine(beneficialLine[9]);
	
				// 10 = dob
				this.birthDate = cleanInputLine(beneficialLine[10]);
				// Both birth-date fields start from the same raw column text; they diverge only if
				// one of their setters is called later.
				this.unformattedBirthDate = cleanInputLine(beneficialLine[10]);
				
				// 11 = Country2ISO
				this.natCountryIntVal = countryConverter.getCountryNumberFromIsoCode(cleanInputLine(beneficialLine[11]));
				// As with the home country, the ISO code is kept alongside its numeric value.
				this.natCountry = cleanInputLine(beneficialLine[11]);
				
				// 12 = totalPercentage
				this.totalShareOfNaturalPerson = cleanInputLine(beneficialLine[12]);
				
				// Reached only when columns 1 to 12 were all present, so a short line never marks
				// the row as BvD and never gets relation type "BO".
				this.isBoBvD = true;
				this.relType = "BO";
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			logger.error("Parse error", e);
		}
	}

	public void setBoCustNr(String boCustNr) {
		this.boCustNr = boCustNr;
	}

	public String getBoCustNr() {
		return this.boCustNr;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreet() {
		return this.street;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getZipCode() {
		return this.zipCode;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getTown() {
		return this.town;
	}

	public void setPassNo(String passNo) {
		this.passNo = passNo;
	}

	public String getPassNo() {
		return this.passNo;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getBirthDate() {
		return this.birthDate;
	}
	
	public String getUnformattedBirthDate() {
		return this.unformattedBirthDate;
	}
	
	public void setUnformattedBirthDate(String unformattedBirthDate) {
		this.unformattedBirthDate = unformattedBirthDate;
	}

	public void setNatCountry(String natCountry) {
		this.natCountry = natCountry;
	}

	public String getNatCountry() {
		return this.natCountry;
	}

	public void setTotalShareOfNaturalPerson(String share) {
		this.totalShareOfNaturalPerson = share;
	}

	public String getTotalShareOfNaturalPerson() {
		return this.totalShareOfNaturalPerson;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return this.comment;
	}

	public void setFlag1(char flag1) {
		this.flag1 = flag1;
	}

	public void setFlag2(char flag2) {
		this.flag2 = flag2;
	}

	public void setFlag3(char flag3) {
		this.flag3 = flag3;
	}

	public char getFlag2() {
		return this.flag2;
	}

	public char getFlag3() {
		return this.flag3;
	}

	public char getFlag1() {
		return this.flag1;
	}

	public void setFlag1Selected(boolean flag1Selected) {
		this.flag1Selected = flag1Selected;
	}

	public void setFlag2Selected(boolean flag2Selected) {
		this.flag2Selected = flag2Selected;
	}

	public void setFlag3Selected(boolean flag3Selected) {
		this.flag3Selected = flag3Selected;
	}

	/**
	 * Bestimmt, ob der Wert flag1 auf 1 gesetzt wurde um anschl. flag1Selected
	 * entsprechend zu setzen
	 */
	public boolean isFlag1Selected() {
		// Recomputed on each call, overriding any value given to setFlag1Selected.
		if (this.flag1 == '1') {
			this.flag1Selected = true;
		} else {
			this.flag1Selected = false;
		}

		return flag1Selected;
	}

	/**
	 * Bestimmt, ob der Wert flag2 auf 1 gesetzt wurde um anschl. flag2Selected
	 * entsprechend zu setzen
	 */
	public boolean isFlag2Selected() {
		// Same rule as flag1: only '1' gives true.
		if (this.flag2 == '1') {
			this.flag2Selected = true;
		} else {
			this.flag2Selected = false;
		}

		return flag2Selected;
	}

	/**
	 * Bestimmt, ob der Wert flag3 auf 1 gesetzt wurde um anschl. flag3Selected
	 * entsprechend zu setzen
	 */
	public boolean isFlag3Selected() {
		// Same rule as flag1: only '1' gives true.
		if (this.flag3 == '1') {
			this.flag3Selected = true;
		} else {
			this.flag3Selected = false;
		}

		return flag3Selected;
	}

	public void setNatCountryIntVal(String natCountryIntVal) {
		this.natCountryIntVal = natCountryIntVal;
	}

	public String getNatCountryIntVal() {
		return this.natCountryIntVal;
	}

	public void setHomeCountry(String homeCountry) {
		this.homeCountry = homeCountry;
	}

	public String getHomeCountry() {
		return this.homeCountry;
	}

	public void setHomeCountryIntVal(String homeCountryIntVal) {
		this.homeCountryIntVal = homeCountryIntVal;
	}

	public String getHomeCountryIntVal() {
		return this.homeCountryIntVal;
	}

	public boolean isDisableBoCustNr() {
		return disableBoCustNr;
	}

	public void setDisableBoCustNr(boolean disableBoCustNr) {
		this.disableBoCustNr = disableBoCustNr;
	}

	public boolean getIsBoBvD() {
		return this.isBoBvD;
	}

	public void setIsBoBvD(boolean isBoBvD) {
		this.isBoBvD = isBoBvD;
	}

	public char getStatusFlag() {
		// Falls back to 'N' whenever EmptyChecker.isEmpty reports the boxed flag as empty;
		// otherwise the Character is unboxed and returned.
		if (EmptyChecker.isEmpty(statusFlag)) {
			return 'N';
		}

		return statusFlag;
	}

	public void setStatusFlag(char statusFlag) {
		this.statusFlag = statusFlag;
	}

	@Override
	public int hashCode() {
		// The hash uses only boCustNr, which stays consistent with equals because equal owners
		// always share boCustNr. Example: owner "X" with relType "BO" and owner "X" with relType
		// null are unequal but get the same hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((boCustNr == null) ? 0 : boCustNr.hashCode());

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		BeneficOwner other = (BeneficOwner) obj;
		if (boCustNr == null && other.boCustNr != null)
			return false;
		if (relType == null && other.relType != null)
			return false;
		
		// Both owner number and relation type must match, so one owner number under two relation
		// types counts as two distinct entries in sets or lists.
		if (Objects.equals(boCustNr, other.boCustNr) && Objects.equals(relType, other.relType)) {
			return true;
		}
		
		return false;
	}

	public String getBvdId() {
		return this.bvdId;
	}

	public void setBvdId(String bvdId) {
		this.bvdId = bvdId;
	}
	

	/**
	 * Die übergebene value wird auf umschließende " geprüft. Sind diese vorhanden, so wird value
	 * ohne diese Anführungszeichen zurückgegeben
	 * 
	 * @param value
	 * @return
	 */
	private String cleanInputLine(String value) {
		// Only a value that both starts and ends with a double quote is unwrapped: "\"Berlin\""
		// gives "Berlin", "\"  \"" gives " ", and "\"Berlin" without a closing quote is returned
		// unchanged.
		if(value != null && value.startsWith("\"")) {
			if(value.endsWith("\"")) {
				value = value.substring(1, value.length() - 1);
				if(value.trim().length() <= 0) {
					return " ";
				} else {
					return value;
				}
			}
		}
		
		// Wenn inputLine = null ist, wird " " zurückgegeben
		if(value != null) {
			return value;
		} else {
			// A null column becomes a single space, so fields parsed through this method never
			// hold null; an unquoted empty string is still returned as it is.
			return " ";
		}
	}

	public String getRelType() {
		return relType;
	}

	public void setRelType(String relType) {
		this.relType = relType;
	}

	public BeneficOwnerDisabledFields getDisabledFields() {
		return disabledFields;
	}

	public void setDisabledFields(BeneficOwnerDisabledFields disabledFields) {
		this.disabledFields = disabledFields;
	}

	public boolean isFieldsFromSession() {
		return fieldsFromSession;
	}

	public void setFieldsFromSession(boolean fieldsFromSession) {
		this.fieldsFromSession = fieldsFromSession;
	}

	public boolean isInternalMode() {
		return internalMode;
	}

	public void setInternalMode(boolean internalMode) {
		this.internalMode = internalMode;
	}

	public String getMainCustNr() {
		return mainCustNr;
	}

	public void setMainCustNr(String mainCustNr) {
		this.mainCustNr = mainCustNr;
	}

	public String getBirthPlace() {
		return birthPlace;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	public TaxpayerIdentificationNumber getTin1() {
		return tin1;
	}
	
	public TaxpayerIdentificationNumber getTin2() {
		return tin2;
	}
	
	public TaxpayerIdentificationNumber getTin3() {
		return tin3;
	}

	public String getTotalShareOfLegalPerson() {
		return totalShareOfLegalPerson;
	}

	public void setTotalShareOfLegalPerson(String totalShareOfLegalPerson) {
		this.totalShareOfLegalPerson = totalShareOfLegalPerson;
	}

	public String getDirectShareOfLegalPerson() {
		return directShareOfLegalPerson;
	}

	public void setDirectShareOfLegalPerson(String directShareOfLegalPerson) {
		this.directShareOfLegalPerson = directShareOfLegalPerson;
	}

	public String getDirectShareOfNaturalPerson() {
		return directShareOfNaturalPerson;
	}

	public void setDirectShareOfNaturalPerson(String directShareOfNaturalPerson) {
		this.directShareOfNaturalPerson = directShareOfNaturalPerson;
	}

	public void mergeDisabledFields(
			BeneficOwnerDisabledFields disabledFieldsFromSession) {
		// A null argument leaves the current flags untouched.
		if (disabledFieldsFromSession == null) {
			return;
		}

		// Wenn bereits der Wert auf true gesetzt ist, bleibt der Wert auch nach dem Zusammenbau
		// in der BO Objekt unverändert.
		this.disabledFields.birthDate = disabledFieldsFromSession.birthDate ? true : this.disabledFields.birthDate;
		// Each assignment acts as a logical OR: the merge can only lock more fields, never unlock
		// one. Example: boCustNr starts true in a fresh object and stays true even if the session
		// holds false.
		this.disabledFields.birthPlace = disabledFieldsFromSession.birthPlace ? true : this.disabledFields.birthPlace;
		this.disabledFields.boCustNr = disabledFieldsFromSession.boCustNr ? true : this.disabledFields.boCustNr;
		this.disabledFields.comment = disabledFieldsFromSession.comment ? true : this.disabledFields.comment;
		this.disabledFields.ecoInterest = disabledFieldsFromSession.ecoInterest ? true : this.disabledFields.ecoInterest;
		this.disabledFields.firstName = disabledFieldsFromSession.firstName ? true : this.disabledFields.firstName;
		this.disabledFields.flag1 = disabledFieldsFromSession.flag1 ? true : this.disabledFields.flag1;
		this.disabledFields.flag2 = disabledFieldsFromSession.flag2 ? true : this.disabledFields.flag2;
		this.disabledFields.flag3 = disabledFieldsFromSession.flag3 ? true : this.disabledFields.flag3;
		this.disabledFields.homeCountry = disabledFieldsFromSession.homeCountry ? true : this.disabledFields.homeCountry;
		this.disabledFields.homeCountryIntVal = disabledFieldsFromSession.homeCountryIntVal ? true : this.disabledFields.homeCountryIntVal;
		this.disabledFields.lastName = disabledFieldsFromSession.lastName ? true : this.disabledFields.lastName;
		this.disabledFields.natCountry = disabledFieldsFromSession.natCountry ? true : this.disabledFields.natCountry;
		this.disabledFields.natCountryIntVal = disabledFieldsFromSession.natCountryIntVal ? true : this.disabledFields.natCountryIntVal;
		this.disabledFields.passNo = disabledFieldsFromSession.passNo ? true : this.disabledFields.passNo;
		this.disabledFields.relType = disabledFieldsFromSession.relType ? true : this.disabledFields.relType;
		this.disabledFields.street = disabledFieldsFromSession.street ? true : this.disabledFields.street;
		this.disabledFields.tin1 = disabledFieldsFromSession.tin1 ? true : this.disabledFields.tin1;
		this.disabledFields.tin2 = disabledFieldsFromSession.tin2 ? true : this.disabledFields.tin2;
		this.disabledFields.tin3 = disabledFieldsFromSession.tin3 ? true : this.disabledFields.tin3;
		this.disabledFields.town = disabledFieldsFromSession.town ? true : this.disabledFields.town;
		this.disabledFields.zipCode = disabledFieldsFromSession.zipCode ? true : this.disabledFields.zipCode;
	}

	public void setTin1(TaxpayerIdentificationNumber tin1) {
		this.tin1 = tin1;
	}

	public void setTin2(TaxpayerIdentificationNumber tin2) {
		this.tin2 = tin2;
	}

	public void setTin3(TaxpayerIdentificationNumber tin3) {
		this.tin3 = tin3;
	}

	public String getTin1CountryName() {
		return tin1CountryName;
	}

	public String getTin2CountryName() {
		return tin2CountryName;
	}

	public String getTin3CountryName() {
		return tin3CountryName;
	}

	public void setTin1CountryName(String tin1CountryName) {
		this.tin1CountryName = tin1CountryName;
	}

	public void setTin2CountryName(String tin2CountryName) {
		this.tin2CountryName = tin2CountryName;
	}

	public void setTin3CountryName(String tin3CountryName) {
		this.tin3CountryName = tin3CountryName;
	}
}
