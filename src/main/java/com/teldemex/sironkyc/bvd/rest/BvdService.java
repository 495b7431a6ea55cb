/*
 * Base type for the REST services that ServiceFinder selects: each yields a result and a
 * self-description. getBvdHandler checks the login configuration, which throws a parameter
 * exception if it is not valid, before building a BvDHandler. PATH is the servlet prefix
 * ServiceFinder requires.
 */
package com.teldemex.sironkyc.bvd.rest;

import com.teldemex.sironkyc.bvd.BvdLoginConfiguration;
import com.teldemex.sironkyc.bvd.webservice.BvDHandler;

public abstract class BvdService {

    public static final String PATH = "/api/bvd";
    public static final String PATH_SEPARATOR = "/";
    public static final String PARAMETER_BVDID = "BVDID";

    public abstract BvdResult getResult() throws BvdServiceException;

    public abstract BvdServiceDescription getDescription();

    public BvDHandler getBvdHandler() throws BvdServiceParameterException {
        BvdLoginConfiguration config = new BvdLoginConfiguration();
        config.throwExceptionIfNotValid();
        return new BvDHandler(config);
    }

}
