/* Replacement written for this project: stands in for the maker's OLAP reporting stack
 * (com.teldemex.bii), which no registry serves. Only the members this project calls. */
package com.teldemex.bii.mondrian;

import com.teldemex.jpivot.mondrian.MdxParseException;
import com.teldemex.jpivot.olap.model.impl.Empty;

import java.beans.PropertyChangeSupport;

/**
 * OLAP model that hands on to the Mondrian model, or to another model (the empty one) while the
 * Mondrian query cannot be run.
 */
public class MondrianWrapper {

    /** False while another model than the Mondrian model is shown. */
    protected boolean mondrianAlive = true;

    /** The wrapped Mondrian model. */
    protected final MondrianModel mondrian = new MondrianModel();

    /** Tells the listeners (the pivot table, the navigator) that the model changed. */
    protected final ModelChangeSupport mcs = new ModelChangeSupport(this);

    /** The model calls are handed on to. */
    private Object delegate = mondrian;

    protected void setDelegate(Object model) {
        delegate = model;
    }

    /** Called when the MDX of the query does not parse: shows the empty model. */
    protected void showEmptyModel(MdxParseException e) {
        mondrianAlive = false;
        mondrian.reset();
        setDelegate(Empty.EMPTY_MODEL);
        mcs.fireStructureChanged();
    }

    /** The Mondrian query model. */
    protected static class MondrianModel {

        /** Result of the last run of the query, null when it must run again. */
        protected mondrian.olap.Result result;

        /** Drops the result, so the query runs again on the next access. */
        public void reset() {
            result = null;
        }
    }

    /** Listeners of model changes. */
    protected static class ModelChangeSupport extends PropertyChangeSupport {

        private static final long serialVersionUID = 1L;

        public ModelChangeSupport(Object source) {
            super(source);
        }

        /** The structure of the model (axes, members) changed: listeners rebuild their view. */
        public void fireStructureChanged() {
            firePropertyChange("structure", null, null);
        }
    }
}
