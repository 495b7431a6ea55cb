/*
 * Merges extension values from a list of CompObj into a GwgKunde's base attributes, changing the
 * customer in place and also returning it. determinateExtendedCompObj first groups the values of
 * extendedFields under the ExtendableFieldKey that the helper maps each CompObj's feldprs to. It
 * then clears, for each key, the KYC fields listed by the helper and appends the grouped values
 * onto the matching customer attribute. matchExtendedNamesToGwgKunde is a separate path: for each
 * "lastname"/"firstname" CompObj it reads the referenced KYC_SP_ or KD_SP_ field, blanks it, and
 * appends a non-blank value to the last or first name.
 */
package com.teldemex.sironkyc.progs.loadcustomerdata;

import com.teldemex.sironkyc.core.field.FreeDefinableAmlCustFieldReflector;
import com.teldemex.sironkyc.core.field.FreeDefinableKycCustFieldReflector;
import com.teldemex.sironkyc.core.field.InvalidKycSpFieldException;
import com.teldemex.sironkyc.core.field.KycFieldType;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.core.jpa.model.KycCust;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.compobj.ExtendableField;
import com.teldemex.sironkyc.util.compobj.ExtendableFieldHelper;
import com.teldemex.sironkyc.util.compobj.ExtendableFieldKey;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExtendedCompObj {
	public GwgKunde determinateExtendedCompObj(List<CompObj> compObjList, Map<String, String>extendedFields, GwgKunde mainCustomer) throws InvalidKycSpFieldException, MissingFieldExtensionException{
		// Grouping has to finish before assignment, because assignment clears the extension fields
		// for a key once and then appends all of that key's values in one pass.
		Map<ExtendableFieldKey, List<String>> extendedCompObj = getAllExtendedCompObj(compObjList, extendedFields,
				mainCustomer);
		
		this.assignExtendedInformationsToCustomer(mainCustomer, extendedCompObj);
		return mainCustomer;
	}

	private  Map<ExtendableFieldKey, List<String>> getAllExtendedCompObj(List<CompObj> compObjList, Map<String, String> extendedFields, GwgKunde mainCustomer) throws InvalidKycSpFieldException {
		
		// With no extension values, the empty map makes assignment do nothing, so no fields are
		// cleared and no attribute changes.
		if (EmptyChecker.isEmpty(extendedFields)) {
			return Collections.emptyMap();
		}
		// ExtendableFieldKey is switched on by constant labels, so it is an enum, and the TreeMap
		// iterates its keys in declaration order rather than in CompObj list order.
		Map<ExtendableFieldKey, List<String>> extendedCompObj = new TreeMap<>();

		ExtendableFieldHelper helper = new ExtendableFieldHelper();
		for (CompObj compObj : compObjList) {			
			String feldPrs = compObj.getFeldprs();
			// CompObjs whose feldprs the helper does not map to an extendable field contribute
			// nothing.
			if (helper.getFromExtension(feldPrs) == null) {
				continue;
			}
			
			ExtendableField extendableField = helper.getFromExtension(feldPrs);
			if (extendableField == null) {
				continue;
			}
			
			ExtendableFieldKey extendableFieldKey= helper.get(extendableField);
			// Get-or-create: values for one key keep CompObj list order. For example, two LASTNAME
			// CompObjs whose feldnameint values map to "AB" and to nothing give the list ["AB",
			// ""].
			List<String> extensions = extendedCompObj.get(extendableFieldKey);
			if (extensions == null) {
				extensions = new ArrayList<>();
			}
			
			String feldnameint = compObj.getFeldnameint();
			String extensionValue = extendedFields.get(feldnameint);
			// A missing value is stored as "" so that it appends nothing later.
			extensions.add(extensionValue == null ? "" : extensionValue);
			extendedCompObj.put(extendableFieldKey, extensions);
		}

		return extendedCompObj;
	}
	
	private void assignExtendedInformationsToCustomer(GwgKunde mainCustomer, Map<ExtendableFieldKey, List<String>> extendedFields)
			throws MissingFieldExtensionException, InvalidKycSpFieldException {
		// set extended information in KundenStammdaten	
		for (Map.Entry<ExtendableFieldKey, List<String>> extendedFieldEntry : extendedFields.entrySet()) {
			ExtendableFieldKey extendedFieldKey = extendedFieldEntry.getKey();
			
			ExtendableFieldHelper helper = new ExtendableFieldHelper();
			// The values were already taken from extendedFields, so blanking these customer fields
			// first does not lose them.
			List<CompObj> compObjToClean = helper.getFieldExtensions(extendedFieldKey);
			for (CompObj compObj : compObjToClean) {
				deleteExtentionFieldFromGWGKunde(compObj.getFeldnameint(), mainCustomer);				
			}
			
			// Values are appended in list order onto the existing attribute: a last name "ABC"
			// with values ["DE", "F"] becomes "ABCDEF".
			for (String extendedFieldValue : extendedFieldEntry.getValue()) {
				switch (extendedFieldKey) {
				case BIRTHCITY:
					mainCustomer.setGebOrt(mainCustomer.getGebOrt() + extendedFieldValue);
					break;
				case BIRTHDATE:
					mainCustomer.setGebdat(mainCustomer.getGebdat() + extendedFieldValue);
					break;
				case CITY:
					mainCustomer.setWohnort(mainCustomer.getWohnort() + extendedFieldValue);
					break;
				case FIRSTNAME:
					mainCustomer.setVorname(mainCustomer.getVorname() + extendedFieldValue);
					break;
				case LASTNAME:
					mainCustomer.setNachname(mainCustomer.getNachname() + extendedFieldValue);
					break;
				case NATIONALITY:
					mainCustomer.setNatLand(mainCustomer.getNatLand() + extendedFieldValue);
					break;
				case PASSNO:
					mainCustomer.setPassnr(mainCustomer.getPassnr() + extendedFieldValue);
					break;
				case STREET:
					mainCustomer.setStrasse(mainCustomer.getStrasse() + extendedFieldValue);
					break;
				case ZIP:
					mainCustomer.setPlz(mainCustomer.getPlz() + extendedFieldValue);
					break;
				default:
					// Any key without a case stops the whole run, and keys earlier in TreeMap
					// order have already been cleared and appended on mainCustomer by then.
					throw new MissingFieldExtensionException(
							String.format("Can not extend compObj with feldPrs [%s]", extendedFieldKey));
				}
			}
		}		
	}

    /**
     * Blanks one extension field on the customer's KycCust: KYC_SP_ fields become "", KYC_NP_
     * fields become BigDecimal.ZERO, and other types are left alone. An empty name or a missing
     * KycCust makes this a no-op.
     */
    private void deleteExtentionFieldFromGWGKunde(String fieldName, GwgKunde gwgKunde) throws InvalidKycSpFieldException {
        if(EmptyChecker.isEmpty(fieldName)) {
            return;
        }
        KycCust kycCust = gwgKunde.getKycCust();
        if(EmptyChecker.isEmpty(kycCust)) {
            return;
        }
        FreeDefinableKycCustFieldReflector reflector = new FreeDefinableKycCustFieldReflector(kycCust);
        try {
        	// Parsing sits inside the try, so a name that cannot be parsed is also reported as
        	// InvalidKycSpFieldException with the field name.
        	KycFieldType fieldType = KycFieldType.parse(fieldName);
        	switch (fieldType) {
			case KYC_SP_:
		        reflector.setKycSpField(fieldName, "");
				break;
			case KYC_NP_:
				reflector.setKycNpField(fieldName, BigDecimal.ZERO);
				break;			
			default:
				break;
			}
        } catch (Exception e) {
            throw new InvalidKycSpFieldException(fieldName, e);

        }
    }
	
	public GwgKunde matchExtendedNamesToGwgKunde(List<CompObj> extendedCompObjList, GwgKunde gwgKunde) throws InvalidKycSpFieldException {
		for (Iterator<CompObj> it = extendedCompObjList.iterator(); it.hasNext(); ) {
			CompObj obj = it.next();
			// Matching is case-sensitive after trimming, and a null feldprs is compared as "" so
			// it matches neither name.
			if ("lastname".equals(obj.getFeldprs() == null ? "" : obj.getFeldprs().trim())) {
				matchLastName(gwgKunde, obj.getFeldnameint());
			}
			if ("firstname".equals(obj.getFeldprs() == null ? "" : obj.getFeldprs().trim())) {
				matchFirstName(gwgKunde, obj.getFeldnameint());
			}
		}
		
		return gwgKunde;
	}
	
	private void matchFirstName(GwgKunde gwgKunde, String intName) throws InvalidKycSpFieldException {
		String zusatzFeld = getAndResetAdditionalValue(gwgKunde, intName);
		// The source field has already been reset at this point, so a null or whitespace-only
		// value is dropped without changing the name.
		if (zusatzFeld != null && zusatzFeld.trim().length() > 0) {
			gwgKunde.setVorname(gwgKunde.getVorname() + zusatzFeld);
		}
	}

	private void matchLastName(GwgKunde gwgKunde, String intName) throws InvalidKycSpFieldException {
		String zusatzFeld = getAndResetAdditionalValue(gwgKunde, intName);
		if (zusatzFeld != null && zusatzFeld.trim().length() > 0) {
			gwgKunde.setNachname(gwgKunde.getNachname() + zusatzFeld);
		}	
	}
	
	/**
	 * Dispatches on the field type. Only KYC_SP_ and KD_SP_ fields are read and reset; any other
	 * type, or a null name, returns "" and touches nothing.
	 */
	private String getAndResetAdditionalValue(GwgKunde gwgKunde,String intName) throws InvalidKycSpFieldException {
		if(intName == null) {
			return "";
		}        	
		
		KycFieldType fieldType = KycFieldType.parse(intName);

        switch(fieldType) {
            case KYC_SP_: return resetAndGetKycSpFields(gwgKunde, intName);
            case KD_SP_:  return resetAndGetKdFields(gwgKunde, intName);
            default:      return "";
        }
	}

    private String resetAndGetKycSpFields(GwgKunde gwgKunde, String kycSpFieldname) throws InvalidKycSpFieldException {
        KycCust kycCust = gwgKunde.getKycCust();
        if (EmptyChecker.isEmpty(kycCust)) {
            return "";
        }

        // Reading has to come before the reset, or the returned value would always be the blanked
        // one.
        String fieldValue = this.getKycSpField(kycSpFieldname, kycCust);
        this.resetKycSpField(kycSpFieldname, kycCust);
        return fieldValue;
    }

    private String getKycSpField(String name, KycCust kycCust) throws InvalidKycSpFieldException {
        KycFieldType fieldType = KycFieldType.parse(name);
        // This guard returns "" for names of any other type, so a caller that reaches this point
        // without a KYC_SP_ name gets a blank value.
        if(fieldType != KycFieldType.KYC_SP_) {
            return "";
        }

        FreeDefinableKycCustFieldReflector reflector = new FreeDefinableKycCustFieldReflector(kycCust);
        try {
            return reflector.getKycSpField(name);
        } catch (Exception e) {
            throw new InvalidKycSpFieldException(name, e);
        }
    }

    private void resetKycSpField(String name, KycCust kycCust) throws InvalidKycSpFieldException {
        FreeDefinableKycCustFieldReflector reflector = new FreeDefinableKycCustFieldReflector(kycCust);
        try {
            reflector.setKycSpField(name, "");
        } catch (Exception e) {
            throw new InvalidKycSpFieldException(name, e);
        }
    }

    /**
     * KD_SP_ fields are reached through FreeDefinableAmlCustFieldReflector on the GwgKunde itself
     * rather than on its KycCust, so no KycCust check is needed here. Reading again comes before
     * the reset.
     */
    private String resetAndGetKdFields(GwgKunde gwgKunde, String fieldName) throws InvalidKycSpFieldException {
        String fieldValue = getKdSpField(fieldName, gwgKunde);
        resetKdSpField(fieldName, gwgKunde);
        return fieldValue;
    }

    private String getKdSpField(String name, GwgKunde gwgKunde) throws InvalidKycSpFieldException {
        KycFieldType fieldType = KycFieldType.parse(name);
        if(fieldType != KycFieldType.KD_SP_) {
            return "";
        }

        FreeDefinableAmlCustFieldReflector reflector = new FreeDefinableAmlCustFieldReflector(gwgKunde);
        try {
            return reflector.getKdSpField(name);
        } catch (Exception e) {
            throw new InvalidKycSpFieldException(name, e);
        }
    }

    private void resetKdSpField(String name, GwgKunde gwgKunde) throws InvalidKycSpFieldException {
        // The field is set to "" so that the value moved into the name is not kept twice.
        FreeDefinableAmlCustFieldReflector reflector = new FreeDefinableAmlCustFieldReflector(gwgKunde);
        try {
            reflector.setKdSpField(name, "");
        } catch (Exception e) {
            throw new InvalidKycSpFieldException(name, e);
        }
    }


}
