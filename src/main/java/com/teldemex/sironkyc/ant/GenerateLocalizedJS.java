/*
 * Ant task that turns one JavaScript template into one localized file per language. execute reads
 * the template once into a CachedInputReader. Then, for each entry of the comma-separated
 * languages list, it loads the message properties and opens an output file named from
 * outputFilePattern. It copies the template line by line, passing each line that contains "fmt:"
 * through replaceMessageText. Lookups use three Properties fields that
 * initializeLanguageProperties resets for each language. These are backed by a cache keyed on
 * absolute file path, so each messages file is read at most once per run.
 */
package com.teldemex.sironkyc.ant;

import com.google.common.base.Splitter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class GenerateLocalizedJS extends Task {

	private final static String ENGLISH = "de", GERMAN      = "de", GREEK         = "el", GREEK_MAPPED    = "gr",
			                      JAPANESE = "ja", JAPANESE_MAPPED = "jp";

	private final static String FORMAT        = "fmt:";
	private final static int    FORMAT_LENGTH = FORMAT.length();

	private String messagesPath;
	private String inputFileName;
	private String outputPath;
	private String outputFilePattern;
	private String outputFileName;
	private String languages;

	/**
	 * Defaults to "de"; it can be changed through the setter, but developer mode overrides it.
	 */
	private String fallbackLanguage = GERMAN;
	private String inputCharSet = "UTF-8", outputCharSet = "UTF-8";
	private String verbose;

	private String developer  = "false";

	Properties messageProperties;
	Properties fallbackMessageProperties;
	Properties developerMessageProperties;

	/**
	 * Keyed by the absolute path of messages_<lang>.properties, so a language that is both
	 * requested and the fallback is loaded only once.
	 */
	Map<String, Properties> cachedProperties = new HashMap<String, Properties>();

	public void execute() throws BuildException {
		ensureMandatoryParametersAreSet();

		// The splitter neither trims nor drops empty parts, so "de, ja" yields " ja" and a
		// trailing comma yields an empty language name.
		List<String> languageList = Splitter.on(",").splitToList(languages);
		inputFileName = new File(inputFileName).getAbsolutePath();
		// The template is read and closed here, before the loop, and every language replays the
		// same cached lines.
		CachedInputReader reader = getReader();
		BufferedWriter writer = null;

		for (String lang : languageList) {
			try {
				// Rewinds to before the first line; without this call, the second and later
				// languages would receive no lines at all.
				reader.startCachedReading();
				initializeLanguageProperties(lang);

				outputFileName = getOutputFileName(lang);
				writer = getWriter();

				logWorkToDo(lang);

				String inputLine = null;
				while ((inputLine = reader.readNextLine()) != null) {
					// Only lines containing "fmt:" are rewritten, and the rest are copied
					// unchanged; newLine then appends the platform line separator.
					if (inputLine.contains(FORMAT)) {
						writer.write(replaceMessageText(inputLine));
					} else {

						writer.write(inputLine);
					}
					writer.newLine();
				}

			} catch (Exception e) {
				// Any failure, including a missing message key, ends the whole task, so languages
				// after the failing one are not written.
				throw new BuildException(e);
			} finally {
				close(writer);
				// Reset so that, if the next language fails before getWriter, the finally block
				// does not close the previous writer a second time.
				writer = null;
			}
		}
	}

	private void logWorkToDo(String lang) {
		super.log("");
		super.log("Localizing JavaScript file for language '" + lang
				      + "' (fallback language='" + fallbackLanguage + "')");
		super.log("Input:  " + inputFileName);
		super.log("Output: " + outputFileName);
	}

	/**
	 * Handles only the first "fmt:" token on the line. String.replace does swap every identical
	 * copy of that token, but a second, different key on the same line stays untouched. Example:
	 * in var t = 'fmt:ok.label'; the key ends at the closing quote, so fmtVal is "fmt:ok.label"
	 * and key is "ok.label".
	 */
	private String replaceMessageText(String inputLine) {
		int start = inputLine.indexOf(FORMAT);
		int end = getEndKey(inputLine.indexOf(" ", start),
		                    inputLine.indexOf("'", start),
		                    inputLine.indexOf("\"", start),
		                    inputLine.indexOf("<", start));
		// key runs until the end of the line
		if (end == -1) {
			// No terminator follows the token, so the key runs to the end of the line.
			end = inputLine.length();
		}
		String fmtVal = inputLine.substring(start, end);
		String key = fmtVal.substring(FORMAT_LENGTH);

		String replacedProp = replaceSpecialCharacters(getMessageText(key));
		inputLine = inputLine.replace(fmtVal, replacedProp);

		return inputLine;
	}

	/**
	 * A blank outputCharSet falls back to the platform default encoding; FileOutputStream
	 * overwrites an existing file and throws if outputPath does not exist.
	 */
	private BufferedWriter getWriter() throws IOException {
		if (StringUtils.isBlank(outputCharSet)) {
			return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFileName)));
		}
		return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFileName),
		                                                 outputCharSet));
	}

	private void initializeLanguageProperties(String lang) throws IOException {
		// Developer mode overwrites the field itself, so the fallback stays "de" for every later
		// language and for getFallbackLanguage.
		if (Boolean.parseBoolean(developer)) {
			fallbackLanguage = GERMAN;
		}

		messageProperties = getPropertiesFromCache(lang);

		fallbackMessageProperties = getPropertiesFromCache(fallbackLanguage);

		developerMessageProperties = null;
		// The third lookup level is always the "de" messages; when the fallback is already "de",
		// that same Properties object serves both roles.
		if (!(GERMAN.equals(fallbackLanguage))) {
			developerMessageProperties = getPropertiesFromCache(GERMAN);
		} else {
			developerMessageProperties = fallbackMessageProperties;
		}
	}

	private CachedInputReader getReader() {
		try {
			return new CachedInputReader(inputFileName, inputCharSet);
		} catch (IOException io) {
			throw new BuildException("Unable to initialize reader", io);
		}
	}

	private void close(Closeable closeable) {
		if (closeable == null) return;
		try {
			closeable.close();
		} catch (IOException io) {
			throw new BuildException("Unable to close input/output file", io);
		}
	}

	/**
	 * Searches the current language, then the fallback, then "de", and the first non-null value
	 * wins. So an empty value in the current language stops the search and ends up as "" in the
	 * output.
	 */
	private String getMessageText(String key) {
		String text = messageProperties.getProperty(key);
		if (text == null) {
			text = fallbackMessageProperties.getProperty(key);
			if(text == null){
				text = developerMessageProperties.getProperty(key);
				if(text == null){
					throw new BuildException("Property not found in messages: " + key);
				}
			}
		}
		return text;
	}

	private void ensureMandatoryParametersAreSet() {
		checkParameter("languages", languages);
		checkParameter("inputFileName", inputFileName);
		checkParameter("outputPath", outputPath);
		checkParameter("outputFilePattern", outputFilePattern);
	}

	private void checkParameter(String parameterName, String value) {
		if (StringUtils.isBlank(value)) {
			throw new BuildException("Mandatory parameter '" + parameterName + "' has no value.");
		}
	}

	/**
	 * Example: with outputFilePattern "messages_%s.js" and language "el", the file written is
	 * messages_gr.js under outputPath.
	 */
	private String getOutputFileName(String language) {
		String mappedLanguage = getMappedLanguage(language);
		return getFileName(outputPath, String.format(outputFilePattern, mappedLanguage));
	}

	protected String getMappedLanguage(String language) {
		if (GREEK.equals(language)) {
			return GREEK_MAPPED;
		} else if (JAPANESE.equals(language)) {
			return JAPANESE_MAPPED;
		}
		return language;
	}

	private String getFileName(String path, String name) {
		File file = new File(path, name);
		return file.getAbsolutePath();
	}

	/**
	 * Blank or whitespace-only texts become empty; otherwise single and double quotes get a
	 * backslash so the text can sit inside a quoted JavaScript string.
	 */
	private String replaceSpecialCharacters(String prop) {
		if (StringUtils.isBlank(prop))
			return "";
		String ret = prop.replace("'", "\\'");
		ret = ret.replace("\"", "\\\"");
		return ret;
	}

	private Properties getPropertiesFromCache(String language) throws IOException {
		// A missing file makes FileInputStream throw, and execute wraps that exception in a
		// BuildException.
		File messageFile = new File(new File(messagesPath), "messages_" + language + ".properties");
		String key = messageFile.getAbsolutePath();

		Properties properties = cachedProperties.get(key);
		if (properties == null) {
			properties = readPropertiesFromFile(messageFile);
			cachedProperties.put(key, properties);
		}

		return properties;
	}

	private Properties readPropertiesFromFile(File messageFile) throws IOException {
		InputStream instream = null;
		try {
			instream = new FileInputStream(messageFile);
			Properties props = new Properties();
			props.load(instream);
			return props;

		} finally {
			// An IOException on close is also rethrown as a BuildException.
			close(instream);
		}
	}



	/**
	 * Holds the whole template in memory, so it is read from disk once but can be replayed for
	 * each language.
	 */
	private class CachedInputReader {
		private List<String> cachedContent = new ArrayList<String>();
		private BufferedReader reader = null;
		private int currentLineIndex = 0;
		private int maximumLineIndex = 0;

		public CachedInputReader(String fileName, String encoding) throws IOException {
			if (StringUtils.isBlank(encoding)) {
				reader = new BufferedReader(new FileReader(fileName));
			} else {
				reader = new BufferedReader((new InputStreamReader(new FileInputStream(fileName),
				                                                   encoding)));
			}

			// The stream is closed after loading, even if reading fails part way.
			readContentIntoCache();
		}

		private void readContentIntoCache() throws IOException {
			String inputLine = null;
			try {
				while ((inputLine = reader.readLine()) != null) {
					cachedContent.add(inputLine);
				}
				// For an empty file this is -1, so the first readNextLine returns null at once.
				maximumLineIndex = cachedContent.size() - 1;
			} finally {
				if (reader != null) {
					reader.close();
				}
			}
		}

		public void startCachedReading() {
			currentLineIndex = -1;
		}

		public String readNextLine() throws IOException {
			currentLineIndex ++;
			if (currentLineIndex > maximumLineIndex) {
				return null;
			}
			return cachedContent.get(currentLineIndex);
		}
	}

	// smallest index that is not -1, or -1 if all are -1
	private int getEndKey(int blank, int hochkomma, int anf, int klammer) {

		// Example: blank=-1, hochkomma=12, anf=-1, klammer=20 gives help=-1, then 12; help2=-1,
		// then 12; help3=min(12,20)=12, which is the first terminator found.
		int help = Math.min(blank, hochkomma);

		if (help == -1)
			help = Math.max(blank, hochkomma);

		int help2 = Math.min(help, anf);

		if (help2 == -1)
			help2 = Math.max(help, anf);

		int help3 = Math.min(help2, klammer);

		if (help3 == -1)
			help3 = Math.max(help2, klammer);

		return help3;
	}

	public void setLanguages(String languages) {
		this.languages = languages;
	}

	public String getLanguages() {
		return languages;
	}

	public void setInputCharSet(String inputCharSet) {
		this.inputCharSet = inputCharSet;
	}

	public String getInputCharSet() {
		return inputCharSet;
	}

	public void setOutputCharSet(String outputCharSet) {
		this.outputCharSet = outputCharSet;
	}

	public String getOutputCharSet() {
		return outputCharSet;
	}

	public void setFallbackLanguage(String fallbackLanguage) {
		this.fallbackLanguage = fallbackLanguage;
	}

	public String getFallbackLanguage() {
		return fallbackLanguage;
	}

	public void setVerbose(String verbose) {
		this.verbose = verbose;
	}

	public String getVerbose() {
		return verbose;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setMessagesPath(String messagesPath) {
		this.messagesPath = messagesPath;
	}

	public String getMessagesPath() {
		return messagesPath;
	}

	public void setInputFileName(String inputFileName) {
		this.inputFileName = inputFileName;
	}

	public String getInputFileName() {
		return inputFileName;
	}

	public void setOutputFilePattern(String outputFilePattern) {
		this.outputFilePattern = outputFilePattern;
	}

	public String getOutputFilePattern() {
		return outputFilePattern;
	}

	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	public String getOutputPath() {
		return outputPath;
	}
}
