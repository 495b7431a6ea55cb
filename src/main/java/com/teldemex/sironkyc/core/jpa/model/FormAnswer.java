/*
 * Maps one stored answer, given by one customer to one form question, onto a JPA entity, and
 * declares the named JPQL queries that list, count, look up and delete these rows. The composite
 * key ID combines institutsnr, formid, questionid, histbis and kundennr. A read-only many-to-one
 * link reuses most of those key columns, plus geprueftJn and active, to reach the FormQuestion
 * row. Attached FormBeneficOwner rows follow each answer through persist, merge and remove. The
 * two-argument clone builds a copy under a new histbis and re-parents the copied owners onto it,
 * so the copy forms distinct rows beside the originals.
 */
package com.teldemex.sironkyc.core.jpa.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.apache.log4j.Logger;

/**
 * The persistent class for the TBQANSW database table.
 * 
 */
@Entity
@Table(name = "TBQANSW", schema="pep1")
@NamedQueries({
        // The queries fall into families that differ only in their filters: whole rows, distinct
        // kundennr lists, single answers, counts and bulk deletes. The all forms add no scope
        // filter, branch forms add an.branch and user forms add an.benutzernr. Check, status and
        // AnswerStatus forms add an.status, and SelectedFormId forms add an.id.formid. The upper
        // forms wrap both sides of LIKE in UPPER so matching ignores case. No query adds
        // wildcards, so callers put any % into :answer themselves. Parameter names vary: the date
        // queries bind :client, :questionId and :userId, where the others use :clientId, :questId
        // and :benutzerNr.
        @NamedQuery(name = "edit.get.allCustomerAnswer", 
                    query = "select an FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.allCustomerAnswerSelectedFormId", 
                    query = "select an FROM FormAnswer an "
                    		+ "WHERE an.id.formid=:formId "
                    		+ "AND an.id.institutsnr=:clientId "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.allCustomerAnswerCheck", 
                    query = "select an FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.allCustomerAnswerCheckSelectedFormId", 
                    query = "select an FROM FormAnswer an "
                    		+ "WHERE an.id.formid=:formId "
                    		+ "AND an.id.institutsnr=:clientId "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),                     		
        @NamedQuery(name = "edit.get.branchCustomerAnswer", 
                    query = "select an FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.branch=:branchId "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.branchCustomerAnswerSelectedFormId", 
                    query = "select an FROM FormAnswer an "
                    		+ "WHERE an.id.formid=:formId "
                    		+ "AND an.id.institutsnr=:clientId "
                    		+ "AND an.branch=:branchId "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.branchCustomerAnswerCheck", 
                    query = "select an FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.branch=:branchId "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.branchCustomerAnswerCheckSelectedFormId", 
                    query = "select an FROM FormAnswer an "
                    		+ "WHERE an.id.formid=:formId "
                    		+ "AND an.id.institutsnr=:clientId "
                    		+ "AND an.branch=:branchId "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.userCustomerAnswer", 
                    query = "select an FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.benutzernr=:benutzerNr "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.userCustomerAnswerSelectedFormId", 
                    query = "select an FROM FormAnswer an "
                    		+ "WHERE an.id.formid=:formId "
                    		+ "AND an.id.institutsnr=:clientId "
                    		+ "AND an.benutzernr=:benutzerNr "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.userCustomerAnswerCheck", 
                    query = "select an FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.benutzernr=:benutzerNr "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.userCustomerAnswerCheckSelectedFormId", 
                    query = "select an FROM FormAnswer an "
                    		+ "WHERE an.id.formid=:formId "
                    		+ "AND an.id.institutsnr=:clientId "
                    		+ "AND an.benutzernr=:benutzerNr "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),                    		
        //for the Edit form page last name
        @NamedQuery(name = "edit.get.allLastName", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questId "
                    		+ "AND an.answer LIKE :answer "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.allLastName.check", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questId "
                    		+ "AND an.answer LIKE :answer "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.allLastName.upper", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questId "
                    		+ "AND UPPER(an.answer) LIKE UPPER(:answer) "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.allLastName.check.upper", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questId "
                    		+ "AND UPPER(an.answer) LIKE UPPER(:answer) "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.branchLastName", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.branch=:branchId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questId "
                    		+ "AND an.answer LIKE :answer "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.branchLastName.check", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.branch=:branchId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questId "
                    		+ "AND an.answer LIKE :answer "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.branchLastName.upper", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.branch=:branchId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questId "
                    		+ "AND UPPER(an.answer) LIKE UPPER(:answer) "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.branchLastName.check.upper", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.branch=:branchId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questId "
                    		+ "AND UPPER(an.answer) LIKE UPPER(:answer) "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.userLastName", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.benutzernr=:benutzerNr "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questId "
                    		+ "AND an.answer LIKE :answer "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.userLastName.check", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.benutzernr=:benutzerNr "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questId "
                    		+ "AND an.answer LIKE :answer "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.userLastName.upper", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.benutzernr=:benutzerNr "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questId "
                    		+ "AND UPPER(an.answer) LIKE UPPER(:answer) "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.userLastName.check.upper", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.benutzernr=:benutzerNr "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questId "
                    		+ "AND UPPER(an.answer) LIKE UPPER(:answer) "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),
        //for the Edit form page date                    		
        @NamedQuery(name = "edit.get.allDate", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:client "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questionId "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.allDateAnswerStatus", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:client "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questionId "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.branchDate", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:client "
                    		+ "AND an.branch=:branchId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questionId "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.branchDateAnswerStatus", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:client "
                    		+ "AND an.branch=:branchId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questionId "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),                    		
        @NamedQuery(name = "edit.get.userDate", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:client "
                    		+ "AND an.benutzernr=:userId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questionId "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.userDateAnswerStatus", 
                    query = "select distinct an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:client "
                    		+ "AND an.benutzernr=:userId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId  "
                    		+ "AND an.id.questionid=:questionId "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "order by an.id.kundennr ASC"),                    		
        @NamedQuery(name = "edit.get.firstName", 
                    query = "select an.answer FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.benutzernr=:benutzerNr "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:formId "
                    		+ "AND an.id.questionid=:questId "
                    		+ "AND an.id.kundennr=:kundennr"),
        @NamedQuery(name = "edit.get.checkCustomerNr", 
                    query = "select count(an.id.kundennr) FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis"),
        @NamedQuery(name = "edit.get.checkCustomerNr.workflow", 
                    query = "select count(an.id.kundennr) FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.id.kundennr=:custId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.id.formid=:selectedForm"),
        @NamedQuery(name = "edit.get.allAnswer", 
                    query = "select an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "group by an.id.kundennr, an.id.formid "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.allAnswer.status", 
                    query = "select an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "group by an.id.kundennr, an.id.formid "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.branchAnswer", 
                    query = "select an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.branch=:branchId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "group by an.id.kundennr, an.id.formid "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.branchAnswer.status", 
                    query = "select an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.branch=:branchId "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "group by an.id.kundennr, an.id.formid "
                    		+ "order by an.id.kundennr ASC"),                    		
        @NamedQuery(name = "edit.get.userAnswer", 
                    query = "select an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.benutzernr=:benutzerNr "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "group by an.id.kundennr, an.id.formid "
                    		+ "order by an.id.kundennr ASC"),
        @NamedQuery(name = "edit.get.userAnswer.status", 
                    query = "select an.id.kundennr FROM FormAnswer an "
                    		+ "WHERE an.id.institutsnr=:clientId "
                    		+ "AND an.benutzernr=:benutzerNr "
                    		+ "AND an.id.histbis=:histBis "
                    		+ "AND an.histvon>=:dateFrom "
                    		+ "AND an.histvon<=:dateTo "
                    		+ "AND an.status=:answerStatus "
                    		+ "group by an.id.kundennr, an.id.formid "
                    		+ "order by an.id.kundennr ASC"),                    		
        @NamedQuery(name = "edit.exists.answer.byformid", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.formid=:formId "
        		+ "AND an.id.histbis=:histBis"),
        @NamedQuery(name = "edit.exists.answer.bycustnr", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.formid=:formId "
        		+ "AND an.id.institutsnr=:clientId "
        		+ "AND an.id.kundennr=:custNr "
        		+ "AND an.id.histbis=:histBis "
        		+ "AND an.status=:answerStatus"),                    
        @NamedQuery(name = "edit.exists.answer.noStatus", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.formid=:formId "
        		+ "AND an.id.institutsnr=:clientId "
        		+ "AND an.id.kundennr=:custNr "
        		+ "AND an.id.histbis=:histBis"),                            		
        @NamedQuery(name = "edit.get.answerStatus",
        query = "select distinct an.status FROM FormAnswer an "
        		+ "WHERE an.id.formid=:formId "
        		+ "AND an.id.kundennr=:kundennr"),
        //q for count 
        @NamedQuery(name = "edit.count.answer.all", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.id.histbis=:histBis "
        		+ "AND an.histvon>=:dateFrom "
        		+ "AND an.histvon<=:dateTo"),
        @NamedQuery(name = "edit.count.answer.all.status", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.id.histbis=:histBis "
        		+ "AND an.histvon>=:dateFrom "
        		+ "AND an.histvon<=:dateTo "
        		+ "AND an.status=:answerStatus"),
        @NamedQuery(name = "edit.count.answer.branch", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.id.histbis=:histBis "
        		+ "AND an.branch=:branchId "
        		+ "AND an.histvon>=:dateFrom "
        		+ "AND an.histvon<=:dateTo"),
        @NamedQuery(name = "edit.count.answer.branch.status", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.id.histbis=:histBis "
        		+ "AND an.branch=:branchId "
        		+ "AND an.histvon>=:dateFrom "
        		+ "AND an.histvon<=:dateTo "
        		+ "AND an.status=:answerStatus"),
        @NamedQuery(name = "edit.count.answer.user", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.id.histbis=:histBis "
        		+ "AND an.benutzernr=:benutzerNr "
        		+ "AND an.histvon>=:dateFrom "
        		+ "AND an.histvon<=:dateTo"),
        @NamedQuery(name = "edit.count.answer.user.status", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.id.histbis=:histBis "
        		+ "AND an.benutzernr=:benutzerNr "
        		+ "AND an.histvon>=:dateFrom "
        		+ "AND an.histvon<=:dateTo "
        		+ "AND an.status=:answerStatus"),                    		
        //q for count SEARCH last name
        @NamedQuery(name = "edit.count.allLastName", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.id.histbis=:histBis "
        		+ "AND an.id.formid=:formId  "
        		+ "AND an.id.questionid=:questId "
        		+ "AND an.answer LIKE :answer "
        		+ "AND an.histvon>=:dateFrom "
        		+ "AND an.histvon<=:dateTo"),
        @NamedQuery(name = "edit.count.allLastName.status", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.id.histbis=:histBis "
        		+ "AND an.id.formid=:formId  "
        		+ "AND an.id.questionid=:questId "
        		+ "AND an.answer LIKE :answer "
        		+ "AND an.histvon>=:dateFrom "
        		+ "AND an.histvon<=:dateTo "
        		+ "AND an.status=:answerStatus"),
        @NamedQuery(name = "edit.count.branchLastName", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.branch=:branchId "
        		+ "AND an.id.histbis=:histBis "
        		+ "AND an.id.formid=:formId  "
        		+ "AND an.id.questionid=:questId "
        		+ "AND an.answer LIKE :answer "
        		+ "AND an.histvon>=:dateFrom "
        		+ "AND an.histvon<=:dateTo"),
        @NamedQuery(name = "edit.count.branchLastName.status", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.branch=:branchId "
        		+ "AND an.id.histbis=:histBis "
        		+ "AND an.id.formid=:formId  "
        		+ "AND an.id.questionid=:questId "
        		+ "AND an.answer LIKE :answer "
        		+ "AND an.histvon>=:dateFrom "
        		+ "AND an.histvon<=:dateTo "
        		+ "AND an.status=:answerStatus"),                    		
        @NamedQuery(name = "edit.count.userLastName", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.benutzernr=:benutzerNr "
        		+ "AND an.id.histbis=:histBis "
        		+ "AND an.id.formid=:formId  "
        		+ "AND an.id.questionid=:questId "
        		+ "AND an.answer LIKE :answer "
        		+ "AND an.histvon>=:dateFrom "
        		+ "AND an.histvon<=:dateTo"),
        @NamedQuery(name = "edit.count.userLastName.status", 
        query = "select count(distinct an.id.kundennr) FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.benutzernr=:benutzerNr "
        		+ "AND an.id.histbis=:histBis "
        		+ "AND an.id.formid=:formId  "
        		+ "AND an.id.questionid=:questId "
        		+ "AND an.answer LIKE :answer "
        		+ "AND an.histvon>=:dateFrom "
        		+ "AND an.histvon<=:dateTo "
        		+ "AND an.status=:answerStatus"),          		
        //not histbis, histvon
        @NamedQuery(name = "existsCustomer", 
        query = "select count(distinct an.id.formid) FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.id.kundennr LIKE :custNr"),
        @NamedQuery(name = "mergeForm.getCustomerAnswer", 
        query = "select an FROM FormAnswer an "
        		+ "WHERE an.id.formid=:formId "
        		+ "AND an.id.kundennr=:custNr "
        		+ "and an.id.histbis=:histBis"),
        @NamedQuery(name = "get.all.customer.forms", 
        query = "SELECT DISTINCT an.id.formid FROM FormAnswer an "
        		+ "where an.id.institutsnr=:clientId "
        		+ "AND an.id.kundennr=:custNr"),
        @NamedQuery(name = "delete.question", 
        query = "delete FROM FormAnswer an "
        		+ "WHERE an.id.institutsnr=:clientId "
        		+ "AND an.id.formid=:formId "
        		+ "AND an.id.kundennr=:custNr "
        		+ "AND an.id.questionid=:questionId"),
        @NamedQuery(name = "delete.questions.without.formid", 
        query = "delete FROM FormAnswer an WHERE an.id.institutsnr=:clientId AND an.id.kundennr=:custNr AND an.id.questionid=:questionId"), })
public class FormAnswer extends PersistentObject implements Serializable, Cloneable {

	// Shared by all instances and used only by the two-argument clone to report a failed copy.
	private static final Logger logger = Logger.getLogger(FormAnswer.class);
	private static final long serialVersionUID = 1L;

	// Composite primary key. Every formQuestion join column is read-only, so these key fields,
	// together with geprueftJn and active, are what actually write FK_FORMID, HISTBIS, INSTITUTSNR
	// and FK_QUESTID.
	@EmbeddedId
	private ID id;

	// Free-text answer value. The lastName queries match it with LIKE, in some variants
	// upper-cased, and edit.get.firstName returns it directly.
	@Column(name = "ANSWER")
	private String answer;

	// The user-scoped queries filter on this column, binding it as :benutzerNr in most of them and
	// as :userId in the date queries. As an int it holds 0 until set.
	@Column(name = "BENUTZERNR")
	private int benutzernr;

	// Binary payload mapped as a LOB. toString prints every byte through Arrays.toString, so the
	// text grows with the size of the file.
	@Lob
	@Column(name = "FILEDATA")
	private byte[] filedata;

	// Stored as text, so the range filters histvon>=:dateFrom and histvon<=:dateTo compare strings
	// character by character. The bound values must therefore use the same format as the stored
	// ones for the range to select the intended rows.
	@Column(name = "HISTVON")
	private String histvon;

	// Embedded composite key. Equality and hashing cover all five columns, so answers to the same
	// question from different kundennr values are separate rows and separate map keys.
	@Embeddable
	public static class ID implements Serializable, Cloneable {
		private static final long serialVersionUID = -3407219309938888889L;

		/**
		 * Compared and hashed without a null check, so it must be set before the key is compared
		 * or placed in a hash-based collection.
		 */
		@Column(name = "INSTITUTSNR")
		private String institutsnr;

		/**
		 * Shared with the FormQuestion join through FK_FORMID. The edit.get.*Answer queries group
		 * by kundennr and formid, so a customer with answers on two forms appears twice in their
		 * results.
		 */
		@Column(name = "FK_FORMID")
		private int formid;

		/**
		 * Joined to the question's QUESTID column. delete.question and
		 * delete.questions.without.formid remove rows selected by this value.
		 */
		@Column(name = "FK_QUESTID")
		private int questionid;

		/**
		 * Like institutsnr, this is dereferenced directly in hashCode and equals, so it must not
		 * be null. It is the one key field that can change after construction, through setHistbis
		 * or clone(String).
		 */
		@Column(name = "HISTBIS")
		private String histbis;

		/**
		 * Unlike institutsnr and histbis, hashCode and equals accept null here. existsCustomer
		 * matches this field with LIKE, so a pattern bound to :custNr counts forms across every
		 * customer number it matches.
		 */
		@Column(name = "KUNDENNR", nullable = false)
		private String kundennr;

		/**
		 * No-argument constructor used by JPA, which fills the fields itself when it loads a row.
		 */
		public ID() {
		}

		/**
		 * WARNING : Cloneable!
		 */
		public ID(final String institutsnr, final int formid, final int questionid, final String histbis) {
			// Leaves kundennr null, so the key does not name a customer; the five-argument form
			// sets one.
			this.institutsnr = institutsnr;
			this.formid = formid;
			this.questionid = questionid;
			setHistbis(histbis);
		}

		/**
		 * Same as the four-argument form plus kundennr, giving a key for one customer's answer to
		 * one question.
		 */
		public ID(final String institutsnr, final int formid, final int questionid, final String histbis,
				final String custNr) {
			this.institutsnr = institutsnr;
			this.formid = formid;
			this.questionid = questionid;
			setHistbis(histbis);
			kundennr = custNr;
		}

		public String getInstitutsnr() {
			return institutsnr;
		}

		public int getFormid() {
			return formid;
		}

		public int getQuestionid() {
			return questionid;
		}

		public String getHistbis() {
			return histbis;
		}

		public String getKundennr() {
			return kundennr;
		}

		/**
		 * The only setter on the key. Changing histbis on a key already held in a hash set, or by
		 * a managed entity, changes its hashCode and identity.
		 */
		public void setHistbis(String histbis) {
			this.histbis = histbis;
		}

		@Override
		public String toString() {
			// Builds a bracketed text from four key fields in the order formid, histbis,
			// institutsnr, questionid, for example "ID [formid=3, histbis=..., institutsnr=...,
			// questionid=7]"; kundennr is not part of the output.
			final StringBuilder builder = new StringBuilder();
			builder.append("ID [formid=");
			builder.append(formid);
			builder.append(", histbis=");
			builder.append(getHistbis());
			builder.append(", institutsnr=");
			builder.append(institutsnr);
			builder.append(", questionid=");
			builder.append(questionid);
			builder.append("]");
			return builder.toString();
		}

		/**
		 * Copies the key with only histbis replaced. The other fields are ints and immutable
		 * strings, so the copy does not depend on the original.
		 */
		public ID clone(final String histbis) {
			ID clone = null;
			try {
				// ID implements Cloneable and extends Object directly, so Object.clone succeeds
				// here and the method returns a non-null copy.
				clone = (ID) super.clone();
				// Setting histbis on the copy leaves the original key, and any entity holding it,
				// unchanged.
				clone.setHistbis(histbis);
			} catch (CloneNotSupportedException e) {
				// ignore
			}
			return clone;
		}

		/**
		 * Folds exactly the five fields that equals compares, so keys that are equal always
		 * produce the same hash.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int hash = 17;
			// Each step computes hash*31 + part, starting from 17. For example, a running value of
			// 100 followed by questionid 7 gives 3107. institutsnr.hashCode and histbis.hashCode
			// throw NullPointerException when those fields are null, while a null kundennr adds 0.
			hash = hash * prime + institutsnr.hashCode();
			hash = hash * prime + questionid;
			hash = hash * prime + histbis.hashCode();
			hash = hash * prime + formid;
			hash = hash * prime + (kundennr == null ? 0 : kundennr.hashCode());
			return hash;
		}

		@Override
		public boolean equals(final Object object) {
			// The identity check returns early. The type check also rejects null, because
			// instanceof is false for null.
			if (this == object) {
				return true;
			} else if (!(object instanceof ID)) {
				return false;
			}
			final ID that = (ID) object;
			// institutsnr and histbis are compared with equals on this side, so they must be
			// non-null here. kundennr goes through isEqual, which tolerates null on either side.
			return institutsnr.equals(that.institutsnr) && questionid == that.questionid
					&& histbis.equals(that.histbis) && formid == that.formid
					&& isEqual(kundennr, that.kundennr);
		}

		/**
		 * Null-aware string equality in which null equals only null. ("A","A") passes both tests
		 * and returns true. ("A",null) fails the first test and (null,"A") fails the second.
		 * (null,null) falls through to true.
		 */
		private boolean isEqual(final String thisText, final String thatText) {
			if (thisText != null && !thisText.equals(thatText)) {
				return false;
			} else if (thisText == null && thatText != null) {
				return false;
			}
			return true;
		}
	}

	// Defaults to "J" and also serves as a join column to FormQuestion, so the answer resolves its
	// question only when this value matches the question's GEPRUEFT_JN.
	@Column(name = "GEPRUEFT_JN")
	private String geprueftJn = "J";

	// Defaults to 1. Like geprueftJn it takes part in the formQuestion join, so a different value
	// points the answer at a different question row, or at none.
	@Column(name = "ACTIVE")
	private int active= 1;

	// Stored as ANSWSTATUS. The status, Check and AnswerStatus query variants filter on it through
	// :answerStatus, and edit.get.answerStatus lists its distinct values for one form and
	// customer. It is 0 until set.
	@Column(name = "ANSWSTATUS")
	private int status;

	// Plain text column, read and written only through its accessors; none of the named queries
	// filters on it.
	@Column(name = "BVD_ID")
	private String bvdId;
	
    // Kept apart from the key's kundennr. No named query uses it, and it stores 0 when never set.
    @Column(name = "CUSTOMERID")
    private int customerId;

    // Filter column for every branch-scoped query, bound as :branchId.
    @Column(name = "BRANCH")
    private int branch;

	// Read-only link, because every join column is insertable=false and updatable=false.
	// setFormQuestion therefore changes only the in-memory reference, never the stored columns.
	// The answer's FK_QUESTID joins the question's QUESTID, while the other five column names are
	// the same on both sides.
	@ManyToOne
	@JoinColumns(value = {
			@JoinColumn(name = "FK_FORMID", referencedColumnName = "FK_FORMID", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "HISTBIS", referencedColumnName = "HISTBIS", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "INSTITUTSNR", referencedColumnName = "INSTITUTSNR", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "GEPRUEFT_JN", referencedColumnName = "GEPRUEFT_JN", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "ACTIVE", referencedColumnName = "ACTIVE", nullable = false, insertable = false, updatable = false),
			@JoinColumn(name = "FK_QUESTID", referencedColumnName = "QUESTID", nullable = false, insertable = false, updatable = false) })
	private FormQuestion formQuestion;

	
	// Inverse side of the owner relation. FormBeneficOwner holds the foreign key through its
	// answer field, so each owner's answer must be set for the link to be stored. Persist, merge
	// and remove on this answer cascade to the listed owners, but the JPQL delete queries above
	// are bulk operations and do not cascade.
	@OneToMany(mappedBy="answer", cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REMOVE } )
	private List<FormBeneficOwner> formBeneficOwner;

	// Required by JPA. It leaves id null, so clone(String, List) fails on getId() until an id has
	// been set.
	public FormAnswer() {
	}
	
	// Wraps an existing key. The other fields keep their defaults: geprueftJn "J", active 1 and
	// the numeric columns 0.
	public FormAnswer(final ID id) {
		this.id = id;
	}
	
	public ID getId() {
		return this.id;
	}

	// Replacing the id changes the entity's identity. clone calls this on the copy it has just
	// made, so the two answers never share one ID.
	public void setId(final ID id) {
		this.id = id;
	}

	public String getAnswer() {
		return this.answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getBenutzernr() {
		return benutzernr;
	}

	public void setBenutzernr(int benutzernr) {
		this.benutzernr = benutzernr;
	}

	// Returns the stored array itself, not a copy, so changes by the caller write through to this
	// entity.
	public byte[] getFiledata() {
		return this.filedata;
	}

	public void setFiledata(byte[] filedata) {
		this.filedata = filedata;
	}

	public String getHistvon() {
		return this.histvon;
	}

	public void setHistvon(String histvon) {
		this.histvon = histvon;
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public FormQuestion getFormQuestion() {
		return this.formQuestion;
	}

	public void setFormQuestion(FormQuestion formQuestion) {
		this.formQuestion = formQuestion;
	}

	@Override
	public String toString() {
		// Prints answer, key, user number, every byte of filedata, histvon and status; the
		// FormQuestion and the owner list are not included. The clone error log uses this text.
		final StringBuilder builder = new StringBuilder();
		builder.append("FormAnswer [answer=");
		builder.append(answer);
		builder.append(", id=");
		builder.append(id);
		builder.append(", benutzernr=");
		builder.append(benutzernr);
		builder.append(", filedata=");
		builder.append(Arrays.toString(filedata));
		builder.append(", histvon=");
		builder.append(histvon);
		builder.append(", status=");
		builder.append(status);
		builder.append("]");
		return builder.toString();
	}

	public void setGeprueftJn(final String geprueftJn) {
		this.geprueftJn = geprueftJn;
	}

	public String getGeprueftJn() {
		return geprueftJn;
	}

	public void setActive(final int active) {
		this.active = active;
	}

	public int getActive() {
		return active;
	}

	public String getBvdId() {
		return bvdId;
	}

	public void setBvdId(final String bvdId) {
		this.bvdId = bvdId;
	}

	// Replaces the whole list reference. Owners in the new list still need their answer pointing
	// at this entity for the link to be stored, as clone arranges.
	public void setFormBeneficOwner(List<FormBeneficOwner> formBeneficOwner) {
		this.formBeneficOwner = formBeneficOwner;
	}

	public List<FormBeneficOwner> getFormBeneficOwner() {
		return this.formBeneficOwner;
	}

	// Builds the copy from the owners passed in, not from this answer's own list, so the copy
	// holds exactly those owners. The list must not be null because the loop iterates it directly;
	// an empty list leaves the copy with an empty owner list.
	public FormAnswer clone(final String histbis,final List<FormBeneficOwner> beneficOwners) {
		FormAnswer clone = null;
		try {
			// Starts from the object that super.clone returns. The next steps replace its key and
			// owner list so neither is shared with this answer.
			clone  = (FormAnswer) super.clone();
			// The copy gets its own ID carrying the new histbis, so a later setHistbis on one
			// answer cannot change the other's identity.
			clone.setId(getId().clone(histbis));
			// The question is shared by reference. Since the link is read-only, this affects only
			// the in-memory view, not what is written.
			clone.setFormQuestion(getFormQuestion());
			// A fresh list, so adding owners to the copy never alters this answer's collection.
			clone.setFormBeneficOwner(new ArrayList<FormBeneficOwner>());
			for(final FormBeneficOwner ref : beneficOwners){
			    // Each owner is copied through its own clone with the same histbis, then made to
			    // point back at the answer copy. That back-reference is what stores the link,
			    // because this side is mappedBy.
			    FormBeneficOwner clonedRef = ref.clone(histbis); 
			    clonedRef.setAnswer(clone);
				clone.getFormBeneficOwner().add(clonedRef);
			}
			
		}catch(CloneNotSupportedException e){
			// On failure the error is logged with this answer's toString and the method returns
			// null, so callers have to handle a null copy.
			logger.error("error cloning FormAnswer " + this, e);
		}
		return clone;
	}

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getBranch() {
        return branch;
    }

    // This sets the value that the branch-scoped queries filter on. An answer saved without
    // calling it keeps 0, so it matches only when :branchId is bound to 0.
    public void setBranch(int branch) {
        this.branch = branch;
    }
}
