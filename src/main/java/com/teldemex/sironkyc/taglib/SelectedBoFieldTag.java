/*
 * Saves the current user's selection of business-object fields for a form, taken from the
 * selectedBoFields and formId request parameters. Utils splits the selection string into field
 * names, and each name becomes a TBQBOSET row tied to the form loaded through a JPA transaction.
 * The user's earlier selection for that client, form and user is then deleted and the new rows are
 * inserted one by one. The tag writes nothing to the page.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.TBQBOSET;
import com.teldemex.sironkyc.core.jpa.transaction.FindFormTransaction;
import com.teldemex.sironkyc.db.TBQBOSetDAO;
import com.teldemex.sironkyc.util.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class SelectedBoFieldTag extends TagSupport {
	private static final long serialVersionUID = 1L;
	protected static final Logger logger = Logger.getLogger(SelectedBoFieldTag.class);

	@Override
	public int doStartTag() throws JspException {
		try {
			Kyc kyc = Kyc.instance();
			ServletRequest request = this.pageContext.getRequest();
			String selectedBoFields = request.getParameter("selectedBoFields");
			// Integer.valueOf throws NumberFormatException for a missing or non-numeric formId,
			// and the BusinessException handler below does not catch it.
			int formId = Integer.valueOf(request.getParameter("formId"));

			String[] boFields = Utils.getSelectedBoFields(selectedBoFields);
			List<TBQBOSET> selectedCustomerBoFields = createListOfSelectedBoFields(kyc, formId, boFields);

			TBQBOSetDAO tbqboSetDAO = kyc.getDaoFactory().getTBQBOSetDAO();
			// Deleting first makes the insert loop replace the stored selection rather than add to
			// it.
			tbqboSetDAO.deleteSelectedBoFieldsForUser(kyc.getClientId(), formId, kyc.getBenutzerNr());

			for (TBQBOSET tbqboset : selectedCustomerBoFields) {
				tbqboSetDAO.insertSelectedFieldFromCustomer(tbqboset);
			}
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		return super.doStartTag();
	}

	/**
	 * Builds one entity per field name, in input order, with client id, user number and form id in
	 * its key, marked active and with both checked flags set to 'J'.
	 */
	private List<TBQBOSET> createListOfSelectedBoFields(Kyc kyc, int formId, String[] boFields)
			throws BusinessException {
		String clientId = kyc.getClientId();
		// The form is loaded once, before the loop, and the same FormRow is attached to every
		// entity.
		FormRow form = TransactionManager.getInstance(clientId).execute(new FindFormTransaction<FormRow>(formId, clientId));

		List<TBQBOSET> selectedFieldList = new ArrayList<TBQBOSET>();
		for (String fieldName : boFields) {
			TBQBOSET tbqBoSet = new TBQBOSET();

			TBQBOSET.ID id = new TBQBOSET.ID();
			id.setFieldName(fieldName);
			id.setFormid(formId);
			id.setInstitutsnr(kyc.getClientId());
			id.setUserId(kyc.getBenutzer().getBenutzerNr());
			id.setActive(1);
			id.setGeprueftJn('J');
			id.setBenGeprueftJn('J');

			tbqBoSet.setId(id);
			tbqBoSet.setBoFields(form);
			selectedFieldList.add(tbqBoSet);
		}
		return selectedFieldList;
	}

}
