package com.teldemex.sironkyc.olap;

import com.teldemex.bii.mondrian.MondrianWrapper;
import com.teldemex.jpivot.mondrian.MdxParseException;
import com.teldemex.jpivot.olap.model.impl.Empty;
import com.teldemex.wcf.statusline.StatusLine;

import org.apache.log4j.Logger;

/**
 * Replaces a model that fails MDX parsing with the empty model, so the view still renders.
 */
public class KycMondrianWrapper extends MondrianWrapper {

	private static final Logger logger = Logger.getLogger(KycMondrianWrapper.class);

    protected void showEmptyModel(MdxParseException e) {
        	String exception = e.getMessage();
        	String intendedException = "Mondrian Error:MDX object '[NAMECHECK].[Alle NAMECHECK].[1]' not found in cube 'embdwhpe'";
        	
        	// Exact string comparison: only this one message is kept out of the status line; every
        	// other text, even a slightly different one, is shown.
        	if(!intendedException.equals(exception)){
        	StatusLine.instance().setMessage(exception);
        	}
        	logger.info("show empty model: " + exception);
        	
            // Marks Mondrian as not alive, resets it and notifies listeners that the model
            // structure changed.
            mondrianAlive = false;
            mondrian.reset();
            setDelegate(Empty.EMPTY_MODEL);
            mcs.fireStructureChanged();
    }
}
