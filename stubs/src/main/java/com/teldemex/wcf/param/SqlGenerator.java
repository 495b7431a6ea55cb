/* Replacement written for this project: stands in for the maker's web framework library
 * (wcf), which no registry serves. Only the members this project calls. */
package com.teldemex.wcf.param;

/** Renders SQL conditions as text for SQL templates. */
public class SqlGenerator {

    /**
     * "COL IN ('a','b')" with quotes in values doubled; a null value becomes NULL. With no
     * values the condition is "1=0" (matches nothing), since "IN ()" is not valid SQL.
     */
    public String generate(SqlInExpr expr) {
        String[] values = expr.getSqlValues();
        if (values == null || values.length == 0) {
            return "1=0";
        }
        StringBuilder sb = new StringBuilder(expr.getColumnId()).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            if (values[i] == null) {
                sb.append("NULL");
            } else {
                sb.append('\'').append(values[i].replace("'", "''")).append('\'');
            }
        }
        return sb.append(')').toString();
    }
}
