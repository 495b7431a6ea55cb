/*
 * Reads and writes the numbered KYC_SP_ and KYC_NP_ fields of a KycCust by reflection. Each public
 * method first checks the name's prefix, then getFieldIdFromName splits and range-checks the ID,
 * and DataSupply.stretchId turns it into the suffix of an accessor name such as getKycSp or
 * setKycNp. The private getField and setField locate that accessor on the runtime class and invoke
 * it.
 */
package com.teldemex.sironkyc.core.field;

import com.teldemex.sironkyc.core.jpa.model.KycCust;
import com.teldemex.sironkyc.ws.personsearcher.DataSupply;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;

public class FreeDefinableKycCustFieldReflector extends AbstractFreeDefinableCustFieldReflector {

	private KycCust kycCust;

	public FreeDefinableKycCustFieldReflector(KycCust kycCust) {
		super();
		this.kycCust = kycCust;
	}

	public String getKycSpField(String fieldName) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, SecurityException,
			NoSuchMethodException, InvalidKycSpFieldIdException, InvalidKycSpFieldException {

		KycFieldType kycFieldType = KycFieldType.parse(fieldName);
		// Only KYC_SP_ names pass; their IDs may run from 1 to 144.
		if (kycFieldType != KycFieldType.KYC_SP_) {
			throw new InvalidKycSpFieldException(fieldName);
		}

		int id = getFieldIdFromName(fieldName);

		return getField("getKycSp" + DataSupply.stretchId(id));
	}

	public String getKycNpField(String fieldName) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, SecurityException,
			NoSuchMethodException, InvalidKycSpFieldIdException, InvalidKycSpFieldException {

		KycFieldType kycFieldType = KycFieldType.parse(fieldName);
		// Only KYC_NP_ names pass, with IDs from 1 to 30, so KYC_NP_31 fails the range check with
		// InvalidKycSpFieldIdException.
		if (kycFieldType != KycFieldType.KYC_NP_) {
			throw new InvalidKycSpFieldException(fieldName);
		}

		int id = getFieldIdFromName(fieldName);

		return getField("getKycNp" + DataSupply.stretchId(id));
	}

	private String getField(String methodName) throws InvalidKycSpFieldIdException,
			SecurityException, NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {

		Class<?>[] params = new Class<?>[] {};
		// Inherited accessors are not found by getDeclaredMethod; a missing one raises
		// NoSuchMethodException.
		Method methodGet = kycCust.getClass().getDeclaredMethod(methodName, params);
		methodGet.setAccessible(true);

		Object[] args = new Object[] {};
		// Exceptions thrown inside the accessor arrive wrapped in InvocationTargetException.
		return (String) methodGet.invoke(kycCust, args);
	}

	public void setKycSpField(String fieldName, String value) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, SecurityException,
			NoSuchMethodException, InvalidKycSpFieldIdException, InvalidKycSpFieldException {

		KycFieldType kycFieldType = KycFieldType.parse(fieldName);
		if (kycFieldType != KycFieldType.KYC_SP_) {
			throw new InvalidKycSpFieldException(fieldName);
		}

		int id = getFieldIdFromName(fieldName);

		// The setter looked up here must take a String.
		setField("setKycSp" + DataSupply.stretchId(id), value, String.class);
	}

	public void setKycNpField(String fieldName, BigDecimal value) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, SecurityException,
			NoSuchMethodException, InvalidKycSpFieldIdException, InvalidKycSpFieldException {

		KycFieldType kycFieldType = KycFieldType.parse(fieldName);
		if (kycFieldType != KycFieldType.KYC_NP_) {
			throw new InvalidKycSpFieldException(fieldName);
		}

		int id = getFieldIdFromName(fieldName);

		// Unlike the KYC_SP_ setter, this looks up a setter with a BigDecimal parameter.
		setField("setKycNp" + DataSupply.stretchId(id), value, BigDecimal.class);
	}

	private void setField(String methodName, Object value, Class<?> type) throws SecurityException,
			NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		// Looks up a setter with a single parameter of the given type, declared on the runtime
		// class itself.
		Class<?>[] params = new Class<?>[] { type };
		Method methodGet = kycCust.getClass().getDeclaredMethod(methodName, params);
		// Allows calling accessors that are not public.
		methodGet.setAccessible(true);

		Object[] args = new Object[] { value };
		// The value is passed as is, so the setter decides what a null means.
		methodGet.invoke(kycCust, args);
	}

}
