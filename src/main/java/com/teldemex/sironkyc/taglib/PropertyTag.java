/*
 * Prints the configuration value for key from the request's Resources, using defaultValue as the
 * fallback when one is set.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class PropertyTag extends TagSupport {

    private String key;
    private String defaultValue;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public int doStartTag() throws JspException {
        Resources res = RequestContext.instance().getResources();

        String propValue = null;

        // getOptionalString is used only when a default is given; without one, the strict
        // getString lookup decides what happens for a missing key.
        if (defaultValue != null)
            propValue = res.getOptionalString(key, defaultValue);
        else
            propValue = res.getString(key);

        try {
            pageContext.getOut().print(propValue);
        } catch (Exception e) {
            // Any failure while printing is rethrown as JspException.
            throw new JspException(e);
        }

        return super.doStartTag();
    }

    public void setDefaultValue(String value) {
        defaultValue = value;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
