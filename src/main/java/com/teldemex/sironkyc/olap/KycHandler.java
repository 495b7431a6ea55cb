/*
 * Helper exposed to Jelly scripts as "kycHandler", giving them resource texts, the request
 * language and model references.
 */
package com.teldemex.sironkyc.olap;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

public class KycHandler {
    Resources resources;

    JellyProcessor proc;

    /**
     * @param proc
     * @param resources
     */
    public KycHandler(JellyProcessor proc, Resources resources) {
        this.proc = proc;
        this.resources = resources;
    }

    public String fmt(String key) {
        // Reads the key from the resources passed in at construction.
        return resources.getString(key);
    }

    public String language() {
        return RequestContext.instance().getLocale().getLanguage();
    }

    public String getModelRef(String ref) {
    	// String.valueOf turns a missing reference into the text "null"
    	return String.valueOf(RequestContext.instance().getModelReference(ref));
    }
}
