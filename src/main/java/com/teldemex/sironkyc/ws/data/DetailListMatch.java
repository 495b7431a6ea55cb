/*
 * Describes one list match: institute id, list name and entry id on that list, an overall score,
 * and the HitWord entries behind it.
 */
package com.teldemex.sironkyc.ws.data;

public class DetailListMatch {
    private String SlInstitutsId;
    private String SlListName;
    private String SlId;
    private double score;
    /**
     * setHits stores the caller's array itself, so later changes to that array show through
     * getHits.
     */
    private HitWord[] hits;
    
    
    public String getSlInstitutsId() {
        return SlInstitutsId;
    }
    public void setSlInstitutsId(String slInstitutsId) {
        SlInstitutsId = slInstitutsId;
    }
    public String getSlListName() {
        return SlListName;
    }
    public void setSlListName(String slListName) {
        SlListName = slListName;
    }
    public String getSlId() {
        return SlId;
    }
    public void setSlId(String slId) {
        SlId = slId;
    }
    public double getScore() {
        return score;
    }
    public void setScore(double score) {
        this.score = score;
    }
    public HitWord[] getHits() {
        return hits;
    }
    public void setHits(HitWord[] hits) {
        this.hits = hits;
    }

}
