/*
 * Mondrian member formatter for state codes: the trimmed member name 2, 7 or 5 becomes the
 * localized text for olap.consp, olap.notconsp or olap.notchecked, using Resources taken from
 * RequestContext at construction.
 */
package com.teldemex.sironkyc.olap;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import mondrian.olap.Member;
import mondrian.olap.MemberFormatter;

/**
 * State member formatting.
 * 
 */
public class MFState implements MemberFormatter {

	private Resources res;

	public MFState() {
		super();

		RequestContext rc = RequestContext.instance();
		res = rc.getResources();
	}

	private static final String CONSP = "2";
	private static final String NOT_CHECKED = "5";
	private static final String NOT_CONSP = "7";

	public String formatMember(Member member) {
		String name = member.getName();
		// A null name, or any other code such as 3, falls through to olap.state.wrongvalue.
		if (name != null) {
			if (CONSP.equals(name.trim())) {
				return res.getString("olap.consp");
			} else if (NOT_CONSP.equals(name.trim())) {
				return res.getString("olap.notconsp");
			} else if (NOT_CHECKED.equals(name.trim())) {
				return res.getString("olap.notchecked");
			}
		}
		return res.getString("olap.state.wrongvalue");
	}
}
