/*
 * Resolves a case summary's status to localized display text once, in the constructor. It maps the
 * status to a message key and looks that key up in the application strings; getStatus then returns
 * the stored text.
 */
package com.teldemex.sironkyc.tcr.webservice.provider;

import com.teldemex.sironkyc.core.Kyc;
import com.teldemex.sironkyc.tcr.webservice.api.CaseSummaryDto;
import com.teldemex.sironkyc.tcr.webservice.api.enums.CaseStatusType;

public class TcrScoringStatusProvider {

	private static final String MESSAGE_KEY_CLOSED = "tcrScoreResultStatusClosed";
	private static final String MESSAGE_KEY_FOLLOW_UP = "tcrScoreResultStatusFollowUp";
	private static final String MESSAGE_KEY_IN_PROGRESS = "tcrScoreResultStatusInProgress";
	private static final String MESSAGE_KEY_NEW = "tcrScoreResultStatusNew";
	private static final String MESSAGE_KEY_NO_INDICIA = "tcrScoreResultStatusNoIndicia";

	private String status;

	
	public TcrScoringStatusProvider(CaseSummaryDto caseSummary) {
		String messageKey = MESSAGE_KEY_NO_INDICIA;
		// Without a case summary, the no-indicia text is used.
		if (caseSummary != null) {
			messageKey = getMessageKeyFromStatus(caseSummary.getStatus());
		}
		status = Kyc.instance().getStrings().getProperty(messageKey);
	}


	private String getMessageKeyFromStatus(CaseStatusType statusType) {
		String key = null;

		// The summary's status must be non-null, because switching on an enum dereferences it.
		switch (statusType) {

			case CLOSED:
				key = MESSAGE_KEY_CLOSED;
				break;

			case FOLLOW_UP:
				key = MESSAGE_KEY_FOLLOW_UP;
				break;

			case IN_PROGRESS:
				key = MESSAGE_KEY_IN_PROGRESS;
				break;

			case NEW:
				key = MESSAGE_KEY_NEW;
				break;

			// Any other status value also falls back to the no-indicia text.
			default:
				key = MESSAGE_KEY_NO_INDICIA;
		
		}

		return key;
	}

	
	public String getStatus() {
		return status;
	}

	
}
