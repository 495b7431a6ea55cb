/*
 * Question with datatype "empty" that is created already flagged as changed and whose custom
 * validation always returns an empty list.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.taglib.logic.ErrorMessage;

import java.util.Collection;
import java.util.Collections;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

/**
 * for internal use only, needed to recognize that the questions have been changed
 */
@Entity
@DiscriminatorValue("empty")
public class EmptyChangedQuestion extends FormQuestion {
  private static final long serialVersionUID = 1L;

  public EmptyChangedQuestion() {
    setDatatype("empty");
    setSortorder(0);
    setChanged(true);
  }

  /**
   * Stores pos plus one as the sort order, so pos 0 gives 1, whereas the no-argument constructor
   * uses 0.
   */
  public EmptyChangedQuestion(int pos) {
    setDatatype("empty");
    setSortorder(pos + 1);
    setChanged(true);
  }

  @Override
  public Collection<ErrorMessage> validateQuestionCustomCriteria() {
    return Collections.emptyList();
  }
}
