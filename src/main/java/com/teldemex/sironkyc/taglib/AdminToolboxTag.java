/*
 * JSP tag that writes the markup from AdminToolbox.render and only logs a failed write.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.taglib.logic.AdminToolbox;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class AdminToolboxTag extends TagSupport {

	protected static final Logger logger = Logger.getLogger(AdminToolboxTag.class);
	private static final long serialVersionUID = -140101424910712617L;
	
	@Override
    public int doStartTag() throws JspException {
        try {
			pageContext.getOut().append(AdminToolbox.render());
		} catch (IOException e) {
			logger.error(null,e);
		}
        return super.doStartTag();
    }
}
