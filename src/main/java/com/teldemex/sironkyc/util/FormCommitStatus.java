package com.teldemex.sironkyc.util;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;

import java.io.Serializable;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.commons.lang.StringUtils;

/**
 * Error and info messages to output after a commit.
 */
public class FormCommitStatus implements Serializable {

	/**
	 * Keep this value so that already serialized instances can still be read back.
	 */
	private static final long serialVersionUID = 714049177253180609L;
	String errorMessage;
	String infoMessage;

	/**
	 * create an object of FormCommitStatus
	 * 
	 * @param errorMessage error message to output
	 * @param infoMessage info message to output
	 */
	public FormCommitStatus(String errorMessage, String infoMessage) {
		this.errorMessage = errorMessage;
		this.infoMessage = infoMessage;
	}
	
	/**
	 * @return errorMessage  error message to output
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
	
	/**
	 * @return infoMessage   info message to output
	 */
	public String getInfoMessage() {
		return infoMessage;
	}
	
	/**
	 * renders the error and info messages with the "getInfoMessage" template
	 * @return rendered messages as String
	 */
	public String output() {
		Kyc kyc = Kyc.instance();
		StringTemplateGroup templateGroup = kyc.getTemplate().getUtilGroup();
		StringTemplate template = templateGroup.getInstanceOf("getInfoMessage");
		template.setErrorListener(TemplateErrorListener.getInstance());
		template.setAttribute("errMsg", this.errorMessage);
		template.setAttribute("infoMsg", this.infoMessage);
		// isNotBlank means a null, empty or whitespace-only message is treated as absent, so the
		// template does not show that part.
		template.setAttribute("isError", StringUtils.isNotBlank(errorMessage));
		template.setAttribute("isInfo", StringUtils.isNotBlank(infoMessage));
		// The string resources are passed in so the template can look up localized texts itself.
		template.setAttribute("localeMsg", kyc.getStrings());
		return template.toString();
	}
		
}
