/*
 * Changes a customer id from an old value to a new one through CustomerIdChangeHandler, inside a
 * connect, KYC licence check and disconnect frame. When the tax act licence is present, rename
 * first asks which users hold case locks on the old id, unless the configured timeout is "0". If
 * any do, it refuses with EmbLockException. Otherwise it writes an EMB lock, which the finally
 * block removes. When a failure occurs and the new id already exists, the failure is reported as
 * RenameCustomerDuplicateKeyException; any other failure is rethrown unchanged.
 */
package com.teldemex.sironkyc.ws.server.task;

import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.RequestResult01;
import com.teldemex.sironkyc.ws.personsearcher.CustomerIdChangeHandler;
import com.teldemex.sironkyc.ws.server.impl.WsHelper;
import com.teldemex.sironkyc.ws.server.task.exceptions.EmbLockException;
import com.teldemex.sironkyc.ws.server.task.exceptions.RenameCustomerDuplicateKeyException;
import com.teldemex.tbutils.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

public class KycRenameCustIdTask extends AbstractTask
                                     implements Callable<RequestResult01> {
    
    private String oldCustId;
    private String newCustId;
    
    private final static Logger logger = Logger.getLogger(KycRenameCustIdTask.class);
    
    /**
     * @param loginData login
     * @param oldCustId old customer id
     * @param newCustId new customer id
     */
    public KycRenameCustIdTask(LoginData loginData, String oldCustId, String newCustId) {
        super(loginData, new RequestResult01());
        this.oldCustId = oldCustId;
        this.newCustId = newCustId;
    }
    
    /**
     * @return the RequestResult01 with the return code and description. The
     * ResultData01 array is always empty.
     * @throws Exception if anything is wrong
     */
    @Override
	public RequestResult01 call() throws Exception {

		if (logger.isInfoEnabled()) {
			logger.info("Old ID: '" + oldCustId + "', new ID: '" + newCustId + "'");
		}

		try {
		    connect();
		    checkKycLicence();
		    rename();
			return getRes();
		} finally {
		    disconnect();
		}
    }
    
    /**
     * @throws Exception if something is wrong
     */
    private void rename() throws Exception {
        CustomerIdChangeHandler handler = new CustomerIdChangeHandler(dbAccess);
        boolean isEmbLockSet = false;
        List<String> caseBlockerList = new ArrayList<String>();
        // The timeout is read as a string with a default of "1800" and passed to the lock query as
        // it is. The value "0", compared case-insensitively, skips the query, so the list stays
        // empty and the lock is taken.
        String timeOut = Resources.instance().getOptionalString("fatca.locking.timeout.seconds", "1800");
        boolean hasFatcaLicences = WsHelper.hasTaxActLicence(dbAccess);

        try {
            if (hasFatcaLicences) {
                if (!timeOut.equalsIgnoreCase("0")) {
                    caseBlockerList = handler.getLockedCaseUsers(oldCustId, timeOut);
                }
                if (caseBlockerList.isEmpty()) {
                    // The flag is set before the write, so the finally block also clears the lock
                    // if writeEMBLockForCustomer itself throws.
                    isEmbLockSet = true;
                    handler.writeEMBLockForCustomer(oldCustId);
                } else {
                    String msg = String.format("Can't change the customer number from: %s to %s because tables are locked [%s]", oldCustId, newCustId, formatCustomerNames(caseBlockerList));
                    throw new EmbLockException(msg);
                }
            }
            
            // The licence flag controls the locking above and is also handed to changeId.
            handler.changeId(oldCustId, newCustId, hasFatcaLicences);

        } catch (Exception e) {
            // Checked for every failure, including the EmbLockException above, so an existing new
            // id is reported as a duplicate whatever the first cause was.
            if (handler.existId(newCustId)) {
                throw new RenameCustomerDuplicateKeyException(String.format("The new customer number [%s] already exists", newCustId));
            }
            
            throw e;
        }
        finally {
        	
            if (isEmbLockSet) {
                // Runs on success and on failure, so a lock this call wrote does not outlive it.
                handler.cleanEMBLock(oldCustId);
            }
        }
    }

    /**
     * @param caseBlockerList users holding a lock on the case
     * @return the entries joined with ", "
     */
    private String formatCustomerNames(List<String> caseBlockerList) {
        // Example: ["a","b","c"] gives "a, b, c". A single entry is returned without a separator,
        // and an empty list gives an empty string.
        String customerNameList = "";
        for (int i = 0; i < caseBlockerList.size(); i++) {
            customerNameList += caseBlockerList.get(i);
            if ((caseBlockerList.size() - 1) != i) {
                customerNameList += ", ";
            }
        }
        return customerNameList;
    }

    /**
     * @return the casted superclass' object
     */
    private RequestResult01 getRes() {
        return (RequestResult01)super.getRequestErrorData();
    }
}
