/*
 * Result bean implementing RequestErrorData, with a return code, error and exception texts, a
 * customer number and a success state. The success state can be set directly or built up through
 * addSuccessfull. That method uses successfullAdded to tell its first call from the later ones,
 * which can only lower the state.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * Result for one change of circumstances: return code, error texts, customer number and success.
 */
public class ChangeOfCircumstancesResult01 implements RequestErrorData {

    private int returnCode;
    private String errorText;
    private String exceptionText;
    private String customerNr;
    /**
     * Starts as false until a setter or addSuccessfull assigns it.
     */
    private boolean successfull;
    /** True once addSuccessfull was called. */
    private boolean successfullAdded;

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

    public String getCustomerNr() {
        return customerNr;
    }

    public void setCustomerNr(String customerNr) {
        this.customerNr = customerNr;
    }

    public boolean isSuccessfull() {
        return successfull;
    }

    /**
     * This does not touch successfullAdded. If addSuccessfull has not been called yet, its first
     * call replaces this value rather than combining with it.
     */
    public void setSuccessfull(boolean successfull) {
        this.successfull = successfull;
    }

    /**
     * The first call sets the state; later calls can only turn it to false, so a failure after a
     * success (e.g. closing the connection) wins.
     */
    public void addSuccessfull(boolean successfull) {
        // Example: addSuccessfull(true), then false, then true gives true, then false, then false.
        // The first call assigns, and every later call ANDs.
        this.successfull = successfullAdded ? this.successfull && successfull : successfull;
        successfullAdded = true;
    }
}
