/*
 * Hands out data access objects for the KYC tables, building a new instance on every call and
 * giving each one the TransactionManager received at construction. Nothing is cached, so two calls
 * to the same getter return two separate objects that share only the manager. The report, document
 * and key-generator DAOs are built without the manager. The designer DAO is the only one that
 * depends on another DAO from this factory: it gets a fresh forms DAO through getFormsDAO.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.jpa.TransactionManager;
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

public class KycDAOFactoryImpl implements KycDAOFactory {

    /**
     * Shared by every DAO this factory creates that takes a manager; it is set once in the
     * constructor and never replaced.
     */
    private TransactionManager mgr;

    /**
     * The manager is stored as given, with no null check; a null here only surfaces when a created
     * DAO first uses it.
     */
    public KycDAOFactoryImpl(TransactionManager mgr) {
        this.mgr = mgr;
    }

    @Override
    public FormAnswersDAO getFormAnswersDAO() {
        return new FormAnswersDAOImpl(mgr);
    }

    @Override
    public FormOptionsDAO getFormOptionsDAO() {
        return new FormOptionsDAOImpl(mgr);
    }

    @Override
    public FormQuestionsDAO getFormQuestionsDAO() {
        return new FormQuestionsDAOImpl(mgr);
    }

    @Override
    public FormsDAO getFormsDAO() {
        return new FormsDAOImpl(mgr);
    }

    @Override
    public CompObjectDAO getCompObjectDAO() {
        return new CompObjectDAOImpl(mgr);
    }

    @Override
    public GwgLandDAO getGwgLandDAO() {
        return new GwgLandDAOImpl(mgr);
    }

    @Override
    public DesignerDAO getDesignerDAO() {
        // The forms DAO comes from getFormsDAO rather than being built here, so both objects run
        // on the same manager.
        return new DesignerDAOImpl(mgr, getFormsDAO());
    }

    @Override
    public TBReportDAO getTBReportDAO() {
        // TBReportDAOImpl takes no manager, so the report DAO does not go through the shared
        // transaction handling.
        return new TBReportDAOImpl();
    }

    @Override
    public PdocDAO getPDocDAO() {
        // PdocDAOImpl writes through a JDBC Connection the caller passes to write, not through the
        // manager.
        return new PdocDAOImpl();
    }

    @Override
    public PResultDAO getPResultDAO() {
        return new PResultDAOImpl(mgr);
    }

    @Override
    public GwgKundeDAO getGwgKundeDAO() {
        // The interface type GwgKundeDAO is served by the class GwgKundenDAOImpl.
        return new GwgKundenDAOImpl(mgr);
    }

    @Override
    public FormBODAO getFormBODAO() {
        return new FormBODAOImpl(mgr);
    }

    @Override
    public TBQBStructDAO getTBQBStructDAO() {
        return new TBQBStructDAOImpl(mgr);
    }

    @Override
    public GenKeyDAO getGenKeyDAO() {
        // Built without the manager, like the report and document DAOs.
        return new GenKeyDAOImpl();
    }

    @Override
    public TBQBReqDAO getTBQBReqDAO() {
        return new TBQBReqDAOImpl(mgr);
    }

    @Override
    public TBQBAnswerDAO getTBQBAnswerDAO() {
        return new TBQBAnswerDAOImpl(mgr);
    }

    @Override
    public TBRiklasDAO getTBRiklasDAO() {
        return new TBRiklasDAOImpl(mgr);
    }

    @Override
    public TBParaDAO getTBParaDAO() {
        return new TBParaDAOImpl(mgr);
    }

    @Override
    public TBQBOSetDAO getTBQBOSetDAO() {
        return new TBQBOSetDAOImpl(mgr);
    }

    @Override
    public CRELARTDAO getCREALARTDAO() {
        // Served by CRELARTImpl, which is built with the shared manager.
        return new CRELARTImpl(mgr);
    }
    
    @Override
    public GwgBenutDAO getGwgBenutDAO() {
        return new GwgBenutDAOImpl(mgr);
    }

    @Override
    public TBAuditDao getTBAuditDAO() {
        return new TBAuditDAOImpl(mgr);
    }

    @Override
    public TBReferenceDAO getTBReferenceDAO() {
        return new TBReferenceDAOImpl(mgr);
    }

    @Override
    public TBQWorkflowTreeDAO getTBQWorkflowTree() {
        return new TBQWorkflowTreeImpl(mgr);
    }

    @Override
    public TBQWorkFlowOpenStepsDAO getTBQWorkflowOpenStepsDAO() {
        return new TBQWorkFlowOpenStepsDAOImpl(mgr);
    }

    @Override
    public FatcaDAO getFatcaDAO() {
        return new FatcaDAOImpl(mgr);
    }

    @Override
    public TBFilialDAO getTBFilialDAO() {
        return new TBFilialDAOImpl(mgr);
    }

    @Override
    public GwgOrgaDAO getGwgOrgaDAO() {
        return new GwgOrgaDAOImpl(mgr);
    }
}
