/* Replacement written for this project: stands in for the maker's gwgconnect library,
 * which no registry serves. Only the members this project calls. */
package com.teldemex.gwgconnect;

import com.teldemex.tbutils.res.Resources;

/**
 * Application codes (ANWEND_KZ) used for the registry lookups.
 */
public final class GwgConnectProperties {

    private GwgConnectProperties() {
    }

    /** Application code of the GWGDB entries: global key gwgconnect.anwend_kz, default P. */
    public static String getPropAppCode() {
        return getDbAppCode();
    }

    /** Application code of the data rows: global key gwgconnect.anwend_kz, default P. */
    public static String getDbAppCode() {
        return Resources.instance().getOptionalString("gwgconnect.anwend_kz", "P").trim();
    }
}
