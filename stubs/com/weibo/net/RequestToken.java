/*
 * Stand-in for the Weibo SDK's RequestToken, which no registry serves.
 */
package com.weibo.net;

public class RequestToken {

	private String token;

	public RequestToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
