/*
 * Formats a double as text followed by " %", with a new English-locale formatter built on every
 * call.
 */
package com.teldemex.sironkyc.progs.importer.statistics;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Returns a human-readable percentage, e.g. <code>1,234.50 %</code>.
 */
public class HumanReadablePercentage {

    /**
     * The value is printed as given and not multiplied by 100, because this is a number instance,
     * not a percent instance: 12.5 gives 12.50 % and 1234.5 gives 1,234.50 %.
     */
    public String getPercentage(double percentage) {
        // Format percentage with 3-digit grouping and two decimals
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        // One minimum integer digit keeps the leading zero, so 0.5 becomes 0.50 %. Extra decimals
        // are rounded half-even, which is the DecimalFormat default.
        formatter.setMinimumIntegerDigits(1);
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        formatter.setGroupingUsed(true);
        formatter.setGroupingSize(3);

        return formatter.format(percentage) + " %";
    }
}
