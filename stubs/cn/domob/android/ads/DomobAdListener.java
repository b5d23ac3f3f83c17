/*
 * Stand-in for the Domob ad SDK's listener interface, which no registry serves.
 */
package cn.domob.android.ads;

public interface DomobAdListener {

	void onReceivedFreshAd(DomobAdView view);

	void onFailedToReceiveFreshAd(DomobAdView view);

	void onLandingPageOpening();

	void onLandingPageClose();
}
