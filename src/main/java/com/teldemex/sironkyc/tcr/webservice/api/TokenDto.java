/*
 * Bean for an access token, its type, an expiry value and the user name, with an empty constructor
 * and one that sets all four.
 */
package com.teldemex.sironkyc.tcr.webservice.api;

public class TokenDto {

	/**
	 * Names keep their underscores, and under the JavaBeans rules getAccess_token yields the
	 * property name access_token, matching the field.
	 */
	private String access_token;
	private String token_type;
	/**
	 * This is an Integer, so an absent expiry stays null instead of zero.
	 */
	private Integer expires_in;
	private String username;

	public TokenDto() {
	}

	public TokenDto(String access_token, String token_type, Integer expires_in, String username) {
		this.access_token = access_token;
		this.token_type = token_type;
		this.expires_in = expires_in;
		this.username = username;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getToken_type() {
		return token_type;
	}

	public void setToken_type(String token_type) {
		this.token_type = token_type;
	}

	public Integer getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(Integer expires_in) {
		this.expires_in = expires_in;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
