/*
 * Date handler for the OLAP views that falls back to a default pattern whenever the caller
 * supplies no pattern.
 */
package com.teldemex.sironkyc.olap;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;
import com.teldemex.wcf.format.DateHandler;
import com.teldemex.wcf.format.FormatException;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class KycDateHandler extends DateHandler {

    private static Logger logger = Logger.getLogger(KycDateHandler.class);

    public static String getDateFormat() {

    	String format = Resources.instance().getOptionalString("olap.dateform.dateformat", null);
    	
    	/**
    	 * TODO
    	 * Still needs to be refactored out, does in cases where dateformat entry does not exist
    	 */
    	format = null;
    	
    	// The pattern is read from the "messages" bundle in this class's package, under
    	// "olap.dateform.dateformat".
    	if (format == null) {
    		try {
    			ResourceBundle bundle = ResourceBundle.getBundle(KycDateHandler.class.getPackage().getName() + ".messages");
    			format = bundle.getString("olap.dateform.dateformat");
    		}catch(MissingResourceException e) {
    			
    			// If the bundle or the key is missing, the pattern "dd.MM.yyyy" is used.
    			format = "dd.MM.yyyy";

    		}

        }
        return format;
    }


    public String format(Object o, String userPattern) {
        // A null or whitespace-only pattern, such as "  ", which trims to length 0, is replaced by
        // getDateFormat() before delegating.
        if (userPattern == null || userPattern.trim().length() == 0)
            userPattern = getDateFormat();
        return super.format(o, userPattern);
    }

    public Object parse(String s, String userPattern) throws FormatException {
        if (userPattern == null || userPattern.trim().length() == 0)
            userPattern = getDateFormat();
        return super.parse(s, userPattern);
    }
    protected String getMessage(String key) {
        // Messages come from the resources of the current request context for this class.
        return RequestContext.instance().getResources(KycDateHandler.class).getString(key);
    }
}
