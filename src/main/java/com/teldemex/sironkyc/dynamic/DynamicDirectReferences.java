package com.teldemex.sironkyc.dynamic;

/**
 * Natural order is by sourceId alone, so references that share a source but differ in target
 * compare as 0; a sorted set or map built on this order keeps only one of them.
 */
public class DynamicDirectReferences extends DynamicAttributes implements Comparable<DynamicDirectReferences>{
	
	private int sourceId; // Question from the source element
	private int targetId; // Question to jump to
	private String operation = "NON"; // EQ, NEQ Operation for the Reaction module (E, N)
	private String statement = "";
	private String reactionValue = ""; // The value that triggers the question to be shown
	/**
	 * "NON" marks the entry that opens its binding group in
	 * DynamicStatement.createGlobalStatements; any other value is converted to a symbol and joins
	 * this statement to the ones before it.
	 */
	private String globalOperation = "NON"; // Global logical operation
	/**
	 * References with the same binding form one parenthesised group, and groups are emitted in
	 * ascending binding order.
	 */
	private int binding = 0; // Statements will be bound together with this variable
	private String globalStmt = "";
	private String bindingOP = ""; //Logical operation to bind statements together
	private boolean edit = false;

	
	/**
	 * 
	 * @param srcId Source Element
	 * @param tarId Target Element (question to jump to)
	 */
	public DynamicDirectReferences (int srcId, int tarId){
		this.sourceId = srcId;
		this.targetId = tarId;
	}
	
	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public int getTargetId() {
		return targetId;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public String getOperation() {
		return operation;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public String getStatement() {
		return statement;
	}

	public void setReactionValue(String reactionValue) {
		this.reactionValue = reactionValue;
	}

	public String getReactionValue() {
		return reactionValue;
	}
	
	public void setGlobalOperation(String globalOperation) {
		this.globalOperation = globalOperation;
	}
	public String getGlobalOperation() {
		return globalOperation;
	}
	public void setBinding(int binding) {
		this.binding = binding;
	}
	public int getBinding() {
		return binding;
	}
	
	public void setGlobalStmt(String globalStmt) {
		this.globalStmt = globalStmt;
	}
	public String getGlobalStmt() {
		return globalStmt;
	}
	
	public void setBindingOP(String bindingOP) {
		this.bindingOP = bindingOP;
	}
	public String getBindingOP() {
		return bindingOP;
	}
	
	public void setEdit(boolean edit) {
		this.edit = edit;
	}
	public boolean isEdit() {
		return edit;
	}

	@Override
	public int compareTo(DynamicDirectReferences reference) {
		return Integer.valueOf(this.sourceId).compareTo(Integer.valueOf(reference.getSourceId()));
	}
}
