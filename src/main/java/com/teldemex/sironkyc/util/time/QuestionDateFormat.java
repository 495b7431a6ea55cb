package com.teldemex.sironkyc.util.time;

/**
 * Provides fixed formats for dates. These formats are used by questions.
 *
 */
public class QuestionDateFormat {
    // PLEASE PAY ATTENTION TO UPPER AND LOWER CASE VALUES !!!

    /**
     * @param format
     *            dd.mm.yyyy
     */
    public static final String DATEFORMAT_1 = "dd.mm.yy";
    /**
     * @param format
     *            dd/mm/yyyy
     */
    public static final String DATEFORMAT_2 = "dd/mm/yy";
    /**
     * @param format
     *            mm/dd/yyyy
     */
    public static final String DATEFORMAT_3 = "mm/dd/yy";

}
