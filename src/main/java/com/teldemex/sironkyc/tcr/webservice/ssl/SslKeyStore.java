/*
 * Loads a JKS key store from a file path and an encrypted password. The no-argument constructor
 * reads both values from the resources; the other constructor takes them directly. The password is
 * decrypted once in the constructor and kept in plain form in a field. loadKeyStore then checks
 * both values, opens the file through a file URL and loads it. Every checked failure during
 * loading is logged and rethrown as TcrSslConfigurationException, and the stream is closed in all
 * cases.
 */
package com.teldemex.sironkyc.tcr.webservice.ssl;

import com.teldemex.sironkyc.tcr.webservice.TcrSslConfigurationException;
import com.teldemex.tbutils.crypt.EncryptedString;
import com.teldemex.tbutils.res.Resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import org.apache.log4j.Logger;

/**
 * Reads the path and the encrypted password of the key store from the resources.<br>
 * Loads a new {@link KeyStore} instance.
 *
 */
public class SslKeyStore {

	private static final Logger logger = Logger.getLogger(SslKeyStore.class);

	private static final String KEYSTORE_TYPE = "jks";

	private static final String KEYSTORE_FILE = "tcr.webservice.keystore.file";
	private static final String KEYSTORE_PASSWORD = "tcr.webservice.keystore.password";

	private String keyStoreFile;
	private String keyStorePassword;

	public SslKeyStore(){
		// A key missing from the resources gives null, which loadKeyStore later reports as a
		// configuration error instead of failing here.
		this(Resources.instance().getOptionalString(KEYSTORE_FILE, null), Resources.instance().getOptionalString(KEYSTORE_PASSWORD, null));
	}

	public SslKeyStore(String fileName, String encryptedPassword){
		this.keyStoreFile = fileName;
		this.keyStorePassword = decryptPassword(encryptedPassword);

		logger.info("TCR key store file: " + this.keyStoreFile + ((keyStorePassword == null) ? "not set" : "set"));
	}

	/**
	 * Returns null for null input, so an unset password passes through to the check in
	 * loadKeyStore; any other text is wrapped in EncryptedString and its content returned.
	 */
	private String decryptPassword(final String text) {
		if (text == null) {
			return null;
		}

		final EncryptedString encString = EncryptedString.createInstance(text);
		return encString.getContent(false);
	}

	public KeyStore loadKeyStore() throws TcrSslConfigurationException {

		// The password is checked before the file, so when both are unset the password error is
		// the one reported.
		if(keyStorePassword == null){
			throw new TcrSslConfigurationException("tcrErrorSslKeyStorePasswordNotSet");
		}

		if(keyStoreFile == null){
			throw new TcrSslConfigurationException("tcrErrorSslKeyStoreFileNotSet");
		}

		KeyStore keyStore = null;
		InputStream inputStream = null;

		try {
			keyStore = KeyStore.getInstance(KEYSTORE_TYPE);

			// File.toURI makes the path absolute, so a relative path resolves against the process
			// working directory.
			final URL url = new File(keyStoreFile).toURI().toURL();

			inputStream = url.openStream();
			keyStore.load(inputStream, keyStorePassword.toCharArray()); // might throw IOException
		} catch (NoSuchAlgorithmException e) {
			logAndThrowException(e);
		} catch (CertificateException e) {
			logAndThrowException(e);
		} catch (KeyStoreException e) {
			logAndThrowException(e);
		} catch (MalformedURLException e) {
			logAndThrowException(e);
		} catch (IOException e) {
			logAndThrowException(e);
		} finally {
			close(inputStream);
		}

		// Each catch branch ends in a throw from logAndThrowException, so this return is reached
		// only after a successful load and never yields null.
		return keyStore;
	}

	private void close(InputStream stream) {
		if(stream != null){
			try {
				stream.close();
			} catch (IOException e) {
				logger.error("", e);
			}
		}
	}

	/**
	 * Always throws, which is why no catch block in loadKeyStore falls through to the return.
	 */
	private void logAndThrowException(Exception e) throws TcrSslConfigurationException {
		logger.error("Unable to load key story " + keyStoreFile, e);
		throw new TcrSslConfigurationException(e);
	}
}
