/*
 * Provides static helpers for the web service: a login check against the password manager that a
 * configuration property can switch off, a pass that makes person IDs unique within one request, a
 * splitter for fixed-size text blocks, and two licence checks that compare a stored parameter with
 * a fixed value. They share no state beyond the logger.
 */
package com.teldemex.sironkyc.ws.server.impl;

import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.PersonData;
import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.db.TBParaDAO;
import com.teldemex.sironkyc.ws.personsearcher.SearchProcessException;
import com.teldemex.tblogin.core.DAOFactoryFinder;
import com.teldemex.tblogin.core.PasswordMgr;
import com.teldemex.tblogin.gwg.GwgDaoFactoryFinder;
import com.teldemex.tblogin.shared.Result;
import com.teldemex.tbutils.res.Resources;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class WsHelper {

    private final static String CHECK_LOGIN_KEY = "kyc.webservice.check.login";
    public static final Logger logger = Logger.getLogger(WsHelper.class);

    /**
     * Skips the check when the property is "false" in any letter case. When it is absent or has
     * any other value, the credentials go to PasswordMgr with a ticket cache that keeps nothing.
     */
    public static boolean hasUserAccess(LoginData loginData, String clientId, String appCode) throws SQLException {
        Resources res = Resources.instance(WsHelper.class);
        String verificationProp = res.getString(CHECK_LOGIN_KEY);
        if (verificationProp != null && verificationProp.equalsIgnoreCase("false")){
            if (logger.isDebugEnabled()){
                logger.debug(String.format("No login required! Property '%s' set to false.", CHECK_LOGIN_KEY));
            }
        } else {
            String username = loginData.getUserName();
            String password = loginData.getPass();
            DAOFactoryFinder dff = new GwgDaoFactoryFinder();
            PasswordMgr service = new PasswordMgr(dff, new DummyTicketCache());

            // If the login factory needs a client, the type field of the login data replaces the
            // client ID passed in.
            if (dff.isClientRequired()){
                clientId = loginData.getType();
            }
            boolean emptyPassword = password == null;
            if (emptyPassword ){
                // a missing password is checked as an empty one
                password = "";
            }
            Result result = service.checkAccess(clientId, appCode, username, password);
            // Any status other than 0 counts as refused.
            if (result.getStatus() != 0){
                logger.warn("Login refused for user '" + username + "'");
                if (emptyPassword){
                    logger.warn(String.format("Password for must not be null. (Check property '%s')", CHECK_LOGIN_KEY));
                }
                return false;
            } else {
                if (logger.isDebugEnabled()){
                    logger.debug("Login granted for user '" + username + "'");
                }
            }
        }
        return true;
    }

    /**
     * Renames repeats in place by appending "-" and the array index: IDs "A", "B", "A" become "A",
     * "B", "A-2". A null or blank ID throws SearchProcessException, and renames already made stay
     * in place.
     */
    public static void unifyIds(PersonData[] persons) throws SearchProcessException {
        Map allPersonIDs = new HashMap();
        for (int i = 0; i < persons.length; i++) {
            String personID = persons[i].getPersonID();
            if (personID == null || personID.trim().length() <= 0){
                throw new SearchProcessException("Data with null IDs received!");
            }
            if (allPersonIDs.containsKey(personID)){
                String newId = personID + '-' + i;
                persons[i].setPersonID(newId);
                logger.warn("Multiple PersonData entries with the same personID. Changed second ID: '" + personID + "' into '" + newId + "'.");
            }
            allPersonIDs.put(personID, persons[i]);
        }

    }

    /**
     * Splits a given text in String arrays
     * @param text The text
     * @param length The maximum text size in one text block
     * @return A String array where each entry is smaller or equal the length
     */
	public static String[] splitText(String text, int length) {
		// The block count is the quotient plus one if there is a remainder: "abcdefg" with length
		// 3 gives "abc", "def" and "g". Empty text gives an empty array, and a length of zero
		// makes the modulo throw ArithmeticException.
		String[] ret = null;
		int mod = text.length() % length;
		int anz = text.length() / length;
		if(mod > 0) anz++;
		ret = new String[anz];
		for(int i = 1; i < anz+1; i++){
			int startInd = (i-1) * length;
			int endIndex = i * length;
			String substring = "";
			try{
				substring = text.substring(startInd, endIndex);
			}
			catch(StringIndexOutOfBoundsException e){
				substring = text.substring(startInd);
			}
			ret[i-1] = substring;
		}
		return ret;
	}

	/**
	 * Checks whether the user has a licence for the tax act lib.
	 * @return true, if the user has a valid licence.
	 * @throws SQLException
	 */
    public static boolean hasTaxActLicence(DbUtils dbUtils) throws SQLException{
    	// Grants the licence only if the parameter stored under the key, trailing spaces included,
    	// equals the fixed value; a missing value gives false. A ClassNotFoundException during the
    	// lookup is logged and also gives false, while SQLException propagates.
    	try {
			String KEY = "FATCA_LICENCE                   ";
			String LIC = "4CEJwUqFSfg=";
			TBParaDAO tbParaDAO = new TBParaDAO(dbUtils);
			String value = tbParaDAO.getValue(KEY);
			return LIC.equals(value);
		} catch (ClassNotFoundException e) {
			logger.error("", e);
			return false;
		}
    }
    
	/**
	 * Checks whether the user has a licence for KYC.
	 * @return true, if the user has a valid licence.
	 * @throws SQLException
	 */
    public static boolean hasKYCLicence(DbUtils dbUtils) throws SQLException{
    	// Uses the same lookup and comparison as the FATCA check, with the KYC key and value.
    	try {
			String KEY = "KYCFULL_LICENCE                 ";
			String LIC = "hacaJ3mjGuE=";
			TBParaDAO tbParaDAO = new TBParaDAO(dbUtils);
			String value = tbParaDAO.getValue(KEY);
			return LIC.equals(value);
		} catch (ClassNotFoundException e) {
			logger.error("", e);
			return false;
		}
    }
    
}
