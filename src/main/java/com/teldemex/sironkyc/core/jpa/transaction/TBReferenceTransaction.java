/*
 * Base for the TBReference transactions. It holds the fixed source label, source type, source id
 * and target type, the relType that subclasses set, and the "/%s/%s/" target id pattern, which is
 * formatted with the client id and relType.
 */
package com.teldemex.sironkyc.core.jpa.transaction;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.Transaction;

import javax.persistence.EntityManager;

public abstract class TBReferenceTransaction implements Transaction<Void> {

	protected static final String SOURCE_UI_LABEL = "Fragebogen";
	protected static final String SOURCE_TYPE = "PE-Quest";
	protected static final String SOURCE_ID = "Quest";
	protected static final String TARGET_TYPE = "PE-StmKdB";

	protected String relType = null;
	protected String targetId = "/%s/%s/";

	@Override
	public abstract Void perform(EntityManager em) throws BusinessException;
}
