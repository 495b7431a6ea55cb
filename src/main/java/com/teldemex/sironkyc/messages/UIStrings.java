package com.teldemex.sironkyc.messages;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.tbutils.res.Resources;

import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * helper class, to get all normal strings from one file
 */
public class UIStrings extends Properties {

	private static final Logger logger = Logger.getLogger(UIStrings.class);

	private static final long serialVersionUID = 7162125468026304409L;
	
	private String language;
	
	/**
	 * Gets an instance of this object with the default language of the current KYC instance.
	 * @return
	 */
	public static UIStrings instance() {
		// Each call builds a new object and copies all strings again.
		return new UIStrings();
	}
	
	public static UIStrings instance(Locale language){
		return new UIStrings(language);
	}
	
	/**
	 * Constructs this object with the default language of the current KYC instance.
	 */
	public UIStrings(){
		this(Kyc.instance().getLanguage());
	}
	
	/**
	 * Constructs this object for the given language.
	 * @param locale
	 */
	public UIStrings(Locale locale) {
		// Only the language part of the locale is kept, so a locale such as de_CH loads the "de"
		// resources.
		language = locale.getLanguage();
		logger.info("Initializing properties with language " + locale);
				
		Resources resources = Resources.instance(new Locale(language), UIStrings.class);
		
		// All keys are copied once, at construction time; this object does not follow later
		// resource changes.
		for (Object keyObject : resources.keySet()) 
		{
			String key = String.valueOf(keyObject);
			put(key, resources.getOptionalString((String) keyObject, null));
		}
		
	}
	
	/**
	 * Gets the language of this object
	 * @return
	 */
	public String getLanguage(){
		return this.language;
	}
}
