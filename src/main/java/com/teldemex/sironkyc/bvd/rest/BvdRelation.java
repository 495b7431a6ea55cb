/*
 * One related person or company, held as a map from field name to entry. The map is kept by
 * reference, not copied.
 */
package com.teldemex.sironkyc.bvd.rest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One related person or company: field name (BvD line id) to value and title.
 */
public class BvdRelation {

    private Map<String, BvdRelationEntry> relation;

    public BvdRelation(Map<String, BvdRelationEntry> relation) {
        this.relation = relation;
    }

    public Map<String, BvdRelationEntry> getRelation() {
        return relation;
    }

    /**
     * Field names in alphabetical order.
     */
    public List<String> getKeys() {
        // getKeys builds a new list on each call, so sorting never touches the map and callers may
        // change the list. Natural String order is case-sensitive, so "Zip" sorts before "city".
        List<String> keys = new ArrayList<>(relation.keySet());
        Collections.sort(keys);
        return keys;
    }
}
