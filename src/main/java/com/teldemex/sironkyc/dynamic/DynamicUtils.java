/*
 * Helpers for form data. reorganizeReferences copies each question's source references onto the
 * question they name within the same row and changes the row in place. createNumericRange writes
 * the largest number for given digit counts as text.
 */
package com.teldemex.sironkyc.dynamic;

import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormReference;
import com.teldemex.sironkyc.core.jpa.model.FormRow;

import java.util.List;

import org.apache.log4j.Logger;

public class DynamicUtils {
	private static Logger logger = Logger.getLogger(DynamicUtils.class);
	
	public static FormRow reorganizeReferences (FormRow row){
		if (row == null || row.getFormQuestions() == null || row.getFormQuestions().size() == 0){
			logger.info("No references available");
			return row;
		}
		for (FormQuestion question : row.getFormQuestions()){
			List<FormReference> oldRefs = question.getSourcesReferences();
			if (oldRefs == null || oldRefs.isEmpty()){
				continue;
			}
			for (FormReference oldRef : oldRefs){
				int sourceId = oldRef.getId().getSourceId(); 
				FormQuestion newQuestion = null;
				// Scans the whole row, so if several questions share the id the last one wins;
				// references whose source is not in the row are not copied.
				for (FormQuestion q :  row.getFormQuestions()){
					if (q.getId().getQuestionid() == sourceId){
						newQuestion = q;
					}
				}
				if (newQuestion != null){
					newQuestion.getReferences().add(oldRef);
				}
			}
		}
		
		return row;
	}

	/**
	 * Builds the largest value for the given digit counts, e.g. 999.99
	 * @param integerPart
	 * @param decimalPart
	 * @return
	 */
	public static String createNumericRange(int integerPart, int decimalPart){
		String value = "";
		// A decimalPart of 0 gives 0 here, so (3, 0) yields "999.0" while (3, 2) yields "999.99".
		long decPart = (long) Math.pow(10, decimalPart)-1;
		long intPart = (long) Math.pow(10, integerPart)-1;
		value = String.valueOf(intPart) + "." + String.valueOf(decPart);
		return value;
	}
}
