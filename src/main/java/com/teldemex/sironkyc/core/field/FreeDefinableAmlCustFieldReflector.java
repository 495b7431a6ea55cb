/*
 * Reads and writes the numbered KD_SP_ fields of a GwgKunde by calling its accessors through
 * reflection. A name such as KD_SP_5 is checked for prefix and for the range 1 to 48, then its ID
 * is passed through DataSupply.stretchId to build the getKdSph or setKdSph method name.
 */
package com.teldemex.sironkyc.core.field;

import com.teldemex.sironkyc.core.jpa.model.GwgKunde;
import com.teldemex.sironkyc.ws.personsearcher.DataSupply;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FreeDefinableAmlCustFieldReflector extends AbstractFreeDefinableCustFieldReflector {

	private GwgKunde gwgKunde;

	public FreeDefinableAmlCustFieldReflector(GwgKunde gwgKunde) {
		super();
		this.gwgKunde = gwgKunde;
	}

	public String getKdSpField(String fieldName) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, SecurityException,
			NoSuchMethodException, InvalidKycSpFieldIdException, InvalidKycSpFieldException {

		KycFieldType kycFieldType = KycFieldType.parse(fieldName);
		// Any other prefix, including KYC_SP_, is rejected before the ID is read.
		if (kycFieldType != KycFieldType.KD_SP_) {
			throw new InvalidKycSpFieldException(fieldName);
		}

		int id = getFieldIdFromName(fieldName);

		return getField("getKdSph" + DataSupply.stretchId(id));
	}

	private String getField(String methodName) throws InvalidKycSpFieldIdException,
			SecurityException, NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {

		Class<?>[] params = new Class<?>[] {};
		// getDeclaredMethod finds only methods declared on the runtime class itself, not inherited
		// ones; a missing accessor raises NoSuchMethodException.
		Method methodGet = gwgKunde.getClass().getDeclaredMethod(methodName, params);
		// Lets the accessor be invoked even when it is not public.
		methodGet.setAccessible(true);

		Object[] args = new Object[] {};
		return (String) methodGet.invoke(gwgKunde, args);
	}

	public void setKdSpField(String fieldName, String value) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException, SecurityException,
			NoSuchMethodException, InvalidKycSpFieldIdException, InvalidKycSpFieldException {

		KycFieldType kycFieldType = KycFieldType.parse(fieldName);
		if (kycFieldType != KycFieldType.KD_SP_) {
			throw new InvalidKycSpFieldException(fieldName);
		}

		int id = getFieldIdFromName(fieldName);

		setField("setKdSph" + DataSupply.stretchId(id), value);
	}

	private void setField(String methodName, Object value) throws SecurityException,
			NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		// The setter must take exactly one String parameter; value is passed through unchanged, so
		// null reaches the setter as is.
		Class<?>[] params = new Class<?>[] { String.class };
		Method methodGet = gwgKunde.getClass().getDeclaredMethod(methodName, params);
		methodGet.setAccessible(true);

		Object[] args = new Object[] { value };
		methodGet.invoke(gwgKunde, args);
	}

}
