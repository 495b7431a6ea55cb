/*
 * Checks several form designer helpers without a database. ElementBuilder turns element type names
 * into question classes. MarkChangedQuestions flags questions of a new form version, DesignerUtils
 * picks deleted question numbers from request parameters, and SortWithNumbers orders names. Every
 * question is made by ElementBuilder.createElement for client 0001 and form 7, with the question
 * number as the fourth argument.
 */
package com.teldemex.sironkyc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.teldemex.sironkyc.core.jpa.model.DateFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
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
        // The literal "TEXT" is accepted as a type, and the new question carries form id 7 and
        // KYCConstants.HISTBIS.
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
        // An unknown type name throws IllegalStateException rather than returning a question.
        ElementBuilder.createElement("hologram", "0001", 7, 3, null, null, false, 'J', 1);
    }

    /** The approval page marks a question that only the new version of the form holds. */
    @Test
    public void aQuestionAddedInTheNewVersionIsMarkedChanged() {
        // old and same share question number 1, so only added, number 2, has no counterpart in the
        // old list.
        FormQuestion old = ElementBuilder.createElement("TEXT", "0001", 7, 1, null, null, false, 'J', 1);
        FormQuestion same = ElementBuilder.createElement("TEXT", "0001", 7, 1, null, null, false, 'J', 1);
        FormQuestion added = ElementBuilder.createElement("TEXT", "0001", 7, 2, null, null, false, 'J', 1);
        MarkChangedQuestions.instance(new ArrayList<FormQuestion>(Arrays.asList(old)),
                new ArrayList<FormQuestion>(Arrays.asList(same, added)));
        assertFalse(same.isChanged());
        assertTrue(added.isChanged());
    }

    @Test
    public void deletedQuestionsAreReadFromTheirKeysOnly() {
        Map<String, String[]> input = new HashMap<String, String[]>();
        input.put("question12_deleted", new String[] { "true" });
        input.put("question3_deleted", new String[] { "true" });
        input.put("question4_name", new String[] { "Name" });
        input.put("xquestion5_deleted", new String[] { "true" });
        // Only keys of the form question<n>_deleted count: question4_name has another suffix and
        // xquestion5_deleted another prefix. The result is compared in the order 12, 3, which is
        // not ascending.
        List<Integer> deleted = DesignerUtils.getDeletedQuestions(7, input);
        assertEquals(Arrays.asList(12, 3), deleted);
    }

    @Test
    public void namesSortByTextThenByTrailingNumber() {
        List<String> names = new ArrayList<String>(Arrays.asList("item 12", "Item 9", "alpha", null, "item 100"));
        // The text part is compared without case, so "Item 9" falls between "alpha" and "item 12".
        // Trailing numbers compare by value, giving 9 before 12 before 100, and null goes last.
        names.sort(new SortWithNumbers());
        assertEquals(Arrays.asList("alpha", "Item 9", "item 12", "item 100", null), names);
    }
}
