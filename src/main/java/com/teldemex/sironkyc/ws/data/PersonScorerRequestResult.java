/*
 * Returns per-person scoring or status results with the return code and error texts shared by the
 * RequestErrorData results.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * Result of scorePersons and getPersonStatus: return code, error texts and the person results.
 */
public class PersonScorerRequestResult implements RequestErrorData {

    private int returnCode;
    private String errorText;
    private String exceptionText;
    /**
     * Null until set, so an error-only answer can carry no array. Nothing here ties its order or
     * length to the persons sent, so matching entries to persons is up to the reader.
     */
    private PersonResult[] personResult;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public String getExceptionText() {
        return exceptionText;
    }

    public void setExceptionText(String exceptionText) {
        this.exceptionText = exceptionText;
    }

    public PersonResult[] getPersonResult() {
        return personResult;
    }

    public void setPersonResult(PersonResult[] personResult) {
        this.personResult = personResult;
    }
}
