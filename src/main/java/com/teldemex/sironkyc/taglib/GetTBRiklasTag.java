/*
 * Renders the current client's customer risk classes through the "getTBRiklas" template, passing
 * each class name with a flag that says whether it is the selected one. The question id and the
 * selected value come from the request parameters questionId and selVal. The selection flags are
 * computed by parseRiskToMap before the template is filled.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;

/**
 * @web.tag	name	     = "getTBRiklas"
 * 			display-name = "GetTBRiklas"
 * 			description  = "Shows TBRiklas if the current values."
 * 			body-content = "empty"
 * 
 */

public class GetTBRiklasTag extends TagSupport {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Reads the questionId and selected value from the request.
	 * Then builds the map which represents the risks, and their selection.
	 * After that, it fetches the string template "getTBRiklas"
	 * to display them in the front respecting the selection.
	 * 
	 */
	@Override
	public int doStartTag() throws JspException {
		try {
			Kyc kycInst = Kyc.instance();
			String clientId = kycInst.getClientId();
			// Both values come straight from the request. The question id is passed to the
			// template unchanged and may be null.
			String questionId = pageContext.getRequest().getParameter("questionId");
			String selectedValue = pageContext.getRequest().getParameter("selVal");
			
			List<String> risks = kycInst.getDaoFactory().getTBRiklasDAO().getAllCustomerRisk(clientId);
			
			// The selected value is trimmed here, and the risk names are trimmed inside
			// parseRiskToMap, so surrounding spaces never stop a match.
			Map<String, Boolean> selectedRisks = parseRiskToMap(risks, selectedValue != null ? selectedValue.trim() : null);
			StringTemplate tbRiKlasTemp = kycInst.getTemplate().getUtilGroup().getInstanceOf("getTBRiklas");
			tbRiKlasTemp.setErrorListener(TemplateErrorListener.getInstance());
			
			tbRiKlasTemp.setAttribute("risks", selectedRisks);
			tbRiKlasTemp.setAttribute("questionId", questionId);
			pageContext.getOut().write(tbRiKlasTemp.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return super.doStartTag();
	}
	
	/**
	 * Receives a list with names of risiken, and a selectedValue.
	 * The result is a map, where key is the trimmed name of each Risiko and the 
	 * value==true which means selected, only if the parameter selectedValue equals
	 * (ignoring case) the risiko's name. 
	 * 
	 * @param risks List with risiken's names.
	 * @param selectedValue 
	 * @return Map<String, Boolean> Resulted map representing the risk with their selection.
	 */
	private Map<String, Boolean> parseRiskToMap(List<String> risks, String selectedValue) {
		// TreeMap keeps the risks sorted by trimmed name. Names that become equal after trimming
		// collapse into one entry, and the last one written decides its flag. Example: [" High",
		// "low"] with selVal "HIGH" gives {High=true, low=false}, and a null selection makes every
		// flag false.
		Map<String, Boolean> returnMap = new TreeMap<String, Boolean>();
		for (String risk : risks) {
			risk = risk.trim();
			returnMap.put(risk, (selectedValue != null ? risk.equalsIgnoreCase(selectedValue): false));
		}
		return returnMap;
	}
}
