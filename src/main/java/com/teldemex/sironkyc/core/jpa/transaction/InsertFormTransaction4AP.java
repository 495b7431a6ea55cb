/*
 * Persists a FormRow as a new unchecked entry with the VIERAPKZ_NEW and HISTKZ_4AP_NEW markers,
 * clearing checker and check time first.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.util.KYCConstants;

import javax.persistence.EntityManager;

public class InsertFormTransaction4AP implements Transaction<FormRow>
{

    private FormRow form;


    public InsertFormTransaction4AP(final FormRow form)
    {
        this.form = form;

    }

    @Override
    public FormRow perform(final EntityManager em) throws BusinessException
    {
    	// geprueftJn is forced to 'N' here, while InsertFormTransaction leaves it and the vierapKz
    	// field untouched.
    	form.setGeprueftJn('N');
    	form.setVierapKz(KYCConstants.VIERAPKZ_NEW);
        form.setHistKz(KYCConstants.HISTKZ_4AP_NEW);
        form.setPruefer(null);
        form.setPrfDatTime(null);
        em.persist(form);
        return form;
    }

}
