package com.teldemex.old.embargo.webservice.commons;

/**
 * Plain bean for one business rule result. Its fields are package-private, and brId is 0 until
 * set.
 */
public class BusinessRuleResult {
    int brId;
    String brDescription;
    String brPrePost;
    String brAction;
    /**
     * @return Returns the brId.
     */
    public int getBrId() {
        return brId;
    }
    /**
     * @param brId The brId to set.
     */
    public void setBrId(int brId) {
        this.brId = brId;
    }
    /**
     * @return Returns the brDescription.
     */
    public String getBrDescription() {
        return brDescription;
    }
    /**
     * @param brDesc The brDescription to set.
     */
    public void setBrDescription(String brDesc) {
        this.brDescription = brDesc;
    }
    /**
     * @return Returns the brPrePost.
     */
    public String getBrPrePost() {
        return brPrePost;
    }
    /**
     * @param brPrePost The brPrePost to set.
     */
    public void setBrPrePost(String brPrePost) {
        this.brPrePost = brPrePost;
    }
    /**
     * @return Returns the brAction.
     */
    public String getBrAction() {
        return brAction;
    }
    /**
     * @param brAction The brAction to set.
     */
    public void setBrAction(String brAction) {
        this.brAction = brAction;
    }

}
