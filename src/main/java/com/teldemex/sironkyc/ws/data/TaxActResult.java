/*
 * Concrete scoring result for tax-act instructions, with an instruction list and an error list
 * that both start empty. The inherited updateAutomaticAnswer edits the same instruction list
 * through getInstructionInfo.
 */
package com.teldemex.sironkyc.ws.data;

import com.teldemex.sironkyc.util.NoScoringInstructions;

import java.util.ArrayList;
import java.util.List;

public class TaxActResult extends ScoreResultShape {
	private List<InstructionInfo> taxActInstructionList = new ArrayList<InstructionInfo>();
	private List<String> error = new ArrayList<String>();

	@Override
	public List<InstructionInfo> getInstructionInfo() {
		return taxActInstructionList;
	}
	public void addTaxActInstruction(InstructionInfo taxActInstruction) {
		this.taxActInstructionList.add(taxActInstruction);
	}

	public void addAllTaxActInstructions(List<InstructionInfo> taxActInstructions) {
		this.taxActInstructionList.addAll(taxActInstructions);
	}
	
	/**
	 * Stores the caller's list itself, so later additions and removals change that list.
	 */
	public void setTaxActInstruction(List<InstructionInfo> instructionInfoList) {
		this.taxActInstructionList = instructionInfoList;
	}

	
	@Override
	public List<String> getError() {
		return error;
	}
	public void addError(String error) {
		this.error.add(error);
	}

	
	@Override
	public void addEmptyInstruction() {
		// Builds the placeholder that updateAutomaticAnswer adds once every instruction has been
		// turned into an answer.
		String noInstruction = new NoScoringInstructions().getText();
		this.addTaxActInstruction(new InstructionInfo(noInstruction, "", -1));
	}
	
	public void removeAll(List<InstructionInfo> instructionsToRemove) {
		this.taxActInstructionList.removeAll(instructionsToRemove);
	}
	@Override
	public String getNoInstructionsFoundMessage() {
		return "No fatca instructions found for automatic insert in tbqanswer.";
	}
}
