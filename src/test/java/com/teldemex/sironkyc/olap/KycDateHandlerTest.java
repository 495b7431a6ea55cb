/*
 * Checks KycDateHandler's formatting and parsing, with its default pattern and with an explicit
 * one, on a fixed day at midnight.
 */
package com.teldemex.sironkyc.olap;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class KycDateHandlerTest {

    private final Date day = new GregorianCalendar(2024, Calendar.MARCH, 7).getTime();

    /** Without the olap messages bundle the pattern is dd.MM.yyyy; a given pattern is used as is. */
    @Test
    public void format() {
        KycDateHandler h = new KycDateHandler();
        assertEquals("dd.MM.yyyy", KycDateHandler.getDateFormat());
        assertEquals("07.03.2024", h.format(day, null));
        // A blank pattern falls back to the default just as null does.
        assertEquals("07.03.2024", h.format(day, " "));
        assertEquals("2024/03/07", h.format(day, "yyyy/MM/dd"));
    }

    @Test
    public void parse() throws Exception {
        KycDateHandler h = new KycDateHandler();
        assertEquals(day, h.parse("07.03.2024", null));
        assertEquals(day, h.parse("2024/03/07", "yyyy/MM/dd"));
    }
}
