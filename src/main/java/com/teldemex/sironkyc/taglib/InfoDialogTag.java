package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.Version;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.log4j.Logger;

/**
 * Tag for showing the Infodialog Panel in Form.jsp
 * 
 * @web.tag	name = "infoDialog" 
 * 			display-name = "infoDialog"
 *	 		description = "Adds h-tags for the Form" 
 *	 		body-content = "empty"
 * 
 */

public class InfoDialogTag extends TagSupport {

	private static final long serialVersionUID = -1560182629239692574L;
	private static Logger logger = Logger.getLogger(InfoDialogTag.class);

	/**
	 * Draws a window with information about the system patch,program and build versions
	 * etc...
	 * 
	 */
    @Override
	public int doStartTag() throws JspException {

		Kyc kyc = Kyc.instance(pageContext);
		StringBuilder out = new StringBuilder();

		// This loads a whole template file rather than a named template from a group, and the
		// result may be null.
		StringTemplate tmp = kyc.getTemplate().getWholeTemplate("infopage.st");
		Version version = Version.getInstance();

		try {
			// With no template, nothing is appended and the empty buffer is still written below.
			if (tmp != null) {
				tmp.setErrorListener(TemplateErrorListener.getInstance());
				tmp.setAttribute("strings", kyc.getStrings());
				tmp.setAttribute("version", version.getVersion());
				tmp.setAttribute("release", version.getRelease());
				tmp.setAttribute("patch", version.getPatch());
				tmp.setAttribute("builddate", version.getBuildDate());
				tmp.setAttribute("configdate", version.getConfigDate());
				tmp.setAttribute("copyrights", version.getCopyRights());
				

				out.append(tmp.toString());
			}
			// Only an IOException is caught, and it is logged at info level, so the tag still
			// returns normally.
			pageContext.getOut().append(out.toString());

		} catch (IOException e) {
			logger.info("Could not output infopage", e);
		}

		return super.doStartTag();
	}
}
