/*
 * Maps the "formlink" discriminator row of the question hierarchy, storing a default value that
 * custom validation requires to be non-empty.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.messages.Message;
import com.teldemex.sironkyc.taglib.logic.ErrorMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("formlink")
public class FormLinkFormQuestion extends FormQuestion {

  private static final long serialVersionUID = 1L;

  @Column(name = "DEFAULTVALUE")
  private String defaultValue;

  public FormLinkFormQuestion() {
    initialDataType();
  }

  public FormLinkFormQuestion(FormQuestion.ID id) {
    super(id);
    initialDataType();
  }

  /**
   * Shared by both constructors so the datatype is set the same way.
   */
  private void initialDataType() {
    setDatatype("formlink");
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  /**
   * A non-empty default value yields an empty list. Null or "" yields a modifiable one-element
   * list whose error carries the sort order, the question id and code 6, with message 24 filled
   * with the sort order; for example, sort order 3 passes "3".
   */
  @Override
  public Collection<ErrorMessage> validateQuestionCustomCriteria() {
    String defaultValue = getDefaultValue();

    if (defaultValue != null && !defaultValue.isEmpty()) {
      return Collections.emptyList();
    }

    ErrorMessage error = new ErrorMessage(getSortorder(), getId()
        .getQuestionid(), 6,
        Message.getErrorMessage(24, String.valueOf(getSortorder())));

    return new ArrayList<ErrorMessage>(Arrays.asList(error));
  }
}
