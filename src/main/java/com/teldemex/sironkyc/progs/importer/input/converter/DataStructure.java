/*
 * Describes one input field by position, length, mandatory or optional status and the converter
 * that parses it, while subclasses decide how the position is read.
 */
package com.teldemex.sironkyc.progs.importer.input.converter;

public abstract class DataStructure {
    public static enum Type {
        OPTIONAL, MANDATORY
    }

    /**
     * Zero-based array index in FieldStructure, one-based character position in RecordStructure.
     */
    private int index;
    private int length;
    private Type type;
    private DataConverter converter;

    public DataStructure(int index, int length, Type type, DataConverter converter) {
        this.index = index;
        this.length = length;
        this.type = type;
        this.converter = converter;
    }

    public boolean isMandatory() {
        return Type.MANDATORY.equals(type);
    }

    public int getLength() {
        return length;
    }

    public int getIndex() {
        return index;
    }

    public Type getType() {
        return type;
    }

    public DataConverter getConverter() {
        return converter;
    }
}
