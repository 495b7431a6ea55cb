/*
 * Reports, for one id, whether a customer, a scoring result and a questionary entry exist.
 */
package com.teldemex.sironkyc.ws.data;

public class CustIdState01 {

    String id;
    /**
     * The three flags are independent and default to false until set, so an unset flag cannot be
     * told apart from a negative answer.
     */
    boolean customerExist;
    boolean scoringResultExist;
    boolean questionaryEntryExist;

    public String getId() {
        return id;
    }
    public void setId (String id) {
        this.id = id;
    }
    public boolean isCustomerExist() {
        return customerExist;
    }
    public void setCustomerExist(boolean customerExist) {
        this.customerExist = customerExist;
    }
    public boolean isScoringResultExist() {
        return scoringResultExist;
    }
    public void setScoringResultExist(boolean scoringResultExist) {
        this.scoringResultExist = scoringResultExist;
    }
    public boolean isQuestionaryEntryExist() {
        return questionaryEntryExist;
    }
    public void setQuestionaryEntryExist(boolean questionaryEntryExist) {
        this.questionaryEntryExist = questionaryEntryExist;
    }
}
