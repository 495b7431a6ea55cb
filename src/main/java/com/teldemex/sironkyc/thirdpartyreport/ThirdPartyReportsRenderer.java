package com.teldemex.sironkyc.thirdpartyreport;

import com.teldemex.sironkyc.WebserviceResult;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.tbutils.res.Resources;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

public class ThirdPartyReportsRenderer {
	private static final Logger logger = Logger.getLogger(ThirdPartyReportsRenderer.class);

	/**
	 * Returns null when the group has no "createThirdPartyList" template. Otherwise it renders one
	 * entry for every configured report, whether or not it is preselected.
	 */
	public static String renderAllReports(UIStrings localeMessages, StringTemplateGroup templateGroup, WebserviceResult kycWebServiceResult) {
		logger.debug("Start render");
		
		// Create string template for third party report list
		StringTemplate thirdPartyTemplate = templateGroup.getInstanceOf("createThirdPartyList");
		
		if (thirdPartyTemplate == null) {
			logger.error("Template is null");
			return null;
		}
		
		thirdPartyTemplate.setErrorListener(TemplateErrorListener.getInstance());

		List<ThirdPartyReport> reports = new ArrayList<>();
		for (Map.Entry<String, Properties> report : ThirdPartyReportPropertyReader.readAllReports().entrySet()) {
			ThirdPartyReport thirdPartyReport = new ThirdPartyReport(report.getKey(), report.getValue());
			// Preselection runs only when the web service returned an instruction list. The option
			// kyc.thirdPartyReport.instruction.preselect defaults to true.
			boolean preSelection = kycWebServiceResult.getWebKycInstruction() != null && 
					Resources.instance().getOptionalBoolean("kyc.thirdPartyReport.instruction.preselect", true);
			if (preSelection) {
				thirdPartyReport = preSelection(thirdPartyReport, kycWebServiceResult);
			}
			reports.add(thirdPartyReport);
		}
		
		thirdPartyTemplate.setAttribute("messages", localeMessages);
		thirdPartyTemplate.setAttribute("thirdPartyEntries", reports);
		
		logger.debug("End render");
		return thirdPartyTemplate != null ? thirdPartyTemplate.toString() : null;
	}

	/**
	 * Setzt den Report vor und sperrt ihn je nach Konfiguration, wenn er in der vom WebService
	 * gegebenen Instruktionsliste enthalten ist ("Dokument müssen zur Kontoeröffnung vorgelegt werden").
	 * Anschließend wird der Report zurückgegeben.
	 * 
	 * @param thirdPartyReport Report
	 * @param kycWebServiceResult WebService-Ergebnis
	 * @return Report
	 */
	private static ThirdPartyReport preSelection(ThirdPartyReport thirdPartyReport, WebserviceResult kycWebServiceResult) {
		// Der Fokus liegt hier bei den WebInstructions. TaxActInstructions werden der Liste
		// nur zusätzlich hinzugefügt.
		List<String> webKycInstruction = kycWebServiceResult.getWebKycInstruction();
		// Appends to the list held by the result itself, so the tax-act instructions are added
		// again for every report rendered. The HashSet below removes the repeats.
		webKycInstruction.addAll(kycWebServiceResult.getTaxActInstructionList());
		// Mit "HashSet" werden gleiche Elemente um zwischenzeitlich erzeugte Kopien 
		// bereinigt. Durch "addAll" können Dopplungen entstehen.
		for (String instruction : new HashSet<>(webKycInstruction)) {
			// This is a substring match. A report named "AB" is selected by an instruction "XABY"
			// as well as by "AB".
			boolean contains = instruction.contains(thirdPartyReport.getReportName());
			if (contains) {
				thirdPartyReport.setSelected(contains);
				// Only matched reports are touched. They become selected and, by default,
				// disabled. Unmatched reports keep their own values.
				thirdPartyReport.setDisabled(Resources.instance().getOptionalBoolean("kyc.thirdPartyReport.field.disable", true));
				return thirdPartyReport;
			}
		}
		
		return thirdPartyReport;
	}
}
