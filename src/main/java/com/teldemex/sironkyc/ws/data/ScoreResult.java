/*
 * Contract for a scoring result that exposes its instructions and errors, and can turn
 * instructions into form answers.
 */
package com.teldemex.sironkyc.ws.data;

import com.teldemex.sironkyc.core.jpa.model.FormRow;

import java.util.List;

public interface ScoreResult {
	public List<InstructionInfo> getInstructionInfo();

	
	public List<String> getError();
	public String getNoInstructionsFoundMessage();
	public void addEmptyInstruction();
	public void updateAutomaticAnswer(FormRow form);
}
