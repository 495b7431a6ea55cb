package com.teldemex.sironkyc.olap;

import com.teldemex.tbutils.res.Resources;
import com.teldemex.wcf.controller.RequestContext;

import mondrian.olap.Member;
import mondrian.olap.MemberFormatter;

/**
 * Mondrian member formatter that maps the codes B, W, O and A to localized check-mode labels,
 * ignoring case and surrounding whitespace.
 */
public class MFCheckMode implements MemberFormatter {
	/**
	 * Resources are taken from the request context that is current when the formatter is created.
	 */
	private Resources res = RequestContext.instance().getResources();

    private static final String B = "B";
    private static final String W = "W";
    private static final String O = "O";
    private static final String A = "A";

	public String formatMember(Member member) {

		String name = member.getName();

		if(name != null){
			if(MFCheckMode.B.equalsIgnoreCase(name.trim())) {
				return this.res.getString("olap.ckmode.batch");
			}
			if(MFCheckMode.W.equalsIgnoreCase(name.trim())) {
				return this.res.getString("olap.ckmode.webonline");
			}
			if(MFCheckMode.O.equalsIgnoreCase(name.trim())) {
				return this.res.getString("olap.ckmode.online");
			}
			if(MFCheckMode.A.equalsIgnoreCase(name.trim())) {
				return this.res.getString("olap.ckmode.api");
			}

		}

		// A null name or any other value gets the "olap.ckmod.wrongvalue" text.
		return this.res.getString("olap.ckmod.wrongvalue");
	}

}
