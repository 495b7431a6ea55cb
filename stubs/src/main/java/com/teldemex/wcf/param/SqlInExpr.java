/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.param;

/** "column IN (values)" condition, rendered by SqlGenerator. */
public class SqlInExpr {

    private String columnId;

    private String[] sqlValues;

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setSqlValues(String[] sqlValues) {
        this.sqlValues = sqlValues;
    }

    String getColumnId() {
        return columnId;
    }

    String[] getSqlValues() {
        return sqlValues;
    }
}
