package com.teldemex.sironkyc.util;

/**
 * In this enum we define all symbols/operation names which can be used for
 * defining rules for tabs, visibility, headers etc
 */
public enum Symbols {

	/*
	 * If no operation is defined between two operands Symbols.NON will be used.
	 */
	NON(" ", "non"),

	/*
	 * parenthesis
	 */
	OPENEXP("(", null),
	/**
	 * The parentheses have no operation name, so getSymbolFromText can never return them.
	 */
	CLOSEXP(")", null),

	/*
	 * boolean operators for combining expressions
	 */
	AND("&&", "and"),
	OR("||", "or"),

	/*
	 * qualitative comparison operators for comparing operands
	 */
	EQ("==", "eq"),
	NE("!=", "ne"),

	/*
	 * quantitative comparison operators for comparing operands
	 */
	LT("<", "lt"),
	LTE("<=", "lte"),
	GT(">", "gt"),
	GTE(">=", "gte"),

	USERNAME_IS("un", "un"),
	USERNAME_IS_NOT("nun", "nun"),

	USER_IS_IN_USERTYPE("ut", "ut"),
	USER_IS_NOT_IN_USERTYPE("nut", "nut"),

	USER_IS_IN_OE("oe", "oe"),
	USER_IS_NOT_IN_OE("noe", "noe"),

	USER_IS_IN_PINNACAL("pi", "pi"),
	USER_IS_NOT_IN_PINNACAL("npi", "npi");

	private String symbol;
	private String operationName;

	private Symbols(String symbol, String operationName) {
		this.symbol = symbol;
		this.operationName = operationName;
	}

	public String getSymbol() {
		return this.symbol;
	}

	public String getOperationName() {
		return this.operationName;
	}

	/**
	 * This method is used to get the symbol from the defined texts in the
	 * properties file.
	 * 
	 * @param operation
	 * @return the symbol of the matching operation
	 * @throws IllegalArgumentException
	 */
	public static String getSymbolFromText(String operation) throws IllegalArgumentException {
		// operation must not be null. It is trimmed and compared case-insensitively, so " AND "
		// gives "&&".
		String op = operation.trim().toLowerCase();
		for (Symbols symbol : Symbols.values()) {
			// The first enum constant whose operation name matches wins, in declaration order.
			if (symbol.operationName!=null && symbol.operationName.equalsIgnoreCase(op)) {
				return symbol.symbol;
			}
		}
		// Unknown names, including "(" and ")", throw instead of returning null.
		throw new IllegalArgumentException("Illegal expression '" + operation + "'");
	}
}
