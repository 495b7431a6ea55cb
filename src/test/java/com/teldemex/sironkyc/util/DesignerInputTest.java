/*
 * Checks rules of the form designer's model classes in memory only, with no database and no shared
 * state between tests. The checks cover question building from element type strings, marking of
 * changed questions between two versions, key-based equality in hash sets, copies of lists and
 * options for a new history version, reading deleted questions from request parameters, and the
 * sorting of names that end in numbers. Each test builds its own objects and checks the result
 * directly.
 */
package com.teldemex.sironkyc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.DateFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormOption;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RefList;
import com.teldemex.sironkyc.core.jpa.model.SeparatorFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.SignatureFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.TextFormQuestion;
import com.teldemex.sironkyc.taglib.logic.MarkChangedQuestions;

/**
 * Rules the form designer rests on when it reads the designer's input, without a database.
 */
public class DesignerInputTest {

    @Test
    public void elementTypesBecomeTheirQuestionClasses() {
        // Form 7 and question 3 go into the question's key, and the key gets the current HISTBIS.
        FormQuestion text = ElementBuilder.createElement("TEXT", "0001", 7, 3, null, null, false, 'J', 1);
        assertTrue(text instanceof TextFormQuestion);
        assertEquals(7, text.getId().getFormid());
        assertEquals(KYCConstants.HISTBIS, text.getId().getHistbis());
        assertTrue(ElementBuilder.createElement(KYCConstants.DATE, "0001", 7, 4, null, null, false, 'J', 1) instanceof DateFormQuestion);
        assertTrue(ElementBuilder.createElement(KYCConstants.SEPARATOR, "0001", 7, 5, null, null, false, 'J', 1) instanceof SeparatorFormQuestion);
        assertTrue(ElementBuilder.createElement(KYCConstants.DIGITALSIGNATURE, "0001", 7, 6, null, null, false, 'J', 1) instanceof SignatureFormQuestion);
    }

    @Test(expected = IllegalStateException.class)
    public void unknownElementTypeIsRefused() {
        // An unknown type string throws instead of returning null or a default question.
        ElementBuilder.createElement("hologram", "0001", 7, 3, null, null, false, 'J', 1);
    }

    /** The approval page marks a question that only the new version of the form holds. */
    @Test
    public void aQuestionAddedInTheNewVersionIsMarkedChanged() {
        // old and same share question number 1, so same counts as present in both versions, while
        // added with number 2 exists only in the new list.
        FormQuestion old = ElementBuilder.createElement("TEXT", "0001", 7, 1, null, null, false, 'J', 1);
        FormQuestion same = ElementBuilder.createElement("TEXT", "0001", 7, 1, null, null, false, 'J', 1);
        FormQuestion added = ElementBuilder.createElement("TEXT", "0001", 7, 2, null, null, false, 'J', 1);
        // The flags are set on the objects of the second, new list, which is where they are read
        // below.
        MarkChangedQuestions.instance(new ArrayList<FormQuestion>(Arrays.asList(old)),
                new ArrayList<FormQuestion>(Arrays.asList(same, added)));
        assertFalse(same.isChanged());
        assertTrue(added.isChanged());
    }

    /** Comparison objects, options and lists equal by their keys are one entry of a hash set. */
    @Test
    public void equalKeysAreOneEntry() {
        // The two CompObj share key 136 but differ in Feldnameext, so their equality and hash code
        // do not depend on that name.
        CompObj first = new CompObj();
        first.setId(new CompObj.ID(136));
        CompObj second = new CompObj();
        second.setId(new CompObj.ID(136));
        second.setFeldnameext("First name");
        // Same option number 3 with a different text, and one of them selected; both still count
        // as equal.
        FormOption option = new FormOption(3, "Yes");
        FormOption renamed = new FormOption(3, "Yes, always");
        for (FormOption o : Arrays.asList(option, renamed)) {
            o.setInstitutsnr("0001");
            o.setGeprueftJn('J');
        }
        renamed.setSelected(true);
        RefList list = new RefList();
        RefList loaded = new RefList();
        for (RefList l : Arrays.asList(list, loaded)) {
            l.setId(new RefList.ID("CUSTTYPE", KYCConstants.HISTBIS));
            l.setInstitutsnr("0001");
        }
        // Only one list gets options, so loaded options do not affect equality either.
        loaded.setOptions(new ArrayList<FormOption>(Arrays.asList(option)));
        assertEquals(1, new HashSet<Object>(Arrays.asList(first, second)).size());
        assertEquals(1, new HashSet<Object>(Arrays.asList(first.getId(), second.getId())).size());
        assertEquals(1, new HashSet<Object>(Arrays.asList(option, renamed)).size());
        assertEquals(1, new HashSet<Object>(Arrays.asList(list, loaded)).size());
    }

    /** A new history version of a list or an option keeps its own key and approval flag. */
    @Test
    public void copiesForANewVersion() throws Exception {
        RefList list = new RefList();
        list.setId(new RefList.ID("CUSTTYPE", KYCConstants.HISTBIS));
        // The copy takes the new HISTBIS and the original keeps KYCConstants.HISTBIS, so the copy
        // does not share its key object with the original.
        assertEquals("20260101000000000", list.clone("20260101000000000", 'N').getId().getHistbis());
        assertEquals(KYCConstants.HISTBIS, list.getId().getHistbis());
        FormOption option = new FormOption(3, "Yes");
        option.setGeprueftJn('J');
        // FormOption.clone takes the approval flag as a String where RefList.clone takes a char;
        // the copy gets N and the original stays J.
        assertEquals('N', option.clone("20260101000000000", "N").getGeprueftJn());
        assertEquals('J', option.getGeprueftJn());
    }

    @Test
    public void deletedQuestionsAreReadFromTheirKeysOnly() {
        Map<String, String[]> input = new HashMap<String, String[]>();
        // Only keys of the form question<number>_deleted count: question4_name has another suffix
        // and xquestion5_deleted another prefix. Form 7 is passed along with the map.
        input.put("question12_deleted", new String[] { "true" });
        input.put("question3_deleted", new String[] { "true" });
        input.put("question4_name", new String[] { "Name" });
        input.put("xquestion5_deleted", new String[] { "true" });
        List<Integer> deleted = DesignerUtils.getDeletedQuestions(7, input);
        // The expected list is compared including its order.
        assertEquals(Arrays.asList(12, 3), deleted);
    }

    @Test
    public void namesSortByTextThenByTrailingNumber() {
        List<String> names = new ArrayList<String>(Arrays.asList("item 12", "Item 9", "alpha", null, "item 100"));
        names.sort(new SortWithNumbers());
        // Text compares without case, so "Item 9" sorts among the "item" entries. Trailing numbers
        // compare as numbers, 9 before 12 before 100, where as text "100" would come before "12".
        // The null entry sorts last.
        assertEquals(Arrays.asList("alpha", "Item 9", "item 12", "item 100", null), names);
    }
}
