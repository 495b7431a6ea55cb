package com.teldemex.sironkyc.manager;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.bvd.rest.BvdInvalidDateException;
import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.data.bo.BOParser;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.dynamic.Dynamic;
import com.teldemex.sironkyc.renderer.FormRenderer;
import com.teldemex.sironkyc.taglib.logic.CustomerAction;
import com.teldemex.sironkyc.taglib.logic.CustomerActionHandler;
import com.teldemex.sironkyc.taglib.logic.CustomerParams;
import com.teldemex.sironkyc.taglib.session.BoSessionHandler;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.FormCommitStatus;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.tbutils.res.Resources;

import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;

/**
 * Edit the create (and edit) customer data form 
 */
public class EditCustomerData extends CustomerAction {
	
	protected static final Logger logger = Logger.getLogger(EditCustomerData.class);

	public static final int CALLERSITE = 1;

    public static final String PAGE = "editCustQuest.jsp";


    private String custNr = "";

    private HttpSession session = null;


    /**
     * With URL parameters present, the search only runs when the user has write rights over all
     * customers; otherwise hasNeededUrlRights stays false and getResponse shows only the search
     * mask. Without URL parameters no rights check is needed.
     */
    public EditCustomerData(CustomerParams params, Map<String, String[]> parameterMap) {
        super(params, parameterMap);

        KYCAccessControl access = kyc.getAccess();

        // Read here so getResponse can prefill the customer number from the URL parameters.
        custNr = CustomerUtils.getCustomerNumber(this.parameterMap);

        // url parameters available
        if (parametersFromUrl()) {

            // no rights for 'edit customer data for all' - no further action
            hasNeededUrlRights = access.hasWriteRightsOverAll();

            // enough rights - search for customer from param custno
            searchAction = hasNeededUrlRights;

            // normal sign on => searchAction false => search mask

        }
        else {
            // no need for further rights-checks, show search mask
            hasNeededUrlRights = true;
        }

        // Kept so setBoDisableFieldsToForm can reach the disabled-field store in the session.
        this.session = params.getSession();
    }

    /**
     * Chooses between the search mask, the search result and check/save. Any other action appends
     * nothing, and the response built so far is returned.
     */
    public String getResponse() throws JspException, BvdInvalidDateException {

        // maybe we got parameters from another page we need rights for
        if (!hasNeededUrlRights) {
            // render search mask and set flag for search only or create customer
            response.append(renderSearchFrame(custEntry, false));
            return response.toString();
        }
 
        // trying to search for customer from url (CUSTOMERNUMBER Parameter from URL)
        if (EmptyChecker.isEmpty(custEntry.getCustomerNumber()) && !EmptyChecker.isEmpty(custNr)) {
            // Fills the number only when the entry has none, so a number already in the entry
            // takes precedence over the URL parameter.
            custEntry.setCustomerNumber(custNr);
        }

        // layout search mask
        if (!isSearchAction() && !isSaveAction() && !isCheckAction()) {
            response.append(renderSearchFrame(custEntry, true));
        }

        // action is searchAction
        else if (isSearchAction() && !isSaveAction() && !isCheckAction()) {
            // set search result (get form from the search)
            response.append(handleSearchResponse());

            // Runs after the search so the disabled fields land in the form loaded by the search.
            setBoDisableFieldsToForm();
        }

        // action is check/save
        else if (isSaveAction() || isCheckAction()) {
            try {

                // The customer number and the file size are validated before any merge or save, so
                // a rejected request stores nothing.
                if (params.isCheckCustNo()) {
                    checkCustNo();
                }

                checkFileSize();

                // merge form data with disabled fields and parameters
                mergeDisabledFields();


                if (isSaveAction()) {
                    save();
                    render(false);
                }

                // action is check
                else if (isCheckAction()) {
                    kycCheck();
                    render(true);
                }
            }
            catch (BusinessException e) {
                throw new JspException(e);
            }
            catch (CustomerNumberAlreadyExistsException e) {
                // These two errors do not throw; the acceptance page is rendered again with the
                // message as its commit status.
                String errMsg = localizeMessage.getProperty("edit_custnrnotallow_gwgkunde");
                handleResponseError(errMsg);
            } catch (InvalidFileSizeException e) {
				String errMsg = localizeMessage.getProperty("validation_filesize");
				// Fallback text for when the localized key is missing.
				if(errMsg == null) {
					errMsg = "The selected file is too big";
				}
				handleResponseError(errMsg);
			}
        }
        // in case of pickPage() or others... do nothing

        return response.toString();
    }

	/**
	 * Renders the current form through CustomerAcceptance with the message set as its commit
	 * status.
	 */
	private void handleResponseError(String errorMessage) throws JspException {

		CustomerAcceptance page = new CustomerAcceptance(form, params, parameterMap);
		
		page.getForm().setCommitStatus(new FormCommitStatus(errorMessage, null));

		response.append(page.getResponse());
	}
    
    private void kycCheck() {
            CustomerActionHandler cAHandler = new CustomerActionHandler(form);

            cAHandler.checkAndSave();
    }

    /**
     * Saves with status SAVEONLY. A KYCException is logged and set as the form's commit status, so
     * the form the caller renders shows the error.
     */
    private void save() {
        CustomerActionHandler cAHandler = new CustomerActionHandler(form);
        try {
            cAHandler.save(AnswerStatus.SAVEONLY);
        } catch (KYCException ex) {
            logger.error("error saving customer", ex);
            form.setCommitStatus(new FormCommitStatus(ex.getMessage(), null));
        }
    }

    /**
     * Order matters: disabled fields first, then URL data, then the customer number last. This way
     * a number whose field is disabled, and therefore absent from the form, is not lost.
     */
    private  void mergeDisabledFields() {
        setBoDisableFieldsToForm();

        // merge field data with parameters
        CustomerUtils.mergeURLData(form, parameterMap, internalRequest);

        // must set Custno again (if disabled not in form object of the page)
        form.setCustNr(custEntry.getCustomerNumber());
    }

    /**
     * With true, the web service check result is rendered. With false, the stored check result
     * from Utils.getCheckResult is used, or the plain form when that result is empty.
     */
    private void render(boolean withKycCheckResult) {

        Dynamic dynamic = new Dynamic(form, kyc.getTemplate());

        response.append(dynamic.renderDynamic());

        if (withKycCheckResult) {
            response.append(new FormRenderer(internalRequest, isKYCCheckButtonHide).renderKYCCheck(form, form.getWebServiceResult()));
        } else {
            String valueOfKycCheck = Utils.getCheckResult(form, CALLERSITE, internalRequest, isKYCCheckButtonHide);
            if (!EmptyChecker.isEmpty(valueOfKycCheck)) {
                response.append(valueOfKycCheck);
            }
            else {
                response.append(new FormRenderer(internalRequest, isKYCCheckButtonHide).render(form, true, CALLERSITE));
            }
        }
    }

    /**
     * Internal requests remove from the session the disabled fields parsed from the parameters.
     * Other requests copy the disabled fields from the URL into the form and store the form's
     * beneficial owners in the session.
     */
    private void setBoDisableFieldsToForm() {
        BoSessionHandler sessionHandler = new BoSessionHandler(session);

        // FORM TO PARAM
        if (internalRequest) {
            // refresh disabled fields if internal request
            BOParser parser = new BOParser(parameterMap, internalRequest);
            sessionHandler.removeDisabledFields(parser.parse());
        }
        // PARAM TO FORM
        else {
            // BOCommit
            sessionHandler.readDisabledFieldsFromUrlToForm(form);

            // put the disabled fields into session
            sessionHandler.setSessionDisabledFields(Utils.getBeneficOwner(form));
        }
    }


    public boolean hasExclusiveRights() {
        return kyc.getAccess().hasShowAllWriteRights();
    }

    public String getPage() {
        return PAGE;
    }

    public String getHeaderInfo() {
        return localizeMessage.getProperty("edit_headline_editcustdata");
    }
    
    /**
     * Throws CustomerNumberAlreadyExistsException when the number is already in use. The GwgKunde
     * table is consulted only if kyc.gwgkunde.check is true (default false). The form answers of
     * this form and client are always consulted when that first lookup finds nothing.
     */
    private void checkCustNo() throws BusinessException, CustomerNumberAlreadyExistsException {

		Resources res = Resources.instance(CustomerAcceptance.class);

		boolean exist = false;
		boolean checkGwgCust = res.getOptionalBoolean("kyc.gwgkunde.check", false);

		KycDAOFactory daoFactory = kyc.getDaoFactory();

		if (checkGwgCust) {
			exist = daoFactory.getGwgKundeDAO().customerExists(kyc.getClientId(), params.getCustNr());
		}

		if (!exist) {
			exist = daoFactory.getFormAnswersDAO().checkCustNr(Integer.valueOf(formId), params.getCustNr(), kyc.getClientId());

			if (exist) {
				throw new CustomerNumberAlreadyExistsException(params.getCustNr());
			}
		}
		else {
			throw new CustomerNumberAlreadyExistsException(params.getCustNr());
		}
	}

	protected int getCallerSite() {
		return CALLERSITE;
	}

    /**
     * Checked only when file size validation is switched on in the settings.
     */
    private void checkFileSize() throws InvalidFileSizeException{
        if (kyc.getSettings().isFileSizeValidation() && !validateFileSize(form)) {
            throw new InvalidFileSizeException();
        }
    }
}
