/*
 * Stand-in for the Weibo SDK's Weibo class, which no registry serves. It keeps the consumer key
 * and secret and hands out fresh random request tokens; the authentication page is a local
 * address, so no sign-in service is reached.
 */
package com.weibo.net;

import android.content.Context;

import java.util.UUID;

public class Weibo {

	public static String APP_KEY = "";

	public static String APP_SECRET = "";

	public static final String URL_AUTHENTICATION = "http://localhost/oauth/authenticate";

	private static Weibo instance;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void setupConsumerConfig(String key, String secret) {
		APP_KEY = key;
		APP_SECRET = secret;
	}

	public RequestToken getRequestToken(Context context, String key, String secret,
			String callbackUrl) throws WeiboException {
		if (key == null || key.length() == 0) {
			throw new WeiboException("consumer key is empty");
		}
		return new RequestToken(UUID.randomUUID().toString().replace("-", ""));
	}
}
