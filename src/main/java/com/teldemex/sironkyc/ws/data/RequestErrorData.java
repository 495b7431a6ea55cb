/*
 * Contract for results that carry a return code, an error text and an exception text, each
 * readable and writable.
 */
package com.teldemex.sironkyc.ws.data;

public interface RequestErrorData {

    public int getReturnCode();
    public void setReturnCode(int returnCode);

    public String getErrorText();
    public void setErrorText(String errorText);
 
    public String getExceptionText();
    public void setExceptionText(String exceptionText);
    
}
