/* Replacement written for this project: stands in for the maker's tblogin library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.tblogin.core;

import com.teldemex.tblogin.gwg.GwgTBLogin;
import com.teldemex.tblogin.shared.Result;

import java.sql.SQLException;

/**
 * Checks user name and password against the user table GWGBENUT (see GwgTBLogin).
 */
public class PasswordMgr {
    private final DAOFactoryFinder finder;

    /**
     * @param ticketCache not used: no tickets are issued
     */
    public PasswordMgr(DAOFactoryFinder finder, TicketCache ticketCache) {
        this.finder = finder;
    }

    /**
     * @param clientId the GWGDB name when a client is required, else the user's institute
     *            (INSTITUTSNR; null or blank: any)
     * @param appCode not used: GWGBENUT has no application code
     * @return status 0 when granted, 1 when refused
     */
    public Result checkAccess(String clientId, String appCode, String user, String password)
            throws SQLException {
        GwgTBLogin login;
        if (finder.isClientRequired()) {
            login = GwgTBLogin.login(clientId, null, user, password);
        } else {
            login = GwgTBLogin.login(null, clientId, user, password);
        }
        return new Result(login != null ? 0 : 1);
    }
}
