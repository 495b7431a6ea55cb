/*
 * Records one matched word: field id, matched and searched word, and score. searchedWord starts
 * null and score 0.0 until set.
 */
package com.teldemex.sironkyc.ws.data;

public class HitWord {
    String fieldId;
    String matchedWord;
    private String searchedWord = null;
    private double score;
    public String getFieldId() {
        return fieldId;
    }
    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }
    public String getMatchedWord() {
        return matchedWord;
    }
    public void setMatchedWord(String matchedWord) {
        this.matchedWord = matchedWord;
    }
    public void setScore(double score) {
        this.score = score;
    }
    public double getScore() {
        return score;
    }
    public void setSearchedWord(String searchWord) {
        this.searchedWord = searchWord; 
    }
    public String getSearchedWord() {
        return this.searchedWord;
    }
}
