/*
 * Carries the global settings for a person-scoring request as a serializable bean, and describes
 * its eight fields to Apache Axis so they can travel as XML. The static block fills one TypeDesc.
 * getTypeDesc returns it, and each serializer and deserializer built by getSerializer and
 * getDeserializer reads it to map each Java property to an unqualified XML element. Instances are
 * plain mutable holders: the constructor and setters store values as given, and nothing validates
 * them. equals and hashCode cover all eight fields and use per-instance guard fields, under
 * synchronization, to stop endless recursion when a comparison or hash reaches the same object
 * again.
 */
package com.teldemex.old.embargo.webservice.person.client;

public class GlobalParams implements java.io.Serializable {
    private CommonParams commonParams;

    private com.teldemex.old.embargo.webservice.person.client.FieldParams fieldParams;

    private float fuzzyFactor;

    private com.teldemex.old.embargo.webservice.person.client.ListParam[] listParams;

    private boolean protocol;

    private java.lang.String searchMode;

    private int threshold;

    private int topN;

    public GlobalParams() {
    }

    /**
     * Stores each argument as given; the listParams array is kept by reference, so later changes
     * the caller makes to that array show up in this object.
     */
    public GlobalParams(com.teldemex.old.embargo.webservice.person.client.CommonParams commonParams, com.teldemex.old.embargo.webservice.person.client.FieldParams fieldParams, float fuzzyFactor, com.teldemex.old.embargo.webservice.person.client.ListParam[] listParams, boolean protocol,
            java.lang.String searchMode, int threshold, int topN) {
        this.commonParams = commonParams;
        this.fieldParams = fieldParams;
        this.fuzzyFactor = fuzzyFactor;
        this.listParams = listParams;
        this.protocol = protocol;
        this.searchMode = searchMode;
        this.threshold = threshold;
        this.topN = topN;
    }

    /**
	 * Gets the commonParams value for this GlobalParams.
	 * 
	 * @return commonParams
	 */
    public com.teldemex.old.embargo.webservice.person.client.CommonParams getCommonParams() {
        return commonParams;
    }

    /**
	 * Sets the commonParams value for this GlobalParams.
	 * 
	 * @param commonParams
	 */
    public void setCommonParams(com.teldemex.old.embargo.webservice.person.client.CommonParams commonParams) {
        this.commonParams = commonParams;
    }

    /**
	 * Gets the fieldParams value for this GlobalParams.
	 * 
	 * @return fieldParams
	 */
    public com.teldemex.old.embargo.webservice.person.client.FieldParams getFieldParams() {
        return fieldParams;
    }

    /**
	 * Sets the fieldParams value for this GlobalParams.
	 * 
	 * @param fieldParams
	 */
    public void setFieldParams(com.teldemex.old.embargo.webservice.person.client.FieldParams fieldParams) {
        this.fieldParams = fieldParams;
    }

    /**
	 * Gets the fuzzyFactor value for this GlobalParams.
	 * 
	 * @return fuzzyFactor
	 */
    public float getFuzzyFactor() {
        return fuzzyFactor;
    }

    /**
	 * Sets the fuzzyFactor value for this GlobalParams.
	 * 
	 * @param fuzzyFactor
	 */
    public void setFuzzyFactor(float fuzzyFactor) {
        this.fuzzyFactor = fuzzyFactor;
    }

    /**
	 * Gets the listParams value for this GlobalParams.
	 * 
	 * @return listParams
	 */
    public com.teldemex.old.embargo.webservice.person.client.ListParam[] getListParams() {
        return listParams;
    }

    /**
	 * Sets the listParams value for this GlobalParams.
	 * 
	 * @param listParams
	 */
    public void setListParams(com.teldemex.old.embargo.webservice.person.client.ListParam[] listParams) {
        this.listParams = listParams;
    }

    /**
	 * Gets the protocol value for this GlobalParams.
	 * 
	 * @return protocol
	 */
    public boolean isProtocol() {
        return protocol;
    }

    /**
	 * Sets the protocol value for this GlobalParams.
	 * 
	 * @param protocol
	 */
    public void setProtocol(boolean protocol) {
        this.protocol = protocol;
    }

    /**
	 * Gets the searchMode value for this GlobalParams.
	 * 
	 * @return searchMode
	 */
    public java.lang.String getSearchMode() {
        return searchMode;
    }

    /**
	 * Sets the searchMode value for this GlobalParams.
	 * 
	 * @param searchMode
	 */
    public void setSearchMode(java.lang.String searchMode) {
        this.searchMode = searchMode;
    }

    /**
	 * Gets the threshold value for this GlobalParams.
	 * 
	 * @return threshold
	 */
    public int getThreshold() {
        return threshold;
    }

    /**
	 * Sets the threshold value for this GlobalParams.
	 * 
	 * @param threshold
	 */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
	 * Gets the topN value for this GlobalParams.
	 * 
	 * @return topN
	 */
    public int getTopN() {
        return topN;
    }

    /**
	 * Sets the topN value for this GlobalParams.
	 * 
	 * @param topN
	 */
    public void setTopN(int topN) {
        this.topN = topN;
    }

    /**
     * Holds the object currently being compared while equals runs, and null otherwise, so a nested
     * call that arrives back at this instance ends at once instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;

    @Override
	public synchronized boolean equals(java.lang.Object obj) {
        // Objects of other classes, and null, fail the instanceof test and return false here,
        // before the cast.
        if (!(obj instanceof GlobalParams)) return false;
        GlobalParams other = (GlobalParams) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A non-null guard means equals is already running on this instance, so the answer is just
        // whether the same object is being compared again; for example, A.equals(B) reaching
        // A.equals(B) again through a field returns true rather than looping.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Object fields count as equal when both are null or when equals says so; listParams uses
        // Arrays.equals, so arrays match only with the same length and equal elements in the same
        // order; primitives are compared with ==.
        _equals = ((this.commonParams == null && other.getCommonParams() == null) || (this.commonParams != null && this.commonParams.equals(other.getCommonParams()))) && ((this.fieldParams == null && other.getFieldParams() == null) || (this.fieldParams != null && this.fieldParams.equals(other.getFieldParams()))) && this.fuzzyFactor == other.getFuzzyFactor()
                && ((this.listParams == null && other.getListParams() == null) || (this.listParams != null && java.util.Arrays.equals(this.listParams, other.getListParams())))
                && this.protocol == other.isProtocol()
                && ((this.searchMode == null && other.getSearchMode() == null) || (this.searchMode != null && this.searchMode.equals(other.getSearchMode()))) && this.threshold == other.getThreshold() && this.topN == other.getTopN();
        // Clearing the guard lets the next, unrelated comparison run in full.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode is running on this instance, so a re-entrant call returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;

    @Override
	public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is a plain sum of field hashes starting from 1, with null object fields adding
        // nothing and int overflow wrapping silently; for example, with every object field null,
        // fuzzyFactor 0, protocol false, threshold 5 and topN 10 the result is 1 + 0 + 1237 + 5 +
        // 10 = 1253.
        int _hashCode = 1;
        if (getCommonParams() != null) {
            _hashCode += getCommonParams().hashCode();
        }
        if (getFieldParams() != null) {
            _hashCode += getFieldParams().hashCode();
        }
        _hashCode += new Float(getFuzzyFactor()).hashCode();
        if (getListParams() != null) {
            // Each non-null, non-array element adds its hash; because addition ignores order, two
            // arrays holding the same elements in different orders hash alike.
            for (int i = 0; i < java.lang.reflect.Array.getLength(getListParams()); i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getListParams(), i);
                if (obj != null && !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Boolean.TRUE and Boolean.FALSE hash to 1231 and 1237.
        _hashCode += (isProtocol() ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE).hashCode();
        if (getSearchMode() != null) {
            _hashCode += getSearchMode().hashCode();
        }
        // threshold and topN are added as raw int values.
        _hashCode += getThreshold();
        _hashCode += getTopN();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc = new org.apache.axis.description.TypeDesc(GlobalParams.class, true);

    static {
        // The bean's own XML type lives in the server namespace, while the nested object types
        // below are declared in a separate commons namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("urn:server.person.webservice.embargo.teldemex.com", "GlobalParams"));
        // Each field gets its own ElementDesc. setFieldName must match the bean property name for
        // the bean serializer to reach its getter and setter, and the empty namespace makes each
        // element unqualified.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("commonParams");
        elemField.setXmlName(new javax.xml.namespace.QName("", "commonParams"));
        elemField.setXmlType(new javax.xml.namespace.QName("urn:commons.webservice.embargo.teldemex.com", "CommonParams"));
        // Object-typed fields are nillable, so a null value can be sent as a nil element; the
        // primitive fields further down are marked not nillable since they always hold a value.
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("fieldParams");
        elemField.setXmlName(new javax.xml.namespace.QName("", "fieldParams"));
        elemField.setXmlType(new javax.xml.namespace.QName("urn:commons.webservice.embargo.teldemex.com", "FieldParams"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("fuzzyFactor");
        elemField.setXmlName(new javax.xml.namespace.QName("", "fuzzyFactor"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "float"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("listParams");
        elemField.setXmlName(new javax.xml.namespace.QName("", "listParams"));
        // The XML type names the element type ListParam rather than an array type.
        elemField.setXmlType(new javax.xml.namespace.QName("urn:commons.webservice.embargo.teldemex.com", "ListParam"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("protocol");
        elemField.setXmlName(new javax.xml.namespace.QName("", "protocol"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("searchMode");
        elemField.setXmlName(new javax.xml.namespace.QName("", "searchMode"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("threshold");
        elemField.setXmlName(new javax.xml.namespace.QName("", "threshold"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("topN");
        elemField.setXmlName(new javax.xml.namespace.QName("", "topN"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
	 * Return type metadata object
	 */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
	 * Get Custom Serializer
	 */
    public static org.apache.axis.encoding.Serializer getSerializer(java.lang.String mechType, java.lang.Class _javaType, javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; each call returns a new serializer driven by the shared typeDesc.
        return new org.apache.axis.encoding.ser.BeanSerializer(_javaType, _xmlType, typeDesc);
    }

    /**
	 * Get Custom Deserializer
	 */
    public static org.apache.axis.encoding.Deserializer getDeserializer(java.lang.String mechType, java.lang.Class _javaType, javax.xml.namespace.QName _xmlType) {
        // Likewise, each call returns a new BeanDeserializer over the shared typeDesc, ignoring
        // mechType.
        return new org.apache.axis.encoding.ser.BeanDeserializer(_javaType, _xmlType, typeDesc);
    }

}
