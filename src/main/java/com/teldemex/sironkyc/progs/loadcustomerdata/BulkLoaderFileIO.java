package com.teldemex.sironkyc.progs.loadcustomerdata;

import com.teldemex.sironkyc.core.field.InvalidKycSpFieldException;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.tbutils.res.Resources;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Merges the customer file with optional side files, one bundle at a time. Every file is read
 * forward only. Matching relies on all files being sorted ascending by the customer id in the
 * second pipe-separated field, in String.compareTo order.
 */
public class BulkLoaderFileIO{

	// maximale Anzahl an Kunden die je webservice call verwendet werden
	private static int MAX_CUST_WEBSERVICE = Resources.instance().getOptionalInteger("bulk.maxcust.webservice", 100);

	/**
	 * Regex for a literal pipe, because String.split takes a regular expression.
	 */
	private static final String LINEDELIMER = "\\|";

	private BulkLoaderFiles files = null;
	private BulkLoaderConfiguration config = null;

	private BufferedReader inCustomerReader = null;

	private BufferedReader inKYC1Reader = null;
	private BufferedReader inKYC2Reader = null;
	private BufferedReader inKYC3Reader = null;
	private BufferedReader inCENHReader = null;
	private BufferedReader inCEHReader = null;
	private BufferedReader inBOReader = null;

	private List<CompObj> compObj = null;

	private boolean inKYC1ReaderClosed = false;
	private boolean inKYC2ReaderClosed = false;
	private boolean inKYC3ReaderClosed = false;
	private boolean inCENHReaderClosed = false;
	private boolean inCEHReaderClosed = false;
	private boolean inBOReaderClosed = false;

	/**
	 * Set by getNextLine when the line it returns belongs to a later customer. All readers share
	 * it, so each caller clears it right before its lookup, since getNextLine only ever sets it to
	 * true.
	 */
	private boolean setAsLastLine = false;

	/**
	 * Per file, the line read ahead but not yet consumed. A null or "" value makes getNextLine
	 * read a fresh line.
	 */
	private String inKYC1LastLine = null;
	private String inKYC2LastLine = null;
	private String inKYC3LastLine = null;
	private String inCENHLastLine = null;

	private String inCEHLastLine = null;
	private String inBOLastLine = null;


	public BulkLoaderFileIO(BulkLoaderConfiguration paraConfig, List<CompObj> paraCompObj) {

		this.config  = paraConfig;
		this.compObj = paraCompObj;
		this.files   = paraConfig.getFiles();
	}

	/**
	 * Gibt eine List mit Kunden zurück
	 *
	 * @return
	 * @throws IOException
	 * @throws InvalidKycSpFieldException
	 * @throws MissingFieldExtensionException
	 */
	public List<GwgKunde> getNextCustomerBundle() throws IOException, InvalidKycSpFieldException, MissingFieldExtensionException {

			// Each call consumes up to MAX_CUST_WEBSERVICE lines of the customer file. Lines of
			// other clients are skipped, so the list can be short or empty before the file ends.
			List<GwgKunde> customers = getNextInCustomerBundle();

			// Side files are consulted in this fixed order, at most one line per file and
			// customer. Reassigning the loop variable leaves the list untouched, so only changes
			// the mappers make on the passed object reach the caller.
			for (GwgKunde customer : customers) {

				// add InKYC1File
			    if ( files.existInKYC1File() && inKYC1ReaderClosed == false )
			    	customer = addInKYC1(customer);

				// add InKYC2
			    if ( files.existInKYC2File() && inKYC2ReaderClosed == false )
			    	customer = addInKYC2(customer);

				// add InKYC3
			    if ( files.existInKYC3File() && inKYC3ReaderClosed == false )
			        customer = addInKYC3(customer);

				// add InCustomerExtNoHist
			    if ( files.existInExtentionFileNoHistFile() && inCENHReaderClosed == false)
			        customer = addInCustomerExtensionNoHist(customer);

				// add InCustomerExtHist
			    if ( files.existInExtentionFileHistFile() && inCEHReaderClosed == false)
			        customer = addInCustomerExtensionHist(customer);
			}

		return customers;
	}


	/**
	 * Befuellt das GwgKundeObjekt mit Daten aus InKYC1File
	 *
	 * @param customer
	 * @return
	 * @throws IOException
	 * @throws InvalidKycSpFieldException
	 * @throws MissingFieldExtensionException
	 */
	private GwgKunde addInKYC1(GwgKunde customer) throws IOException, InvalidKycSpFieldException, MissingFieldExtensionException{

		// falls Reader noch nicht initialisiert, dann einmal initialisieren
		if (inKYC1Reader == null)
			inKYC1Reader = new BufferedReader( new InputStreamReader(new FileInputStream(files.getInKYC1()), config.getCharSet()) );

		setAsLastLine = false;

		// MianKundenNr
		String custId = customer.getId().getKundnr();

		// hole aktuelle Zeile, die die Kundennummer custId beinhaltet
		String line = getNextLine(custId, inKYC1Reader, inKYC1LastLine);

		// keep the line for a later customer
		if ( setAsLastLine )
			inKYC1LastLine = line;

		// close stream and mark it as closed
		else if ( line == null ){
			// At end of file the flag stops getNextCustomerBundle from touching this file for any
			// later customer.
			BulkLoaderUtils.closeStream(inKYC1Reader);
			inKYC1ReaderClosed = true;
		}

		// add line to customer
		else if( line.isEmpty() == false )
			customer = BulkLoaderMapper.addInKYC1ToCustomer(customer, line.split("\\|"), compObj);

		return customer;
	}

	/**
	 * Befuellt das GwgKundeObjekt mit Daten von InKYC2File
	 *
	 * @param customer
	 * @return
	 * @throws IOException
	 * @throws InvalidKycSpFieldException
	 * @throws MissingFieldExtensionException
	 */
	private GwgKunde addInKYC2(GwgKunde customer) throws IOException, InvalidKycSpFieldException, MissingFieldExtensionException{

		// falls Reader noch nicht initialisiert, dann einmal initialisieren
		if (inKYC2Reader == null)
			inKYC2Reader = new BufferedReader( new InputStreamReader(new FileInputStream(files.getInKYC2()), config.getCharSet()) );

		setAsLastLine = false;

		// MianKundenNr
		String custId = customer.getId().getKundnr();

		// hole aktuelle Zeile, die die Kundennummer custId beinhaltet
		String line = getNextLine(custId, inKYC2Reader, inKYC2LastLine);

		// keep the line for a later customer
		if ( setAsLastLine )
			inKYC2LastLine = line;

		// close stream and mark it as closed
		else if ( line == null ){
			BulkLoaderUtils.closeStream(inKYC2Reader);
			inKYC2ReaderClosed = true;
		}

		// add line to customer
		else if( line.isEmpty() == false )
			customer = BulkLoaderMapper.addInKYC2ToCustomer(customer, line.split("\\|"), compObj);

		return customer;
	}

	/**
	 * Befuellt das GwgKundeObjekt mit Daten von InKYC3File
	 *
	 * @param customer
	 * @return
	 * @throws IOException
	 * @throws InvalidKycSpFieldException
	 * @throws MissingFieldExtensionException
	 */
	private GwgKunde addInKYC3(GwgKunde customer) throws IOException, InvalidKycSpFieldException, MissingFieldExtensionException{

		// falls Reader noch nicht initialisiert, dann einmal initialisieren
		if (inKYC3Reader == null)
			inKYC3Reader = new BufferedReader( new InputStreamReader(new FileInputStream(files.getInKYC3()), config.getCharSet()) );

		setAsLastLine = false;

		// MianKundenNr
		String custId = customer.getId().getKundnr();

		// hole aktuelle Zeile, die die Kundennummer custId beinhaltet
		String line = getNextLine(custId, inKYC3Reader, inKYC3LastLine);

		// keep the line for a later customer
		if ( setAsLastLine )
			inKYC3LastLine = line;

		// close stream and mark it as closed
		else if ( line == null ){
			BulkLoaderUtils.closeStream(inKYC3Reader);
			inKYC3ReaderClosed = true;
		}

		// add line to customer
		else if( line.isEmpty() == false )
			customer = BulkLoaderMapper.addInKYC3ToCustomer(customer, line.split("\\|"), compObj);

		return customer;
	}

	/**
	 * Befuellt das GwgKundeObjekt mit Daten von InCustomerExtensionsNoHist
	 *
	 * @param customer
	 * @return
	 * @throws IOException
	 * @throws MissingFieldExtensionException
	 * @throws InvalidKycSpFieldException
	 */
	private GwgKunde addInCustomerExtensionNoHist(GwgKunde customer) throws IOException, InvalidKycSpFieldException, MissingFieldExtensionException{

		// falls Reader noch nicht initialisiert, dann einmal initialisieren
		if (inCENHReader == null)
			inCENHReader = new BufferedReader( new InputStreamReader(new FileInputStream(files.getInCustomerExt1()), config.getCharSet()) );

		setAsLastLine = false;

		// MianKundenNr
		String custId = customer.getId().getKundnr();

		// hole aktuelle Zeile, die die Kundennummer custId beinhaltet
		String line = getNextLine(custId, inCENHReader, inCENHLastLine);

		// keep the line for a later customer
		if ( setAsLastLine )
			inCENHLastLine = line;

		// close stream and mark it as closed
		else if ( line == null ){
			BulkLoaderUtils.closeStream(inCENHReader);
			inCENHReaderClosed = true;
		}

		// add line to customer
		else if( line.isEmpty() == false )
			customer =  BulkLoaderMapper.addInCustomerExtensionNoHistToCustomer(customer, line.split("\\|"), compObj);

		return customer;
	}

	/**
	 * Befuellt das GwgKundeObjekt mit Daten von InCustomerExtensionHist
	 *
	 * @param customer
	 * @return
	 * @throws IOException
	 * @throws MissingFieldExtensionException
	 * @throws InvalidKycSpFieldException
	 */
	private GwgKunde addInCustomerExtensionHist(GwgKunde customer) throws IOException, InvalidKycSpFieldException, MissingFieldExtensionException{

		// falls Reader noch nicht initialisiert, dann einmal initialisieren
		if (inCEHReader == null)
			inCEHReader = new BufferedReader( new InputStreamReader(new FileInputStream(files.getInCustomerExt2()), config.getCharSet()) );

		setAsLastLine = false;

		// MianKundenNr
		String custId = customer.getId().getKundnr();

		// hole aktuelle Zeile, die die Kundennummer custId beinhaltet
		String line = getNextLine(custId, inCEHReader, inCEHLastLine);

		// keep the line for a later customer
		if ( setAsLastLine )
			inCEHLastLine = line;

		// close stream and mark it as closed
		else if ( line == null ){
			BulkLoaderUtils.closeStream(inCEHReader);
			inCEHReaderClosed = true;
		}

		// add line to customer
		else if( line.isEmpty() == false )
			customer =  BulkLoaderMapper.addInCustomerExtensionHistToCustomer(customer, line.split("\\|"), compObj);

		return customer;
	}

	/**
	 * Liest alle BeneficOwner fuer einen Kunden aus und gibt diese zurueck
	 *
	 * @param customer
	 * @return
	 * @throws IOException
	 */
	private List<BeneficOwner> getBO(GwgKunde customer) throws IOException{

		// falls Reader noch nicht initialisiert, dann einmal initialisieren
		if (inBOReader == null)
			inBOReader = new BufferedReader( new InputStreamReader(new FileInputStream(files.getInBVDBo()), config.getCharSet()) );

		setAsLastLine = false;

		// MianKundenNr
		String custId = customer.getId().getKundnr();

		// list for BOs
		List<BeneficOwner> bos = new ArrayList<BeneficOwner>();
		// Numbers this customer's owner lines from 0 in file order. It also counts lines that
		// validBoLine rejects.
		int counter = 0;

		// Unlike the other side files, a customer may have several owner lines, and all
		// consecutive lines with its id are consumed.
		while(true){

			// hole aktuelle Zeile, die die Kundennummer custId beinhaltet
			String line = getNextLine(custId, inBOReader, inBOLastLine);

			// get CustomerId from Line
			String clienIdFromLine = getCustomerIdFromLine(line);

			// leave the loop if id of line is not the search pattern custId
			if ( custId.equalsIgnoreCase( clienIdFromLine ) == false ){
				// A line of another customer, or null at end of file, is kept so the next customer
				// starts from it.
				inBOLastLine = line;
				break;
			}

			// keep the line for a later customer
			if ( setAsLastLine )
				inBOLastLine = line;

			// stream closed
			else if ( line == null ){
				BulkLoaderUtils.closeStream(inBOReader);
				inBOReaderClosed = true;
				break;
			}

			// add line to customer
			else {
				BeneficOwner bvdBo = getBVDBo( customer, line.split(BulkLoaderFileIO.LINEDELIMER), counter++ );
				if ( bvdBo != null )
					bos.add(bvdBo);

				// reset the state
				setAsLastLine = false;
				// Clearing the kept line makes the next lookup read a fresh line. Otherwise
				// getNextLine would return this matching line again and loop forever.
				inBOLastLine  = "";
			}
		}

		return bos;
	}


	/**
	 * erstellt ein BO Objekt
	 * 		- prueft ob das BO objekt zum Mandant und zum Kunden gehoert
	 *
	 * @param customer
	 * @param splitedLine
	 * @return BeneficOwner
	 */
	private BeneficOwner getBVDBo(GwgKunde customer, String[] splitedLine, int counter){

		// Lines of another client or customer give null and are left out by getBO.
		if ( validBoLine( splitedLine, this.config.getClient(), customer.getId().getKundnr()) )
			return new BeneficOwner(splitedLine, counter);

		return null;
	}


	private boolean validBoLine(String[] splitedLine, String client, String custNr){
		// Field 0 holds the client and field 1 the customer number. Both are compared ignoring
		// case after quote stripping.
		return client.equalsIgnoreCase( cleanInputLine(splitedLine[0]) ) && cleanInputLine(splitedLine[1]).equalsIgnoreCase(custNr);
	}

	/**
	 * Liest die aktuelle Zeile aus der Datei aus
	 * 	- gehoert die zuletzt gemerkte Zeile zur Kundennummer custId, wird diese zurueckgegeben
	 * 	- sonst wird eine neue Zeile gelesen; setAsLastLine wird gesetzt, wenn die Zeile
	 * 	  zu einem spaeteren Kunden gehoert
	 *
	 * @param custId
	 * @param reader
	 * @param lastLine
	 * @return java.lang.String
	 * @throws IOException
	 */
	private String getNextLine(String custId, BufferedReader reader, String lastLine) throws IOException {

		// pattern is found
		if ( lastLine != null && custId.equalsIgnoreCase( getCustomerIdFromLine(lastLine) ) )
			return lastLine;

		// check if the pattern is less than the last line
		String customerIdLastLine = getCustomerIdFromLine(lastLine);
		// The kept line belongs to a later customer, so this customer has no line here. It is
		// returned flagged and nothing is read.
		if ( isCustIdLess(custId, customerIdLastLine) ){
			setAsLastLine = true;
			return lastLine;
		}

		// read new line from file
		String newLine = reader.readLine();
		// Lines of earlier customers, absent from or skipped in the customer file, are passed over.
		while ( newLine != null && custId.equalsIgnoreCase( getCustomerIdFromLine(newLine) ) == false
				&& isCustIdLess( getCustomerIdFromLine(newLine), custId ) )
			newLine = reader.readLine();
		// End of file: callers close the reader when they get null.
		if ( newLine == null )
			return null;

		// check if the serach string is less than the last one
		String customerIdNewLine = getCustomerIdFromLine(newLine);
		// Flags lines of later customers. Order is lexicographic: for custId "999" a line with id
		// "1000" is not later, because "999".compareTo("1000") is positive.
		if ( isCustIdLess(custId, customerIdNewLine) == true )
			setAsLastLine = true;

		return newLine;
	}

	/**
	 * returns the customerId from the a line of Input file
	 * Input files are CSV files
	 *
	 * @param line
	 * @return
	 */
	private String getCustomerIdFromLine(String line){

		// Missing or blank lines give null, which never equals an id and never counts as later.
		if ( line == null || line.isEmpty() )
			return null;

		// The id is the second field. A line with fewer than two fields throws
		// ArrayIndexOutOfBoundsException.
		return cleanInputLine(line.split(BulkLoaderFileIO.LINEDELIMER)[1]);
	}


	/**
	 * check if custid is smaller than the custid from the current line
	 * if it is the case, return true
	 *
	 * @param custId
	 * @param currentLineId
	 * @return
	 */
	private boolean isCustIdLess(String custId, String currentLineId){
		// Case-sensitive, while matching elsewhere ignores case. Null or empty ids never compare
		// as less.
		return custId != null && custId.isEmpty() == false && currentLineId != null && currentLineId.isEmpty() == false && custId.compareTo(currentLineId) < 0;
	}


	/**
	 * Liest aus der InCustomer-Datei die naechsten Kunden aus
	 *
	 * @return Liste aller Kunden, die verarbeitet werden sollen
	 * @throws IOException
	 */
	private List<GwgKunde> getNextInCustomerBundle() throws IOException {

		String client = config.getClient();

		// FileReader title file instanciieren
		if (inCustomerReader == null)
			inCustomerReader = new BufferedReader(new InputStreamReader(new FileInputStream(files.getInCustomer()), config.getCharSet()));

		List<GwgKunde> customers = new ArrayList<GwgKunde>();
		String line = "";

		// liest aus InCustomer.txt die Kunden aus
		for ( int i = 0; i < MAX_CUST_WEBSERVICE; i++) {

			// Skipped lines still count toward the bundle size. A line shorter than four
			// characters throws StringIndexOutOfBoundsException at the client check.
			line = inCustomerReader.readLine();

			// thats the end of the file
			if (line == null)
				break;

			// create Customer only if client is valid
			if ( client.equals(line.substring(0, 4) ) && StringUtils.isNotBlank(StringUtils.substring(line, 4, 20)))
				customers.add(InitGwgKundeFromFile.initGwgKundeFromFileString(client, line));
		}

		return customers;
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
	private String cleanInputLine(String value){
		// Example: "\"abc\"" gives abc, "\"  \"" gives a single space, null gives a single space.
		// Unquoted values, blank ones included, come back unchanged and untrimmed.
		if ( value != null && value.startsWith("\"") && value.endsWith("\"") ) {
			value = value.substring( 1, value.length()-1 );
			// gibt eine Leerstelle zurück, wenn die übergebene Zeile leer oder nur Leerzeichen beinhaltet.
			return (value.trim().length() > 0) ? value : " ";
		}
		else if ( value != null)
			return value;

		return " ";
	}

	/**
	 * Returns null, not an empty list, when the owner file does not exist or the bundle has no
	 * owners.
	 */
	public List<BeneficOwner> getNextBOBundle(List<GwgKunde> cutomers) throws IOException {

		// BeneficOwner files does not exist
		if ( files.existInBVDBoFile() == false )
			return null;

		List<BeneficOwner> bos = new ArrayList<BeneficOwner>();
		for ( GwgKunde gwgKunde : cutomers ){

			// Once the owner file has reached its end, the remaining customers get no owners.
			if ( inBOReaderClosed == false ){
				// add new beneficOwners to the list
				bos.addAll( getBO( gwgKunde ) );
			}
		}

		if (bos.isEmpty())
			return null;

		return bos;
	}
}
