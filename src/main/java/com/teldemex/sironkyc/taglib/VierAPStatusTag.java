/*
 * Writes the current state of the isVierApActive setting into the page by filling the
 * getVierAPStatus template from the admin element group. The template gets a localized status text
 * plus text and background colors. Nothing is written when the group or the template is missing,
 * and IO errors are logged without stopping the tag.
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

/*
 * Dieses Tag schreibt den Status des 4-Augen-Prinzips in die Seite
 */
public class VierAPStatusTag extends TagSupport {

	protected static final Logger logger = Logger.getLogger(VierAPStatusTag.class);

	private static final long serialVersionUID = -140101424910712617L;

	@Override
	public int doStartTag() throws JspException {
		Kyc kyc = Kyc.instance();
		// get admin group
		StringTemplateGroup group = kyc.getTemplate().getAdminElementGroup();
		if (group != null) {
			StringTemplate template = null;
			// get StringTemplate object, which contains admin template
			template = group.getInstanceOf("getVierAPStatus");

			try {
				UIStrings strings = kyc.getStrings();

				if (template != null) {
					template.setErrorListener(TemplateErrorListener.getInstance());
					String status = null;
					String color = null;
					String bgcolor = null;

					// Active shows a red background and inactive a green one, and the text color
					// is the same dark grey in both cases.
					if (kyc.getSettings().isVierApActive()) {
						status = strings.getProperty("admin_vierAP_active");
						color = "#121212";
						bgcolor = "#ff0000";
					} else {
						status = strings.getProperty("admin_vierAP_inactive");
						color = "#121212";
						bgcolor = "#66FF33";
					}

					template.setAttribute("status", status);
					template.setAttribute("color", color);
					template.setAttribute("bgcolor", bgcolor);

					pageContext.getOut().append(template.toString());
				}
			} catch (IOException e) {
				logger.error(null, e);
			}
		}
		return super.doStartTag();
	}
}
