/*
 * Turns condition references between questions into expression strings. createLocalStatement
 * builds one condition from a reference's operation, value and source attributes, with the case
 * picked by QuestionType. createGlobalStatements joins the stored statements of many references,
 * grouped by binding in ascending order. mergeStatement puts a condition in front of every use of
 * one question inside the other statements. All operator names such as EQ, NE and AND are turned
 * into symbols by convertOperator through Symbols.
 */
package com.teldemex.sironkyc.dynamic;

import com.teldemex.sironkyc.util.Symbols;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

import org.apache.log4j.Logger;

/**
 * Overall class for generating statements when information about questions are available
 */
public class DynamicStatement {
	private static Logger logger = Logger.getLogger(DynamicStatement.class);
	
	/**
	 * Put in front of each match in mergeStatement and then swapped for the prefix; any statement
	 * that already holds this text gets the prefix there too.
	 */
	private static final String REPLACEMENT_STRING = "xKYCREPLACEMENTSTRINGx";
	private static String PRAEFIX_QUEST = "reference";
	/**
	 * Prefix, source id, "_", target id and this suffix form the operand, e.g. source 12 and
	 * target 34 give "reference12_34n.val()".
	 */
	private static String POST_QUEST = "n.val()";
	/**
	 * A reference whose global operation equals this, ignoring case, opens its binding group in
	 * createGlobalStatements.
	 */
	private static String FIRSTGLOBALOP = "NON";
	
	/**
	 * Builds the statement for the local module (Reactions)
	 * @param directReference
	 * @return
	 */
	public static String createLocalStatement(DynamicDirectReferences directReference){

		if (directReference == null){
			logger.info("No direct references available");
			return null;
		}
		
		String op = directReference.getOperation();
		int srcId = directReference.getSourceId();
		int tarId = directReference.getTargetId();
		String value = directReference.getReactionValue();
		DynamicSourceAttributes srcAttr = directReference.getSourceAttributes();
		QuestionType dataType = QuestionType.parse(srcAttr);
		
		String stmt = "";
		// Used only by the checkbox, BO and signature cases: value "N" picks the NE symbol, any
		// other value picks EQ.
		String operator = determineOperator(value); 
		switch (dataType) {
		case CHECKBOX:
			stmt = PRAEFIX_QUEST+srcId+"_"+tarId+POST_QUEST+operator+"'J'";
			break;
		case BO:
			stmt = PRAEFIX_QUEST+srcId+"_"+tarId+POST_QUEST+operator+"'J'";
			break;
		case DIGITALSIGNATURE:
			stmt = PRAEFIX_QUEST+srcId+"_"+tarId+POST_QUEST+".length"+operator+"0";
			break;
		case NUMERIC:
			stmt = PRAEFIX_QUEST+srcId+"_"+tarId+POST_QUEST+convertOperator(op)+value;
			break;
		case USERRESTRICTION_USERNAME:
			// getInverter adds "!" only for a three-character op that starts with lowercase "n",
			// so "NEQ" gives no negation.
			stmt = getInverter(op)+"isCurrentUser('"+value+"')";
			break;
		case USERRESTRICTION_USERTYPE:
			stmt = getInverter(op)+"userHasRole('"+value+"')";
			break;
		case USERRESTRICTION_OE:
			stmt = getInverter(op)+"userIsInOrganisationUnit('"+value+"')";
			break;
		case USERRESTRICTION_BRANCH:
			stmt = getInverter(op)+"userIsInBranch('"+value+"')";
			break;
		default:
			stmt = PRAEFIX_QUEST+srcId+"_"+tarId+POST_QUEST+convertOperator(op)+"'"+value+"'";
			break;
		}

		// For date sources, a check that the value length is not 0 is joined with the AND symbol,
		// whichever case built stmt.
		if (srcAttr.getDataTypeDate()){
			stmt += convertOperator("AND")+PRAEFIX_QUEST+srcId+"_"+tarId+POST_QUEST+".length"+convertOperator("NE")+"0";
		}
		
		return stmt;
	}

	private static String getInverter(String op) {
		boolean userRestrictionReverseOption = op.startsWith("n") && op.length() == 3;
		return userRestrictionReverseOption ? "!" : "";
	}

	/**
	 * Determines if the operator is "EQ" or "NE"
	 * @param value
	 * @return
	 */
	private static String determineOperator(String value){
		if ("N".equals(value)){
			return convertOperator("NE");
		}
		return convertOperator("EQ");
	}
	
	/**
	 * Builds the statement for the global module (Rules)
	 * @param allSources
	 * @return
	 */
	public static String createGlobalStatements(List<DynamicDirectReferences> allSources){
		if (allSources == null || allSources.isEmpty()){
			logger.info("Can't create global statement");
			return "";
		}
		String globalStatement = "";
		Map<Integer, List<DynamicDirectReferences>> sortedList = getElementsSortedByBinding(allSources);
		for (Integer binding : sortedList.keySet()){
			List<DynamicDirectReferences> bindingElements = sortedList.get(binding);
			String stmt = "";
			for (DynamicDirectReferences ref : bindingElements){
				// Next entries in a statement
				if (!FIRSTGLOBALOP.equalsIgnoreCase(ref.getGlobalOperation())){
					stmt += convertOperator(ref.getGlobalOperation())+ref.getStatement();
				}
				// First entry in a statement
				else{
					// Entries appended before the opener are kept after its statement, so the
					// opener leads the group wherever it sits in the list.
					String tmpStmt = stmt;
					// Groups come out in ascending binding order, and groups above 1 get their
					// bindingOP symbol first; e.g. A (NON, "a") and B (AND, "b") in binding 2 with
					// OR give OR, OPENEXP, a, AND, b, CLOSEXP.
					if (binding > 1){
						stmt = convertOperator(ref.getBindingOP())+Symbols.OPENEXP.getSymbol()+ref.getStatement()+tmpStmt;
					}
					else{
						stmt = Symbols.OPENEXP.getSymbol()+ref.getStatement()+tmpStmt;
					}
					
				}
			}
			stmt += Symbols.CLOSEXP.getSymbol();
			globalStatement += stmt;
		}
		
		return globalStatement;
	}
	
	/**
	 * Groups the references by their binding, ordered by binding
	 * @param allSources
	 * @return
	 */
	public static Map<Integer, List<DynamicDirectReferences>> getElementsSortedByBinding(List<DynamicDirectReferences> allSources){
		if (allSources == null || allSources.isEmpty()){
			return Collections.emptyMap();
		}
		Map<Integer, List<DynamicDirectReferences>> returnMap = new TreeMap<Integer, List<DynamicDirectReferences>>();
		
		for (DynamicDirectReferences ref : allSources){
			int binding = ref.getBinding();
			// Each binding's list keeps the input order; the first reference of a binding creates
			// the list the later ones append to.
			List<DynamicDirectReferences> currentReference =  Collections.<DynamicDirectReferences> emptyList();
			if (returnMap.containsKey(binding)){
				currentReference = returnMap.get(binding);;
				currentReference.add(ref);
			}
			else{
				currentReference = new ArrayList<DynamicDirectReferences>();
				currentReference.add(ref);
				returnMap.put(binding, currentReference);
			}
		}
		
		return returnMap;
	}
	
	
	public static String convertOperator(String operator){
		// Null or empty is logged and returned as is, so string concatenation adds "null" or
		// nothing.
		if (operator == null || operator.length() == 0){
			logger.error("Logical operator has the length 0 or is null");
			return operator;
		}
		
		return Symbols.getSymbolFromText(operator);
	}
	
	/**
	 * 
	 * @param id
	 * @param statements
	 * @param addStatement
	 * @return
	 */
	public static Map<Integer, String> mergeStatement(Integer id, Map<Integer, String> statements, String addStatement){
		// Gives an immutable empty map for null or empty input, otherwise a new TreeMap by id
		// without the entry for id.
		if (statements == null || statements.isEmpty()){
			return Collections.emptyMap();
		}
		Map<Integer, String> newStmts = new TreeMap<Integer, String>(); 
		for (Integer currentId : statements.keySet()){
			// Skip the element with the given id
			if (currentId.intValue() == id.intValue()){
				continue;
			}
			String currentStatement = statements.get(currentId);
			// With id 12, "reference12_34n.val()" gets OPENEXP, addStatement, CLOSEXP and the AND
			// symbol in front; the trailing "_" keeps id 1 from matching "reference12_".
			String searchReference = PRAEFIX_QUEST+id+"_";
			
			String line = currentStatement.replaceAll(searchReference,REPLACEMENT_STRING+searchReference);
			// Each occurrence gets "(" addStatement ")" AND in front. The replacement is quoted, so
			// "$" and "\" in it are taken literally.
			line = line.replaceAll(REPLACEMENT_STRING, Matcher.quoteReplacement(Symbols.OPENEXP.getSymbol()+addStatement+Symbols.CLOSEXP.getSymbol()+Symbols.AND.getSymbol()));
			
			newStmts.put(currentId, line);
		}
		return newStmts;
	}
}
