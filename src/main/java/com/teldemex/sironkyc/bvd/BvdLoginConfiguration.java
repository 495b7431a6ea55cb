/*
 * Holds the user, password and URL for the web service connection. The public constructor loads
 * them from resources, and the protected one takes them directly. Both paths run the password
 * through decryptPassword, so it is supplied encrypted and read back decrypted. A missing resource
 * key leaves its field null instead of failing construction; throwExceptionIfNotValid is where
 * absence becomes an error.
 */
package com.teldemex.sironkyc.bvd;

import com.teldemex.sironkyc.bvd.rest.BvdServiceParameterException;
import com.teldemex.tbutils.crypt.EncryptedString;
import com.teldemex.tbutils.res.Resources;

import java.util.MissingResourceException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Connection parameters of the Bureau Van Dijk web services, read from the resources files:<br><br>
 * bvd.user<br>
 * bvd.password<br>
 * bvd.url<br>
 * <br><br>
 * The password is stored encrypted and is decrypted when the configuration is loaded.
 *
 */
public class BvdLoginConfiguration {

	public static final String BVD_USER = "bvd.user";
	public static final String BVD_PASS = "bvd.password";
	public static final String BVD_URL  = "bvd.url";
	private static final Logger logger  = Logger.getLogger(BvdLoginConfiguration.class);

	private String user;
	private String pass;
	private String url;

	public BvdLoginConfiguration() {
		Resources resource = Resources.instance(BvdLoginConfiguration.class);
		user = getOptionalParameterFromResources(resource, BVD_USER);
		pass = decryptPassword(getOptionalParameterFromResources(resource, BVD_PASS));
		url = getOptionalParameterFromResources(resource, BVD_URL);
	}
	
	protected BvdLoginConfiguration(String user, String pass, String url)
	{
		this.user = user;
		this.pass = decryptPassword(pass);
		this.url = url;
	}

	/**
	 * A null password passes through as null, so a missing bvd.password is still caught later as
	 * blank.
	 */
	private String decryptPassword(String password) {
		if (password == null)
			return null;
		EncryptedString createInstance = EncryptedString.createInstance(password);
		return createInstance.getContent(false);
	}

	/**
	 * A MissingResourceException is logged at info level and turned into null, so a missing key
	 * never stops construction.
	 */
	private String getOptionalParameterFromResources(Resources resource, String key) {
		try {
			return resource.getString(key);
		} catch (MissingResourceException e) {
			logger.info("BvD parameter '"+key+"'does not exist.");
		}
		return null;
	}

	public String getUser() {
		return user;
	}

	public String getPass() {
		return pass;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Checks user, then password, then URL, and reports only the first blank one. Null, empty and
	 * whitespace-only values all count as blank.
	 */
	public void throwExceptionIfNotValid() throws BvdServiceParameterException {
		String missingParameter = "Connection parameter not found or empty: ";
		if (StringUtils.isBlank(this.user)){
			throw new BvdServiceParameterException(missingParameter + BVD_USER);
		}
		if (StringUtils.isBlank(this.pass)){
			throw new BvdServiceParameterException(missingParameter + BVD_PASS);
		}
		if (StringUtils.isBlank(this.url)){
			throw new BvdServiceParameterException(missingParameter + BVD_URL);
		}
	}
}
