package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.taglib.logic.ErrorMessage;

import java.util.Collection;
import java.util.Collections;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Transient;

/**
 * A separator line with an optional headline (the question text). Its look is stored in
 * DEFAULTVALUE as "align=left;color=black;width=100%;size=1".
 */
@Entity
@DiscriminatorValue("separator")
public class SeparatorFormQuestion extends FormQuestion {

    private static final long serialVersionUID = 1L;

    private static final String DEFAULT_ALIGN = "left";
    private static final String DEFAULT_COLOR = "black";
    private static final String DEFAULT_WIDTH = "100%";
    private static final String DEFAULT_SIZE = "1";

    @Column(name = "DEFAULTVALUE")
    private String defaultvalue;

    // filled by parseValueToFields
    @Transient
    private String align;
    @Transient
    private String color;
    @Transient
    private String width;
    @Transient
    private String size;
    @Transient
    private String headline;

    public SeparatorFormQuestion() {
        super();
        setDatatype("separator");
    }

    public SeparatorFormQuestion(FormQuestion.ID id) {
        super(id);
        setDatatype("separator");
    }

    /**
     * Builds the stored value; a blank part takes its default (left, black, 100%, 1), and a width
     * of digits only is taken as percent, e.g. "50" gives "50%".
     */
    public static String createDefaultValue(String align, String color, String width, String size) {
        String w = orDefault(width, DEFAULT_WIDTH);
        if (w.matches("\\d+")) {
            w = w + "%";
        }
        return "align=" + orDefault(align, DEFAULT_ALIGN) + ";color=" + orDefault(color, DEFAULT_COLOR)
                + ";width=" + w + ";size=" + orDefault(size, DEFAULT_SIZE);
    }

    private static String orDefault(String value, String def) {
        return value == null || value.trim().length() == 0 ? def : value.trim();
    }

    /**
     * Sets align, color, width and size from the stored value (missing parts take their defaults)
     * and the headline from the question text.
     */
    public void parseValueToFields(String defaultValue, String question) {
        align = DEFAULT_ALIGN;
        color = DEFAULT_COLOR;
        width = DEFAULT_WIDTH;
        size = DEFAULT_SIZE;
        if (defaultValue != null) {
            for (String part : defaultValue.split(";")) {
                int eq = part.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String key = part.substring(0, eq).trim();
                String value = orDefault(part.substring(eq + 1), null);
                if (value == null) {
                    continue;
                }
                if ("align".equals(key)) {
                    align = value;
                } else if ("color".equals(key)) {
                    color = value;
                } else if ("width".equals(key)) {
                    width = value;
                } else if ("size".equals(key)) {
                    size = value;
                }
            }
        }
        headline = question != null ? question : "";
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SeparatorFormQuestion)) {
            return false;
        }
        SeparatorFormQuestion nev = (SeparatorFormQuestion) obj;
        if (defaultvalue != null && !defaultvalue.equals(nev.getDefaultvalue())) {
            return false;
        }
        if (defaultvalue == null && nev.getDefaultvalue() != null) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((defaultvalue == null) ? 0 : defaultvalue.hashCode());
        result = prime * result + super.hashCode();
        return result;
    }

    /**
     * A separator has nothing to validate.
     */
    @Override
    public Collection<ErrorMessage> validateQuestionCustomCriteria() {
        return Collections.emptyList();
    }

    public String getDefaultvalue() {
        return defaultvalue;
    }

    public void setDefaultvalue(String defaultvalue) {
        this.defaultvalue = defaultvalue;
    }

    public String getAlign() {
        return align;
    }

    public String getColor() {
        return color;
    }

    public String getWidth() {
        return width;
    }

    public String getSize() {
        return size;
    }

    public String getHeadline() {
        return headline;
    }
}
