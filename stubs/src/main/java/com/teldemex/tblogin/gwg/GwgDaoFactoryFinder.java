/* Replacement written for this project: stands in for the maker's tblogin library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.tblogin.gwg;

import com.teldemex.gwgconnect.impl.GwgConnectFactoryImpl;
import com.teldemex.tblogin.core.DAOFactoryFinder;

/**
 * User data in GWGBENUT; a client is required in multi-database mode.
 */
public class GwgDaoFactoryFinder implements DAOFactoryFinder {

    public boolean isClientRequired() {
        return new GwgConnectFactoryImpl().isClientRequired();
    }
}
