package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.RefList;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.util.DesignerUtils;
import com.teldemex.sironkyc.util.compobj.ExtendableFieldHelper;
import com.teldemex.sironkyc.util.compobj.ExtendedFieldLength;
import com.teldemex.sironkyc.util.compobj.SupportedCompObj;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.log4j.Logger;

/**
 * Renders one getSelectList entry per comparison object that fits the requested "type" parameter.
 * The object whose lfdNr equals currentValue is marked selected.
 */
public class GetCompOjbectsTag extends TagSupport {

	private static final String J = "J";
	private static final String I = "I";
	private static final String D = "D";
	private static final String S = "S";
	protected static final Logger logger = Logger.getLogger(GetCompOjbectsTag.class);

	/**
	 * whether this tag acts as select or as table 
	 */
	private boolean select = false;

	private static final long serialVersionUID = -238687037830110351L;
	private String type;

	/**
	 * Generate dropdown list of comparison objects field names
	 */
	@Override
	public int doStartTag() throws JspException {

		logger.debug("Start of GetCompOjbectsTag " + new Date());
		
		type = pageContext.getRequest().getParameter("type");

		String value = pageContext.getRequest().getParameter("currentValue");

        // -1 is used when currentValue is missing, empty or not numeric, so normally no entry is
        // marked.
        int lfdNr = -1;
        
        if ( (value != null) && (value.length() > 0) ) {
        	try {
        	    lfdNr = Integer.valueOf(value);
        	} catch (NumberFormatException e ) {
        		logger.info("Can not parse value into integer");
        		lfdNr = -1;
        	}
        }
        
		Kyc kyc = Kyc.instance();
		List<CompObj> compObjs = new SupportedCompObj().getAll();
		// Sorting happens before rendering, so the output follows the DesignerUtils order.
		compObjs = DesignerUtils.sortCompObjList(compObjs);

		StringBuilder builder = new StringBuilder();
		// One template instance serves all objects.
		StringTemplate template = kyc.getTemplate().getUtilGroup().getInstanceOf("getSelectList");
		template.setErrorListener(TemplateErrorListener.getInstance());

		for (CompObj compObj : compObjs) {
		       logger.debug("GetCompOjbectsTag iteration compObjects" + new Date() + " " + compObj );
			// Objects with a Feldprs value are never rendered on their own. They are only counted
			// into totalFields of their base field.
			if (correctDataType(compObj.getDatentyp(), compObj.getFeldnameint())) {

			    // Skip comparison object field name if there is not a refList associated with it
    			if (("combobox".equals(type) || "radiobox".equals(type)) && !checkReflist(compObj.getRefList()))
    				continue;
    			// skip editable compobj fields series
    			if ( compObj.getFeldprs() != null )
    			    continue;

                builder.append("");
				// Clears the attributes left over from the previous object, including those of an
				// object skipped by continue.
				template.reset();
				// mark current value
				boolean isCurrentlySelected = ( compObj.getId().getLfdNr() == lfdNr );
				if (isCurrentlySelected) { 
				    template.setAttribute("selected", Boolean.valueOf(true));
				} else {
                    template.setAttribute("selected", Boolean.valueOf(false));

				}
				
				template.setAttribute("lfdNr", compObj.getId().getLfdNr());  
				template.setAttribute("intName", compObj.getFeldnameint().trim());
				template.setAttribute("extName", compObj.getFeldnameext().trim());

				if (("combobox".equals(type) || "radiobox".equals(type))) {
					// skip fields whose reference list is not valid,
					// unless the field is the currently selected one,
					// which is then marked with a warning
					if (!compObj.isAddedRefListValid()) {
					    if (isCurrentlySelected) {
                            // An invalid reference list hides the object unless it is the current
                            // value. In that case it stays visible with warn set.
                            template.setAttribute("warn", "true");
                        } else {
                            continue;
                        }
					}
					else {
					    template.setAttribute("refList", compObj.getRlkurzel());
					}
				}

				template.setAttribute("datatype", type);
				template.setAttribute("strings", kyc.getStrings());
				
				String fieldName = null;
				ExtendableFieldHelper helper = new ExtendableFieldHelper();
				   if (helper.isExtendable(compObj)) {
				   		fieldName = helper.getExtendedName(compObj);
				   }
				   
				   // Counts the field itself plus each object whose Feldprs matches its extended
				   // name, ignoring case. For example, "dob" with two suffixed objects gives 3.
				   // Fields that are not extendable get 1.
				   int totalFields = this.totalAdditionalFields(0, fieldName, compObjs) + 1 ;
				   template.setAttribute("totalFields", totalFields);

				String laenge = compObj.getLaenge();
				if ( laenge != null)
				    laenge = laenge.trim();

				try {
				    // Data type F gets the whole length as digits before the decimal point and 0
				    // after it.
				    int intlang = new ExtendedFieldLength().getExtendedLength(compObj);
				       
				    template.setAttribute("maxLength", intlang);
				    if ( "F".equals(compObj.getDatentyp().trim()) ){
				       template.setAttribute("vorkomma", intlang);
				       template.setAttribute("nachkomma", "0");
				    } else {
				       template.setAttribute("vorkomma", "");
				       template.setAttribute("nachkomma", "");
				    }
				} catch (NumberFormatException e) {
				    // When getExtendedLength cannot parse the length, it is split by hand. "3.4"
				    // gives vorkomma 3, nachkomma 4 and an empty maxLength, while "20" gives
				    // maxLength 20.
				    int indexOf = laenge.indexOf(".");
				    
				    if ( indexOf == -1 ) {
				        // no decimal point, plain max length
				        template.setAttribute("maxLength", laenge);
				        template.setAttribute("vorkomma", "");
				    	template.setAttribute("nachkomma", "");

				    } else {
				        // there is something like this "3.4" or "xx.yy"
				        template.setAttribute("maxLength", "");
				        String vorkomma = laenge.substring(0, indexOf);
				        template.setAttribute("vorkomma", vorkomma);
				        String nachkomma = laenge.substring(indexOf + 1);
				    	template.setAttribute("nachkomma", nachkomma);
				    }
					
				}
               
				String rendered = template.toString();
				builder.append(rendered);
			}
		}

		try {
			pageContext.getOut().print(builder.toString());
		} catch (IOException e) {
			// Write failures abort the page.
			throw new JspException(e);
		}

		logger.debug("End of GetCompOjbectsTag " + new Date());

		return super.doStartTag();
	}

	/**
	 * Check if specified comparison objects field name have a reference list. 
	 * If the reference list is missing the field name will not rendered 
	 * 
	 * @param refList Reference list containing the list to render in form
	 * @return Returning false means the field has no reference list for a
	 * combobox or radiobox type and must not be rendered.
	 */
	private boolean checkReflist(RefList refList) {

		// if type is combobox and there is no list we do not want this field to appear 
		if ("combobox".equals(type)) {
			if (refList == null)
				return false;
		}
		// if type is radiobox and there is no list we do not want this field to appear 
		if ("radiobox".equals(type)) {
			if (refList == null)
				return false;
		}

		return true;
	}

	/**
	 * Only dob, nat and passport count suffixed objects. Any other name returns intlang unchanged,
	 * which callers pass as 0.
	 */
	private int totalAdditionalFields(int intlang, String fieldName, List<CompObj> compObjs) {
		
	    
		// Check for the fields which can have suffixes 
		if ((fieldName != null) && 
			( 
			  ( "dob".equals(fieldName) ) ||
			  ( "nat".equals(fieldName) ) || 
			  ( "passport".equals(fieldName) )
			)
		   ) {
			
			// Loop at all comparison objects
			for (CompObj c : compObjs) {
		
				// Check if a field name has a suffix and if it is correct field name
				if ( (c.getFeldprs() != null) && (fieldName.equals(c.getFeldprs().toLowerCase())) ) {
					intlang++;
				}
			}
				
		}
		
		return intlang;
	}

	/**
	 * Decides from the requested type whether a data type code fits. A null type accepts
	 * everything, and an unknown type accepts nothing.
	 */
	private boolean correctDataType(String datentyp, String feldNameInt) {
		// If type is null then the client requested all comp objects 
		if (type == null) {
			return true;
		}
		
	    // For formresult, string fields whose internal name contains LAND are left out.
	    if ( 
	       ( "text".equals(type) || ("signature".equals(type)) || 
	         ("formresult".equals(type) && !feldNameInt.contains("LAND")) ) && S.equals(datentyp)
	       ) {
	        	       
	            return true;
	        }
		if ( "numeric".equals(type) && ((I.equals(datentyp)) || ("F".equals(datentyp))) ) {
			return true;
		}

		if ( "date".equals(type) ) {
		      if (D.equals(datentyp)) {	
		          return true;
		      } else if (S.equals(datentyp)) {
		          // "KYC_SP" means additional fields like "KYC_SP_DOBMM"
		          // eliminate plain "DOB"
		          if ( feldNameInt.startsWith("KYC_SP") ) {
		              return true;
		          }	              		              
		      }
		}

		if ("checkbox".equals(type) && ((J.equals(datentyp)) || (S.equals(datentyp)))) {
			return true;
		}

		// combobox and radiobox accept every data type except D.
		if ( "combobox".equals(type) && !D.equals(datentyp) ) {
			return true;
		}
        
	    if ( "radiobox".equals(type) && !D.equals(datentyp) ) {
			return true;
		}
		
		if ("country".equals(type)) {
			if (D.equals(datentyp)) {
				return false;
			}
			if (J.equals(datentyp)) {
				return false;
			}
			if ( (I.equals(datentyp)) || ("F".equals(datentyp)) ) {
				return false;
			} 
			return true;
		}

		if ("BO".equals(type)) {
		    return true;
		}

		return false;

	}

	/**
	 * Set this as list or as a td html table column
	 */
	public void setSelect(boolean select) {
		this.select = select;
	}

	public boolean isSelect() {
		return select;
	}

}
