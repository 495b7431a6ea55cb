/*
 * Returns FATCA results per customer; apart from the element type of its array it has the same
 * shape as RequestResult01.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * Result of the FATCA operations: return code, error texts and the results per customer.
 */
public class RequestResultTaxAct01 implements RequestErrorData {

    private int returnCode;
    private String errorText;
    private String exceptionText;
    /**
     * Null until set and stored by reference, so edits a caller makes to the array after setting
     * it show in the result.
     */
    private ResultDataTaxAct01[] resultData;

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

    public ResultDataTaxAct01[] getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataTaxAct01[] resultData) {
        this.resultData = resultData;
    }
}
