package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.RequestResult01;
import com.teldemex.sironkyc.ws.personsearcher.CustomerDeleteHandler;
import com.teldemex.sironkyc.ws.server.impl.WsHelper;
import com.teldemex.sironkyc.ws.server.task.exceptions.DeleteException;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class KycDeleteCustomerTask extends AbstractTask
                                       implements Callable<RequestResult01> {
    
    private String custId;
    private String comment;
    
    /**
     * @param loginData login
     * @param custId customer id
     * @param comment coment
     */
    public KycDeleteCustomerTask(LoginData loginData, String custId, String comment) {
        super(loginData, new RequestResult01());
        this.custId = custId;
        this.comment = comment;
    }
    
    /**
     * Run method.
     * @return the RequestResult01 with the return code and description. The
     * ResultData01 array is always empty.
     * @throws Exception in case of an exception
     */
    @Override
    public RequestResult01 call() throws Exception {
        // The finally block disconnects on every outcome, including a failed licence check or
        // delete.
        try {
            connect();
            checkKycLicence();
            delete();
            // No result data is set, so the caller gets the object created in the constructor.
            return getRes();
        } finally {
            disconnect();
        }
    }
    
    /**
     * @throws DeleteException if the customer could not be deleted
     */
    private void delete() throws DeleteException {
        CustomerDeleteHandler handler = new CustomerDeleteHandler(dbAccess);
        try {
            // The tax-act licence flag is read on every call through the open connection, which is
            // why this runs after connect().
            boolean success = handler.deleteId(custId, comment, WsHelper.hasTaxActLicence(dbAccess));
            if (!success) {
                throw new DeleteException(String.format("Deleting customer [%s] was not successful", custId));
            }
        } catch (SQLException e) {
            throw new DeleteException(e);
        }
    }
    
    /**
     * @return the casted superclass' object
     */
    private RequestResult01 getRes() {
        return (RequestResult01)super.getRequestErrorData();
    }
}
