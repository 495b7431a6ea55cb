/*
 * Provides country lookups, both delegated to prepared transactions.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.core.jpa.TransactionManager;
import com.teldemex.sironkyc.core.jpa.model.Gwgland;
import com.teldemex.sironkyc.core.jpa.transaction.FindCountryTransaction;
import com.teldemex.sironkyc.core.jpa.transaction.GetCountriesTransaction;
import com.teldemex.sironkyc.db.GwgLandDAO;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GwgLandDAOImpl extends KYCDAOBaseImpl implements GwgLandDAO {

	public GwgLandDAOImpl(TransactionManager mgr) {
		super(mgr);
	}

	/**
	 * Keys are 0-based positions in the order the transaction returns the rows, not country ids,
	 * so a three-row list gives keys 0, 1 and 2. isGerman is passed straight to
	 * GetCountriesTransaction.
	 */
	@Override
	public Map<Integer, Gwgland> getCountries(boolean isGerman)
			throws BusinessException {
		TreeMap<Integer, Gwgland> countries = new TreeMap<Integer, Gwgland>();

		List<Gwgland> list = mgr
				.execute(new GetCountriesTransaction<Gwgland>(isGerman));
		int i = 0;
		for (Gwgland gwgland : list) {
			countries.put(i++, gwgland);
		}
		return countries;
	}

	/**
	 * Returns the country for the given lfdNr exactly as FindCountryTransaction yields it.
	 */
	@Override
	public Gwgland getCountry(int lfdNr) throws BusinessException {
		Gwgland country = mgr
				.execute(new FindCountryTransaction<Gwgland>(lfdNr));
		return country;
	}

}
