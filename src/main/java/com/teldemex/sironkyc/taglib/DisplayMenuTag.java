/*
 * Builds the main menu HTML from the menu.st template and prints it to the page. doStartTag fills
 * the template with the current user's rights from KYCAccessControl and with the form lists
 * produced by ListForms. It also adds the customer links from AccessLink, a clear-cache link and
 * five OLAP report links built by the inner HrefStyle class. The designer and olap tag attributes
 * go to the template and to each ListForms and AccessLink created. A page attribute showForms
 * equal to the String "false" skips building the form lists. IOException and BusinessException are
 * rethrown as KYCException.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.repository.launch.ReportUrl;
import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.db.KycDAOFactory;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.taglib.logic.AccessLink;
import com.teldemex.sironkyc.taglib.logic.ListForms;
import com.teldemex.sironkyc.util.KYCConstants;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.log4j.Logger;

public class DisplayMenuTag extends TagSupport {
	private static final long serialVersionUID = 105016743397749167L;

	private static final Logger logger = Logger.getLogger(DisplayMenuTag.class);
	
	/**
	 * Tag attributes set through setDesigner and setOlap; both default to false.
	 */
	private boolean designer = false;
	private boolean olap = false;
	
	/**
	 * 
	 * @return the skip
	 */
	@Override
	public int doStartTag() throws JspException {

		final StringBuilder menu = new StringBuilder();
		Kyc instance = Kyc.instance();
		KycDAOFactory df = instance.getDaoFactory();
		KYCAccessControl kycA = instance.getAccess();
		final StringTemplate menuTemplate = instance.getTemplate().getWholeTemplate(
				"menu.st");
		// A missing DAO factory fails the tag with a JspException before anything is printed.
		if (df == null)
			throw new JspException("df not found for " + instance.getClass());
		try {
			// When menu.st is not found, the empty builder is printed, so the page gets no menu
			// and no error.
			if (menuTemplate != null) {
				menuTemplate.setErrorListener(TemplateErrorListener.getInstance());
				menuTemplate.setAttribute("strings", instance.getStrings());
				//parameter for called tag
				boolean showForms = !"false".equals(pageContext.getAttribute("showForms"));
				// With no access control object none of the rights attributes are set, and
				// newCustRight is set to false further down.
				if(kycA != null) {
					// Manager rights are granted by any one of show-all, manager-basis or
					// limited-write rights.
					boolean mngrRights = kycA.hasShowAllRights() 
						|| kycA.hasManagerBasisRights() || kycA.hasLimitedWriteRights(); 
					menuTemplate.setAttribute("hasDesignerRights", kycA.hasDesignerRights());
					menuTemplate.setAttribute("hasManagerRights", mngrRights);
					menuTemplate.setAttribute("hasOLAPRights", kycA.hasOlapRights());
					// Without form lists the third argument is false, so hasDesignerCheckRights is
					// false here. When lists are shown, the value is set further down from the
					// check list instead.
					if(!showForms)
						menuTemplate.setAttribute("hasDesignerCheckRights", hasCheckRights(kycA.hasDesignerCheckRights(), instance.getSettings().isVierApActive(), false));
					menuTemplate.setAttribute("hasDesignerWriteRights", kycA.hasDesignerWriteRights());
					menuTemplate.setAttribute("hasDesignerDeleteRights", kycA.hasDesignerDeleteRights());
				}
					
				menuTemplate.setAttribute("isDesigner", Boolean.valueOf(designer));
				menuTemplate.setAttribute("isOLAP", Boolean.valueOf(olap));
				boolean reload = "true".equals(RequestContext.instance().getParameter("reload"));
				menuTemplate.setAttribute("reload", Boolean.valueOf(reload));
				String newCustForms = null, designerEditForms = null, designerCheckForms = null, designerDelForms = null;
				ListForms newCustFormslist;
				ListForms desEditList;
				ListForms desCheckList;
				ListForms desDelList;
				if(showForms) {
					//get the list of forms 
					newCustFormslist = new ListForms(designer, olap);
					newCustForms = newCustFormslist.generateList();
					desEditList = new ListForms(true, true, false, false, designer, olap, "edit");
					designerEditForms = desEditList.generateList();
					desCheckList = new ListForms(true, false, true, false, designer, olap, "edit");
					designerCheckForms = desCheckList.generateList();
					if(kycA != null)
						menuTemplate.setAttribute("hasDesignerCheckRights", hasCheckRights(kycA.hasDesignerCheckRights(), instance.getSettings().isVierApActive(), !desCheckList.isEmpty()));
					desDelList = new ListForms(true, true, false, false, designer, olap, "delete");
					designerDelForms = desDelList.generateList();
				} else {
					newCustForms = "";
					designerEditForms = "";
					designerCheckForms = "";
					designerDelForms = "";
				}
				
				// The new-customer form list is handed to the template only for users with
				// newCustRights; everyone else gets newCustRight false and no list.
				if (kycA != null && kycA.newCustRights()) {
					menuTemplate.setAttribute("newCustForms", newCustForms);
					menuTemplate.setAttribute("newCustRight", Boolean.valueOf(true));
				} else {
					menuTemplate.setAttribute("newCustRight", Boolean.valueOf(false));
				}
				menuTemplate.setAttribute("designerEditForms", designerEditForms);
				menuTemplate.setAttribute("designerCheckForms", designerCheckForms);
				menuTemplate.setAttribute("designerDeleteForms", designerDelForms);
				final StringBuilder editCust = new StringBuilder();
				final AccessLink changeCust = new AccessLink("changeCustNr", designer, olap);
				final AccessLink deleteCust = new AccessLink("deleteCust", designer, olap);
				final AccessLink editCustLink = new AccessLink("editCustData", designer, olap);
				final AccessLink readOnly = new AccessLink("readOnly", designer, olap);
				final AccessLink reminderCust = new AccessLink("reminderCust", designer, olap);
				// The change-number and delete-customer links need a known user without limited
				// write rights. The edit, read-only and reminder links are appended whenever their
				// AccessLink yields a non-null link, in that order.
				if (kycA != null && !kycA.hasLimitedWriteRights()) {
					if (changeCust.getOutLink() != null)
						editCust.append(changeCust.getOutLink());
					if (deleteCust.getOutLink() != null)
						editCust.append(deleteCust.getOutLink());
				}
				if (editCustLink.getOutLink() != null)
					editCust.append(editCustLink.getOutLink());
				if (readOnly.getOutLink() != null)
					editCust.append(readOnly.getOutLink());
				if (reminderCust.getOutLink() != null)
					editCust.append(reminderCust.getOutLink());
				menuTemplate.setAttribute("editCust", editCust.toString());
				menuTemplate.setAttribute("clearCacheLink", getClearCacheLink());
			 
				HrefStyle tag;
				// currently not using additional parameters
				tag = new HrefStyle(null, null, "/WEB-INF/olap/pe01");
				menuTemplate.setAttribute("olapStart1", tag.open());
				menuTemplate.setAttribute("olapEnd1", tag.close());
				tag = new HrefStyle(null, null, "/WEB-INF/olap/pe02");
				menuTemplate.setAttribute("olapStart2",  tag.open());
				menuTemplate.setAttribute("olapEnd2", tag.close());
				tag = new HrefStyle(null, null, "/WEB-INF/olap/pe03");
				menuTemplate.setAttribute("olapStart3",tag.open());
				menuTemplate.setAttribute("olapEnd3", tag.close());
				tag = new HrefStyle(null, null, "/WEB-INF/olap/pe04");
				menuTemplate.setAttribute("olapStart4", tag.open());
				menuTemplate.setAttribute("olapEnd4", tag.close());
				tag = new HrefStyle(null, null, "/WEB-INF/olap/embdwhpe");
				menuTemplate.setAttribute("olapStart5", tag.open());
				menuTemplate.setAttribute("olapEnd5", tag.close());

				
				menu.append(menuTemplate.toString());
			}
			pageContext.getOut().print(menu);
		} catch (IOException e) {
			logger.error(null, e);
			// Print failures are logged and then rethrown as the unchecked KYCException.
			throw new KYCException("Error printing ", e);
		} catch (BusinessException e) {
			// A BusinessException raised while building the menu is wrapped without being logged
			// here.
			throw new KYCException("displaying menu ", e);
		}
	
		return super.doStartTag();
	}
	
	/**
	 * True only when all three conditions hold; for example (true, true, false) gives false when
	 * the check list is empty.
	 */
	private boolean hasCheckRights(boolean hasDesignerCheckRights, boolean vierApActive, boolean formsInList){
		
		//if there is a form to be checked and it must be checked then it gets true for the list in autocheck menu item
		return hasDesignerCheckRights && vierApActive && formsInList;
	}
	
	/**
	 * building the opening and closing part of a href for a report launcher request
	 * 
	 */
	class HrefStyle {

		private String target;
		private String path;
		private String style;

		/**
		 * Initializing of the class Style.
		 * 
		 * @param style
		 *            the class of the style
		 * @param target
		 *            the target frame
		 * @param path
		 *            the path of the report
		 */
		HrefStyle(final String style, final String target, final String path) {
			this.style = style;
			this.target = target;
			this.path = path;
		}

		public String close() {
			return "</a>";
		}

		/**
		 * Builds the opening anchor around the report launcher URI for path. For example, path
		 * "/WEB-INF/olap/pe01" with null target and style gives an anchor with only the href
		 * attribute. Target and class attributes are added only when they are non-null.
		 */
		public String open() {
			final StringBuffer sb = new StringBuffer();
			sb.append("<a href=\"");
			final ReportUrl ru = new ReportUrl(pageContext, true, true);
			ru.setEnableSubreports(false);
			sb.append(ru.createURI(path));
			sb.append("\"");
			
			if (target != null) {
				sb.append(" target=\"");
				sb.append(target);
				sb.append("\"");
			}
			if (style != null) {
				sb.append(" class=\"");
				sb.append(style);
				sb.append("\"");
			}
			sb.append(">");
			return sb.toString();
		}
	}
	
	private String getClearCacheLink () {
		// The link is the KYC context path of the current request followed by the CLEAR_CACHE_LINK
		// constant.
		return Utils.getKycContextPath(RequestContext.instance().getRequest()) + KYCConstants.CLEAR_CACHE_LINK;
	}
	
	public boolean isDesigner() {
		return designer;
	}
	
	public void setDesigner(boolean designer) {
		this.designer = designer;
	}
	
	public void setOlap (boolean olap) {
		this.olap = olap;
	}
	public boolean isOlap() {
		return olap;
	}

}
