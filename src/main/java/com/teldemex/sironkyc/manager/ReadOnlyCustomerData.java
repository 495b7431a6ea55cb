package com.teldemex.sironkyc.manager;

import com.teldemex.sironkyc.bvd.rest.BvdInvalidDateException;
import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.taglib.logic.CustomerAction;
import com.teldemex.sironkyc.taglib.logic.CustomerParams;

import java.util.Map;

import javax.servlet.jsp.JspException;

/**
 * Display the read only customer data form 
 *
 */
public class ReadOnlyCustomerData extends CustomerAction {

    /**
     * Value returned by getCallerSite; EditCustomerData uses 1.
     */
    public static final int CALLERSITE = 5;

    public static final String PAGE = "readOnlyCust.jsp";

    public EditCustomerData editCust = null;

    private String paraCustNr = "";


    /**
     * A customer number in the parameters starts a search only with read rights over all
     * customers. A null or empty number needs no rights check and leads to the search mask.
     */
    public ReadOnlyCustomerData(CustomerParams params, Map<String, String[]> parameterMap) {
        super(params, parameterMap);

        // extract the customer number from the parameters
        paraCustNr = CustomerUtils.getCustomerNumber(this.parameterMap);

        KYCAccessControl access = kyc.getAccess();

        // a customer number was passed in
        if (paraCustNr != null && paraCustNr.length() > 0) {

            // no rights for 'show customer data for all' - no further action
            hasNeededUrlRights = access.hasReadRightsOverAll();

            // enough rights - search for customer from param custno
            searchAction = hasNeededUrlRights;
        }
        else {
            hasNeededUrlRights = true;
        }

    }

    /**
     * Save and check actions are not handled here, so for them nothing is appended to the
     * response.
     */
    public String getResponse() throws JspException, BvdInvalidDateException {

        // maybe we got parameters from the link, but we have no rights to proceed further
        if (!hasNeededUrlRights) {
            // Without rights, the search frame is rendered with false, as in EditCustomerData.
            response.append(renderSearchFrame(custEntry, false));
        }
        else {

            if (!isSearchAction() && !isSaveAction() && !isCheckAction()) {

                response.append(renderSearchFrame(custEntry, true));
            }
            else if (isSearchAction()) {
                response.append(handleSearchResponse());
            }
        }
        return response.toString();
    }

    public boolean hasExclusiveRights() {
        return kyc.getAccess().hasShowAllReadRights();
    }

    public String getPage() {
        return PAGE;
    }

    public String getHeaderInfo() {
        return localizeMessage.getProperty("menue_readOnlyCust");
    }

    protected int getCallerSite() {
        return CALLERSITE;
    }
}
