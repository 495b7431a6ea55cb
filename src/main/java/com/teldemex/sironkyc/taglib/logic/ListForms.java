/*
 * Builds the HTML list of form links for a JSP tag from the StringTemplate util group.
 * generateList loads forms through FormsDAO according to the inactive and unchecked-only flags. It
 * then renders one getLinks template per form, with a relative target page chosen from the admin,
 * action, designer and olap flags, or the noFormsFound template when the map is empty. isEmpty
 * reports that empty case and only holds a meaningful value after generateList has run.
 */
package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.db.FormsDAO;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.renderer.StringTemplateGroupWrapperForErrorListener;
import com.teldemex.sironkyc.util.KYCConstants;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.jsp.JspException;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;

public class ListForms {
  private boolean designer = false;
  private boolean olap = false;
  private boolean adminLinks = false;
  private boolean showInactive = false;
  private boolean showUncheckedOnly = false;
  private boolean showIfEmpty = true;
  private String action = "edit";
  private boolean isEmpty = false;
  
  /**
   * Konstruktor
   * 
   * @param adminLinks
   * @param showInactive
   * @param showUncheckedOnly
   * @param showIfEmpty
   * @param designer
   * @param olap
   * @param action
   */
  public ListForms(boolean adminLinks, boolean showInactive, boolean showUncheckedOnly, boolean showIfEmpty, boolean designer, boolean olap, String action) {
    // Listing only unchecked forms forces admin links to check.jsp and includes inactive forms,
    // whatever the caller passed.
    if (showUncheckedOnly) {
      adminLinks = true;
      showInactive = true;
      action="check";
    }
    this.adminLinks = adminLinks;    
    this.showInactive = showInactive;
    this.showUncheckedOnly = showUncheckedOnly;
    this.showIfEmpty = showIfEmpty;
    this.action = action;
    this.designer = designer;
    this.olap = olap;
  }

  /**
   * Konstruktor
   *  
   * @param designer
   * @param olap
   */
  public ListForms(boolean designer, boolean olap) {
    // The other flags keep their defaults: customer links, active forms only, empty message shown,
    // action "edit".
    this.designer = designer;
    this.olap = olap;
  }

  /**
   * Generates the HTML links to the forms
   * 
   * @exception JspException
   */
  public String generateList() throws JspException, BusinessException {
    StringBuilder linksToForms = null;
    Kyc instance = Kyc.instance();
    KycDAOFactory df = instance.getDaoFactory();
    if (df == null)
      throw new JspException("df not found for " + instance.getClass());
    FormsDAO dao = df.getFormsDAO();
    Map<Integer, FormRow> forms = null;
    
    forms = dao.getForms(showInactive,showUncheckedOnly);
    // Only an empty map takes this branch.
    if (forms != null && forms.size() == 0) { // Keine Formulare vorhanden, dann sollte die Nachricht zeigen.
      linksToForms = new StringBuilder();
      StringTemplateGroupWrapperForErrorListener group = new StringTemplateGroupWrapperForErrorListener(instance.getTemplate().getUtilGroup());
      if (group.getTemplateGroup() == null)
        throw new KYCException("Error cannot read template 'util.st'");
      // isEmpty is set even when showIfEmpty is false, in which case the result is "".
      isEmpty = true;
      StringTemplate template = group.getInstanceOf("noFormsFound");
      template.setAttribute("strings", instance.getStrings());
      if (showIfEmpty)
        linksToForms.append(template.toString());
    }
    else {
      StringTemplateGroup group = instance.getTemplate().getUtilGroup();
      if (group == null)
        throw new KYCException("Error cannot read template 'util.st'");
      StringTemplate template = group.getInstanceOf("getLinks");
      linksToForms = new StringBuilder();
      Set<Map.Entry<Integer, FormRow>> set = forms.entrySet();
      Iterator<Map.Entry<Integer, FormRow>> iterator = set.iterator();
      while (iterator.hasNext()) {
        Map.Entry<Integer, FormRow> entry = iterator.next();
        FormRow next = entry.getValue();
        // One template instance is reused, so it is reset before each form's attributes are set.
        template.reset();
        String targetJsp = "";
        // For example, admin links with action "delete", designer false and olap true give
        // "../designer/delete.jsp"; customer links with designer and olap both true give
        // "../../customeracceptance.jsp".
        if (adminLinks) {
          if ("delete".equalsIgnoreCase(action))
            targetJsp = "delete.jsp";
          else if ("check".equalsIgnoreCase(action))
            targetJsp = "check.jsp";
          else
            targetJsp = "edit.jsp";
          if (!designer)
            targetJsp = "designer/" + targetJsp;
          if (olap) 
            targetJsp = "../" + targetJsp;
        }
        else {
          targetJsp = "customeracceptance.jsp";
          if (designer)
            targetJsp = "../" + targetJsp;
          if (olap) 
            targetJsp = "../" + targetJsp;
        }
        template.setAttribute("targetJsp", targetJsp); 
        template.setAttribute("strings", instance.getStrings());
        template.setAttribute("formId", next.getId().getFormid());
        template.setAttribute("formName", next.getDescription());        
        // The unchecked note is added only when the four-eyes setting is active and the form is
        // unchecked; its text depends on whether the form is new, updated or deleted.
        if (instance.getSettings().isVierApActive() && next.isUnchecked()) {
          String unchecked = "";
          if (KYCConstants.HISTKZ_4AP_NEW.equals(next.getHistKz()))
            unchecked += " " + instance.getStrings().getProperty("admin_unchecked_new");
          else if (KYCConstants.HISTKZ_4AP_UNGEPR_UPDATE.equals(next.getHistKz()))
            unchecked += " " + instance.getStrings().getProperty("admin_unchecked_edit");
          else if (KYCConstants.HISTKZ_4AP_UNGEPR_DELETE.equals(next.getHistKz()))
            unchecked += " " + instance.getStrings().getProperty("admin_unchecked_delete");
          template.setAttribute("unchecked", unchecked);
        }
        linksToForms.append(template.toString());
      }
    }
    return linksToForms.toString();
  }

  /**
   * Return <code>true</code> if no form was found
   * @return
   */
  public boolean isEmpty() {
    return isEmpty;
  }

}
