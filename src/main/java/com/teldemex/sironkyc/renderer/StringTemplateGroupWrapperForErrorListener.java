/*
 * Wraps a StringTemplate group so that each template fetched through getInstanceOf has the shared
 * TemplateErrorListener attached before it is returned. Rendering errors then throw
 * TemplateFieldNotFoundException instead of passing silently.
 */
package com.teldemex.sironkyc.renderer;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;

public class StringTemplateGroupWrapperForErrorListener {
	private StringTemplateGroup templateGroup;
	
	public StringTemplateGroupWrapperForErrorListener(StringTemplateGroup templateGroup) {
		this.templateGroup = templateGroup;
	}

	public StringTemplateGroup getTemplateGroup() {
		return templateGroup;
	}

	public void setTemplateGroup(StringTemplateGroup templateGroup) {
		this.templateGroup = templateGroup;
	}
	
	public StringTemplate getInstanceOf(String templateName) {
		StringTemplate template = this.templateGroup.getInstanceOf(templateName);
		template.setErrorListener(TemplateErrorListener.getInstance());
		return template;
	}
}
