/*
 * Wraps the answer to a document-type query: the return code and error texts shared by the
 * RequestErrorData results, and the types found.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * Result of getDocumentTypes: return code, error texts and the document types.
 */
public class DocumentTypeResult01 implements RequestErrorData {

    private int returnCode;
    private String errorText;
    private String exceptionText;
    /**
     * Stays null until set, so an answer that only fills the error fields carries no array at all
     * rather than an empty one; readers must check for null.
     */
    private DocumentTypeData01[] resultData;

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

    public DocumentTypeData01[] getResultData() {
        return resultData;
    }

    public void setResultData(DocumentTypeData01[] resultData) {
        this.resultData = resultData;
    }
}
