/*
 * Returns PDF protocols together with the return code and error texts shared by the
 * RequestErrorData results.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * Result of kycGetPdfProtocol: return code, error texts and the PDF files.
 */
public class PdfProtocolResult01 implements RequestErrorData {

    private int returnCode;
    private String errorText;
    private String exceptionText;
    /**
     * One entry per PDF file. It stays null until set, so an answer that fills only the error
     * fields carries no array, and an entry's rawData may itself be null.
     */
    private PdfData01[] pdfData;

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

    public PdfData01[] getPdfData() {
        return pdfData;
    }

    public void setPdfData(PdfData01[] pdfData) {
        this.pdfData = pdfData;
    }
}
