/*
 * Builds the client-side script for one form from its question definitions and renders it through
 * a string template group. The constructor derives four lists of DynamicDirectReferences from the
 * FormRow: conditional references between questions, validation rules for every question, date
 * elements, and file elements that have preset values. The conditional references go through three
 * steps: direct references are built per FormReference, merged per target into global statements,
 * and then rewritten so numeric sources compare as numbers. renderDynamic fills nine named
 * templates with those lists, the form id and settings, and concatenates their output in a fixed
 * order.
 */
package com.teldemex.sironkyc.dynamic;

import com.teldemex.sironkyc.KYCException;
import com.teldemex.sironkyc.core.KYCSettings;
import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.core.jpa.model.BOFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CheckBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.ComboBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.CompObj;
import com.teldemex.sironkyc.core.jpa.model.CountryFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.DateFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FileFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormLinkFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormReference;
import com.teldemex.sironkyc.core.jpa.model.FormRow;
import com.teldemex.sironkyc.core.jpa.model.NumericFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.RadioBoxFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.SignatureFormQuestion;
import com.teldemex.sironkyc.core.jpa.model.TextFormQuestion;
import com.teldemex.sironkyc.messages.UIStrings;
import com.teldemex.sironkyc.renderer.StringTemplateGroupWrapperForErrorListener;
import com.teldemex.sironkyc.template.Template;
import com.teldemex.sironkyc.util.Utils;
import com.teldemex.wcf.controller.RequestContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

/**
 * <p>Title: Dynamic</p>
 * <p>Description: Dynamic handling for kyc forms</p>
 */
public class Dynamic {

  /**
   * Each list starts empty and is replaced in the constructor; every builder used there returns a
   * non-null list, so renderDynamic reads non-null lists after a successful construction.
   */
  private List<DynamicDirectReferences> finalReferences = Collections.emptyList();
  private List<DynamicDirectReferences> rules           = Collections.emptyList();
  private List<DynamicDirectReferences> dates           = Collections.emptyList();
  private List<DynamicDirectReferences> files           = Collections.emptyList();

  private static Logger logger = Logger.getLogger(Dynamic.class);

  /**
   * Form id from the FormRow key; renderDynamic passes it as formId to every template except the
   * two closing ones.
   */
  private int formId = 0;

  private final Template template;
  /**
   * Both flags must be true for renderRules to receive the configured maximum file size; otherwise
   * it receives -1.
   */
  private final boolean validateFileSize;
  private final boolean validateFileSizeClient;

  public Dynamic(FormRow form, Template template) {
    this.template = template;
    // getReferences runs first, so a null form is rejected here with a KYCException; the later
    // builders each treat a null form as empty, but they are never reached in that case.
    finalReferences = getReferences(form);
    rules = getRules(form);
    files = getFileElements(form);
    dates = getDateElements(form);
    formId = form.getId().getFormid();

    // The two file-size flags are read once here, so setting changes after construction do not
    // affect this instance.
    KYCSettings settings = Kyc.instance().getSettings();
    validateFileSize = settings.isFileSizeValidation();
    validateFileSizeClient = settings.isFileSizeValidationClient();
  }

  /**
   * Ersetzung der numerischen Variablen
   * @param references List<DynamicDirectReferences>
   */
  private void modifyNumericReferences(List<DynamicDirectReferences> references)
  {
    logger.debug("start of parsing numeric references");
    // Maps each numeric source's local statement (key) to a convertToNumber comparison (value), so
    // that conditions compare numbers instead of strings.
    Map<String, String> numericLocalStatements = new HashMap<String, String>();

    String local = null;
    String newLocal = null;

    // Erstelle Map mit neuem Statement für numerische Felder
    // Key: local (alte Variable)
    // Value newLocal (neue Variable)
   logger.debug("Start replacing numeric references");
   // First pass: only references whose source is numeric add a mapping. If two references share
   // the same local statement, the later one overwrites the earlier mapping.
   for (DynamicDirectReferences directRef : references) {
      boolean numeric = directRef.getSourceAttributes().getDataTypeNumeric();
      if (numeric) {
        local = directRef.getStatement();
        newLocal = getNewLocalStatement(directRef);
        numericLocalStatements.put(local, newLocal);
      }
    }
    local = null;
    newLocal = null;
    // Second pass: every reference's global statement has each mapped local statement replaced as
    // plain text. The entries come from a HashMap, so the order of the replacements is
    // unspecified.
    for (DynamicDirectReferences directRef : references) {
      String stmt = directRef.getGlobalStmt();
      logger.debug("Statement before replace of number: " + stmt);
      Iterator<Map.Entry<String, String>> it = numericLocalStatements.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry<String, String> next = it.next();
        local = next.getKey();
        newLocal = next.getValue();
        if (stmt.contains(local)) {
          stmt = stmt.replace(local, newLocal);
        }
      }
      logger.debug("Statement after replace of number: " + stmt);
      directRef.setGlobalStmt(stmt);
    }
    logger.debug("End replacing numeric references");
  }

  private String getNewLocalStatement(DynamicDirectReferences directReference)
  {
    String stmt = null;
    String PRAEFIX_QUEST = "reference";
    String POST_QUEST = "n.val()";
    String CONV_METH = "convertToNumber(";

    String op = directReference.getOperation();
    int srcId = directReference.getSourceId();
    int tarId = directReference.getTargetId();
    String value = directReference.getReactionValue();
    DynamicSourceAttributes srcAttr = directReference.getSourceAttributes();
    // bol is "false" for point-format sources and "true" otherwise. It is passed as the second
    // convertToNumber argument on both sides of the comparison.
    String bol = (srcAttr.isPointFormat()) ? "false" : "true";

    // Example: with srcId 5, tarId 7, reaction value 100 and point format, the left side is
    // convertToNumber(reference5_7n.val(),false) and the right side is
    // convertToNumber('100',false). The two are joined by the operator that
    // DynamicStatement.convertOperator returns for op.
    String leftSide = CONV_METH
        + PRAEFIX_QUEST
        + srcId
        + "_"
        + tarId
        + POST_QUEST
        + "," + bol + ")";

    String rightSide = CONV_METH
        + "'"
        + value
        + "',"
        + bol + ")";

    stmt = leftSide + DynamicStatement.convertOperator(op) + rightSide;
    return stmt;
  }

  private List<DynamicDirectReferences> getReferences(FormRow form) {

    // The order of the calls below matters. Global statements exist only after
    // addIndirectReferences, and modifyNumericReferences rewrites those global statements, so it
    // must run last.
    List<DynamicDirectReferences> references = new ArrayList<DynamicDirectReferences>();

    // direkte Referenzen ermitteln !
    references = getDirectReferences(form);

    // indirekte Referenzen einfügen
    addIndirectReferences(form, references);

    // bearbeite numerische Felder
    modifyNumericReferences(references);

    return references;
  }

  private List<DynamicDirectReferences> getDirectReferences(FormRow form) {


    logger.debug("start of getting direct references");
    // A null form fails with a KYCException whose message is the localized err_18 string.
    if (form == null) {
      String error = Kyc.instance().getStrings().getProperty("err_18");
      logger.error(error);
      throw new KYCException(error);
    }

    // Each FormReference on each question becomes one DynamicDirectReferences. Questions without
    // references contribute nothing, and a form without questions yields an immutable empty list.
    List<DynamicDirectReferences> allRefs = new ArrayList<DynamicDirectReferences>();
    List<FormQuestion> questions = form.getFormQuestions();

    if (questions == null || questions.isEmpty()) {
      return Collections.emptyList();
    }

    // iteriere über alle Fragen und ermittle direkte Referenzen
    for (FormQuestion question : questions) {
      List<FormReference> references = question.getReferences();
      if (references == null || references.isEmpty()) {
        // keine Referenzen vorhanden
        continue;
      }

      for (FormReference dBRef : references) {

        DynamicSourceAttributes sourceAttributes = new DynamicSourceAttributes();
        // The source id, operation, global operation, option value and binding come from the
        // reference key; the target id, datatype and binding operation come from the reference
        // itself.
        FormReference.ID dbRefID = dBRef.getId();
        int srcId = dbRefID.getSourceId();
        int tarId = dBRef.getTargetId();

        DynamicDirectReferences directRef = new DynamicDirectReferences(srcId, tarId);
        directRef.setOperation(dbRefID.getOperation());

        // source attributes
        sourceAttributes.setDataType(dBRef.getDatatype());
        directRef.setGlobalOperation(dbRefID.getGlobalOp());
        directRef.setReactionValue(dbRefID.getOptionVal());
        directRef.setBinding(dbRefID.getBinding());
        directRef.setBindingOP(dBRef.getBindingOperation());
        // hideForm is true unless the form's hideorgray value, trimmed, equals KYCConstants.GRAY.
        // hideorgray must be non-null here.
        directRef.setHideForm(!KYCConstants.GRAY.equals(form.getHideorgray().trim()));
        // The form-level required colour falls back to Utils.getRequiredColor() when it is null or
        // blank. It is cleared again further down when the target question is not required.
        String color = form.getReqColor();
        if (color == null || color.trim().length() == 0) {
          color = Utils.getRequiredColor();
        }
        directRef.setRequiredColor(color);

        sourceAttributes.setRequired(question.getRequired());

        // Ermitteln des selectors für JQuery
        String selector = "input";

        // Date, text and numeric sources keep the default selector "input" and only add
        // type-specific attributes. The other branches pick a jQuery selector that reads the
        // checked or selected value of checkbox, combo, radio, country, BO and file questions.
        if (question instanceof DateFormQuestion) {
          sourceAttributes.setDateFormat(((DateFormQuestion) question).getDateFormat());
          sourceAttributes.setDataTypeDate(true);

        } else if (question instanceof TextFormQuestion) {

          sourceAttributes.setMinLength(question.getMinlength());
          sourceAttributes.setMaxLength(question.getMaxlength());
          sourceAttributes.setDataTypeText(true);

        } else if (question instanceof NumericFormQuestion) {

          int intPart = ((NumericFormQuestion) question).getIntPart();
          int decPart = ((NumericFormQuestion) question).getFloatPart();
          // The numeric range string is built by DynamicUtils from the integer and decimal digit
          // counts.
          String numberLength = DynamicUtils.createNumericRange(intPart, decPart);
          sourceAttributes.setNumberLength(numberLength);
          sourceAttributes.setDataTypeNumeric(true);
          String nFormat = ((NumericFormQuestion) question).getNumberFormat();
          // A missing number format counts as point format. Otherwise the trimmed format must
          // equal KYCConstants.POINTFORMAT.
          sourceAttributes.setPointFormat(KYCConstants.POINTFORMAT.equals(nFormat == null ? KYCConstants.POINTFORMAT : nFormat.trim()));

        } else if (question instanceof CheckBoxFormQuestion) {
          selector = "input:checkbox:checked";

        } else if (question instanceof ComboBoxFormQuestion) {
          selector = "select option:selected";

        } else if (question instanceof RadioBoxFormQuestion) {
          selector = "input:radio:checked";

        } else if (question instanceof CountryFormQuestion) {
          selector = "select option:selected";

        } else if (question instanceof BOFormQuestion) {
          selector = "input[name*=BoExists]";

        } else if (question instanceof FileFormQuestion) {
          // File sources are matched by an input whose name contains question<srcId>_fileExists,
          // for example question12_fileExists for source 12.
          selector = "input[name*=question" + srcId + "_fileExists]";

        }

        sourceAttributes.setSelector(selector);
        // fertig mit selectors

        // Anhängen
        directRef.setSourceAttributes(sourceAttributes);
        // Erstellung entsprechender lokaler Skript-Statements
        String stmt = DynamicStatement.createLocalStatement(directRef);
        // The local statement is built from directRef after its source attributes, including the
        // selector, are attached, so this must stay after setSourceAttributes.
        directRef.setStatement(stmt);

        // Target Attributes
        directRef.setTargetAttributes(getTargetAttributes(tarId, questions));

        // The required colour is kept only for required targets. If no question has the target id,
        // the target attributes are those of a new DynamicTargetAttributes.
        if (!directRef.getTargetAttributes().getIsRequired()) {
          directRef.setRequiredColor(null);
        }

        // add directReference to list
        allRefs.add(directRef);
      }
    }

    return allRefs;
  }

  private void addIndirectReferences(FormRow form, List<DynamicDirectReferences> directReferences) {

    logger.debug("start of getting final references");
    if (form == null) {
      String error = Kyc.instance().getStrings().getProperty("err_18");
      logger.error(error);
      throw new KYCException(error);
    }

    // An empty list returns without changes. Otherwise the caller's list is sorted in place by the
    // natural order of DynamicDirectReferences before statements are built.
    if (directReferences.isEmpty()) {
      logger.info("No direct references available");
      return;
    }

    // sortiere die Liste mit direkten Referenzen
    Collections.sort(directReferences);

    DynamicDirectReferences result = null;

    List<DynamicDirectReferences> returnList = new ArrayList<DynamicDirectReferences>();

    // erstelle globale Statements für die Rückgabeliste
    for (DynamicDirectReferences ref : directReferences) {
      // createAllIndirectStatements sets the global statement on ref itself and returns ref.
      // returnList therefore holds the same objects as directReferences, and the merge below
      // updates the caller's entries in place.
      result = createAllIndirectStatements(ref, directReferences);
      returnList.add(result);
    }

    // entferne duplikate
    removeDuplicates(returnList);

    // mische die vorhandenen Statements zusammen
    directReferences = mergeGlobalStatements(returnList);

    // entferne duplikate
    removeDuplicates(directReferences);

  }

  private List<DynamicDirectReferences> mergeGlobalStatements(List<DynamicDirectReferences> editReferences) {

    // füge alle vorhandenen Statements zusammen
    if (editReferences == null || editReferences.isEmpty()) {
      return Collections.emptyList();
    }

    // Keyed by target id in a TreeMap: references that share a target collapse to one statement
    // (the last one seen), and targets are processed in ascending id order.
    Map<Integer, String> statements = new TreeMap<Integer, String>();
    Map<Integer, String> newStmt = new TreeMap<Integer, String>();

    for (DynamicDirectReferences reference : editReferences) {
      statements.put(reference.getTargetId(), reference.getGlobalStmt());
    }

    for (Integer id : statements.keySet()) {

      String addStatement = statements.get(id);
      // DynamicStatement.mergeStatement returns statements per id, and these overwrite the map
      // entries. Targets processed later in the loop therefore see text that earlier merges have
      // already updated.
      newStmt = DynamicStatement.mergeStatement(id, statements, addStatement);

      for (Integer newId : newStmt.keySet()) {
        statements.put(newId, newStmt.get(newId));
      }
    }

    // Neue Statements in Liste übertragen
    for (Integer id : statements.keySet()) {
      // Copies each merged statement back to every reference with that target id. The input list
      // is returned with its global statements updated.
      for (DynamicDirectReferences ref : editReferences) {
        if (ref.getTargetId() == (id.intValue())) {
          ref.setGlobalStmt(statements.get(id));
        }
      }
    }

    return editReferences;
  }

  private DynamicDirectReferences createAllIndirectStatements(DynamicDirectReferences reference, List<DynamicDirectReferences> allDirectReferences) {

    // Erstelle globales Statement für das neue Objekt DynamicDirectReferences

    List<DynamicDirectReferences> allSources = getDirectSourcesForReferenceId(reference.getTargetId(), allDirectReferences);

    // Erstelle globales Statement für die indirekte Referenz
    String gloabalStmt = DynamicStatement.createGlobalStatements(allSources);
    // The statement combines every direct reference sharing this target, so references with the
    // same target are built from the same set of sources.
    reference.setGlobalStmt(gloabalStmt);
    return reference;
  }

  private List<DynamicDirectReferences> getDirectSourcesForReferenceId(int referenceId, List<DynamicDirectReferences> allDirectReferences)
  {

    if (allDirectReferences.isEmpty())
    {
      return Collections.emptyList();
    }

    // A linear scan that keeps list order. Example: for references 1→7, 2→7 and 3→9 with
    // referenceId 7, the first two are returned.
    List<DynamicDirectReferences> returnList = new ArrayList<DynamicDirectReferences>();

    int currentTarId;
    for (DynamicDirectReferences ref : allDirectReferences)
    {
      currentTarId = ref.getTargetId();
      if (currentTarId == referenceId) {
        returnList.add(ref);
      }
    }

    return returnList;
  }

  /**
   * Rendert alle templates in StringTemplates
   * @return das gesamte DynamicTemplate als String
   */
  public String renderDynamic()
  {

    // Guards against a null reference list; an empty list is still rendered, with
    // referencesAvailable set to false.
    if (finalReferences == null) {
      logger.error("Can't render dynamic, final references are empty or null");
      throw new KYCException("Can't render dynamic, final references are empty or null");
    }

    // All nine templates come from the dynamic group of the template passed to the constructor.
    StringTemplateGroupWrapperForErrorListener group = new StringTemplateGroupWrapperForErrorListener(template.getDynamicGroup());

    // start ready
    StringTemplate renderStartDynamic = group.getInstanceOf("renderStartDynamic");
    renderStartDynamic.setAttribute("formId", formId);

    // start validation
    StringTemplate renderStartValidation = group.getInstanceOf("renderStartValidation");
    renderStartValidation.setAttribute("formId", formId);

    // render rules
    StringTemplate renderRules = group.getInstanceOf("renderRules");
    renderRules.setAttribute("formId", formId);
    // The maximum file size itself is read from the settings at render time, but whether it is
    // sent depends on the flags captured at construction.
    if (validateFileSize && validateFileSizeClient) {
      renderRules.setAttribute("fileSize", Kyc.instance().getSettings().getMaxfilesize());
    } else {
      renderRules.setAttribute("fileSize", -1);
    }
    renderRules.setAttribute("references", rules);

    // end validation
    StringTemplate renderEndValdation = group.getInstanceOf("renderEndValidation");

    // render file elements
    StringTemplate renderFileElements = group.getInstanceOf("renderFileElements");
    renderFileElements.setAttribute("formId", formId);
    renderFileElements.setAttribute("references", files);

    // date elements
    StringTemplate renderDateElements = group.getInstanceOf("renderDateElements");
    renderDateElements.setAttribute("formId", formId);
    renderDateElements.setAttribute("references", dates);
    // The same UIStrings object is passed to the date template as strings and to the main template
    // as loc.
    UIStrings strings = Kyc.instance().getStrings();
    renderDateElements.setAttribute("strings", strings);
    
    // render references as variables
    StringTemplate renderReferenceDeclaration = group.getInstanceOf("renderReferenceDeclaration");
    renderReferenceDeclaration.setAttribute("formId", formId);
    renderReferenceDeclaration.setAttribute("references", finalReferences);

    // render main dynamic function
    StringTemplate renderDynamic = group.getInstanceOf("renderDynamic");
    renderDynamic.setAttribute("formId", formId);
    renderDynamic.setAttribute("references", finalReferences);
    // This is true only when the request parameter named KYCConstants.INTERNALREQUEST equals
    // "true" in any letter case. A missing parameter gives false, because equalsIgnoreCase(null)
    // is false.
    boolean isInternalRequest = "true".equalsIgnoreCase(RequestContext.instance().getParameter(KYCConstants.INTERNALREQUEST));
    renderDynamic.setAttribute("isInternalRequest",isInternalRequest);
    renderDynamic.setAttribute("loc",strings);

    renderDynamic.setAttribute("referencesAvailable",(finalReferences != null && finalReferences.size() > 0) );

    // render end dynamic
    StringTemplate renderEndDynamic = group.getInstanceOf("renderEndDynamic");

    // Output order: ready start, validation start, rules, validation end, file elements, date
    // elements, reference declarations, main function, end. renderEndValidation and
    // renderEndDynamic get no attributes.
    StringBuilder allTemplates = new StringBuilder();
    allTemplates.append(renderStartDynamic.toString());
    allTemplates.append(renderStartValidation.toString());
    allTemplates.append(renderRules.toString());
    allTemplates.append(renderEndValdation.toString());
    allTemplates.append(renderFileElements.toString());
    allTemplates.append(renderDateElements.toString());
    allTemplates.append(renderReferenceDeclaration.toString());
    allTemplates.append(renderDynamic.toString());
    allTemplates.append(renderEndDynamic.toString());

    return allTemplates.toString();
  }

  private void removeDuplicates(List<DynamicDirectReferences> finalReferences) {

    // An empty list is only logged as an error; processing continues with nothing to collect.
    if (finalReferences.isEmpty()) {
      logger.error("No final references available.");
    }


    List<DynamicDirectReferences> returnEntries = new ArrayList<DynamicDirectReferences>();
    List<String> addedEntries = new ArrayList<String>();

    String val = null;

    // sammle die Einträge ohne Duplikate
    for (DynamicDirectReferences ref : finalReferences) {
      // The key joins the source id, an underscore, the target id and the global statement; for
      // example, source 3 and target 7 give 3_7 followed by the statement. The first reference
      // with each key is added to returnEntries.
      val = ref.getSourceId() + "_" + ref.getTargetId() + ref.getGlobalStmt();
      if (!addedEntries.contains(val)) {
        addedEntries.add(val);
        returnEntries.add(ref);
      }
    }
  }

  private DynamicTargetAttributes getTargetAttributes(int tarId, List<FormQuestion> formQuestions) {

    if (formQuestions == null) {
      return new DynamicTargetAttributes();
    }

    DynamicTargetAttributes targetAttributes = new DynamicTargetAttributes();
    // Attribute nachschlagen
    // Erstmal minlength und maxlength , required
    // Erweiterbar auf andere Elementarten

    for (FormQuestion formQuestion : formQuestions) {

      // Every question whose id equals tarId is applied. If several match, later ones overwrite
      // earlier values; if none match, the attributes keep their defaults.
      if (formQuestion.getId().getQuestionid() == tarId) {

        targetAttributes.setRequired(formQuestion.getRequired());

        // The order of checks matters. Numeric is tested first, and country or option questions
        // are detected by datatype, not class. FormLinkFormQuestion applies only when no earlier
        // branch matched.
        if (formQuestion instanceof NumericFormQuestion) {

          int intPart = ((NumericFormQuestion) formQuestion).getIntPart();
          int decPart = ((NumericFormQuestion) formQuestion).getFloatPart();
          String numberLength = DynamicUtils.createNumericRange(intPart, decPart);
          targetAttributes.setNumberLength(numberLength);
          targetAttributes.setDecPart(decPart);
          targetAttributes.setDataTypeNumeric(true);
          String nFormat = ((NumericFormQuestion)formQuestion).getNumberFormat();
          if (nFormat == null) {
            nFormat = KYCConstants.POINTFORMAT;
          } else {
            nFormat = nFormat.trim();
          }
          // As for sources, a null number format counts as point format.
          targetAttributes.setPointFormat(KYCConstants.POINTFORMAT.equals(nFormat));

        } else if (formQuestion instanceof TextFormQuestion) {

          targetAttributes.setMaxLength(formQuestion.getMaxlength());
          targetAttributes.setMinLength(formQuestion.getMinlength());

        } else if (formQuestion instanceof DateFormQuestion) {

          targetAttributes.setDataTypeDate(true);

        } else if (formQuestion instanceof FileFormQuestion) {

          targetAttributes.setDataTypeFile(true);

        } else if (formQuestion instanceof BOFormQuestion) {

          targetAttributes.setDataTypeBo(true);

        } else if (Utils.isCountryElement(formQuestion.getDatatype())
            || Utils.isOptionsElement(formQuestion.getDatatype()))
        {

          targetAttributes.setDataTypeOption(true);

        } else if (formQuestion instanceof FormLinkFormQuestion)
        {

          targetAttributes.setDataTypeFormLink(true);

        }

        // These two calls run for every matching question whatever its type, after the length
        // fields that the text branch may have set.
        targetAttributes.setHasMinLength();
        targetAttributes.setHasMaxLength();
      }
    }

    return targetAttributes;
  }

  //sammelt Informationen zur Validierung
  private List<DynamicDirectReferences> getRules(FormRow form)
  {

    logger.debug("start of get rules for references");

    if (form == null) {
      return Collections.emptyList();
    }

    // One rule per question, in question order, with target id 0. The question list must be
    // non-null when the form is non-null.
    List<FormQuestion> questions = form.getFormQuestions();
    List<DynamicDirectReferences> rules = new ArrayList<DynamicDirectReferences>();

    for (FormQuestion question : questions) {

      DynamicDirectReferences dR = new DynamicDirectReferences(question.getId().getQuestionid(), 0);
      DynamicSourceAttributes sA = new DynamicSourceAttributes();

      sA.setDataType(question.getDatatype());
      sA.setRequired(question.getRequired());

      // The order of checks matters. Numeric comes first, files are detected by datatype, then
      // date, BO and signature, then country or options by datatype. Every other question, text
      // included, gets min and max length.
      if (question instanceof NumericFormQuestion)
      {
        int intPart = ((NumericFormQuestion) question).getIntPart();
        int decPart = ((NumericFormQuestion) question).getFloatPart();
        String numberLength = DynamicUtils.createNumericRange(intPart, decPart);
        sA.setNumberLength(numberLength);
        sA.setDecPart(decPart);
        sA.setDataTypeNumeric(true);
        String nFormat = ((NumericFormQuestion) question).getNumberFormat();
        if (nFormat == null) {
          nFormat = KYCConstants.POINTFORMAT;
        } else {
          nFormat = nFormat.trim();
        }
        sA.setPointFormat(KYCConstants.POINTFORMAT.equals(nFormat));

      } else if (Utils.isFileElement(question.getDatatype()))
      {
        sA.setDataTypeFile(true);

      } else if (question instanceof DateFormQuestion)
      {
        sA.setDataTypeDate(true);

      } else if (question instanceof BOFormQuestion)
      {
        sA.setDataTypeBo(true);

      } else if (question instanceof SignatureFormQuestion)
      {
        sA.setDataTypeSiganture(true);

      } else if (Utils.isCountryElement(question.getDatatype())
          || Utils.isOptionsElement(question.getDatatype()))
      {
        sA.setDataTypeOption(true);

      } else {
        sA.setMaxLength(question.getMaxlength());
        sA.setMinLength(question.getMinlength());
      }

      dR.setSourceAttributes(sA);
      rules.add(dR);
    }
    return rules;
  }

  private List<DynamicDirectReferences> getDateElements(FormRow form)
  {

    logger.debug("start of get date elements for references");

    if (form == null) {
      return Collections.emptyList();
    }

    List<DynamicDirectReferences> returnList = new ArrayList<DynamicDirectReferences>();

    List<FormQuestion> questions = form.getFormQuestions();
    DynamicDirectReferences element = null;
    DynamicSourceAttributes srcElement = null;

    for (FormQuestion question : questions)
    {
      // Only date questions produce an entry, with target id 0, the datatype and the date format.
      if (question instanceof DateFormQuestion)
      {
        srcElement = new DynamicSourceAttributes();
        element = new DynamicDirectReferences(question.getId().getQuestionid(), 0);
        srcElement.setDataType(question.getDatatype());
        srcElement.setDataTypeDate(true);
        srcElement.setDateFormat(((DateFormQuestion) question).getDateFormat());

        // compositionobject ist ein Geburtsdatum?
        CompObj compObj = question.getCompObj();
        String feldNameInt = null;

        if (compObj != null) {
          feldNameInt = compObj.getFeldnameint();
        }

        // The birth-date flag is set when the composition object's internal field name is
        // birthdate or gebdat, in any letter case. Without a composition object feldNameInt stays
        // null, and the match is false.
        if ("birthdate".equalsIgnoreCase(feldNameInt) || "gebdat".equalsIgnoreCase(feldNameInt))
        {
          srcElement.setBirthDateCompObj(true);
        }

        element.setSourceAttributes(srcElement);
        // hinzufügen
        returnList.add(element);
      }
    }

    return returnList;
  }

  private List<DynamicDirectReferences> getFileElements(FormRow form) {

    logger.debug("start of get file elements for references");

    if (form == null) {
      return Collections.emptyList();
    }

    List<DynamicDirectReferences> returnList = new ArrayList<DynamicDirectReferences>();

    List<FormQuestion> questions = form.getFormQuestions();
    DynamicDirectReferences element = null;
    DynamicSourceAttributes srcElement = null;

    for (FormQuestion question : questions) {
      // Only file questions with a non-null value and a preset value produce an entry: target id
      // 0, carrying just the datatype.
      if (question instanceof FileFormQuestion && question.getValue() != null) {
        if (((FileFormQuestion) question).hasPresetValue()) {
          srcElement = new DynamicSourceAttributes();
          element = new DynamicDirectReferences(question.getId().getQuestionid(), 0);
          srcElement.setDataType(question.getDatatype());

          element.setSourceAttributes(srcElement);
          returnList.add(element);
        }
      }
    }
    return returnList;
  }
}
