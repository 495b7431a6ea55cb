/*
 * Looks up beneficial-owner records through the inherited TransactionManager. Existence and data
 * for a single owner customer number go through prebuilt transactions, while the per-customer
 * lists run named JPA queries inside inline transactions. Both list queries bind the client id
 * from Kyc.instance() and KYCConstants.HISTBIS as histBis; they differ only in whether a form id
 * is bound.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormBeneficOwner;
import com.teldemex.sironkyc.core.jpa.transaction.TBQBOCustomerExistsTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.TBQBOCustomerGetDataTransaction;
import com.teldemex.sironkyc.db.FormBODAO;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class FormBODAOImpl extends KYCDAOBaseImpl implements FormBODAO {

    public FormBODAOImpl(TransactionManager mgr) {
        super(mgr);
    }

    public boolean checkBOExists(String custNr) throws BusinessException {
        return mgr.execute(new TBQBOCustomerExistsTransaction<>(custNr));
    }

    public FormBeneficOwner getBoData(String boCustNr) throws BusinessException {
        return mgr.execute(new TBQBOCustomerGetDataTransaction<>(boCustNr));
    }

    /**
     * Owners the customer recorded on one form, read with the named query
     * tbqbo.get.customerForm.bo; the customer number is bound to the kundenNr parameter.
     */
    public List<FormBeneficOwner> getFormBoFromCustomer(final String custNr, final int formId) throws BusinessException {
        return mgr.execute(new Transaction<List<FormBeneficOwner>>() {
            public List<FormBeneficOwner> perform(EntityManager emgr) throws BusinessException {
                Query query = emgr.createNamedQuery("tbqbo.get.customerForm.bo");
                query.setParameter("clientId", Kyc.instance().getClientId());
                query.setParameter("kundenNr", custNr);
                query.setParameter("formId", formId);
                query.setParameter("histBis", KYCConstants.HISTBIS);
                List<FormBeneficOwner> beneficalOwner = query.getResultList();
                return beneficalOwner;
            }
        });
    }

    /**
     * Same lookup across all forms of the customer, using the query variant that has no formId
     * parameter.
     */
    public List<FormBeneficOwner> getFormBoFromCustomer(final String custNr) throws BusinessException {
        return mgr.execute(new Transaction<List<FormBeneficOwner>>() {
            public List<FormBeneficOwner> perform(EntityManager emgr) throws BusinessException {
                Query query = emgr.createNamedQuery("tbqbo.get.customerForm.bo.without.formid");
                query.setParameter("clientId", Kyc.instance().getClientId());
                query.setParameter("kundenNr", custNr);
                query.setParameter("histBis", KYCConstants.HISTBIS);
                List<FormBeneficOwner> beneficalOwner = query.getResultList();
                return beneficalOwner;
            }
        });
    }
}
