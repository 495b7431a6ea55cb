/*
 * Mutable holder for one list match of a person. The score is a double that is 0.0 until set. The
 * hits array is stored and returned as the same reference, so a caller's changes show in the
 * result, and null means no hit words.
 */
package com.teldemex.old.embargo.webservice.commons;

/**
 * One list match of a person: list institution, list name, entry id, score and the hit words.
 */
public class ScoringDetailResult {

    private String slInstitutsId;
    private String slListName;
    private String slId;
    private double score;
    private HitWord[] hits;

    public String getSlInstitutsId() {
        return slInstitutsId;
    }

    public void setSlInstitutsId(String slInstitutsId) {
        this.slInstitutsId = slInstitutsId;
    }

    public String getSlListName() {
        return slListName;
    }

    public void setSlListName(String slListName) {
        this.slListName = slListName;
    }

    public String getSlId() {
        return slId;
    }

    public void setSlId(String slId) {
        this.slId = slId;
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
