/*
 * Collects a KYC scoring outcome as three lists: instructions, risks and error texts. Instructions
 * are deduplicated by short text and risks by their risk value, so the first entry with a given
 * key stays and later ones are dropped. The addEmpty methods add placeholder entries through the
 * same dedup path.
 */
package com.teldemex.sironkyc.ws.data;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.util.NoScoringInstructions;

import java.util.ArrayList;
import java.util.List;

public class KYCScoreResult extends ScoreResultShape {

    private List <InstructionInfo> instructionInfo = new ArrayList<InstructionInfo>();
    private List <RiskInfo> riskInfo = new ArrayList<RiskInfo>();
    private List <String> error = new ArrayList<String>();

    /**
     * Add instruction only when not existing.
     */
    public void addInstruction (InstructionInfo instructionInfo) {
        boolean isExisting = false;
        // Match is by short text only, so a second instruction with the same short text but a
        // different long text or rank is discarded.
        for (InstructionInfo info : this.instructionInfo) {
            if (info.getInstructionShortText().equals(instructionInfo.getInstructionShortText())) {
                isExisting = true;
            }
        }
        
        if (!isExisting) {
            this.instructionInfo.add (instructionInfo);
        }
    }
    /**
     * Add risk only when not existing.
     */
    public void addRisk (RiskInfo risk) {
        boolean isExisting = false;
        // Match is by the getRisk value; the first RiskInfo with that value is kept.
        for (RiskInfo info : riskInfo) {
            if (info.getRisk().equals (risk.getRisk())) {
                isExisting = true;
            }
        }        
        
        if (!isExisting) {
            riskInfo.add (risk);
        }
    }
    public void addError (String error) {
        // Errors are not deduplicated; each call appends.
        this.error.add (error);
    }
    
    public List<InstructionInfo> getInstructionInfo() {
        return instructionInfo;
    }
    public List<RiskInfo> getRiskInfo() {
        return riskInfo;
    }
    public List<String> getError() {
        return error;
    }
    public void removeAll (List<InstructionInfo> instructionsToRemove) {
        // InstructionInfo does not override equals, so only the very same objects are removed, not
        // ones with equal texts.
        this.instructionInfo.removeAll (instructionsToRemove);
    }
    public void addEmptyInstruction() {
        String noInstruction = new NoScoringInstructions().getText();
        // The placeholder has an empty long text and rank -1, and is skipped if an instruction
        // with that short text already exists.
        addInstruction (new InstructionInfo (noInstruction, "", -1));
    }
    public void addEmptyRisk() {
        Kyc kyc = Kyc.instance();
        // The risk placeholder's text comes from the Kyc strings under the web_noriskclass key.
        String noRiskClass = kyc.getStrings().getProperty("web_noriskclass");
        addRisk (new RiskInfo ("", noRiskClass));
    }
    
    @Override
    public String getNoInstructionsFoundMessage() {
        return "No kyc instructions found for automatic insert in tbqanswer.";
    }

}
