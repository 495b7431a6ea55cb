/*
 * Works on its own copies of the two lists. The new-question pass pads the old list with
 * placeholders wherever the new list has a question id the old one lacks, and the deleted-question
 * pass then pads the new list the same way. Only after both passes can the change pass run,
 * because it rejects lists of different length. The FormQuestion objects stay shared with the
 * caller, so changed flags and sort orders are set on the caller's questions.
 */
package com.teldemex.sironkyc.taglib.logic;

import com.teldemex.sironkyc.core.jpa.model.EmptyChangedQuestion;
import com.teldemex.sironkyc.core.jpa.model.FormQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares an older and a newer version of a form's question list and marks
 * new, deleted and changed questions. Missing questions on either side are
 * filled with an {@link EmptyChangedQuestion} placeholder, so that both lists
 * end up with the same size and can be compared position by position.
 */
public class MarkChangedQuestions
{
	private QuestionList<FormQuestion> oldList = new QuestionList<FormQuestion>();
	private QuestionList<FormQuestion> newList;
	
	/**
	 * addAll copies references into fresh QuestionLists, so rewriting the lists later leaves the
	 * caller's lists untouched; the casts in the static helpers rely on these wrappers.
	 */
	protected MarkChangedQuestions(List<FormQuestion> oldList, List<FormQuestion> newList)
	{
		this.oldList.addAll(oldList);
		this.newList = new QuestionList<FormQuestion>();
		this.newList.addAll(newList);
	}
	
	/**
	 * Call order matters: if the padding passes leave unequal sizes, checkForChangedQuestions
	 * throws IllegalArgumentException.
	 */
	public static MarkChangedQuestions instance(List<FormQuestion> oldList, List<FormQuestion> newList)
	{
		MarkChangedQuestions ret = new MarkChangedQuestions(oldList, newList);
		ret.checkForNewQuestions();
		ret.checkForDeletedQuestions();
		ret.checkForChangedQuestions();
		ret.fixSortOrderForQuestions();
		
		return ret;
	}
	
	private void checkForNewQuestions()
	{
		checkForMissingQuestions(newList, oldList);
	}
	
	private void checkForDeletedQuestions()
	{
		checkForMissingQuestions(oldList, newList);
	}
	
	/**
	 * Check if new or deleted questions exist
	 */
	protected static void checkForMissingQuestions(List<FormQuestion> list1, List<FormQuestion> list2)
	{
		// addedQuestion shifts the list2 index back by the placeholders inserted so far; list2
		// must be a QuestionList because of the cast below. Example with list1 new [A,C,B] and
		// list2 old [A,B]: list2 becomes [A,P,B], where P is a placeholder.
		int i = 0;
		int addedQuestion = 0;
		int countNewQuestions = 0;
		
		QuestionList<FormQuestion> changedList1 = new QuestionList<FormQuestion>();
		QuestionList<FormQuestion> changedList2 = new QuestionList<FormQuestion>();
		
		for (FormQuestion oq : list1)
		{
			if (oq instanceof EmptyChangedQuestion)
			{
				changedList1.add(oq);
				
				if ((i - addedQuestion) < list2.size())
				{
					FormQuestion nq = list2.get(Math.max(0, i - addedQuestion));
					changedList2.add(nq);
				}
				i++;
				continue;
			}
			
			changedList1.add(oq);
			
			boolean added = false;
			
			if (!((QuestionList<FormQuestion>) list2).containsQuestionWithQID(oq.getId().getQuestionid()))
			{
				/* Neue Frage erkannt */
				changedList2.add(addNewQuestion(i));
				addedQuestion++;
				countNewQuestions++;
				added = true;
			}
			
			if ((i - addedQuestion) < list2.size())
			{
				// If the first list1 question is new, i - addedQuestion is -1 and is clamped to 0;
				// the contains check stops a duplicate, so list1 [C,A] and list2 [A] give [P,A].
				int index = Math.max(0, i - addedQuestion);
				FormQuestion nq = list2.get(index);
				if (!changedList2.contains(nq))
			        changedList2.add(nq);
			}
			
			i++;
		}
		
		// Appends list2 entries the loop never reached: list1 [A] and list2 [A,X] give [A,X].
		if (list2.size() > (changedList2.size()-countNewQuestions))
		{
			for(int j = (changedList2.size() - countNewQuestions); j < list2.size(); j++)
			{
				FormQuestion nq = list2.get(j);
				if (! changedList2.contains(nq))
				{
					changedList2.add(nq);
				}
			}
		}
		
		list2.clear();
		list2.addAll(changedList2);
		
		list1.clear();
		list1.addAll(changedList1);
	}

	private void checkForChangedQuestions()
	{
		checkForChangedQuestions(oldList, newList);
	}
	
	protected static void checkForChangedQuestions(List<FormQuestion> list1, List<FormQuestion> list2)
	{
		if (list1.size() != list2.size())
		{
			throw new IllegalArgumentException("Two lists that are beeing compared need to have the same size!");
		}
		
		// A question counts as changed if the other list lacks its id, or holds a non-equal
		// question with that id; both sides of such a pair are flagged.
		for (FormQuestion q1 : list1)
		{
			if (((QuestionList<FormQuestion>) list2).containsQuestionWithQID(q1.getId().getQuestionid()))
			{
				FormQuestion q2 = ((QuestionList<FormQuestion>) list2).getQuestionWithQID(q1.getId().getQuestionid());
				if (! q1.equals(q2) )
				{
					q1.setChanged(true);
					q2.setChanged(true);
				}
			} else {							
				q1.setChanged(true);
			}
		}
		
		for (FormQuestion q1 : list2)
		{
			if (((QuestionList<FormQuestion>) list1).containsQuestionWithQID(q1.getId().getQuestionid()))
			{
				FormQuestion q2 = ((QuestionList<FormQuestion>) list1).getQuestionWithQID(q1.getId().getQuestionid());
				if (! q1.equals(q2) )
				{
					q1.setChanged(true);
					q2.setChanged(true);
				}
			} else {			
				q1.setChanged(true);
			}
		}
	}
	
	private void fixSortOrderForQuestions()
	{
		fixSortOrderForQuestions(oldList);
		fixSortOrderForQuestions(newList);
	}
	
	private void fixSortOrderForQuestions(QuestionList<FormQuestion> list1)
	{
		// Shift each question's sort order by the number of placeholders inserted before it
		int count = 0;
		for (FormQuestion q1 : list1)
		{
			// The shift happens before count grows, so [A=1,P=1,B=2] becomes [A=1,P=1,B=3].
			q1.setSortorder(q1.getSortorder()+count);
			if (q1 instanceof EmptyChangedQuestion)
				count++;
		}
	}
	
	private boolean questionExistsInSublist(int i, FormQuestion oq, QuestionList<FormQuestion> nev)
	{
		if (nev.subList(i, nev.size()).contains(oq))
			return true;
		
		return false;
	}
	
	private static FormQuestion addNewQuestion(int sortOrder) {
		return new EmptyChangedQuestion(sortOrder);
	}
	
	public List<FormQuestion> addNewQuestion(int pos, List<FormQuestion> qs)
	{
		// A pos past the end appends to qs and returns qs; otherwise a new list is returned and qs
		// is untouched. A negative pos inserts nothing.
		if (pos > qs.size() -1)
		{
			qs.add(addNewQuestion(pos));
			return qs;
		}
		
		List<FormQuestion> ret = new ArrayList<FormQuestion>();
		int i = 0;
		for(FormQuestion q : qs)
		{
			if (pos == i)
				ret.add(addNewQuestion(pos));
			
			ret.add(q);
			i++;
		}
		
		return ret;
	}
	
	public List<FormQuestion> getOldList() {
		return oldList;
	}
	
	public List<FormQuestion> getNewList() {
		return newList;
	}
}
