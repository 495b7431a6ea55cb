package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormOption;
import com.teldemex.sironkyc.db.FormOptionsDAO;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.util.DesignerUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

/**
 * Tag for showing the desired list in a selectbox e.g JDOptionen On select the
 * list´s values will be shown if in CompObj´s parameter "show" is true the
 * current value selected will be placed next to this box
 * 
 * @web.tag name = "getrefLists" display-name = "GetRefLists" description =
 *          "Taglib for getting all lists" body-content = "empty"
 *          
 * @web.attribute name = "currentList" description = "The selected list value" required = "false" 
 * 				  rtexprvalue = "true"
 * 
 * @web.attribute name = "vglHasRefList" description = "Object with the desired reference list value" 
 * 				  required = "false" rtexprvalue = "true"
 * 				  
 * @web.attribute name = "maxEntryLength" description = "Max value length to be shown on front end" 
 * 				  required = "false" rtexprvalue = "true"
 * 
 *
 */

public class GetRefListsTag extends TagSupport {

	protected static final Logger logger = Logger.getLogger(GetRefListsTag.class);

	private boolean values = false;
	private static final long serialVersionUID = -238687037830110351L;

	/**
	 * Goes through the list of Form Options . Gets the form options for the list
	 * that was selected and displays them.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public int doStartTag() throws JspException {
		Kyc kyc = Kyc.instance();
		FormOptionsDAO foDao = kyc.getDaoFactory().getFormOptionsDAO();
		StringBuilder stringBuilder = new StringBuilder();

		if (!isValues()) {
			// this code is for creating a dropdown with the existing REF
			// LISTS
			Map<Integer, RefListObj> allLists = null;
			try {
				allLists = foDao.getLists();
				Map<Integer, RefListObj> lists = Collections.emptyMap();
				String vglRefList = pageContext.getRequest().getParameter("currentList");
				String vglObjHasRefList = pageContext.getRequest().getParameter("vglHasRefList");
				String maxEntryLength = pageContext.getRequest().getParameter("maxEntryLength");

				if (vglObjHasRefList != null && "true".equals(vglObjHasRefList)) {
					for (RefListObj refList : allLists.values()) {
						if (vglRefList != null && vglRefList.equals(refList.getId().getKuerzel())) {
							lists = new TreeMap<Integer, RefListObj>();
							lists.put(1, refList);
							break;
						}
					}
				} else {
					allLists = DesignerUtils.sortRefList(allLists, maxEntryLength != null ? Integer.valueOf(maxEntryLength) : 0);
				}
				if (vglRefList != null && vglRefList.length() > 0) {
					DesignerUtils.setRefListValueSelected(allLists, vglRefList);
				}

				StringTemplate st = kyc.getTemplate().getUtilGroup().getInstanceOf("getRefListSelect");
				st.setErrorListener(TemplateErrorListener.getInstance());
				if (!lists.isEmpty()) {
					st.setAttribute("options", lists.values());
				} else {
					st.setAttribute("options", allLists.values());
				}
				stringBuilder.append(st.toString());

			} catch (BusinessException e) {
				logger.error("Error getting reference list objects", e);
				throw new KYCException("Error getting reference list objects", e);
			}

		} else {
			// this code is for creating a dropdown with the options for the
			// reflist
			String listKz = pageContext.getRequest().getParameter("list");
			String select = pageContext.getRequest().getParameter("showSelect");

			if (listKz != null && listKz.length() > 0) {
				try {
					Map<Integer, FormOption> options = foDao.getOptions(listKz);
					StringTemplateGroup stg = kyc.getTemplate().getUtilGroup();

					boolean combobox = "true".equalsIgnoreCase(pageContext.getRequest().getParameter("combobox"));
					boolean show = "true".equalsIgnoreCase(pageContext.getRequest().getParameter("show"));
					String selectedValue = pageContext.getRequest().getParameter("defValue");

					StringTemplate st = null;
					if (!combobox) {
						st = stg.getInstanceOf("getRefListValues");
						st.setErrorListener(TemplateErrorListener.getInstance());
						st.setAttribute("listName", listKz);
						st.setAttribute("select", Boolean.valueOf((select != null && select.length() > 0)));
						st.setAttribute("strings", kyc.getStrings());

						if (selectedValue != null && selectedValue.length() > 0 && !"null".equals(selectedValue)) {
							for (FormOption fo : options.values()) {
								fo.setSelected(fo.getLfdNr() == Integer.valueOf(selectedValue).intValue());
							}
						}
						st.setAttribute("options", options.values());
					} else {
						Collection<FormOption> opts = options.values();
						if (show) {
							st = stg.getInstanceOf("getRefListSelectedOption");
							st.setErrorListener(TemplateErrorListener.getInstance());
							String val = null;
							if (selectedValue != null && selectedValue.trim().length() > 0 && !"null".equals(selectedValue)) {
								for (FormOption fo : opts) {
									if (fo.getLfdNr() == Integer.valueOf(selectedValue).intValue()) {
										val = fo.getBez();
									}
								}
							}
							st.setAttribute("value", val);

						} else {
							st = stg.getInstanceOf("getRefListOptions");
							st.setErrorListener(TemplateErrorListener.getInstance());
							if (selectedValue != null && selectedValue.length() > 0 && !"null".equals(selectedValue)) {
								for (FormOption fo : opts) {
									fo.setSelected(fo.getLfdNr() == Integer.valueOf(selectedValue).intValue());
								}
							}
							st.setAttribute("options", opts);
						}
					}
					stringBuilder.append(st.toString());

				} catch (BusinessException e) {
					logger.error("Error getting reference list values for list " + listKz, e);
					throw new KYCException("Error getting reference list values for list " + listKz, e);
				}
			}
		}

		try {
			pageContext.getOut().print(stringBuilder.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return super.doStartTag();
	}

	public void setValues(boolean values) {
		this.values = values;
	}

	public boolean isValues() {
		return values;
	}
}
