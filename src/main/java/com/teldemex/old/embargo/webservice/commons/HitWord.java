package com.teldemex.old.embargo.webservice.commons;

/**
 *out: encapsulates the field id, the matched word, the searched word
 *and the score of a hit
 */
public class HitWord  {
   /**
    * Plain result bean. searchedWord is null and score is 0.0 until set; fieldId and matchedWord
    * are package-private.
    */
   String fieldId;
       String matchedWord;
       private String searchedWord = null;
       private double score;
    /**
     * @return Returns the fieldId.
     */
    public String getFieldId() {
        return fieldId;
    }
    /**
     * @param fieldId The fieldId to set.
     */
    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }
    /**
     * @return Returns the matchedWord.
     */
    public String getMatchedWord() {
        return matchedWord;
    }
    /**
     * @param matchedWord The matchedWord to set.
     */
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
		return searchedWord;
	}
}
