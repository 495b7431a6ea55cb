/*
 * Bean implementing RequestErrorData that carries a return code, error and exception texts, and an
 * array of CustIdState01 entries.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * Result of kycGetCustIdState: return code, error texts and the state per customer id.
 */
public class CustIdStateResult01 implements RequestErrorData {

    /**
     * A primitive int, so it reads 0 until it is set.
     */
    private int returnCode;
    private String errorText;
    private String exceptionText;
    /**
     * Null until it is set. The array is stored and returned by reference, so callers share one
     * array with this result.
     */
    private CustIdState01[] resultData;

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

    public CustIdState01[] getResultData() {
        return resultData;
    }

    public void setResultData(CustIdState01[] resultData) {
        this.resultData = resultData;
    }
}
