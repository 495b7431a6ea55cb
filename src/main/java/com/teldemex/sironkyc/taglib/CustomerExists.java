/*
 * Reports whether a customer has stored form answers by printing TRUE or FALSE to the page.
 * Answers are counted through FormAnswersDAO for the current client, restricted to the form given
 * by srcFormId when that parameter is present.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.db.FormAnswersDAO;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class CustomerExists extends TagSupport {
  private static Logger logger = Logger.getLogger(CustomerExists.class);
  private static final long serialVersionUID = 2020828185055077041L;

  @Override
  public int doStartTag() throws JspException {

    RequestContext ctx = RequestContext.instance();
    // String.valueOf turns a missing parameter into the text "null", so formId is also compared
    // against "null" below.
    String custNr = String.valueOf(ctx.getParameter("custNr"));
    String formId = String.valueOf(ctx.getParameter("srcFormId"));

    StringBuilder out = new StringBuilder();

    try {
      Kyc instance = Kyc.instance();
      FormAnswersDAO formAnswersDAO = instance.getDaoFactory().getFormAnswersDAO();
      long countAnswer = 0L;

      if (formId != null && !formId.isEmpty() && !"null".equalsIgnoreCase(formId)) {
        countAnswer = formAnswersDAO.countAnswer(instance.getClientId(), Integer.valueOf(formId), custNr, false);
      } else {
        countAnswer = formAnswersDAO.countAnswer(instance.getClientId(), custNr);
      }

      // Any positive count prints TRUE and zero prints FALSE. An IOException or BusinessException
      // is logged at info level and nothing is printed.
      if (countAnswer > 0) {
        out.append("TRUE");
      } else {
        out.append("FALSE");
      }

      pageContext.getOut().append(out.toString());
    } catch (IOException e) {
      logger.info("Could not output for custNr", e);
    } catch (BusinessException e) {
      logger.info("Could not output validation-custNr for custNr", e);
    }
    return super.doStartTag();
  }
}
