/*
 * Stand-in for the Domob ad SDK's DomobAdView, which no registry serves. It shows a plain
 * placeholder where an ad would be and tells its listener that an ad arrived once it is
 * attached to a window. No ad server is reached.
 */
package cn.domob.android.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class DomobAdView extends TextView {

	private DomobAdListener listener;

	private int requestInterval;

	public DomobAdView(Activity activity) {
		super(activity);
		setText("广告");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0, 102, 204));
		setGravity(Gravity.CENTER);
		setHeight(50);
	}

	public void setRequestInterval(int seconds) {
		requestInterval = seconds;
	}

	public void setAdListener(DomobAdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			listener.onReceivedFreshAd(this);
		}
	}
}
