/*
 * Turns customer value maps into questionnaire FormRows, one per customer, in input order. Each
 * customer gets its own clone of the template, stamped with its customer number. The clone is
 * filled from a GwgKunde built from the customer map. It then receives the beneficial owners whose
 * CUSTNO matches. The shared template is only read through clone, so one transformer serves a
 * whole batch.
 */
package com.teldemex.sironkyc.progs.importer.output;

import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.output.merger.EntireCustomerMerger;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.MergeFormAction;
import com.teldemex.sironkyc.util.Utils;

import java.util.ArrayList;
import java.util.List;
import com.teldemex.sironkyc.util.KYCConstants;

public class FormRowTransformer {
	FormRow questionaire = null;

	public FormRowTransformer(FormRow questionaire) {
		this.questionaire = questionaire;
	}

	public List<FormRow> transform(List<ValueMap> customerList, List<ValueMap> boList) {
		List<FormRow> questionaires = new ArrayList<FormRow>();

		for (ValueMap customerValues : customerList) {
			String custClient = (String) customerValues.get("INSTITUTE");
			String custNumber = (String) customerValues.get("CUSTNO");
			GwgKunde gwgKunde = new GwgKunde(custClient, custNumber);

			FormRow clonedQuestionaire = getCloneQuestionaire(custNumber);

			// Scans the full owner list once per customer, so cost grows with customers times
			// owners, and owner rows whose CUSTNO matches no customer are never used.
			List<ValueMap> boListValues = new BeneficalOwnerValueExtractor().extractValuesForOneCustomer(custNumber,
					boList);

			FormRow mergedQuestionaire = getMergedQuestionaire(clonedQuestionaire, gwgKunde, customerValues, boListValues);
			questionaires.add(mergedQuestionaire);
		}
		return questionaires;
	}

	private FormRow getCloneQuestionaire(String customerNumber) {
		// FIXME must not be hard-coded
		FormRow clonedQuestionaire = questionaire.clone(KYCConstants.HISTBIS);
		clonedQuestionaire.setCustNr(customerNumber);
		return clonedQuestionaire;
	}

	private FormRow getMergedQuestionaire(FormRow clonedQuestionaire, GwgKunde gwgKunde,
			ValueMap customerValues, List<ValueMap> boListValues) {
		// gwgKunde must be filled from the customer map before MergeFormAction merges it into the
		// cloned form.
		new EntireCustomerMerger().merge(gwgKunde, customerValues);
		FormRow mergedQuestionaire = MergeFormAction.merge(clonedQuestionaire, gwgKunde);
		// Uses the customer number set on the clone in getCloneQuestionaire to label the owners.
		addBeneficialOwners(mergedQuestionaire, clonedQuestionaire.getCustNr(), boListValues);
		return mergedQuestionaire;
	}

	private void addBeneficialOwners(FormRow formular, String customerNumber, List<ValueMap> boListValues) {
		// A customer without owners keeps the merged form as is, and no BVD id is set.
		if (boListValues.isEmpty()) {
			return;
		}
		List<BeneficOwner> customerBOs = getBenficialOwnersByCustomerNumber(customerNumber, boListValues);
		Utils.addBenficOwnToQuestion(customerBOs, formular.getFormQuestions());
		// Takes BVD_ID from the first row flagged BO_FROM_BVD that has one; if no such row exists,
		// it is null.
		formular.setBvdId( new BeneficalOwnerValueExtractor().getBvdId(boListValues));
	}

	private List<BeneficOwner> getBenficialOwnersByCustomerNumber(String customerNumber,
			List<ValueMap> boList) {
		List<BeneficOwner> beneficialOwners = new ArrayList<BeneficOwner>();
		
		for(ValueMap boMap: boList){
			// Each row gets the BVD or the relation mapping depending on whether a BO_FROM_BVD key
			// is present.
			beneficialOwners.add(new BeneficialOwnerTransformer().transform(boMap));
		}
		
		return beneficialOwners;
	}
}
