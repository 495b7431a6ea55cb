/*
 * A form question whose answers are free text, told apart from other FormQuestion subclasses by
 * the discriminator value "text". Both constructors fix the datatype to "text". The default value
 * takes part in equality and hashing, and validateQuestionCustomCriteria adds length checks for
 * text.
 */
package com.teldemex.sironkyc.core.jpa.model;

import com.teldemex.sironkyc.messages.Message;
import com.teldemex.sironkyc.taglib.logic.ErrorMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import com.teldemex.sironkyc.util.KYCConstants;

@Entity
@DiscriminatorValue("text")
public class TextFormQuestion extends FormQuestion {
	
	@Column(name="MULTILINE")
	private String multiline;

	private static final long serialVersionUID = 5996067251510234499L;

	@Column(name="DEFAULTVALUE")
	private String defaultvalue;
	
	public TextFormQuestion() {
		super();
		setDatatype("text");
	}

	public TextFormQuestion(FormQuestion.ID id){
		super(id);
		setDatatype("text");
	}

	/**
	 * Two questions are equal only if both are TextFormQuestions, their default values match (two
	 * nulls count as a match), and the superclass comparison also holds.
	 */
	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof TextFormQuestion))
			return false;
		final TextFormQuestion nev = (TextFormQuestion) obj;
		if (defaultvalue != null && !defaultvalue.equals(nev.getDefaultvalue()))
			return false;
		if (defaultvalue == null && nev.getDefaultvalue() != null)
			return false;
		return super.equals(obj);
	}

	/**
	 * Combines the default value hash with the superclass hash using the usual multiplier of 31; a
	 * null default value contributes 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((defaultvalue == null) ? 0 : defaultvalue.hashCode());
		result = prime * result + super.hashCode();
		return result;
	}

	public String getDefaultvalue(){
		return defaultvalue;
	}
	public void setDefaultvalue(String str){
		defaultvalue = str;
	}

	/**
	 * Returns an empty list when both checks pass. Each failing check adds one ErrorMessage built
	 * from the sort order and the question id.
	 */
	@Override
	public Collection<ErrorMessage> validateQuestionCustomCriteria() {
		final List<ErrorMessage> questionErrors = new ArrayList<ErrorMessage>();
		// A max length above the KYCConstants limit is reported with code 5 and message 18.
		if (getMaxlength() > KYCConstants.MAX_TEXT_LENGTH) {
			questionErrors.add(new ErrorMessage(getSortorder(), getId().getQuestionid(), 5,
												Message.getErrorMessage(18, String.valueOf(getSortorder()))));
		}
		// A min length above the max length is reported with code 4 and message 19. Both errors
		// can appear in the same result.
		if (getMinlength() > getMaxlength()) {
			questionErrors.add(new ErrorMessage(getSortorder(), getId().getQuestionid(), 4,
												Message.getErrorMessage(19, String.valueOf(getSortorder()))));
		}
		return questionErrors;
	}
}
