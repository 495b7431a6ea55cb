/*
 * Mutable holder for a KYC user's identity, organisation, credentials, branch and linked GWG
 * installation. It is filled either by a DAO lookup through findKycBenut or by setters, as in the
 * test fallback user. The class does no validation. The Kyc implementations read benutzerNr from
 * it, and WebKycImpl also derives its client id from the institution number.
 */
package com.teldemex.sironkyc.core;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.GwgInst;
import com.teldemex.sironkyc.db.GwgBenutDAO;
import com.teldemex.sironkyc.db.impl.GwgBenutDAOImpl;

/**
 * User of the KYC application.
 */
public class KycBenut {
    
    // Institutsnummer
    private Object institutsNr;
    // Betriebsnummer
    private Object betrNr;
    // Organisationseinheit
    private int orgEinheit = -1;
    
    private String benutzerName;
    private String loginName;
    private String benutzerVorname; 
    private String benutzerTyp;
    
    /**
     * Stored exactly as passed in; this class neither checks nor transforms the value.
     */
    private String kennwort;
    
    // branch of the user, -1 if not set
    private int branchId = -1;
    /**
     * Independent of branchId; nothing in this class keeps the two consistent.
     */
    private String branchClientId;
    
    // ID from person-table
    int benutzerNr;

    /**
     * connected GWG application
     */
    private GwgInst inst;

    
    public Object getBetrNr() {
        return betrNr;
    }

    public void setBetrNr(Object betrNr) {
        this.betrNr = betrNr;
    }

    public Object getInstitutsNr() {
        return institutsNr;
    }

    public void setInstitutsNr(Object institutsNr) {
        this.institutsNr = institutsNr;
    }

    public int getOrgEinheit() {
        return orgEinheit;
    }

    public void setOrgEinheit(int orgEinheit) {
        this.orgEinheit = orgEinheit;
    }

    public String getBenutzerName() {
        return benutzerName;
    }

    public void setBenutzerName(String benutzerName) {
        this.benutzerName = benutzerName;
    }


    public String getBenutzerTyp() {
        return benutzerTyp;
    }

    public void setBenutzerTyp(String benutzerTyp) {
        this.benutzerTyp = benutzerTyp;
    }

    public String getBenutzerVorname() {
        return benutzerVorname;
    }

    public void setBenutzerVorname(String benutzerVorname) {
        this.benutzerVorname = benutzerVorname;
    }

    public int getBenutzerNr() {
        return benutzerNr;
    }

    public void setBenutzerNr(int benutzerNr) {
        this.benutzerNr = benutzerNr;
    }
    
    /**
     * Builds a new GwgBenutDAOImpl on the given manager for each call. mgr must already be
     * initialized, and lookup failures surface as the declared exceptions. Whatever the DAO
     * returns, including null, is passed through unchanged.
     */
    public static KycBenut findKycBenut(String loginName,
            TransactionManager mgr) throws BusinessException, ClassNotFoundException {
        
        GwgBenutDAO dao = new GwgBenutDAOImpl(mgr);
        return dao.findKycBenut(loginName);
    }

    
    public void setKennwort(String kennwort) {
        this.kennwort = kennwort;
    }

    public String getKennwort() {
        return kennwort;
    }

    /**
     * The setter name differs from the getter getInst, but both use the same inst field.
     */
    public void setGwgInst(GwgInst inst) {
        this.inst = inst;
    }

    public GwgInst getInst() {
        return inst;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginName() {
        return loginName;
    }

    public int getBranchId() {
        return branchId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public String getBranchClientId() {
        return branchClientId;
    }

    public void setBranchClientId(String branchClientId) {
        this.branchClientId = branchClientId;
    }
}
