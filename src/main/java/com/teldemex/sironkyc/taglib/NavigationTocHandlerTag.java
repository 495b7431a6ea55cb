/*
 * Renders the table-of-contents controls for form navigation. The show/hide choice comes from the
 * "tvn" request parameter, or else from session attribute "formtvn", and each non-blank choice is
 * saved back to the session so it persists across requests. The values "hide", "show" and "close"
 * (trimmed, any case) add a "getShowOrHideToc" block in front. The "getTocHandler" block is always
 * written, with its button enabled unless hide or show was chosen.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.template.Template;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

public class NavigationTocHandlerTag extends TagSupport {

    protected static final Logger logger = Logger.getLogger(NavigationTocHandlerTag.class);
    private static final long serialVersionUID = 3905461709127397276L;

    @Override
    public int doStartTag() throws JspException {
        Kyc kycInst = Kyc.instance();
        RequestContext request = RequestContext.instance();
        HttpSession session = request.getSession();
        String tocHandlerParam = request.getParameter("tvn");
        String tvnSessionKey = "formtvn";
        if (tocHandlerParam == null || tocHandlerParam.trim().length() == 0) {
            // A blank or missing parameter falls back to the choice remembered from an earlier
            // request.
            tocHandlerParam = (String) session.getAttribute(tvnSessionKey);
        }
        StringTemplateGroup naviGroup = new Template().getNaviGroup();
        StringBuilder response = new StringBuilder();
        StringTemplate handler = null;

        StringTemplate navi = naviGroup.getInstanceOf("getTocHandler");
        navi.setErrorListener(TemplateErrorListener.getInstance());
        navi.setAttribute("locale", kycInst.getStrings());

        boolean isParamCorrect = false;
        boolean enableButton = true;

        if (tocHandlerParam != null && tocHandlerParam.trim().length() > 0) {
            // The value is stored even when it matches none of the three keywords.
            session.setAttribute(tvnSessionKey, tocHandlerParam);
            handler = naviGroup.getInstanceOf("getShowOrHideToc");
            handler.setErrorListener(TemplateErrorListener.getInstance());
            // hide gives hideToc true with the button disabled, show gives hideToc false with the
            // button disabled, and close gives hideToc true with the button enabled.
            if (tocHandlerParam.trim().equalsIgnoreCase("hide")) {
                isParamCorrect = true;
                handler.setAttribute("hideToc", Boolean.valueOf(true));
                enableButton = false;
            } else if (tocHandlerParam.trim().equalsIgnoreCase("show")) {
                isParamCorrect = true;
                handler.setAttribute("hideToc", Boolean.valueOf(false));
                enableButton = false;
            } else if (tocHandlerParam.trim().equalsIgnoreCase("close")) {
                isParamCorrect = true;
                handler.setAttribute("hideToc", Boolean.valueOf(true));
                enableButton = true;
            }
            // An unrecognized value adds no handler output and leaves enableButton true.
            if (isParamCorrect) {
                handler.setAttribute("disableButton", Boolean.valueOf(!enableButton));
                response.append(handler.toString());
            }
        }
        
        // The handler output, if any, always comes before the navigation block in the response.
        navi.setAttribute("enableButton", Boolean.valueOf(enableButton));
        response.append(navi.toString());

        try {
            pageContext.getOut().append(response.toString());
        } catch (IOException e) {
            logger.error("Can't create toc handler", e);
        }
        return super.doStartTag();
    }
}
