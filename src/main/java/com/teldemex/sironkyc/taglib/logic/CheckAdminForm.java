/*
 * Supports checking a pending form change. The constructor loads the checked version and the
 * unchecked version of one form, clones both, and flags the title, active state, hide/gray setting
 * and questions that differ. buildOutput renders the two flagged clones through
 * FormRenderer.render4AP and tells it whether the current user wrote the pending change. allow and
 * deny hand the uncloned versions to the DesignerDAO, but only after correctVersion confirms the
 * page's histvon values still match. Everything is loaded once in the constructor, so only a new
 * instance sees later database changes.
 */
package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.transaction.FindFormTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.FindUncheckedFormTransaction;
import com.teldemex.sironkyc.db.DesignerDAO;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.FormRenderer;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.util.Utils;

import java.util.List;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class CheckAdminForm {
	private static final Logger logger = Logger.getLogger(CheckAdminForm.class);
    private final int formId;

    /**
     * Checked version as loaded. It is null when the form has none, and it is what allow and deny
     * pass to the DAO.
     */
    private FormRow oldVersion;

    /**
     * Clone of oldVersion that carries the change flags and is rendered.
     */
    private FormRow changedOldVersion;

    private FormRow newVersion;

    /**
     * Clone of newVersion. It stays null when there is no pending version or the pending change is
     * a deletion.
     */
    private FormRow changedNewVersion;

    public CheckAdminForm(final int formId) {
        this.formId = formId;
        initializeVersions();	
    }

    private void initializeVersions() {
    	final Kyc kyc = Kyc.instance();
        final TransactionManager mgr = TransactionManager.getInstance(kyc.getClientId());
        try {
            oldVersion = mgr.execute(new FindFormTransaction<FormRow>(formId, kyc.getClientId(), false));
            if (oldVersion != null) {
                // Flags are set on clones so that oldVersion and newVersion stay exactly as
                // loaded.
                changedOldVersion = oldVersion.clone(KYCConstants.HISTBIS, 'J');
            }

            newVersion = mgr
                    .execute(new FindUncheckedFormTransaction<FormRow>(formId, kyc.getClientId()));


            if (newVersion != null) {
                // For a pending deletion no new clone is made, so setChangedInFormElements flags
                // every element of the old side.
                if (KYCConstants.HISTKZ_4AP_UNGEPR_DELETE.equals(newVersion.getHistKz())) {
                    changedNewVersion = null;
                } else {
                    changedNewVersion = newVersion.clone(KYCConstants.HISTBIS, 'N');
                }
            }

            setChangedInFormElements(changedOldVersion, changedNewVersion);
        } catch (final BusinessException e) {
            logger.error("error initializing versions", e);
            // Wraps the BusinessException so that a failed load makes the constructor throw
            // unchecked.
            throw new RuntimeException("error initializing versions", e);
        }
    }

    private void setChangedInFormElements(final FormRow old, final FormRow nev) {
        // When one side is missing, everything on the other side counts as changed. Example: a
        // brand-new form with no checked version has every question of the new clone flagged. If
        // both are null, nothing happens.
        if (old == null) {
            markAllChanged(nev);
            return;
        }
        if (nev == null) {
            markAllChanged(old);
            return;
        }

        // compare title, dyn and active
        if (!old.getDescription().trim().equals(nev.getDescription().trim())) {
            old.setTitleChanged(true);
            nev.setTitleChanged(true);
        }

        if (old.getId().getActive() != nev.getId().getActive()) {
            old.setActiveChanged(true);
            nev.setActiveChanged(true);
        }

        if (!old.getHideorgray().trim().equals(nev.getHideorgray().trim())) {
            old.setDynChanged(true);
            nev.setDynChanged(true);
        }

        // compare questions
        final List<FormQuestion> oqs = old.getFormQuestions();
        final List<FormQuestion> nqs = nev.getFormQuestions();

        // Both forms get their question lists replaced by the lists MarkChangedQuestions returns.
        final MarkChangedQuestions marked = MarkChangedQuestions.instance(oqs, nqs);

        old.setFormQuestions(marked.getOldList());
        nev.setFormQuestions(marked.getNewList());
    }

    private void markAllChanged(final FormRow f) {
        if (f != null) {
            f.setTitleChanged(true);
            f.setActiveChanged(true);
            f.setDynChanged(true);

            // Assumes the question list is non-null.
            final List<FormQuestion> qs = f.getFormQuestions();
            for (final FormQuestion q : qs) {
                q.setChanged(true);
            }
        }
    }
    
    public String buildOutput() {
        final StringBuilder builder = new StringBuilder();

        final String erfasser;        
        final FormRenderer r = new FormRenderer();

        boolean ownChange = false;
        // Empty when there is no pending version or it has no author, which the login-name check
        // below never matches.
        erfasser =
            (newVersion != null) && newVersion.getErfasser() != null ? newVersion.getErfasser()
                    .trim() : "";
        // Only a login name (what AdminForm stores as author) exactly equal to the trimmed author
        // counts as an own change. The login name itself is not trimmed.
        if ((newVersion != null) && Kyc.instance().getBenutzer().getLoginName().equals(erfasser)) {
            ownChange = true;
        }

        Utils.initOldSortorder(changedOldVersion);
        Utils.initOldSortorder(changedNewVersion);

        final String render4ap = r.render4AP(formId, changedOldVersion, changedNewVersion, ownChange);
        builder.append(render4ap);
        return builder.toString();
    }

    /**
     * Parameters are the histvon values the page was rendered with, for the old and new side, used
     * to detect a stale page.
     */
    public String allow(final String oldHistVonOld, final String oldHistVonNew) {
        final StringBuilder builder = new StringBuilder();
        final Kyc kyc = Kyc.instance();
        final DesignerDAO dao = kyc.getDaoFactory().getDesignerDAO();
        final StringTemplateGroup gr = kyc.getTemplate().getAdminElementGroup();

        final UIStrings strings = kyc.getStrings();

        if (gr != null) {
            final StringTemplate template = gr.getInstanceOf("getPageTitle");
            if (template != null) {
                template.setErrorListener(TemplateErrorListener.getInstance());
                template.setAttribute("title", strings.getProperty("admin_check_page_title"));
                builder.append(template.toString());
            }
        }

        // On a stale page the DAO is never called and only the wrong-version message follows the
        // title.
        if (correctVersion(oldHistVonOld, oldHistVonNew)) {
            if (dao.allowVierAP(this.oldVersion, this.newVersion)) {
                builder.append(strings.getProperty("admin_check_updated"));
                final StringTemplate reload = gr.getInstanceOf("getReloadMenu");
                reload.setErrorListener(TemplateErrorListener.getInstance());
                // The reload menu is appended only after a successful update.
                builder.append(reload);
            } else {
                builder.append(strings.getProperty("admin_check_error"));
            }
        } else {
            builder.append(strings.getProperty("admin_check_wrong_version"));
        }
        return builder.toString();
    }

    private boolean correctVersion(final String oldHistVonOld, final String oldHistVonNew) {
        // A missing clone compares as the literal "null". A page that sent "null" for an absent
        // version therefore still matches.
        final String histvonFromDBOld = (this.changedOldVersion != null) ? changedOldVersion.getHistvon() : "null";
        final String histvonFromDBNew = (this.changedNewVersion != null) ? changedNewVersion.getHistvon() : "null";

        boolean ret = true;
        // A null value, or one equal to HISTVON, skips the check for that side. Example: the page
        // sent "A" while the clone now holds "B", so ret becomes false.
        if ((oldHistVonOld != null) && (histvonFromDBOld != null) && !KYCConstants.HISTVON.equals(oldHistVonOld)) {
            if (!oldHistVonOld.equals(histvonFromDBOld)) {
                ret = false;
            }
        }

        if ((oldHistVonNew != null) && (histvonFromDBNew != null) && !KYCConstants.HISTVON.equals(oldHistVonNew)) {
            if (!oldHistVonNew.equals(histvonFromDBNew)) {
                ret = false;
            }
        }

        return ret;
    }
    

    /**
     * Mirrors allow, but rejects the pending version through denyVierAP and reports
     * admin_check_removed on success.
     */
    public String deny(final String oldHistVon, final String oldHistVonNew) {
        final StringBuilder builder = new StringBuilder();
        final Kyc kyc = Kyc.instance();

        final DesignerDAO dao = kyc.getDaoFactory().getDesignerDAO();
        final StringTemplateGroup gr = kyc.getTemplate().getAdminElementGroup();

        final UIStrings strings = kyc.getStrings();

        if (gr != null) {
            final StringTemplate template = gr.getInstanceOf("getPageTitle");
            if (template != null) {
                template.setErrorListener(TemplateErrorListener.getInstance());
                template.setAttribute("title", strings.getProperty("admin_check_page_title"));
                builder.append(template.toString());
            }
        }

        if (correctVersion(oldHistVon, oldHistVonNew)) {
            if (dao.denyVierAP(this.oldVersion, this.newVersion)) {
                builder.append(strings.getProperty("admin_check_removed"));
                final StringTemplate reload = gr.getInstanceOf("getReloadMenu");
                reload.setErrorListener(TemplateErrorListener.getInstance());
                builder.append(reload);
            } else {
                builder.append(strings.getProperty("admin_check_error"));
            }
        } else {
            builder.append(strings.getProperty("admin_check_wrong_version"));
        }
        return builder.toString();
    }
}
