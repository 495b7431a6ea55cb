package com.teldemex.sironkyc.taglib.session;

import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.BeneficOwnerDisabledFields;
import com.teldemex.sironkyc.util.Utils;

import java.util.List;

import javax.servlet.http.HttpSession;

/**
 * Session handler class for Beneficial Owner dialog.
 */
public class BoSessionHandler extends SessionHandler {

    public BoSessionHandler(HttpSession session) {
        super(session);
    }

    /**
     *
     * Stores the disabled fields of the argument beneficOwners into HttpSession. In internal mode,
     * when no disabled fields exist in session yet, the default disabled fields of a new
     * BeneficOwner are stored.
     *
     * @param boList
     */
    public void setSessionDisabledFields(final List<BeneficOwner> boList) {
        BeneficOwnerDisabledFields disabledFields = null;
        if (boList != null) {
            for (final BeneficOwner b : boList) {
                final String sessionBoKey = b.getBoCustNr();
                // In internal mode an entry already in the session is kept unchanged; in any other
                // mode it is always overwritten.
                if (b.isInternalMode() && (session.getAttribute(sessionBoKey) == null)) {
                    disabledFields = new BeneficOwner().getDisabledFields();
                    session.setAttribute(sessionBoKey, disabledFields);
                } else {
                    session.setAttribute(sessionBoKey, b.getDisabledFields());
                }
            }
        }
    }

    /**
     * Removes all disabled fields from session.
     *
     * @param boList
     */
    public void removeDisabledFields(final List<BeneficOwner> boList) {
        // Only the entries under the listed owners' customer numbers are removed; a null list does
        // nothing.
        if (boList != null) {
            for (final BeneficOwner b : boList) {
                final String sessionBoKey = b.getBoCustNr();
                if (session.getAttribute(sessionBoKey) != null) {
                    session.removeAttribute(sessionBoKey);
                }
            }
        }
    }

    /**
     * Reads the disabled fields from session values into the argument.
     *
     * @param boList
     */
    public void readDisabledFieldsToList(final List<BeneficOwner> boList) {
        if (session == null || boList == null) {
            return;
        }

        for (BeneficOwner b : boList) {
            final String boCustNr = b.getBoCustNr();
            // Any attribute stored under this name must be a BeneficOwnerDisabledFields, or the
            // cast throws.
            BeneficOwnerDisabledFields disabledFields = (BeneficOwnerDisabledFields) session
                    .getAttribute(boCustNr);

            // Owners without a session entry keep their own fields and are not flagged as filled
            // from the session.
            if (disabledFields == null) {
                continue;
            }

            // merges the disabled fields from session into bo command object
            b.setFieldsFromSession(true);
            b.mergeDisabledFields(disabledFields);
        }
    }

    /**
     * <p>
     * Merges the disabled fields from HttpSession into the BeneficOwner command objects of the
     * form and adds them to the form questions.
     * </p>
     *
     * @param form
     */
    public void readDisabledFieldsFromUrlToForm(final FormRow form) {

        if (form == null) {
            return;
        }

        final List<FormQuestion> formQuestions = form.getFormQuestions();
        if ((formQuestions != null) && !formQuestions.isEmpty()) {
            final List<BeneficOwner> boList = Utils.getBeneficOwner(form);
            // Must run before addBenficOwnToQuestion so that the questions receive the owners with
            // merged fields.
            readDisabledFieldsToList(boList);

            Utils.addBenficOwnToQuestion(boList, formQuestions);
        }
    }
}
