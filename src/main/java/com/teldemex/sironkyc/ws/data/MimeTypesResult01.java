/*
 * Answers the mime-type query with the shared return code and error texts, and a list of allowed
 * types that every new instance fills in for itself.
 */
package com.teldemex.sironkyc.ws.data;

/**
 * Result of getAllowedDocumentMimeTypes: return code, error texts and the mime types a FATCA
 * document may have. A new object holds the whitelist; DocumentHandler compares against it,
 * ignoring case.
 */
public class MimeTypesResult01 implements RequestErrorData {

    private int returnCode;
    private String errorText;
    private String exceptionText;
    private String[] allowedMimeTypes;

    /**
     * The whitelist. The callers do not name the types; these are common document formats.
     */
    private static final String[] MIME_TYPES = {
        "application/pdf", "image/jpeg", "image/png", "image/tiff", "image/gif"
    };

    public MimeTypesResult01() {
        // Cloned so each result owns its array: a caller that edits entries returned by
        // getAllowedMimeTypes changes only this instance, never the shared constant or later
        // results.
        allowedMimeTypes = MIME_TYPES.clone();
    }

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

    public String[] getAllowedMimeTypes() {
        return allowedMimeTypes;
    }

    /**
     * Stores the given array without copying, so later edits by the caller show through, and
     * passing null makes getAllowedMimeTypes return null.
     */
    public void setAllowedMimeTypes(String[] allowedMimeTypes) {
        this.allowedMimeTypes = allowedMimeTypes;
    }
}
