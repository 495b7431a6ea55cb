/* Replacement written for this project: stands in for the maker's OLAP pivot library
 * (com.teldemex.jpivot), which no registry serves. Only the members this project calls. */
package com.teldemex.jpivot.tags;

import javax.sql.DataSource;

/** Connection settings of a Mondrian query: data source and dynamic schema processor. */
public class MondrianConfig {

    /** Name of the data source as stored in the report metadata. */
    private String dataSource;

    /** A data source given directly; used instead of looking up dataSource. */
    private DataSource externalDataSource;

    /** Class name of the Mondrian DynamicSchemaProcessor, or null. */
    private String dynResolver;

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setExternalDataSource(DataSource externalDataSource) {
        this.externalDataSource = externalDataSource;
    }

    public void setDynResolver(String dynResolver) {
        this.dynResolver = dynResolver;
    }
}
