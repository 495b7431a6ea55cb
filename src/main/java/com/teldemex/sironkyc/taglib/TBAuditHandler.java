/*
 * Builds and stores one TBAudit record for a customer number. save assembles the entity from a
 * fixed application name, a hit count of 1 and a fixed context. It adds XML search criteria
 * rendered from the getTBAuditXML template and an id made from client id, login name and the
 * current time, then inserts it through the DAO. Any exception is logged and reported as false.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.TBAudit;
import com.teldemex.sironkyc.db.TBAuditDao;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.tbutils.siron.SironDateTime;

import java.util.Date;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.log4j.Logger;

/**
 * Diese Klasse erzeugt einen Tabellleneintrag für TBAudit
 */
public class TBAuditHandler {
	/**
	 * Taken from the Kyc singleton in the constructor and used by every helper that builds the
	 * entry.
	 */
	private Kyc kycInstance = null;
	protected static final Logger logger = Logger.getLogger(TBAuditHandler.class);

	public TBAuditHandler() {
		kycInstance = Kyc.instance();
	}

	public boolean save(int callerSite, String custNr) {
		try {
			TBAudit tbAudit = createTBAuditEntry(callerSite, custNr);
			TBAuditDao dao = kycInstance.getDaoFactory().getTBAuditDAO();
			dao.insert(tbAudit);
			return true;
		} catch (Exception ex) {
			logger.error(ex);
			return false;
		}
	}

	private TBAudit createTBAuditEntry(int callerSite, String custNr) {
		TBAudit tbAudit = new TBAudit();
		tbAudit.setAnwendung("Questionnaire");
		tbAudit.setAnztreffer(1);
		tbAudit.setKontext(createTBAuditContext(callerSite));
		tbAudit.setSuchkrit(createTBAuditXML(custNr));
		tbAudit.setId(createTBAuditId());
		return tbAudit;
	}

	// Der Kontext ist unabhängig von der Aufrufstelle immer derselbe
	private String createTBAuditContext(int callerSite) {
		return "QUEST_DETAIL";
	}

	private TBAudit.TBAuditId createTBAuditId() {
		TBAudit.TBAuditId id = new TBAudit.TBAuditId();
		id.setInstitutsnr(kycInstance.getClientId());
		id.setAnwendKz("P");
		id.setErfasser(kycInstance.getBenutzer().getLoginName());
		// The current time is converted to a Siron timestamp, so each entry's id records when it
		// was built.
		id.setErfdattime(SironDateTime.getSironTimestamp(new Date()));
		return id;
	}
	
	private String createTBAuditXML(String custNr){
		StringTemplate xmlTemplate = kycInstance.getTemplate().getUtilGroup().getInstanceOf("getTBAuditXML");
		xmlTemplate.setErrorListener(TemplateErrorListener.getInstance());
		xmlTemplate.setAttribute("clientId", kycInstance.getClientId());
		xmlTemplate.setAttribute("custNr", custNr);
		return xmlTemplate.toString();
	}
}
