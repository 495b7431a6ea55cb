package com.teldemex.sironkyc.bvd.rest;

import com.teldemex.sironkyc.bvd.BvDAnswerEntry;
import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.bvd.BvdDBHandler;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.TBQBAnsw;
import com.teldemex.sironkyc.core.jpa.model.TBQBReq;
import com.teldemex.sironkyc.db.GenKeyDAO;
import com.teldemex.sironkyc.util.MDBUtils;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Records a relations lookup like a questionnaire import does: the answers in TBQBANSW and the
 * request (user, time, BvD id, form) in TBQBREQ, under new BVDKEY and BVDREP keys. A failed save
 * is only logged; the relations are still returned.
 */
public class BvdRelationAccessLogger {

    private static final Logger logger = Logger.getLogger(BvdRelationAccessLogger.class);

    public void log(BvdRelationsParameter parameter, List<BvDAnswerEntry> bvdEntries) {
        String client = Kyc.instance().getClientId();
        GenKeyDAO genKeyDao = Kyc.instance().getDaoFactory().getGenKeyDAO();
        int genKey = genKeyDao.getNextGenKey(MDBUtils.getMdbId(), client, BvDUtils.BVD_GENKEY_NAME);
        int customerId = genKeyDao.getNextGenKey(MDBUtils.getMdbId(), client, BvDUtils.BVD_REPORT_GENKEY_NAME);

        BvdDBHandler dbHandler = new BvdDBHandler(client, genKey);
        List<TBQBAnsw> answers = dbHandler.createTBQBAnsw(bvdEntries);
        TBQBReq request = dbHandler.createTBQBReq(parameter.getFormId(), parameter.getBvdId(), customerId);
        if (!dbHandler.saveBvDRequest(answers, request)) {
            logger.error("The BvD access could not be logged: " + dbHandler.getErrorMessage());
            return;
        }
        logger.info("BvD access logged for " + parameter.getBvdId() + " (form " + parameter.getFormId() + ")");
    }
}
