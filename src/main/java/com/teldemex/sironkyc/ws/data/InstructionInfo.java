/*
 * Holds one instruction's short and long text and rank, plus their combined form used as its text
 * and string form.
 */
package com.teldemex.sironkyc.ws.data;

public class InstructionInfo {

    private String instructionText;
    private String instructionShortText;
    private String instructionLongText;
    private Integer rank;
    
    public InstructionInfo (String instructionShortText, String instructionLongText, Integer rank) {
        this.instructionShortText = instructionShortText;
        this.instructionLongText = instructionLongText;
        // The parts are joined with one space, so "A" and "" give "A " and a null long text gives
        // "A null".
        this.instructionText = instructionShortText + " " + instructionLongText;
        this.rank = rank;
    }

    public String getInstructionText() {
        return instructionText;
    }

    public String getInstructionShortText() {
        return instructionShortText;
    }
    
    public String getInstructionLongText() {
        return instructionLongText;
    }

    public Integer getRank() {
        return rank;
    }
    
    public boolean isNotEmpty() {
        return !instructionText.isEmpty();
    }
    
    public String toString() {
        return instructionText;
    }
    
}
