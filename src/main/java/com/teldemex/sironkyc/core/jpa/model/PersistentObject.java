package com.teldemex.sironkyc.core.jpa.model;

public class PersistentObject implements Cloneable {

    @Override
    public PersistentObject clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the copy shares every referenced object.
        PersistentObject po = (PersistentObject) super.clone();
        // nothing to do here; subclasses may override this method to copy their own state
        return po;
    }
}
