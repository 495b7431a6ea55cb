/*
 * Contract of the person scoring service. scorePersons screens a batch of persons under one login
 * and one set of global parameters, and getPersonStatus reads back stored results by person id.
 * Both return a RequestResultImpl, and only getPersonStatus declares a checked exception.
 */
package com.teldemex.old.embargo.webservice.person;

import com.teldemex.old.embargo.webservice.commons.LoginData;
import com.teldemex.old.embargo.webservice.person.server.GlobalParams;
import com.teldemex.old.embargo.webservice.person.server.PersonData;
import com.teldemex.old.embargo.webservice.person.server.RequestResultImpl;

/**
 * The person scoring service (Axis1): screen persons, or read their stored status.
 */
public interface PersonScoring {

    RequestResultImpl scorePersons(LoginData loginData, GlobalParams params, PersonData[] persons);

    RequestResultImpl getPersonStatus(LoginData loginData, String[] personIDs) throws Exception;
}
