/*
 * Renders the country list from GwgLandDAO in one of three ways, chosen by request parameters. It
 * can write a table of rows from "getCountriesSelectList", or a set of select options from
 * "getCountriesSelectBox". When "show" is true it writes only the name of the country whose number
 * equals "selVal". Names are picked per user language by CountryConverter. The "selVal" parameter
 * marks the selected entry in every mode.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;
import com.teldemex.sironkyc.db.GwgLandDAO;
import com.teldemex.sironkyc.renderer.StringTemplateGroupWrapperForErrorListener;
import com.teldemex.sironkyc.util.country.CountryConverter;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.log4j.Logger;

public class GetCountriesTag extends TagSupport {

	protected static final Logger logger = Logger.getLogger(GetCountriesTag.class);
	
	private static final long serialVersionUID = -238687037830110351L;

	public GetCountriesTag() {
	}

	@Override
	public int doStartTag() throws JspException {

		// should this tag act as select or as a table
		boolean selectBox = "true".equalsIgnoreCase(pageContext.getRequest().getParameter("select"));
		boolean show = "true".equalsIgnoreCase(pageContext.getRequest().getParameter("show"));

		CountryConverter countryConverter = new CountryConverter();
		
		Kyc kyc = Kyc.instance();
		GwgLandDAO dao = kyc.getDaoFactory().getGwgLandDAO();
		try { 
			// Rows come out in the iteration order of the map the DAO returns. The language flag
			// from Kyc is passed on to the query.
			Map<Integer, Gwgland> countries = dao.getCountries(kyc.isGerman());
			Iterator<Gwgland> it = countries.values().iterator();
			StringBuilder builder = new StringBuilder();

			// get selected value
			String selectedValue = pageContext.getRequest().getParameter("selVal");

			// The table wrapper is opened only in table mode; select-box mode emits bare options.
			if (!selectBox) {
				builder.append("<table>");
			}

			StringTemplateGroupWrapperForErrorListener group = new StringTemplateGroupWrapperForErrorListener(kyc.getTemplate().getUtilGroup());
			StringTemplate template;
			if (!selectBox) {
				template = group.getInstanceOf("getCountriesSelectList");
			} else { 
				template = group.getInstanceOf("getCountriesSelectBox");
				Collection<Gwgland> opts = countries.values();
				it = opts.iterator();
			}
			
			
			// Show mode clears the builder, which drops any "<table>" already appended. It outputs
			// only the selected name, cut to 12 characters: a 15-character name keeps its first
			// 12. With no match, or no "selVal", nothing is written.
			if (show) {
				builder.setLength(0);
				while (it.hasNext()) {
					Gwgland next = it.next();
					// check whether we have a selected option
					if  ( (selectedValue != null) && (selectedValue.equals(String.valueOf(next.getNumber()))) ) {
						// output the selected country name, cut to 12 characters
						String output = countryConverter.getUserLanguageDependentCountryName(next.getName(), next.getEnglishName());
						if (output.length() > 12) {
							builder.append(output.substring(0, 12));
						} else {
							builder.append(output);
						}						
						 
					}
				}
	
			} else { 
				while (it.hasNext()) {
					Gwgland next = it.next();
					builder.append("");
					template.reset();
	
					template.setAttribute("lfdNr", next.getNumber());
					template.setAttribute("extName", countryConverter.getUserLanguageDependentCountryName(next.getName(), next.getEnglishName()));
					// An entry is marked selected only when its number, as text, equals "selVal"
					// exactly; for example "49" matches country number 49.
					template.setAttribute("selected", Boolean.valueOf((selectedValue != null) && (selectedValue.equals(String.valueOf(next.getNumber())))));
					String rendered = template.toString();
					builder.append(rendered);
				}
	
				// The table is closed only in table mode, and this branch is never reached in show
				// mode.
				if (!selectBox) {
					builder.append("</table>");
				}
			}

			try {
				pageContext.getOut().print(builder.toString());
			} catch (IOException e) {
				throw new JspException(e);
			}

		} catch (BusinessException e) {
		
			logger.error("Error getting comparison objects", e);
			// A data-access failure is logged and rethrown wrapped in KYCException, so the page
			// rendering stops.
			throw new KYCException("Error getting comparison objects", e);
		}

		return super.doStartTag();
	}

}
