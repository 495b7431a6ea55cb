package com.teldemex.sironkyc;

import com.teldemex.sironkyc.ws.data.Constants;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Eagerly built singleton that reads version.properties once. The constructor is public, so every
 * new Version() reads the file again.
 */
public class Version {

	private static Version instance = new Version();

	private String version;
	private String release;
	private String patch;
	private String buildDate;
	private String configDate;

	/**
	 * @return Instance of the Version class
     */
	public static Version getInstance() {
		return instance;
	}

	public Version() {
		// Any IOException, including a missing file, is only logged. In that case every getter
		// returns null.
		try {
			// get values from property files
			Properties props = getPropertiesFromClasspath("com/teldemex/sironkyc/version.properties");
			// A key missing from the file leaves its field null; only the two dates get a
			// fallback.
			version = props.getProperty("info_version");
			release = props.getProperty("info_release");
			patch = props.getProperty("info_patch");
			// convert date from properties
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			Date configDateDate = null;
			try {
				String confDate = props.getProperty("info_config_date");
				// Throwing here sends a missing property down the same fallback path as an
				// unparsable one.
				if(confDate == null)
				{
					// use the default date if the property is missing
					ParseException pe = new ParseException("get default day for configDate", 0);
					throw pe;
				}
				configDateDate = df.parse(confDate);
			} catch (ParseException e) {
				// Fallback date, built in the default time zone. The same fallback is used for the
				// build date below.
				Calendar calendar = GregorianCalendar.getInstance();
				calendar.set(1970, 1, 1, 0, 0, 0);
				configDateDate = new Date(calendar.getTimeInMillis());
			}
			Date buildDateDate = null;
			try {
				String buildPrp = props.getProperty("info_build_date");
				if(buildPrp == null)
				{
					// use the default date if the property is missing
					ParseException pe = new ParseException("get default day for buildDate", 0);
					throw pe;
				}
				buildDateDate = df.parse(buildPrp);
			} catch (ParseException e) {
				Calendar calendar = GregorianCalendar.getInstance();
				calendar.set(1970, 1, 1, 0, 0, 0);
				buildDateDate = new Date(calendar.getTimeInMillis());
			}

			// Both dates get the same dd.MM.yyyy output pattern, so they display alike.
			df = new SimpleDateFormat("dd.MM.yyyy"); buildDate = df.format(buildDateDate);
			configDate = df.format(configDateDate);

		} catch (IOException e) {
			Logger.getLogger(Version.class).error("error initiating Version", e);
		}
	}

	/**
	 * @return Version
     */
	public String getVersion() {
		return version;
	}

	/**
	 * @return Release
     */
	public String getRelease() {
		return release;
	}

	/**
	 * @return Patch
     */
	public String getPatch() {
		return patch;
	}

	/**
	 * @return Date of building application
     */
	public String getBuildDate() {
		return buildDate;
	}

	/**
	 * @return Date of building configuration
	 */
	public String getConfigDate() {
		return configDate;
	}

	/**
	 * Loads properties from classpath
	 * @param propFileName  Name of the properties file
     * @return Properties from file
	 * @throws IOException
     */
	private Properties getPropertiesFromClasspath(String propFileName) throws IOException {
		Properties props = new Properties();

		ClassLoader loader = getClass().getClassLoader();
		// The path is resolved from the classpath root and carries no leading slash.
		InputStream inputStream = loader.getResourceAsStream(propFileName);

		if (inputStream == null) {
			// FileNotFoundException is an IOException, so the constructor's catch turns this into
			// a log entry.
			throw new FileNotFoundException("property file '" + propFileName
					+ "' not found in the classpath");
		}

		props.load(inputStream);
		return props;
	}

	/**
	 * @return Copyright and Trademark information
     */
	public String getCopyRights(){
		StringBuilder cr = new StringBuilder();
		cr.append("Copyright \u00A9 Example Corp. Alle Rechte vorbehalten.");
		cr.append(Constants.LINE_SEP);
		cr.append("All brand names and products are registered trademarks of their respective owners.");
		return cr.toString();
	}
}
