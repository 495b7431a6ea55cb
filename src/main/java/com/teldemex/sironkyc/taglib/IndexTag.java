/*
 * Renders the index page through the "getIndexPage" template, filling in the user name, client id,
 * UI strings and the reminder flag. Form links and the manager and designer section flags are
 * added only when the user holds write rights that fit the mode set by the designer attribute. The
 * template is rendered and written in every case, so a user without rights still gets the page,
 * just without those sections.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.db.FormsDAO;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.log4j.Logger;

/**
 * @web.tag name = "index" display-name = "index" description =
 *          "Adds an index-page with links to forms and sessionadministration"
 *          body-content = "empty"
 * 
 * @web.attribute name = "designer" type = "java.lang.Boolean" required = "true"
 * description = "Define if called from Designer or not" rtexprvalue = "false"
 */
@SuppressWarnings("unchecked")
public class IndexTag extends TagSupport {

	private static final long serialVersionUID = 3668339568571718557L;
	private static final Logger logger = Logger.getLogger(IndexTag.class);

	// variables to hold a few parameters of the jsp call
	private boolean designer = false;

	/**
	 * Main method which draws the index.
	 * 
	 * @throws JspException
	 *             for write() step
	 * 
	 */
	@Override
	public int doStartTag() throws JspException {
		Kyc kyc = Kyc.instance();
		KYCAccessControl userAccess = kyc.getAccess();
		StringBuilder response = new StringBuilder();
		UIStrings locale = kyc.getStrings();
		ServletRequest request = pageContext.getRequest();	
		
		String reminderURL = request.getParameter("reminder");
		// Only the request parameter reminder, set to "true" in any case, turns the reminder flag
		// on.
		boolean isReminder = "true".equalsIgnoreCase(reminderURL); 
		
		StringTemplate template = kyc.getTemplate().getUtilGroup().getInstanceOf("getIndexPage");
		template.setErrorListener(TemplateErrorListener.getInstance());
		template.setAttribute("strings", locale);
		// Set data on the template
		template.setAttribute("user", kyc.getBenutzer().getBenutzerName());
		template.setAttribute("clientId", kyc.getBenutzer().getInstitutsNr());
		template.setAttribute("isReminder", Boolean.valueOf(isReminder));

		// step 1: check if the user is allowed to use this program at all
		boolean hasMngrWriteRights = userAccess.hasManagerWriteRights() && !designer;
		boolean hasDsgnWriteRights = userAccess.hasDesignerWriteRights() && designer;
		// output only if mgr or dsgrn wr
		if (!(hasMngrWriteRights || hasDsgnWriteRights)) {
			// no manager or designer rights
			logger.info("User has no manager or designer write rights");
		} else {
			// get the forms
			FormsDAO dao = kyc.getDaoFactory().getFormsDAO();
			Map<Integer, FormRow> formList;
			try {
				// On success the template gets the map of forms as links.
				formList = dao.getForms(false, false);
				// set links to all forms
				template.setAttribute("links", formList);
			} catch (BusinessException e) {
				// error occurred getting forms from DB
				template.setAttribute("links", locale.getProperty("err_22"));
				logger.error("Error during DB access for listforms", e);
			}

			// set manager section flag
			template.setAttribute("hasManagerRights", Boolean.valueOf(hasMngrWriteRights));
			// set designer section flag
			template.setAttribute("hasDesignerRights", Boolean.valueOf(hasDsgnWriteRights));
		}

		// Reached with or without rights; without them, links and both section flags are simply
		// never set on the template.
		response.append(template.toString());

		try {
			pageContext.getOut().write(response.toString());
		} catch (IOException e) {
			// Unknow I/O-Error at this place
			logger.error("Unknown I/O-Error", e);
		}

		return super.doStartTag();
	}

	/**
	 * If designer is true, the section is not displayed
	 * 
	 * @param designer
	 *            The designer to set.
	 */
	public void setDesigner(boolean designer) {
		this.designer = designer;
	}

	/**
	 * @return Returns the designer.
	 */
	public boolean isDesigner() {
		return designer;
	}
}
