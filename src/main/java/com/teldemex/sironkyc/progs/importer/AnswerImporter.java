/*
 * Drives one import run: it builds the context from the command-line arguments, then reads
 * customers block by block until the reader returns an empty block. For each block it gathers
 * beneficial owners from two sources, the BvD data and relations, and only the relation-based ones
 * go through the enricher. Both lists are handed to the writer unless simulation is on, and
 * running totals are printed after each block. Any Throwable is logged and flagged, and the
 * finally block closes the reader, prints the statistics summary and then raises
 * AnswerImportException if a failure was flagged.
 */
package com.teldemex.sironkyc.progs.importer;

import com.teldemex.sironkyc.progs.importer.input.ValueMap;
import com.teldemex.sironkyc.progs.importer.input.enricher.BeneficialOwnerEnricher;
import com.teldemex.sironkyc.progs.importer.input.reader.ImporterInputReader;
import com.teldemex.sironkyc.progs.importer.output.DatabaseWriter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AnswerImporter {
	private static final Logger logger = Logger.getLogger(AnswerImporter.class);
	/**
	 * Set only by logAndMarkError; read in the finally block both for the summary and to decide
	 * whether to throw at the end.
	 */
	private boolean errorOccurred = false;

	public static void main(String[] args) {
		new AnswerImporter().start(args);
	}

	private void start(String[] args) {
		System.out.println("Importer started...\n");
		AnswerImporterContext inputContext = null;
		ImporterInputReader reader = null;
		DatabaseWriter writer = null;

		try {
			inputContext = new AnswerImporterContext(args);

			int totalNumberOfCustomers = 0;
			int totalNumberOfBeneficialOwner = 0;
			System.out.println("");

			reader = new ImporterInputReader(inputContext);
			writer = new DatabaseWriter(inputContext);

			// The only normal exit is an empty customer block, so the reader must eventually
			// return an empty list.
			while (true) {
				// read customer data
				List<ValueMap> customers = reader.getNextBlockOfCustomers();
				if (customers.isEmpty())
					break;

				// read beneficial owner data based on customers read before
				List<ValueMap> entireBos = new ArrayList<>();

				// 1) read from BvD
				List<ValueMap> bvdBos = reader.getNextBlockOfBeneficialOwnersFromBvd(customers);
				entireBos.addAll(bvdBos);

				// 2) read from relations
				List<ValueMap> relationBos = reader.getNextBlockOfBeneficialOwnersFromRelation(customers);
				// A new enricher is built per block, and only when relations yielded owners.
				if (!relationBos.isEmpty()) {
					List<ValueMap> enrichedBos = new BeneficialOwnerEnricher(inputContext).enrich(relationBos);
					entireBos.addAll(enrichedBos);
				}

				totalNumberOfCustomers += customers.size();
				totalNumberOfBeneficialOwner += entireBos.size();

				// In simulation mode blocks are still read, enriched and counted in the totals,
				// but nothing reaches the writer.
				if (!inputContext.getInputConfig().isSimulation()) {
					writer.write(customers, entireBos);
				}

				System.out.println(String.format("Processed a total of %d customer(s) and %d beneficial owner(s).",
						totalNumberOfCustomers, totalNumberOfBeneficialOwner));
			}
		} catch (Throwable t) {
			// A failure while building the context leaves inputContext null, so no statistics
			// summary is printed below.
			logAndMarkError(inputContext, t);

		} finally {
			if (reader != null) {
				reader.close();
			}

			if (inputContext != null) {
				inputContext.getStatistics().printSummary(inputContext, errorOccurred);
			}

			System.out.println("\nImporter finished.");
			// Runs last so the summary and finish message appear before the failure is signalled.
			onErrorThrowException(inputContext);
		}
	}

	/**
	 * If an error occurred during program execution then an exception is thrown in
	 * order to indicate that an error occurred.
	 */
	private void onErrorThrowException(AnswerImporterContext inputContext) {
		if (errorOccurred) {
			throw new AnswerImportException("Importer failed.");
		}
	}

	private void logAndMarkError(AnswerImporterContext inputContext, Throwable error) {
		errorOccurred = true;
		logger.error("", error);
	}

}
