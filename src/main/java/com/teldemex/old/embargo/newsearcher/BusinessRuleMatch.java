/*
 * Mutable holder for one business rule hit, with id, description, pre/post marker and action all
 * stored as strings. No value is checked or converted, so nulls and untrimmed text pass through
 * unchanged.
 */
package com.teldemex.old.embargo.newsearcher;

/**
 * One business rule hit of a customer (EBRPE): rule id (numeric text), description, pre/post
 * marker and action.
 */
public class BusinessRuleMatch {

    private String id;
    private String descr;
    private String prePost;
    private String action;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getPrePost() {
        return prePost;
    }

    public void setPrePost(String prePost) {
        this.prePost = prePost;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
