/*
 * Exposes each KYC, FATCA/tax and person-scoring operation as a public method that builds a task
 * object from its arguments and hands it to runTask. runTask logs the task name and calls it. On
 * success it returns the result unchanged. On any exception it writes one ErrorInfo code into the
 * task's own RequestErrorData, logs it and returns that error object instead. Each public method
 * then casts what runTask returns to its declared type, so both outcomes must fit that type; one
 * method wraps a single error object into an array. Apart from the shared static logger, nothing
 * is kept between calls, and each call creates a fresh task.
 */
package com.teldemex.sironkyc.ws.server;

import com.teldemex.old.embargo.webservice.person.server.GlobalParams;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.ws.data.BoData;
import com.teldemex.sironkyc.ws.data.ChangeOfCircumstances;
import com.teldemex.sironkyc.ws.data.ChangeOfCircumstancesResult01;
import com.teldemex.sironkyc.ws.data.CustIdStateResult01;
import com.teldemex.sironkyc.ws.data.CustomerResult01;
import com.teldemex.sironkyc.ws.data.DetailRequestResult01;
import com.teldemex.sironkyc.ws.data.DocumentData;
import com.teldemex.sironkyc.ws.data.DocumentResult01;
import com.teldemex.sironkyc.ws.data.DocumentTypeResult01;
import com.teldemex.sironkyc.ws.data.LoginData;
import com.teldemex.sironkyc.ws.data.MimeTypesResult01;
import com.teldemex.sironkyc.ws.data.PdfProtocolResult01;
import com.teldemex.sironkyc.ws.data.PersonData;
import com.teldemex.sironkyc.ws.data.PersonScorerRequestResult;
import com.teldemex.sironkyc.ws.data.RequestErrorData;
import com.teldemex.sironkyc.ws.data.RequestResult01;
import com.teldemex.sironkyc.ws.data.RequestResultTaxAct01;
import com.teldemex.sironkyc.ws.personsearcher.SearchProcessException;
import com.teldemex.sironkyc.ws.personsearcher.SearchProcessTimeoutException;
import com.teldemex.sironkyc.ws.server.impl.ErrorInfo;
import com.teldemex.sironkyc.ws.server.task.AbstractTask;
import com.teldemex.sironkyc.ws.server.task.AddChangeOfCircumstances;
import com.teldemex.sironkyc.ws.server.task.AddFATCADocumentTask;
import com.teldemex.sironkyc.ws.server.task.GetAllowedDocumentMimeTypesTask;
import com.teldemex.sironkyc.ws.server.task.GetDocumentTypesTask;
import com.teldemex.sironkyc.ws.server.task.GetFatcaStatusTask;
import com.teldemex.sironkyc.ws.server.task.GetPersonStateTask;
import com.teldemex.sironkyc.ws.server.task.KycCheckTask;
import com.teldemex.sironkyc.ws.server.task.KycDeleteCustomerTask;
import com.teldemex.sironkyc.ws.server.task.KycGetCustIdStateTask;
import com.teldemex.sironkyc.ws.server.task.KycGetCustomerInformationTask;
import com.teldemex.sironkyc.ws.server.task.KycGetDetailResultsTask;
import com.teldemex.sironkyc.ws.server.task.KycGetPdfProtocolTask;
import com.teldemex.sironkyc.ws.server.task.KycGetResultsTask;
import com.teldemex.sironkyc.ws.server.task.KycGetWorkFlowStatusTask;
import com.teldemex.sironkyc.ws.server.task.KycRenameCustIdTask;
import com.teldemex.sironkyc.ws.server.task.ScorePersonsTask;
import com.teldemex.sironkyc.ws.server.task.TaxActScoreTask;
import com.teldemex.sironkyc.ws.server.task.exceptions.ConnectException;
import com.teldemex.sironkyc.ws.server.task.exceptions.DeleteException;
import com.teldemex.sironkyc.ws.server.task.exceptions.EmbLockException;
import com.teldemex.sironkyc.ws.server.task.exceptions.GetCustIdStateException;
import com.teldemex.sironkyc.ws.server.task.exceptions.GetGwgCustomerDataException;
import com.teldemex.sironkyc.ws.server.task.exceptions.GetPdfProtocolException;
import com.teldemex.sironkyc.ws.server.task.exceptions.LoginException;
import com.teldemex.sironkyc.ws.server.task.exceptions.MissingFatcaLicenseException;
import com.teldemex.sironkyc.ws.server.task.exceptions.MissingKycLicenseException;
import com.teldemex.sironkyc.ws.server.task.exceptions.RenameCustomerDuplicateKeyException;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class KYCService01 {
    
    /**
     * One logger shared by all instances; runTask writes the task start at info level and every
     * mapped failure at error level together with the stack trace.
     */
    private static final Logger logger = Logger.getLogger(KYCService01.class);
    
    /* *************************************************************************
     * PRIVATE
     * ************************************************************************/
    
    /**
     * Run the given {@link AbstractTask}
     * 
     * @param   task            {@link AbstractTask}
     * @return  The task result, or the task's RequestErrorData on failure.
     */
    private Object runTask(AbstractTask task) {
        // Exceptions are matched top to bottom: the specific task and search exceptions first,
        // then RuntimeException, then BusinessException, and Throwable last, which also catches
        // Errors. Since BusinessException is caught after RuntimeException, the compiler
        // guarantees it is not a RuntimeException subclass.
        try {
        	// Logged before call() so a start entry exists even when the task throws.
        	logger.info(String.format("Start task [%s]", task.getClass().getSimpleName()));
            // Success path: the task's result is returned as is and its error object is never
            // touched.
            return task.call();
        }
        catch(ConnectException e) {
            // Every catch follows the same pattern: the exception and one ErrorInfo code go into
            // the task's error object, e.g. a ConnectException yields ERROR_NO_ACCESS.
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_NO_ACCESS);
        }
        catch(LoginException e) {
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_LOGIN_ACCESSING_DB);
        }
        catch(SQLException e) {
            // Database failures after login get their own code, separate from the login failure
            // mapped just above.
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_ACCESSING_DB);
        }
        catch(MissingKycLicenseException e) {
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_NO_LICENCE);
        }
        catch(MissingFatcaLicenseException e) {
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_NO_TAXACT_LICENCE);
        }
        catch(DeleteException e) {
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_DELETE_CUSTID);
        }
        catch(GetCustIdStateException e) {
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_GET_CUSTID_STATE);
        }
        catch(GetGwgCustomerDataException e) {
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_GET_GWGCUSTOMER_DATA);
        }
        catch(GetPdfProtocolException e) {
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_READ_PDF);
        }
        catch(RenameCustomerDuplicateKeyException e) {
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_DUPLICATE_KEY);
        }
        catch(EmbLockException e) {
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_EMB_LOCK);
        }
        catch(SearchProcessException e) {
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_SEARCH_PROCESS);
        }
        catch(SearchProcessTimeoutException e) {
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_SEARCH_PROCESS_TIMEOUT);
        }
        catch(RuntimeException e) {
            // RuntimeException, BusinessException and any other Throwable all share
            // ERROR_UNKOWN_EXCEPTION, so callers cannot tell them apart by code; only the logged
            // stack trace differs.
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_UNKOWN_EXCEPTION);
        }
        catch(BusinessException e) {
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_UNKOWN_EXCEPTION);
        }
        catch(Throwable e) {
            createErrorFromRunTask(task.getRequestErrorData(), e, ErrorInfo.ERROR_UNKOWN_EXCEPTION);
        }
            
        // Reached only after a catch block has run, because the try returns on success; the value
        // returned by createErrorFromRunTask is not used, and the error object is fetched from the
        // task again here.
        return task.getRequestErrorData();
    }
    
    /**
     * Create an error message from a run task
     * 
     * @param   res             RequestErrorData
     * @param   e               Exception
     * @param   errorCode       Errorcode
     * @return  The result
     */
    private RequestErrorData createErrorFromRunTask(
            RequestErrorData res, Throwable e, int errorCode) {
        // setResultData runs before logging, so the error text read on the next line is whatever
        // that call has left in res.
        ErrorInfo.setResultData(errorCode, res, e);
        logger.error(res.getErrorText(), e);
        
        return res;
    }
    
    /* *************************************************************************
     * PUBLIC
     * ************************************************************************/
    
    /**
     * Task: TaxActScoreTask
     * 
     * @param   loginData           Login Data
     * @param   persons             Array of person data
     * @param   beneficialOwnerData Array of beneficial owner data
     * @return  RequestResultTaxAct01
     */
    public RequestResultTaxAct01 taxActScore(
            LoginData loginData, PersonData[] persons, BoData[] beneficialOwnerData) {
        // The arguments go straight into the task with no null or empty checks here, so such input
        // reaches TaxActScoreTask as given.
        TaxActScoreTask task = new TaxActScoreTask(
                loginData, persons, beneficialOwnerData);
        
        // The cast applies to the success result and to the error object alike, so each must be a
        // RequestResultTaxAct01 or a ClassCastException leaves this method.
        return (RequestResultTaxAct01) this.runTask(task);
    }
    
    /**
     * Task: GetFatcaStatusTask
     * 
     * @param   loginData   Login Data
     * @param   customerId  Customer no 
     * @return  RequestResultTaxAct01
     */
    public RequestResultTaxAct01 getFatcaStatus(LoginData loginData, String customerId) {
        // Shares the RequestResultTaxAct01 result type with taxActScore, so clients read both the
        // same way.
        GetFatcaStatusTask task = new GetFatcaStatusTask(loginData, customerId);
        
        return (RequestResultTaxAct01) this.runTask(task);
    }
    
    /**
     * Task: AddChangeOfCircumstances
     * 
     * @param   loginData                   LoginData
     * @param   changeOfCircumstancesList   Array of ChangeOfCircumstances
     * @return  Array of ChangeOfCircumstancesResult01
     */
    public ChangeOfCircumstancesResult01[] addChangeOfCircumstances(
            LoginData loginData, ChangeOfCircumstances[] changeOfCircumstancesList) {
        AddChangeOfCircumstances task = new AddChangeOfCircumstances(
                loginData, changeOfCircumstancesList);
        
        Object res = this.runTask(task);
        // On failure runTask returns the task's single error object.
        if (res instanceof ChangeOfCircumstancesResult01) {
            // A single object, the error case, is wrapped into a one-element array so the caller
            // always gets an array; e.g. a LoginException returns an array of length 1 holding the
            // error object.
            return new ChangeOfCircumstancesResult01[] {(ChangeOfCircumstancesResult01) res};
        }
        // Any other result must already be a ChangeOfCircumstancesResult01 array for this cast to
        // succeed.
        return (ChangeOfCircumstancesResult01[]) res;
    }
    
    /**
     * Task: GetDocumentTypesTask
     * 
     * @param   loginData   LoginData
     * @return  The result
     */
    public DocumentTypeResult01 getDocumentTypes(LoginData loginData) {
        // Needs only login data; the task takes no further input.
        GetDocumentTypesTask task = new GetDocumentTypesTask(loginData);
        
        return (DocumentTypeResult01) this.runTask(task);
    }
    
    /**
     * Task: GetAllowedDocumentMimeTypesTask
     * 
     * @param   loginData   LoginData
     * @return  MimeTypesResult01
     */
    public MimeTypesResult01 getAllowedDocumentMimeTypes(LoginData loginData) {
        // Like getDocumentTypes, only login data is passed and the task decides the list returned.
        GetAllowedDocumentMimeTypesTask task = new GetAllowedDocumentMimeTypesTask(loginData);
        
        return (MimeTypesResult01) this.runTask(task);
    }
    
    /**
     * Task: AddFATCADocumentTask
     * 
     * @param   loginData   LoginData
     * @param   document    DocumentData
     * @return  DocumentResult01
     */
    public DocumentResult01 addFATCADocument(LoginData loginData, DocumentData document) {
        // The document travels inside the task; this class neither reads nor validates it.
        AddFATCADocumentTask task = new AddFATCADocumentTask(loginData, document);
        
        return (DocumentResult01) this.runTask(task);
    }
    
    /**
     * Task: KycCheckTask
     * 
     * @param   li                  LoginData Object
     * @param   persons             Array of PersonData
     * @param   beneficialOwnerData Array of BoData
     * @return  RequestResult
     */
    public RequestResult01 kycScore(
            LoginData li, PersonData[] persons, BoData[] beneficialOwnerData) {
        // KYC counterpart of taxActScore: the same three inputs, but a different task and result
        // type.
        KycCheckTask task = new KycCheckTask(li, persons, beneficialOwnerData);
        
        return (RequestResult01) this.runTask(task);
    }
    
    /**
     * Task: KycGetResultsTask
     * 
     * @param    li          LoginData Object
     * @param    custIds     StringelementArray[]
     * @return   RequestResult
     */
    public RequestResult01 kycGetResults(LoginData li, String[] custIds) {
        // Takes a batch of customer IDs in one call; runTask is invoked without this, with the
        // same effect.
        KycGetResultsTask task = new KycGetResultsTask(li, custIds);
        
        return (RequestResult01) runTask(task);
    }
    
    /**
     * Task: KycGetDetailResultsTask
     * 
     * @param    li          LoginData Object
     * @param    custIds     StringelementArray[]
     * @return   DetailRequestResult
     */
    public DetailRequestResult01 kycGetDetailResults(LoginData li, String[] custIds) {
        // Same inputs as kycGetResults, but a task whose result is DetailRequestResult01.
        KycGetDetailResultsTask task = new KycGetDetailResultsTask(li, custIds);
        return (DetailRequestResult01) this.runTask(task);
    }
    
    /**
     * Task: KycRenameCustIdTask
     * 
     * @param   li          LoginData Object
     * @param   oldCustId   Old customer ID
     * @param   newCustId   New customer ID
     * @return  RequestResult
     */
    public RequestResult01 kycRenameCustId(LoginData li, String oldCustId, String newCustId) {
        // Both IDs go unchanged to the task; if it throws RenameCustomerDuplicateKeyException, the
        // caller gets ERROR_DUPLICATE_KEY in the returned error object.
        KycRenameCustIdTask task = new KycRenameCustIdTask(li, oldCustId, newCustId);
        
        return (RequestResult01) this.runTask(task);
    }
    
    /**
     * Task: KycDeleteCustomerTask
     * 
     * @param   li       LoginData Object
     * @param   custId   String elements
     * @param   comment  Comment
     * @return  RequestResult
     */
    public RequestResult01 kycDeleteCustomer(LoginData li, String custId, String comment) {
        // If this task throws DeleteException, runTask reports it as ERROR_DELETE_CUSTID.
        KycDeleteCustomerTask task = new KycDeleteCustomerTask(li, custId, comment);
        return (RequestResult01) this.runTask(task);
    }
    
    /**
     * Task: KycGetCustIdStateTask
     * 
     * @param    li          LoginData Object
     * @param    custIds     StringelementArray[]
     * @return   CustIdStateResult
     */
    public CustIdStateResult01 kycGetCustIdState(LoginData li, String[] custIds) {
        // If this task throws GetCustIdStateException, runTask reports it as
        // ERROR_GET_CUSTID_STATE.
        KycGetCustIdStateTask task = new KycGetCustIdStateTask(li, custIds);
        return (CustIdStateResult01) this.runTask(task);
    }
    
    /**
     * Task: KycGetPdfProtocolTask
     * 
     * @param    li             LoginData Object
     * @param    custId         String elements
     * @return   PdfProtocolResult
     */
    public PdfProtocolResult01 kycGetPdfProtocol(LoginData li, String custId) {
        // If the task throws GetPdfProtocolException, the caller sees ERROR_READ_PDF; on success
        // the PDFs are read through getPdfData(), as TestServerAPI does.
        KycGetPdfProtocolTask task = new KycGetPdfProtocolTask(li, custId);
        
        return (PdfProtocolResult01) this.runTask(task);
    }
    
    /**
     * Task: KycGetCustomerInformationTask
     * 
     * @param    li                 LoginData Object
     * @param    custId             String elements
     * @return   CustomerResult01
     */
    public CustomerResult01 kycGetCustomerInformation(LoginData li, String custId) {
        // If the task throws GetGwgCustomerDataException, runTask reports it as
        // ERROR_GET_GWGCUSTOMER_DATA.
        KycGetCustomerInformationTask task = new KycGetCustomerInformationTask(li, custId);
        
        return (CustomerResult01) this.runTask(task);
    }
    
    /**
     * Task: KycGetWorkFlowStatus
     * 
     * @param   li                  LoginData
     * @param   custId              Customer ID
     * @return  The requested data.
     */
    public WorkFlowStatus01 kycGetWorkFlowStatus(LoginData li, String custId) {
        // WorkFlowStatus01 has no import, so it resolves from this package, unlike the other
        // result types taken from the data package.
        KycGetWorkFlowStatusTask task = new KycGetWorkFlowStatusTask(li, custId);
        
        return (WorkFlowStatus01) this.runTask(task);
    }
    
    /**
     * Task: ScorePersonsTask
     * 
     * @param   loginData           LoginData
     * @param   params              Check parameters
     * @param   persons             Array of PersonData
     * @return  PersonScorerRequestResult
     */
    public PersonScorerRequestResult scorePersons(
            LoginData loginData, GlobalParams params, PersonData[] persons) {
        // GlobalParams comes from a separate embargo web service package and is handed to the task
        // unchanged.
        ScorePersonsTask task = new ScorePersonsTask(loginData, params, persons);
        
        return (PersonScorerRequestResult) this.runTask(task);
    }
    
    /**
     * Task: GetPersonStateTask
     * 
     * @param   loginData   LoginData
     * @param   personIDs   String elements[]
     * @return  PersonScorerRequestResult
     */
    public PersonScorerRequestResult getPersonStatus(
        LoginData loginData, String[] personIDs) {
        
        // Reuses PersonScorerRequestResult, the same result type as scorePersons, for a status
        // lookup by person ID.
        GetPersonStateTask task = new GetPersonStateTask(loginData, personIDs);
        
        return (PersonScorerRequestResult) this.runTask(task);        
    }
}
