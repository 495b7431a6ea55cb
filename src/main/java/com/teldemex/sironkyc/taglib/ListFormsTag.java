/*
 * Prints the list of forms produced by ListForms, which is configured from the tag attributes.
 * Template and database errors are logged and rethrown as KYCException, so they reach the page
 * instead of being swallowed.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.taglib.logic.ListForms;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class ListFormsTag extends TagSupport {

    private static final long serialVersionUID = 105016743397749167L;
    private static final Logger logger = Logger.getLogger(ListFormsTag.class);

    /**
     * Defaults used when the JSP omits an attribute: the list is shown even when empty, no filters
     * or admin/designer links apply, and the action is "edit".
     */
    private boolean adminLinks = false;
    private boolean showInactive = false;
    private boolean showUncheckedOnly = false;
    private boolean showIfEmpty = true;
    private boolean designer = false;
    private boolean olap = false;
    private String action = "edit";

    @Override
    public int doStartTag() throws JspException {
        ListForms list;
        // All settings are passed to ListForms once per tag start; changing an attribute later has
        // no effect on a list that was already generated.
        list = new ListForms(adminLinks, showInactive, showUncheckedOnly, showIfEmpty, designer, isOlap(), action);

        try {
            // print writes the generated markup directly into the page output.
            pageContext.getOut().print(list.generateList());
        } catch (IOException e) {
            logger.error(null, e);
            // An IOException here is reported as a failure to read the "util.st" template.
            throw new KYCException("Error cannot read template 'util.st'", e);
        } catch (BusinessException e) {
            logger.error(null, e);
            // BusinessException is treated as a database access failure.
            throw new KYCException("Error during DB access for listforms", e);
        }

        return super.doStartTag();
    }

    /**
     * @param adminLinks the adminLinks to set
     */
    public void setAdminLinks(boolean adminLinks) {
        this.adminLinks = adminLinks;
    }

    /**
     * @return the adminLinks
     */
    public boolean isAdminLinks() {
        return adminLinks;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setShowInactive(boolean showInactive) {
        this.showInactive = showInactive;
    }

    public boolean isShowInactive() {
        return showInactive;
    }

    // only the unchecked forms are shown for the checking!!
    public void setShowUncheckedOnly(boolean showUncheckedOnly) {
        this.showUncheckedOnly = showUncheckedOnly;
    }

    public boolean isShowUncheckedOnly() {
        return showUncheckedOnly;
    }

    public void setShowIfEmpty(boolean showIfEmpty) {
        this.showIfEmpty = showIfEmpty;
    }

    public boolean isShowIfEmpty() {
        return showIfEmpty;
    }

    public void setDesigner(boolean designer) {
        this.designer = designer;
    }

    public boolean isDesigner() {
        return designer;
    }

    public void setOlap(boolean olap) {
        this.olap = olap;
    }

    public boolean isOlap() {
        return olap;
    }
}
