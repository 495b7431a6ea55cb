/*
 * JSP tag that writes the link AccessLink builds from the tag's link attribute, and writes nothing
 * when that link is null.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.taglib.logic.AccessLink;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class AccessTag extends TagSupport {
	
	private String link;
	private final static Logger logger = Logger.getLogger(AccessTag.class);
	private static final long serialVersionUID = -1017227272627377136L;
	
	@Override
	public int doStartTag() throws JspException {
		AccessLink accessLink = new AccessLink(link, false, false);

		try {
			if (accessLink.getOutLink() != null){
				this.pageContext.getOut().append(accessLink.getOutLink());
			}
		} catch (IOException e) {
			// A write failure is only logged, so the page keeps rendering.
			logger.error(" ",e);
		}
		return super.doStartTag();
	}
	
	public void setLink(String link){
		this.link = link;
	}
	
	public String getLink(){
		return this.link;
	}
}
