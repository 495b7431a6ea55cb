/*
 * Answers a workflow-status query with the shared return code and error texts and one flag. It
 * lives in the server package but implements RequestErrorData from the data package, like the
 * other results.
 */
package com.teldemex.sironkyc.ws.server;

import com.teldemex.sironkyc.ws.data.RequestErrorData;

/**
 * Result of kycGetWorkFlowStatus: return code, error texts and whether open workflow steps exist.
 */
public class WorkFlowStatus01 implements RequestErrorData {

    private int returnCode;
    private String errorText;
    private String exceptionText;
    /**
     * A primitive boolean, false when not set, so an error answer that skips the setter reads as
     * no open steps.
     */
    private boolean existsOpenWorkFlowSteps;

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

    public boolean isExistsOpenWorkFlowSteps() {
        return existsOpenWorkFlowSteps;
    }

    public void setExistsOpenWorkFlowSteps(boolean existsOpenWorkFlowSteps) {
        this.existsOpenWorkFlowSteps = existsOpenWorkFlowSteps;
    }
}
