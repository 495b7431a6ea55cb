package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import javax.persistence.EntityManager;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Looks up a FormRow by its id
 */
public class GetFormTransaction<T> extends PersistentObject implements Transaction<FormRow> {

    private FormRow.ID formRowId = null;
    
    /**
     * Constructor
     * @param form 
     */
    public GetFormTransaction(FormRow form) {
        // The key is taken from the given row, so a null form throws NullPointerException here.
        formRowId = form.getId();
    }

    /**
     * 
     * @param client
     * @param formId
     */
    public GetFormTransaction(String client, int formId) {
        // Builds the key for the row with active 1, geprueftJn 'J' and the same fixed histBis
        // value the other lookups bind.
        formRowId = new FormRow.ID();
        formRowId.setActive(1);
        formRowId.setFormid(formId);
        formRowId.setGeprueftJn('J');
        formRowId.setHistbis(KYCConstants.HISTBIS);
        formRowId.setInstitutsnr(client);
    }
    
    /**
     * 
     * @param em
     * @return the form row, or null if none exists
     * @throws BusinessException
     */
    @Override
    public FormRow perform(EntityManager em) throws BusinessException {        
        // Lookup by primary key. em.find returns null when no row has this key.
        return em.find(FormRow.class, formRowId);
    }
}
