/*
 * Fills a RequestErrorData with a numeric return code and matching text for a failure, and logs
 * any negative code. Callers pass one of the negative constants; setResultData looks up the text
 * through the private switch and writes the text and the code. The three-argument form also
 * records the throwable's message. A code with no case still gets a generic text that includes the
 * number.
 */
package com.teldemex.sironkyc.ws.server.impl;

import com.teldemex.sironkyc.ws.data.RequestErrorData;

import org.apache.log4j.Logger;

/**
 * Class with static methods to set the correct result data on error.
 *
 */
public class ErrorInfo {

    public final static Logger logger = Logger.getLogger(ErrorInfo.class);

    /**
     * Codes come in groups: -100 to -108 for login, database, licence and request problems; -120
     * to -141 for customer ID, search, PDF and deletion failures; -150s for the FATCA parts; -160s
     * for change of circumstances.
     */
    public final static int ERROR_CREATE_INSTANCE = -100;
    public final static int ERROR_NO_ACCESS = -101;
    public final static int ERROR_LOGIN_ACCESSING_DB = -102;
    public final static int ERROR_ACCESSING_DB = -103;
    public final static int ERROR_UNKOWN_EXCEPTION = -104;
    public final static int ERROR_DUPLICATE_KEY = -105;
    public final static int ERROR_ILLEGAL_OBJECT = -106;
    public final static int ERROR_NO_LICENCE = -107;
    public final static int ERROR_EMB_LOCK = -108;
    
    public final static int ERROR_RENAME_CUSTID = -120;
    public final static int ERROR_SEARCH_PROCESS = -121;
    public final static int ERROR_SEARCH_PROCESS_TIMEOUT = -122;
    public final static int ERROR_GET_CUSTID_STATE = -123;
    public final static int ERROR_GET_GWGCUSTOMER_DATA = -124;
    public final static int ERROR_READ_PDF = -130;
    public final static int ERROR_COMMENT_REQUIRED = -140;
    public final static int ERROR_DELETE_CUSTID = -141;
    
    
    public final static int ERROR_NO_TAXACT_LICENCE=-150;
    public final static int ERROR_NO_TAXACT_DATA=-151;
    
    
    
    public final static int ERROR_COC_UNKNOWN = -160;
    public final static int ERROR_COC_NO_CUSTOMER = -161;
    public final static int ERROR_COC_DUPLICATE = -162;
    
    /**
     * Sets the text before the code, then logs only when the code is negative. For example,
     * ERROR_NO_ACCESS gives return code -101 and the log line "Error -101 occurred: 'Access denied
     * for the requested user / password!'". A zero or positive code is written with no log entry.
     */
    public static void setResultData(int errorId, RequestErrorData res){
        res.setErrorText(getErrorText(errorId));
        res.setReturnCode(errorId);
        if (errorId < 0){
            logger.error("Error " + errorId + " occurred: '" + res.getErrorText() + "'");
        }
    }
    
    /**
     * Builds the exception text from the throwable's message and, when there is a cause, the
     * cause's message, e.g. "timeout caused by: socket closed". A null throwable leaves the
     * exception text null. A throwable with no message but with a cause concatenates to "null
     * caused by: ...".
     */
    public static void setResultData(int errorId, RequestErrorData res, Throwable t){
        setResultData(errorId, res);
        String msg = null;
        if (t != null){
            msg = t.getMessage();
            if (t.getCause() != null){
                msg += " caused by: " + t.getCause().getMessage(); 
            }
        }
        res.setExceptionText(msg);
    }
    
    /**
     * Returns the error text for the given error code.
     * @param key the error code
     * @return the error text
     */
    private static String getErrorText(int key){
        // Maps each known constant to a fixed English text, so the same code always yields the
        // same wording.
        switch (key) {
            case(ERROR_UNKOWN_EXCEPTION):
            	return "Unknown Exception! Please see server trace for more information!";
            case(ERROR_CREATE_INSTANCE):
                return "Could not initialize the web service root object! Maybe a wrong user name.";
            case(ERROR_NO_ACCESS):
                return "Access denied for the requested user / password!";
            case(ERROR_LOGIN_ACCESSING_DB):
                return "SQL Error when checking login access!";
            case(ERROR_ACCESSING_DB):
                return "Error when accessing database!";
            case(ERROR_DUPLICATE_KEY):
                return "Could not rename customer ID, because ID already exists";
            case(ERROR_ILLEGAL_OBJECT):
                return "Request object is not valid, please verify your request";
            case(ERROR_NO_LICENCE):
                return "You don't have a valid licence for KYC";
            case(ERROR_RENAME_CUSTID):
                return "Could not rename customer ID!";
            case(ERROR_EMB_LOCK):
                return "Could not change customer number, because case is in lock by user: ";
            case(ERROR_SEARCH_PROCESS):
                return "Search process caused an error! Please see server trace for more information!";
            case(ERROR_SEARCH_PROCESS_TIMEOUT):
                return "Search process caused an timeout error! Please see server trace for more information!";
            case(ERROR_GET_CUSTID_STATE):
                return "Error reading ID states from database!";
            case(ERROR_GET_GWGCUSTOMER_DATA):
                return "Could not get customer data! Please see server trace for more information!";
            case(ERROR_COMMENT_REQUIRED):
                return "For a deletion a comment is required!";
            case(ERROR_DELETE_CUSTID):
                return "Could not delete customer!";
            case(ERROR_NO_TAXACT_LICENCE):
                return "You don't have a valid licence for FATCA";
            case(ERROR_NO_TAXACT_DATA):
                return "No customer data available";
            case(ERROR_COC_UNKNOWN):
                return "Unknown exception, could not add change of circumstances";
            case(ERROR_COC_NO_CUSTOMER):
                return "Could not add change of circumstances because customer doesn't exists";     
            case(ERROR_COC_DUPLICATE):
                return "Change of Circumstances already exists";
            // Any other code, say 5, returns "Unknown error message: '5'!", so a result always
            // carries some text.
            default:
                return "Unknown error message: '" + key + "'!";
                
        }
    }
    
    
}
