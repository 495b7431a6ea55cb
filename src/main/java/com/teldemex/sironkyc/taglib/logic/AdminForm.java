/*
 * Builds the form-designer HTML from the admin StringTemplate group and handles the add, edit and
 * delete requests for a form. buildOutput renders a header, one element per question through
 * GetNewElement, a hidden sort-order value, a footer with the toolbox and the bo field list, and
 * then optional prompts. Add and edit take two requests: without a "sessionId" parameter,
 * saveFormToSession builds a FormRow from the request, validates it, renders a preview and stores
 * the form and its deleted question ids in the session under generated keys, which it passes to
 * renderAdminbuttons. A request that carries "sessionId" reads the FormRow stored under that
 * value, validates it again and saves it through DesignerDAO. All methods reach settings, DAOs,
 * templates and strings through the Kyc.instance() singleton.
 */
package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.cache.CachedQuestionReferenceFetcher;
import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.CheckBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.ComboBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CountryFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.DateFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.GwglandDefault;
import com.teldemex.sironkyc.core.jpa.model.LinkFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.NumericFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RadioBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RefList;
import com.teldemex.sironkyc.core.jpa.model.TBQBOSET;
import com.teldemex.sironkyc.core.jpa.model.TextFormQuestion;
import com.teldemex.sironkyc.core.jpa.transaction.FindFormTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.FindUncheckedFormTransaction;
import com.teldemex.sironkyc.db.DesignerDAO;
import com.teldemex.sironkyc.db.FormAnswersDAO;
import com.teldemex.sironkyc.db.FormsDAO;
import com.teldemex.sironkyc.dynamic.Dynamic;
import com.teldemex.sironkyc.dynamic.DynamicUtils;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.FormElementRenderer;
import com.teldemex.sironkyc.renderer.FormRenderer;
import com.teldemex.sironkyc.renderer.TemplateErrorListener;
import com.teldemex.sironkyc.taglib.GetNewElement;
import com.teldemex.sironkyc.util.BeneficialOwnerFields;
import com.teldemex.sironkyc.util.DesignerUtils;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.util.time.SironTimestampFormatter;
import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * Handler class for getting HTML for the formdesigner
 */
public class AdminForm {

	/** Logger instance for this class */
	public static final Logger logger = Logger.getLogger(AdminForm.class);

	/** User id used for the admin-defined bo fields */
	private static final int ADMIN = -1;

	/**
	 * Creates output for the form builder
	 * 
	 * @param form the {@link FormRow}
	 * @param action the action (edit/add)
	 * @return the built HTML as {@link String}
	 * @throws BusinessException if something went wrong
	 */
	public static String buildOutput(final FormRow form, final String action, final boolean backButtonPressed) throws BusinessException {
		// Passes validation=false, so the prompt to load an unchecked version can still be
		// appended if the other conditions hold.
		return buildOutput(form, action, false, backButtonPressed);
	}
	
	/**
	 * Creates output for the form builder
	 * 
	 * @param form the {@link FormRow}
	 * @param action the action (edit/add)
	 * @param validation true if it's validation, otherwise false
	 * @return the built HTML as {@link String}
	 * @throws BusinessException if something went wrong
	 */
	public static String buildOutput(final FormRow form, final String action, final boolean validation, final boolean backButtonPressed) throws BusinessException {
		// Output is appended in a fixed order: header, question elements, sort-order value,
		// footer, unchecked-version prompt, edit-lock notice.
		StringBuilder builder = new StringBuilder();
		Kyc kyc = Kyc.instance();
		StringTemplateGroup group = kyc.getTemplate().getAdminElementGroup();
		UIStrings strings = kyc.getStrings();
		// When the admin group is missing, the header and footer are skipped but the question
		// elements are still built and appended.
		if (group != null) {
			StringTemplate template = null;
			template = group.getInstanceOf("getEditHeader");
			template.setErrorListener(TemplateErrorListener.getInstance());
			template.setAttribute("reqColor", Utils.getRequiredColor());
			
			// The template receives the negation of Utils.isActiveAllow for this form id, so the
			// attribute is true exactly when that check returns false.
			template.setAttribute("isActiveAllow", Boolean.valueOf(!Utils.isActiveAllow(form.getId().getFormid())));
			
			String custNrLabel = form.getCustNrLabel();
			// A null or whitespace-only label such as "   " trims to length 0 and falls back to
			// the edit_custnr UI string.
			if (custNrLabel == null || custNrLabel.trim().length() <= 0) {
				custNrLabel = strings.getProperty("edit_custnr");
			}
			template.setAttribute("custNrQuest", custNrLabel);
			
			// A form without its own colour uses the global required colour, the same value given
			// as reqColor.
			if (form.getReqColor() == null) {
				template.setAttribute("pickerColor", Utils.getRequiredColor());
			} else {
				template.setAttribute("pickerColor", form.getReqColor());
			}
			
			// Any action other than "add", including null, is treated as an edit.
			if ("add".equals(action)) {
				template.setAttribute("action", "add");
				template.setAttribute("pageTitle", strings.getProperty("admin_create_page_title"));
			} else {
				// True only when the VierAp setting is on, the form is the checked version, and
				// its trimmed vierapKz equals VIERAPKZ_UPDATE; a null marker is compared as null
				// and gives false.
				boolean check = kyc.getSettings().isVierApActive() &&  
						        !form.isUnchecked() &&
								KYCConstants.VIERAPKZ_UPDATE.equals(form.getVierapKz() != null ? form.getVierapKz().trim() : null);
				template.setAttribute("overWriteCheck", Boolean.valueOf(check));
				// The attribute is set only when editing is blocked; otherwise the template sees
				// it as absent.
				if (disallowEdit(form, kyc)) {
				    template.setAttribute("disableEditing", Boolean.valueOf(true));
				}
				template.setAttribute("pageTitle", strings.getProperty("admin_edit_page_title"));
				template.setAttribute("unchecked", Boolean.valueOf(form.isUnchecked()));
			}
			template.setAttribute("strings", strings);
			// setFormVariables renders and appends the header, so every header attribute must be
			// set before this call.
			setFormVariables(form, builder, template);
		}
		// The sort order of the last question is returned and written into the page by the
		// setVarValue template.
		int sortOrder = buildElements(form, builder);
		if (group != null) {
			StringTemplate template = null;
			template = group.getInstanceOf("setVarValue");
			if (template != null) {
				template.setErrorListener(TemplateErrorListener.getInstance());
				template.setAttribute("value", sortOrder);
				builder.append(template.toString());
			}
			// The footer instance is fetched here, but the bo field list is only appended as part
			// of the footer when the footer template exists.
			template = group.getInstanceOf("getEditFooter");
			
			//fetch fields for beneficial
			StringTemplate boFieldList = group.getInstanceOf("getBoFieldList");
			boFieldList.setErrorListener(TemplateErrorListener.getInstance());
			List<TBQBOSET> selectedBoFields = form.getBoFieldList();
			// Starts from the full field map from Utils; when the form has stored selections, the
			// map is replaced by the result of matching those selections against it.
			Map<BeneficialOwnerFields, Boolean> fieldList = Utils.getBoFieldList();
			if (selectedBoFields != null && !selectedBoFields.isEmpty()) {
			    	fieldList	= Utils.findSelectedBoFields(selectedBoFields, fieldList);
			}
			boFieldList.setAttribute("boFieldList", fieldList);
			if (template != null) {
				template.setAttribute("strings", strings);
				template.setAttribute("toolbox", AdminToolbox.render());
				template.setAttribute("boFieldList", boFieldList);
				builder.append(template.toString());
			}
		}
		
		//offer to load the unchecked version
		if (!form.isUnchecked() && !validation && !backButtonPressed) {
		    builder.append(checkForExistantUncheckedVersion(
	    	        form.getId().getFormid(), 
	    	        form.getId().getInstitutsnr(),
	    	        form.getVierapKz()));
		}
		
		// The edit-lock notice is appended last, after the footer and any unchecked-version
		// prompt.
		if (disallowEdit(form, kyc)) {
		    builder.append(disallowEdit());
		}
		
		return builder.toString();
	}
	
	/**
	 * True if vierap is active and vierapkz is D or DU
	 */
	private static boolean disallowEdit(final FormRow form, final Kyc kyc) {
	    // The marker is trimmed before both comparisons; a null marker or any value other than
	    // VIERAPKZ_DELETE or VIERAPKZ_UNGEPR_DELETE gives false, as does a disabled VierAp
	    // setting.
	    return 
	        kyc.getSettings().isVierApActive() && 
	        (KYCConstants.VIERAPKZ_DELETE.equals(form.getVierapKz() != null ? form.getVierapKz().trim() : null) 
	            || KYCConstants.VIERAPKZ_UNGEPR_DELETE.equals(form.getVierapKz() != null ? form.getVierapKz().trim() : null));
    }

    /**
     * Sets form-specific variables
     * 
     * @param form the {@link FormRow}
     * @param builder the {@link StringBuilder}
     * @param template the {@link StringTemplate}
     */
	private static void setFormVariables(final FormRow form, final StringBuilder builder, final StringTemplate template) {
		// With a null template nothing is appended, so the header is missing from the page.
		if (template != null) {
			Kyc kyc = Kyc.instance();
			FormsDAO dao = kyc.getDaoFactory().getFormsDAO();
			
			// A stored description wins; otherwise the title is read from FormsDAO by form id and
			// client id.
			if (form.getDescription() != null) {
				template.setAttribute("title", form.getDescription());
			} else {
				template.setAttribute("title", dao.getFormName(form.getId().getFormid(), kyc.getClientId()));
			}
			template.setAttribute("formId", form.getId().getFormid());
			// The histvon current at render time goes to the page; the edit and delete actions
			// read a request parameter with the same name to compare it.
			template.setAttribute("oldHistVon", form.getHistvon());
			// Only an active value of exactly 1 counts as active; 0 or any other value gives
			// false.
			template.setAttribute("active", Boolean.valueOf(1 == form.getId().getActive()));
			String hideorgray = form.getHideorgray() == null ? null : form.getHideorgray().trim();
			// hide is true unless the trimmed hideorgray equals GRAY, so a null value also yields
			// hide=true.
			template.setAttribute("hide", Boolean.valueOf(!KYCConstants.GRAY.equals(hideorgray)));
			
			builder.append(template.toString());
		}
	}
	
	/**
	 * Returns a String representing a button to load unchecked version of the form
	 * Only displays if it's first visit of the actual form i.e. on edit page load
	 * The form must be a checked version (i.e. current)
	 * 
	 * @param formId ID of the checked version
	 * @param client client the form belongs it
	 * @param vierAPKz the vierap marker of the form
	 * 
	 * @return String button string
	 */
    private static String checkForExistantUncheckedVersion(final int formId, final String client, final String vierAPKz) {
        // An empty string is returned whenever no prompt is rendered, so the caller can append the
        // result unconditionally.
        StringBuilder builder = new StringBuilder();
        Kyc kyc = Kyc.instance();
        
        // Only forms whose trimmed marker equals VIERAPKZ_UPDATE are checked; a null marker is
        // compared as "" and does not match.
        if (kyc.getSettings().isVierApActive() && 
            KYCConstants.VIERAPKZ_UPDATE.equals(vierAPKz != null ? vierAPKz.trim() : "")) {
            //display button if an unchecked version exists
            try {
                TransactionManager mgr = TransactionManager.getInstance(client);
                // Looks up the unchecked version through the transaction manager of the form's
                // client; only a non-null result renders the prompt.
                FormRow form = mgr.execute(new FindUncheckedFormTransaction<FormRow>(Integer.valueOf(formId), client));
                if (form != null) {
                    StringTemplateGroup group = kyc.getTemplate().getAdminElementGroup();
                    if (group != null) {
                        StringTemplate temp = group.getInstanceOf("getQuestionToLoadUncheckedVersion");
			            if (temp != null) {
			                temp.setErrorListener(TemplateErrorListener.getInstance());
			                temp.setAttribute("strings", kyc.getStrings());
			                builder.append(temp.toString());
			            }
                    }
                }
            } catch (BusinessException e) {
                // A lookup failure is logged at info level and yields an empty prompt, so page
                // building continues.
                logger.info("Error finding unchecked form", e);
            }
        }
	    return builder.toString();
	}
	
	/**
	 * Renders the disallowEditing template; returns "" when the group or template is missing.
	 */
	private static String disallowEdit() {
	    StringBuilder builder = new StringBuilder();
        Kyc kyc = Kyc.instance();
        StringTemplateGroup group = kyc.getTemplate().getAdminElementGroup();
        if (group != null) {
            StringTemplate temp = group.getInstanceOf("disallowEditing");
            if (temp != null) {
                temp.setErrorListener(TemplateErrorListener.getInstance());
                temp.setAttribute("strings", kyc.getStrings());
                builder.append(temp.toString());
            }
        }
        return builder.toString();
    }

    /**
	 * Builds the {@link FormQuestion} children and appends them to the builder.
	 * 
	 * @param form the {@link FormRow}
	 * @param builder the {@link StringBuilder}
	 * @return the last sortOrder to know the next element and set the current sortOrder
	 * @throws BusinessException if something went wrong
	 */
	private static int buildElements(final FormRow form, final StringBuilder builder) throws BusinessException {
		// Stays 1 when the form has no questions.
		int sortOrder = 1;
		Kyc kyc = Kyc.instance();
		//get the boField list
		List<TBQBOSET> selectedBoFields = kyc.getDaoFactory()
				.getTBQBOSetDAO()
				.getSelectedBoFieldForCustomer(kyc.getClientId(), ADMIN, form.getId().getFormid());
		
		Iterator<FormQuestion> iterator = form.getFormQuestions().iterator();
		while (iterator.hasNext()) {
			FormQuestion value = iterator.next();
			// These per-question values are reset on each pass so a default from one question
			// cannot carry over to the next.
			String refList = null;
			int defValue = 0;
			String defValueString = null;
			String dateFormat = null;
			// With a ref list, a non-zero default is treated as an option id: for a default of 42,
			// defValue becomes 42 and defValueString becomes getOption(42); if that lookup throws,
			// defValue stays 42 and defValueString keeps "42".
			if (value instanceof ComboBoxFormQuestion) {
				ComboBoxFormQuestion optEle = (ComboBoxFormQuestion) value;
				RefList rl = optEle.getRefList();
				if (rl != null) {
					refList = rl.getId().getKuerzel();
					// A null or 0 default means no default; refList is still set from the ref
					// list.
					if (optEle.getDefaultvalue() != null && optEle.getDefaultvalue().intValue() != 0) {
						defValueString = String.valueOf(optEle.getDefaultvalue());
						if (defValueString != null && defValueString.trim().length() > 0) {
							try {
								defValue = Integer.valueOf((int)optEle.getDefaultvalue());
								defValueString = Kyc	.instance()
														.getDaoFactory()
														.getFormOptionsDAO()
														.getOption(defValue);
							} catch (BusinessException e) {
								logger.info("Could not initiate defaultValue ", e);
							} catch (NumberFormatException e) {
							    //nothing to do
							}
							
						}
					}
				}
			} else if (value instanceof RadioBoxFormQuestion) {
				// Same handling as the combo box: ref list key, then option id and option text for
				// a non-zero default.
				RadioBoxFormQuestion optEle = (RadioBoxFormQuestion) value;
				RefList rl = optEle.getRefList();
				if (rl != null) {
					refList = rl.getId().getKuerzel();
					if (optEle.getDefaultvalue() != null && optEle.getDefaultvalue().intValue() != 0) {
						defValueString = String.valueOf(optEle.getDefaultvalue());
						if (defValueString != null && defValueString.trim().length() > 0) {
							try {
								defValue = Integer.valueOf((int)optEle.getDefaultvalue());
								defValueString = Kyc
														.instance()
														.getDaoFactory()
														.getFormOptionsDAO()
														.getOption(defValue);
							} catch (BusinessException e) {
								logger.info("Could not initiate defaultValue ", e);
							} catch (NumberFormatException e) {
							    //nothing to do
							}
						}
					}
				}
			} else if (value instanceof TextFormQuestion) {
				defValueString = ((TextFormQuestion) value).getDefaultvalue();
			} else if (value instanceof NumericFormQuestion) {
				defValueString = ((NumericFormQuestion) value).getDefaultvalue();
			} else if (value instanceof CheckBoxFormQuestion) {
				defValueString = ((CheckBoxFormQuestion) value).getDefaultvalue();
			} else if (value instanceof CountryFormQuestion) {
				// Country questions pass both the string default and, when a default country is
				// set, its number as defValue.
				defValueString = ((CountryFormQuestion) value).getDefaultvalue();
				GwglandDefault defaultCountry =  ((CountryFormQuestion) value).getDefaultCountry();
                if (defaultCountry != null) {
                    defValue = defaultCountry.getNumber();
                }
			} else if (value instanceof DateFormQuestion) {
				// Date questions also pass their date format to the element.
				DateFormQuestion date = (DateFormQuestion) value;
				defValueString = date.getDefaultvalue();
				dateFormat = date.getDateFormat();
				
				//convert default value, so that it fits desired date format
				defValueString = Utils.convertToCorrectDateFormat(defValueString, dateFormat);
				
				if (dateFormat == null) {
					// Without a format on the question, the datepicker.format resource of
					// FormElementRenderer is used, or null if it is not defined.
					dateFormat = Resources.instance(FormElementRenderer.class).getOptionalString("datepicker.format", null);
				}
			} else if (value instanceof LinkFormQuestion) {
				defValueString = ((LinkFormQuestion) value).getDefaultvalue();
			}
			
			String compObjStr = "";
			boolean disallowMaxLength = false;
			// With a comparison object, its feldnameext and lfdNr are passed and max length is
			// disallowed; without one, "", 0 and false are passed.
			if (value.getCompObj() != null) {
				compObjStr = value.getCompObj().getFeldnameext();
				disallowMaxLength = true;
			}
			
			// refList fills two argument positions of getElement.
			builder.append(GetNewElement.getElement(value,
				defValue, 
				defValueString, 
				refList, 
				refList, 
				value.getCompObj() != null ? value.getCompObj().getId().getLfdNr() : 0, 
				compObjStr, 
				dateFormat, 
				disallowMaxLength,
				selectedBoFields));
			
			// The result is the sortorder of the last question in iteration order, not the
			// largest; sortorders 1, 5, 3 in that order return 3.
			if (!iterator.hasNext()) {
				sortOrder = value.getSortorder();
			}
		}
		
		return sortOrder;
	}
	
	
	/**
	 * Adds the new Form to the Database
	 * 
	 * @param pageContext the {@link PageContext}
	 * @throws JspException if something break
	 */
	public static void addAction(final PageContext pageContext) throws JspException {
		// The form-designer save handler for new forms.
		RequestContext context = RequestContext.instance();
		Kyc kyc = Kyc.instance();
		// Without sessionId this is the first pass and the form is built from the request; with
		// it, the parameter value is the session key of the form built earlier.
		if (context.getParameter("sessionId") != null) {
			Object formObj = pageContext.getSession().getAttribute(context.getParameter("sessionId"));
			// A missing attribute or one that is not a FormRow ends in a KYCException.
			if (formObj instanceof FormRow) {
				FormRow form = (FormRow) formObj;

				// A new form is validated without a stored or a submitted history value.
				ValidatedForm validForm = new ValidatedForm(null, form, null);
				if (validForm.validate()) {
					try {
						//delete temporary form 
						PreviewForm.deleteTemporaryForm(kyc.getClientId(), form.getId().getFormid()); 
						pageContext.getSession().removeAttribute("previewFormId");	//remove formid from preview session
				        pageContext.getSession().removeAttribute("inPreview");
						DesignerDAO dao = kyc.getDaoFactory().getDesignerDAO();
						//TODO check the erfasser and the date
						dao.saveForm(form);
						// After saveForm, the success template and the rendered saved form are
						// written; IO and business failures are logged and rethrown as
						// JspException.
						StringTemplate template = kyc.getTemplate().getAdminElementGroup().getInstanceOf("getSaveForm");
						template.setErrorListener(TemplateErrorListener.getInstance());
						template.setAttribute("strings", kyc.getStrings());
						pageContext.getOut().append(template.toString());
						pageContext.getOut().append(new FormRenderer().render(form, false, true));
					} catch (IOException e) {
						logger.error(null, e);
						throw new JspException(null, e);
					} catch (BusinessException e) {
						logger.error(null, e);
						throw new JspException(null, e);
					}
				} else {
					try {
						// On failed validation only the messages are written; the form stays in
						// the session under the same key.
						pageContext.getOut().append(validForm.getErrorMessages());
					} catch (IOException e) {
						logger.error(null, e);
						throw new JspException(null, e);
					}
				}
			} else {
				throw new KYCException("Parameter 'sessionId' not found in Session. Error saving form.");
			}
		} else {
			saveFormToSession(pageContext, "add");
		}
	}
	
	/**
	 * Updates the Form in the Database
	 * 
	 * @param pageContext the {@link PageContext}
	 * @throws JspException if something break
	 */
	public static void editAction(final PageContext pageContext) throws JspException {
		// The form-designer save handler for existing forms.
		RequestContext context = RequestContext.instance();
		if (context.getParameter("sessionId") != null) {
			Object formObj = pageContext.getSession().getAttribute(context.getParameter("sessionId"));
			if (formObj instanceof FormRow) {
				FormRow form = (FormRow) formObj;
				
				// load the stored form, from the unchecked forms if requested
				FormRow oldform = null;
				Kyc kyc = Kyc.instance();
                try {
                    // With unchecked=true the stored unchecked version is tried first; a null
                    // result or any other parameter value falls back to the current version found
                    // by FindFormTransaction.
                    final String unchecked = context.getParameter("unchecked");
                    if ("true".equals(unchecked)) {
                       oldform = kyc
                                .getDaoFactory()
                                .getFormsDAO()
                                .getUncheckedForm(form.getId().getInstitutsnr(), form.getId().getFormid());
                    }
                    if (oldform == null) {
                    	TransactionManager mgr = TransactionManager.getInstance(form.getId().getInstitutsnr());
                        oldform = mgr.execute(
                            new FindFormTransaction<FormRow>(form.getId().getFormid(), form.getId().getInstitutsnr()));
                    }
                    // The stored form gets the edited questions, but only its histvon is used
                    // afterwards, as the stored history value for validation.
                    if (oldform != null) {
                        //replace the questions of the stored form with the edited ones
                    	oldform.getFormQuestions().clear();
                    	oldform.getFormQuestions().addAll(form.getFormQuestions());
                    }
                } catch (BusinessException e) {
                    // A lookup failure is only logged; oldform stays null and validation receives
                    // a null stored history value.
                    logger.error(null, e);
                }
				
				String oldHistVon = context.getParameter("oldHistVon");
				// Validation compares the stored histvon with the oldHistVon request parameter and
				// checks the session form.
				ValidatedForm validForm = new ValidatedForm(oldform != null ? oldform.getHistvon() : null, form, oldHistVon);
				if (validForm.validate()) {
					try {
						DesignerDAO dao = kyc.getDaoFactory().getDesignerDAO();
						//TODO check the erfasser and the date
						dao.editForm(form);
						StringTemplate tmp = kyc.getTemplate().getAdminElementGroup().getInstanceOf("getSaveForm");
						tmp.setErrorListener(TemplateErrorListener.getInstance());
						tmp.setAttribute("strings", kyc.getStrings());
						pageContext.getOut().append(tmp.toString());
						pageContext.getOut().append(new FormRenderer().render(form, false, true));
					} catch (IOException e) {
						logger.error(null, e);
						throw new JspException(null, e);
					} catch (BusinessException e) {
						logger.error(null, e);
						throw new JspException(null, e);
					} finally {
						// The question reference cache is cleared after every save attempt,
						// successful or not, but not when validation fails.
						CachedQuestionReferenceFetcher.getInstance().clear();
					}	
				} else {
					try {
						pageContext.getOut().append(validForm.getErrorMessages());
					} catch (IOException e) {
						logger.error(null, e);
						throw new JspException(null, e);
					}
				}
			} else {
				throw new KYCException("Parameter 'sessionId' not found in Session. Error saving form.");
			}
		} else {
			saveFormToSession(pageContext, "edit");
		}	
	}
	
	/**
	 * Saves the current Preview of the form temporary in session
	 * 
	 * @param pageContext the {@link PageContext}
	 * @throws JspException if something break
	 */
	private static void saveFormToSession(final PageContext pageContext, final String action) throws JspException {
		// Builds a FormRow from request parameters, validates it, and either shows the preview
		// with admin buttons or re-renders the editor with errors.
		RequestContext context = RequestContext.instance();
		Map<String, String[]> map = context.getParameters();
		FormRow form = null;
		
		// A missing formActive parameter means 1; a non-numeric value throws
		// NumberFormatException, which this method does not catch at this point.
		Integer formActive = Integer.valueOf(context.getParameter("formActive") == null ? "1" : context.getParameter("formActive"));
		
		//get customer number label
		String customerNumberLabel = context.getParameter("customerNumberQuestion");
		
		//get bo fields
		String boFields = context.getParameter("boFieldSelection");
		String[] selectedBoFields = null;
		
		if (boFields != null && boFields.trim().length() > 0) {
			// A non-blank selection string is split by Utils; otherwise the array stays null and
			// prepareBoFieldList returns an empty list.
			selectedBoFields = Utils.getSelectedBoFields(boFields);
		}
		
		Kyc kyc = Kyc.instance();
		if ("edit".equalsIgnoreCase(action)) {
			try {
				// formActualId must be numeric; a parse failure is not caught by the
				// BusinessException handler below.
				int formId = Integer.valueOf(context.getParameter("formActualId"));
				
				//Get form from database
                final String unchecked = context.getParameter("unchecked");
                // Same lookup order as editAction, but with the current client id: unchecked
                // version when requested, then the current version.
                if ("true".equals(unchecked)) {
                    form = kyc.getDaoFactory().getFormsDAO().getUncheckedForm(kyc.getClientId(), formId);
                }
                if (form == null) {
                    TransactionManager mgr = TransactionManager.getInstance(kyc.getClientId());
                    form = mgr.execute(
                        new FindFormTransaction<FormRow>(formId, kyc.getClientId()));
                }
				
				
				//if form is null here, take created form from user
				if (form == null) {
					// When no stored form is found, a new one with form id 0 is created, which
					// later triggers assignment of the next free id.
					form = new FormRow(kyc.getClientId(), 0, KYCConstants.HISTBIS,
						context.getParameter("formTitle"), formActive,
						getGeprueftJN(formActive));
				}
				
				// Active status and title from the request overwrite the values of a loaded form
				// as well.
				form.getId().setActive(formActive);
				form.setDescription(context.getParameter("formTitle"));
			} catch (BusinessException e) {
				throw new JspException("error finding form to edit", e);
			}
		} else {
			// For add, a new FormRow with form id 0 is always created.
			form = new FormRow(kyc.getClientId(), 0, KYCConstants.HISTBIS,
				context.getParameter("formTitle"), formActive,
				getGeprueftJN(formActive));
		}
		
		
		
		// One timestamp is used for both histvon and the capture time, so the two values match.
		String timestamp = new SironTimestampFormatter().getString(new Date());

		// Only a non-null value replaces the form's required colour.
		String reqColor = map.get("formReqColor")[0];
		if (reqColor!=null)
		    form.setReqColor(reqColor);
		
		// The loaded form's histvon is saved before it is overwritten, because validation compares
		// it with the submitted oldHistVon.
		String histvonFromDB = form.getHistvon();
		form.setHistvon(timestamp);
		
		form.setErfDatTime(timestamp);
		
		form.setErfasser(kyc.getBenutzer().getLoginName());
		
		form.setCustNrLabel(customerNumberLabel);
		form.setBoFieldList(prepareBoFieldList(selectedBoFields));
		//new form? Assign the next free FormId.
		FormRow.ID id = form.getId();
		// The next free id must be assigned before questions and deleted ids are read, since both
		// calls receive the form id.
		if (id != null && id.getFormid() == 0) {
			int nextFormId = kyc.getDaoFactory().getFormsDAO().getNextFormId();
			form.getId().setFormid(nextFormId);
		}
		
		//read the questions from the request parameters
		List<FormQuestion> formElements = new ArrayList<FormQuestion>();
		// If reading the questions fails, the error is logged and the form gets an empty question
		// list.
		try {
			formElements = DesignerUtils.getQuestions(pageContext, form.getId().getInstitutsnr(),  form.getId().getFormid(), map, form.getId().getGeprueftJn(), form.getId().getActive());
		} catch (BusinessException e) {
			logger.error("error getting questions", e);
		}
		form.setFormQuestions(formElements);
		form.setHideorgray(context.getParameter("formHide"));
		// Deleted question ids are collected from the same parameter map for the new or loaded
		// form id.
		List<Integer> delIds = DesignerUtils.getDeletedQuestions(form.getId().getFormid(), map);
		try {
			String oldHistVon = context.getParameter("oldHistVon");
			// Validation receives the pre-overwrite history value, the built form and the history
			// value the page sent back.
			ValidatedForm validForm = new ValidatedForm(histvonFromDB, form, oldHistVon);
			if (validForm.validate()) {
				// The form returned by reorganizeReferences replaces the built one before the
				// dynamic part and the preview are rendered, and it is the one stored in the
				// session.
				form = DynamicUtils.reorganizeReferences(form);
				String out = new Dynamic(form, kyc.getTemplate()).renderDynamic();
				StringTemplateGroup group = kyc.getTemplate().getAdminElementGroup();
				StringTemplate template = null;
				UIStrings strings = kyc.getStrings();
				if (group != null) {
					template = group.getInstanceOf("getEditMessage");
					template.setErrorListener(TemplateErrorListener.getInstance());
					template.setAttribute("strings", strings);
					pageContext.getOut().append(template.toString());
				}
				pageContext.getOut().append(out + new FormRenderer().renderPreview(form));
				// Both keys get a separate System.currentTimeMillis() suffix, so they can differ;
				// the keys are passed to renderAdminbuttons for the next request.
				String formId = "actualAdminForm" + System.currentTimeMillis();
				String deletedIds = "actualDeletedElements" + System.currentTimeMillis();
				// addAction and editAction later read this form by the sessionId parameter value.
				pageContext.getSession().setAttribute(formId, form);
				pageContext.getSession().setAttribute(deletedIds, delIds);
				String adminButtons = new FormRenderer().renderAdminbuttons(formId, action, deletedIds, oldHistVon);
				pageContext.getOut().append(adminButtons);
			} else {
				try {
					pageContext.getOut().append(validForm.getErrorMessages());
					
				    //reset old history value
				    form.setHistvon(oldHistVon);
				    
				    pageContext.getOut().append(buildOutput(form, action, true, false));
				} catch (IOException e) {
					logger.error(null, e);
					throw new JspException(null, e);
				} catch (BusinessException e) {
					logger.error(null, e);
					throw new JspException(null, e);
				}
			}
		} catch (IOException e) {
			logger.error(null, e);
			throw new JspException(null, e);
		} catch (NumberFormatException e) {
			// A NumberFormatException during validation or rendering is only logged, so output may
			// stop partway without an error reaching the page.
			logger.error("Can't create Dynamic for form", e);
		}
	}
	
	/**
     * This method prepares the boFieldList
     * 
     * @param selectedBoFields the names of the selected bo fields
     * @return the selected boField
     */
	private static List<TBQBOSET> prepareBoFieldList (String[] selectedBoFields) {
	    // Every name becomes a TBQBOSET with the ADMIN user id and 'J'; a null or empty array
	    // gives an empty list, never null.
	    List<TBQBOSET> boFieldList = new ArrayList<TBQBOSET>();
	    if (selectedBoFields != null && selectedBoFields.length > 0) {
		for (String boField : selectedBoFields) {
		    TBQBOSET field = new TBQBOSET();
		    TBQBOSET.ID id = new TBQBOSET.ID();
		    id.setUserId(ADMIN);
		    id.setFieldName(boField);
		    id.setBenGeprueftJn('J');
		    field.setId(id);
		    boFieldList.add(field);
		}
		return boFieldList;
	    }
	    return boFieldList;
	}
	
	/**
	 * Returns the JN parameter for the form
	 * 
	 * @param formActive the form status (1 or 0)
	 */
	private static char getGeprueftJN(final Integer formActive) {
		// formActive 0 gives 'J'; any other value gives 'N' when the VierAp setting is on and 'J'
		// when it is off, so a new active form with VierAp on is created with 'N'.
		if (0 == formActive) {
			return 'J';
		} else {
			if (Kyc.instance().getSettings().isVierApActive()) {
				return 'N';
			} else {
				return 'J';
			}
		}
	}
	
	/**
     * Deletes a form, if there are no answers for it
     * 
     * @param pageContext the {@link PageContext}
     * @param form the {@link FormRow} to delete
     */
	public static void deleteAction(final PageContext pageContext, FormRow form) {
		// Writes exactly one message: wrong version, still has answers, deleted, or error.
		StringBuilder builder = new StringBuilder();
		Kyc kyc = Kyc.instance();
		StringTemplateGroup group = kyc.getTemplate().getAdminElementGroup();
		StringTemplate template = null;
		UIStrings strings = kyc.getStrings();
		// Without the admin group an IllegalStateException is thrown and nothing is written.
		if (group != null) {
			template = group.getInstanceOf("getDeleteMessage");
			template.setErrorListener(TemplateErrorListener.getInstance());
			template.setAttribute("strings", strings);
			
			String oldHistVon = pageContext.getRequest().getParameter("oldHistVon");
			// A submitted oldHistVon that differs from the form's histvon blocks deletion; a
			// missing parameter skips this check.
			if (oldHistVon != null && !oldHistVon.equals(form.getHistvon())) {
				template.setAttribute("message", strings.getProperty("err_wrong_version"));
				builder.append(template.toString());
			} else {
				DesignerDAO dao = kyc.getDaoFactory().getDesignerDAO();
				try {
					FormAnswersDAO answerDao = kyc.getDaoFactory().getFormAnswersDAO();
					// A form with one or more answers is kept and only the refusal message is
					// shown.
					if (answerDao.countAnswer(form.getId().getFormid()) > 0) {
						template.setAttribute("message", strings.getProperty("admin_not_delete"));
					} else {
						dao.deleteForm(form);
						template.setAttribute("message", strings.getProperty("admin_delete_success"));
					}
				} catch (BusinessException e) {
					// A business failure during counting or deleting is logged at info level and
					// reported as admin_delete_err.
					logger.info("error deleting form", e);
					template.setAttribute("message", strings.getProperty("admin_delete_err"));
				}
				builder.append(template.toString());
			}	
		} else {
			throw new IllegalStateException("Error initializing template");
		}
		try {
			// A write failure is logged and rethrown as KYCException.
			pageContext.getOut().append(builder.toString());
		} catch (IOException e) {
			logger.error("Error outputting deletion-message");
			throw new KYCException(null, e);
		}
	}
	
	/**
	 * Sets the 'dirty'-property for the user
	 * 
	 * @return the built html String
	 */
	public static String setDirty() {
		// Renders the setDirty template with no attributes or error listener; returns "" when the
		// group or template is missing.
		StringBuilder builder = new StringBuilder();
		StringTemplateGroup group = Kyc.instance().getTemplate().getAdminElementGroup();
		StringTemplate template = null;
		if (group != null) {
			template = group.getInstanceOf("setDirty");
			if (template != null) {
				builder.append(template.toString());
			}
		}
		
		return builder.toString();
	}

}
