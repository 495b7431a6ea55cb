package com.teldemex.sironkyc.db;

/**
 * Factory to get the different DAO objects needed for the database
 * access in the kyc application.
 */
public interface KycDAOFactory {

	/**
	 * @return the FormsDAO
	 */
	FormsDAO getFormsDAO();
	
	/**
	 * @return the FormAnswersDAO
	 */
	FormAnswersDAO getFormAnswersDAO();
	
	/**
	 * @return the FormOptionsDAO
	 */
	FormOptionsDAO getFormOptionsDAO();
	
	/**
	 * @return the FormQuestionsDAO
	 */
	FormQuestionsDAO getFormQuestionsDAO();
	
	/**
	 * @return the FormBODAO
	 */
	FormBODAO getFormBODAO();
	
	/**
	 * @return the CompObjectDAO
	 */
	CompObjectDAO getCompObjectDAO();
	
	/**
	 * @return the GwgLandDAO
	 */
	GwgLandDAO getGwgLandDAO();

	/**
	 * @return the DesignerDAO
	 */
	DesignerDAO getDesignerDAO();
	
	/**
	 * @return the TBReportDAO
	 */
	TBReportDAO getTBReportDAO();

	/**
	 * @return the PDocDAO
	 */
	PdocDAO getPDocDAO();

	/**
	 * @return the PResultDAO
	 */
	PResultDAO getPResultDAO();
	
	/**
	 * @return the GwgKundeDAO
	 */
	GwgKundeDAO getGwgKundeDAO();
	
	/**
	 * @return the TBQBStructDAO
	 */
	TBQBStructDAO getTBQBStructDAO();
	
	/**
	 * @return the TBQBReqDAO
	 */
	TBQBReqDAO getTBQBReqDAO();
	
	/**
	 * @return the TBQBAnswerDAO
	 */
	TBQBAnswerDAO getTBQBAnswerDAO();
	
	/**
	 * @return the GenKeyDAO
	 */
	GenKeyDAO getGenKeyDAO();
	
	/**
	 * @return the TBRiklasDAO
	 */
	TBRiklasDAO getTBRiklasDAO();
	
	/**
	 * @return the TBParaDAO
	 */
	TBParaDAO getTBParaDAO();
	
	/**
	 * Returns the DAO for the BO fields selected per customer, stored in TBQBOSET.
	 */
	TBQBOSetDAO getTBQBOSetDAO();
	
	/**
	 * @return a CRELARTDAO
	 */
	CRELARTDAO getCREALARTDAO();
	
	/**
	 * @return a GwgBenutDAO
	 */
	GwgBenutDAO getGwgBenutDAO();

	/**
	 * @return a TBAuditDao
	 */
	TBAuditDao getTBAuditDAO();

	/**
	 * @return a TBReferenceDAO
	 */
	TBReferenceDAO getTBReferenceDAO();

	/**
	 * @return a TBQWorkflowTreeDAO
	 */
	TBQWorkflowTreeDAO getTBQWorkflowTree();

	/**
	 * Returns the DAO that inserts, deletes and reads open workflow steps. Its insert and delete
	 * report their outcome only as a boolean, not as an exception, so callers must check the
	 * result.
	 */
	TBQWorkFlowOpenStepsDAO getTBQWorkflowOpenStepsDAO();

	/**
	 * @return a FatcaDAO
	 */
	FatcaDAO getFatcaDAO();
	
	/**
	 * @return a TBFilialDAO
	 */
	TBFilialDAO getTBFilialDAO();

	/**
	 * @return a GwgOrgaDAO
	 */
	GwgOrgaDAO getGwgOrgaDAO();

}
