/*
 * Builds answer and request entities for one client id and gen key, both fixed at construction,
 * and stores them through a Transaction. A caller turns BvDAnswerEntry items into TBQBAnsw rows
 * with createTBQBAnsw and builds the TBQBReq row with createTBQBReq. It then passes both to
 * saveBvDRequest, which writes them inside one execute call on the TransactionManager for that
 * client id. Failures are not thrown: the save returns false and keeps the exception text for
 * getErrorMessage.
 */
package com.teldemex.sironkyc.bvd;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.TBQBAnsw;
import com.teldemex.sironkyc.core.jpa.model.TBQBReq;
import com.teldemex.sironkyc.core.jpa.transaction.TBQBAnswerTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.TBQBReqTransaction;
import com.teldemex.tbutils.siron.SironDateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;

public class BvdDBHandler {

	private static Logger logger = Logger.getLogger(BvdDBHandler.class);
	
	private String clientId = "";
	private String errorMessage = null;
	private int genKey = -1;
	
	public BvdDBHandler(String clientId, int genKey) {
		this.clientId = clientId;
		this.genKey = genKey;
	}
	
	/**
	 * Both writes run inside the same Transaction.perform call. Any exception, including a
	 * BusinessException from a write or a NullPointerException from a null list, is logged, its
	 * text is stored and the method returns false.
	 */
	public boolean saveBvDRequest(final List<TBQBAnsw> bvdAnswers, final TBQBReq requestInfo){
		try {
			TransactionManager.getInstance(clientId).execute(
					new Transaction<Void>(){
						public Void perform(EntityManager entityManager) throws BusinessException {
							// All answers are written one by one before the request row.
							for(TBQBAnsw tbqbAnsw:bvdAnswers){
								new TBQBAnswerTransaction(tbqbAnsw).perform(entityManager);
							}
							new TBQBReqTransaction(requestInfo).perform(entityManager);
							return null;
						}
					});
		} catch (Exception e) {
			logger.error(e);
			errorMessage = e.toString();
			return false;
		}
		return true;
	}
	
	/**
	 * Returns null rather than an empty list for null input, while an empty input list yields an
	 * empty result. Each entry becomes one TBQBAnsw whose id combines the entry's internal name
	 * with this handler's gen key and client id.
	 */
	public List<TBQBAnsw> createTBQBAnsw(List<BvDAnswerEntry> bvdEntries){
		if(bvdEntries == null){
			logger.info("bvdEntries are empty...");
			return null;
		}
		
		List<TBQBAnsw> answers = new ArrayList<TBQBAnsw>();
		
		for (BvDAnswerEntry bvDAnswerEntry : bvdEntries) {
			String bvdIntName = bvDAnswerEntry.getBvdIntName();
			String bvdAnswer = bvDAnswerEntry.getAnswer();
			
			TBQBAnsw answer = new TBQBAnsw();
			TBQBAnsw.ID id = new TBQBAnsw.ID();
			id.setBvdIntName(bvdIntName);
			id.setGenKey(genKey);
			id.setInstitutsNr(clientId);
			
			answer.setId(id);
			answer.setBvdAnswer(bvdAnswer);
			
			// Only entries flagged by isBo get a bo index in the id; for other entries the index
			// is left unset.
			if(bvDAnswerEntry.isBo()){
				answer.getId().setBvdBoIndex(bvDAnswerEntry.getBoIndex());
			}
			
			answers.add(answer);
		}
		
		return answers;
	}
	
	/**
	 * User number and name come from Kyc.instance() at call time, and the creation timestamp is
	 * the current moment formatted by SironDateTime.
	 */
	public TBQBReq createTBQBReq(int formId, String bvdId, int customerID) {
		int userNr = Kyc.instance().getBenutzerNr();
		String userName = Kyc.instance().getBenutzer().getBenutzerName();

		final TBQBReq requestInfo = new TBQBReq();
		final TBQBReq.ID id = new TBQBReq.ID();
		id.setInstitutsNr(clientId);
		id.setGenKey(genKey);
		id.setBenutzerNr(userNr);
		id.setBvdId(bvdId);
		
		requestInfo.setId(id);
		requestInfo.setErfdattime(SironDateTime.getSironTimestamp(new Date()));
		requestInfo.setBenutzerName(userName);
		requestInfo.setCustomerId(customerID);
		requestInfo.setFkFormId(formId);
		return requestInfo;
	}

	/**
	 * Null until a save has failed; after that it holds the text of the last failure.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

}
