/*
 * Writes the reminder search frame followed by the autocomplete script in reminder mode. The
 * search frame gets the localized messages, a "show all" flag taken from the user's show-all write
 * rights, and the configured date format in lower case.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.template.Template;
import com.teldemex.tbutils.res.Resources;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.log4j.Logger;

public class ReminderCustTag extends TagSupport {
   
    private static final long serialVersionUID = 1L;
    protected static final Logger logger = Logger.getLogger(ReminderCustTag.class);
    
    @Override
    public int doStartTag() throws JspException {
        try {
            
            String response = "";
                        
            Kyc kycInstance = Kyc.instance();                                   
            StringBuilder reminderSearchFrame = new StringBuilder();            
           
            UIStrings localeMessages = kycInstance.getStrings();
            boolean showAll = kycInstance.getAccess().hasShowAllWriteRights();
            // "dd.MM.yyyy" is used when "kyc.date.format" is not configured.
            String dateFormat = Resources.instance().getOptionalString("kyc.date.format", "dd.MM.yyyy");
            // Lower-casing changes every letter, so "dd.MM.yyyy" becomes "dd.mm.yyyy" before it
            // reaches the template.
            dateFormat = dateFormat.toLowerCase();
            
            // The search frame comes from a new Template instance's search group, while the
            // autocomplete block below comes from the edit group of Kyc's own template.
            StringTemplate searchTemplate = new Template().getSearchGroup().getInstanceOf("getReminderSearchFrame");
            searchTemplate.setErrorListener(TemplateErrorListener.getInstance());
            searchTemplate.setAttribute("showAll", Boolean.valueOf(showAll));
            searchTemplate.setAttribute("locMes", localeMessages);
            searchTemplate.setAttribute("dateFormat", dateFormat);
           
            reminderSearchFrame.append(searchTemplate.toString());
            
            StringTemplate autoCompleteTemplate = Kyc.instance().getTemplate().getEditGroup().getInstanceOf("getAutoComplete");                       
            autoCompleteTemplate.setErrorListener(TemplateErrorListener.getInstance());
            autoCompleteTemplate.setAttribute("isReminder", Boolean.valueOf(true));
            
            // The autocomplete block is appended after the search frame, so it follows the frame
            // in the output.
            reminderSearchFrame.append(autoCompleteTemplate.toString());

           
            response = reminderSearchFrame.toString();
            // println ends the output with a line separator.
            pageContext.getOut().println(response);
        } catch (IOException e) {
            // An output failure is only logged and the page continues without the frame.
            logger.error("Error page context", e);
        }
        return super.doStartTag();
    }
    
    
   
}
