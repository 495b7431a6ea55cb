/*
 * Renders the admin toolbox markup from the admin element group's getToolbox template, feeding it
 * the UI strings and whether workflow is enabled. Without that group it logs an error and returns
 * the literal placeholder "toolBox" instead of markup.
 */
package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.util.WorkflowUtils;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

public class AdminToolbox {
	private static final Logger logger = Logger.getLogger(AdminToolbox.class);
    public static String render() {     
        final Kyc kyc = Kyc.instance();
        final StringTemplateGroup group = kyc.getTemplate().getAdminElementGroup();
        if (group != null) {
            final StringTemplate tb = group.getInstanceOf("getToolbox");
            tb.setErrorListener(TemplateErrorListener.getInstance());
            tb.setAttribute("strings", kyc.getStrings());
            tb.setAttribute("isWorkFlow", Boolean.valueOf(WorkflowUtils.isWorkflowEnabled()));
            return tb.toString();
        } else {
        	logger.error("error initilizing toolbox");
        	// Callers receive a non-null string in both branches.
        	return "toolBox";
        }
    }
}
