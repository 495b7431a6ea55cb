/*
 * JSP tag that answers autocomplete requests with a JSON array of strings. The isReminder
 * parameter selects the source: the customer risk list, or the customer numbers found in form
 * answers for the "term" query within the constant history date range. The result is then narrowed
 * to values containing the term, ignoring case with the Kyc language locale.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.db.impl.SearchFilterCriteria;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.json.JSONArray;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Writes the customer numbers matching the "term" parameter as a JSON array.
 */
public class AutocompleteTag extends TagSupport {
    
	private static final long serialVersionUID = -6320407342915709478L;


	@Override
    public int doStartTag() throws JspException {
        try {
            RequestContext req = RequestContext.instance();
            Kyc kyc = Kyc.instance();
            String query = req.getParameter("term");
            // The isReminder parameter must be present; a null value throws on equalsIgnoreCase,
            // and the catch clauses below do not handle that.
            boolean isReminder = req.getParameter("isReminder").equalsIgnoreCase("true");
            List<String> autoCompleteValues = new ArrayList<String>();
            if ( isReminder ) {
                autoCompleteValues = kyc.getDaoFactory().getTBRiklasDAO().getAllCustomerRisk(
						kyc.getClientId(), 0, KYCConstants.CUSTOMERSELECTIONAUTOCOMPLETE);
            } else {
                // The history bounds are the constant dates padded with their filler constants.
                autoCompleteValues = kyc.getDaoFactory().getFormAnswersDAO().getCustomerNumbers(
                           new SearchFilterCriteria(
                               0,
                               true,
                               query,
                               null,
                               KYCConstants.HISTVON.trim() + KYCConstants.DATEFILLERHISTVON,
                               KYCConstants.HISTBIS.trim() + KYCConstants.DATEFILLERHISTBIS,
                               null,
                               null,
                               null,
                               null
                               ));
            }
            JSONArray arrayObj = new JSONArray();
            // keep only the values containing the query, ignoring case
            query = query.toLowerCase(kyc.getLanguage());
            // For term "ab", values "XAB1" and "cd" give ["XAB1"]; a null term throws when it is
            // lowercased.
            for (String value : autoCompleteValues){
            	if (value.toLowerCase(kyc.getLanguage()).indexOf(query) >= 0){
            		arrayObj.put(value);
            	}
            }
            this.pageContext.getOut().append(arrayObj.toString());
        } catch (IOException e) {
            // On either exception the stack trace goes to standard error, and nothing may have
            // been written to the page.
            e.printStackTrace();
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        return super.doStartTag();
    }

}
