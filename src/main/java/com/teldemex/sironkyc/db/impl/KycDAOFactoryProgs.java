/*
 * Implements the same DAO factory contract without any TransactionManager and holds no state. Only
 * the report DAO and the document DAO are built; every other getter returns null. Those two are
 * the DAOs that KycDAOFactoryImpl also builds without a manager, so they behave the same under
 * either factory. Code handed this factory gets null from any other getter, and calling a method
 * on that result throws NullPointerException.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.db.CRELARTDAO;
import com.teldemex.sironkyc.db.CompObjectDAO;
import com.teldemex.sironkyc.db.DesignerDAO;
import com.teldemex.sironkyc.db.FatcaDAO;
import com.teldemex.sironkyc.db.FormAnswersDAO;
import com.teldemex.sironkyc.db.FormBODAO;
import com.teldemex.sironkyc.db.FormOptionsDAO;
import com.teldemex.sironkyc.db.FormQuestionsDAO;
import com.teldemex.sironkyc.db.FormsDAO;
import com.teldemex.sironkyc.db.GenKeyDAO;
import com.teldemex.sironkyc.db.GwgBenutDAO;
import com.teldemex.sironkyc.db.GwgKundeDAO;
import com.teldemex.sironkyc.db.GwgLandDAO;
import com.teldemex.sironkyc.db.GwgOrgaDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.db.PResultDAO;
import com.teldemex.sironkyc.db.PdocDAO;
import com.teldemex.sironkyc.db.TBAuditDao;
import com.teldemex.sironkyc.db.TBFilialDAO;
import com.teldemex.sironkyc.db.TBParaDAO;
import com.teldemex.sironkyc.db.TBQBAnswerDAO;
import com.teldemex.sironkyc.db.TBQBOSetDAO;
import com.teldemex.sironkyc.db.TBQBReqDAO;
import com.teldemex.sironkyc.db.TBQBStructDAO;
import com.teldemex.sironkyc.db.TBQWorkFlowOpenStepsDAO;
import com.teldemex.sironkyc.db.TBQWorkflowTreeDAO;
import com.teldemex.sironkyc.db.TBReferenceDAO;
import com.teldemex.sironkyc.db.TBReportDAO;
import com.teldemex.sironkyc.db.TBRiklasDAO;

public class KycDAOFactoryProgs implements KycDAOFactory {

    /**
     * Returns null, as do all getters here except getTBReportDAO and getPDocDAO.
     */
    @Override
    public FormAnswersDAO getFormAnswersDAO() {
        return null;
    }

    @Override
    public FormOptionsDAO getFormOptionsDAO() {
        return null;
    }

    @Override
    public FormQuestionsDAO getFormQuestionsDAO() {
        return null;
    }

    @Override
    public FormsDAO getFormsDAO() {
        return null;
    }

    @Override
    public CompObjectDAO getCompObjectDAO() {
        return null;
    }

    @Override
    public GwgLandDAO getGwgLandDAO() {
        return null;
    }

    @Override
    public DesignerDAO getDesignerDAO() {
        return null;
    }

    /**
     * This is the same no-argument construction KycDAOFactoryImpl uses, so reports work
     * identically with or without a transaction manager.
     */
    @Override
    public TBReportDAO getTBReportDAO() {
        return new TBReportDAOImpl();
    }

    /**
     * PdocDAOImpl takes its connection per call, so it needs no manager and can be built here.
     */
    @Override
    public PdocDAO getPDocDAO() {
        return new PdocDAOImpl();
    }

    @Override
    public PResultDAO getPResultDAO() {
        return null;
    }

    @Override
    public GwgKundeDAO getGwgKundeDAO() {
        return null;
    }

    @Override
    public FormBODAO getFormBODAO() {
        return null;
    }

    @Override
    public TBQBStructDAO getTBQBStructDAO() {
        return null;
    }

    /**
     * Returns null even though KycDAOFactoryImpl builds this DAO without a manager.
     */
    @Override
    public GenKeyDAO getGenKeyDAO() {
        return null;
    }

    @Override
    public TBQBReqDAO getTBQBReqDAO() {
        return null;
    }

    @Override
    public TBQBAnswerDAO getTBQBAnswerDAO() {
        return null;
    }

    @Override
    public TBRiklasDAO getTBRiklasDAO() {
        return null;
    }

    @Override
    public TBParaDAO getTBParaDAO() {
        return null;
    }

    @Override
    public TBQBOSetDAO getTBQBOSetDAO() {
        return null;
    }

    @Override
    public CRELARTDAO getCREALARTDAO() {
        return null;
    }

    @Override
    public GwgBenutDAO getGwgBenutDAO() {
        return null;
    }

    @Override
    public TBAuditDao getTBAuditDAO() {
        return null;
    }
    
    @Override
    public TBReferenceDAO getTBReferenceDAO() {
        return null;
    }

    @Override
    public TBQWorkflowTreeDAO getTBQWorkflowTree() {
        return null;
    }

    @Override
    public TBQWorkFlowOpenStepsDAO getTBQWorkflowOpenStepsDAO() {
        return null;
    }

    @Override
    public FatcaDAO getFatcaDAO() {
        return null;
    }

    @Override
    public TBFilialDAO getTBFilialDAO() {
        return null;
    }

    @Override
    public GwgOrgaDAO getGwgOrgaDAO() {
        return null;
    }
}
