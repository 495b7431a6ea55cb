/*
 * Resolves an input file name against an optional directory and records whether the file must
 * exist. Subclasses fix the name and type, and readers use getFile and isMandatory to decide
 * whether a missing file is an error or is skipped.
 */
package com.teldemex.sironkyc.progs.importer.input.file;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class InputFile {

    public enum InputType {
        MANDATORY, OPTIONAL
    }

    File file;
    String name;
    InputType type;

    public InputFile(String path, String name, InputType type) {
        super();
        this.type = type;
        this.name = name;
        boolean isPathGiven = StringUtils.isNotBlank(path);
        if (isPathGiven) {
            file = new File(path, name);
        } else {
            // A null or blank path leaves the name relative to the working directory.
            file = new File(name);
        }
    }

    public boolean isMandatory() {
        if (InputType.MANDATORY.equals(type))
            return true;
        return false;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }
}
