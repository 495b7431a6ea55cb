/*
 * Customer kinds with single-letter codes; UNKNOWN has a null code, so getCode can return null.
 */
package com.teldemex.sironkyc.tcr.webservice.api.enums;

public enum CustomerType {
    PERSON("N"), LEGAL_ENTITY("J"), UNKNOWN(null);

    private String code;

    private CustomerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
