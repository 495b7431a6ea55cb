/*
 * Unit of work run by TransactionManager inside one transaction.
 */
package com.teldemex.sironkyc.core.jpa;

import com.teldemex.sironkyc.core.error.BusinessException;

import javax.persistence.EntityManager;

public interface Transaction<T> {

	T perform(EntityManager em) throws BusinessException;
	
}
