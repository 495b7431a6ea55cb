/*
 * Loads one FormQuestion by its composite key through EntityManager.find and fills in a missing
 * old sort order before returning it.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;

import javax.persistence.EntityManager;

/**
 * Fetch a question by its full id. If its oldsortorder is 0, oldsortorder is
 * set to the question's sortorder before it is returned.
 */
public class GetQuestionTransaction<T> implements Transaction<FormQuestion>
{

    private final String clientId;
    private final int    formId;
    private final int    active;
    private final char   geprueftJn;
    private final String histBis;
    private final int    sourceId;

    public GetQuestionTransaction(final String clientId, final int formId, final int sourceId, final int active, final char geprueftJn, final String histBis)
    {
        this.clientId = clientId;
        this.formId = formId;
        this.sourceId = sourceId;
        this.active = active;
        this.geprueftJn = geprueftJn;
        this.histBis = histBis;
    }

    @Override
    public FormQuestion perform(final EntityManager em) throws BusinessException
    {
        // The constructor takes active, geprueftJn and histBis in that order, but the ID
        // constructor expects histBis, geprueftJn, active; keep this mapping if either signature
        // changes.
        final FormQuestion.ID id = new FormQuestion.ID(clientId, formId, sourceId, histBis, geprueftJn, active);
        FormQuestion find = em.find(FormQuestion.class, id);
        // Example: oldsortorder 0 and sortorder 7 gives oldsortorder 7, while a null result skips
        // this and null is returned. find yields a managed entity, so inside an active transaction
        // the change can be flushed.
        if (find != null && find.getOldsortorder() == 0)
            find.setOldsortorder(find.getSortorder());
        return find;
    }

}
