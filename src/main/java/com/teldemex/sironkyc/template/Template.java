/*
 * Loads StringTemplate groups from group files stored as classpath resources next to this class.
 * Each named getter loads its file on first use and keeps the group in a field of this instance,
 * so later calls return the same object. getWholeTemplate instead loads its group on every call
 * and returns that group's getMain template. All loading goes through getTemplateGroup, which
 * yields null when the resource is missing.
 */
package com.teldemex.sironkyc.template;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.antlr.stringtemplate.language.DefaultTemplateLexer;
import org.apache.log4j.Logger;

/**
 * Lookup template according to the given template name like one element group
 */
public class Template {

	private static final Logger logger = Logger.getLogger(Template.class);

	private StringTemplateGroup adminGroup;

	private StringTemplateGroup editGroup;

	private StringTemplateGroup naviGroup;

	private StringTemplateGroup searchGroup;

	private StringTemplateGroup utilGroup;

	private StringTemplateGroup dynamicGroup;

	private StringTemplateGroup printGroup;

	private StringTemplateGroup formElemGroup;

	private StringTemplateGroup bvdGroup;

	private StringTemplateGroup wvlGroup;

	private StringTemplateGroup includeJqueryGroup;

	/**
	 * Main template of the given template group
	 * @param templateName
	 * @return StringTemplate
	 */
	public StringTemplate getWholeTemplate(String templateName) {
		// The group is parsed anew on each call and is not kept in any field.
		StringTemplateGroup stg = getTemplateGroup(templateName);
		if (stg == null) {
			throw new IllegalArgumentException("Template Group not found!");
		}
		// The named group file must define a template called getMain.
		return stg.getInstanceOf("getMain");
	}

	public StringTemplateGroup getAdminElementGroup() {
		// A missing resource leaves the field null, so each later call tries the load again and
		// returns null again.
		if (adminGroup == null)
			adminGroup = getTemplateGroup("admin.st");

		return adminGroup;
	}

	public StringTemplateGroup getFormElementGroup() {
		if (formElemGroup == null)
			formElemGroup = getTemplateGroup("formelement.st");

		return formElemGroup;
	}

	public StringTemplateGroup getPrintGroup() {
		if (printGroup == null)
			printGroup = getTemplateGroup("print.st");

		return printGroup;
	}

	public StringTemplateGroup getDynamicGroup() {
		if (dynamicGroup == null)
			dynamicGroup = getTemplateGroup("dynamic.st");

		return dynamicGroup;
	}

	public StringTemplateGroup getUtilGroup() {
		if (utilGroup == null)
			utilGroup = getTemplateGroup("util.st");

		return utilGroup;
	}

	public StringTemplateGroup getEditGroup() {
		if (editGroup == null)
			editGroup = getTemplateGroup("edit.st");

		return editGroup;
	}

	public StringTemplateGroup getNaviGroup() {
		if (naviGroup == null)
			naviGroup = getTemplateGroup("menu.st");

		return naviGroup;
	}

	public StringTemplateGroup getSearchGroup() {
		if (searchGroup == null)
			searchGroup = getTemplateGroup("search.st");

		return searchGroup;
	}

	public StringTemplateGroup getBvDGroup() {
		if (bvdGroup == null)
			bvdGroup = getTemplateGroup("bvd.st");

		return bvdGroup;
	}

	public StringTemplateGroup getIncludeJQueryGroup(boolean min) {
		// One field holds the jQuery group, so the min flag of the first call that loads it
		// decides the file; later calls return that group whatever min is passed.
		if (includeJqueryGroup == null) {
			if(min){
				includeJqueryGroup = getTemplateGroup("jquery_min.st");
			}else {
				includeJqueryGroup = getTemplateGroup("jquery.st");
			}

		}

		return includeJqueryGroup;
	}

	public StringTemplateGroup getWvlGroup() {
		if (wvlGroup == null)
			wvlGroup = getTemplateGroup("wvlEmail.st");

		return wvlGroup;
	}


	private StringTemplateGroup getTemplateGroup(String templateName) {
		StringTemplateGroup group = null;
		// A relative name such as "admin.st" is looked up in the package of Template.
		InputStream ins = Template.class.getResourceAsStream(templateName);
		// A missing resource is only logged; the method then returns null and the caller decides
		// what to do.
		if (ins == null)
			logger.error("needed resource not found: " +
			    "Template.class.getResource(templateName)" + " " + templateName);
		else {
			Reader rd = null;
			try {
				// The reader uses the platform default charset, so non-ASCII template text depends
				// on the encoding of the JVM.
				rd = new InputStreamReader(ins);
				group = new StringTemplateGroup(rd, DefaultTemplateLexer.class);
				group.setRefreshInterval(0);
			} finally {
				// Closing the reader also closes the resource stream; an error while closing is
				// ignored and does not replace the group or a parsing exception.
				if (rd != null)
					try {
						rd.close();
					} catch (IOException ignore) {
					}
			}
		}

		return group;
	}
}
