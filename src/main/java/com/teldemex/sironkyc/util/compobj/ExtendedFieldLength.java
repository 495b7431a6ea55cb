package com.teldemex.sironkyc.util.compobj;

import com.teldemex.sironkyc.core.cache.CachedComparisonObjects;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.util.EmptyChecker;

import java.util.List;

import org.apache.log4j.Logger;

public class ExtendedFieldLength {

    private static final Logger logger = Logger.getLogger(ExtendedFieldLength.class);
    
    /**
     * returns all extendable fields, which have a feldpr annotation
     * which indicates that it is extended.
     * e.g. passport (as id number)
     * @return
     */
    public List<ExtendableField> getAllExtendableFields(){
        // A new helper here reads the comparison object cache again.
        return new ExtendableFieldHelper().getAll();
    }

    /**
     *
     * @param comp - incoming comparison object to extract the length
     * @param defaultLength - default length in case of no given comparison object
     * @return length of the comparison object which may be extended (e.g. firstname)
     */
    public int getLength(CompObj comp, int defaultLength) {

        // A missing object, length or internal name falls back to defaultLength.
        if(comp == null ||  comp.getLaenge() == null || comp.getFeldnameint() == null){
            logger.info("no comparison object given to determine extended length");
            return defaultLength;
        }

        int maxlen;
        try{
            // A decimal length such as "10.2" fails this parse and is handled in the catch below.
            if( !new ExtendableFieldHelper().isExtendable(comp) ){
                return Integer.valueOf(comp.getLaenge().trim());
            }
        }catch(NumberFormatException eNumber){
            // The default is added to the parts. With default 10 and "10.2", the result is
            // 10+10+2+2 = 24.
            maxlen = defaultLength;
            maxlen = getCompLengthFromDecimalLength(maxlen, comp.getLaenge());
            return maxlen;
        }
        return getExtendedLength(comp);
    }

    /**
     * Calculate the number of characters which are in a comp object in decimal format
     * @param compLen
     * @param comObjLength
     * @return
     */
    private int getCompLengthFromDecimalLength(int compLen, String comObjLength){

        if( comObjLength != null ){
            String[] decValues = comObjLength.split("\\.");
            for( String dec : decValues ){
                compLen += Integer.valueOf(dec.trim());
            }
            
            //inc the length for the dots between the values
            compLen += 2;
        }else{
            logger.error("could not expand getCompLengthFromDecimalLength because given length was null");
        }
        return compLen;   
    }
    
    /**
     * adds the lengths of the extension fields to the length of the given comparison object,
     * limited to 255 characters
     * @return
     */
    public int getExtendedLength(CompObj compObj){
        
    	// Own length plus every cached object whose feldprs equals the extension name, ignoring
    	// case. For example, 32 plus sub-fields of 20 and 10 gives 62.
    	int len = Integer.valueOf(compObj.getLaenge().trim());

        List<CompObj> compObjs = CachedComparisonObjects.getInstance().getAll();
        ExtendableFieldHelper helper = new ExtendableFieldHelper();
        String fieldname = helper.getExtendedName(compObj);

        // Only objects known to the helper and extendable by internal name receive sub-field
        // lengths.
        if( !EmptyChecker.isEmpty(fieldname) && helper.isExtendable(compObj)){
            for( CompObj c : compObjs){
                //add the length from the subfields
                if(c.getFeldprs() != null && fieldname.equalsIgnoreCase(c.getFeldprs().toLowerCase())){
                    try{
                        len += Integer.valueOf(c.getLaenge().trim());
                    }catch(NumberFormatException e){
                        //in case of a decimal length, expand it always to 64 characters
                        len += 64;
                    }
                }
            }
        }
        // The result never exceeds 255.
        if( len > 255 ){
            logger.error("Error: the comparison object " + fieldname + " was extended 'too much' and the calculated maxlength was greater " +
                    "than " + 255 );
            return 255;
        }
        return len;
    }
}
