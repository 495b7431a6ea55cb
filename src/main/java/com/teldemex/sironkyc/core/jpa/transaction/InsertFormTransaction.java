/*
 * Marks a FormRow as a new history entry, clears its checker and check time, and persists it.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.util.KYCConstants;

import javax.persistence.EntityManager;

public class InsertFormTransaction implements Transaction<FormRow>
{

    private FormRow form;


    public InsertFormTransaction(final FormRow form)
    {
        this.form = form;

    }

    @Override
    public FormRow perform(final EntityManager em) throws BusinessException
    {
        // These changes are made on the caller's own object, which is also returned, so the caller
        // sees them.
        form.setHistKz(KYCConstants.HISTKZ_NEW);
        form.setPruefer(null);
        form.setPrfDatTime(null);
        em.persist(form);
        return form;
    }

}
