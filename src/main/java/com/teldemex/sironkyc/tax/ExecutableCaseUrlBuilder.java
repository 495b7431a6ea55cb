/*
 * Builds a login URL that opens one customer's case, packing the current user's credentials,
 * client id and a timestamp into a single zparams value. build(custNo) stamps the current time and
 * defers to build(custNo, timestamp), which reads the user and client from the Kyc singleton.
 * Subclasses only choose the application code. On any failure the plain case URL from
 * PrintableCaseUrlBuilder is returned.
 */
package com.teldemex.sironkyc.tax;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.util.time.SironTimestampFormatter;
import com.teldemex.tbutils.crypt.Blowfish;
import com.teldemex.tbutils.http.HexConverter;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.apache.log4j.Logger;

public abstract class ExecutableCaseUrlBuilder {

	private static final Logger logger = Logger.getLogger(ExecutableCaseUrlBuilder.class);

	private String webContextUrl;
	private String applicationCode;

	public ExecutableCaseUrlBuilder(String webContextUrl, String applicationCode) {
		super();
		this.webContextUrl = webContextUrl;
		this.applicationCode = applicationCode;
	}

	public String build(String custNo) {
		String timestamp = new SironTimestampFormatter().getString(new Date());
		return build(custNo, timestamp);
	}

	public String build(String custNo, String timestamp) {
		try {
			Kyc kycInstance = Kyc.instance();
			String userName = kycInstance.getAccess().getUserName();
			String userPw = kycInstance.getAccess().getUserPass();
			String clientId = kycInstance.getGwgdbIdFromTBLogin();

			// For custNo 123 and appcode D, the plain text starts
			// "target=/#cases/123\tappcode=D\tclientid=...". A null value is appended as the text
			// null.
			StringBuilder sb = new StringBuilder("target=");
			sb.append("/#cases/").append(custNo);
			addParameter(sb, "appcode", applicationCode);
			addParameter(sb, "clientid", clientId);
			addParameter(sb, "userid", userName);
			addParameter(sb, "password", userPw);
			addParameter(sb, "timestamp", timestamp);
			

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			Blowfish.write(sb.toString(), outputStream);

			// The bytes that Blowfish.write puts into the stream become a string through
			// HexConverter and are sent as the only query parameter.
			return webContextUrl + "/login/zeidonlogin?zparams=" + HexConverter.byteToHexString(outputStream.toByteArray());
		} catch (Exception err) {
			// Every exception is caught here, so callers always get some URL back.
			logger.error("Unable not create FATCA/TCR url", err);
			return new PrintableCaseUrlBuilder(webContextUrl).build(custNo);
		}
	}

	private void addParameter(StringBuilder sb, String name, String value) {
		sb.append(getLabel(name)).append(value);
	}

	private Object getLabel(String text) {
		return "\t" + text + "=";
	}

}
