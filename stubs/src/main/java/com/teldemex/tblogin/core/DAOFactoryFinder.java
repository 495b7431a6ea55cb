/* Replacement written for this project: stands in for the maker's tblogin library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.tblogin.core;

/**
 * Tells where the user data live.
 */
public interface DAOFactoryFinder {

    /** True when a client database (GWGDB name) must be given with every login. */
    boolean isClientRequired();
}
