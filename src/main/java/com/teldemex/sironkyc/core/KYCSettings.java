package com.teldemex.sironkyc.core;

import com.teldemex.sironkyc.core.jpa.model.GwgInst;
import com.teldemex.tbutils.res.Resources;

/**
 * Settings of the user's institute (GWGINST) and of the configuration, read once when the Kyc
 * instance is set up.
 */
public class KYCSettings {

    private final boolean vierApActive;
    private final int maxfilesize;
    private final boolean fileSizeValidation;
    private final boolean fileSizeValidationClient;
    private final boolean german;

    /**
     * A user without institute gives no four-eyes approval, a maximum file size of 0 and no file
     * size validation. The keys kyc.filesize.validation (default: a maximum file size is set) and
     * kyc.filesize.validation.client (default true) are read from res.
     */
    public KYCSettings(KycBenut user, Resources res) {
        GwgInst inst = user != null ? user.getInst() : null;
        vierApActive = inst != null && isYes(inst.getKycForm4ap());
        maxfilesize = inst != null ? inst.getMaxfilesize() : 0;
        german = inst != null && inst.getSprache() != null
                && inst.getSprache().trim().toUpperCase().startsWith("D");
        fileSizeValidation = res.getOptionalBoolean("kyc.filesize.validation", maxfilesize > 0);
        fileSizeValidationClient = res.getOptionalBoolean("kyc.filesize.validation.client", true);
    }

    // "J" (ja) or "Y" (yes), in any case and with blanks around
    private static boolean isYes(String flag) {
        return flag != null && ("J".equalsIgnoreCase(flag.trim()) || "Y".equalsIgnoreCase(flag.trim()));
    }

    /**
     * Four-eyes approval of the form design (GWGINST.QUSTDSGN_4AP).
     */
    public boolean isVierApActive() {
        return vierApActive;
    }

    /**
     * Largest allowed size of an uploaded file in bytes (GWGINST.MAXFILESIZE).
     */
    public int getMaxfilesize() {
        return maxfilesize;
    }

    public boolean isFileSizeValidation() {
        return fileSizeValidation;
    }

    /**
     * Whether the browser checks the file size too; used only together with isFileSizeValidation.
     */
    public boolean isFileSizeValidationClient() {
        return fileSizeValidationClient;
    }

    /**
     * The institute's language (GWGINST.SPRACHE) is German.
     */
    public boolean isGerman() {
        return german;
    }
}
