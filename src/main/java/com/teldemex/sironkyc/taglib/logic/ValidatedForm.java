package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.messages.Message;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.tbutils.res.Resources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * A special FormRow class, that extends a full qualified FormRow object by validation methods
 * and a list of ErrorMessage instances.
 */
public class ValidatedForm extends FormRow {

    private static final int MAXLENGTH = 2000;
    /**
     * Filled by validate() and exposed directly through getErrors(), so callers see every later
     * change to it.
     */
    List<ErrorMessage> errors = new ArrayList<ErrorMessage>();

    /**
     * required by serializable interface
     */
    private static final long serialVersionUID = -5214524794308052905L;

    // the ValidatedForm knows the old histvon key in the db
    private String oldHistVon = null;
    // the histvon key that is read from db now
    private final String histvonFromDB;

    /**
     * Takes a FormRow instance and prefills with data of it.
     * @param form
     */
    public ValidatedForm(String histvonFromDB, FormRow form, String oldHistVon) {
        // Keeps institutsnr and formid of the given form but uses a fixed middle key component
        // instead of the one in form.getId().
        super(form.getDescription(), form.getId().getActive(), new FormRow.ID(form.getId()
                .getInstitutsnr(), KYCConstants.HISTBIS, form.getId().getFormid()));

        this.histvonFromDB = histvonFromDB;
        this.oldHistVon = oldHistVon;

        this.setCustNr(form.getCustNr());
        this.setHistvon(form.getHistvon());
        setFormQuestions(form.getFormQuestions());
    }

    public List<ErrorMessage> getErrors() {
        return this.errors;
    }

    /**
     * Returns an empty string when no admin element group or no "getErrorMessages" template
     * exists.
     */
    public String getErrorMessages() {
        StringBuilder builder = new StringBuilder();

        // get the StringTemplateGroup for the GUI elements
        StringTemplateGroup group = Kyc.instance().getTemplate().getAdminElementGroup();

        // if there is one group defined
        if (group != null) {
            StringTemplate template = null;

            // get the template instance and set the targetTemplate
            template = group.getInstanceOf("getErrorMessages");

            if (template != null) {
                template.setErrorListener(TemplateErrorListener.getInstance());
                template.setAttribute("strings", Kyc.instance().getStrings());
                template.setAttribute("messages", errors);
                builder.append(template.toString());
            }

        }

        return builder.toString();
    }

    /**
     * Validates the current object. Method returns true, if validation was passed. Otherwise
     * list of ErrorMessages is filled.
     */
    public boolean validate() {
        // Errors from earlier runs are dropped, so the list always reflects only the latest
        // validation.
        errors.clear();
        boolean valid = true;
        Resources strings = Resources.instance(Kyc.instance().getLanguage(),
                Message.class);

        // validate form header
        if (this.getDescription() == null || this.getDescription().trim().length() == 0) {
            valid = false;
            errors.add(new ErrorMessage(-1, -1, 1, Kyc.instance().getStrings().getProperty(
                    "err_1")));
        }
        if ((this.getDescription() != null) && (this.getDescription().length() > MAXLENGTH)) {
            valid = false;
            errors.add(new ErrorMessage(-1, -1, 1, strings.getString("err_max_length_title",
                    Integer.valueOf(MAXLENGTH))));
        }

        // check all values with new entry histvon_nr, if they was not already edited by another
        // user
        if ((this.oldHistVon != null) && (this.histvonFromDB != null)
                && !KYCConstants.HISTVON.equals(this.histvonFromDB)
                && !oldHistVon.equals(this.histvonFromDB)) {

            errors.add(new ErrorMessage(Kyc.instance().getStrings().getProperty(
                    "err_wrong_version")));
            valid = false;
        }

        // questions
        valid = (valid && validateQuestions(this.getFormQuestions()));

        return valid;
    }

    /**
     * Checks the formQuestions on validness.
     * - Minimum one question must be availibale
     */
    private boolean validateQuestions(final List<FormQuestion> questions) {
        boolean valid = true;
        boolean isLastname = false;
        Resources strings = Resources.instance(Kyc.instance().getLanguage(),
                Message.class);

        // An empty or missing question list fails at once, without the missing-lastname error.
        if (questions == null || questions.isEmpty()) {
            errors.add(new ErrorMessage(Kyc.instance().getStrings().getProperty("err_6")));
            return false;
        }

        for (final FormQuestion question : questions) {

            int sortOrder = question.getSortorder();

            // The field-length errors and the custom-criteria errors are gathered into one
            // collection for this question.
            Collection<ErrorMessage> questionErrors = question.validateQuestionFieldLength(MAXLENGTH);
            questionErrors.addAll(question.validateQuestionCustomCriteria());
            if (!questionErrors.isEmpty()) {
                errors.addAll(questionErrors);
                valid = false;
            }

            /* Search for one compObjId, that has lfdNr 137 (lastname). Then
             * the form is valid.
             * isLastname checks, if one of the question contains a comp_obj with lfdnr 137.
             * This represents the "Nachname" field, which is needed at the minimum. */
            if ((question.getCompObj() != null) && question.getCompObj().getId().getLfdNr() == KYCConstants.LASTNAMELFDNR) {
                isLastname = true;
            }

            // Comment errors carry the question's sort order and id, so they can be shown at that
            // question.
            if ((question.getKommentar() != null) && (question.getKommentar().length() > MAXLENGTH)) {
                errors.add(new ErrorMessage(sortOrder, question.getId().getQuestionid(), 2,
                        strings.getString("err_max_length_comment", Integer.valueOf(sortOrder),
                        Integer.valueOf(MAXLENGTH))));
                valid = false;
            }

        }

        // Returns false even if every question passed; errors collected in the loop stay in the
        // list.
        if (!isLastname) {
            errors.add(new ErrorMessage(-1, -1, 1, Kyc.instance().getStrings().getProperty(
                    "err_15")));
            return false;
        }

        return valid;
    }
}
