package com.teldemex.sironkyc.db;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormRow;

import java.util.List;

/**
 * DAO for reading form questions and checking question ids against the database.
 */
public interface FormQuestionsDAO {

	/**
	 * Loads the questions for the given form
	 * 
	 * @param form to load the questions for
	 * @return the questions of the form
	 */
	public List<FormQuestion> getQuestions(FormRow form) throws BusinessException;

	/**
	 * Returns the current maximum question id from the database.
	 *
	 * @return
	 */
	public int getActualMaxQuestionId();
	
	/**
	 * Checks if the given questionId already exists for the the given formId
	 * 
	 * @param formId
	 * @param questionId
	 * @return
	 */
	public boolean questionExists(int formId, int questionId);

	/**
	 * Reads all lastName related questions.
	 * 
	 * @return
	 */
	public List<FormQuestion> getAllLastNameQuestions(String clientId, int benutzerNr) throws BusinessException;
	
	/**
	 * The form id comes first as an int and the client id second as a String.
	 */
	int getFirstNameQuestionId(int formid, String clientId) throws BusinessException;

	/*
	 * Returns the question with the appropriate answer.
	 */
	public FormQuestion getQuestion(String clientId, int formId, int sourceId, int active, char geprueftJn, String histBis);

	/**
	 * The date format is returned as a String and depends on both the comp object's internal name
	 * and the form id.
	 */
	String getCompObjDateFormat( String compObjIntName, int formId ) throws BusinessException;
}
