/*
 * Stand-in for the Domob ad SDK's DomobAdManager, which no registry serves. It only keeps the
 * publisher id; no ad server is reached.
 */
package cn.domob.android.ads;

public class DomobAdManager {

	private static String publisherId;

	public static void setPublisherId(String id) {
		publisherId = id;
	}
}
