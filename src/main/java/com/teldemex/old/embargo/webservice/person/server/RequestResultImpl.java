/*
 * Carries the outcome of a person request: an optional array of person results, an error text that
 * starts empty, and an integer return value that starts at 0. Callers can set the return value
 * directly or raise it one step at a time with incrementReturnValue.
 */
package com.teldemex.old.embargo.webservice.person.server;

import com.teldemex.old.embargo.webservice.commons.RequestResult;

public class RequestResultImpl implements RequestResult {
  
  private PersonResult[] personResults;
  private String errorText = "";
  private int returnValue = 0;

  @Override
  public String getErrorText() {
    return errorText;
  }

  @Override
  public void setErrorText(String errorText) {
    this.errorText = errorText;
  }
  
  @Override
  public int getReturnValue() {
    return returnValue;
  }
  
  @Override
  public void setReturnValue(int returnValue) {
    this.returnValue = returnValue;
  }
  
  @Override
  public void incrementReturnValue() {
    this.returnValue++;
  }

  public PersonResult[] getPersonResults() {
    return personResults;
  }
  
  public void setPersonResults(PersonResult[] personResults) {
    this.personResults = personResults;
  }

}
