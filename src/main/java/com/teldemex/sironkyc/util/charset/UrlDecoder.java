/*
 * URL-decodes text as UTF-8 and passes the result to an ArabicShaper built from the constructor
 * flags; values that cannot be decoded come back as given.
 */
package com.teldemex.sironkyc.util.charset;

import com.teldemex.sironkyc.util.EmptyChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.log4j.Logger;

/**
 * Class to URL decode strings
 * 
 * 
 */
public class UrlDecoder {

    private boolean addLineFeed;
    private String charSet = "UTF-8";
    private ArabicShaper shaper;

    private static final Logger logger = Logger.getLogger(UrlDecoder.class);

    public UrlDecoder() {
        this(false);
    }

    public UrlDecoder(boolean addLineFeed) {
        this(addLineFeed, false);
    }

    public UrlDecoder(boolean addLineFeed, boolean print) {
        this.addLineFeed = addLineFeed;
        shaper = new ArabicShaper(this.addLineFeed,print);
    }

    public String decode(String textToDecode) {

        // Null, empty or whitespace-only input yields an empty string rather than being echoed
        // back.
        if(EmptyChecker.isEmpty(textToDecode) || EmptyChecker.isEmpty(textToDecode.trim()))
            return "";

        try
        {
            String decodedValue = decodeUrl(textToDecode);
            return shaper.shape(decodedValue);
        }
        catch (DecodeException e)
        {
            logger.info("WARNING! Can't decode value " + textToDecode + " for charset" + charSet + ".", e);

            // A failed decode skips shaping and returns the raw input.
            return textToDecode;
        }
    }
    
    /**
     * Both an unsupported charset and malformed escapes, such as a lone percent sign or %zz, are
     * wrapped in DecodeException; a plus sign decodes to a space.
     */
    private String decodeUrl(String textToDecode) throws DecodeException {
        try{
            return URLDecoder.decode(textToDecode, this.charSet);
        }
        catch(UnsupportedEncodingException e)
        {
            throw new DecodeException(e);
        }
        catch(IllegalArgumentException e)
        {
            throw new DecodeException(e);
        }
    }
}
