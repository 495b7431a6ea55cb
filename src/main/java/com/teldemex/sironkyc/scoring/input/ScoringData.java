/*
 * Bundles the person records, BO records, client id and user name that ScoringFileWriter reads to
 * write one set of scoring input files. Values are set once in the constructor, and the getters
 * hand back the arrays as they were passed in.
 */
package com.teldemex.sironkyc.scoring.input;

import com.teldemex.sironkyc.ws.data.BoData;
import com.teldemex.sironkyc.ws.personsearcher.SearchData;

/**
 * Input file for scoring FUX
 *
 */
public class ScoringData {
	private SearchData[] personData; //Input for gwnKunde.txt
	private BoData[] boData; //Input for gwnbo.txt
	private String clientId;
	private String userName;
	
	public ScoringData(SearchData[] data, BoData[] boData, String clientId, String userName) {
		this.personData = data;
		this.boData = boData;
		this.clientId = clientId;
		this.userName = userName;
	}

	public SearchData[] getPersonData() {
		return personData;
	}
	
	public BoData[] getBoData() {
		return boData;
	}

	public String getClientId() {
		return clientId;
	}

	public String getUserName() {
		return userName;
	}
	
}
