/*
 * Lists the stored answers of one customer for a client, filtered by date range and optionally by
 * answer status and by form. The constructor fills in default date bounds when none are given, and
 * parses the form id text while remembering whether it was a valid number. perform picks one of
 * twelve named queries from three factors: read scope (show-all, branch or own user), whether a
 * status filter is set, and whether a form id was parsed. Each optional filter binds its own
 * parameter, followed by the scope parameter and the shared client, customer, history and date
 * parameters.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class AnswersGetAllCustomerTransaction<T> extends PersistentObject implements Transaction<List<FormAnswer>> {

    private String clientId;

    private String custNr;

    private String dateFrom;

    private String dateTo;

    private int benutzerNr;
  
    private int searchCust;
    
    private KYCAccessControl access;

    private int branchId;
    
    /**
     * Meaningful only when selectedFormIdExists is true; otherwise it keeps its default of 0 and
     * is never bound.
     */
    private int selectedFormId;
    
    /**
     * Decides between the query variants with and without the formId parameter.
     */
    private boolean selectedFormIdExists = false;

  

    


    @SuppressWarnings("unchecked")
    public AnswersGetAllCustomerTransaction(final String custNr, final String clientId, final int benutzerNr, final int branchId,
            final KYCAccessControl access, String dateFrom, String dateTo, int searchCust, String selectedFormId) {
        this.custNr = custNr;
        this.clientId = clientId;
        this.benutzerNr = benutzerNr;
        this.branchId = branchId;
        this.access = access;
        // A blank or null bound becomes the history-start or history-end constant plus its filler,
        // so both date parameters always carry a value.
        if (dateFrom == null || dateFrom.trim().length() <= 0) {
            dateFrom = KYCConstants.HISTVON.trim() + KYCConstants.DATEFILLERHISTVON;
        }
        this.dateFrom = dateFrom;
        if (dateTo == null || dateTo.trim().length() <= 0) {
            dateTo = KYCConstants.HISTBIS.trim() + KYCConstants.DATEFILLERHISTBIS;
        }
        this.dateTo = dateTo;
        this.searchCust = searchCust;
        // Integer.valueOf throws NumberFormatException for null, empty or non-numeric text. For
        // example, "abc" or "" leaves the flag false and selects the queries without formId, while
        // "12" later binds formId 12.
        try{
        	this.selectedFormId = Integer.valueOf(selectedFormId);
        	selectedFormIdExists = true;
        } catch (NumberFormatException e) {
        	selectedFormIdExists = false;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<FormAnswer> perform(final EntityManager em) throws BusinessException {
        Query sqlQuery = null;       
        if (access.hasShowAllReadRights()) {
            if (searchCust == 0) {
            	// Within each scope, the form-id variant adds formId when the query is created. A
            	// non-zero searchCust then adds answerStatus after either variant.
            	if (!selectedFormIdExists) {
            		sqlQuery = em.createNamedQuery("edit.get.allCustomerAnswer");
            	} else {
            		sqlQuery = em.createNamedQuery("edit.get.allCustomerAnswerSelectedFormId");
            		sqlQuery.setParameter("formId", selectedFormId);
            	}
            } else {    
            	if (!selectedFormIdExists) {
            		sqlQuery = em.createNamedQuery("edit.get.allCustomerAnswerCheck");
            	} else {
            		sqlQuery = em.createNamedQuery("edit.get.allCustomerAnswerCheckSelectedFormId");
            		sqlQuery.setParameter("formId", selectedFormId);
            	}
                sqlQuery.setParameter("answerStatus", searchCust); 
            }           
        } else if (access.hasFullBranchReadRights()) {
            if (searchCust == 0) {
            	if (!selectedFormIdExists) {
            		sqlQuery = em.createNamedQuery("edit.get.branchCustomerAnswer");
            	} else {
            		sqlQuery = em.createNamedQuery("edit.get.branchCustomerAnswerSelectedFormId");
            		sqlQuery.setParameter("formId", selectedFormId);
            	}
            } else {
            	if (!selectedFormIdExists) {
            		sqlQuery = em.createNamedQuery("edit.get.branchCustomerAnswerCheck");
            	} else {
            		sqlQuery = em.createNamedQuery("edit.get.branchCustomerAnswerCheckSelectedFormId");
            		sqlQuery.setParameter("formId", selectedFormId);
            	}
                sqlQuery.setParameter("answerStatus", searchCust);
            }  
            // Branch scope binds branchId for all four of its variants.
            sqlQuery.setParameter("branchId", branchId);
        } else {
            if (searchCust == 0) {
            	if (!selectedFormIdExists) {
            		sqlQuery = em.createNamedQuery("edit.get.userCustomerAnswer");
            	} else {
            		sqlQuery = em.createNamedQuery("edit.get.userCustomerAnswerSelectedFormId");
            		sqlQuery.setParameter("formId", selectedFormId);
            	}
            } else {    
            	if (!selectedFormIdExists) {
            		sqlQuery = em.createNamedQuery("edit.get.userCustomerAnswerCheck");
            	} else {
            		sqlQuery = em.createNamedQuery("edit.get.userCustomerAnswerCheckSelectedFormId");
            		sqlQuery.setParameter("formId", selectedFormId);
            	}
                sqlQuery.setParameter("answerStatus", searchCust);
            }  
            // User scope restricts by benutzerNr for all four of its variants.
            sqlQuery.setParameter("benutzerNr", benutzerNr);
        }

        

        // The shared parameters are bound last, so each of the twelve named queries must declare
        // clientId, custId, histBis, dateFrom and dateTo.
        sqlQuery.setParameter("clientId", clientId);
        sqlQuery.setParameter("custId", custNr);
        sqlQuery.setParameter("histBis", KYCConstants.HISTBIS);
       
        sqlQuery.setParameter("dateFrom", dateFrom); 
        sqlQuery.setParameter("dateTo", dateTo);

      

        return sqlQuery.getResultList();
    }

}
