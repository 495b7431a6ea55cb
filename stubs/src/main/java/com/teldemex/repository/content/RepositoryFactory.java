/* Replacement written for this project: stands in for the maker's report repository
 * (com.teldemex.repository), which no registry serves. Only the members this project calls. */
package com.teldemex.repository.content;

/** Creates repository content objects. */
public class RepositoryFactory {

    public static final RepositoryFactory eINSTANCE = new RepositoryFactory();

    private RepositoryFactory() {
    }

    /** New, empty metadata. */
    public MondrianMetadata createMondrianMetadata() {
        return new MondrianMetadata();
    }
}
