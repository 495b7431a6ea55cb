/*
 * Sets up the request's shared objects: Kyc bound to this page context, the request token, and the
 * OLAP bean for the session. The token is also published as request attribute "token" for the rest
 * of the request.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.olap.KycOLAPBean;
import com.teldemex.wcf.token.RequestToken;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class KYCTag extends TagSupport {

    private static Logger logger = Logger.getLogger(KYCTag.class);

    @Override
    public int doStartTag() throws JspException {
        Kyc.instance(pageContext);
        inititalizeToken(pageContext);
        KycOLAPBean.instance(pageContext.getSession());
        return super.doStartTag();
    }

    /**
     * Builds "name=value" from the session's request token, or an empty string if either part is
     * null. It is stored in request scope so that included pages can read it too.
     */
    private void inititalizeToken(PageContext pageContext) {
        RequestToken rt = RequestToken.instance(pageContext.getSession());
        String attr = "";
        String name = rt.getHttpParameterName();
        String value = rt.getToken();

        if (name != null && value != null) {
            attr = name + "=" + value;
        }
        pageContext.setAttribute("token", attr, PageContext.REQUEST_SCOPE);
    }
}
