/*
 * Renders a workflow tree for one customer into the JSP page. It reads custNr and srcFormId from
 * the request context and counts the customer's stored form answers. It writes either the tree
 * from Utils as JSON or a localized paragraph for the no_cust_for_wkf text.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.json.JSONObject;

public class RenderWorkFlowTag  extends TagSupport {

	private static final long serialVersionUID = 1L;
	/**
	 * Both fields are set once per tag instance from the Kyc singleton and reused on every
	 * doStartTag call.
	 */
	Kyc kyc = Kyc.instance();
	KycDAOFactory daoFactory = kyc.getDaoFactory();

	public int doStartTag() throws JspException {

		RequestContext req = RequestContext.instance();
		// String.valueOf turns a missing parameter into the text "null", which is then passed on
		// as the customer number.
		String custNr = String.valueOf(req.getParameter("custNr"));
		String sourceFormId = String.valueOf(req.getParameter("srcFormId"));
		
		
		try {
			long countAnswer = daoFactory.getFormAnswersDAO().countAnswer(kyc.getClientId(), custNr);
			String html = "";
			if(countAnswer>0){
				JSONObject createWorkFlowTree = Utils.createWorkFlowTree(custNr,sourceFormId);
				html = createWorkFlowTree.toString();
			}
			else{
				html = "<p>"+ kyc.getStrings().getProperty("no_cust_for_wkf")+ "</p>";
			}
			
			// IO and business errors are only printed, so nothing is written and the tag still
			// returns the default result.
			pageContext.getOut().write(html);
		}catch (IOException e) {
			e.printStackTrace();

		} catch (BusinessException e) {
			e.printStackTrace();
		}
		return super.doStartTag();
	}

}
