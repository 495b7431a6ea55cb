/*
 * Renders the admin page for creating a new form by writing template output straight to the page.
 * The tag takes the admin element template group from the Kyc singleton and writes the edit header
 * with attributes that mark the page as an add action. It then appends one prefilled, required
 * question bound to the last-name comparison object. Finally it writes the edit footer, which
 * carries the admin toolbox and the beneficial-owner field list. When no template group is
 * available, nothing is written.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.cache.CachedComparisonObjects;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.taglib.logic.AdminToolbox;
import com.teldemex.sironkyc.util.BeneficialOwnerFields;
import com.teldemex.sironkyc.util.ElementBuilder;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.util.compobj.ExtendedFieldLength;

import java.io.IOException;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Provides formular creation in administration.
 *
 */
public class CreateFormTag extends TagSupport {

  private static final long serialVersionUID = -140101424910712617L;

  protected static final Logger logger = Logger.getLogger(CreateFormTag.class);

  private static final String ACTION = "edit.jsp";

  /**
   * The whole page is emitted here, and the return value comes from TagSupport, which skips the
   * tag body. An IOException while writing is logged, and the rest of the output is abandoned.
   */
  @Override
  public int doStartTag() throws JspException {

    Kyc kyc = Kyc.instance();
    StringTemplateGroup group = kyc.getTemplate().getAdminElementGroup();
    if (group != null) {
      StringTemplate template = null;

      template = group.getInstanceOf("getEditHeader");

      try {
        UIStrings strs = kyc.getStrings();
        // Without a header template, both the header and the auto-added question are skipped, but
        // the footer below is still rendered.
        if (template != null) {
          template.setErrorListener(TemplateErrorListener.getInstance());
          template.setAttribute("reqColor", Utils.getRequiredColor());
          template.setAttribute("pickerColor", Utils.getRequiredColor());
          template.setAttribute("pageTitle", strs.getProperty("admin_create_page_title"));
          template.setAttribute("strings", strs);
          template.setAttribute("title", "New form");
          template.setAttribute("active", Boolean.valueOf(false));
          template.setAttribute("actionPage", ACTION);
          // setting action so that insert query is called
          template.setAttribute("action", "add");
          template.setAttribute("addAction", Boolean.TRUE);
          template.setAttribute("oldHistVon", "-1");
          template.setAttribute("hide", Boolean.FALSE);
          template.setAttribute("custNrQuest", strs.getProperty("edit_custnr"));
          template.setAttribute("isActiveAllow", Boolean.FALSE);
          pageContext.getOut().append(template.toString());

          FormQuestion quest = ElementBuilder.createElement("text", kyc.getClientId(), 0, Integer.valueOf(1), 'J', 1);
          // Marking the generated question required makes the new form start with a mandatory
          // last-name field.
          quest.setRequired("yes");

          //Force add the lastName as a new form will always have it
          CompObj co = null;
          // Scans the cached comparison objects and keeps the first one whose lfdNr equals
          // KYCConstants.LASTNAMELFDNR; co stays null if none matches.
          for (CompObj compObj : CachedComparisonObjects.getInstance().getAll()) {
            if (compObj.getId().getLfdNr() == KYCConstants.LASTNAMELFDNR) {
              co = compObj;
              break;
            }
          }

          quest.setCompObj(co);
          // as a question has no extended field length
          // the extended field length is returned so we add this
          // information to question
          ExtendedFieldLength extLength = new ExtendedFieldLength();
          int extendLength = extLength.getExtendedLength(co);
          quest.setMaxlength(extendLength);

          quest.setQuestion(co.getFeldnameext());
          quest.setKommentar(strs.getProperty("admin_auto_added_lastname"));

          // The question is rendered with index 0 and with the lfdNr and extended field name of
          // the chosen comparison object, so the element label matches the question text set
          // above.
          pageContext.getOut().append(GetNewElement.getElement(quest, 0, null, null, null, co.getId().getLfdNr(), co
              .getFeldnameext(), null, true));

        }
        template = group.getInstanceOf("getEditFooter");

        // The field list template is filled with the map from Utils.getBoFieldList and then nested
        // as the footer's boFieldList attribute, so it is rendered as part of the footer string.
        StringTemplate fieldList = group.getInstanceOf("getBoFieldList");
        fieldList.setErrorListener(TemplateErrorListener.getInstance());

        Map<BeneficialOwnerFields, Boolean> boFieldList;
        boFieldList = Utils.getBoFieldList();

        fieldList.setAttribute("boFieldList", boFieldList);

        if (template != null) {
          template.setAttribute("strings", strs);
          template.setAttribute("toolbox", AdminToolbox.render());
          template.setAttribute("boFieldList", fieldList);

          pageContext.getOut().append(template.toString());
        }
      } catch (IOException e) {
        logger.error(null, e);
      }

    }
    return super.doStartTag();
  }

}
