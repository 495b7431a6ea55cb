/*
 * Renders a form that an earlier tag stored as page attribute "form" plus its id. A form without a
 * customer number gets a newly generated one and an editable number field, while an existing
 * number is shown disabled.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.manager.CustomerNumberGenerator;
import com.teldemex.sironkyc.renderer.FormRenderer;
import com.teldemex.wcf.expr.ExprUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class OutputFormTag extends TagSupport {

    private static final long serialVersionUID = -1384532104980160849L;

    private String formID;
    private FormRow form = null;

    @Override
    public int doStartTag() throws JspException {
        StringBuilder out = new StringBuilder();
        String custNr  = null;

        // The form is only looked up when formID is an expression. With a literal id the form
        // field keeps its previous value, which starts out null, so nothing is printed.
        if (ExprUtils.isExpression(formID)) {
            Object idRef = ExprUtils.getModelReference(pageContext, formID);

            if (idRef != null) {
                formID = String.valueOf(idRef);
            } else {
                formID = null;
            }

            // If the id expression resolved to null, the lookup uses the name "formnull".
            Object formRef = ExprUtils.getModelReference(pageContext, "form" + formID);

            if (formRef != null) {
                form = (FormRow) formRef;
            } else {
                form = null;
            }
        }

        if (form != null) {
            custNr = form.getCustNr();
            // A generated number marks a new customer, so the field stays editable; an existing
            // number is locked.
            if (custNr == null) {
                custNr = new CustomerNumberGenerator().generateKycCustomerNumber();
                form.setCustNrDisable(false);
            } else {
                form.setCustNrDisable(true);
            }
            out.append(new FormRenderer().render(form, custNr));

            try {
                pageContext.getOut().print(out);
            } catch (IOException e) {
                // Write failures are rethrown as JspException rather than being logged.
                throw new JspException(e);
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
}
