/*
 * Writes an institution info block built from the "getInstitutInfo" template of the admin element
 * group. The block's status text is the localized "menue_institut_login" label followed by the
 * current client id.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

public class InstInfoTag extends TagSupport {

    protected static final Logger logger = Logger.getLogger(UserInfoTag.class);
    private static final long serialVersionUID = -140101424910712617L;

    @Override
    public int doStartTag() throws JspException {
        Kyc kyc = Kyc.instance();

        StringTemplateGroup group = kyc.getTemplate().getAdminElementGroup();
        // When either the group or the template is missing, the tag writes nothing and the page
        // continues.
        if (group != null) {
            StringTemplate template = null;
            template = group.getInstanceOf("getInstitutInfo");

            try {
                UIStrings strings = kyc.getStrings();
                if (template != null) {

                    template.setErrorListener(TemplateErrorListener.getInstance());
                    String status = null;

                    // With label "Institute" and client id "7", for example, the status becomes
                    // "Institute: 7".
                    status = strings.getProperty("menue_institut_login") + ": " + kyc.getClientId();

                    template.setAttribute("status", status);

                    pageContext.getOut().append(template.toString());
                }
            } catch (IOException e) {
                // A write failure is logged without a message and the page still continues.
                logger.error(null, e);
            }
        }
        return super.doStartTag();
    }

}
