/*
 * Comparator that sorts BvD customers by descending integer score.
 */
package com.teldemex.sironkyc.bvd.rest;

import java.util.Comparator;

/**
 * Orders customers by score, highest first.
 */
public class BvdCustomerScoreComparator implements Comparator<BvdCustomer> {

    @Override
    public int compare(BvdCustomer first, BvdCustomer second) {
        // Swapped arguments reverse the order: scores 90 and 70 give a negative value, so 90 sorts
        // first.
        return Integer.compare(second.getScore(), first.getScore());
    }
}
