/*
 * Writes a JSON object about the current user into the JSP page. It holds the name, role, oe value
 * and branches, taken from the Kyc user restriction holder. Errors while building or writing the
 * JSON are logged and leave the page without this output.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.taglib.logic.UserRestrictionInfoHolder;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Das Tag stellt JSON-Daten für User-Informationen zur Verfügung, die der User darstellen darf.
 */
public class UserInformationTag extends TagSupport {

	private static final long serialVersionUID = -6320407342915709478L;
	private static final Logger logger = Logger.getLogger(UserInformationTag.class);

	@Override
	public int doStartTag() throws JspException {
		try {
			String json = createJson().toString();
			pageContext.getOut().append(json);
		} catch (IOException e) {
			logger.error("", e);
		} catch (JSONException e) {
			logger.error("", e);
		} catch (BusinessException e) {
			logger.error("", e);
		}
		return super.doStartTag();
	}

	private JSONObject createJson() throws JSONException, BusinessException {
		JSONObject json = new JSONObject();
		UserRestrictionInfoHolder info = Kyc.instance().getUserRestriction();
		// JSONObject.append stores each value inside a JSON array, so the output looks like
		// {"currentUser":[name],...} rather than holding plain values.
		json.append("currentUser", info.getCurrentUserName());
		json.append("role", info.getUserRole());
		json.append("oe", info.getUserOe());
		json.append("branches", info.getUserBranches());
		return json;
	}
}
