/*
 * Builds and sends the WVL reminder e-mails: HTML is rendered from StringTemplate groups, labels
 * come from UIStrings, and mail goes out over SMTP through JavaMail. prepareGroupEmail loads the
 * customer rows for client and date, writes a PDF report through GenerateWVLReportPDF, and mails
 * one group e-mail listing at most 100 customers. prepareErfasserEmail sends one notice to each
 * agent that has an e-mail address. The Messages label bundle is built once in the constructor, in
 * the language set at that point. The Template is created lazily and reused by every render
 * method.
 */
package com.teldemex.sironkyc.wvl;

import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.template.Template;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.tbutils.res.Resources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.ImageIcon;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.log4j.Logger;

public class WVLEMail
{

	/**
	 * Caps the rows listed in the group e-mail body; the PDF report is built from the full list
	 * before truncation.
	 */
	private static final int MAXCUSTSIZE = 100;

	/**
	 * Table names handed to WVLDBConnection, which qualifies them with database id and client.
	 */
	private final String PRESULT = "PRESULT";
	private final String GWGBENUT = "GWGBENUT";

	private Template template = null;
	/**
	 * Used whenever no language is given.
	 */
	private String fallBackLang = "en";
	private String userLanguage = "";
	private String client = "";
	private String currentDateWvl = "";
	private String mailServer = "";
	private String sender = "";
	private String formattedcurrentDate = "";
	private String link = "";
	private String charSet = "";
	private String userFontDir = null;
	private String userFont = null;
	private Messages messages = null;
	private String reportDir = "";
	private String multiDataBaseId = "";

	protected static final Logger logger = Logger.getLogger(WVLEMail.class);

	public WVLEMail(EmailOptions options)
	{
		this.client = options.getClient();
		this.currentDateWvl = options.getCurrentDateWvl();		
		this.mailServer = options.getMailServer();
		this.userLanguage = options.getGroupLanguage();
		this.sender = options.getSender();
		this.link = options.getLink();
		// Must follow the assignment of userLanguage, because createMessages reads it through
		// getLanguage to pick the label locale.
		this.messages = createMessages();
		// With the default format this gives "dd.MM.yyyy HH:mm:ss", the stamp shown in headers and
		// footers.
		String tmpFormatOfDate = messages.getKycDateFormat() + " HH:mm:ss";
		this.formattedcurrentDate = Utils.getCurrentDateTime(tmpFormatOfDate);

		this.charSet = options.getUserCharSet();
		this.userFontDir = options.getUserFontURL();
		this.userFont = options.getUserFont();
		this.reportDir = options.getReportDir();
		this.multiDataBaseId = options.getMultiDataBaseId();
	}
	
	/**
	 * Constructor with three params
	 * @param formattedcurrentDate
	 * @param link
	 * @param userLanguage
	 */
	public WVLEMail(String formattedcurrentDate, String link, String userLanguage)
	{
		// Leaves client, mail server, sender, charset, font and report fields at their defaults.
		// The rendering methods still work, since they only read messages, link and
		// formattedcurrentDate.
		this.formattedcurrentDate = formattedcurrentDate;
		this.link = link;
		this.userLanguage = userLanguage;
		this.messages = createMessages();
	}

	private Messages createMessages()
	{
		// In both constructors messages is still null at this point, so a new bundle is built.
		if (messages != null)
			return messages;

		// Falls back to "dd.MM.yyyy" when the "kyc.date.format" resource is absent.
		String dateFormat = Resources.instance().getOptionalString("kyc.date.format", "dd.MM.yyyy");
		Messages msg = new Messages();

		// Each label is looked up in the UIStrings bundle for the current locale and converted to
		// an HTML string.
		msg.setAdviserLabel(getMessageText("wvl_email_erfasserNameLabel"));
		msg.setAdviserNameLabel(getMessageText("wvl_email_getAdviserLabel"));
		msg.setCustNrLabel(getMessageText("wvl_email_getCustNrLabel"));
		msg.setDocumentLabel(getMessageText("wvl_email_getDocumentLabel"));
		msg.setEmailText(getMessageText("wvl_email_text"));
		msg.setReportText(getMessageText("wvl_report_Text"));
		msg.setRiskLabel(getMessageText("wvl_email_getRiskLabel"));
		msg.setShortListLabel(getMessageText("wvl_email_isCut"));
		msg.setNoCustFound(getMessageText("wvl_pdf_nocustfound"));
		msg.setWvlLabel(getMessageText("wvl_email_getWVLLabel"));
		msg.setWvlLabelMan(getMessageText("wvl_email_getManWVLLabel"));
		msg.setPrint_page(getMessageText("print_page"));
		msg.setPrint_of(getMessageText("print_of"));

		msg.setWvl_error_0(getMessageText("wvl_error_0"));
		msg.setWvl_error_1(getMessageText("wvl_error_1"));
		msg.setWvl_error_2(getMessageText("wvl_error_2"));
		msg.setWvl_error_3(getMessageText("wvl_error_3"));
		msg.setWvl_error_4(getMessageText("wvl_error_4"));
		msg.setWvl_error_5(getMessageText("wvl_error_5"));

		// The date format goes through the same HTML conversion as the labels before it is used
		// for date formatting.
		msg.setKycDateFormat(toHtmlStringWithArabicShaping(dateFormat));

		return msg;
	}

	private String getMessageText(String messageKey)
	{
		String label = getPropertieMessages().getProperty(messageKey);

		return toHtmlStringWithArabicShaping(label);
	}

	private String toHtmlStringWithArabicShaping(String label)
	{
		return Utils.stringToHTMLString(label, false, true);
	}

	public UIStrings getPropertieMessages()
	{
		return UIStrings.instance(getLanguage());
	}

	private Locale getLanguage()
	{
		// A null or blank language is replaced by "en" and written back to the field, so later
		// calls see "en".
		if (userLanguage == null || userLanguage.trim().length() <= 0)
			userLanguage = fallBackLang;
		// The language code serves as both language and country; "de" gives Locale de_DE, because
		// Locale upper-cases the country.
		return new Locale(userLanguage, userLanguage);
	}

	private Template getTemplate()
	{
		if (template == null)
			template = new Template();
		return template;
	}

	/**
	 * Prepare the E-Mail
	 * 
	 * @throws Exception
	 */
	public void prepareGroupEmail(String groupEmailAddr, String groupLanguage) throws Exception
	{
		// Passed to the PDF generator to tell it whether any customer was found; it stays true
		// only in the empty branch.
		boolean isPresultObjektEmpty = true;
		GenerateWVLReportPDF pdf = new GenerateWVLReportPDF();
		WVLDBConnection wvlEmailprepare = null;
		try
		{
			wvlEmailprepare = new WVLDBConnection(multiDataBaseId, client, PRESULT);
			List<PresultObjekt> presultObjektList = new ArrayList<PresultObjekt>();
			
			// Get the customer List
			presultObjektList = wvlEmailprepare.getAllFromPresult(client, currentDateWvl);
			
			// If list not empty prepare the email template and logs the information
			if (!presultObjektList.isEmpty())
			{
				// If LNG is not set set it the default info language 
				String language = groupLanguage;
				// groupLanguage decides only the PDF language; the e-mail labels come from
				// messages, which was built in the constructor.
				if(language == null || language.length() <= 0)
					language = fallBackLang;

				isPresultObjektEmpty = false;
				pdf.createReportPDF(presultObjektList, formattedcurrentDate, link, language, userFontDir, userFont, reportDir, isPresultObjektEmpty);					
				
				// Example: 250 rows give a PDF with all 250, while the e-mail lists the first 100
				// and passes isCut true to the template.
				boolean isOverMaxCustSize = presultObjektList.size() > MAXCUSTSIZE ? true : false;
				if(isOverMaxCustSize)
					presultObjektList = presultObjektList.subList(0, MAXCUSTSIZE);
				// isReport false selects the e-mail footer and no font name.
				String message = renderPresultInHTMLGroupeEmail(presultObjektList, isOverMaxCustSize, userFont, false);
				String subject = messages.getWvlLabel();	
					
				// Any missing piece aborts the run. The exception text is error_0 followed by one
				// text per problem; an empty address plus an empty body gives error_0, error_3,
				// error_4.
				if (subject == null || mailServer == null || groupEmailAddr == null || groupEmailAddr.length() <= 0 
						|| message == null || message.length() <= 0)
				{
					// Build the error message in format Text1 + Text2 + Text3 + ...
					String errMsg = messages.getWvl_error_0();
					if (subject == null || subject.length() <= 0)
						errMsg = errMsg + messages.getWvl_error_1();
					if (mailServer == null || mailServer.length() <= 0)
						errMsg = errMsg + messages.getWvl_error_2();
					if (groupEmailAddr == null || groupEmailAddr.length() <= 0)
						errMsg = errMsg + messages.getWvl_error_3();
					if (message == null || message.length() <= 0)
						errMsg = errMsg + messages.getWvl_error_4();

					throw new IllegalStateException(errMsg);
				}
				logger.info("Sending email " + groupEmailAddr);
				postMail(mailServer, groupEmailAddr, subject, message, sender);
				logger.info("Email was send successfully : " + formattedcurrentDate);
			}
			else
			{
				// The empty case writes a PDF using userLanguage rather than groupLanguage, and
				// sends no mail.
				pdf.createReportPDF(presultObjektList, formattedcurrentDate, link, userLanguage, userFontDir, userFont, reportDir, isPresultObjektEmpty);
				logger.info("No customer found.");
			}

		}
		catch (MessagingException e)
		{
			e.printStackTrace();
			return;
		}
		finally
		{
			// The query already closed the connection. Calling close again on a closed JDBC
			// connection has no effect.
			if (wvlEmailprepare != null)
				wvlEmailprepare.closeConnection();
		}
	}

	/**
	 * Prepare the E-Mail
	 * 
	 * @throws Exception
	 */
	public void prepareErfasserEmail() throws Exception
	{
		String recipient = "";
		String message = "";
		WVLDBConnection getCustomerAgentInfo = null;

		try
		{
			// Both tables are needed, because the agent query joins PRESULT with GWGBENUT.
			getCustomerAgentInfo = new WVLDBConnection(multiDataBaseId, client, PRESULT, GWGBENUT);
			List<PresultObjekt> customerAgentInfoList = new ArrayList<PresultObjekt>();

			// Get the names, E-Mail addresses and languages of the agents
			customerAgentInfoList = getCustomerAgentInfo.getCustomerAgentInfo(client, currentDateWvl);

			// Each agent row yields one e-mail; rows without an address are only logged.
			for (PresultObjekt erfasser : customerAgentInfoList)
			{
				recipient = erfasser.getEmailAddress();
				// Overwrites the shared field, and the last agent's language remains there after
				// the loop. messages is not rebuilt, so label texts keep the constructor's
				// language.
				userLanguage = erfasser.getLanguage();

				// If LNG is not set, set it to the default info language
				if(userLanguage == null || userLanguage.length() < 0)
					userLanguage = fallBackLang;
				
				if (recipient != null && recipient.length() > 0)
				{
					String erfasserName = erfasser.getErfasser();
					message = renderErfasserEmailInHTML(erfasserName, formattedcurrentDate, link);
					String subject = messages.getWvlLabel();
					// Unlike the group mail, this check also rejects an empty sender. After
					// error_1, only the first of the server, body and sender problems adds its
					// text.
					if (subject == null || mailServer == null || mailServer.length() <= 0 || message == null
							|| message.length() <= 0 || sender == null || sender.length() <= 0)
					{
						// Build the error message in format Text1 + Text2 + Text3 + ...
						String errMsg = messages.getWvl_error_0();
						if (subject == null || subject.length() <= 0)
							errMsg = errMsg + messages.getWvl_error_1();
						if (mailServer == null || mailServer.length() <= 0)
							errMsg = errMsg + messages.getWvl_error_2();
						else if (message == null || message.length() <= 0)
							errMsg = errMsg + messages.getWvl_error_3();
						else if (sender == null || sender.length() <= 0)
							errMsg = errMsg + messages.getWvl_error_5();

						throw new IllegalStateException(errMsg);
					}
					logger.info("Sending email  "+recipient);
					postMail(mailServer, recipient, subject, message, sender);
					// Logs the reminder date rather than the formatted timestamp.
					logger.info("Email was send successfully : " + currentDateWvl);
				}
				else
				{
					logger.warn("Can't find emailaddress for user " + erfasser.getErfasser());
				}
			}
		}
		catch (MessagingException e)
		{
			e.printStackTrace();
			logger.error(e);
			return;
		}
		finally
		{
			if (getCustomerAgentInfo != null)
				getCustomerAgentInfo.closeConnection();
		}
	}

	/**
	 * Sending an HTML E-Mail
	 * 
	 * @param mailServer mailserver host name
	 * @param recipient E-Mail address
	 * @param subject Subject of the E-Mail
	 * @param message body of the E-Mail
	 * @param from sender of the E-Mail
	 * @throws Exception
	 */
	public void postMail(String mailServer, String recipient, String subject, String message, String from)
			throws Exception
	{
		try
		{
			Properties props = new Properties();

			// Host comes from the argument, and the port is fixed at 25.
			props.setProperty("mail.transport.protocol", "smtp");
			props.setProperty("mail.host", mailServer);
			props.put("mail.smtp.port", "25");

			// getDefaultInstance returns the JVM-wide default session. Properties from its first
			// creation are kept on later calls, even with another host.
			Session session = Session.getDefaultInstance(props);
			Message msg = new MimeMessage(session);

			InternetAddress addressFrom = new InternetAddress(from);
			msg.setFrom(addressFrom);
			InternetAddress addressTo = new InternetAddress(recipient);
			msg.setRecipient(Message.RecipientType.TO, addressTo);

			msg.setSubject(subject);
			// Example: charset "UTF-8" gives "text/html; charset=UTF-8"; null or empty gives
			// "text/html".
			String contentType = (charSet == null || charSet.length() <= 0) ? "text/html" : "text/html; charset=" + charSet;
			msg.setContent(message, contentType);
			Transport.send(msg);
		}
		catch (MessagingException e)
		{
			logger.error("Can't send the email" + e);
			throw new Exception();
		}
	}

	/**
	 * create the body of the e-mail which is send to the group
	 */
	public String renderPresultInHTMLGroupeEmail(List<PresultObjekt> presultObjekt, boolean isCut, String font, boolean isReport)
	{
		String response = "";
		String dateFormatDB = "yyyyMMdd";
		String convertDateFormat = messages.getKycDateFormat();
		String header = "";
		String body = "";
		String footer = "";
		List<PresultObjekt> presultList = new ArrayList<PresultObjekt>();

		// Each row is copied into a new object: name, customer number, risk text and capture time
		// are HTML-escaped. Both reminder dates are escaped, then converted from yyyyMMdd to the
		// KYC date format. Fields not copied, such as the numeric risk, keep their defaults.
		for (PresultObjekt entries : presultObjekt)
		{
			PresultObjekt entry = new PresultObjekt();

			String erfasser = Utils.stringToHTMLString(entries.getErfasser());
			entry.setErfasser(erfasser);
			String custNr = Utils.stringToHTMLString(entries.getCustNr());
			entry.setKundenNr(custNr);
			String rikBez = Utils.stringToHTMLString(entries.getRikBez());
			entry.setRikBez(rikBez);
			String erfDatTime = Utils.stringToHTMLString(entries.getErfDatTime());
			entry.setErfDatTime(erfDatTime);
			String remindDate = Utils.stringToHTMLString(entries.getRemindDate());
			remindDate = Utils.convertDateToUserFormat(remindDate, dateFormatDB, convertDateFormat);
			entry.setRemindDate(remindDate);
			String manRemindDate = Utils.stringToHTMLString(entries.getManRemindDate());
			manRemindDate = Utils.convertDateToUserFormat(manRemindDate, dateFormatDB, convertDateFormat);
			entry.setManRemindDate(manRemindDate);

			presultList.add(entry);
		}

		// The header gets the two logos as ImageIcons, loaded from resources next to this class,
		// together with labels and the timestamp.
		StringTemplate headerTemplate = getTemplate().getWvlGroup().getInstanceOf("getHeader");
		headerTemplate.setErrorListener(TemplateErrorListener.getInstance());
		ImageIcon tbLogo = new ImageIcon(getClass().getResource("fico.png"));
		ImageIcon kycLogo = new ImageIcon(getClass().getResource("SironKYC.jpg"));
		headerTemplate.setAttribute("pathKycLogo", kycLogo);
		headerTemplate.setAttribute("pathTBLogo", tbLogo);
		headerTemplate.setAttribute("messages", messages);
		headerTemplate.setAttribute("formattedcurrentDate", formattedcurrentDate);
		headerTemplate.setAttribute("isReport", isReport);
		// The font is registered only with the PDF renderer; the e-mail keeps Arial.
		headerTemplate.setAttribute("fontName", isReport ? font : null);
		header = headerTemplate.toString();

		// The e-mail gets a footer with labels and timestamp; the report footer is rendered
		// without attributes.
		if(!isReport)
		{
			StringTemplate emailFooter = getTemplate().getWvlGroup().getInstanceOf("getEmailFooter");
			emailFooter.setErrorListener(TemplateErrorListener.getInstance());
			emailFooter.setAttribute("messages", messages);
			emailFooter.setAttribute("formattedcurrentDate", formattedcurrentDate);
			footer = emailFooter.toString();
		}
		else
		{
			footer = getTemplate().getWvlGroup().getInstanceOf("getReportFooter").toString();
		}
		
		StringTemplate wvlEmailTemplate = getTemplate().getWvlGroup().getInstanceOf("getWvlGroupeEmail");
		wvlEmailTemplate.setErrorListener(TemplateErrorListener.getInstance());
		wvlEmailTemplate.setAttribute("messages", messages);
		wvlEmailTemplate.setAttribute("presultObjektList", presultList);
		wvlEmailTemplate.setAttribute("link", link);
		wvlEmailTemplate.setAttribute("isCut", isCut);
		wvlEmailTemplate.setAttribute("isReport", isReport);
		body = wvlEmailTemplate.toString();

		// Header, body and footer are plain concatenated HTML strings.
		response = header + body + footer;

		return response;
	}

	/**
	 * Creates the message element for the e-mail which is send to the Erfasser
	 * @param erfasserName 			name of the current Erfasser
	 * @param formattedcurrentDate 	formatted current date time
	 * @param link 					hyperlink shown in the e-mail
	 */
	public String renderErfasserEmailInHTML(String erfasserName, String formattedcurrentDate, String link)
	{
		String response = "";

		// Here the header is rendered without attributes.
		StringTemplate headerTemplate = getTemplate().getWvlGroup().getInstanceOf("getHeader");
		headerTemplate.setErrorListener(TemplateErrorListener.getInstance());
		String header = headerTemplate.toString();

		StringTemplate emailFooter = getTemplate().getWvlGroup().getInstanceOf("getEmailFooter");
		emailFooter.setErrorListener(TemplateErrorListener.getInstance());
		emailFooter.setAttribute("messages", messages);
		// The footer uses the field's timestamp, while the body below uses the parameter of the
		// same name.
		emailFooter.setAttribute("formattedcurrentDate", this.formattedcurrentDate);
		String footer = emailFooter.toString();

		StringTemplate wvlEmailTemplate = getTemplate().getWvlGroup().getInstanceOf("getWvlErfasserEmail");
		wvlEmailTemplate.setErrorListener(TemplateErrorListener.getInstance());
		wvlEmailTemplate.setAttribute("messages", messages);
		wvlEmailTemplate.setAttribute("erfasserName", erfasserName);
		wvlEmailTemplate.setAttribute("formattedcurrentDate", formattedcurrentDate);
		wvlEmailTemplate.setAttribute("link", link);
		// Header and footer go into the agent template as attributes, instead of being
		// concatenated as in the group e-mail.
		wvlEmailTemplate.setAttribute("header", header);
		wvlEmailTemplate.setAttribute("footer", footer);
		response = wvlEmailTemplate.toString();

		return response;
	}
	
	/**
	 * render the content of an empty pdf document 
	 */
	public String renderEmptyPDF()
	{
		String response = "";
		
		StringTemplate headerTemplate = getTemplate().getWvlGroup().getInstanceOf("getHeader");
		ImageIcon tbLogo = new ImageIcon(getClass().getResource("fico.png"));
		ImageIcon kycLogo = new ImageIcon(getClass().getResource("SironKYC.jpg"));
		headerTemplate.setAttribute("pathKycLogo", kycLogo);
		headerTemplate.setAttribute("pathTBLogo", tbLogo);
		headerTemplate.setAttribute("messages", messages);
		headerTemplate.setAttribute("formattedcurrentDate", formattedcurrentDate);
		// Rendered as report content, with no font name set, unlike the report path of
		// renderPresultInHTMLGroupeEmail.
		headerTemplate.setAttribute("isReport", true);
		String header = headerTemplate.toString();
		String footer = getTemplate().getWvlGroup().getInstanceOf("getReportFooter").toString();
		
		StringTemplate wvlEmptyPDF = getTemplate().getWvlGroup().getInstanceOf("getWvlEmptyPDF");
		wvlEmptyPDF.setAttribute("messages", messages);
		wvlEmptyPDF.setAttribute("formattedcurrentDate", formattedcurrentDate);
		wvlEmptyPDF.setAttribute("header", header);
		wvlEmptyPDF.setAttribute("footer", footer);
		response = wvlEmptyPDF.toString();
				
		return response;
	}
}
