/*
 * Serves the page that moves a customer's record from an old customer number to a new one.
 * Depending on the request state it shows the empty search frame, shows search results, or
 * performs the change. The change path first asks a CustomerHandler whether the new number is
 * already in use, then asks it to rename. Each outcome becomes a dialog appended to the inherited
 * response buffer. A duplicate-key failure from the web service gets its own dialog, which loads
 * the customer holding the new number so the user can compare both numbers.
 */
package com.teldemex.sironkyc.manager;

import com.teldemex.sironkyc.WebServiceConstants;
import com.teldemex.sironkyc.WebserviceConnection;
import com.teldemex.sironkyc.bvd.rest.BvdInvalidDateException;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.messages.Message;
import com.teldemex.sironkyc.taglib.logic.CustomerAction;
import com.teldemex.sironkyc.taglib.logic.CustomerParams;
import com.teldemex.tbutils.res.Resources;

import java.util.Map;

import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

public class ChangeCustomerNumber extends CustomerAction {

    protected final static Logger logger = Logger.getLogger(ChangeCustomerNumber.class);

    /**
     * Returned by getCallerSite; CustomerAcceptance returns 0 for the same method.
     */
    public static final int CALLERSITE = 2;
    public static final String PAGE = "changeCustNr.jsp";

    public ChangeCustomerNumber(CustomerParams params, Map<String, String[]> parameterMap) {
        super(params, parameterMap);
    }

    @Override
    public String getResponse() throws JspException, BvdInvalidDateException {
        // A change request wins over a search even when both flags are set, because the third
        // branch tests only isChangeAction. With neither flag set, the empty search frame is
        // shown.
        if (!isSearchAction() && !isChangeAction()) {
            response.append(renderSearchFrame(custEntry, true));
        }
        else if (isSearchAction() && !isChangeAction()) {
            response.append(handleSearchResponse());
        }
        else if (isChangeAction()) {
            changeCustNr();
        }

        // changeCustNr appends its own output, so every branch leaves its result in response
        // before this returns.
        return response.toString();
    }

    @Override
    public boolean hasExclusiveRights() {
        // Exclusive rights for this action depend solely on whether the current access carries
        // show-all rights.
        return kyc.getAccess().hasShowAllRights();
    }

    @Override
    public String getPage() {
        return PAGE;
    }

    private void changeCustNr() {
        // A null, empty or whitespace-only old number skips the handler entirely and falls to the
        // final else, which prompts for the old number and redraws the search frame.
        if (oldCustNr != null && oldCustNr.trim().length() != 0) {
            CustomerHandler customerHandler = new CustomerHandler(true);
            // custEntry holds the new number here. If a customer with that number already exists,
            // nothing is renamed and only an info dialog is shown.
            if (customerHandler.customerExists(custEntry)) {
                infoDialogTemplate.setAttribute("infoMsg", this.localizeMessage.getProperty("web_custnrexist"));
                infoDialogTemplate.setAttribute("isInfo", Boolean.valueOf(true));
                response.append(infoDialogTemplate);
            }
            else {
                boolean isChanged = customerHandler.changeCustomerNumber(custEntry, oldCustNr, kyc.getAccess());
                if (isChanged) {
                    infoDialogTemplate.setAttribute("infoMsg", this.localizeMessage.getProperty("web_custnrsuccess"));
                    infoDialogTemplate.setAttribute("isInfo", Boolean.valueOf(true));
                    // Records that the change happened; the search frame is then redrawn for the
                    // same entry below the success message.
                    setCustomerNumberChanged(true);
                    response.append(infoDialogTemplate);
                    response.append(renderSearchFrame(custEntry, true));
                }
                else {
                    // A duplicate-key error code from the web service yields a comparison dialog
                    // instead of a plain error dialog.
                    if (customerHandler.getWebServiceErrorCode() == WebServiceConstants.DUPLICATEKEYERROR) {
                        String newCustNr = custEntry.getCustomerNumber();
                        WebserviceConnection wsCon = WebserviceConnection.getInstance();
                        CustomerEntry gwgCustomer = wsCon.getGWGCustomer(newCustNr);

                        // The message is resolved in the Kyc language, with the new number passed
                        // as its argument.
                        Resources tmpMsg = Resources.instance(Kyc.instance().getLanguage(), Message.class);
                        String infoMsg = tmpMsg.getString("mngr_checkWithNewCustNr", newCustNr);

                        changeCustNrDialogTemplate.setAttribute("localeMsg", this.localizeMessage);
                        changeCustNrDialogTemplate.setAttribute("gwgCustomer", gwgCustomer);
                        changeCustNrDialogTemplate.setAttribute("oldCustNr", oldCustNr);
                        changeCustNrDialogTemplate.setAttribute("newCustNr", newCustNr);
                        changeCustNrDialogTemplate.setAttribute("infoMsg", infoMsg);
                        changeCustNrDialogTemplate.setAttribute("formId", formId);
                        response.append(changeCustNrDialogTemplate.toString());
                    }
                    else {
                        String errMsg = customerHandler.getWebServiceErrorMessage();
                        // Falls back to the localized generic error text when the handler supplies
                        // no message of its own.
                        if (errMsg == null) {
                            errMsg = this.localizeMessage.getProperty("web_custnrerror");
                        }
                        infoDialogTemplate.setAttribute("errMsg", errMsg);
                        infoDialogTemplate.setAttribute("isError", true);

                        response.append(infoDialogTemplate);
                    }
                }
            }
        }
        else {
            infoDialogTemplate.setAttribute("infoMsg", this.localizeMessage.getProperty("web_oldcustnr"));
            infoDialogTemplate.setAttribute("isInfo", Boolean.valueOf(true));

            response.append(infoDialogTemplate);
            response.append(renderSearchFrame(custEntry, true));
        }
    }

    @Override
    public String getHeaderInfo() {
        return localizeMessage.getProperty("edit_headline_changenr");
    }

    @Override
    protected int getCallerSite() {
        return CALLERSITE;
    }
}
