/*
 * Prepares text for display by unescaping HTML entities and optionally breaking long lines. When
 * the text holds right-to-left runs and printing is requested, it also reorders the text into
 * visual order and replaces Arabic letters with their shaped forms. The two constructor flags
 * decide which of these steps run.
 */
package com.teldemex.sironkyc.util.charset;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.ibm.icu.text.Bidi;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.KYCConstants;

import java.io.File;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.log4j.Logger;

/**
 * class to handle special languages (right to left alignment, and shaping of characters instead
 * of single chars)
 *
 */
public class ArabicShaper {

    private boolean addLineFeed;
    private boolean print;

    private static final Logger logger = Logger.getLogger(ArabicShaper.class);

    public ArabicShaper(boolean addLineFeed, boolean print) {
        this.addLineFeed = addLineFeed;
        this.print = print;
    }

    public String shape(String textToShape) {

        if(EmptyChecker.isEmpty(textToShape))
            return textToShape;

        // Entities are resolved first so that line breaking and direction detection see the real
        // characters, not their escaped forms.
        textToShape = StringEscapeUtils.unescapeHtml(textToShape);

        if(addLineFeed)
            textToShape = addLineFeed(textToShape);

        Bidi directionOfText = new Bidi(textToShape, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        // Purely left-to-right text needs no reordering, so it leaves here with only the earlier
        // steps applied.
        if(!directionOfText.isRightToLeft() && !directionOfText.isMixed())
            return textToShape;

        try
        {
            if(!print)
                return textToShape;

            // Reordering must come before shaping because the shaper is told the text is already
            // in visual left-to-right order; mirroring swaps paired characters such as parentheses
            // inside reversed runs.
            String reorderedValue = directionOfText.writeReordered(Bidi.DO_MIRRORING);
            ArabicShaping arabicShaping = new ArabicShaping(ArabicShaping.LETTERS_SHAPE|ArabicShaping.TEXT_DIRECTION_VISUAL_LTR);
            return arabicShaping.shape(reorderedValue);
        }
        catch (ArabicShapingException e)
        {
            // On failure the text is returned as it was after unescaping and line breaking, not
            // reordered.
            logger.warn("Error! Arabic shaping caused an error", e);
        }
        return textToShape;
    }

    /**
     * inserts a line feed every 40 characters (after a file separator at such a position)
     * @param value
     * @return
     */
    private String addLineFeed(String value)
    {
        // Values no longer than the limit come back unchanged. Breaks fall at each positive index
        // that is a multiple of the limit; with a limit of 4, abcdefgh becomes abcd, a newline,
        // then efgh.
        if( !EmptyChecker.isEmpty(value) && value.length() > KYCConstants.MAX_PRINT_LINELENGTH ){
            String newXhtmlValue = "";
            for( int i = 0; i < value.length(); i++ ){
                char c = value.charAt(i);
                boolean isFileSeperator = c == File.separatorChar;
                if( i % KYCConstants.MAX_PRINT_LINELENGTH == 0 && i > 0 && !isFileSeperator ){
                    newXhtmlValue += '\n';
                    newXhtmlValue += c;
                }else{
                    // A file separator at a break point stays at the end of the line with the
                    // newline after it, so it never starts a new line.
                    if( i % KYCConstants.MAX_PRINT_LINELENGTH == 0 && i > 0 && isFileSeperator ){
                        newXhtmlValue += c;
                        newXhtmlValue += '\n';
                    }else{
                        newXhtmlValue += c;
                    }
                }
            }
            return newXhtmlValue;
        }else{
            return value;
        }
    }
}
