/*
 * Writes the output of MergeForm, which is configured entirely from request parameters, and does
 * so only for users with write rights over all records. When a "postFix" parameter is present, the
 * request counts as a workflow and every other parameter name gets that postfix appended. Session
 * attribute customer number plus "_wkfFields" records whether customer fields are disabled. IO,
 * number-format and business errors while building or writing the response are logged, and the tag
 * still continues normally.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.taglib.logic.MergeForm;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class MergeFormTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    private final static Logger logger = Logger.getLogger(MergeFormTag.class);

    @Override
    public int doStartTag() throws JspException {
        RequestContext req = RequestContext.instance();
        Kyc instance = Kyc.instance();

        boolean hasNeededWrites;
        hasNeededWrites = instance.getAccess().hasWriteRightsOverAll();

        // Without these rights the tag only logs and writes nothing.
        if (hasNeededWrites) {

            // detect workflow
            String postfix = req.getParameter("postFix");
            boolean isWorkFlow = false;
            // With postFix "_2", for example, the tag reads "fromFormId_2", "currentFormId_2" and
            // so on. Without it the plain names are used and isWorkFlow stays false.
            if (postfix == null) {
                postfix = "";
            } else {
                isWorkFlow = true;
            }
            String fromFormId = req.getParameter("fromFormId" + postfix);
            String formId = req.getParameter("currentFormId" + postfix);
            String selectedCustomerId = req.getParameter("selectedCustomerId" + postfix);
            String customerNr = req.getParameter("formCustomerNr" + postfix);

            String tmpEditCustomer = req.getParameter("editCustomer" + postfix);
            String tmpCustomerId = req.getParameter("searchFrameCustomerId" + postfix);


            String disableCustNr = req.getParameter("disableCustomerNo" + postfix);
            boolean disableCustomerNo = disableCustNr != null && "true".equalsIgnoreCase(disableCustNr);
            // detect if customer fields should be disabled
            String disableCustFields = req.getParameter("disableCustomerFields" + postfix);
            boolean isDisableCustomFields = disableCustFields != null && "true".equalsIgnoreCase(disableCustFields);
            // The key is built by string concatenation, so a missing formCustomerNr gives the key
            // "null_wkfFields".
            req.getSession().setAttribute(customerNr + "_wkfFields", isDisableCustomFields);

            // "nokc" is read without the postfix.
            String hideKYCCheck = req.getParameter("nokc");
            boolean isKYCCheckButtonHide = hideKYCCheck != null && "true".equalsIgnoreCase(hideKYCCheck);

            String iRequest = req.getParameter(KYCConstants.INTERNALREQUEST);
            // Unlike InitSelectedFormTag, an absent INTERNALREQUEST parameter counts as an
            // internal request here; only an explicit value other than "true" makes it false.
            boolean internalRequest = true;
            if (iRequest != null) {
                internalRequest = "true".equalsIgnoreCase(req.getParameter(KYCConstants.INTERNALREQUEST));
            }

            // The value -1 means no customer was picked in the search frame.
            int customerId = -1;

            if (tmpCustomerId != null && tmpCustomerId.trim().length() > 0) {
                // This parse sits outside the try block, so a non-numeric searchFrameCustomerId
                // propagates instead of being logged.
                customerId = Integer.valueOf(tmpCustomerId);
            }

            boolean editCustomer = "true".equalsIgnoreCase(tmpEditCustomer);
            boolean preview = "true".equalsIgnoreCase(req.getParameter("selectedCustomerPreview"));

            try {
                MergeForm merge = new MergeForm(formId, fromFormId, selectedCustomerId, customerNr, instance.getClientId(), preview, editCustomer, customerId, isWorkFlow, isKYCCheckButtonHide, internalRequest);
                // The customer-number flag is set after construction and before getResponse, so it
                // must already be in place when the response is built.
                merge.setDisableCustNo(disableCustomerNo);
                String response = merge.getResponse();
                pageContext.getOut().append(response);
            } catch (IOException e) {
                logger.error("io exception printing mergeform", e);
            } catch (NumberFormatException e) {
                logger.error("NumberFormatException printing mergeform", e);
            } catch (BusinessException e) {
                logger.error("BusinessException printing mergeform", e);
            }
        } else {
            logger.error("no access for printing mergeform");
        }
        return super.doStartTag();
    }
}
