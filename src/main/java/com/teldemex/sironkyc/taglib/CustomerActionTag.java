/*
 * Handles a customer page request by turning request parameters into a CustomerParams object and
 * dispatching on callerSite to one customer manager. The managers cover acceptance (0), editing
 * (1), customer number change (2), deletion (3) and read-only display (5). Each branch builds a
 * response string, which is printed once after the switch. Page and session attributes carry state
 * across calls: the current form is kept under "form" plus its id, and the customer number before
 * a change is kept in the session as "oldCustNr". For branches 1, 2, 3 and 5, a TBAudit entry is
 * saved when auditing is active and a customer number is present.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.db.TBParaDAO;
import com.teldemex.sironkyc.db.impl.SearchFilterCriteria;
import com.teldemex.sironkyc.manager.ChangeCustomerNumber;
import com.teldemex.sironkyc.manager.CustomerAcceptance;
import com.teldemex.sironkyc.manager.CustomerUtils;
import com.teldemex.sironkyc.manager.DeleteCustomer;
import com.teldemex.sironkyc.manager.EditCustomerData;
import com.teldemex.sironkyc.manager.ReadOnlyCustomerData;
import com.teldemex.sironkyc.renderer.search.FilterCompObjHelper;
import com.teldemex.sironkyc.taglib.logic.CustomerAction;
import com.teldemex.sironkyc.taglib.logic.CustomerParams;
import com.teldemex.sironkyc.taglib.session.SearchSessionHandler;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.util.WorkflowUtils;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.expr.ExprUtils;

import java.io.IOException;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Displays and handles an customer page
 *
 */
public class CustomerActionTag extends TagSupport {

  private static final long serialVersionUID = 1L;

  protected static final Logger logger = Logger.getLogger(CustomerActionTag.class);

  /**
   * Selects the branch in doStartTag and is set from the tag attribute through setCallerSite. Only
   * 0, 1, 2, 3 and 5 do work; any other value just logs.
   */
  private int callerSite = 0;
  /**
   * Read only by the acceptance branch. When it is false, that branch still sets its page
   * attributes but prints an empty string.
   */
  private boolean render = false;

  // Whether TBAudit is active
  private boolean tbAuditActive = false;

  /**
   * Any exception raised while building the params or running a branch is caught and logged at the
   * end; in that case nothing is printed for the tag.
   */
  @Override
  public int doStartTag() throws JspException {
    try {

      logger.debug("Caller is " + this.callerSite);

      // check, if TBAudit is active
      // The flag will be used in different actions (e.g. save, delete)
      tbAuditActive = checkTbAuditActive();

      RequestContext reqContext = RequestContext.instance();
      CustomerParams customerParams = initParams(reqContext);
      customerParams.setContextPath(Utils.getKycContextPath(reqContext.getRequest()));

      CustomerAction customerAction = null;
      // Stays empty for unknown callerSite values, and for acceptance when render is false, so an
      // empty string is printed in those cases.
      String output = "";
      String custNr = customerParams.getCustNr();
      Map<String, String[]> reqParam = reqContext.getParameters();

      switch (callerSite) {
        // acceptance
        case 0:
          //form cached in the page context, if any
          FormRow formFromSession = (FormRow) pageContext.getAttribute("form" + customerParams
              .getSelectedForm());
          // formFromSession is null when no form is stored under "form" plus the selected form id.
          customerAction = new CustomerAcceptance(formFromSession, customerParams, reqParam);
          String formId = customerAction.getFormId();
          // A returned form id or a cancel marks the form as submitted. The selected form then
          // comes from the form id when a form is available, otherwise from the cancel value.
          if (formId != null || customerAction.isCancel()) {
            pageContext.setAttribute("formSubmitted", Boolean.TRUE);
            if (customerAction.isFormAvailable()) {
              pageContext.setAttribute("edit", Boolean.TRUE);
              pageContext.setAttribute("selectedForm", formId);
              customerAction.setSelectedForm(formId);
            } else if (customerAction.isCancel()) {
              String cancelValue = customerAction.getCancelValue();
              pageContext.setAttribute("edit", Boolean.TRUE);
              pageContext.setAttribute("selectedForm", cancelValue);
              customerAction.setSelectedForm(cancelValue);
            }
          } else {
            pageContext.setAttribute("formSubmitted", Boolean.FALSE);
            pageContext.setAttribute("edit", Boolean.TRUE);
          }
          // Stores the manager's form under "form" plus formId so it can be looked up under that
          // key; an already stored form is left as it is.
          if (formFromSession == null) {
            pageContext.setAttribute("form" + formId, customerAction.getForm());
          }
          if (render) {
            output = customerAction.getResponse();
          }
          break;
        case 1:
          // edit customer data
          removeCustomerFieldsFromSession(reqContext, custNr);


          customerAction = new EditCustomerData(customerParams, reqParam);
          // On save or check, the form is read from the "form" plus formId model reference and
          // stamped with the request's customer id and bvd id before the manager uses it.
          if (customerAction.isSaveAction() || customerAction.isCheckAction()) {

            // receive form from session
            formFromSession = (FormRow) ExprUtils.getModelReference(pageContext, "form" + customerAction
                .getFormId());

            formFromSession.setCustomerId(customerParams.getCustomerId());
            formFromSession.setBvdId(customerParams.getBvdId());

            customerAction.setForm(formFromSession);
          }
          output = customerAction.getResponse();
          // The last-modification text is placed in front of the manager's response.
          output = customerAction.getLastModificationUser(custNr, customerAction.getFormId()) + output;

          // TBAudit
          if (tbAuditActive && custNr != null && !custNr.isEmpty()) {
            TBAuditHandler tbAuditHandler = new TBAuditHandler();
            tbAuditHandler.save(this.callerSite, custNr);
          }

          break;
        case 2:
          // change customer number
          customerAction = new ChangeCustomerNumber(customerParams, reqParam);
          do {
            // On a plain request, the customer number currently on the entry is remembered in the
            // session. On a change action, that stored number is handed back to the manager as the
            // old number, and it is read again just below to clear that customer's workflow
            // fields.
            if (!customerAction.isChangeAction()) {
              pageContext.getSession().setAttribute("oldCustNr", customerAction.getCustomerEntry()
                  .getCustomerNumber());
            } else {
              customerAction.setOldCustNr((String) pageContext.getSession().getAttribute("oldCustNr"));
            }
            removeCustomerFieldsFromSession(reqContext, (String) pageContext.getSession().getAttribute("oldCustNr"));
            // Each pass rebuilds output from the start, so only the text of the last pass is
            // printed.
            output = customerAction.getLastModificationUser(custNr, customerAction.getFormId());
            output = output + customerAction.getResponse();

            // When a change was requested but did not happen, the manager is rebuilt as a search
            // for the old number with the change button cleared, and its response is appended
            // after the failed attempt's output. The loop repeats while the current manager still
            // reports a requested but unchanged number.
            if (!customerAction.isCustomerNumberChanged() && customerAction.isChangeAction()) {
              customerAction = null;
              customerParams.setChangeButton(null);
              customerParams.setSearchAction("true");
              customerParams.setCustNr((String) pageContext.getSession().getAttribute("oldCustNr"));

              customerAction = new ChangeCustomerNumber(customerParams, reqParam);
              output = output + customerAction.getResponse();
            }
          } while (!customerAction.isCustomerNumberChanged() && customerAction.isChangeAction());

          // TBAudit
          if (tbAuditActive && custNr != null && !custNr.isEmpty()) {
            TBAuditHandler tbAuditHandler = new TBAuditHandler();
            tbAuditHandler.save(this.callerSite, custNr);
          }

          break;
        case 3:
          // delete customer
          DeleteCustomer deleteCustomer = null;
          removeCustomerFieldsFromSession(reqContext, custNr);
          // Follows the same pattern as the number change: a delete request that did not remove
          // the customer is followed by a search-mode DeleteCustomer with the delete button
          // cleared, whose response is appended. Each pass rebuilds the output.
          do {
            deleteCustomer = new DeleteCustomer(customerParams, reqParam);
            output = deleteCustomer.getLastModificationUser(custNr, deleteCustomer.getFormId());
            output = output + deleteCustomer.getResponse();

            if (!deleteCustomer.isCustomerDeleted() && deleteCustomer.isDeleteAction()) {
              deleteCustomer = null;
              customerParams.setDeletebutton(null);
              customerParams.setSearchAction("true");
              deleteCustomer = new DeleteCustomer(customerParams, reqParam);
              output = output + deleteCustomer.getResponse();
            }

          } while (!deleteCustomer.isCustomerDeleted() && deleteCustomer.isDeleteAction());

          // TBAudit
          if (tbAuditActive && custNr != null && !custNr.isEmpty()) {
            TBAuditHandler tbAuditHandler = new TBAuditHandler();
            tbAuditHandler.save(this.callerSite, custNr);
          }

          break;
        case 5:

          // readOnly Case
          customerAction = new ReadOnlyCustomerData(customerParams, reqParam);
          output = customerAction.getResponse();

          // TBAudit
          if (tbAuditActive && custNr != null && !custNr.isEmpty()) {
            TBAuditHandler tbAuditHandler = new TBAuditHandler();
            tbAuditHandler.save(this.callerSite, custNr);
          }

          break;
        // Any callerSite outside 0, 1, 2, 3 and 5 leaves output empty.
        default:
          logger.info("EditCustomerTag called with unknown callerSite");
          break;
      }

      // print the output.
      try {
        // A write failure is logged here on its own, so it does not reach the outer catch.
        pageContext.getOut().print(output);
      } catch (IOException e) {
        logger.error("io exception", e);
      }
    } catch (Exception e) {
      logger.error("error loading customer tag", e);
    }

    return super.doStartTag();
  }

  /**
   * Remove customer specific objects from the user session.
   */
  private void removeCustomerFieldsFromSession(final RequestContext reqContext, final String customerId) {

    // The flag is true only when the parameter "disabledCustomerFieldWkf" equals "false", ignoring
    // case; a missing parameter leaves it false. Together with an enabled workflow, it removes
    // customerId + "_wkfFields", for example "4711_wkfFields" for customer "4711".
    final String parameter = reqContext.getParameter("disabledCustomerFieldWkf");
    final boolean isWorkflowDisabled = parameter != null && "false".equalsIgnoreCase(parameter);

    //customer fields are not disabled and the workflow is enabled
    if (isWorkflowDisabled && WorkflowUtils.isWorkflowEnabled()) {
      reqContext.getSession().removeAttribute(customerId + "_wkfFields");
    }
  }

  /**
   * Creates {@link CustomerParams} filled with values of the request
   */
  private CustomerParams initParams(final RequestContext reqContext) {
    CustomerParams param = new CustomerParams();
    param.setSearchAction(reqContext.getParameter("searchAction"));
    param.setFormSaveButton(reqContext.getParameter("formsavebutton"));
    param.setFormSubmitButton(reqContext.getParameter("formsubmitbutton"));
    param.setDeletebutton(reqContext.getParameter("deletebutton"));
    param.setChangeButton(reqContext.getParameter("changebutton"));
    param.setFormHidden(reqContext.getParameter("formhidden"));
    param.setDeleteComment(reqContext.getParameter("deleteComment"));
    param.setBvdId(reqContext.getParameter("bvdId"));
    param.setCustomerNrDisable(reqContext.getParameter("custNrDisable"));
    param.setSelectedForm(reqContext.getParameter("selectedForm"));
    param.setCancel(reqContext.getParameter("formcancel"));
    String noKCBtnPara = reqContext.getParameter("nokc");
    // Only a "nokc" value equal to "true", ignoring case, hides the KYC check button.
    param.setKYCCheckButtonHide(noKCBtnPara != null && noKCBtnPara.equalsIgnoreCase("true") ? true : false);

    // The format in which users enter dates, read from configuration with "dd.MM.yyyy" as the
    // default. It is used below to parse dateFrom and dateTo.
    String dateFormat = Resources.instance().getOptionalString("kyc.date.format", "dd.MM.yyyy");

    int customerId = -1;
    // Integer.valueOf throws NumberFormatException for a missing or non-numeric customerId, and a
    // fresh id is generated in that case, so -1 is never kept.
    try {
      customerId = Integer.valueOf(reqContext.getParameter("customerId"));
    } catch (NumberFormatException ne) {
      // generate a new customer id
      customerId = CustomerUtils.generateCustomerId();
      logger.info("Generate a customer id");
    }
    param.setCustomerId(customerId);

    param.setSession(pageContext.getSession());
    param.setInternalRequest("true".equalsIgnoreCase(reqContext.getParameter(KYCConstants.INTERNALREQUEST)));
    param.setCheckCustNo("true".equals(reqContext.getParameter("checkCustNo")));

    //extract filter from session. might be used if user navigated back to the search list
    SearchFilterCriteria savedFilter = (SearchFilterCriteria) pageContext.getSession().getAttribute("savedSearchFilter");

    //is true, if the user has come back from a customer detail page by pressing the 'back to search' button
    SearchSessionHandler sh = new SearchSessionHandler(reqContext.getParameters());

    // Search criteria are restored from the saved session filter only when the back-to-search link
    // was pressed and a filter exists; otherwise they are read from the current request.
    if (sh.pressedLinkBackToSearch() && savedFilter != null) {
      param.setBackToSearchRequest(true);
      param.setCustNr(savedFilter.getCustomerNumber());
      param.setSearchCust(savedFilter.getCheckedPersonType());
      param.setSearchLastname(savedFilter.getSurname());
      param.setDateFrom(savedFilter.getDateFrom());
      param.setDateTo(savedFilter.getDateTo());
      param.setFormularId(savedFilter.getFormularId());
      param.setCustomCompObjValue(savedFilter.getCompObjValue());
      param.setCustomCompObj(savedFilter.getCompObj());
      param.setCompObjFieldType(savedFilter.getCompObjFieldType());
    } else {
      param.setCustNr(reqContext.getParameter("searchCustNr"));

      //fall back to the custnr parameter if no search customer number is given
      if (param.getCustNr() == null || param.getCustNr().length() == 0) {
        param.setCustNr(reqContext.getParameter("custnr"));
      }
      String personType = reqContext.getParameter("search_cust");
      // The person type is trimmed and parsed as an integer. A non-numeric value throws, and the
      // exception ends in the catch of doStartTag.
      if (personType != null) {
        param.setSearchCust(Integer.valueOf(personType.trim()));
      }
      param.setSearchLastname(reqContext.getParameter("searchLastname"));

      // The user date format is converted to yyyyMMdd followed by a time part
      String dateFrom = reqContext.getParameter("dateFrom");
      // Blank or missing values are passed on unchanged. Otherwise the value is parsed with the
      // configured format, rewritten as eight-digit yyyyMMdd, and followed by DATEFILLERHISTVON;
      // dateTo gets DATEFILLERHISTBIS instead.
      if (dateFrom != null && dateFrom.trim().length() > 0) {
        dateFrom = Utils.convertDateToUserFormat(dateFrom, dateFormat, "yyyyMMdd");
        dateFrom = dateFrom + KYCConstants.DATEFILLERHISTVON;
      }
      param.setDateFrom(dateFrom);

      String dateTo = reqContext.getParameter("dateTo");
      if (dateTo != null && dateTo.trim().length() > 0) {
        dateTo = Utils.convertDateToUserFormat(dateTo, dateFormat, "yyyyMMdd");
        dateTo = dateTo + KYCConstants.DATEFILLERHISTBIS;
      }
      param.setDateTo(dateTo);
      String formularId = reqContext.getParameter("filterFormular");
      // formularId is set only when the filter formular parameter is non-empty.
      if (formularId != null && !formularId.isEmpty())
        param.setFormularId(Integer.parseInt(formularId));

      String tmpCompObjName = reqContext.getParameter("comp_object");

      param.setCustomCompObj(tmpCompObjName);

      //Perhaps the fieldType is set by the request
      CustomerParams.CompObjFieldType fieldType = null;
      String typeFromSession = reqContext.getParameter("compObjValueFieldType");
      // A field type given in the request takes precedence and must name a CompObjFieldType
      // constant; otherwise it is derived from the comparison object name.
      if (!EmptyChecker.isEmpty(typeFromSession)) {
        fieldType = CustomerParams.CompObjFieldType.valueOf(typeFromSession);
      } else {
        fieldType = FilterCompObjHelper.determineCompObjFieldType(tmpCompObjName);
      }
      param.setCompObjFieldType(fieldType);

      String compObjValue = reqContext.getParameter("comp_object_value");

      // For checkbox comparison objects, the raw request value is converted by
      // FilterCompObjHelper.getCheckBoxValue before it is stored.
      if (fieldType == CustomerParams.CompObjFieldType.CHECKBOX) {
        compObjValue = FilterCompObjHelper.getCheckBoxValue(reqContext.getParameter("comp_object_value"));
      }

      param.setCustomCompObjValue(compObjValue);
    }

    return param;
  }

  public void setCallerSite(int callerSite) {
    this.callerSite = callerSite;
  }

  public int getCallerSite() {
    return callerSite;
  }

  public boolean isRender() {
    return render;
  }

  public void setRender(boolean render) {
    this.render = render;
  }

  /**
   * Check if TBAudit is active.
   * @return true if TBAudit is active
   */
  private boolean checkTbAuditActive() {
    Kyc kycInstance = Kyc.instance();

      TBParaDAO tbParaDAO = kycInstance.getDaoFactory().getTBParaDAO();
    return tbParaDAO.isTBAuditActive(kycInstance.getClientId());
  }
}
