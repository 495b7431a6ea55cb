/*
 * Writes the name of the JavaScript file to include, taken from Kyc and rewritten by the tag's
 * flags and by the "kyc.minimize.js" setting. Each flag swaps the "sironkyc" part of the name, so
 * the order of the checks decides the result when several flags are set.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.tbutils.res.Resources;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class JavaScriptFileNameTag extends TagSupport {

    private static final long serialVersionUID = -8916440153766219742L;
    private boolean dynamic = false;
    private boolean validateMessages = false;
    private boolean thirdpartyreports = false;

    @Override
    public int doStartTag() throws JspException {
        StringBuilder out = new StringBuilder();
        final Kyc kyc = Kyc.instance();
        String jsName = kyc.getJSName();

        // replaceAll treats "sironkyc" as a regex and replaces every occurrence; the result
        // "sironkyc_dynamic" still contains "sironkyc", so the later checks can match it again.
        if (dynamic)
            jsName = jsName.replaceAll("sironkyc", "sironkyc_dynamic");

        // With dynamic and thirdpartyreports both set, "sironkyc.js" becomes "sironkyc_dynamic.js"
        // and then "thirdpartyreports_dynamic.js", after which the messages check finds nothing
        // left to replace.
        if (thirdpartyreports)
            jsName = jsName.replaceAll("sironkyc", "thirdpartyreports");

        if (isValidateMessages())
            jsName = jsName.replaceAll("sironkyc", "messages");

        // Plain replace changes every ".js", so "messages.js" becomes "messages.min.js";
        // minimizing is on unless the setting is explicitly false.
        if (isMin())
            jsName = jsName.replace(".js", ".min.js");

        out.append(jsName);

        try {
            // A write failure is ignored, so the page simply gets no file name.
            pageContext.getOut().write(out.toString());
        } catch (IOException e) {
            // nothing to do
        }

        return super.doStartTag();
    }

    private boolean isMin() {
        return Resources.instance().getOptionalBoolean("kyc.minimize.js", true);
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public void setValidateMessages(boolean validateMessages) {
        this.validateMessages = validateMessages;
    }

    public boolean isValidateMessages() {
        return validateMessages;
    }

    public boolean isThirdpartyreports() {
        return thirdpartyreports;
    }

    public void setThirdpartyreports(boolean thirdpartyreports) {
        this.thirdpartyreports = thirdpartyreports;
    }

}
