/*
 * Immutable pair of a form element id and its question's datatype; both are set once in the
 * constructor and read through getters.
 */
package com.teldemex.sironkyc.renderer;

/**
 * A form field whose value came from the URL of an external call and stays disabled in the
 * browser (template formelement.st:getDisabledUrlFields).
 */
public class DisabledUrlParameter {

    /** e.g. "form7_question3" */
    private final String elementId;
    /** datatype of the question, e.g. "text" */
    private final String datatype;

    /**
     * Neither argument is checked, so nulls are stored as given.
     */
    public DisabledUrlParameter(String elementId, String datatype) {
        this.elementId = elementId;
        this.datatype = datatype;
    }

    public String getElementId() {
        return elementId;
    }

    public String getDatatype() {
        return datatype;
    }
}
