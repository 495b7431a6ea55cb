/*
 * Mutable holder for the scoring settings of one field. Nothing is validated: until set, the
 * weight is 0.0 and both flags are false.
 */
package com.teldemex.old.embargo.newsearcher;

/**
 * The scoring parameters of one field (PFLD row): name, weight, fuzzy and ignore-missing flags.
 */
public class SingleParam {

    private String name;
    /**
     * Stays 0.0 when never set.
     */
    private double weight;
    private boolean fuzzy;
    private boolean ignoreMissing;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }

    public void setFuzzy(boolean fuzzy) {
        this.fuzzy = fuzzy;
    }

    public boolean isIgnoreMissing() {
        return ignoreMissing;
    }

    public void setIgnoreMissing(boolean ignoreMissing) {
        this.ignoreMissing = ignoreMissing;
    }
}
