/*
 * Mondrian member formatter that shows a member named <EMPTY> (matched case-insensitively) as the
 * localized text for key olap.empty, and returns any other name unchanged; the Resources come from
 * RequestContext.instance() when the formatter is constructed.
 */
package com.teldemex.sironkyc.olap;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import mondrian.olap.Member;
import mondrian.olap.MemberFormatter;

/**
 * Converts EMPTY Member to readable text
 * 
 */
public class MFEmpty implements MemberFormatter {

	private final static String EMPTY_KEY = "<EMPTY>";

	private Resources res;

	public MFEmpty() {
		super();

		RequestContext rc = RequestContext.instance();
		res = rc.getResources();
	}

	public String formatMember(Member member) {
		String name = member.getName();
		if (EMPTY_KEY.equalsIgnoreCase(name))
			return res.getString("olap.empty");
		return name;
	}
}
