/*
 * Turns search-page request parameters into a SearchFilterCriteria and keeps it in the HTTP
 * session under "savedSearchFilter". It also offers a static call that clears that attribute.
 * pressedLinkBackToSearch guards the save: when the request asks to load from the session, saving
 * is skipped, so the stored filter survives the return. getCompObjFieldType and isReloadPage read
 * single request flags, and each falls back to a default when the parameter is absent.
 */
package com.teldemex.sironkyc.taglib.session;

import com.teldemex.sironkyc.db.impl.SearchFilterCriteria;
import com.teldemex.sironkyc.taglib.logic.CustomerParams;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.wcf.controller.RequestContext;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * Session handler for Search page.
 *
 */
public class SearchSessionHandler {

    private static Logger logger = Logger.getLogger(SearchSessionHandler.class);
    private Map<String, String[]> parameterMap;

    public SearchSessionHandler(final Map<String, String[]> parameterMap) {
        this.parameterMap = parameterMap;
    }

    /**
     * Saves all form data into HttpSession scope.
     */
    public void saveSearchFilter(CustomerParams.CompObjFieldType compObjFieldType) {

        // Saving here would overwrite the filter the user is coming back to, so the method returns
        // early.
        if ((parameterMap == null) || pressedLinkBackToSearch()) {
            return;
        }

        Integer checkedPersonType = 0;
        if (parameterMap.get("search_cust") != null) {
            // When the parameter is absent the type stays 0. Non-numeric text makes parseInt throw
            // NumberFormatException.
            checkedPersonType = Integer.parseInt(parameterMap.get("search_cust")[0]);
        }
        String custnr = "";
        // check if initially customer number fetches correct and overwrite the input field as
        // fallback
        if (parameterMap.get("searchCustNr") != null) {
            custnr = parameterMap.get("searchCustNr")[0];
        }
        // The "custnr" value is used only when "searchCustNr" is missing or empty.
        if (custnr.length() == 0 && parameterMap.get("custnr") != null) {
            custnr = parameterMap.get("custnr")[0];
        }
        String lastname = "";
        if (parameterMap.get("searchLastname") != null) {
            lastname = parameterMap.get("searchLastname")[0];
        }
        String dateFrom = "";
        if (parameterMap.get("dateFrom") != null) {
            dateFrom = parameterMap.get("dateFrom")[0];
        }
        String dateTo = "";
        if (parameterMap.get("dateTo") != null) {
            dateTo = parameterMap.get("dateTo")[0];
        }

        Integer formularId = null;
        if (parameterMap.get("filterFormular") != null) {
            String formularIdString = parameterMap.get("filterFormular")[0];
            // An empty selection leaves formularId null, meaning no form restriction. Non-numeric
            // text throws NumberFormatException.
            if (!formularIdString.isEmpty()) {
                formularId = Integer.valueOf(formularIdString);
            }
        }

        String compObj = "";
        if (parameterMap.get("comp_object") != null) {
            compObj = parameterMap.get("comp_object")[0];
        }
        String compObjValue = "";
        if (parameterMap.get("comp_object_value") != null) {
            compObjValue = parameterMap.get("comp_object_value")[0];
        }

        SearchFilterCriteria filter = new SearchFilterCriteria(checkedPersonType, custnr,
                lastname, dateFrom, dateTo, formularId, compObj, compObjValue, compObjFieldType);

        HttpSession session = RequestContext.instance(false).getSession();
        // This key must match the one that deleteSearchFilterFromSession clears.
        session.setAttribute("savedSearchFilter", filter);
    }

    /**
     * Resets current filter criteria on search page.
     */
    public static void deleteSearchFilterFromSession() {
        HttpSession session = RequestContext.instance(false).getSession();
        // Under the Servlet API, setting an attribute to null has the same effect as removing it.
        session.setAttribute("savedSearchFilter", null);
    }

    /**
     * Returns true, if the "loadFromSession" request parameter is set to true.
     *
     * @return true/ false
     */
    public boolean pressedLinkBackToSearch() {
        if ((parameterMap == null) || (parameterMap.get("loadFromSession") == null)) {
            return false;
        }

        String[] loadFromSession = parameterMap.get("loadFromSession");

        // An empty array gives false. Boolean.valueOf is true only for "true", ignoring case, so
        // "yes" or "1" also give false.
        return (loadFromSession.length <= 0) ? false : Boolean.valueOf(loadFromSession[0]);
    }

    public CustomerParams.CompObjFieldType getCompObjFieldType() {
        // AUTOMATIC is kept unless the parameter names a constant exactly. For example,
        // "automatic" in lower case fails in valueOf and is only logged.
        CustomerParams.CompObjFieldType compObjFieldType = CustomerParams.CompObjFieldType.AUTOMATIC;
        if (!EmptyChecker.isEmpty(parameterMap) && !EmptyChecker.isEmpty(parameterMap.get("compObjValueFieldType"))) {
            String[] compObjField = parameterMap.get("compObjValueFieldType");
            try {
                if (!EmptyChecker.isEmpty(compObjField))
                    compObjFieldType = CustomerParams.CompObjFieldType.valueOf(compObjField[0]);
            } catch (IllegalArgumentException e) {
                logger.warn("Can not cast compObjValueFieldType", e);
            }
        }
        return compObjFieldType;
    }

    /**
     * Returns true, if the "reloadPage" request parameter is set to true.
     *
     * @return true/ false
     */
    public boolean isReloadPage() {
        if ((parameterMap == null) || (parameterMap.get("reloadPage") == null)) {
            return false;
        }

        String[] boolValue = parameterMap.get("reloadPage");

        // An empty array gives false. Any value other than "true" (ignoring case) also gives
        // false.
        return (boolValue.length <= 0) ? false : Boolean.valueOf(boolValue[0]);
    }

}
