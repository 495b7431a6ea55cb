/*
 * Stores imported customers and their beneficial owners through BulkLoaderWebservice. The
 * constructor first loads the configured questionnaire template and throws if it is absent, so a
 * writer only exists with a template. write turns the maps into one FormRow per customer,
 * optionally checks them, then saves them. Errors in write are logged and recorded in the
 * statistics rather than thrown.
 */
package com.teldemex.sironkyc.progs.importer.output;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.progs.importer.AnswerImporterContext;
import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.loadcustomerdata.BulkLoaderWebservice;

import java.util.List;

import javax.persistence.EntityManager;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class DatabaseWriter {
	private static final Logger logger = Logger.getLogger(DatabaseWriter.class);
	private BulkLoaderWebservice webservice = null;
	private FormRow questionaire = null;
	private AnswerImporterContext context = null;

	public DatabaseWriter(AnswerImporterContext context) throws BusinessException {
		this.context = context;
		// Runs first, so a missing form ends construction before the webservice is created.
		throwExceptionIfQuestionaireNotFound();
		webservice = new BulkLoaderWebservice(context);
	}

	private void throwExceptionIfQuestionaireNotFound() throws BusinessException {
		final String formId = context.getInputConfig().getFormId();
		final String client = context.getInputConfig().getClient();

		// Finds the form by client, the HISTBIS constant and the form id; parseInt throws on a
		// non-numeric id.
		this.questionaire = TransactionManager.getInstance(client).execute(new Transaction<FormRow>() {
			@Override
			public FormRow perform(EntityManager entityManager) throws BusinessException {
				//FIXME remove qrequestId hardcoding!!!!!!!11
				return entityManager.find(FormRow.class, new FormRow.ID(client, KYCConstants.HISTBIS,
						Integer.parseInt(formId)));
			}
		});

		if (this.questionaire == null) {
			// IllegalStateException is unchecked, so it escapes even though the method only
			// declares BusinessException.
			throw new IllegalStateException(String.format("Questionaire '%s' not found!", context.getInputConfig()
					.getFormId()));
		}
	}

	public void write(List<ValueMap> customers, List<ValueMap> bos) {
		context.getStatistics().startTimeMeasureForOutput();
		logger.info("Calling webservice and store customers in database...");
		
		try {
			List<FormRow> formulars = new FormRowTransformer(questionaire).transform(customers, bos);

			// Check and save share one try, so a failing check skips the save.
			if (context.getInputConfig().isCheckCustomer()) {
				this.webservice.checkCustomerAnswers(formulars);
			}
			this.webservice.saveCustomerAnswers(formulars);
		} catch (Exception e) {
			// Every Exception is swallowed here, so the caller can learn of a failure only through
			// the statistics flag.
			logger.error("Erro during saving/checking", e);
			context.getStatistics().markThatAnErrorOccured();
		}
		finally{
			// Runs after errors too, and the stop must come before the output time is computed.
			context.getStatistics().stopTimeMeasureForOutput();
			context.getStatistics().computeTimeForOutput();
		}
	}
}
