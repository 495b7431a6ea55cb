/*
 * Writes the URL of the product's HTML help page into the page. It prefers the user's language,
 * falls back to the configured default language, and writes "#" when neither page exists. exists
 * checks the same /doc/<lang>/SironKYC.htm path inside the web application that buildHelpURL turns
 * into a link.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;
import java.net.URL;

import javax.servlet.ServletContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class HelpUrlTag extends TagSupport {

	private static final String SIRON_KYC_HTM = "SironKYC.htm";
	private static Logger logger = Logger.getLogger(HelpUrlTag.class);

    @Override
	public int doStartTag() throws JspException {

		Kyc kyc = Kyc.instance(pageContext);
		String lang = kyc.getLanguage().getLanguage();
		String url = buildHelpURL(lang);
		StringBuilder out = new StringBuilder();

		// Fallback order: the user's language, then help.default.language (default "en"), then "#"
		// as a dead link.
		if (!exists(lang)) {
			String defaultLanguage = Resources.instance().getOptionalString("help.default.language", "en");
			if (exists(defaultLanguage)) {
				url = buildHelpURL(defaultLanguage);
				out.append(url);
			} else {
				logger.error("SironKYC documentation could not be found");
				out.append("#");
			}
		} else {
			out.append(url);
		}
		
		try {
			pageContext.getOut().append(out.toString());
		} catch (IOException e) {
			logger.info("Could not output help-URL", e);
		}

		return super.doStartTag();
	}

	private String buildHelpURL(String lang) {
		String docPatch = "/doc/" + lang + "/" + SIRON_KYC_HTM;
		// The link is prefixed with the context path taken from the current request, while exists
		// checks the path relative to the servlet context.
		return Utils.getKycContextPath(RequestContext.instance().getRequest()) + docPatch;
	}

	private boolean exists(String lang) {
		try {
			ServletContext context = pageContext.getServletContext();
			if (context == null) {
				return false;
			}
			// getResource returns null when the file is absent, so that also counts as not found.
			URL resource = context.getResource("/doc/" + lang + "/" + SIRON_KYC_HTM);
			return resource != null;
		} catch (Exception e) {
			logger.info("Help not found for language: " + lang, e);
			return false;
		}
	}

}
