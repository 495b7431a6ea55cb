/*
 * Holds the filter values for a customer search. Every constructor chains down to the
 * eleven-argument one, which normalises the input. Null customer number, surname and comparison
 * value become "". Blank date bounds become the history start and end constants plus their
 * fillers. A null question-id map becomes an empty map. When question ids are not supplied, they
 * are looked up from the comparison object name. The comparison value is the only field that can
 * change after construction, and its getter converts checkbox values.
 */
package com.teldemex.sironkyc.db.impl;

import com.teldemex.sironkyc.core.error.BusinessException;
import com.teldemex.sironkyc.manager.CompObjHandler;
import com.teldemex.sironkyc.progs.export.ExportTBQData;
import com.teldemex.sironkyc.renderer.search.FilterCompObjHelper;
import com.teldemex.sironkyc.taglib.logic.CustomerParams;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import com.teldemex.sironkyc.util.KYCConstants;

public class SearchFilterCriteria implements Serializable {
	private static final long serialVersionUID = 2185947586278093387L;
	private static Logger logger = Logger.getLogger(ExportTBQData.class);

	private int checkedPersonType;
	private String customerNumber;
	private String surname;
	private String dateFrom;
	private String dateTo;
	private Integer formularId;
	private String compObj;
	private String compObjValue;
	private CustomerParams.CompObjFieldType compObjFieldType;
	/**
	 * This initial map is always replaced, because every constructor ends in the full one, which
	 * assigns questionIds.
	 */
	private Map<Integer, Integer> questionIds = new HashMap<Integer, Integer>();
	private boolean isAutocomplete = false;

	
	/**
	 * Person type becomes 0. The strings become "", the dates take their defaults, the field type
	 * is AUTOMATIC, and question ids are looked up for a null compObj.
	 */
	public SearchFilterCriteria(){
		this(0, null, null, null, null, null, null, null);
	}
	

	public SearchFilterCriteria(final int checkedPersonType, final String customerNumber, final String surname,
			final String dateFrom, final String dateTo, final Integer formularId, final String compObj, final String compObjValue) {
		this(checkedPersonType, customerNumber, surname, dateFrom, dateTo, formularId, compObj, compObjValue, CustomerParams.CompObjFieldType.AUTOMATIC);
	}

	public SearchFilterCriteria(final int checkedPersonType, final String customerNumber, final String surname, final String dateFrom,
			final String dateTo, final Integer formularId, final String compObj, final String compObjValue,
			final CustomerParams.CompObjFieldType compObjFieldType) {
		// The lookup runs in a static helper because an argument to this(...) cannot call an
		// instance method. isAutocomplete is fixed to false here.
		this(checkedPersonType, false, customerNumber, surname, dateFrom, dateTo, formularId, compObj, compObjValue, compObjFieldType,
				getQuestIdsFromCompObj(compObj));
	}

	public SearchFilterCriteria(final int checkedPersonType, final boolean isAutocomplete, final String customerNumber,
			final String surname, final String dateFrom, final String dateTo, final Integer formularId, final String compObj,
			final String compObjValue, final Map<Integer, Integer> questionIds) {
		// The caller supplies the question ids directly, so no CompObjHandler lookup happens, and
		// the field type defaults to AUTOMATIC.
		this(checkedPersonType, isAutocomplete, customerNumber, surname, dateFrom, dateTo, formularId, compObj, compObjValue,
				CustomerParams.CompObjFieldType.AUTOMATIC, questionIds);
	};

	public SearchFilterCriteria(final int checkedPersonType, final boolean isAutocomplete, final String customerNumber,
			final String surname, final String dateFrom, final String dateTo, final Integer formularId, final String compObj,
			final String compObjValue, final CustomerParams.CompObjFieldType compObjFieldType, final Map<Integer, Integer> questionIds) {
		this.checkedPersonType = checkedPersonType;
		this.isAutocomplete = isAutocomplete;
		this.customerNumber = (customerNumber != null) ? customerNumber : "";
		this.surname = (surname != null) ? surname : "";
		// Null and whitespace-only values fall back to the default. A non-blank value is stored as
		// given, without trimming.
		if (dateFrom != null && dateFrom.trim().length() > 0) {
			this.dateFrom = dateFrom;
		} else {
			// The default lower bound is the trimmed HISTVON constant followed by
			// DATEFILLERHISTVON; the upper bound is built the same way from the HISTBIS constants.
			this.dateFrom = KYCConstants.HISTVON.trim() + KYCConstants.DATEFILLERHISTVON;
		}
		if (dateTo != null && dateTo.trim().length() > 0) {
			this.dateTo = dateTo;
		} else {
			this.dateTo = KYCConstants.HISTBIS.trim() + KYCConstants.DATEFILLERHISTBIS;
		}
		this.formularId = formularId;
		// Unlike the string filters, formularId and compObj stay null when they are passed as
		// null.
		this.compObj = compObj;
		this.compObjValue = (compObjValue != null) ? compObjValue : "";
		// Only the full constructors can set this to null; getCompObjValue then returns the raw
		// value, because null is not CHECKBOX.
		this.compObjFieldType = compObjFieldType;

		if (questionIds == null) {
			// The empty map is immutable. A non-null map is stored by reference, so later changes
			// to the caller's map show up here.
			this.questionIds = Collections.emptyMap();
		} else {
			this.questionIds = questionIds;
		}

	}

	/**
	 * A BusinessException is logged as a warning with an empty message, and an empty map is
	 * returned. Other exceptions propagate out of the constructor.
	 */
	private static Map<Integer, Integer> getQuestIdsFromCompObj(final String compObj) {
		try {
			return new CompObjHandler().getCompObjQuestIdFromIntName(compObj);
		} catch (final BusinessException e) {
			logger.warn("", e);
			return Collections.emptyMap();
		}
	}

	public int getCheckedPersonType() {
		return checkedPersonType;
	}

	public String getCustomerNumber() {
		return customerNumber;
	}

	public String getSurname() {
		return surname;
	}

	public String getDateFrom() {
		return dateFrom;
	}

	public String getDateTo() {
		return dateTo;
	}

	public String getCompObj() {
		return compObj;
	}

	public String getCompObjValue() {
		// Only the CHECKBOX type is converted, through FilterCompObjHelper; every other type
		// returns the stored text as is.
		if (compObjFieldType != CustomerParams.CompObjFieldType.CHECKBOX) {
			return compObjValue;
		} else {
			return FilterCompObjHelper.getCheckBoxValue(compObjValue);
		}
	}

	public CustomerParams.CompObjFieldType getCompObjFieldType() {
		return compObjFieldType;
	}

	public Map<Integer, Integer> getQuestionIds() {
		return questionIds;
	}

	public Integer getFormularId() {
		return formularId;
	}

	public boolean isAutocomplete() {
		return isAutocomplete;
	}

	/**
	 * This replaces the raw value, which is not normalised; a later getCompObjValue still applies
	 * the checkbox conversion.
	 */
	public void setCompObjValue(final String newValue) {
		compObjValue = newValue;
	}
}
