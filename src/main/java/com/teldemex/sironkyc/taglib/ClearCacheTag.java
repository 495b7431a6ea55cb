/*
 * JSP tag that clears the client's TransactionManager cache and the Kyc cache. It writes the
 * localized "clear_cache" text on success, or "err_7" if anything throws.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.messages.UIStrings;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class ClearCacheTag extends TagSupport {

	private static Logger logger = Logger.getLogger(ClearCacheTag.class);
	
	@Override
	public int doStartTag() throws JspException {
		Kyc kyc = Kyc.instance(this.pageContext);
		StringBuilder out = new StringBuilder();
		UIStrings strings = kyc.getStrings();
		try {
			TransactionManager mgr = TransactionManager.getInstance(kyc.getClientId());
			// If this throws, kyc.clearCache is skipped and the error text is shown.
			mgr.clearCache();
			kyc.clearCache();
			out.append(strings.get("clear_cache"));
		} catch (Exception e) {
			// The failure is logged at info level only.
			logger.info("Could not delete cache", e);
			out.append(strings.get("err_7"));
		}
		
		// Writing is a separate step, so an output failure is not reported as a cache failure.
		try {
			this.pageContext.getOut().append(out.toString());
		} catch (IOException e) {
			logger.info("Could not output tag-delete cache", e);
		}
		return super.doStartTag();
	}

}
