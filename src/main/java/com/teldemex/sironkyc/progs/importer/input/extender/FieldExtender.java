/*
 * Moves values from extension fields of a customer map into the main customer fields they extend.
 * At construction it keeps only the comparison objects, loaded from the DAO by default, whose
 * person mapping names one of the extendable keys. extend then walks every ExtendableFieldKey and
 * maps it to a target field name. For each key it gathers the values of all matching extension
 * fields in list order, sets those extension fields to null and appends the gathered text to the
 * target field. The map is changed in place, and the filtered list is shared by all calls.
 */
package com.teldemex.sironkyc.progs.importer.input.extender;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.progs.loadcustomerdata.MissingFieldExtensionException;
import com.teldemex.sironkyc.util.compobj.ExtendableFieldKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Appends the values of person bound comparison object fields to the
 * corresponding customer fields and clears the extension fields.
 */

public class FieldExtender {

    /**
     * Filtered list read by every extend call; it is replaced, not appended to, each time
     * ensureThatObjectsAreBoundToPerson runs.
     */
    private List<CompObj> personBoundComparisonObjects = new ArrayList<CompObj>();
    /**
     * Instance initializers run before any constructor body, so the filter called from the
     * constructor can already use this list.
     */
    private List<String> FIELD_EXTENSION_NAMES = ExtendableFieldKey.getAllFeldPrs();

    public FieldExtender(String client) {
        // The loader is static because an instance method cannot be called inside the this(...)
        // argument list.
        this(client, getActiveComparisonObjects());
    }

    public FieldExtender(String client, List<CompObj> comparisonObjects) {
        ensureThatObjectsAreBoundToPerson(comparisonObjects);
    }

    /**
     * Keeps only objects whose person mapping, lowercased with Locale.ENGLISH so the result does
     * not depend on the default locale, is in FIELD_EXTENSION_NAMES; null mappings are dropped.
     * Input order is kept, and it fixes the order in which values are later concatenated. The
     * method is protected and called from the constructor, so an override runs before any subclass
     * field initializers.
     */
    protected void ensureThatObjectsAreBoundToPerson(List<CompObj> allComparisonObjects) {
        personBoundComparisonObjects = new ArrayList<CompObj>();
        for (CompObj comparisonObject : allComparisonObjects) {
            String personMapping = comparisonObject.getFeldprs();
            if (personMapping != null && FIELD_EXTENSION_NAMES.contains(personMapping.toLowerCase(Locale.ENGLISH))) {
                personBoundComparisonObjects.add(comparisonObject);
            }
        }
    }

    /**
     * Wraps the checked BusinessException in the unchecked FieldExtenderException so it can escape
     * the constructor chain without a throws clause.
     */
    private static List<CompObj> getActiveComparisonObjects() {
        try {
            return Kyc.instance().getDaoFactory().getCompObjectDAO().getExtendedCompObjects();
        } catch (BusinessException e) {
            throw new FieldExtenderException("Unable to read the comparision object form database", e);
        }
    }

    public List<CompObj> getPersonBoundComparisonObjects() {
        return personBoundComparisonObjects;
    }

    /**
     * Runs once per key in enum declaration order, and the switch fixes each key's target field
     * name. Example: with LASTNAME holding 'X' and two matching extension fields holding 'AB' and
     * 'CD', LASTNAME becomes 'XABCD' and both extension fields become null.
     */
    public void extend(Map<String, Object> enrichedCustomer) throws MissingFieldExtensionException {
        for (ExtendableFieldKey extendableFieldKey : ExtendableFieldKey.values()) {
            String feldPrs = extendableFieldKey.getFeldPrs();
            String dataSupplyName;
            switch (extendableFieldKey) {
            case BIRTHCITY:
                dataSupplyName = "BIRTH_PLACE";
                break;
            case BIRTHDATE:
                dataSupplyName = "BIRTHDATE";
                break;
            case CITY:
                dataSupplyName = "TOWN";
                break;
            case FIRSTNAME:
                dataSupplyName = "FIRSTNAME";
                break;
            case LASTNAME:
                dataSupplyName = "LASTNAME";
                break;
            case NATIONALITY:
                dataSupplyName = "NAT_COUNTRYFLAG";
                break;
            case PASSNO:
                dataSupplyName = "PASS_NO";
                break;
            case STREET:
                dataSupplyName = "STREET";
                break;
            case ZIP:
                dataSupplyName = "ZIP";
                break;
            // Reached only by a key with no case above, so a constant added to ExtendableFieldKey
            // without a mapping makes every call fail at that key, after earlier keys have already
            // changed the map.
            default:
                throw new MissingFieldExtensionException(String.format("Extended field not found [%s]", extendableFieldKey));
            }
            processValue(feldPrs, dataSupplyName, enrichedCustomer);
        }
    }

    /**
     * When nothing was collected, the target field is left exactly as it was, including when it is
     * absent.
     */
    private void processValue(String extensionName, String fieldName, Map<String, Object> enrichedCustomer) {
        String extendedValue = getExtendedValue(extensionName, enrichedCustomer);
        if (extendedValue != null) {
            setValue(enrichedCustomer, fieldName, extendedValue);
        }
    }

    /**
     * An absent or null target just takes the extension value; otherwise the existing value's
     * string form is followed by it, so a non-String target becomes a String.
     */
    private void setValue(Map<String, Object> enrichedCustomer, String fieldName, String extendedValue) {
        Object fieldValue = enrichedCustomer.get(fieldName);
        if (fieldValue == null) {
            enrichedCustomer.put(fieldName, extendedValue);
            return;
        }
        enrichedCustomer.put(fieldName, fieldValue + extendedValue); // always String concatenation
    }

    /**
     * Mapping and key are matched ignoring case. Null is returned instead of an empty string so
     * the caller can skip writing; for example, extension fields holding only empty strings give
     * null, yet they are still reset to null.
     */
    private String getExtendedValue(String fieldNameToExtend, Map<String, Object> enrichedCustomer) {
        StringBuilder valueToExtend = new StringBuilder();
        for (CompObj comparisonObject : getPersonBoundComparisonObjects()) {
            String personMapping = comparisonObject.getFeldprs();
            String fieldName = comparisonObject.getFeldnameint();
            if (fieldNameToExtend.equalsIgnoreCase(personMapping)) {
                collectValueAndResetExtensionField(enrichedCustomer, fieldName, valueToExtend);
            }
        }
        String result = valueToExtend.toString();
        if (result.isEmpty()) {
            return null;
        }
        return result;
    }

    /**
     * A null or missing extension field adds nothing and is left alone. A present value is
     * consumed by putting null, so the key stays in the map, and a second extend on the same map
     * finds nothing to append.
     */
    private void collectValueAndResetExtensionField(Map<String, Object> enrichedCustomer, String fieldName, StringBuilder valueToExtend) {
        Object fieldValue = enrichedCustomer.get(fieldName);
        if (fieldValue != null) {
            valueToExtend.append(fieldValue); // building new String
            enrichedCustomer.put(fieldName, null); // reset the extension field
        }
    }
}
