package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.tbutils.res.Resources;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

/**
 * writes the current date and time followed by the name of the current user
 * as digital signature
 * 
 */
public class DigitalSignatureTag extends TagSupport {
    private static final long serialVersionUID = -6628972089294064960L;
    protected final static Logger logger = Logger.getLogger(DigitalSignatureTag.class);

    /**
     * write the formatted current timestamp and the name of the current user to the page
     * 
     * @return the skip
     */
    @Override
    public int doStartTag() throws JspException {

        try {
            String userName = (Kyc.instance().getBenutzer()).getBenutzerName();
            // Default output is day.month.year hours:minutes:seconds, then a space and the user
            // name.
            String dateFormat = Resources.instance().getOptionalString("kyc.date.format", "dd.MM.yyyy HH:mm:ss");
            // A new SimpleDateFormat is created for each call because the class is not
            // thread-safe.
            DateFormat dateTime = new SimpleDateFormat(dateFormat);
            String digitalSignature = dateTime.format(new Date()) + " " + userName;
            pageContext.getOut().append(digitalSignature);

        } catch (IOException e) {
            // On a write error nothing is signed; the error is only logged.
            logger.error(null, e);
        }

        return super.doStartTag();
    }

}
