package com.teldemex.sironkyc.tcr.webservice.api;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Flag of a TCR case. KYC reads none of its properties, so all are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CaseFlagDto {

}
