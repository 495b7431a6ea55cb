/*
 * Renders the beneficial-owner data for the customer number in the "custNr" request parameter and
 * writes it straight into the page. The lookup itself is done by BODataFromCustNr.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.taglib.logic.BODataFromCustNr;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class GetBoDataTag extends TagSupport {

    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(GetBoDataTag.class);
    /**
     * Read parameters from the ssp pages and generate html code from them
     */
    public int doStartTag() throws JspException {

        RequestContext ctx = RequestContext.instance();
        // If the parameter is absent, String.valueOf turns the null into the literal text "null",
        // which is then passed on as the customer number.
        String customerValidation = String.valueOf(ctx.getParameter("custNr"));
        StringBuilder out = new StringBuilder();

        try {
            BODataFromCustNr veb = new BODataFromCustNr(customerValidation);
            out.append(veb.getBoData());

            pageContext.getOut().append(out.toString());
        } catch (IOException e) {
            // A failed write is only logged at info level, and the page goes on rendering without
            // the data.
            logger.info("Could not output bo-data for custNr", e);
        }
        return super.doStartTag();
    }

}
