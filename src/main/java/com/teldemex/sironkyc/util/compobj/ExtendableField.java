package com.teldemex.sironkyc.util.compobj;

import com.teldemex.sironkyc.core.jpa.model.CompObj;

/**
 * Pairs a comparison object with an optional extended maximum length and the extension name.
 * Identity depends only on the comparison object.
 */
public class ExtendableField {

    private CompObj compObj;
    private Integer maxLength;
    private String fieldExtensionName;
    
    /**
     * 
     * @param compObj Comparison object which holds key information for this field 
     * @param maxLength the expanded max length (else null)
     * @param fieldExtensionName the name e.g. "passport" in the Feldprs of the db table
     */
    public ExtendableField(CompObj compObj, Integer maxLength, String fieldExtensionName) {
        super();
        this.compObj = compObj;
        this.maxLength = maxLength;
        this.fieldExtensionName = fieldExtensionName;
    }

    public CompObj getCompObj() {
        return compObj;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public String getFieldExtensionName() {
        return fieldExtensionName;
    }

    @Override
    public String toString() {
        return compObj.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // maxLength and the extension name are ignored here, consistent with hashCode.
        return compObj.equals(((ExtendableField)obj).compObj) ;
    }
    
    @Override
    public int hashCode() {
        return compObj.hashCode();
    }
    
}
