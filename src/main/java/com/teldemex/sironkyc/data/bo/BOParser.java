/*
 * Turns a map of form field names to string arrays into a list of BeneficOwner objects. Each key
 * is a field prefix followed by "_" and a numeric owner id, for example "boLastname_3". parse()
 * first collects the ids from the "boValue_" keys, then calls parse(int) once per id, which scans
 * every key ending in that id and fills one owner. For external requests, each field that is read
 * is also marked in the owner's disabled-field set. Country fields are resolved through
 * CountryConverter, falling back to the internal country fields, and the three TINs are gathered
 * locally and attached at the end.
 */
package com.teldemex.sironkyc.data.bo;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.CountryFormQuestion;
import com.teldemex.sironkyc.taglib.logic.InitSelectedForm;
import com.teldemex.sironkyc.tax.TaxpayerIdentificationNumber;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.BeneficOwnerDisabledFields;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.country.CountryConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * parses the Map<String, String[]> to a List of BeneficOwner
 */
public class BOParser {
	private Map<String, String[]> map;
	private Kyc kyc;
	/**
	 * When false, every field read from the map is also flagged in the owner's disabled fields.
	 * When true, flags that were not set to '1' are forced to '0' after parsing.
	 */
	private boolean internalRequest; 
	private CountryConverter countryConverter; 
	
	public BOParser(Map<String, String[]> parameter, boolean internalRequest) {
		this.map=parameter;
		this.internalRequest=internalRequest;
		// Passed to InitSelectedForm when a submitted country value is mapped to its number.
		this.kyc=Kyc.instance();
		this.countryConverter=new CountryConverter(); 
	}
	
	/**
	 * Prefixes of the visible form fields. The trailing "_" keeps prefixes from overlapping, so
	 * "boTin_" does not match "boTin2_4" and "boCountry_" does not match "boCountryIntValue_4".
	 */
	public enum BoFields {
		RELTYPE("boRelType_"),
		CUSTNO("boCustnr_"),
		LASTNAME("boLastname_"), 
		FIRSTNAME("boFirstname_"),
		BIRTHDATE("boGebdat_"), 
		BIRTHPLACE("boBirthPlace_"), 
		STREET("boStreet_"),
		ZIP("boZipcode_"),
		CITY("boCity_"),
		COUNTRY("boCountry_"),
		PASSNO("boPass_"),
		HEADOFFICE("boHeadoffice_"),
		ECONOMICSHARE("boEconomicshare_"),
		TIN1("boTin_"), 
		TIN2("boTin2_"), 
		TIN3("boTin3_"), 
		TIN1_COUNTRY_NAME("boTinCountryName_"),
		TIN2_COUNTRY_NAME("boTin2CountryName_"),
		TIN3_COUNTRY_NAME("boTin3CountryName_"),
		
		COMMENT("boComment_"),
		FLAG1("boFlag1_"),
		FLAG2("boFlag2_"),
		FLAG3("boFlag3_");
		
		private String name;
		private BoFields(String name)  {
			this.name=name; 
		}
		public String getName() {
			return name;
		}
		/**
		 * Plain prefix test on a whole key. An empty or null key never matches.
		 */
		public boolean isStartOf(String value) {
			if (EmptyChecker.isEmpty(value))
				return false; 
			else
				return value.startsWith(name); 
		}
	}
	
	/**
	 * names of fields in form, which are internal
	 *
	 */
	private enum InternalFields {
		VALUE("boValue_"),
		STATE("boStatusFlag_"),
		BVD("isBoBvD_"),
		INTERNAL("boInternalMode_"),
		COUNTRY("boCountryIntValue_"),
		TIN1_COUNTRY_NUMBER("boTinCountry_"),
		TIN2_COUNTRY_NUMBER("boTin2Country_"),
		TIN3_COUNTRY_NUMBER("boTin3Country_"),
		HEADOFFICE("boHeadofficeIntValue_");
		private String name;
		
		private InternalFields(String name)  {
			this.name=name; 
		}
		public String getName() {
			return name;
		}
		
		public boolean isStartOf(String value) {
			if (EmptyChecker.isEmpty(value))
				return false; 
			else
				return value.startsWith(name); 
		}
	} 
	
	/**
	 * The list follows the map's key iteration order. Each "boValue_" key yields one owner, so two
	 * such keys with the same id produce two equal owners.
	 */
	public List<BeneficOwner> parse() {
		List<BeneficOwner> bos=new ArrayList<BeneficOwner>(); 
		
		for (Integer id : getBeneficOwnerIds()) {
			bos.add(parse(id)); 
		}
		
		return bos;
	}
	
	/**
	 * determines the ids of bos from the value fields
	 */
	private List<Integer> getBeneficOwnerIds() {
		List<Integer> ids=new ArrayList<Integer>();

		// Only the first array element is read. A non-numeric value makes Integer.valueOf throw
		// NumberFormatException, which aborts the whole parse.
		for (String key : map.keySet()) {
			if (InternalFields.VALUE.isStartOf(key)) {
				String id=map.get(key)[0]; 
				ids.add(Integer.valueOf(id)); 
			}
		}
		
		return ids; 
	}

	/**
	 * Visits every map key once. Because of the distinct prefixes, a key matches at most one
	 * branch. A field whose key is absent keeps whatever BeneficOwner's constructor set.
	 */
	public BeneficOwner parse(int id) {
		String countryNumber = null;
		BeneficOwner bo=new BeneficOwner(); 
		BeneficOwnerDisabledFields disabledFields = bo.getDisabledFields(); 
		// The TINs begin with an empty number and no country. They are attached at the end only if
		// a non-blank number arrives.
		TaxpayerIdentificationNumber tin1 = new TaxpayerIdentificationNumber("", null);
		TaxpayerIdentificationNumber tin2 = new TaxpayerIdentificationNumber("", null);
		TaxpayerIdentificationNumber tin3 = new TaxpayerIdentificationNumber("", null);
		// initial country names of the tins without country number
		bo.tin1CountryName = countryConverter.getCountryNameFromNumber(tin1.getCountryNumber());
		bo.tin2CountryName = countryConverter.getCountryNameFromNumber(tin2.getCountryNumber());
		bo.tin3CountryName = countryConverter.getCountryNameFromNumber(tin3.getCountryNumber());
		
		
		for (String key : map.keySet()) {
			final String end="_"+id;
			// Read before the id filter below. Only the first submitted value of each key is used.
			String value= map.get(key)[0]; 
			
			// the id must follow the last '_' of the key, so "_1" does not match "_11"
			if (!key.endsWith(end) || key.lastIndexOf('_') != key.length() - end.length())
				continue;
			
			
			// Only the relation type is trimmed, and the null check guards the trim. Other text
			// fields are stored as received.
			if(BoFields.RELTYPE.isStartOf(key)) {
				bo.setRelType(null != value ? value.trim() : value);
				if (!internalRequest)
					disabledFields.relType = true;
			}
			if(BoFields.CUSTNO.isStartOf(key)) {
				bo.setBoCustNr(value);
				if (!internalRequest) 
					disabledFields.boCustNr = true;
			}
			if(BoFields.LASTNAME.isStartOf(key)) {
				bo.setLastName(value);
				if (!internalRequest)
					disabledFields.lastName = true;
			}
			if(BoFields.FIRSTNAME.isStartOf(key)) {
				bo.setFirstName(value);
				if (!internalRequest)
					disabledFields.firstName = true;
			}
			if(BoFields.BIRTHDATE.isStartOf(key)) {
				bo.setUnformattedBirthDate(value);
				if (!internalRequest)
					disabledFields.birthDate = true;
			}
			if(BoFields.ZIP.isStartOf(key)) {
				bo.setZipCode(value);
				if (!internalRequest)
					disabledFields.zipCode = true;
			}
			if(BoFields.STREET.isStartOf(key)) {
				bo.setStreet(value);
				if (!internalRequest)
					disabledFields.street = true;
			}
			if(BoFields.CITY.isStartOf(key)) {
				bo.setTown(value);
				if (!internalRequest)
					disabledFields.town = true;
			}
			// The visible value is first mapped to a country number through the country form
			// question. If that yields null, the hidden key is tried instead, e.g. "boCountry_2"
			// becomes "boCountryIntValue_2". The name is then looked up from whichever number was
			// found.
			if(BoFields.COUNTRY.isStartOf(key)) {
				countryNumber = 
					InitSelectedForm.mapValueToLfdNr(kyc, new CountryFormQuestion(), value);
				
				if (countryNumber == null) {
					String[] strings = map.get(key.replace(BoFields.COUNTRY.getName(), InternalFields.COUNTRY.getName()));
					
					if (!EmptyChecker.isEmpty(strings)) {
						countryNumber = strings[0];
					}
					
				}
					
				String countryBez = countryConverter.getCountryNameFromNumber(countryNumber); 
				
				bo.setHomeCountry(countryBez);
				bo.setHomeCountryIntVal(countryNumber);
				if (!internalRequest)
					disabledFields.natCountry = true;
			}
			// The hidden key is also visited on its own, so both this branch and the one above
			// write the home country int value. Which write remains depends on map iteration
			// order.
			if(InternalFields.COUNTRY.isStartOf(key)) {
				bo.setHomeCountryIntVal(value);
				if (!internalRequest)
					disabledFields.natCountryIntVal = true;
			}
			if(BoFields.PASSNO.isStartOf(key)) {
				bo.setPassNo(value);
				if (!internalRequest)
					disabledFields.passNo = true;
			}
			// Uses the same lookup and fallback as the country field, but the result is stored
			// through setNatCountry and its fallback key is "boHeadofficeIntValue_<id>".
			if(BoFields.HEADOFFICE.isStartOf(key)) {				
				countryNumber = 
					InitSelectedForm.mapValueToLfdNr(kyc, new CountryFormQuestion(), value);
				
				if (countryNumber == null) {
					String[] strings = map.get(key.replace(BoFields.HEADOFFICE.getName(), InternalFields.HEADOFFICE.getName()));
					
					if (strings != null && strings.length > 0)
						countryNumber = strings[0];
				}
				
				String countryBez = countryConverter.getCountryNameFromNumber(countryNumber); 
				bo.setNatCountry(countryBez);
				bo.setNatCountryIntVal(countryNumber);
				if (!internalRequest)
					disabledFields.homeCountry = true;
			}
			if(InternalFields.HEADOFFICE.isStartOf(key)) {
				bo.setNatCountryIntVal(value);
				if (!internalRequest)
					disabledFields.homeCountryIntVal = true;
			}
			if(BoFields.ECONOMICSHARE.isStartOf(key)) {
				bo.setTotalShareOfNaturalPerson(value);
				if (!internalRequest)
					disabledFields.ecoInterest = true;
			}
			if(BoFields.COMMENT.isStartOf(key)) {
				bo.setComment(value);
				if (!internalRequest)
					disabledFields.comment = true;
			}
			if(BoFields.FLAG1.isStartOf(key)) {
				// Only the exact string "1" gives '1'. Any other value, including null, gives '0'.
				bo.setFlag1("1".equalsIgnoreCase(value) ? '1' : '0');
				if (!internalRequest)
					disabledFields.flag1 = true;
			}
			if(BoFields.FLAG2.isStartOf(key)) {
				bo.setFlag2("1".equalsIgnoreCase(value) ? '1' : '0');
				if (!internalRequest)
					disabledFields.flag2 = true;
			}
			if(BoFields.FLAG3.isStartOf(key)) {
				bo.setFlag3("1".equalsIgnoreCase(value) ? '1' : '0');
				if (!internalRequest)
					disabledFields.flag3 = true;
			}			
			// Only the first character is kept, and an empty value becomes a space. This field is
			// never marked disabled.
			if(InternalFields.STATE.isStartOf(key)) {
				if (!EmptyChecker.isEmpty(value))
					bo.setStatusFlag(value.charAt(0));
				else 
					bo.setStatusFlag(' ');
			}
			if(BoFields.BIRTHPLACE.isStartOf(key)) {
				bo.setBirthPlace(value);
				if (!internalRequest)
					disabledFields.birthPlace = true;
			}
			if(BoFields.TIN1.isStartOf(key)) {
				tin1.setTin(value);
				if (!internalRequest)
					disabledFields.tin1 = true;
			}
			if(BoFields.TIN2.isStartOf(key)) {
				tin2.setTin(value);
				if (!internalRequest)
					disabledFields.tin2 = true;
			}
			if(BoFields.TIN3.isStartOf(key)) {
				tin3.setTin(value);
				if (!internalRequest)
					disabledFields.tin3 = true;
			}
            // The country name is stored as sent, and the TIN's country number is looked up from
            // that name.
            if(BoFields.TIN1_COUNTRY_NAME.isStartOf(key)){
                bo.tin1CountryName = value;
                tin1.setCountryNumber(countryConverter.getCountryNumberFromName(value));
            }
            if(BoFields.TIN2_COUNTRY_NAME.isStartOf(key)){
                bo.tin2CountryName = value;
                tin2.setCountryNumber(countryConverter.getCountryNumberFromName(value));
            }
            if(BoFields.TIN3_COUNTRY_NAME.isStartOf(key)){
                bo.tin3CountryName = value;
                tin3.setCountryNumber(countryConverter.getCountryNumberFromName(value));
            }
            // A non-blank hidden value, which may be an ISO code or a number, replaces the TIN
            // country number and regenerates the name from it. A blank value is skipped, so a
            // number derived from the name field survives.
            if(InternalFields.TIN1_COUNTRY_NUMBER.isStartOf(key) && StringUtils.isNotBlank(value)){
                tin1.setCountryNumber(countryConverter.getCountryNumberFromIsoCodeOrNumber(value));
                bo.tin1CountryName = countryConverter.getCountryNameFromNumber(tin1.getCountryNumber());
            }
            if(InternalFields.TIN2_COUNTRY_NUMBER.isStartOf(key) && StringUtils.isNotBlank(value)){
                tin2.setCountryNumber(countryConverter.getCountryNumberFromIsoCodeOrNumber(value));
                bo.tin2CountryName = countryConverter.getCountryNameFromNumber(tin2.getCountryNumber());
            }
            if(InternalFields.TIN3_COUNTRY_NUMBER.isStartOf(key)  && StringUtils.isNotBlank(value)){
                tin3.setCountryNumber(countryConverter.getCountryNumberFromIsoCodeOrNumber(value));
                bo.tin3CountryName = countryConverter.getCountryNameFromNumber(tin3.getCountryNumber());
            }
			// Only "true" (any case) sets the flag, and only "Y" (any case) sets internal mode.
			if(InternalFields.BVD.isStartOf(key)) {
				bo.setIsBoBvD("true".equalsIgnoreCase(value));
			}
			
			if(InternalFields.INTERNAL.isStartOf(key)) {
				bo.setInternalMode("Y".equalsIgnoreCase(value));
			}			
		}
		
		// For internal requests each flag ends up as exactly '1' or '0', even if its key was never
		// sent.
		if ((bo.getFlag1() != '1') && internalRequest) {
			bo.setFlag1('0');
		}
		
		if ((bo.getFlag2() != '1') && internalRequest) {
			bo.setFlag2('0');
		}
		
		if ((bo.getFlag3() != '1') && internalRequest) {
			bo.setFlag3('0');
		}
		
		// TINs whose number stayed blank are attached as null, not as empty objects.
		bo.setTin1(getTin(tin1));
		bo.setTin2(getTin(tin2));
		bo.setTin3(getTin(tin3));
		return bo;
	}
	
	/**
	 * return null if TIN is blank
	 * @return null if Tin is blank, tin otherwise
	 */
	private TaxpayerIdentificationNumber getTin(TaxpayerIdentificationNumber tin){
	    if (StringUtils.isBlank(tin.getTin())) {
	        return null;
	    }
       return tin;
	}
}
