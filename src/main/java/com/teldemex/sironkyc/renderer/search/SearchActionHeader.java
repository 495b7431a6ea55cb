/*
 * Contract for any object that supplies header text through getHeaderInfo.
 */
package com.teldemex.sironkyc.renderer.search;

public interface SearchActionHeader {
	
	public String getHeaderInfo();
	
}
