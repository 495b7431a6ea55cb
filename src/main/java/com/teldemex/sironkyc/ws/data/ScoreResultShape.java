/*
 * Turns instruction short texts of the form name=value into answers on a form's questions.
 * updateAutomaticAnswer asks parseSpecialInstructions which instructions were applied, then
 * removes those from the list returned by getInstructionInfo. If nothing remains, it adds an empty
 * instruction. This relies on getInstructionInfo returning the same mutable list on every call.
 */
package com.teldemex.sironkyc.ws.data;

import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class ScoreResultShape implements ScoreResult {
	private static final Logger logger = Logger.getLogger(ScoreResultShape.class);	
	
	
	/**
	 * Returns the instructions that set an answer and leaves instructionList unchanged. Example:
	 * the text "X = Y" splits into "X " and " Y". After trimming, it sets the question whose
	 * compObj field name trims to "X" to "Y".
	 */
	protected List<InstructionInfo> parseSpecialInstructions(List<InstructionInfo> instructionList, FormRow form) {
		List<InstructionInfo> instructionsToRemove = new ArrayList<InstructionInfo>();
		
		// scan instruction.short-text for compObj=answer and answer found qus
		for (InstructionInfo info : instructionList) {
			String answer = info.getInstructionShortText();
			
			String[] instructionCompObjPair = answer.split("=");
			
			
			// A text with no "=" is skipped, and so is one with nothing after the "=", because
			// split drops trailing empty strings. For "a=b=c", only "a" and "b" are used.
			if (instructionCompObjPair.length  < 2) {
				logger.debug("Instruction (short text) is not a compObj and will not insert as an answer  [" + answer + "]");
				continue;
			}
			
			String compObjIntName = instructionCompObjPair[0].trim();
			String compObjValue = instructionCompObjPair[1].trim();
			
			boolean isAnswerSet = false;
			for (FormQuestion question : form.getFormQuestions()) {
				CompObj compObj = question.getCompObj();
				if ( compObj != null && compObj.getFeldnameint().trim().equals(compObjIntName) ) {
					question.setValue(compObjValue);
					isAnswerSet = true;
					logger.info("Set Answer for customer [" + form.getCustNr() + "] for question [" + compObjIntName +"] to [" + compObjValue +"]");
					// The matched question is locked, and the break means only the first match
					// receives the value.
					question.setDisable(true);
					break;
				}
			}
			
			if (isAnswerSet) {
				instructionsToRemove.add(info);
			}
			
		}
		return  instructionsToRemove;
	}	
	
	
	
	@Override
	public void updateAutomaticAnswer(FormRow form) {
		List<InstructionInfo> instructionsToRemove = parseSpecialInstructions(getInstructionInfo(), form);
		getInstructionInfo().removeAll(instructionsToRemove);
		
		if (getInstructionInfo().isEmpty()) {
			addEmptyInstruction();
		}
	}

	

}
