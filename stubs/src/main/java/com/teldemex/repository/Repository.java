/* Replacement written for this project: stands in for the maker's report repository
 * (com.teldemex.repository), which no registry serves. Only the members this project calls. */
package com.teldemex.repository;

import java.io.IOException;

/** Stored report contents (queries, metadata), addressed by path. */
public interface Repository {

    boolean exists(String path);

    /** The content stored under path. */
    Object load(String path) throws IOException;
}
