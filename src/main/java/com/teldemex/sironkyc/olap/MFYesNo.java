/*
 * Mondrian member formatter that turns the trimmed member name 1 into the localized olap.yes and 0
 * into olap.no; null or any other value, e.g. 2, gives olap.yesno.wrongvalue, with Resources taken
 * from RequestContext at construction.
 */
package com.teldemex.sironkyc.olap;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import mondrian.olap.Member;
import mondrian.olap.MemberFormatter;

/**
 * Yes/No member formatting.
 * 
 */
public class MFYesNo implements MemberFormatter {

	private Resources res;

	public MFYesNo() {
		super();

		RequestContext rc = RequestContext.instance();
		res = rc.getResources();
	}

	private static final String YES = "1";
	private static final String NO = "0";

	public String formatMember(Member member) {
		String name = member.getName();
		if (name != null) {
			if (YES.equals(name.trim())) {
				return res.getString("olap.yes");
			} else if (NO.equals(name.trim())) {
				return res.getString("olap.no");
			}
		}
		return res.getString("olap.yesno.wrongvalue");
	}
}
