/*
 * Defines negative error codes in three ranges and maps each one to a fixed English message:
 * access and setup from -100, transaction handling from -110, and person search from -130.
 * setResultData reports a failure by writing both the text and the code into a RequestResult.
 * Instances pair a code with a message, but only this class can construct them.
 */
package com.teldemex.old.embargo.webservice.commons;

/**
 *constants and utils for error behaviour of the Siron scoring engine
 */
public class ErrorInfo {
    /**
     * Codes -100 to -105 cover the scoring timeout, denied access, a missing properties file,
     * database connection and client id lookup.
     */
    public static final int ERROR_SIRON_TIMEOUT = -100;
    public static final int ERROR_NO_ACCESS = -101;
    public static final int ERROR_NO_PROPERTIES = -102;
    public static final int ERROR_CONNECT_DB = -103;
    public static final int ERROR_NO_CLIENT_ID = -104;
    public static final int ERROR_CLIENT_INFORMATION = -105;
    
    /**
     * The numbers -106 to -109 are not defined, so getErrorText reports them as unknown.
     */
    public static final int ERROR_TRANSACTION_ID = -110;
    public static final int ERROR_REQUEST_ID = -111;
    public static final int ERROR_PARSE_SWIFT = -112;
    public static final int ERROR_READ_TRANS = -113;
    public static final int ERROR_RETRIEVE_STATUS = -114;
    public static final int ERROR_DELETE_STATUS = -115;
    public static final int ERROR_WRITE_DB = -116;
    
    /**
     * Person search failures; for details, the messages for -130 and -134 point the caller to the
     * server log.
     */
    public static final int ERROR_PERSON_SEARCHPROZ = -130;
    public static final int ERROR_PERSON_DATES = -131;
    public static final int ERROR_PERSON_SQL = -132;
    public static final int ERROR_PERSON_JDBC = -133;
    public static final int ERROR_PERSON_WRONGINPUT = -134;

    private int id;
    private String msg;
    /**
     * The constructor is private, so only this class can create instances; the setters can still
     * change the id and message afterwards.
     */
    private ErrorInfo(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }
    /**
     * @return Returns the id.
     */
    public int getId() {
        return id;
    }
    /**
     * @param id The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }
    /**
     * @return Returns the msg.
     */
    public String getMsg() {
        return msg;
    }
    /**
     * @param msg The msg to set.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    /**
     * Any value without a case, positive or negative, falls through to default and gets a message
     * that contains the number itself; for example, -120 gives Unknown error message: '-120'!
     */
    public static String getErrorText(int errorID) {
        switch (errorID) {
        case ERROR_SIRON_TIMEOUT:
            return "Timeout occurred waiting for scoring result!";
        case ERROR_NO_ACCESS:
            return "Access denied for the requested user / password!";
        case ERROR_NO_PROPERTIES:
            return "The server could not find a needed properties file!";
        case ERROR_CONNECT_DB:
            return "Error when trying to connect to database!";
        case ERROR_NO_CLIENT_ID:
            return "There is no client id related to this user!";
        case ERROR_CLIENT_INFORMATION:
            return "Error retrieving client id related data!";
            
        case ERROR_TRANSACTION_ID:
            return "Error! At least one transaction id already exists!";
        case ERROR_REQUEST_ID:
            return "Error creating request id!";
       case ERROR_PARSE_SWIFT:
            return "Error parsing the swift message!";
        case ERROR_READ_TRANS:
            return "Error reading and separating transaction messages!";
        case ERROR_RETRIEVE_STATUS:
            return "Error retrieving transaction status!";
        case ERROR_DELETE_STATUS:
            return "Error deleting scoring status!";
        case ERROR_WRITE_DB:
            return "Error writing the transaction into database!";
        case ERROR_PERSON_SEARCHPROZ:
            return "Error during the search process. Please check tomcat log or error.txt!";
        case ERROR_PERSON_DATES:
            return "Error converting dates!";
        case ERROR_PERSON_SQL:
        	return "SQL-Exception while parsing custom-fields or additional GWN-Fields.";
        case ERROR_PERSON_JDBC:
        	return "JDBC-Exception - Class not found exception!";
        case ERROR_PERSON_WRONGINPUT:
        	return "Your input data had at least one error. Please check the TOMCAT-Log.";
        default:
            return "Unknown error message: '" + errorID + "'!";
           
        }
        
    }
    
    /**
     * The code itself becomes the return value, so a result reported through here always carries a
     * negative number; for example, -113 comes with the reading-transactions text.
     */
    public static void setResultData(int errorId, RequestResult result){
        result.setErrorText(getErrorText(errorId));
        result.setReturnValue(errorId);
    }
}
