/*
 * Removes the temporary preview form whose id is kept in the session attribute previewFormId. When
 * PreviewForm.deleteTemporaryForm reports success, the tag clears previewFormId and inPreview from
 * the session. When it fails, both attributes stay in place and a warning is logged.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.taglib.logic.PreviewForm;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * delete from TBTEMPQUEST the formular (not visible by user) 
 * 
 * 
 */
public class DeletePreviewFormTag extends TagSupport {

	private static final long serialVersionUID = 90781737870881029L;

	protected final static Logger logger = Logger.getLogger(DeletePreviewFormTag.class);
	
	/**
	 * initiate the deletion over the class
	 */
	@Override
	public int doStartTag() throws JspException {
	
		String client = Kyc.instance().getClientId();
		HttpSession session = pageContext.getSession();
		Object previewFormIdAttr = session.getAttribute("previewFormId");
		String previewFormId = previewFormIdAttr != null ? String.valueOf(previewFormIdAttr) : null;
		// A non-empty id must be numeric, since Integer.valueOf throws a NumberFormatException
		// that is not caught here.
		if(previewFormId != null && previewFormId.trim().length() >0){
			int formId = Integer.valueOf(previewFormId);
			boolean deleteSuccessfully = PreviewForm.deleteTemporaryForm(client, formId);
			if(deleteSuccessfully){
				session.removeAttribute("previewFormId");
				session.removeAttribute("inPreview");	
				logger.info("Temporary form " + formId + " were deleted ");
			}else {
				logger.warn("Temporary form " + formId + " could not be deleted ");
			}			
			
		}
		else
			logger.info("No preview form with id " + previewFormId + " found.");
		// Returns SKIP_BODY from TagSupport, so any tag body is ignored.
		return super.doStartTag();
	}
}
