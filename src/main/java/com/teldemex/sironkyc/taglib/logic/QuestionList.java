package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.core.jpa.model.FormQuestion;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of questions which is used to check new, deleted, and changed
 * questions by their question id.
 * 
 * @see MarkChangedQuestions
 */
public class QuestionList<T> extends ArrayList<T>
{
	private static final long serialVersionUID = -6665612607095980974L;

	/**
	 * Linear search by question id that returns on the first match. Elements must be FormQuestion,
	 * or the cast throws ClassCastException.
	 */
	public boolean containsQuestionWithQID(int questionid)
	{
		for (Iterator<FormQuestion> it = (Iterator<FormQuestion>)iterator(); it.hasNext(); )
		{
			FormQuestion q = it.next();
			if (q.getId().getQuestionid() == questionid)
			{
				return true;
			}
		}
		return false;
	}
	
	public FormQuestion getQuestionWithQID(int questionid)
	{
		for (Iterator<FormQuestion> it = (Iterator<FormQuestion>)iterator(); it.hasNext(); )
		{
			FormQuestion q = it.next();
			if (q.getId().getQuestionid() == questionid)
			{
				return q;
			}
		}
		// No question with this id gives null.
		return null;
	}
}
