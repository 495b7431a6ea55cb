package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.CustIdState01;
import com.teldemex.sironkyc.ws.data.CustIdStateResult01;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.personsearcher.CustIdStateHandler;
import com.teldemex.sironkyc.ws.server.task.exceptions.GetCustIdStateException;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class KycGetCustIdStateTask extends AbstractTask
                                         implements Callable<CustIdStateResult01> {

    private String[] custIds;

    public KycGetCustIdStateTask(LoginData loginData, String[] custIds) {
        super(loginData, new CustIdStateResult01());
        this.custIds = custIds;
    }

    /**
     * Run method.
     * @return the CustIdStateResult01 with the return code and description
     * @throws Exception in case of an exception
     */
    @Override
    public CustIdStateResult01 call() throws Exception {
        try {
            connect();
            checkKycLicence();
            // getCustId() runs before setResultData, so a failed lookup leaves the result data
            // unset.
            getRes().setResultData(getCustId());
            return getRes();
        } finally {
            disconnect();
        }
    }

    /**
     * @return The {@link CustIdState01} object list
     * @throws GetCustIdStateException Error during getting data from database or embargo
     */
    private CustIdState01[] getCustId() throws Exception {
        CustIdStateHandler handler = new CustIdStateHandler(dbAccess);
        try {
            // The client id of the open connection is passed along with the requested ids.
            return handler.getResults(dbAccess.getClientId(), custIds);
        } catch (SQLException e) {
            throw new GetCustIdStateException(e);
        }
    }

    /**
     * @return the casted superclass' object
     */
    private CustIdStateResult01 getRes() {
        return (CustIdStateResult01)super.getRequestErrorData();
    }
}
