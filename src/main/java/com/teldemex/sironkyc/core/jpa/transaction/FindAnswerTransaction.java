/*
 * Looks up one form answer by its five-part key of client id, form id, question id, histbis and
 * customer number.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.model.FormAnswer;
import com.teldemex.sironkyc.core.jpa.model.PersistentObject;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

/**
 * Finds a single answer by its primary key.
 */
public class FindAnswerTransaction extends PersistentObject implements Transaction<FormAnswer> {

	private static final Logger logger = Logger.getLogger(FindAnswerTransaction.class);
	
	/**
	 * All five key parts are stored exactly as given; none is defaulted, so a null client is not
	 * replaced by the current one as the form lookups do.
	 */
	private String clientId = null;
	private int formid = 0;
	private int questionid = 0;
	private String histbis = null;
	private String kundennr = null;
	
	/**
	 * 
	 * @param clientId
	 * @param formid
	 * @param questionid
	 * @param histbis 
	 * @param kundennr 
	 */
	public FindAnswerTransaction(String clientId, int formid, int questionid, String histbis, String kundennr) {
		this.clientId = clientId;
		this.formid = formid;
		this.questionid = questionid;
		this.histbis = histbis;
		this.kundennr = kundennr;
	}
	
	@Override
	public FormAnswer perform(EntityManager em) {
		FormAnswer.ID id = new FormAnswer.ID(clientId, formid, questionid, histbis, kundennr);
		// em.find returns null when no row has this key, and that null goes straight to the
		// caller.
		FormAnswer form = em.find(FormAnswer.class, id);
		return form;
		
	}

}
