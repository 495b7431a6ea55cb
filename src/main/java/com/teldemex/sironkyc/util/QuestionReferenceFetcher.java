package com.teldemex.sironkyc.util;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.FormReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionReferenceFetcher {
	
	Map<Integer, List<FormReference>> referenceList = new HashMap<Integer, List<FormReference>>();
	boolean unchecked = false;

	/**
	 * Constructor initiating the QuestionReferenceFetcher. Uses 
	 * Kyc.instance() for accessing the dao factory and fill the list.
	 * 
	 * @param formId form id
	 * @param unchecked if the ungeprueft list should be read.
	 */
	public QuestionReferenceFetcher(int formId, boolean unchecked) {
		this.unchecked  = unchecked;
		// Loaded once on construction. The map that was created at declaration is replaced here.
		referenceList = Kyc.instance().getDaoFactory().getTBReferenceDAO().getReferencesForForm(
				formId, unchecked);
	}
	
	/**
	 * Returns the List of FormReference for the given question id.
	 * @param questionId question id
	 * @return the references, or an empty list if there are none
	 */
	public List<FormReference> getReference(int questionId) {
		// For a question without references, a new empty list is returned that is not stored in
		// the map. Changes to it are lost, while changes to a stored list affect this fetcher.
		List<FormReference> list = referenceList.get(questionId);
		return (list == null? new ArrayList<FormReference>() : list);
	}
	
	/**
	 * Returns the internal map itself, so changes made by the caller are visible here.
	 */
	public Map<Integer, List<FormReference>> getReferenceList() {
		return referenceList;
	}
	

	/**
	 * Returns if this is the unchecked list.
	 * @return if this is the unchecked list.
	 */
	public boolean isUnchecked() {
		return unchecked;
	}
	
}
