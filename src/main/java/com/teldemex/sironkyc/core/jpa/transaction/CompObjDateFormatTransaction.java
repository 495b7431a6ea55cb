/*
 * Finds the date format configured for one date question, identified by its internal name and form
 * id, for the current client. The client id is read from the global Kyc instance when the
 * transaction is built, not when it runs.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import com.teldemex.sironkyc.util.KYCConstants;

public class CompObjDateFormatTransaction<T> extends PersistentObject implements Transaction<String> {

    private String client;

    private String compObjIntName;

    private int formId;

    @SuppressWarnings("unchecked")
    public CompObjDateFormatTransaction(final String compObjIntName, final int formId) {
        Kyc kyc = Kyc.instance();
        this.client = kyc.getClientId();
        this.compObjIntName = compObjIntName;
        this.formId = formId;
    }

    @Override
    public String perform(final EntityManager em) {
        // Only rows whose history end equals the constant are read. No match gives null, and more
        // than one match makes getSingleResult throw NonUniqueResultException, which is not
        // caught.
        String query = "SELECT q.dateFormat" + " FROM DateFormQuestion q" + " WHERE q.id.institutsnr=:clientid"
                + " AND q.id.histbis=:histbis" + " AND q.intname=:combobjId" + " AND q.id.formid=:formId";
        Query sql = em.createQuery(query.toString());
        sql.setParameter("clientid", client);
        sql.setParameter("histbis", KYCConstants.HISTBIS);
        sql.setParameter("combobjId", compObjIntName);
        sql.setParameter("formId", formId);
        try {
            return (String)sql.getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }
}
