/*
 * Bundles the parsed configuration and a run-wide Statistics object that the importer passes to
 * its reader, writer, enricher and summary; constructing it parses arguments and may throw
 * ParameterException.
 */
package com.teldemex.sironkyc.progs.importer;

import com.teldemex.sironkyc.progs.importer.input.InputConfiguration;
import com.teldemex.sironkyc.progs.importer.statistics.Statistics;

public class AnswerImporterContext {
	private InputConfiguration inputConfig;
	private Statistics statistics;

	public AnswerImporterContext(String[] args) {
		statistics = new Statistics();
		inputConfig = new InputConfiguration(args);
	}

	public InputConfiguration getInputConfig() {
		return inputConfig;
	}

	public Statistics getStatistics() {
		return statistics;
	}

}
