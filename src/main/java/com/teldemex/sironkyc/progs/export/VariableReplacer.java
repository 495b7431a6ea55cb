package com.teldemex.sironkyc.progs.export;

import com.teldemex.tbutils.res.Resources;

/**
 * Replaces the first variable found in a string.
 * example: "this is a ${test.string.variable}" will be replaced with "this is
 * my test text", if test.string.variable is defined as "my test text" Will
 * leave the string unchanged, if the string does not contain a variable, or the
 * variable is not defined.
 *
 */
public class VariableReplacer {
    private static final String VARIABLE_BEGIN = "${";
    private static final String VARIABLE_END = "}";
    private String stringToReplace;
    /**
     * These positions hold state from the last call, so one instance must not be used by
     * concurrent callers.
     */
    private int beginIndex;
    private int endIndex;

    public VariableReplacer(String stringToReplace) {
        // The input is never updated, so repeated calls return the same result. To handle further
        // variables, build a new instance from the output.
        this.stringToReplace = stringToReplace;
    }

    /**
     * Replaces one occurrence of a variable within the string.
     * 
     * @return the replaced String
     */
    public String replaceOneVariable() {

        // find variable begin and end within string
        beginIndex = stringToReplace.indexOf(VARIABLE_BEGIN);
        // Searches for "}" from the "${" position. With beginIndex -1 the search starts at 0, but
        // the next check returns anyway.
        endIndex = stringToReplace.indexOf(VARIABLE_END, beginIndex);

        // return immediately if no beginning or ending of variable can be found
        if ((beginIndex == -1) || (endIndex == -1)) {
            // Only the first "${" counts; if no "}" follows it, later variables are not tried
            // either.
            return stringToReplace;
        }
        // get variable
        String variableName = extractVariable();
        // An empty name such as "${}" leaves the string unchanged.
        if (variableName.length() == 0) {
            return stringToReplace;
        }
        // get replacement value
        String variableReplacement = getReplacement(variableName);
        // A variable defined as empty is treated like an undefined one.
        if (variableReplacement.length() == 0) {
            return stringToReplace;
        }
        // replace variable in string, save result
        return replaceVariable(variableReplacement);
    }

    /**
     * @param replacement
     * @return the string with the variable replaced by the replacement
     */
    private String replaceVariable(String replacement) {
        String leadingString = getLeadingString();
        String trailingString = getTrailingString();

        // Example: "a ${x} b" gives beginIndex 2 and endIndex 5, so the result is "a " +
        // replacement + " b".
        return leadingString + replacement + trailingString;
    }

    private String getTrailingString() {
        // endIndex + 1 skips the closing brace.
        return stringToReplace.substring(endIndex + 1);
    }

    private String getLeadingString() {
        return stringToReplace.substring(0, beginIndex);
    }

    /**
     * Get the replacement for a variable
     * 
     * @param variableName
     * @return the replacement or an empty string
     */
    private String getReplacement(String variableName) {
        // Uses the default Resources instance; a missing key yields "", which replaceOneVariable
        // treats as no replacement.
        return Resources.instance().getOptionalString(variableName, "");
    }

    private String extractVariable() {
        // Starts after the two characters of "${" and stops before "}".
        return stringToReplace.substring(beginIndex + VARIABLE_BEGIN.length(),
                endIndex);
    }
}
