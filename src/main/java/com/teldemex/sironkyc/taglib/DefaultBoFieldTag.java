package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.TBQBOSET;
import com.teldemex.sironkyc.db.TBQBOSetDAO;
import com.teldemex.sironkyc.util.Utils;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * deletes the selected BO fields of the current user for the form
 * and writes the default BO fields to the page
 * 
 * 
 */
public class DefaultBoFieldTag extends TagSupport {
    private static final long serialVersionUID = 1L;
    protected final static Logger logger = Logger.getLogger(DefaultBoFieldTag.class);

    /**
     * 
     * @return the skip
     */
    @Override
    public int doStartTag() throws JspException {
        try {

            Kyc kyc = Kyc.instance();
            int currentUserId = (kyc.getBenutzer()).getBenutzerNr();
            ServletRequest request = pageContext.getRequest();
            // A missing or non-numeric formId throws NumberFormatException, which is not caught
            // here.
            int formId = Integer.valueOf(request.getParameter("formId"));
            String clientId = kyc.getClientId();
            // The delete runs before the read, so the read no longer sees the user's own selection
            // and returns the default fields; swapping the two calls would return the old
            // selection.
            TBQBOSetDAO tbqboSetDAO = (kyc.getDaoFactory()).getTBQBOSetDAO();
            //delete the selectedBoFields
            tbqboSetDAO.deleteSelectedBoFieldsForUser(clientId, formId, currentUserId);
            //we get defaultBO Fields
            List<TBQBOSET> selectedBoFieldForCustomer = tbqboSetDAO.getSelectedBoFieldForCustomer(clientId,
                    currentUserId, formId);
            //convert list to string
            String convertedFields = Utils.convertTBQBOSETListToString(selectedBoFieldForCustomer);
            //set fields as response
            pageContext.getOut().append(convertedFields);
        } catch (IOException e) {
            // Only logged: by now the user's selection is already deleted.
            logger.error("Error occured during get default bo fields", e);
        }

        return super.doStartTag();
    }
}
