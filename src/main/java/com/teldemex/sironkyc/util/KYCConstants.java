package com.teldemex.sironkyc.util;

/**
 * Interface fields are implicitly public static final, so every value here is a compile-time
 * constant.
 */
public interface KYCConstants {
    // Values for the Question.
    String QUESTION = "question";
    
    String FORM = "form";
    
    /**
     * The trailing spaces belong to the value, and string equality includes them, so keep them
     * when comparing or copying.
     */
    String GLOBAL_INSTNR = "-1  ";


	
	// Kyc Utils
	String FILE = "file";						//data type for a FileQuestion
	/**
	 * ElementBuilder matches these type names case-insensitively, so "linkQuestion" also matches
	 * "LINKQUESTION".
	 */
	String TEXT = "text";						//data type for a TextQuestion
	String NUMERIC = "numeric";					//data type for a NumericQuestion
	String COUNTRY = "country";					//data type for a CountryQuestion
	String DATE = "date";						//data type for a DateQuestion
	String CHECKBOX = "checkbox";				//data type for a checkboxQuestion
	String COMBOBOX = "combobox";				//data type for a comboboxQuestion
	String RADIOBOX = "radiobox";				//data type for a radioboxQuestion
	String SEPARATOR = "separator";				//data type for a Seperator 
	String LINKURL = "linkQuestion";            //data type for a LinkURLQuestion
	String DIGITALSIGNATURE = "signature";		//data type for a Digital Signature Question
	String FORMRESULT = "formresult";			//data type for a FormResult Question
	String FORMLINK = "formlink";				//data type for a Link to a form
	
	
    

    
    /**
     * The value is padded with trailing spaces. ElementBuilder uses it as hist_bis for every new
     * question, so changing the padding changes the stored key.
     */
    String HISTBIS = "9999             "; //this is default value for the hist_bis attribute
    /**
     * Padded with trailing spaces like HISTBIS; keep the padding intact.
     */
    String HISTVON = "0000             ";
    
	//Constants for four augen
    String HISTKZ_NEW = "N";							//Historisierungskz for a new Entry
	String HISTKZ_UPDATE = "U";	               	// Historisierungskz for an updated Entry
	//constants for databse transactions
	String HISTKZ_4AP_NEW = "NU";	            		//historisierungs Kz if a new entry is inserted in four-eyes-principle mode
	String HISTKZ_4AP_UNGEPR_UPDATE = "UU";         // Historisierungs Kz if a update is performed on a 4ap-entry
	String HISTKZ_4AP_UNGEPR_DELETE = "DU";         // Historisierungs Kz if a delete is performed on a 4ap-entry
    
	//Historisierungs Kz after denial from an VP User
	String HISTKZ_4AP_NEW_DENY = "NV";	              	//historisierungs Kz if a new entry is denied in 4ap mode
	String HISTKZ_4AP_UPDATE_DENY = "UV";         	//historisierungs Kz if a udpated entry is denied in 4ap mode
	String HISTKZ_4AP_DELETE_DENY = "DV";   //historisierungs Kz if a deleted entry is denied in 4ap mode
	
	//Historisierungs Kz after acception from an VP User
	String HISTKZ_4AP_NEW_ALLOW = "NP";	              //historisierungs Kz if a new entry is accepted in 4ap mode
	String HISTKZ_4AP_UPDATE_ALLOW = "UP";            //historisierungs Kz if a udpated entry is accepted in 4ap mode
	String HISTKZ_4AP_DELETE_ALLOW = "DP";            //historisierungs Kz if a deleted entry is accepted in 4ap mode


	//Spaltenname 
	int LASTNAMEID = 137; 							//spaltennummer
	int FIRSTNAMEID = 136; 
    
    //Constants for the question table for four eyes principle (Hist attributes)
    String VIERAPKZ_NEW = "NU";
    /**
     * These hold the same codes as the HISTKZ_4AP_* constants ("NU", "UU", "DU").
     */
    String VIERAPKZ_UNGEPR_UPDATE = "UU";         // Historisierungs Kz if a update is performed on a 4ap-entry
    String VIERAPKZ_UNGEPR_DELETE = "DU";  
    String VIERAPKZ_DELETE = "D";           //Historisierungs Kz if a 4ap-entry is deleted
    String VIERAPKZ_UPDATE = "U";           //Historisierungs Kz if a 4ap-entry is updated
    
    
	String GRAY = "gray"; //used for gray out elements from js
	
	//HTML Conditions
	String HIDE = "hide";
	
	// GlobalTBInstance
	int LASTNAMELFDNR = 137;


	String KYC = "KYC";
	
    
    // values for the FormQuestion.
    char GEPRUEFT_N = 'N';
    /**
     * The checked flag is a single char, 'J' or 'N', not a boolean.
     */
    char GEPRUEFT_J = 'J';
    int ACTIVE_YES = 1;

    
    String BO = "BO";
    int MAX_TEXT_LENGTH = 255;
    int MAX_COMPOBJ_LENGTH = 64;
    
    String DEFAULT_LANGUAGE = "en";
    String ANWEND_KZ = "P"; //for the restrictions
    
    //numeric question
	int MAX_INT_PART = 253; //max precision 254 of the numeric question of decimal point
	/**
	 * Defaults for a new numeric question: 10 integer digits and 2 fraction digits.
	 */
	int DEFAULT_INT_LENGTH = 10;
	int DEFAULT_FLOAT_LENGTH = 2;
	int MAX_FLOAT_PART = 4;

	int MAX_PRINT_LINELENGTH = 40; //max length of a linebreak in the print shape.
	
	//format Strings
	String POINTFORMAT = "1,234.10";
	String COMMAFORMAT = "1.234,10";
    
	// value if User selects null Value:
	String NULL_VALUE = "*NULL_VALUE*";

	
	//preview value for the clients preview
	String PREVIEWCUSTOMER = "CUSTOMER";
	
	String CLEAR_CACHE_LINK = "ajax/clearCache.jsp";
	
	/**
	 * Each character is a separate delimiter: both '.' and ',' are accepted on reading, while only
	 * DECIMALPOINT is written.
	 */
	String NUMERICDELIMER = ".,"; //list of used numeric Delimer which can be used for reading and converting
	String DECIMALPOINT = "."; //Delimer used to write numeric property

	String COMPOBJ_TYPE_NUMERIC = "F"; //type used for the comp object question if type is numeric
	
	String VARIABLE_JN = "N";
	String COMPOBJ_VALUE_YES ="Y";
	String COMPOBJ_VALUE_NO ="N";
	
	//report
	int CUSTOMERSELECTIONBLOCKSIZE = 10;
	int CUSTOMERSELECTIONAUTOCOMPLETE = 1000;
	String CUSTOMERSELECTIONDELIMER = "|";
	
	String GWGGENKEY = "GWGGENKEY";
	
	String DATEFILLERHISTVON = "000000000"; //filler to create int date
	String DATEFILLERHISTBIS = "999999999"; //filler to create int date
	
	int GENKEYCOLUMNSIZE = 31; //size of the primary key column
	
	//restriction
	String USERRESTRICTION_USERNAME = "restrictionUserName";
	String USERRESTRICTION_OE = "restrictionOE";
	String USERRESTRICTION_BRANCH = "restrictionBranch";
	String USERRESTRICTION_USERTYPE = "restrictionUserType";
	int INVALID_ORGEINHEIT = -1;
	int INVALID_BRANCH = -1;
	
	String EXTERNAL_PARAM_NAME = "external";
	String INTERNALREQUEST = "iRequest";

	//formview list element
	String OPENUL = "<ul>";
	String CLOSEUL = "</ul>";
	String OPENLI = "<li>";
	String CLOSELI = "</li>"; 
	
	
	//default cusnumberbasechars
	String DEFAULT_CUSTNR_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

}
