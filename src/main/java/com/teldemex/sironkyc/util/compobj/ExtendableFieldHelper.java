/*
 * Builds a map per instance from ExtendableFieldKey to ExtendableField by picking comparison
 * objects out of a supplied list by their running number, then answers lookups over that map in
 * both directions. The list comes from the comparison-object cache or, through the deprecated
 * constructor, from the database. Most lookups scan a fresh copy of the map values rather than the
 * map itself. getFieldExtensions goes back to the cache to find every comparison object carrying a
 * key's extension name.
 */
package com.teldemex.sironkyc.util.compobj;

import com.teldemex.sironkyc.core.cache.CachedComparisonObjects;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.db.GwgFeldDAO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtendableFieldHelper {

    /**
     * Filled only by init; keys with no matching comparison object are absent, so get(key) can
     * return null.
     */
    private Map<ExtendableFieldKey,ExtendableField> extendableFields = new HashMap<ExtendableFieldKey,ExtendableField>();

    public ExtendableFieldHelper() {
        this.init(CachedComparisonObjects.getInstance().getAll());
    }

    /**
     * A database or driver-loading failure is rethrown unchecked, so construction either builds
     * the map or fails.
     */
    @Deprecated
    public ExtendableFieldHelper(DbUtils dbAccess) {
        try
        {
            GwgFeldDAO dao = new GwgFeldDAO(dbAccess);
            init(dao.findAllCompObj());
        }
        catch(SQLException e)
        {
            throw new RuntimeException("",e);
        }
        catch(ClassNotFoundException e)
        {
            throw new RuntimeException("",e);
        }
    }

    /**
     * Running numbers not listed are ignored, and if two objects share a number the later one
     * replaces the earlier entry. A null length means no expanded maximum; for example number 140
     * maps to CITY with a maximum of 28.
     */
    private void init(List<CompObj> compObjs) {
        for(CompObj compObj : compObjs){

            switch (compObj.getId().getLfdNr()) {
                case 154:
                    ExtendableFieldKey bd = ExtendableFieldKey.BIRTHDATE;
                    extendableFields.put(bd, new ExtendableField(compObj, null, bd.getFeldPrs()));
                    break;
                case 367:
                    ExtendableFieldKey pass = ExtendableFieldKey.PASSNO;
                    extendableFields.put(pass, new ExtendableField(compObj, null, pass.getFeldPrs()));
                    break;
                case 369:
                    ExtendableFieldKey pob = ExtendableFieldKey.BIRTHCITY;
                    extendableFields.put(pob, new ExtendableField(compObj, 32, pob.getFeldPrs()));
                    break;
                case 136:
                    ExtendableFieldKey fn = ExtendableFieldKey.FIRSTNAME;
                    extendableFields.put(fn, new ExtendableField(compObj, 32, fn.getFeldPrs()));
                    break;
                case 137:
                    ExtendableFieldKey ln = ExtendableFieldKey.LASTNAME;
                    extendableFields.put(ln, new ExtendableField(compObj, 32, ln.getFeldPrs()));
                    break;
                case 140:
                    ExtendableFieldKey town = ExtendableFieldKey.CITY;
                    extendableFields.put(town, new ExtendableField(compObj, 28, town.getFeldPrs()));
                    break;
                case 138:
                    ExtendableFieldKey street = ExtendableFieldKey.STREET;
                    extendableFields.put(street, new ExtendableField(compObj, 32, street.getFeldPrs()));
                    break;
                case 139:
                    ExtendableFieldKey zip = ExtendableFieldKey.ZIP;
                    extendableFields.put(zip, new ExtendableField(compObj, 7, zip.getFeldPrs()));
                    break;
                case 107:
                    ExtendableFieldKey nat = ExtendableFieldKey.NATIONALITY;
                    extendableFields.put(nat, new ExtendableField(compObj, null, nat.getFeldPrs()));
                    break;
            }
        }
    }
    
    /**
     * Returns the internal map itself, so changes made by a caller are seen by every later lookup
     * on this instance.
     */
    public Map<ExtendableFieldKey,ExtendableField> get(){
        return extendableFields;
    }
    
    public ExtendableField get(ExtendableFieldKey fieldKey){
        return extendableFields.get(fieldKey);
    }
    
    /**
     * Linear scan using CompObj.equals; a null argument returns null without scanning.
     */
    public ExtendableField get(CompObj compObj) {

        if(compObj == null)
            return null;

        for(ExtendableField field : getAll()){
            if(field.getCompObj().equals(compObj)){
                return field;
            }
        }

        return null;
    }

    /**
     * returns the object given bye the extensionname
     * @param feldPrs
     * @return
     */
    public ExtendableField getFromExtension(String feldPrs) {

        for(ExtendableField field : getAll()){
            if(field.getFieldExtensionName() != null && field.getFieldExtensionName().equals(feldPrs)){
                return field;
            }
        }

        return null;
    }
    
    /**
     * Reverse lookup: returns the key whose stored field has the same extension name as the given
     * field, or null when none does or the argument is null.
     */
    public ExtendableFieldKey get(ExtendableField extendableField){

        if(extendableField == null)
            return null;

        for(Map.Entry<ExtendableFieldKey,ExtendableField> next : extendableFields.entrySet()){
            if(next.getValue().getFieldExtensionName().equals(extendableField.getFieldExtensionName())){
                return next.getKey();
            }
        }

        return null;
    }

    public List<ExtendableField> getAll(){
        return new ArrayList<ExtendableField>(extendableFields.values());
    }
    
    /**
     * Only the argument's internal field name is trimmed before the case-sensitive comparison, so
     * a stored name with surrounding blanks never matches.
     */
    public boolean isExtendable(CompObj compObj){

        if(compObj == null || compObj.getFeldnameint() == null)
            return false;

        for(ExtendableField extendableField : getAll()){
            if(extendableField.getCompObj().getFeldnameint().equals(compObj.getFeldnameint().trim())){
                return true;
            }
        }

        return false;
    }
    
    /**
     * Null both when the object is not mapped and when the mapped field has no extension name.
     */
    public String getExtendedName(CompObj compObj) {
        
        ExtendableField extendableField = get(compObj);
        
        if(extendableField == null)
            return null;
        
        return extendableField.getFieldExtensionName();
    }

    /**
     * Returns a list of comparison objects which belong to the given fieldkey
     * @param extendableFieldKey
     * @return
     */
    public List<CompObj> getFieldExtensions(ExtendableFieldKey extendableFieldKey) {

        List<CompObj> compObjs = new ArrayList<CompObj>();
        ExtendableField extendableField = ExtendableFieldHelper.this.get(extendableFieldKey);

        // An unknown or unmapped key yields an empty list, never null.
        if(extendableField == null)
            return compObjs;

        for(CompObj compObj : CachedComparisonObjects.getInstance().getAll()){
            // The match is case-sensitive and objects without a feldprs are skipped; the result
            // can include objects that are not in this helper's map.
            if(compObj.getFeldprs() != null && compObj.getFeldprs().equals(extendableField.getFieldExtensionName())){
                compObjs.add(compObj);
            }
        }
        return compObjs;
    }
}
