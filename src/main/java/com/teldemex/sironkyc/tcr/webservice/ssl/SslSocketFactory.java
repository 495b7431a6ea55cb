/*
 * Builds an HTTP client SSL socket factory limited to TLSv1.2, whose trusted certificates come
 * from the key store loaded by SslKeyStore. create must be called before getSocketFactory; until
 * it succeeds the getter returns null. Key store failures arrive as TcrSslConfigurationException
 * unchanged, and the security exceptions from building the context are wrapped into the same type.
 */
package com.teldemex.sironkyc.tcr.webservice.ssl;

import com.teldemex.sironkyc.tcr.webservice.TcrSslConfigurationException;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContexts;
import org.apache.log4j.Logger;

public class SslSocketFactory {

	private static final Logger logger = Logger.getLogger(SslSocketFactory.class);

	private static final String SSL_PROTOCOL = "TLSv1.2";

	private SSLConnectionSocketFactory socketFactory;
	private SslKeyStore sslKeyStore;

	public SslSocketFactory(){
		this(new SslKeyStore());
	}

	public SslSocketFactory(SslKeyStore keyStore){
		this.sslKeyStore = keyStore;
	}

	public void create()  throws TcrSslConfigurationException {

		if(sslKeyStore == null){
			throw new TcrSslConfigurationException("No keystore given.");
		}

		SSLContext clientSSLContext = null;

		try {
			final KeyStore keyStore = sslKeyStore.loadKeyStore();

			// The loaded store is used only as trust material, so server certificates are checked
			// against it and no client key is presented.
			clientSSLContext = SSLContexts.custom().useProtocol(SSL_PROTOCOL)
					.loadTrustMaterial(keyStore)
					.build();

			// TLSv1.2 is the only enabled protocol; null cipher suites leave the defaults in
			// place.
			socketFactory = new SSLConnectionSocketFactory(clientSSLContext,
					new String[] { SSL_PROTOCOL },
					null,
					SSLConnectionSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER );

		} catch (KeyManagementException e) {
			logAndThrowException(e);
		} catch (NoSuchAlgorithmException e) {
			logAndThrowException(e);
		} catch (KeyStoreException e) {
			logAndThrowException(e);
		}
	}

	private void logAndThrowException(Exception e) throws TcrSslConfigurationException {
		logger.error("", e);
		throw new TcrSslConfigurationException(e);
	}

	/**
	 * Null until create has completed without an exception.
	 */
	public SSLConnectionSocketFactory getSocketFactory(){
		return socketFactory;
	}
}
