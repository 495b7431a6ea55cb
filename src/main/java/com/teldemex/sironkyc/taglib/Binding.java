/*
 * Pairs a binding number with an operation string; equality and the hash code depend on the number
 * alone.
 */
package com.teldemex.sironkyc.taglib;

public class Binding {

    private int number;

    private String operation;

    /**
     * The constructor trims the operation and keeps null as null.
     */
    public Binding(int binding, String bindingOperation) {
        number = binding;
        if (bindingOperation != null) {
            operation = bindingOperation.trim();
        } else {
            operation = bindingOperation;
        }
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Unlike the constructor, the setter stores the value without trimming.
     */
    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }

    @Override
    public boolean equals(Object obj) {
        // The operation is ignored, so Binding(1, "a") equals Binding(1, "b").
        if (!(obj instanceof Binding)) {
            return false;
        }
        Binding cast = (Binding) obj;
        if (this.getNumber() != cast.getNumber()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // only the number, as equals compares only the number
        result = prime * result + this.number;
        // For number 5 the result is 31 * 1 + 5 = 36.
        return result;
    }
}
