/*
 * Decides from the current access control whether a front-end link may be shown, and renders it
 * through a template from the util group. The constructor does all the work. It stores the flags
 * and fetches the access control. Only when that control exists and passes checkAccess does it
 * call renderLink, which maps the requested link kind and the user's rights to one template.
 * Callers then read the rendered markup, or null, through getOutLink; null means no link should be
 * output.
 */
package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.core.KYCAccessControl;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.StringTemplateGroupWrapperForErrorListener;

import org.antlr.stringtemplate.StringTemplate;

/**
 * check for access rights and render correct front end tag: an
 * unterminated href or a not.
 */
public class AccessLink {

    /**
     * Rendered markup. It stays null when access fails, or when the link is empty, unknown or not
     * permitted for this user.
     */
    private String outLink = null;

    /**
     * Passed to every template except the reminder one, which gets overAll instead.
     */
    private boolean designer = false;

    /**
     * flag passed to the link template telling if this is an olap call.
     */
    private final boolean olap;

    /**
     * 
     * @param link one of designerShow, editCustData, changeCustNr,
     * deleteCust, readOnly, reminderCust
     * @param designer flag indicating if the designer href's need to
     * be rendered.
     * @param olap flag indicating if this link is for a olap access 
     * from the cust form entry
     */
    public AccessLink(final String link, final boolean designer, final boolean olap) {
        this.designer = designer;
        this.olap = olap;
        
        final KYCAccessControl control = Kyc.instance().getAccess();
        // A missing control or a failed checkAccess returns here, so renderLink never runs and
        // outLink stays null.
        if ((control == null) || (!control.checkAccess())) {
            return;
        } else {
            renderLink(link, control);
        }
    }

    private void renderLink(final String link, final KYCAccessControl control) {
        boolean isWVL = false;
        
        final Kyc instance = Kyc.instance();
        final StringTemplateGroupWrapperForErrorListener group =
            new StringTemplateGroupWrapperForErrorListener(instance.getTemplate().getUtilGroup());
        
        final UIStrings loc = instance.getStrings();
        // A null or empty link kind renders nothing.
        if ((link == null) || (link.length() <= 0)) {
            outLink = null;
            return;
        } else {
            StringTemplate template = null;

            // Limited write rights grant reading but take away delete and customer-number change
            // rights, even when full rights are also held. Example: a user with write and limited
            // write rights gets writeRights true and changeRights false, so editCustData renders
            // and changeCustNr yields null.
            final boolean readRights = 
            	control.hasLimitedWriteRights() || control.hasShowAllReadRights() || control.hasReadRights();
            final boolean deleteRights = 
            	(control.hasDeleteRights() || control.hasShowAllDeleteRights()) && !control.hasLimitedWriteRights();
            final boolean writeRights = 
            	control.hasWriteRights() || control.hasShowAllWriteRights();
            final boolean changeRights =  
            	(control.hasWriteRights() || control.hasShowAllWriteRights()) && !control.hasLimitedWriteRights();
            
            
            // The checks use contains and run in order, so the first kind that matches and is
            // permitted wins. For "editCustData readOnly" and a read-only user, editCustData fails
            // writeRights and readOnly is chosen.
            if (link.contains("designerShow") && control.hasDesignerWriteRights()) {
                template = group.getInstanceOf("getDesignerLink");
            } else if (link.contains("editCustData") && writeRights) {
                template = group.getInstanceOf("getEditCustDataLink");
            } else if (link.contains("changeCustNr") && changeRights) {
                template = group.getInstanceOf("getChangeCustNrLink");
            } else if (link.contains("deleteCust") && deleteRights) {
                template = group.getInstanceOf("getDeleteCustLink");
            } else if (link.contains("readOnly") && readRights) {
                template = group.getInstanceOf("getReadOnlyLink");
            } else if (link.contains("reminderCust") && writeRights) {
                template = group.getInstanceOf("getReminderCust");
                // Marks the reminder template, which takes overAll rather than designer and olap.
                isWVL = true;
            } else {
                outLink = null;
            }

            // No branch matched, so there is no template and outLink keeps the null set above.
            if (template != null) {
                template.setAttribute("strings", loc);
                if (isWVL) {
                    // overAll is true only for users holding show-all write rights.
                    template.setAttribute("overAll", Boolean.valueOf(control.hasShowAllWriteRights()));
                } else {
                    template.setAttribute("designer", Boolean.valueOf(designer));
                    template.setAttribute("olap", Boolean.valueOf(olap));
                }
                outLink = template.toString();
            }
        }
    }
    
    public String getOutLink() {
        return outLink;
    }
}
