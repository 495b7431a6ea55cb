/*
 * Writes the jQuery include markup produced by the "getMain" template. The template group is the
 * minified or the full variant, depending on the kyc.minimize.js setting. The optional dir
 * attribute only decides whether the template gets a "../" prefix.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.tbutils.res.Resources;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

/**
 * Tag for writing JQuery Files on the webpage using templates
 * 
 * @web.tag name = "includeJQuery" 
 *          display-name = "IncludeJQuery" 
 *          description =
 *          "Taglib for getting all JQueryFiles" 
 *          body-content = "empty"
 * @web.attribute name = "dir" 
 * 				  description = "Query Directory" 
 * 				  required = "false" 
 * 				  rtexprvalue = "true"
 * 
 * 
 */
public class IncludeJQueryTag extends TagSupport {

	private static final long serialVersionUID = -8916440153766219742L;
	private static final Logger logger = Logger.getLogger(IncludeJQueryTag.class);
	private String dir = null;

	@Override
	public int doStartTag() throws JspException {
		StringBuilder out = new StringBuilder();
		Kyc kyc = Kyc.instance();
		// The group is chosen again on every call, so a change to kyc.minimize.js applies to the
		// next rendering.
		StringTemplateGroup group = kyc.getTemplate().getIncludeJQueryGroup(isMin());
		StringTemplate st = group.getInstanceOf("getMain");
		st.setErrorListener(TemplateErrorListener.getInstance());
		// Any non-null dir value gives the prefix "../"; the text of dir is never used.
		st.setAttribute("dir", (dir != null ? "../" : ""));
		
		out.append(st.toString());
		try {
			// A failed write is only logged; the tag still returns normally.
			pageContext.getOut().write(out.toString());
		} catch (IOException e) {
			logger.error("IOException in tag", e);
		}

		return super.doStartTag();
	}

	// Whether the minified javascript files should be included (defaults to true)
	private boolean isMin() {
		return Resources.instance().getOptionalBoolean("kyc.minimize.js", true);
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

}
