/*
 * Compares two form questions through the form id and question id in their IDs, for telling
 * whether an older question matches a newer one.
 */
package com.teldemex.sironkyc.util;

import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;

public class FormQuestionUtils {

	public static boolean isSameQuestion(FormQuestion quest, FormQuestion oldFormQuestion) {
		// A null on either side counts as not the same question.
		if (oldFormQuestion == null || quest == null) {
			return false;
		}
		FormQuestion.ID oldFormId = oldFormQuestion.getId();
		FormQuestion.ID formId = quest.getId();
		// Only form id and question id are compared, so IDs that differ in other fields still
		// match.
		return (oldFormId.getFormid() == formId.getFormid() && oldFormId.getQuestionid() == formId.getQuestionid());
	}

	public static boolean isFormQuestionWithoutCompObj(FormQuestion quest, FormQuestion oldFormQuestion, CompObj oldAnswerCompObj) {
		// Any null argument makes the method return true at once.
		if (quest == null || oldFormQuestion == null || oldAnswerCompObj == null) {
			return true;
		}
		return oldFormQuestion.getId().getFormid() == quest.getId().getFormid() && (oldAnswerCompObj == null);

	}
}
