/*
 * Writes a JSON object into the JSP page listing all users, role names, oe values and branches,
 * taken from the Kyc user restriction holder. Errors while building or writing it are logged, and
 * the page then gets no output from this tag.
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

public class UserManagementTag extends TagSupport {

	private static final long serialVersionUID = -6320407342915709478L;
	private static final Logger logger = Logger.getLogger(UserManagementTag.class);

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
		// append puts each returned value inside a one-element JSON array under its key, rather
		// than storing the value itself.
		json.append("allUser", info.getAllUsers());
		json.append("allRoles", info.getAllRoleNames());
		json.append("allOes", info.getAllOes());
		json.append("allBranches", info.getAllBranches());
		return json;
	}
}
