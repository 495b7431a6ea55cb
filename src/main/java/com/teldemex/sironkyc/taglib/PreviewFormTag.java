/*
 * Renders a preview of a form built from the request parameters by PreviewForm. A negative
 * detected id means the form is not stored yet: it is saved as a temporary form and rendered with
 * the temporary flag, and the session records "previewFormId" and "inPreview". Other ids are
 * rendered directly.
 */
package com.teldemex.sironkyc.taglib;

import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.taglib.logic.PreviewForm;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class PreviewFormTag extends TagSupport {
     
    private static final long serialVersionUID = 1498903385088804371L;
    protected static final Logger logger = Logger.getLogger(PreviewFormTag.class);

    @Override
    public int doStartTag() throws JspException {
        
        PreviewForm preview = new PreviewForm(RequestContext.instance().getParameters());
        String response = "";
               
        int currentFormId = preview.detectFormId();              
        FormRow currentForm = preview.generateForm(currentFormId);
        
        if(currentFormId < 0){
            // The session attributes are set only after a successful save; previewFormId holds the
            // id detected before saving.
            boolean saveSuccesfully = preview.saveTemporaryForm(currentForm);
            if(saveSuccesfully){
                response = preview.renderPreview(currentForm, true);
                pageContext.getSession().setAttribute("previewFormId", currentFormId);
                pageContext.getSession().setAttribute("inPreview", true);
            }else{
                // If the save fails, the response stays empty and the page gets no preview.
                logger.error("Can't save temporary form to database");
            }            
        }else{
            response = preview.renderPreview(currentForm, false);
        } 
        
        try {
            pageContext.getOut().append(response);
        } catch (IOException e) {
            logger.error(e);
        }
        
        return super.doStartTag();
    }    
      
    
}
