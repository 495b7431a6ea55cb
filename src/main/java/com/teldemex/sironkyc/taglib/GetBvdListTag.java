package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.bvd.BvDUtils;
import com.teldemex.sironkyc.bvd.webservice.BvDHandler;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.TBQBStruct;
import com.teldemex.sironkyc.db.TBQBStructDAO;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.log4j.Logger;

/**
 * Prints the BvD fields configured under KYC_BVD_MAIN. Without BvD login data nothing is printed.
 */
public class GetBvdListTag extends TagSupport {

	private static final Logger logger = Logger.getLogger(GetBvdListTag.class);
	private static final long serialVersionUID = -1017227272627377136L;

	public int doStartTag() throws JspException {
		Kyc kycInstance = Kyc.instance();
		String response = "";

		List<TBQBStruct> bvdFields = null;

		// check if there are login data for BvD access
		boolean hasBvdRights = BvDUtils.existBvdLoginData();
		// get bvd fields
		if (hasBvdRights) {
			try {
				TBQBStructDAO tbqbStructDAO = kycInstance.getDaoFactory().getTBQBStructDAO();
				bvdFields = tbqbStructDAO.getBvdFields(BvDUtils.MAINLISTNAME);
				// check if there are already external names
				String extName = tbqbStructDAO.getBvdExtName(BvDUtils.BVD_LINE_ID_COMPANY_NAME, BvDUtils.MAINLISTNAME);
				// GENERAL_INFO.NAME serves as a marker: a null or blank external name there means
				// the external names were never fetched.
				boolean extNameExist = ((extName == null || extName.trim().length() <= 0) ? false : true);
				// fetch and store the external names if they are missing
				if (!extNameExist) {
					// The fetched names are persisted, so later requests skip the remote call once
					// the marker is filled.
					bvdFields = addExternalNameToFields(bvdFields);

					tbqbStructDAO.updateTBQBStruct(bvdFields);
				}

				// remove the BO fields
				bvdFields = BvDUtils.deleteBoFields(bvdFields);
				
				// sort the external names
				bvdFields = BvDUtils.sortExtNames(bvdFields);
								
				// is the list filled
				if (bvdFields == null) {
					logger.info("No bvd fields available");
					response = kycInstance.getStrings().getProperty("bvd_err_1");
				} else {
                    
                    StringTemplate bvdListTemplate = kycInstance.getTemplate().getBvDGroup().getInstanceOf("getBvdFieldList");
                    
                    bvdListTemplate.setErrorListener(TemplateErrorListener.getInstance());
                    bvdListTemplate.setAttribute("bvdFieldList", bvdFields);
                    response = bvdListTemplate.toString();
                    
				}

				pageContext.getOut().write(response);
			} catch (BusinessException e) {
				// Business and write errors are only logged, and the page renders without the
				// list.
				logger.error(e);

			} catch (IOException e) {
				logger.error(e);
			}

		} else {
			logger.info("No BvD access in sironkyc.properties found");
		}

		return super.doStartTag();
	}

	/**
	 * Add BvD external name into the technical name list
	 * 
	 * @param bvdFields list of bvd fields
	 * @return return list which is filled with external names
	 */
	@SuppressWarnings("unchecked")
	private List<TBQBStruct> addExternalNameToFields(List<TBQBStruct> bvdFields) {

		// A null list passes through unchanged.
		if (bvdFields == null)
			return null;
		
		// create an array of technical names
		String[] bvdIntNames = new String[bvdFields.size()];
		int i = 0;
		for (TBQBStruct entry : bvdFields) {
			String bvdIntName = entry.getId().getBvdIntName();
			bvdIntNames[i] = bvdIntName;
			i++;
		}

		// get authentication data
		String user = BvDUtils.getUser();
		String password = BvDUtils.getPsw();
		String url = BvDUtils.getUrl();

		// get the external names from bvd for the technical names
		BvDHandler handler = new BvDHandler(user,password,url);
		// Answers are matched to bvdIntNames by position, so index i must belong to the name at
		// index i. The array needs at least as many entries as were requested.
		String[] bvdExtNames = handler.getBvDExtName(bvdIntNames);

		// no external names received, keep the fields unchanged
		if (bvdExtNames == null) {
			return bvdFields;
		}

		for (i = 0; i < bvdIntNames.length; i++) {
			String bvdIntName = bvdIntNames[i];
			String bvdExtName = bvdExtNames[i];

			// Matching ignores case and sets every entry with that technical name, not only the
			// first one.
			for (TBQBStruct entry : bvdFields) {
				if (entry.getId().getBvdIntName().equalsIgnoreCase(bvdIntName)) {
					entry.setBvdExtname(bvdExtName);
				}
			}

		}

		return bvdFields;
	}

}
