/*
 * Builds the customer acceptance form, either for a customer number passed in the request or for a
 * freshly generated one. It renders the form as dynamic content followed by the form itself. The
 * constructor decides rights, the customer number and whether that number may be edited. It then
 * either loads a new form with beneficial owners and selected BO fields, or reuses the form kept
 * in the session. getResponse renders only when the rights check passed.
 */
package com.teldemex.sironkyc.manager;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.TBQBOSET;
import com.teldemex.sironkyc.data.bo.BOParser;
import com.teldemex.sironkyc.dynamic.Dynamic;
import com.teldemex.sironkyc.renderer.FormRenderer;
import com.teldemex.sironkyc.renderer.RendererOptions;
import com.teldemex.sironkyc.taglib.logic.CustomerAction;
import com.teldemex.sironkyc.taglib.logic.CustomerParams;
import com.teldemex.sironkyc.taglib.logic.InitSelectedForm;
import com.teldemex.sironkyc.taglib.session.BoSessionHandler;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.wcf.controller.RequestContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;

public class CustomerAcceptance extends CustomerAction {

	public static final String PAGE = "customeracceptance.jsp";
	private String custNr = "";
	public static final int CALLERSITE = 0;
	
	protected String client = "";
	protected boolean unchecked = false;
	
	private int customerId;
	private String bvdId="";

	public CustomerAcceptance(FormRow formFromSession, CustomerParams params, Map<String, String[]> parameterMap) {
		super(params, parameterMap);
		KYCAccessControl access = kyc.getAccess();
		client = kyc.getClientId();
		// Only the exact string "true" sets unchecked; a missing or different value leaves it
		// false.
		unchecked = "true".equals(RequestContext.instance().getParameter("unchecked"));
		
		this.customerId = params.getCustomerId();
		this.bvdId = params.getBvdId();
		
		boolean custNrDisable = false;
		// With URL parameters, both rendering and searching require write rights over all, and an
		// external request locks the customer number field. Without URL parameters, a new number
		// is generated and rights are granted.
		if (parametersFromUrl()) {
			hasNeededUrlRights = access.hasWriteRightsOverAll();
			searchAction = hasNeededUrlRights;
			custNr = CustomerUtils.getCustomerNumber(this.parameterMap);
			if (!internalRequest) {
				custNrDisable = true;
			}
		}
		else {
			custNr = new CustomerNumberGenerator().generateKycCustomerNumber();
			hasNeededUrlRights = true;
		}
		
		// A form from the session takes precedence, so the form is built here only when the
		// session holds none and a form is selected.
		if(selectedForm != null && formFromSession == null) {
			BOParser parser = new BOParser(parameterMap, internalRequest);
			List<BeneficOwner> boList = parser.parse();
			BoSessionHandler sessionHandler = new BoSessionHandler(params.getSession());
			// Internal requests drop disabled fields from the parsed owners. External requests
			// copy the disabled fields from the session into the list and store them back.
			if(internalRequest){
				sessionHandler.removeDisabledFields(boList);
			}else{
				sessionHandler.readDisabledFieldsToList(boList);
				sessionHandler.setSessionDisabledFields(boList);
			}
			
			boList = Utils.mergeBenficialOwner(boList, new ArrayList<BeneficOwner>(), internalRequest);
			this.form = InitSelectedForm.initValuesForElements(Integer.valueOf(formId), custNr, client, unchecked, boList);
			form.setCustomerId(customerId);
			form.setBvdId(bvdId);
			form.setCustNr(custNr);			
			List<TBQBOSET> selectedBoFields = Utils.convertToTBQBOSET(params.getSelectedBoFields());
			List<TBQBOSET> boFieldList = kyc.getDaoFactory().getTBQBOSetDAO().getSelectedBoFieldForCustomer(client, kyc.getBenutzer().getBenutzerNr(), Integer.valueOf(formId));
			// BO fields chosen in the request win. The stored selection for this client, user and
			// form is used only when the conversion yields null.
			form.setBoFieldList(selectedBoFields == null ? boFieldList : selectedBoFields);
		} else {
			this.form = formFromSession;
		}
		form.setCustNrDisable(custNrDisable);
	}

	public String getResponse() throws JspException {
		// Without the needed rights, the inherited buffer is returned as it stands and no form is
		// rendered.
		if (!hasNeededUrlRights)
			return response.toString();
		return renderReponse();
	}

	private String renderReponse() {
		// This local builder shadows the inherited response field, so anything already in that
		// field is not part of the rendered result.
		StringBuilder response = new StringBuilder();
		Dynamic dynamic = new Dynamic(form, kyc.getTemplate());
		response.append(dynamic.renderDynamic());
		FormRenderer formRenderer = new FormRenderer(internalRequest, isKYCCheckButtonHide);
		RendererOptions options = new RendererOptions(form, custNr, false, 0, true, false, true);
		response.append(formRenderer.render(options));
		return response.toString();
	}

	public boolean hasExclusiveRights() {
		return false;
	}

	public String getPage() {
		return PAGE;
	}
	
	public int getCustomerId() {
    	return customerId;
    }

	public void setCustomerId(int customerId) {
    	this.customerId = customerId;
    }

	public String getBvdId() {
    	return bvdId;
    }

	public void setBvdId(String bvdId) {
    	this.bvdId = bvdId;
    }

	public String getHeaderInfo() {
		return "";
	}

	@Override
	protected int getCallerSite() {
		return CALLERSITE;
	}
}
