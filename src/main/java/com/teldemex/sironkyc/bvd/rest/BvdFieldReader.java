/*
 * Reads the BvD field definitions of list BvDUtils.MAINLISTNAME through the Kyc singleton's DAO
 * factory. A BusinessException is wrapped, so callers see only BvdServiceException.
 */
package com.teldemex.sironkyc.bvd.rest;

import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.TBQBStruct;

import java.util.List;

/**
 * Reads the BvD fields of the list format KYC_BVD_MAIN from TBQBSTRUCT.
 */
public class BvdFieldReader {

    public List<TBQBStruct> getFields() throws BvdServiceException {
        try {
            return Kyc.instance().getDaoFactory().getTBQBStructDAO().getBvdFields(BvDUtils.MAINLISTNAME);
        } catch (BusinessException e) {
            throw new BvdServiceException(e);
        }
    }
}
