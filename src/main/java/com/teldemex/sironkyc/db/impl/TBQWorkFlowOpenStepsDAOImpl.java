/*
 * Maintains open workflow step rows. A step is inserted when it opens; closing it removes the row
 * and stores it again with a histBis timestamp. Open steps can be queried by target form or by
 * customer number. Each operation builds its entity from a WorkFlowStep and runs in its own
 * transaction, and the query client id comes from the Kyc singleton. Failures print a stack trace
 * and yield false, null or an empty list depending on the method.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.TBQWorkFlowOpenSteps;
import com.teldemex.sironkyc.db.TBQWorkFlowOpenStepsDAO;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.workflow.WorkFlowStep;
import com.teldemex.tbutils.siron.SironDateTime;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class TBQWorkFlowOpenStepsDAOImpl extends KYCDAOBaseImpl implements
		TBQWorkFlowOpenStepsDAO {

	public TBQWorkFlowOpenStepsDAOImpl(TransactionManager mgr) {
		super(mgr);
	}

	@Override
	public boolean insertOpenStep(final WorkFlowStep nextStep) {
		try {
			return mgr.execute(new Transaction<Boolean>() {
				// The entity is built when the transaction object is created, before perform runs,
				// so its id is fixed from nextStep at that moment.
				TBQWorkFlowOpenSteps step = new TBQWorkFlowOpenSteps(nextStep);

				@Override
				public Boolean perform(EntityManager entityManager) {
					TBQWorkFlowOpenSteps oldEntry = entityManager.find(
							TBQWorkFlowOpenSteps.class, step.getiD());
					// Inserts only when no row with this id exists. An existing row is left
					// untouched and the method still returns true.
					if (oldEntry == null) {
						entityManager.persist(step);
					}
					return true;
				}
			});
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		// False here means only that the transaction threw.
		return false;
	}

	@Override
	public boolean deleteOpenStep(final WorkFlowStep closedStep) {
		try {
			return mgr.execute(new Transaction<Boolean>() {
				TBQWorkFlowOpenSteps step = new TBQWorkFlowOpenSteps(
						closedStep);

				@Override
				public Boolean perform(EntityManager entityManager) {
					final TBQWorkFlowOpenSteps find = entityManager.find(
							TBQWorkFlowOpenSteps.class, step.getiD());
					// Closing is remove-then-persist: the found row is deleted and step is written
					// with its histBis changed. When no row is found, nothing is written, yet true
					// is returned.
					if(find != null) {
						entityManager.remove(find);
						// This changes the id held by step, not by find, so the persisted row's
						// key differs from the removed one in histBis, for example the current
						// timestamp instead of the stored value.
						step.getiD().setHistBis(
								SironDateTime.getSironTimestamp(new Date()));
						entityManager.persist(step);
					}
					return true;
				}
			});
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public List<TBQWorkFlowOpenSteps> getOpenSteps(final WorkFlowStep nextStep) {
		try {
			return mgr
					.execute(new Transaction<List<TBQWorkFlowOpenSteps>>() {
						@Override
						public List<TBQWorkFlowOpenSteps> perform(
								EntityManager entityManager)
								throws BusinessException {

							Query sql = entityManager
									.createNamedQuery("get.all.open.steps");
							sql.setParameter("clientId", Kyc.instance().getClientId());
							sql.setParameter("custNr", nextStep.getKundenNr());
							// histBis is taken from the step itself, so only rows carrying that
							// same histBis value can match.
							sql.setParameter("histBis", nextStep.getHistBis());
							// now check all open steps for that next target form id
							sql.setParameter("formId", nextStep.getTargetFormId());

							List<TBQWorkFlowOpenSteps> array = sql
									.getResultList();
							return array;
						}
					});
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public List<TBQWorkFlowOpenSteps> getAllOpenStepsForCustomer(final String custNr) {
		try {
			return mgr.execute(new Transaction<List<TBQWorkFlowOpenSteps>>() {

				@Override
				public List<TBQWorkFlowOpenSteps> perform(EntityManager entityManager) throws BusinessException {
					Query sql = entityManager
							.createNamedQuery("get.all.open.steps.for.custNr");
						sql.setParameter("clientId", Kyc.instance().getClientId());
						// The customer number is padded through Utils.fillBlanksForCustNo before
						// binding, whereas getOpenSteps binds getKundenNr() as is.
						sql.setParameter("custNr", Utils.fillBlanksForCustNo(custNr));

						List<TBQWorkFlowOpenSteps> resultList = sql.getResultList();
						return resultList;
				}
			});
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		// Unlike getOpenSteps, a failure here yields an empty list, not null.
		return Collections.emptyList();
	}

}
