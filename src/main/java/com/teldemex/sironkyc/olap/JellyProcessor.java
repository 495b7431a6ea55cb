/*
 * Runs Jelly scripts against a context that holds a "kycHandler" helper and a database "schema"
 * name, and returns either the generated XML text or the SQL collected by an SQLDocHandler. The
 * constructor picks resources and schema from the current request when there is one, and otherwise
 * from defaults. Errors recorded through setRunExcp during a run are rethrown once runScript
 * returns.
 */
package com.teldemex.sironkyc.olap;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.db.impl.DbAccess;
import com.teldemex.tblogin.client.TBLogin;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import java.io.StringWriter;
import java.net.URL;

import javax.servlet.http.HttpSession;

import org.apache.commons.jelly.JellyContext;
import org.apache.commons.jelly.XMLOutput;

public class JellyProcessor {

    private Exception runExcp = null;


    /**
     * The context.
     */
    private JellyContext context;

    public JellyProcessor() {
    	RequestContext reqc = RequestContext.instance(false);
    	String schema = null;
    	Resources resources;

    	// Without a request context, the default Resources and a fixed schema name are used.
    	if(reqc == null) {
    		resources = Resources.instance();
    		schema = "pep1"; // TODO hardcoded...
    	}
    	else {
    		resources = reqc.getResources();
    		HttpSession session = reqc.getSession();

    		// Ensures the session has a KycOLAPBean before any script runs.
    		KycOLAPBean.instance(session);
    		
    		final String mandantId = TBLogin.instance(session).getClientId();
    		final String kycKdNr = Kyc.instance().getClientId();
    		
    		// The schema name is resolved from the login client id and the Kyc client id.
    		schema = DbAccess.getSchema(mandantId, kycKdNr, "EMBDWHPE_DATA");
    	}

        context = new JellyContext();
        context.setVariable("kycHandler", new KycHandler(this, resources));
        context.setVariable("schema", schema);
    }

    public String processXmlScript(URL scriptUrl) throws Exception {
        StringWriter stw = new StringWriter();
        XMLOutput xmlOutput = XMLOutput.createXMLOutput(stw, true);
        context.runScript(scriptUrl, xmlOutput);
        // Rethrows an exception that script code stored while the script ran, instead of returning
        // partial output.
        if (runExcp != null)
            throw runExcp;
        return stw.toString();
    }

    public String processSqlScript(URL scriptUrl) throws Exception {
        SQLDocHandler hdl = new SQLDocHandler();
        XMLOutput xmlOutput = new XMLOutput(hdl);
        context.runScript(scriptUrl, xmlOutput);
        if (runExcp != null)
            throw runExcp;
        return hdl.getSql();
    }

    public JellyContext context() {
        return context;
    }

    void setRunExcp(Exception exception) {
        runExcp = exception;
    }

}
