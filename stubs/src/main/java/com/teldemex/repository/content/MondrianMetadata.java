/* Replacement written for this project: stands in for the maker's report repository
 * (com.teldemex.repository), which no registry serves. Only the members this project calls. */
package com.teldemex.repository.content;

/** Connection settings of Mondrian queries: schema (catalog) and data source name. */
public class MondrianMetadata {

    private String schemaName;

    private String dataSource;

    /** Made by {@link RepositoryFactory#createMondrianMetadata()}. */
    MondrianMetadata() {
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
