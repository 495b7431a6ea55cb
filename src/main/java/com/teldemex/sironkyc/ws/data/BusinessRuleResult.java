/*
 * Carries one business rule result as a bean: an int id plus description, pre/post and action
 * strings, each set and read unchecked.
 */
package com.teldemex.sironkyc.ws.data;

public class BusinessRuleResult {
    /**
     * brId defaults to 0 and the strings to null until their setters are called.
     */
    int brId;
    String brDescription;
    String brPrePost;
    String brAction;

    public int getBrId() {
        return brId;
    }
    public void setBrId(int brId) {
        this.brId = brId;
    }
    public String getBrDescription() {
        return brDescription;
    }
    public void setBrDescription(String desc) {
        this.brDescription = desc;
    }
    public String getBrPrePost() {
        return brPrePost;
    }
    public void setBrPrePost(String brPrePost) {
        this.brPrePost = brPrePost;
    }
    public String getBrAction() {
        return brAction;
    }
    public void setBrAction(String brAction) {
        this.brAction = brAction;
    }
}
