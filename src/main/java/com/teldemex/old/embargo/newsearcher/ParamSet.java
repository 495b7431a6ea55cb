/*
 * Mutable holder for one search's settings: field, global and list parameters kept as separate pep
 * and embargo sets, plus common parameters. Setters store the given references without checks or
 * copies. NewOnlineSearchRequestHandler reads all seven getters while writing the search files and
 * calls toString on most values, so each must be set before a search.
 */
package com.teldemex.old.embargo.newsearcher;

import com.teldemex.old.embargo.webservice.commons.CommonParams;
import com.teldemex.old.embargo.webservice.commons.FieldParams;
import com.teldemex.old.embargo.webservice.commons.ListParam;

import java.util.Map;

/**
 * holds the parameters needed in order to start/trigger a new pep/embargo search
 */
public class ParamSet {
	private FieldParams fieldParamsPep;
	private GlobalParams globalParamsPep;
	/**
	 * Only the map values are used when writing the list files, and only those whose useList flag
	 * is set; the keys are not written.
	 */
	private Map<String, ListParam> listParamsPep;
	private FieldParams fieldParamsEmbargo;
	private GlobalParams globalParamsEmbargo;
	private Map<String, ListParam> listParamsEmbargo;
	/**
	 * Its search type also selects the customer number prefix: A for API searches, O for web
	 * searches.
	 */
	private CommonParams commonParams;
	
	public CommonParams getCommonParams() {
		return commonParams;
	}
	public void setCommonParams(CommonParams commonParams) {
		this.commonParams = commonParams;
	}
	public FieldParams getFieldParamsPep() {
		return this.fieldParamsPep;
	}
	public void setFieldParamsPep(FieldParams searchParams) {
		this.fieldParamsPep = searchParams;
	}
	public GlobalParams getGlobalParamsPep() {
		return this.globalParamsPep;
	}
	public void setGlobalParamsPep(GlobalParams globalParams) {
		this.globalParamsPep = globalParams;
	}
	public void setListParamsPep(Map<String, ListParam> listParams) {
		this.listParamsPep = listParams;
		
	}
	public Map<String, ListParam> getListParamsPep() {
		return this.listParamsPep;
	}
	public FieldParams getFieldParamsEmbargo() {
		
		return this.fieldParamsEmbargo;
	}
	public void setFieldParamsEmbargo(FieldParams fieldParamsEmbargo) {
		this.fieldParamsEmbargo = fieldParamsEmbargo;
	}
	public GlobalParams getGlobalParamsEmbargo() {
		return this.globalParamsEmbargo;
	}
	public void setGlobalParamsEmbargo(GlobalParams globalParamsEmbargo) {
		this.globalParamsEmbargo = globalParamsEmbargo;
	}
	public Map<String, ListParam> getListParamsEmbargo() {
		return this.listParamsEmbargo;
	}
	public void setListParamsEmbargo(Map<String, ListParam> listParamsEmbargo) {
		this.listParamsEmbargo = listParamsEmbargo;
	}
		
}
