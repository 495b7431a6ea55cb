/*
 * Holds one relationship record between the customer number kundnr and a second number boKundnr,
 * along with a relation type, a float share, several char flags and a comment. All fields are
 * plain get/set properties. The only logic is ordering: records compare by kundnr first and by
 * boKundnr second, both through Compare.compareTo, and the other fields play no part in that
 * order.
 */
package com.teldemex.sironkyc.ws.data;

import com.teldemex.sironkyc.ws.personsearcher.Compare;

public class BoData implements Comparable {

    String kundnr;
    String boKundnr;
    String RelType;     // Beziehungsart
    float share;        // Anteil
    /**
     * Each char flag starts as the character with code 0, not the digit '0', until its setter is
     * called.
     */
    char f1 = 0;        // Flag 1
    char f2 = 0;        // Flag 2
    char f3 = 0;        // Flag 3
    char deleteFlag = 0; // Delete-Flag
    String comment;

    public String getKundnr() {
        return kundnr;
    }
    public void setKundnr(String kundnr) {
        this.kundnr = kundnr;
    }
    public String getBoKundnr() {
        return boKundnr;
    }
    public void setBoKundnr(String boKundnr) {
        this.boKundnr = boKundnr;
    }
    public String getRelType() {
        return RelType;
    }
    public void setRelType(String relType) {
        this.RelType = relType;
    }
    public float getShare() {
        return share;
    }
    public void setShare(float share) {
        this.share = share;
    }
    public char getF1() {
        return f1;
    }
    public void setF1(char f1) {
        this.f1 = f1;
    }
    public char getF2() {
        return f2;
    }
    public void setF2(char f2) {
        this.f2 = f2;
    }
    public char getF3() {
        return f3;
    }
    public void setF3(char f3) {
        this.f3 = f3;
    }
    public String getComment() {
        return comment;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public char getDeleteFlag () {
        return deleteFlag;
    }
    public void setDeleteFlag (char flag) {
        this.deleteFlag = flag;
    }

	@edu.umd.cs.findbugs.annotations.SuppressWarnings (value = "EQ_COMPARETO_USE_OBJECT_EQUALS", justification = "Ignore equals warning")
    @Override
	public int compareTo(Object other) {
        // Comparing against null returns 1, so a null sorts before any record.
        if (other == null) { return 1; }
        int res = 0;
        // The raw Comparable accepts any Object, so a non-null argument that is not a BoData
        // throws ClassCastException here.
        BoData bo2 = (BoData)other;
        res = Compare.compareTo (kundnr, bo2.getKundnr());
        if (res != 0) { return res; }
        // boKundnr decides only when kundnr ties: (A,B) against (A,C) is settled by comparing B
        // with C.
        res = Compare.compareTo (boKundnr, bo2.getBoKundnr());
        return res;
	}
}
