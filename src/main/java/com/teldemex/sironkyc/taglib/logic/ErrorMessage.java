/*
 * Carries one validation error for a form or question, together with the ids needed to find the
 * matching page element. getKey and getElemKey build lookup strings from the sort order, question
 * id and field code, and equals and hashCode compare all four stored values.
 */
package com.teldemex.sironkyc.taglib.logic;

/**
 * this class handle the error fields and the nessecary IDs to find orientation the right
 * question and the error class string
 * 
 * 
 */
public class ErrorMessage {

	/**
	 * Field codes run from 1 to 7 and are per-instance constants; FIELD_COMPOBJ is 7 even though
	 * it is declared before 4, 5 and 6.
	 */
	public final int	FIELD_FORMNAME			= 1;
	public final int	FIELD_QUESTEXTNAME		= 2;
	public final int	FIELD_REFLIST			= 3;
	public final int	FIELD_COMPOBJ			= 7;
	public final int	FIELD_VALUERANGEMIN		= 4;
	public final int	FIELD_VALUERANGEMAX		= 5;
	public final int	FIELD_VALUESEPAWIDTH	= 6;

	private int			questionSortOrder;
	private int			field;
	private String		errorMessage;
	private int			questionId;

	public ErrorMessage(int questionSortOrder, int questionId, int field, String errorMessage) {
		super();
		this.questionSortOrder = questionSortOrder;
		this.questionId = questionId;
		this.field = field;
		this.errorMessage = errorMessage;
	}

	/**
	 * Leaves sort order, question id and field at 0, so getElemKey gives "question0" and getKey
	 * gives "00".
	 */
	public ErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Joins the two numbers as text, for example sort order 12 and field 3 give "123".
	 */
	public String getKey() {
		return String.valueOf(questionSortOrder) + String.valueOf(field);
	}

	/**
	 * Example: question id 42 with field 4 gives "question42_min". FIELD_FORMNAME ignores the id
	 * and gives "formTitle", and a code with no case gives only "question" plus the id.
	 */
	public String getElemKey() {
		StringBuilder builder = new StringBuilder();

		if (field == FIELD_FORMNAME) {
			builder.append("formTitle");
		} else {
			builder.append("question");
			builder.append(questionId);

			switch (field) {
				case FIELD_COMPOBJ:
					builder.append("_vglObjVal");
					break;
				case FIELD_REFLIST:
					builder.append("_refList");
					break;
				case FIELD_QUESTEXTNAME:
					builder.append("_name");
					break;
				case FIELD_VALUERANGEMIN:
					builder.append("_min");
					break;
				case FIELD_VALUERANGEMAX:
					builder.append("_max");
					break;
				case FIELD_VALUESEPAWIDTH:
					builder.append("_sepaWidth");
					break;
			}
		}

		return builder.toString();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ErrorMessage [");
		// A null message is left out of the text instead of being printed as null.
		if (errorMessage != null) {
			builder.append("errorMessage=");
			builder.append(errorMessage);
			builder.append(", ");
		}
		builder.append("field=");
		builder.append(field);
		builder.append(", questionId=");
		builder.append(questionId);
		builder.append(", questionSortOrder=");
		builder.append(questionSortOrder);
		builder.append("]");
		return builder.toString();
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Uses the same four values as equals, so equal messages get equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((errorMessage == null) ? 0 : errorMessage.hashCode());
		result = prime * result + field;
		result = prime * result + questionId;
		result = prime * result + questionSortOrder;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ErrorMessage other = (ErrorMessage) obj;
		if (errorMessage == null) {
			if (other.errorMessage != null)
				return false;
		} else if (!errorMessage.equals(other.errorMessage))
			return false;
		if (field != other.field)
			return false;
		if (questionId != other.questionId)
			return false;
		if (questionSortOrder != other.questionSortOrder)
			return false;
		return true;
	}

}
