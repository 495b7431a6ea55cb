/*
 * Bean implementing RequestErrorData that pairs a return code and error texts with one
 * CustomerData01.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * Result of kycGetCustomerInformation: return code, error texts and the customer.
 */
public class CustomerResult01 implements RequestErrorData {

    /**
     * A primitive int, so it reads 0 until it is set.
     */
    private int returnCode;
    private String errorText;
    private String exceptionText;
    /**
     * Null until setCustomer is called. The object is kept by reference, so changes made through
     * another reference show up here.
     */
    private CustomerData01 customer;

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

    public CustomerData01 getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerData01 customer) {
        this.customer = customer;
    }
}
