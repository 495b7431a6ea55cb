/* Replacement written for this project: stands in for the maker's tblogin library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.tblogin.client;

import com.teldemex.tbutils.sqlconnect.DbType;

import java.io.Serializable;
import java.sql.SQLException;

import javax.servlet.http.HttpSession;
import javax.sql.DataSource;

/**
 * The signed-in user, kept in the HTTP session by LoginFilter.
 */
public abstract class TBLogin implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String SESSION_KEY = TBLogin.class.getName();

    /**
     * @return the login of the session, or null if nobody is signed in (or session is null)
     */
    public static TBLogin instance(HttpSession session) {
        if (session == null) {
            return null;
        }
        Object login = session.getAttribute(SESSION_KEY);
        return login instanceof TBLogin ? (TBLogin) login : null;
    }

    static void store(HttpSession session, TBLogin login) {
        session.setAttribute(SESSION_KEY, login);
    }

    /** The login name. */
    public abstract String getUserId();

    public abstract String getUserName();

    /** Language code, e.g. "de". */
    public abstract String getSprache();

    public abstract void setSprache(String sprache);

    public abstract boolean isUserInRole(String role);

    public abstract void addRole(String role);

    public abstract void removeRole(String role);

    /** The GWGDB name in multi-database mode, else the user's institute number. */
    public abstract String getClientId();

    public abstract DataSource getDataSource() throws SQLException;

    public abstract DbType getDbType() throws SQLException;

    /** SQL upper-case function of the database. */
    public abstract String getDbUpper();

    /** Schema of the user's client. */
    public abstract String getDynamicSchema();

    /** Shared schema. */
    public abstract String getStaticSchema();

    /** The login of the same user for another client, or null. */
    public abstract TBLogin getClientTBLogin(String client);

    /**
     * The password typed at sign-in, for the application's own calls of the password-checked SOAP
     * service (KYCAccessControl.getUserPass); null when this login does not keep it.
     */
    public String getPassword() {
        return null;
    }
}
