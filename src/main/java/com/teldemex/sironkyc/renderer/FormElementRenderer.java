/*
 * Turns one form question into an HTML fragment built from StringTemplate templates, either for
 * on-screen editing or display, or for a print layout. The public render overloads all funnel into
 * render(FormQuestion, RenderParams), which wraps the per-type markup from renderComp in a start
 * div, an activation snippet and an end div; separators skip that wrapper. renderComp picks a
 * branch by the element's runtime type, so the first matching instanceof wins. Instance fields
 * (template group, reqColor, preview, render4AP) are shared by every call, and render4APElements
 * switches render4AP on for the rest of the instance's life. renderPrintElements is a separate
 * path using the print template group.
 */
package com.teldemex.sironkyc.renderer;

import com.teldemex.sironkyc.core.AnswerStatus;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.cache.CachedComparisonObjects;
import com.teldemex.sironkyc.core.jpa.model.BOFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CheckBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.ComboBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CountryFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.DateFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.EmptyChangedQuestion;
import com.teldemex.sironkyc.core.jpa.model.FileFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormLinkFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormOption;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormResultFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.GwgInst;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;
import com.teldemex.sironkyc.core.jpa.model.GwglandDefault;
import com.teldemex.sironkyc.core.jpa.model.LinkFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.NumericFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RadioBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.SeparatorFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.SignatureFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.TBQBOSET;
import com.teldemex.sironkyc.core.jpa.model.TextFormQuestion;
import com.teldemex.sironkyc.db.TBQBOSetDAO;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.taglib.GetNewElement;
import com.teldemex.sironkyc.util.BeneficOwner;
import com.teldemex.sironkyc.util.BeneficialOwnerFields;
import com.teldemex.sironkyc.util.DesignerUtils;
import com.teldemex.sironkyc.util.EmptyChecker;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.sironkyc.util.compobj.ExtendedFieldLength;
import com.teldemex.sironkyc.util.country.CountryConverter;
import com.teldemex.tbutils.res.Resources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.antlr.stringtemplate.StringTemplate;
import org.antlr.stringtemplate.StringTemplateGroup;
import org.apache.log4j.Logger;

/**
 * FormElementRenderer renders a single element.
 * 
 * renders it to display mode
 * 
 */
public class FormElementRenderer {

    protected static final Logger logger = Logger.getLogger(FormElementRenderer.class);

    /**
     * Wraps the group passed to the constructor; every template renderComp and the div helpers use
     * is fetched from here, while the print and admin templates come from Kyc's own template
     * groups.
     */
    private StringTemplateGroupWrapperForErrorListener template;

    /**
     * Colour for the required-field marker; null or empty means Utils.getRequiredColor() is used,
     * though renderComp and renderStartDiv test for that slightly differently.
     */
    private String reqColor;

    /**
     * If true renderer returns a representation of the form elements without
     * editing capability
     */
    private boolean preview = false;

    /**
     * true if the form is rendered for a4P Screen Mask
     */
    private boolean render4AP = false;

    /**
     * Helper to ask various country informations.
     */
    private CountryConverter countryConverter;

    /**
     * @param group
     *            group with templates 'getElement'
     * @param reqColor
     *            RGB color in #FFFFFF format for required asterisk
     */
    public FormElementRenderer(StringTemplateGroup group, String reqColor) {
        // Delegates with preview switched off, so elements stay editable unless RenderParams says
        // otherwise.
        this(group, reqColor, false);
    }

    /**
     * @param group
     *            group with templates 'getElement'
     * @param reqColor
     *            RGB color in #FFFFFF format for required asterisk
     * @param preview
     *            true = Edit disabled =>preview mode
     */
    public FormElementRenderer(StringTemplateGroup group, String reqColor, boolean preview) {
        // The wrapper and the converter are made once here and reused for every element this
        // renderer draws.
        template = new StringTemplateGroupWrapperForErrorListener(group);
        this.reqColor = reqColor;
        this.preview = preview;
        countryConverter = new CountryConverter();
    }

    /**
     * Builds the type-specific markup for one element; each branch fills its own template and
     * returns it, and the first matching instanceof decides, so a subtype of a listed type goes to
     * whichever branch precedes it. Across branches, "edit" is false for a disabled element
     * regardless of params, and a required element gets "color": reqColor when it is non-null and
     * differs from the default required colour, otherwise the default.
     */
    private String renderComp(FormQuestion ele, RenderParams params) {
        String value = ele.getValue();
        if (ele instanceof CheckBoxFormQuestion) {
            StringTemplate checkBox = template.getInstanceOf("getCheckBoxElement");
            checkBox.setAttribute("nameId", getQuestionId(ele));
            // A disabled question is never editable, whatever params.isEdit() says; the same rule
            // is repeated in every editable branch below.
            checkBox.setAttribute("edit", Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));
            checkBox.setAttribute("comment",
                    DesignerUtils.hTMLStringToString(ele.getKommentar(), true));

            checkBox.setAttribute("check", Boolean.valueOf(params.isCheck()));
            if (ele.isRequired()) {
                if (reqColor != null && Utils.getRequiredColor().equals(reqColor) == false) {
                    checkBox.setAttribute("color", reqColor);
                } else {
                    checkBox.setAttribute("color", Utils.getRequiredColor());
                }

            }
            // The checkbox always posts the checked DB value; only "selected" depends on the
            // stored answer.
            String checkedValue = CheckBoxFormQuestion.getCheckedDbValue();
            CheckBoxFormQuestion cb = (CheckBoxFormQuestion) ele;
            // Unchecked when there is no stored value and no default may be applied (setdefaults
            // off or default empty); otherwise the stored value, or the default when the value is
            // null, is compared with the checked value.
            if (EmptyChecker.isEmpty(value) && (!params.isSetdefaults() || EmptyChecker.isEmpty(cb.getDefaultvalue()))) {
                checkBox.setAttribute("selected", Boolean.valueOf(false));
            } else {
                String val = value != null ? value : cb.getDefaultvalue();
                checkBox.setAttribute("selected", Boolean.valueOf(checkedValue.equals(val)));
            }
            checkBox.setAttribute("value", checkedValue);
            return checkBox.toString();
        }
        if (ele instanceof ComboBoxFormQuestion) {
            StringTemplate comboBox = template.getInstanceOf("getComboBox");
            comboBox.setAttribute("check", Boolean.valueOf(params.isCheck()));
            ComboBoxFormQuestion cb = (ComboBoxFormQuestion) ele;
            // Without a reference list there is nothing to choose from, so only "accept" false,
            // "check" and the required colour reach the template.
            if (cb.getRefList() == null) {
                comboBox.setAttribute("accept", Boolean.valueOf(false));
            } else {
                String currentValue = cb.getValue();
                // Selection rule, shared with the radio and country branches: a numeric value such
                // as "3" selects the option whose LfdNr is 3; a null or non-numeric value makes
                // Integer.valueOf throw NumberFormatException, and then the default is used if
                // setdefaults is on and one exists, else -1 stays and the empty option is
                // selected.
                int curValueInt = -1;
                try {
                    curValueInt = Integer.valueOf(currentValue);
                } catch (NumberFormatException e) {
                    if (params.isSetdefaults() && cb.getDefaultvalue() != null) {
                        curValueInt = cb.getDefaultvalue();
                    }
                }
                comboBox.setAttribute("accept", Boolean.valueOf(true));
                comboBox.setAttribute("nameId", getQuestionId(ele));
                comboBox.setAttribute("comment",
                        DesignerUtils.hTMLStringToString(ele.getKommentar(), true));
                comboBox.setAttribute("edit", Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));

                List<FormOption> options = cb.getRefList().getOptions();
                StringBuilder optionsStr = new StringBuilder();
                // empty option
                StringTemplate tpl = template.getInstanceOf("getSelectOption");
                // In StringTemplate, setting an attribute already set turns it into a list, so the
                // shared option template is reset before each use.
                tpl.reset();
                tpl.setAttribute("edit", Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));
                // Synthetic first option with LfdNr -1 and blank text, selected exactly when no
                // real value or default was found.
                tpl.setAttribute("option", new FormOption(-1, ""));
                tpl.setAttribute("selected", Boolean.valueOf(curValueInt == -1));
                optionsStr.append(tpl.toString());

                for (FormOption option : options) {
                    tpl.reset();
                    tpl.setAttribute("edit", Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));
                    tpl.setAttribute("option", option);
                    tpl.setAttribute("selected", Boolean.valueOf(option.getLfdNr() == curValueInt));
                    optionsStr.append(tpl.toString());
                }
                comboBox.setAttribute("options", optionsStr.toString());
                // The raw select is flagged hidden when the element is disabled, or when it is
                // read-only and already has a value, which is then passed as escaped "value" text.
                comboBox.setAttribute("hidden", Boolean.valueOf(ele.getDisable() || (!params.isEdit() && value != null)));

                // reactivate value
                if (value != null) {
                    comboBox.setAttribute("value", Utils.stringToHTMLString(value, false, false));
                }
            }
            if (ele.isRequired()) {
                if (reqColor != null && Utils.getRequiredColor().equals(reqColor) == false) {
                    comboBox.setAttribute("color", reqColor);
                } else {
                    comboBox.setAttribute("color", Utils.getRequiredColor());
                }

            }
            return comboBox.toString();
        }
        if (ele instanceof RadioBoxFormQuestion) {
            StringTemplate radioBox = template.getInstanceOf("getRadioBoxElement");
            radioBox.setAttribute("check", Boolean.valueOf(params.isCheck()));
            RadioBoxFormQuestion cb = (RadioBoxFormQuestion) ele;
            if (cb.getRefList() == null) {
                radioBox.setAttribute("accept", Boolean.valueOf(false));
            } else {
                radioBox.setAttribute("accept", Boolean.valueOf(true));
                radioBox.setAttribute("nameId", getQuestionId(ele));
                radioBox.setAttribute("comment",
                        DesignerUtils.hTMLStringToString(ele.getKommentar(), true));
                radioBox.setAttribute("edit", Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));

                List<FormOption> options = cb.getRefList().getOptions();
                // Unlike the combo box, no empty option is added, so with curValueInt -1 no radio
                // button comes out selected.
                Iterator<FormOption> it = options.iterator();
                StringBuilder optionsStr = new StringBuilder();
                StringTemplate tpl = template.getInstanceOf("getRadioOption");

                String currentValue = cb.getValue();
                int curValueInt = -1;
                try {
                    curValueInt = Integer.valueOf(currentValue);
                } catch (NumberFormatException e) {
                    if (params.isSetdefaults() && cb.getDefaultvalue() != null) {
                        curValueInt = cb.getDefaultvalue();
                    }
                }
                while (it.hasNext()) {
                    FormOption next = it.next();
                    tpl.reset();
                    tpl.setAttribute("edit", Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));
                    tpl.setAttribute("option", next);
                    tpl.setAttribute("check", Boolean.valueOf(params.isCheck()));
                    tpl.setAttribute("accept", Boolean.valueOf(true));
                    // Each radio option carries the element's id so the buttons form one group.
                    tpl.setAttribute("nameId", getQuestionId(ele));
                    String comment = next.getKommentar();
                    // An option's own Kommentar wins when non-empty; otherwise the element's
                    // Kommentar, converted from HTML, is used as the tooltip.
                    tpl.setAttribute("comment", comment != null && comment.isEmpty() == false ? comment
                            : DesignerUtils.hTMLStringToString(ele.getKommentar(), true));
                    tpl.setAttribute("selected", Boolean.valueOf(next.getLfdNr() == curValueInt));
                    optionsStr.append(tpl.toString());
                }
                radioBox.setAttribute("options", optionsStr.toString());
                radioBox.setAttribute("hidden", Boolean.valueOf(ele.getDisable() || (!params.isEdit() && value != null)));

                // reactivate value
                if (value != null) {
                    radioBox.setAttribute("value", Utils.stringToHTMLString(value, false, false));
                }
            }
            if (ele.isRequired()) {
                if (reqColor != null && Utils.getRequiredColor().equals(reqColor) == false) {
                    radioBox.setAttribute("color", reqColor);
                } else {
                    radioBox.setAttribute("color", Utils.getRequiredColor());
                }

            }
            return radioBox.toString();
        }
        if (ele instanceof CountryFormQuestion) {
            StringTemplate countryBox = template.getInstanceOf("getCountryComboBox");
            countryBox.setAttribute("check", Boolean.valueOf(params.isCheck()));
            CountryFormQuestion cb = (CountryFormQuestion) ele;
            // A null or empty country list is treated like a missing reference list: "accept"
            // false and no options.
            if (cb.getCountries() == null || cb.getCountries().size() == 0) {
                countryBox.setAttribute("accept", Boolean.valueOf(false));
            } else {
                countryBox.setAttribute("accept", Boolean.valueOf(true));
                countryBox.setAttribute("nameId", getQuestionId(ele));
                countryBox.setAttribute("comment",
                        DesignerUtils.hTMLStringToString(ele.getKommentar(), true));
                countryBox.setAttribute("edit", Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));
                // Countries are re-ordered by the CountryConverter before rendering, so option
                // order follows its sort rather than the stored order.
                List<Gwgland> countries = countryConverter.sortCountries(cb.getCountries());

                StringBuilder optionsStr = new StringBuilder();
                StringTemplate tpl = template.getInstanceOf("getSelectOption");

                String currentValue = cb.getValue();
                int curValueInt = -1;
                try {
                    curValueInt = Integer.valueOf(currentValue);
                } catch (NumberFormatException e) {
                    // The default here is a GwglandDefault whose number is used only when both it
                    // and its number are non-null; e.g. no value, setdefaults on and default
                    // number 40 selects the country numbered 40.
                    if (params.isSetdefaults()) {
                        GwglandDefault country = cb.getDefaultCountry();
                        if (country != null && country.getNumber() != null) {
                            curValueInt = country.getNumber();
                        }
                    }
                }

                // empty option
                tpl.reset();
                tpl.setAttribute("edit", Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));
                tpl.setAttribute("option", new FormOption(-1, ""));
                tpl.setAttribute("selected", Boolean.valueOf(curValueInt == -1));
                optionsStr.append(tpl.toString());

                for (Gwgland currentCountry : countries) {
                    tpl.reset();
                    tpl.setAttribute("edit", Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));
                    tpl.setAttribute("option", currentCountry.getFormOption());
                    // Option text is the user-language-dependent name picked from the national and
                    // English names, while the option value comes from getFormOption().
                    tpl.setAttribute("text", countryConverter.getUserLanguageDependentCountryName(
                            currentCountry.getName(), currentCountry.getEnglishName()));
                    // Comparison uses ==, which compares values for int operands and identity for
                    // Integer operands; the outcome depends on the declared type of getNumber().
                    tpl.setAttribute("selected",
                            Boolean.valueOf(currentCountry.getNumber() == curValueInt));
                    optionsStr.append(tpl.toString());
                }
                countryBox.setAttribute("options", optionsStr.toString());
                countryBox.setAttribute("hidden", Boolean.valueOf(ele.getDisable() || (!params.isEdit() && value != null)));

                // reactivate value
                if (value != null) {
                    countryBox.setAttribute("value", Utils.stringToHTMLString(value, false, false));
                }
            }
            if (ele.isRequired()) {
                if (reqColor != null && Utils.getRequiredColor().equals(reqColor) == false) {
                    countryBox.setAttribute("color", reqColor);
                } else {
                    countryBox.setAttribute("color", Utils.getRequiredColor());
                }

            }
            return countryBox.toString();
        }
        if (ele instanceof DateFormQuestion) {
            StringTemplate dateElement = template.getInstanceOf("getDateElement");
            dateElement.setAttribute("check", Boolean.valueOf(params.isCheck()));
            dateElement.setAttribute("name", getQuestionId(ele));
            dateElement.setAttribute("edit", Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));
            dateElement.setAttribute("comment",
                    DesignerUtils.hTMLStringToString(ele.getKommentar(), true));
            
            DateFormQuestion cb = (DateFormQuestion) ele;
            // Three cases: no value and no applicable default gives an empty field; a stored value
            // is shown both raw (escaped, as "unformattedDate") and converted to the element's
            // date format; otherwise the default fills both, the display copy converted the same
            // way.
            if (value == null && (!params.isSetdefaults() || cb.getDefaultvalue() == null)) {
                dateElement.setAttribute("valued", Boolean.valueOf(false));
            } else if (value != null) {
                dateElement.setAttribute("valued", Boolean.valueOf(true));
                dateElement.setAttribute("unformattedDate", Utils.stringToHTMLString(value, false, false));
                value =  Utils.convertToCorrectDateFormat(value,((DateFormQuestion) ele).getDateFormat());
                dateElement.setAttribute("value", Utils.stringToHTMLString(value, false, false));
            } else {
                dateElement.setAttribute("valued", Boolean.valueOf(true));
                dateElement.setAttribute("unformattedDate", cb.getDefaultvalue());
                String dvalue = Utils.convertToCorrectDateFormat(cb.getDefaultvalue(),
                        ((DateFormQuestion) ele).getDateFormat());
                dateElement.setAttribute("value", dvalue);
            }

            if (ele.isRequired()) {
                if (reqColor != null && Utils.getRequiredColor().equals(reqColor) == false) {
                    dateElement.setAttribute("color", reqColor);
                } else {
                    dateElement.setAttribute("color", Utils.getRequiredColor());
                }

            }
            return dateElement.toString();
        }
        // Fetched only here because the branches above need no UI strings; file, signature and BO
        // branches below pass them on.
        Kyc instance = Kyc.instance();
        UIStrings strings = instance.getStrings();
        if (ele instanceof FileFormQuestion) {
            StringTemplate fileSelectElement = template.getInstanceOf("getElement");
            fileSelectElement.setAttribute("check", Boolean.valueOf(params.isCheck()));
            fileSelectElement.setAttribute("type", "file");
            fileSelectElement.setAttribute("isFile", Boolean.valueOf(true));
            fileSelectElement.setAttribute("nameId", getQuestionId(ele));
            fileSelectElement.setAttribute("edit", Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));
            // Form and question ids are passed separately so the upload markup can address this
            // question directly.
            fileSelectElement.setAttribute("formId", ele.getId().getFormid());
            fileSelectElement.setAttribute("questId", ele.getId().getQuestionid());
            fileSelectElement.setAttribute("strings", strings);
            // The customer number is optional and is left out of the template when params has
            // none.
            if (params.getCustNr() != null) {
                fileSelectElement.setAttribute("custNr", params.getCustNr());
            }
            fileSelectElement.setAttribute("comment",
                    DesignerUtils.hTMLStringToString(ele.getKommentar(), true));
            boolean valueIsEmpty = value == null || value.length() <= 0;
            // A present file name is shown only if the question also reports a preset value;
            // otherwise the field renders as empty.
            if (!valueIsEmpty && ((FileFormQuestion) ele).hasPresetValue()) {
                fileSelectElement.setAttribute("valued", Boolean.valueOf(true));
                fileSelectElement.setAttribute("value", Utils.stringToHTMLString(value, false, false));
            } else {
                fileSelectElement.setAttribute("valued", Boolean.valueOf(false));
            }
            if (ele.isRequired()) {
                if (reqColor != null && Utils.getRequiredColor().equals(reqColor) == false) {
                    fileSelectElement.setAttribute("color", reqColor);
                } else {
                    fileSelectElement.setAttribute("color", Utils.getRequiredColor());
                }

            }
            return fileSelectElement.toString();
        }

        if (ele instanceof SignatureFormQuestion) {
            StringTemplate digitalSignatureTemplate = template
                    .getInstanceOf("getSignatureElement");
            // The raw answer is handed to the signature template unescaped, as opposed to the
            // other branches which pass it through stringToHTMLString.
            digitalSignatureTemplate.setAttribute("answerValue", value);
            digitalSignatureTemplate.setAttribute("editable",
                    Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));
            digitalSignatureTemplate.setAttribute("elementId", getQuestionId(ele));
            digitalSignatureTemplate.setAttribute("buttonLabel",
                    strings.getProperty("label_digitalSignature"));

            if (ele.isRequired()) {
                if (reqColor != null && Utils.getRequiredColor().equals(reqColor) == false) {
                    digitalSignatureTemplate.setAttribute("color", reqColor);
                } else {
                    digitalSignatureTemplate.setAttribute("color", Utils.getRequiredColor());
                }
            }

            return digitalSignatureTemplate.toString();
        }

        if (ele instanceof TextFormQuestion) {
            StringTemplate textField = null;
            textField = template.getInstanceOf("getTextField");
            String intName = ele.getIntname();
            // A question whose internal name is "nachname" or "lastname" (any case) is marked as
            // the last-name field and its question id exported, so the template can treat it
            // specially.
            if ("nachname".equalsIgnoreCase(intName)
                    || "lastname".equalsIgnoreCase(intName)) {
                textField.setAttribute("lastNameQuestId", ele.getId().getQuestionid());
                textField.setAttribute("isLastName", Boolean.valueOf(true));
            }
            
            textField.setAttribute("check", Boolean.valueOf(params.isCheck()));
            textField.setAttribute("name", getQuestionId(ele));
            textField.setAttribute("edit", Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));
            textField.setAttribute("comment",
                    DesignerUtils.hTMLStringToString(ele.getKommentar(), true));
            TextFormQuestion tx = (TextFormQuestion) ele;
            // Same empty/default rule as the date branch; only the stored value goes through the
            // plus handling, the default value is escaped as is.
            if (value == null && (!params.isSetdefaults() || tx.getDefaultvalue() == null)) {
                textField.setAttribute("valued", Boolean.valueOf(false));
            } else {
                textField.setAttribute("valued", Boolean.valueOf(true));
                if (value != null) {
                    // With kyc.keep.plus on (default true) every "+" becomes "%2b" before
                    // escaping, e.g. "A+B" is shown as "A%2bB"; renderPrintElements and the page
                    // script turn it back into "+".
                    if (Resources.instance().getOptionalBoolean("kyc.keep.plus", true))
                        value = value.replaceAll("\\+", "%2b");
                    String stringToHTMLString = Utils.stringToHTMLString(value, false, false);
                    textField.setAttribute("value", stringToHTMLString);
                } else {
                    String defaultValue = tx.getDefaultvalue();
                    String stringToHTMLString = Utils.stringToHTMLString(defaultValue, false, false);
                    textField.setAttribute("value", stringToHTMLString);
                }
            }
            if (ele.isRequired()) {
                if (reqColor != null && Utils.getRequiredColor().equals(reqColor) == false) {
                    textField.setAttribute("color", reqColor);
                } else {
                    textField.setAttribute("color", Utils.getRequiredColor());
                }

            }
            return textField.toString();
        }
        if (ele instanceof NumericFormQuestion) {
            // Numeric questions reuse the text field template, only without the last-name and plus
            // handling.
            StringTemplate numericField = template.getInstanceOf("getTextField");
            numericField.setAttribute("check", Boolean.valueOf(params.isCheck()));
            numericField.setAttribute("name", getQuestionId(ele));

            numericField.setAttribute("edit", Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));
            numericField.setAttribute("comment",
                    DesignerUtils.hTMLStringToString(ele.getKommentar(), true));
            NumericFormQuestion tx = (NumericFormQuestion) ele;
            if (value == null && (!params.isSetdefaults() || tx.getDefaultvalue() == null)) {
                numericField.setAttribute("valued", Boolean.valueOf(false));
            } else {
                numericField.setAttribute("valued", Boolean.valueOf(true));
                if (value != null) {
                    numericField.setAttribute("value", Utils.stringToHTMLString(value, false, false));
                } else {
                    // The default is handed to the template as is, without HTML escaping.
                    numericField.setAttribute("value", tx.getDefaultvalue());
                }
            }
            if (ele.isRequired()) {
                if (reqColor != null && Utils.getRequiredColor().equals(reqColor) == false) {
                    numericField.setAttribute("color", reqColor);
                } else {
                    numericField.setAttribute("color", Utils.getRequiredColor());
                }

            }
            return numericField.toString();
        }
        if (ele instanceof SeparatorFormQuestion) {
            SeparatorFormQuestion separator = (SeparatorFormQuestion) ele;
            // Must run before the getters below: it fills align, colour, size, width and headline
            // from the default value and question text.
            separator
                    .parseValueToFields(separator.getDefaultvalue(), separator.getQuestion());
            StringTemplate sepa = template.getInstanceOf("getSeparator");
            // Separators are not wrapped by render(), so the preview flag reaches them here
            // instead of through the start div.
            sepa.setAttribute("preview", Boolean.valueOf(preview));
            sepa.setAttribute("align", separator.getAlign());
            sepa.setAttribute("color", separator.getColor());
            sepa.setAttribute("size", separator.getSize());
            sepa.setAttribute("width", separator.getWidth());
            sepa.setAttribute("formId", separator.getId().getFormid());
            sepa.setAttribute("questionId", separator.getId().getQuestionid());
            sepa.setAttribute("headline", separator.getHeadline());
            if (ele.isChanged()) {
                GwgInst inst = instance.getBenutzer().getInst();
                // A changed separator is highlighted with the active-field colour of the user's
                // GwgInst, falling back to 0 when the user has none, formatted by
                // Utils.formatColor.
                int color = inst != null ? inst.getFarbeaktivesfeld() : 0;
                sepa.setAttribute("editcolor", Utils.formatColor(color));
            }
            return sepa.toString();
        }
        if (ele instanceof EmptyChangedQuestion) {
            StringTemplate empty = template.getInstanceOf("getEmptyElementQuestion");
            // Placeholder for an empty changed question; the template gets no attributes.
            return empty.toString();
        }
        if (ele instanceof BOFormQuestion) {

            boolean isReadOnly = params.isReadOnlyMode();
            // Read-only mode forces edit on, ahead of the disabled check; otherwise the usual rule
            // applies (disabled means not editable, else params.isEdit()).
            boolean isEdit = isReadOnly ? true :
                    ele.getDisable() == true ? false : params.isEdit();

            BOFormQuestion bos = ((BOFormQuestion) ele);
            StringTemplate bo = template.getInstanceOf("getBOElement");
            StringTemplate tableBos = template.getInstanceOf("getBOElementLoad");
            BoFieldLength boFieldLength = null;
            String boFieldEditable = ((BOFormQuestion) ele).getBoFieldEditable();
            // Only the value "J" (case-insensitive) makes the BO fields editable; null or anything
            // else means not.
            boolean isBoFieldEditable = "J".equalsIgnoreCase(boFieldEditable);
            // Maximum lengths for the owner input fields, looked up fresh on every BO render.
            boFieldLength = getBoFieldLength();
            bo.setAttribute("render4AP", Boolean.valueOf(render4AP));
            bo.setAttribute("name", getQuestionId(ele));
            bo.setAttribute("strings", strings);
            bo.setAttribute("nameOfFlag1", bos.getNameFlag1());
            bo.setAttribute("nameOfFlag2", bos.getNameFlag2());
            bo.setAttribute("nameOfFlag3", bos.getNameFlag3());

            bo.setAttribute("countrySelect", Utils.getCountryList(null));
            bo.setAttribute("autoCreateCustNr", Boolean.valueOf(Resources.instance(
                    FormElementRenderer.class).getOptionalBoolean("kyc.createDefaultCustNo", true)));
            bo.setAttribute("boExist", Boolean.valueOf(Utils.boExists(bos)));
            bo.setAttribute("boFieldLength", boFieldLength);
            TBQBOSetDAO tbqboSetDAO = Kyc.instance().getDaoFactory().getTBQBOSetDAO();
            //get selected field for this client and formId
            String clientId = instance.getClientId();
            int userId = instance.getBenutzer().getBenutzerNr();
            int formid = ele.getId().getFormid();
            // The selected BO columns depend on client, current user and form, so two users of one
            // form may see different column sets.
            List<TBQBOSET> selectedBoFieldForCustomer = tbqboSetDAO.getSelectedBoFieldForCustomer(clientId, userId, formid);

            // Marks, in the full BO field list, which fields appear in the stored selection; the
            // same map also drives the editable field list built below.
            Map<BeneficialOwnerFields, Boolean> selectedBoFields = Utils.findSelectedBoFields(selectedBoFieldForCustomer, Utils.getBoFieldList());
            bo.setAttribute("selectedBoFields", selectedBoFields);

            if (!isReadOnly) {
                // The country autocomplete list is only needed when owners can be typed in, so
                // read-only mode skips it.
                bo.setAttribute("countryAutoComplete", this.countryConverter.getCountryListForBOS());
            }
            bo.setAttribute("dateformat", bos.getDateFormat());
            bo.setAttribute("readOnlyMode", Boolean.valueOf(isReadOnly));
            bo.setAttribute("isBoFieldEditable", Boolean.valueOf(isBoFieldEditable));

            StringTemplate boFieldList = getSelectedBoFieldsForEdition(selectedBoFieldForCustomer, selectedBoFields);
            bo.setAttribute("boFieldList", boFieldList);

            // Buttons are disabled only when the question's default value is exactly
            // "disableButtons" and the request is not internal.
            boolean disableButtons = "disableButtons".equals(bos.getDefaultvalue())
                    && !params.isInternalRequest();
            bo.setAttribute("disableButtons", Boolean.valueOf(disableButtons));

            List<BeneficOwner> beneficOwner = bos.getBeneficOwner();

            // With buttons disabled and no owners yet, the whole element is rendered non-editable,
            // since nothing could be added; otherwise the mode computed above applies.
            bo.setAttribute("edit", Boolean.valueOf(
                    (!params.isInternalRequest() && disableButtons
                    && (beneficOwner == null || beneficOwner.isEmpty())) ? false : isEdit));

            if (beneficOwner != null && !beneficOwner.isEmpty()) {
                StringBuilder builder = new StringBuilder();

                int nextId = 1;
                for (BeneficOwner boEntry : beneficOwner) {
                    // Status flag 'D' marks a deleted owner; it is dropped entirely on an internal
                    // commit-and-save and otherwise rendered but hidden.
                    boolean deleteFlagBo = boEntry.getStatusFlag() == 'D';
                    if(AnswerStatus.COMMITANDSAVE.equals(params.getStatus()) &&
                            deleteFlagBo && params.isInternalRequest()){
                        continue;
                    }
                    // The row template is reused for every owner, so it is cleared first to avoid
                    // StringTemplate turning repeated attributes into lists.
                    tableBos.reset();

                    boEntry.isFlag1Selected();
                    boEntry.isFlag2Selected();
                    boEntry.isFlag3Selected();

                    tableBos.setAttribute("hide", Boolean.valueOf(deleteFlagBo));

                    tableBos.setAttribute("bolist", boEntry);
                    // nextId counts only rows actually rendered: with three owners of which the
                    // second is skipped, the rows get 1 and 2.
                    tableBos.setAttribute("nextId", nextId);
                    tableBos.setAttribute("disable", Boolean.valueOf(boEntry.isDisableBoCustNr()));
                    tableBos.setAttribute("readOnlyMode", Boolean.valueOf(params.isReadOnlyMode()));
                    // Relation types are looked up per row for the current client and passed with
                    // each owner row.
                    tableBos.setAttribute("relTypes",
                            Utils.getRelTypes(Kyc.instance().getClientId()));
                    builder.append(tableBos.toString());
                    nextId++;
                }
                bo.setAttribute("boTable", builder.toString());
            }

            return bo.toString();
        }
        if (ele instanceof LinkFormQuestion) {
            StringTemplate linkField = null;
            linkField = template.getInstanceOf("getLinkField");
            linkField.setAttribute("name", getQuestionId(ele));

            LinkFormQuestion tx = (LinkFormQuestion) ele;
            linkField.setAttribute("comment", tx.getDefaultvalue());
            linkField.setAttribute("value",
                    ele.getKommentar() != null
                            ? DesignerUtils.hTMLStringToString(ele.getKommentar(), true)
                            : tx.getDefaultvalue());
            linkField.setAttribute("linkvalue", tx.getDefaultvalue());

            return linkField.toString();
        }

        if (ele instanceof FormLinkFormQuestion) {
            StringTemplate formLink = template.getInstanceOf("getFormLinkElement");
            formLink.setAttribute("editable",
                    Boolean.valueOf(ele.getDisable() == true ? false : params.isEdit()));
            formLink.setAttribute("elementId", getQuestionId(ele));
            FormLinkFormQuestion formLinkFormQuestion = (FormLinkFormQuestion) ele;
            String defaultValue = formLinkFormQuestion.getDefaultValue();
            formLink.setAttribute("formId", Utils.getWorkflowLinkedFormId(defaultValue));
            formLink.setAttribute("formName", Utils.getWorkflowLinkedFormName(defaultValue));
            formLink.setAttribute("value", ele.getValue());

            return formLink.toString();
        }

        if (ele instanceof FormResultFormQuestion) {
            StringTemplate resultField = null;
            resultField = template.getInstanceOf("getTextField");
            resultField.setAttribute("check", Boolean.valueOf(params.isCheck()));
            resultField.setAttribute("valued", Boolean.valueOf(true));
            resultField.setAttribute("name", getQuestionId(ele));
            resultField.setAttribute("edit", Boolean.valueOf(false));
            resultField.setAttribute("comment",
                    DesignerUtils.hTMLStringToString(ele.getKommentar(), true));
            resultField.setAttribute("value", Utils.stringToHTMLString(value, false, false));
            return resultField.toString();
        }
        // Reached only for a type none of the branches handles; render appends whatever comes
        // back.
        return null;

    }

    /**
     * Builds the editable BO field list from the admin template group; starts from the full field
     * list and, when the caller found a non-empty selection, marks the stored columns in it.
     */
    private StringTemplate getSelectedBoFieldsForEdition(List<TBQBOSET> boFields,
            Map<BeneficialOwnerFields, Boolean> selectedBoFields) {
        // Templates from Kyc's groups do not pass through the wrapper, so the error listener is
        // attached by hand.
        StringTemplate boFieldList = Kyc.instance().getTemplate().getAdminElementGroup().getInstanceOf("getBoFieldList");
        boFieldList.setErrorListener(TemplateErrorListener.getInstance());
        Map<BeneficialOwnerFields, Boolean> fieldList = Utils.getBoFieldList();
        if (selectedBoFields != null && !(selectedBoFields.isEmpty())) {
            fieldList = Utils.findSelectedBoFields(boFields, fieldList);
        }
        boFieldList.setAttribute("boFieldList", fieldList);

        return boFieldList;
    }

    /**
     * Collects the maximum input lengths for the owner name, street, zip, city and pass fields
     * from cached comparison objects via ExtendedFieldLength, passing 255 (7 for the zip code) as
     * the second argument of each getLength call.
     */
    private BoFieldLength getBoFieldLength() {
        BoFieldLength boFieldLength = new BoFieldLength();
        ExtendedFieldLength fieldLength = new ExtendedFieldLength();
        CachedComparisonObjects compObj = CachedComparisonObjects.getInstance();

        boFieldLength.setLastNameLength(fieldLength.getLength(compObj.get(137), 255));
        boFieldLength.setFirstNameLength(fieldLength.getLength(compObj.get(136), 255));
        boFieldLength.setStreetLength(fieldLength.getLength(compObj.get(138), 255));
        boFieldLength.setZipCodeLength(fieldLength.getLength(compObj.get(139), 7));
        boFieldLength.setCityLength(fieldLength.getLength(compObj.get(140), 255));
        boFieldLength.setPassLength(fieldLength.getLength(compObj.get(367), 255));

        return boFieldLength;
    }

    public String render(FormQuestion ele, boolean edit) {
        // Plain rendering: no check mode and no customer number.
        return render(ele, edit, false, null);
    }

    public String render(FormQuestion ele, boolean edit, boolean check, String custNr) {
        // Wraps the flags in RenderParams with the fourth constructor argument false.
        return render(ele, new RenderParams(custNr, edit, check, false));
    }

    /**
     * @param ele
     *            the element to be rendered
     * @param params
     *            render settings, e.g. whether the element is editable
     */
    public String render(FormQuestion ele, RenderParams params) {
        // Output order is start div, component, activation snippet, end div; the end div is told
        // it closes a radio box only for a required radio box in edit mode.
        StringBuilder renderOut = new StringBuilder();
        List<String> removeDatepickers = new ArrayList<String>();
        // Separators carry their own layout and skip the div wrapper and activation snippet.
        if (ele instanceof SeparatorFormQuestion) {
            renderOut.append(renderComp(ele, params));
        } else {
            renderOut.append(renderStartDiv(ele, params.isEdit(), params.isCheck()));
            renderOut.append(renderComp(ele, params));
            renderOut.append(renderAct(ele));
            renderOut.append(renderEndDiv(ele instanceof RadioBoxFormQuestion && ele.isRequired()
                    && params.isEdit()));
            if (ele instanceof DateFormQuestion) {
                // A disabled date field gets a snippet listing its datepicker id, the question id
                // plus "date", e.g. "form5_question12date", so the picker can be removed from it.
                if(ele.getDisable())
                    removeDatepickers.add(getQuestionId(ele) + "date");
            }
        }
        if (removeDatepickers.size() > 0)
            renderOut.append(removeDatepicker(removeDatepickers));
        return renderOut.toString();
    }

    /**
     * Emits one template that receives the whole list of datepicker ids at once.
     */
    private String removeDatepicker(List<String> questions) {
        StringTemplate active = template.getInstanceOf("getRemoveDatePickers");
        active.setAttribute("questions", questions);
        return active.toString();

    }

    /**
     * Renders the activation snippet keyed by the element's question id.
     */
    private String renderAct(FormQuestion ele) {
        StringTemplate active = template.getInstanceOf("getActiveElement");
        active.setAttribute("nameId", getQuestionId(ele));
        return active.toString();
    }

    /**
     * Opens the wrapper div: check mode adds the sort order as question number plus
     * GetNewElement's parameters, and check, hidden or changed switches on "isStyle".
     */
    protected String renderStartDiv(FormQuestion ele, boolean edit, boolean check) {
        StringTemplate startDiv = template.getInstanceOf("getStartDiv");
        startDiv.setAttribute("questionId", getQuestionId(ele));
        startDiv.setAttribute("preview", Boolean.valueOf(preview));
        if (check) {
            startDiv.setAttribute("check", Boolean.valueOf(check));
            startDiv.setAttribute("questionNumber", ele.getSortorder());
            GetNewElement.setParametersInTemplate(ele, startDiv);
        }
        if (check || ele.isHidden() || ele.isChanged()) {
            startDiv.setAttribute("isStyle", Boolean.valueOf(true));
        }
        String formatColor = null;
        // Here an empty reqColor also falls back to the default colour, not only a null one.
        if (reqColor == null || reqColor.length() == 0) {
            formatColor = Utils.getRequiredColor();
        } else {
            formatColor = reqColor;
        }

        // Radio boxes get required, edit and radio flags on the div itself, and outside check mode
        // the required colour too.
        if (ele instanceof RadioBoxFormQuestion) {
            startDiv.setAttribute("required", Boolean.valueOf(ele.isRequired()));
            startDiv.setAttribute("isRadioBox", Boolean.valueOf(true));
            startDiv.setAttribute("edit", Boolean.valueOf(edit));
            if (ele.isChanged()) {
                startDiv.setAttribute("addChangedClass", Boolean.valueOf(true));
            }
            if (!check) {
                startDiv.setAttribute("editcolor", formatColor);
            }
        }
        if (!(ele instanceof EmptyChangedQuestion))
            startDiv.setAttribute("questionName", DesignerUtils.hTMLStringToString(ele.getQuestion(), false));
        if (ele.isChanged()) {
            // In check mode a changed element is marked with the default required colour, not
            // reqColor.
            if (check) {
                startDiv.setAttribute("editcolor", Utils.getRequiredColor());
            }
            startDiv.setAttribute("addChangedClass", Boolean.valueOf(true));
        }
        if (ele.isHidden()) {
            startDiv.setAttribute("hidden", Boolean.valueOf(true));
        } else {
            startDiv.setAttribute("hidden", Boolean.valueOf(false));
        }
        return startDiv.toString();
    }

    /**
     * Closes the wrapper; the flag lets the template add extra markup for required radio boxes.
     */
    protected String renderEndDiv(boolean isRadioBox) {
        StringTemplate tpl = template.getInstanceOf("getEndDiv");
        tpl.setAttribute("isRadioBox", Boolean.valueOf(isRadioBox));
        return tpl.toString();
    }

    /**
     * Element ids combine form and question id, e.g. form 5, question 12 gives "form5_question12";
     * the div, datepicker and option names are all derived from it.
     */
    private String getQuestionId(FormQuestion ele) {
        return "form" + ele.getId().getFormid() + "_" + getVarName(ele);
    }

    public String getVarName(FormQuestion el) {
        return "question" + el.getId().getQuestionid();
    }

    public String getFunctionName(FormQuestion el) {
        return "function" + el.getId().getQuestionid();
    }

    public String getFunctionVarName(FormQuestion el) {
        // Same as getFunctionName with a trailing "n", e.g. "function12n" for question 12.
        return "function" + el.getId().getQuestionid() + "n";
    }

    public String getDivName(FormQuestion el) {
        return getQuestionId(el) + "div";
    }

    public String getSelector() {
        return "date";
    }

    public String getFormat() {
        // The datepicker format comes from the "datepicker.format" resource on every call.
        return Resources.instance(FormElementRenderer.class).getString("datepicker.format");
    }

    /**
     * Selector string used to read a question's current answer, per type; combo and country boxes
     * share "option:selected", and any unlisted type falls back to "text".
     */
    public String getSelector(FormQuestion ele) {
        if (ele instanceof CheckBoxFormQuestion) {
            return "input:checkbox:checked";
        } else if (ele instanceof ComboBoxFormQuestion) {
            return "option:selected";
        } else if (ele instanceof RadioBoxFormQuestion) {
            return "input:radio:checked";
        } else if (ele instanceof CountryFormQuestion) {
            return "option:selected";
        } else if (ele instanceof FileFormQuestion) {
            return "file";
        } else if (ele instanceof DateFormQuestion) {
            return "date";
        } else {
            return "text";
        }
    }

    /**
     * Print panel transformation
     */
    public String renderPrintElements(FormQuestion entry, String font, List<TBQBOSET> boSelectedColumn) {
        // Print output uses Kyc's print template group, independent of the group this renderer was
        // built with.
        Kyc kyc = Kyc.instance();
        StringTemplate print = kyc.getTemplate().getPrintGroup().getInstanceOf("getPrint");
        print.setErrorListener(TemplateErrorListener.getInstance());
        print.setAttribute("fontName", font);
        // Separators have their own template and BO questions set the question text inside their
        // branch below.
        if (!(entry instanceof SeparatorFormQuestion) && !(entry instanceof BOFormQuestion)) {
            // question attribute is belongs to all other elements
            print.setAttribute("question", Utils.stringToHTMLString(entry.getQuestion()));
        }

        UIStrings loc = kyc.getStrings();
        if (entry instanceof BOFormQuestion) {

            BOFormQuestion quest = (BOFormQuestion) entry;
            List<BeneficOwner> boList = quest.getBeneficOwner();
            // The first fragment printed is only the question header; after that the template is
            // reset and reused per owner, and deleted owners (flag 'D') are left out.
            if (boList != null && !boList.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                print.setAttribute("question", Utils.stringToHTMLString(entry.getQuestion()));
                builder.append(print.toString());
                for (BeneficOwner bo : boList) {
                    if (bo.getStatusFlag() == 'D') {
                        continue;
                    }
                    print.reset();
                    String html = Utils.getBoPrintElements(bo, print, quest, font, boSelectedColumn);
                    builder.append(html);
                }
                return builder.toString();
            } else {
                // With no owners the question is printed with the localised "bo_notavailable" text
                // as the answer.
                print.setAttribute("question", Utils.stringToHTMLString(entry.getQuestion()));
                print.setAttribute("answer",
                        Utils.stringToHTMLString(loc.getProperty("bo_notavailable")));

                return print.toString();

            }
        }

        if (entry instanceof CountryFormQuestion) {
            if (entry.getValue() != null) {
                String value = entry.getValue();
                if (value != null && value.length() > 0) {
                    // A non-numeric country value makes Integer.valueOf throw out of this method;
                    // when no country number matches, no answer is set and only the question
                    // prints.
                    int index = Integer.valueOf(value);

                    for (Gwgland country : ((CountryFormQuestion) entry).getCountries()) {
                        if (country.getNumber() == index) {
                            String bez = Utils.stringToHTMLString(countryConverter
                                    .getUserLanguageDependentCountryName(country.getName(),
                                            country.getEnglishName()));
                            print.setAttribute("answer", bez);
                        }
                    }
                }
            }
        } else if (entry instanceof RadioBoxFormQuestion) {
            String value = entry.getValue();
            if (value != null && value.length() > 0) {
                // Stored radio values are option LfdNr numbers, e.g. "2" prints the escaped text
                // of option 2; without a reference list the raw value is printed.
                int index = Integer.valueOf(value);
                if (((RadioBoxFormQuestion) entry).getRefList() != null) {
                    for (FormOption option : ((RadioBoxFormQuestion) entry).getRefList()
                            .getOptions()) {
                        if (option.getLfdNr() == index) {
                            String bez = Utils.stringToHTMLString(option.getBez());
                            print.setAttribute("answer", bez);
                        }
                    }
                } else {
                    print.setAttribute("answer", value);
                }
            }
        } else if (entry instanceof ComboBoxFormQuestion) {
            String value = entry.getValue();
            if (value != null && value.length() > 0) {
                // Same lookup as the radio branch; without a reference list the raw value is
                // printed after HTML escaping.
                int index = Integer.valueOf(value);
                if (((ComboBoxFormQuestion) entry).getRefList() != null) {
                    for (FormOption option : ((ComboBoxFormQuestion) entry).getRefList()
                            .getOptions()) {
                        if (option.getLfdNr() == index) {
                            String bez = Utils.stringToHTMLString(option.getBez());
                            print.setAttribute("answer", bez);
                        }
                    }
                } else {
                    print.setAttribute("answer", Utils.stringToHTMLString(value));
                }
            }
        } else if (entry instanceof SeparatorFormQuestion) {
            StringTemplate sepa = kyc.getTemplate().getPrintGroup().getInstanceOf("getSepa");
            sepa.setErrorListener(TemplateErrorListener.getInstance());
            SeparatorFormQuestion q = (SeparatorFormQuestion) entry;
            // Fields must be parsed from the default value before they are read, as in renderComp.
            q.parseValueToFields(q.getDefaultvalue(), q.getQuestion());
            sepa.setAttribute("align", q.getAlign());
            sepa.setAttribute("color", q.getColor());
            sepa.setAttribute("size", q.getSize());
            sepa.setAttribute("width", q.getWidth());
            // A null or "&nbsp;" headline prints as empty; otherwise it is escaped.
            sepa.setAttribute("headline", q.getHeadline() != null
                    && !("&nbsp;".equals(q.getHeadline())) ? Utils.stringToHTMLString(
                    q.getHeadline(), false) : "");
            sepa.setAttribute("fontName", font);
            return sepa.toString();
        } else if (entry instanceof CheckBoxFormQuestion) {
            String xhtmlValue = entry.getValue();
            // Only the value "J" prints as yes; null or any other value prints as no.
            if ("J".equals(xhtmlValue)) {
                print.setAttribute("answer", Utils.stringToHTMLString(loc.getProperty("yes")));
            } else {
                print.setAttribute("answer", Utils.stringToHTMLString(loc.getProperty("no")));
            }
        } else if (entry instanceof LinkFormQuestion) {
            // Shown text is the Kommentar converted from HTML, or the link target when there is
            // none, followed by the target in brackets, e.g. "Info (target)".
            String outv = entry.getKommentar() != null ? DesignerUtils.hTMLStringToString(entry.getKommentar(), true) : ((LinkFormQuestion) entry).getDefaultvalue();
            String xhtmlValue = outv + " ("
                    + Utils.stringToHTMLString(((LinkFormQuestion) entry).getDefaultvalue() + ")");
            print.setAttribute("answer", xhtmlValue);
        } else if (entry instanceof DateFormQuestion) {
            String format = ((DateFormQuestion) entry).getDateFormat();
            String value = entry.getValue();
            String formattedValue = Utils.convertToCorrectDateFormat(value, format);
            print.setAttribute("answer", Utils.stringToHTMLString(formattedValue));
        } else if (entry instanceof FormLinkFormQuestion) {
            FormLinkFormQuestion linkEle = (FormLinkFormQuestion)entry;
            // Prints the localised "wkf_link_to" label followed by the linked form's name taken
            // from the default value.
            String xhtmlValue = Utils.stringToHTMLString(loc.getProperty("wkf_link_to") + ": " + Utils.getWorkflowLinkedFormName(linkEle.getDefaultValue()));
            print.setAttribute("answer", xhtmlValue);
        } else {
            String value = entry.getValue();
            // Mirrors the text branch of renderComp so a printed answer and the page show the same
            // value.
            if (value != null && Resources.instance().getOptionalBoolean("kyc.keep.plus", true))
                value = value.replaceAll("\\+", "%2b");
            // a value that does not decode keeps its %2b: put "+" back, as js/customer.js does on the page
            String xhtmlValue = Utils.stringToHTMLString(value).replaceAll("(?i)%2b", "+");
            print.setAttribute("answer", xhtmlValue);
        }
        return print.toString();
    }

    /**
     * Render assessment3Phase data
     * 
     * @param entry
     *            element to be rendered
     * @param edit
     *            true if render in edit mode
     * @param check
     *            true if render edits
     * @param custNr
     *            customer number
     * 
     * */
    public String render4APElements(FormQuestion entry, boolean edit, boolean check, String custNr) {
        // The flag stays true on this instance afterwards, so later render calls also pass
        // render4AP true to BO templates.
        render4AP = true;
        return render(entry, edit, check, custNr);
    }

}
