/*
 * Plain data holder for one PRESULT risk row: the client and customer numbers it belongs to, plus
 * the risk value, short code and description that PResultDAO fills from each row. The fields are
 * package-private, so classes in this package can also set them directly.
 */
package com.teldemex.sironkyc.ws.db;

/**
 * PResult Bean which contains the fetched values from "PRESULT".
 */
public class PResult
{
    String institutsNr;
    String kundNr;
    int risiko;
    String kuerzel;
    String bez;

    public String getInstitutsNr()
    {
        return institutsNr;
    }

    public void setInstitutsNr(String institutsNr)
    {
        this.institutsNr = institutsNr;
    }

    public String getKundNr()
    {
        return kundNr;
    }

    public void setKundNr(String kundNr)
    {
        this.kundNr = kundNr;
    }

    public int getRisiko()
    {
        return risiko;
    }

    public void setRisiko(int risiko)
    {
        this.risiko = risiko;
    }

    public String getKuerzel()
    {
        return kuerzel;
    }

    public void setKuerzel(String kuerzel)
    {
        this.kuerzel = kuerzel;
    }

    public String getBez()
    {
        return bez;
    }

    public void setBez(String bez)
    {
        this.bez = bez;
    }
}
