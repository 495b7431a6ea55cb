/*
 * Tests the MF* Mondrian member formatters, which turn a member's name code into a label read from
 * Resources. setUp stores every label key with the value "<key>", so each assertion shows which
 * key was chosen. It then opens a made-up request, because the formatters read the resources of
 * the current request; tearDown invalidates it. format() hands each formatter a proxy Member that
 * carries only a name.
 */
package com.teldemex.sironkyc.olap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import mondrian.olap.Member;
import mondrian.olap.MemberFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MemberFormatterTest {

    private RequestContext rc;

    /** The formatters take their labels from the resources of the current request. */
    @Before
    public void setUp() {
        // These keys must cover every label the four formatters can return; a missing one would
        // not show as "<key>".
        String[] keys = {"olap.empty", "olap.consp", "olap.notconsp", "olap.notchecked", "olap.state.wrongvalue",
            "olap.yes", "olap.no", "olap.yesno.wrongvalue", "olap.ckmode.batch", "olap.ckmode.webonline",
            "olap.ckmode.online", "olap.ckmode.api", "olap.ckmod.wrongvalue"};
        for (String key : keys) {
            Resources.instance().setPersistentString(key, "<" + key + ">");
        }
        rc = OlapExample.request();
    }

    @After
    public void tearDown() {
        rc.invalidate();
    }

    private static String format(MemberFormatter f, final String name) {
        Member member = (Member) Proxy.newProxyInstance(Member.class.getClassLoader(), new Class<?>[] {Member.class},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    // Every Member method other than getName returns null, so the formatters are
                    // tested on the name alone.
                    return m.getName().equals("getName") ? name : null;
                }
            });
        return f.formatMember(member);
    }

    @Test
    public void state() {
        MFState f = new MFState();
        // Surrounding spaces are trimmed, so " 2 " maps as "2". Codes other than 2, 5 and 7, and
        // null, give the wrong-value label.
        assertEquals("<olap.consp>", format(f, " 2 "));
        assertEquals("<olap.notchecked>", format(f, "5"));
        assertEquals("<olap.notconsp>", format(f, "7"));
        assertEquals("<olap.state.wrongvalue>", format(f, "3"));
        assertEquals("<olap.state.wrongvalue>", format(f, null));
    }

    @Test
    public void yesNo() {
        MFYesNo f = new MFYesNo();
        assertEquals("<olap.yes>", format(f, " 1"));
        assertEquals("<olap.no>", format(f, "0"));
        assertEquals("<olap.yesno.wrongvalue>", format(f, "J"));
        assertEquals("<olap.yesno.wrongvalue>", format(f, null));
    }

    @Test
    public void checkMode() {
        MFCheckMode f = new MFCheckMode();
        // Mode codes are taken in either case and with trailing spaces, as "b " and "a" show.
        assertEquals("<olap.ckmode.batch>", format(f, "b "));
        assertEquals("<olap.ckmode.webonline>", format(f, "W"));
        assertEquals("<olap.ckmode.online>", format(f, "O"));
        assertEquals("<olap.ckmode.api>", format(f, "a"));
        assertEquals("<olap.ckmod.wrongvalue>", format(f, "X"));
        assertEquals("<olap.ckmod.wrongvalue>", format(f, null));
    }

    @Test
    public void empty() {
        MFEmpty f = new MFEmpty();
        // Only the name "<empty>" is replaced by the label. Any other name comes back unchanged,
        // and null stays null.
        assertEquals("<olap.empty>", format(f, "<empty>"));
        assertEquals("0815", format(f, "0815"));
        assertNull(format(f, null));
    }
}
