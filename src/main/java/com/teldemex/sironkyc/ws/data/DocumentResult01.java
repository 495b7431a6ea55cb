/*
 * Reports the outcome of adding one document: the return code and two error texts shared by the
 * other RequestErrorData results, plus a flag for success.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * Result of addFATCADocument: return code, error texts and whether the document was added.
 */
public class DocumentResult01 implements RequestErrorData {

    private int returnCode;
    private String errorText;
    private String exceptionText;
    /**
     * A primitive boolean, so it stays false until setAdded(true) is called, also when only an
     * error was filled in.
     */
    private boolean added;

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

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
