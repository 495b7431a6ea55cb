/*
 * Looks up a form together with its element values for the current customer and stores it as page
 * attribute "form" plus the form id, where OutputFormTag later reads it under that same name. The
 * form id and edit flag can be expressions and are resolved against the page model first. When the
 * id expression yields nothing, the "formhidden" request parameter is used instead. The customer
 * number, client and unchecked flag come from request parameters, and a BOParser over those same
 * parameters supplies the parsed data handed to InitSelectedForm.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.data.bo.BOParser;
import com.teldemex.sironkyc.manager.CustomerUtils;
import com.teldemex.sironkyc.taglib.logic.InitSelectedForm;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.expr.ExprUtils;

import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class InitSelectedFormTag extends TagSupport {

    private static final long serialVersionUID = -9107763199476738222L;

    private String formID;
    private String edit;

    private static final Logger logger = Logger.getLogger(InitSelectedFormTag.class);

    @Override
    public int doStartTag() throws JspException {
        // Only expression values are resolved here; a literal id is used exactly as written in the
        // tag.
        if (ExprUtils.isExpression(formID)) {
            Object ref = ExprUtils.getModelReference(pageContext, formID);
            if (ref != null) {
                formID = String.valueOf(ref);
            } else {
                // If there is no model value and no non-empty "formhidden" parameter, formID
                // becomes null and no form is loaded below.
                String fId = RequestContext.instance().getParameter("formhidden");
                if (fId != null && fId.length() > 0) {
                    formID = fId;
                } else {
                    formID = null;
                }
            }
        }

        if (ExprUtils.isExpression(edit)) {
            Object ref = ExprUtils.getModelReference(pageContext, edit);
            if (ref != null) {
                edit = String.valueOf(ref);
            } else {
                // An edit expression that resolves to null is treated as "true".
                edit = "true";
            }
        }

        // A null or blank id skips loading, so no "form..." attribute is set and a later lookup
        // finds nothing.
        if (formID != null && formID.trim().length() > 0) {
            Map<String, String[]> parameters = RequestContext.instance().getParameters();

            final String custnr = CustomerUtils.getCustomerNumber(parameters);
            final String client = RequestContext.instance().getParameter("client");
            final boolean unchecked = "true".equals(RequestContext.instance().getParameter("unchecked"));

            FormRow form;
            try {
                // The internal-request flag is true only when the parameter is literally "true" in
                // any case; a missing parameter counts as false.
                boolean internalRequest = "true".equalsIgnoreCase(pageContext.getRequest().getParameter(KYCConstants.INTERNALREQUEST));
                BOParser parser = new BOParser(parameters, internalRequest);
                // Integer.valueOf is outside the KYCException catch, so a non-numeric id such as
                // "abc" propagates as NumberFormatException.
                form = InitSelectedForm.initValuesForElements(Integer.valueOf(formID), custnr, client, unchecked, parser.parse());
                // The attribute name carries the id, so id "12" is stored as "form12" and several
                // forms can share one page.
                pageContext.setAttribute("form" + formID, form);
            } catch (KYCException e) {
                // On failure only a log line is written and the page attribute stays unset.
                logger.error("error finding form with formid " + formID + ", client " + client + ", unchecked " + unchecked);
            }
        }
        return super.doStartTag();
    }

    public void setFormID(String formID) {
        this.formID = formID;
    }

    public String getFormID() {
        return formID;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getEdit() {
        return edit;
    }
}
