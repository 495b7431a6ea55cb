package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.db.TBQWkfOpenStepsDAO;
import com.teldemex.sironkyc.ws.server.WorkFlowStatus01;
import com.teldemex.sironkyc.ws.server.task.exceptions.GetGwgCustomerDataException;

import java.util.concurrent.Callable;

/**
 * This class implements the kycGetWorkFlowStatus() method.
 * 
 *
 */
public class KycGetWorkFlowStatusTask extends AbstractTask
                                                implements Callable<WorkFlowStatus01> {
    
    private String custId;
    
    /**
     * @param loginData Login
     * @param custId Customer ID
     */
    public KycGetWorkFlowStatusTask(LoginData loginData, String custId) {
        super(loginData, new WorkFlowStatus01());
        this.custId = custId;
    }
    
    /**
     * Run method.
     */
    @Override
	public WorkFlowStatus01 call() throws Exception {
        try {
            connect();
            checkKycLicence();
            // Sets true when open workflow steps exist for custId under the current client id, and
            // false otherwise.
            getRes().setExistsOpenWorkFlowSteps(getWorkflowStatus());
            return getRes();
        } finally {
            disconnect();
        }
    }

    /**
     * @return true if open workflow steps exist, false otherwise
     * @throws GetGwgCustomerDataException if the status could not be read
     */
    private boolean getWorkflowStatus() throws GetGwgCustomerDataException {
        TBQWkfOpenStepsDAO dao = new TBQWkfOpenStepsDAO(dbAccess);
        try {
            return dao.openStepsExists(dbAccess.getClientId(), custId);
        } catch (Exception e) {
            throw new GetGwgCustomerDataException(e);
        }
    }
    
    /**
     * @return the casted superclass' object
     */
    private WorkFlowStatus01 getRes() {
        return (WorkFlowStatus01)super.getRequestErrorData();
    }
}
