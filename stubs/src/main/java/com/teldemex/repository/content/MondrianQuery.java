/* Replacement written for this project: stands in for the maker's report repository
 * (com.teldemex.repository), which no registry serves. Only the members this project calls. */
package com.teldemex.repository.content;

/** A stored Mondrian query; its connection settings are the metadata of that name. */
public interface MondrianQuery {

    String getMetadataName();
}
