/*
 * Login support for the old person service. initialize opens a DbUtils for the user and keeps it,
 * with the client id, in instance fields. hasUserAccess reads both fields, so it needs a prior
 * initialize on the same instance that returned 0. Failures in initialize are returned as
 * ErrorInfo codes and are only logged, never thrown.
 */
package com.teldemex.old.embargo.webservice.commons;

import com.teldemex.sironkyc.ws.db.DbUtils;
import com.teldemex.sironkyc.ws.personsearcher.SearchProcessException;
import com.teldemex.sironkyc.ws.server.impl.WsHelper;

import java.sql.SQLException;
import java.util.MissingResourceException;

import org.apache.log4j.Logger;

/**
 * Login and database set-up of the old person service. The password check and the text split are
 * those of the newer service (WsHelper).
 */
public class WebserviceUtils {

    private static final Logger logger = Logger.getLogger(WebserviceUtils.class);

    protected DbUtils dbAccess;
    protected String clientId;

    /**
     * Opens the database access for the user and reads the user's client.
     *
     * @return 0, or a negative ErrorInfo code
     */
    public int initialize(LoginData loginData) {
        try {
            // The connection is opened from the user name alone; the password is checked later, in
            // hasUserAccess.
            dbAccess = new DbUtils(loginData.getUserName(), null);
            clientId = dbAccess.getClientId();
            // A user without a client gets the same code as an unknown user.
            if (clientId == null) {
                return ErrorInfo.ERROR_NO_CLIENT_ID;
            }
            return 0;
        } catch (MissingResourceException e) {
            logger.error("", e);
            return ErrorInfo.ERROR_NO_PROPERTIES;
        } catch (SearchProcessException e) {
            // unknown user
            logger.error("", e);
            return ErrorInfo.ERROR_NO_CLIENT_ID;
        } catch (SQLException | ClassNotFoundException e) {
            logger.error("", e);
            return ErrorInfo.ERROR_CONNECT_DB;
        } catch (Exception e) {
            logger.error("", e);
            return ErrorInfo.ERROR_CLIENT_INFORMATION;
        }
    }

    /**
     * Checks user and password; call after a successful initialize.
     */
    public boolean hasUserAccess(LoginData loginData) throws SQLException {
        // The fields are copied into the newer service's LoginData type, because WsHelper accepts
        // only that type.
        com.teldemex.sironkyc.ws.data.LoginData li = new com.teldemex.sironkyc.ws.data.LoginData();
        li.setUserName(loginData.getUserName());
        li.setPass(loginData.getPass());
        return WsHelper.hasUserAccess(li, clientId, dbAccess.getAppCode());
    }

    /**
     * Delegates entirely to WsHelper.splitText.
     */
    public static String[] splitText(String text, int length) {
        return WsHelper.splitText(text, length);
    }
}
