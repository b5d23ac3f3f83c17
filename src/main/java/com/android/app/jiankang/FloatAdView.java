/*
 * Builds the floating ad overlay: a vertical layout with a bar holding a close label above a Domob
 * ad view, placed in its own window by BaseActivity.initFloatView. The bar stays hidden until the
 * ad listener reports a fresh ad. Dragging moves the window by writing the finger position into
 * the LayoutParams from MainApplication and calling updateViewLayout.
 */
package com.android.app.jiankang;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdListener;
import cn.domob.android.ads.DomobAdView;

public class FloatAdView extends LinearLayout {

	/**
	 * Finger position inside the view at ACTION_DOWN, subtracted so the view keeps its offset
	 * under the finger while dragged.
	 */
	private float mTouchStartX;

	private float mTouchStartY;

	/**
	 * Latest raw screen position of the finger, with y shifted up by 25 pixels.
	 */
	private float x;

	private float y;

	/**
	 * Both fields are filled from the application context whenever the view is built, with either
	 * constructor.
	 */
	private WindowManager wm = (WindowManager) getContext()
			.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

	private WindowManager.LayoutParams wmParams = ((MainApplication) getContext()
			.getApplicationContext()).getMywmParams();

	private TextView textView;

	private int clickCount = 0;

	private DomobAdView adview;

	/**
	 * Builds an empty view with no ad and no close bar.
	 */
	public FloatAdView(Context context) {
		super(context);
	}

	public FloatAdView(final Context context, DomobAdView adview) {
		super(context);

		this.adview = adview;

		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		layout.setGravity(Gravity.LEFT);

		LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		layout.setLayoutParams(param);

		LayoutParams param2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		this.setVisibility(View.VISIBLE);

		textView = new TextView(context);
		textView.setText("关闭");
		textView.setTextSize(9);
		int fontColor = this.getResources().getColor(R.color.black);
		textView.setTextColor(fontColor);
		textView.setGravity(Gravity.LEFT);

		layout.addView(textView, param2);
		layout.setVisibility(View.INVISIBLE);
		layout.setBackgroundResource(R.drawable.titlebar_bg2);

		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label hides the overlay only from the fourth click on; clicks one to three
				// only raise clickCount.
				if (clickCount >= 3) {
					FloatAdView.this.setVisibility(View.INVISIBLE);
				}

				clickCount++;
			}

		});

		LayoutParams param3 = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(param3);
		this.setOrientation(LinearLayout.VERTICAL);
		this.addView(layout, param3);
		this.addView(adview, param3);

		this.adview.setAdListener(new DomobAdListener() {

			@Override
			public void onReceivedFreshAd(DomobAdView view) {
				// Only a received ad reveals the bar; a failed request leaves it hidden.
				layout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLandingPageOpening() {
			}

			@Override
			public void onLandingPageClose() {
			}

			@Override
			public void onFailedToReceiveFreshAd(DomobAdView view) {
			}

		});

	}

	/**
	 * Every touch is consumed. Example: a DOWN at view point (20,10) and a move to raw (200,325)
	 * place the window at x 180 and y 325 - 25 - 10 = 290.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		x = event.getRawX();
		y = event.getRawY() - 25;
		Log.i("currP", "currX" + x + "====currY" + y);
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			mTouchStartX = event.getX();
			mTouchStartY = event.getY();
			Log.i("startP", "startX" + mTouchStartX + "====startY"
					+ mTouchStartY);
			break;

		case MotionEvent.ACTION_MOVE:

			updateViewPosition();
			break;

		case MotionEvent.ACTION_UP:

			updateViewPosition();
			// Cleared on release; the next ACTION_DOWN sets them again.
			mTouchStartY = 0;
			mTouchStartX = 0;

			break;
		}

		return true;

	}

	private void updateViewPosition() {

		wmParams.x = (int) (x - mTouchStartX);
		wmParams.y = (int) (y - mTouchStartY);
		wm.updateViewLayout(this, wmParams);

	}

}
