/*
 * Converts an integer flag column value into "NO" or "YES". The flag may arrive as an Integer or
 * as numeric text; any other JDBC type raises a conversion error.
 */
package com.microsoft.sqlserver.jdbc;

/**
 * IntColumnIdentityFilter adjusts value represented "0"/"1" into string "NO"/"YES"
 */
class IntColumnIdentityFilter extends ColumnFilter {
    private final static String zeroOneToYesNo(Integer i) {
        // Only zero maps to "NO"; any other value, such as 1 or 5, gives "YES".
        return 0 == i ? "NO" : "YES";
    }

    final Object apply(Object value,
                       JDBCType jdbcType) throws SQLServerException {
        if (null == value)
            return value;

        switch (jdbcType) {
        case INTEGER:
            return zeroOneToYesNo((Integer) value);

        case CHAR:
        case VARCHAR:
        case LONGVARCHAR:
            // Text is parsed first, so "0" gives "NO"; non-numeric text makes parseInt throw
            // NumberFormatException.
            return zeroOneToYesNo(Integer.parseInt((String) value));
        default:
            break;
        }

        DataTypes.throwConversionError("char", jdbcType.toString());
        return value;   // to make compiler happy
    }

    protected byte apply(byte value)
    {
        throw new AbstractMethodError();
    }

    protected int apply(int value)
    {
    	throw new AbstractMethodError();
    }

    protected short apply(short value)
    {
        throw new AbstractMethodError();
    }
}
