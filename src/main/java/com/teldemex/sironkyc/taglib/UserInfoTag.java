/*
 * Writes a status line naming the logged-in user into the page by filling the getUserInfo template
 * from the admin element group. The template gets status, color and bgcolor attributes, and the
 * rendered text is appended to the JSP output. When the group or the template is missing, nothing
 * is written.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

/**
 * Dieses Tag holt die Daten des aktuellen Benutzers und schreibt seinen Namen in die Seite
 * 
 */
public class UserInfoTag extends TagSupport {

	protected static final Logger logger = Logger.getLogger(UserInfoTag.class);

	private static final long serialVersionUID = -140101424910712617L;

	@Override
	public int doStartTag() throws JspException {
		Kyc kyc = Kyc.instance();
		// get admin group
		StringTemplateGroup group = kyc.getTemplate().getAdminElementGroup();
		if (group != null) {
			StringTemplate template = null;
			// get StringTemplate object, which contains admin template
			template = group.getInstanceOf("getUserInfo");

			try {
				UIStrings strings = kyc.getStrings();

				if (template != null) {
					template.setErrorListener(TemplateErrorListener.getInstance());
					String status = null;
					String color = null;
					String bgcolor = null;

					// Both colors are empty strings, so this tag passes no styling values to the
					// template.
					color = "";
					bgcolor = "";

					// Status stays null when no user is logged in, so only the colors are set
					// then.
					if (kyc.getBenutzer() != null) {
						status = strings.getProperty("admin_user_logged_in") + ": "
								+ kyc.getBenutzer().getBenutzerName();
					}

					template.setAttribute("status", status);
					template.setAttribute("color", color);
					template.setAttribute("bgcolor", bgcolor);

					pageContext.getOut().append(template.toString());
				}
			} catch (IOException e) {
				// IO errors are logged, and the tag still returns the default result.
				logger.error(null, e);
			}
		}
		return super.doStartTag();
	}
}
