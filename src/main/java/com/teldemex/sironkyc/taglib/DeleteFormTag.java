/*
 * Shows a form deletion page or performs the deletion, depending on the formAction request
 * parameter. doStartTag first settles formId, either by evaluating it as a model expression or by
 * taking the selectedForm request parameter. getForm then looks up the FormRow stored in the model
 * under "form" plus that id. With formAction "delete" the work goes to AdminForm.deleteAction.
 * Without formAction, the getDeleteHeader template, a preview of the form and the getDeleteFooter
 * template are written to the page.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.renderer.FormRenderer;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.taglib.logic.AdminForm;
import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.expr.ExprUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

public class DeleteFormTag extends TagSupport {

	private static final long serialVersionUID = -140101424910712617L;

	protected final static Logger logger = Logger.getLogger(DeleteFormTag.class);

	private static final String ACTION = "delete.jsp";
	private String formId;

	/**
	 * 
	 * @return the skip
	 */
	@Override
	public int doStartTag() throws JspException {
		
		// An expression formId is replaced by its resolved value only when that value is non-null.
		// Otherwise a non-empty selectedForm request parameter overrides the attribute value.
		if (ExprUtils.isExpression(formId)) {
			Object obj = ExprUtils.getModelReference(pageContext, formId);
			if (obj != null)
				formId = String.valueOf(obj);
		} else {
			String fId = pageContext.getRequest().getParameter("selectedForm");
			if (fId != null && fId.length() > 0)
				formId = fId;
		}

		// Any other non-empty formAction, after trimming and ignoring case, is rejected with a
		// JspException before anything is written.
		String action = pageContext.getRequest().getParameter("formAction");
		if (action != null && action.length() > 0){		
			action = action.trim();
			if(!"delete".equalsIgnoreCase(action)){
				//there was an action parameter but it is not valid to this tag
				throw new JspException("Wrong value for action: " + action);
			}
			else
				AdminForm.deleteAction(pageContext, getForm());
		}
		else {
			Kyc kyc = Kyc.instance();
			StringTemplateGroup group = kyc.getTemplate().getAdminElementGroup();
			// With no admin element group nothing is written at all. With no header template the
			// form preview is skipped, but the footer can still be written.
			if (group != null) {
				StringTemplate template = null;
				template = group.getInstanceOf("getDeleteHeader");
				try {
					if (template != null) {
						template.setErrorListener(TemplateErrorListener.getInstance());
						template.setAttribute("strings", kyc.getStrings());
						template.setAttribute("active", Boolean.valueOf(false));
						template.setAttribute("actionPage", ACTION);
						template.setAttribute("action", "delete");
						// getForm returns null when the model holds no entry for the id, so each
						// form-derived attribute is guarded and falls back to null.
						template.setAttribute("oldHistVon", getForm() != null ? getForm().getHistvon() : null);
						boolean unchecked = "true".equals(RequestContext.instance().getParameter("unchecked"));						
						template.setAttribute("unchecked", Boolean.valueOf(unchecked));
						String vierApKz = null;
						if(getForm() != null)
							vierApKz = getForm().getVierapKz() != null ? getForm().getVierapKz().trim() : null;
						// The trimmed vierApKz value drives two flags: "D" sets disableDeletion
						// and "U" sets uncheckedVersionExists; null or any other value sets both
						// to false.
						template.setAttribute("disableDeletion", Boolean.valueOf("D".equals(vierApKz)));
						template.setAttribute("uncheckedVersionExists", Boolean.valueOf("U".equals(vierApKz)));
						template.setAttribute("action", "delete");
						template.setAttribute("formId", getForm() != null ? getForm().getId().getFormid() : null);
						// The header is appended before showFormToDelete runs, so the form preview
						// lands between the header and the footer.
						pageContext.getOut().append(template.toString());
						showFormToDelete();
					}
					
					template = group.getInstanceOf("getDeleteFooter");
					if (template != null) {
						template.setAttribute("strings", kyc.getStrings());
						if (template != null)
							pageContext.getOut().append(template.toString());
					}
					
				} catch (IOException e) {
					// Write failures are only logged, so the tag still returns normally with
					// whatever output was already written.
					logger.error(null, e);
				}
			}
		}
		return super.doStartTag();
	}

	/**
	 * Appends the form rendered in preview mode by FormRenderer.renderDeleteForm, or nothing when
	 * no form is found for formId.
	 */
	private void showFormToDelete() {
		FormRow form = getForm();
		if(form == null) return;
		
		try {
			
			FormRow copyForm = form;
			copyForm.setPreview(true);
			pageContext.getOut().append(new FormRenderer().renderDeleteForm(copyForm, false, true));
		} catch (IOException e) {
			logger.error(null, e);
		}
	}

	private FormRow getForm() {
		FormRow form = null;
		Object obj = null;
		// The model key is built from the resolved id, for example formId "12" looks up "form12";
		// a missing entry yields null.
		obj = ExprUtils.getModelReference(pageContext, "form" + formId);
		if (obj != null)
			form = (FormRow) obj;
		else form = null;
		return form;
	}

	public void setFormId(final String formId) {
		this.formId = formId;
	}

	public String getFormId() {
		return formId;
	}

}
