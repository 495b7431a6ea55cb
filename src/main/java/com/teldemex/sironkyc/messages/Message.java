/*
 * Looks up localized error texts under the key "err_" plus the numeric id, using the language of
 * the current Kyc instance; for example, id 12 reads "err_12".
 */
package com.teldemex.sironkyc.messages;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.tbutils.res.Resources;

public class Message {
	
	public static String getErrorMessage(String language, int msgId) {
		return getErrorMessage(msgId, null);
	}

	public static String getErrorMessage(int msgId, String valueText) {
		Resources res = Resources.instance(Kyc.instance().getLanguage(), Message.class);
		
		String msg = null;
		
		// A non-null valueText goes to the two-argument getString; otherwise the key is read
		// alone.
		if(valueText != null) {
			msg = res.getString("err_" + msgId, valueText);
		}
		else {
			msg = res.getString("err_" + msgId);
		}

		return msg;
	}

}
