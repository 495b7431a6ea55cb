package com.teldemex.sironkyc.progs.loadcustomerdata;

import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.MergeFormAction;
import com.teldemex.sironkyc.util.Utils;

import java.io.BufferedReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class BulkLoaderUtils {

	/**
	 * Erstellt fuer jeden Kunden ein mit seinen Daten und BeneficOwnern befuelltes Formular
	 *
	 * @param cutomers
	 * @param bos
	 * @param formular
	 * @return
	 */

	public static List<FormRow> createFormularList(List<GwgKunde> cutomers, List<BeneficOwner> bos,
													FormRow formular) {

		List<FormRow> filledForm = new ArrayList<FormRow>();

		// Returns null, not an empty list, when the customers or the template are missing.
		if ( cutomers == null || formular == null)
			return null;

		for( GwgKunde customer : cutomers ){

			// create new FormObject for this customer
			FormRow clonedFormular = formular.clone( KYCConstants.HISTBIS );
			String custNr = customer.getId().getKundnr();
			clonedFormular.setCustNr( custNr );

			// Customer data is merged before the owners are added.
			clonedFormular = MergeFormAction.merge(clonedFormular, customer);

			// add all BO to the formular
			if ( bos != null && bos.isEmpty() == false )
				clonedFormular = addBosToForm(bos, clonedFormular, custNr);

			// add formular to the list of formulars
			filledForm.add( clonedFormular );
		}

		return filledForm;
	}


	/**
	 * Informationen der BeneficOwner des Kunden werden in das Formular eingefuegt
	 *
	 * @param bos
	 * @param formular
	 * @param customerNr
	 * @return
	 */
	private static FormRow addBosToForm(List<BeneficOwner> bos, FormRow formular, String customerNr){

		// get bos for idividual customer
		List<BeneficOwner> customerBOs = getBosFromCustomer( bos, customerNr );
		// Only owners whose main customer number matches, ignoring case.

		// set bvdId of the customer
		if(customerBOs.isEmpty() == false){
			Utils.addBenficOwnToQuestion(customerBOs, formular.getFormQuestions());
			// The form takes the bvdId of the first matching owner in list order.
			formular.setBvdId(customerBOs.get(0).getBvdId());
		}

		return formular;
	}

	/**
	 * Returns all bos for a custmerNr
	 *
	 * @param bos
	 * @param customerNr
	 * @return
	 */
	private static List<BeneficOwner> getBosFromCustomer(List<BeneficOwner> bos, String customerNr){

		List<BeneficOwner> customerBOs = new ArrayList<BeneficOwner>();
		for ( BeneficOwner beneficOwner : bos ) {
			if( customerNr.equalsIgnoreCase(beneficOwner.getMainCustNr() ) )
				customerBOs.add(beneficOwner);
		}

		return customerBOs;
	}



	/**
	 * Bereinigt die eingegebene Zeile
	 * - erstes und letztes Zeichen werden entfernt, wenn es ein Anführungszeichen ist. Wenn noch Inhaltsleer, dann " "
	 * - ist line null, dann " "
	 * - sonst Rückgabe line
	 *
	 * @param a line
	 * @return line
	 */
	public static String cleanInputLine(String value) {
		if (value != null && value.startsWith("\"") && value.endsWith("\"")) {
			value = value.substring(1, value.length() - 1);
			// gibt eine Leerstelle zurück, wenn die übergebene Zeile leer oder
			// nur Leerzeichen beinhaltet.
			return (value.trim().length() > 0) ? value : " ";
		} else if (value != null)
			return value;

		return " ";
	}

	/**
	 * Converter for BigDecimal
	 *
	 * @param string
	 * @return
	 */
	public static BigDecimal convertToDecimal(String string) {
		BigDecimal valueOf = null;
		try {
			// Parses through double, so digits beyond double precision are lost. Null input throws
			// NullPointerException. Unparsable text, "NaN" and "Infinity" are logged and give
			// null.
			valueOf = BigDecimal.valueOf(Double.valueOf(string));
		} catch (NumberFormatException e) {
			Logger.getLogger(BulkLoaderUtils.class).error("Error parsing number to decimal: " + string, e);
		}
		return valueOf;
	}


	/**
	 * close streams
	 *
	 * @param openReader
	 */
	public static void closeStream(BufferedReader openReader){
		// Ignores a null reader and any IOException on close.
		IOUtils.closeQuietly(openReader);
	}
}
