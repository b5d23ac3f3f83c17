/*
 * Provides the shared base for the app's full-screen screens: onCreate hides the title, inflates
 * the subclass layout, sizes its contentBody to the screen height minus the title bar and ad bar,
 * then calls the subclass's init. It also drives a floating ad overlay kept app-wide in
 * MainApplication.floatView, which createView reveals only after enough counted user clicks and
 * only a limited number of times. Further helpers read asset text files on a background task,
 * render HTML with images off the main thread, and start the Weibo OAuth sign-in in a browser.
 * getContentHeight runs in onCreate and records the screen size that initFloatView later uses, so
 * the overlay must not be built before onCreate.
 */
package com.android.app.jiankang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdView;

import com.weibo.net.RequestToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class BaseActivity extends Activity {

	/**
	 * Callback URL handed to getRequestToken in goSinaWeibo.
	 */
	protected static final String URL_ACTIVITY_CALLBACK = "weiboandroidsdk://TimeLineActivity";

	protected static final String FROM = "xweibo";

	/**
	 * Layout the subclass supplies; it must contain a LinearLayout with id contentBody, because
	 * onCreate casts that view and resizes it.
	 */
	protected abstract int getLayoutViewId();

	/**
	 * Heights in pixels that getContentHeight subtracts from the screen height, together with
	 * getAdvBarHeight.
	 */
	public final int titlebarHeight = 38;

	public final int advbarHeight = 50;

	/**
	 * Called at the end of onCreate, after the layout is inflated and contentBody is sized, so
	 * subclasses can look up their views here.
	 */
	protected abstract void init();

	public static int FLING_MIN_DISTANCE = 50;

	public static int FLING_MIN_VELOCITY = 0;

	/**
	 * Zero until getContentHeight runs; initFloatView uses both to place and size the overlay.
	 */
	private int screenHeight;

	private int screenWidth;

	private WindowManager wm = null;

	private WindowManager.LayoutParams wmParams = null;

	/**
	 * The overlay this activity created or showed; subclasses hide it in onDestroy while the
	 * app-wide reference stays in MainApplication.
	 */
	protected FloatAdView floatView = null;

	private GestureDetector mGestureDetector;

	/**
	 * Set once createView has shown the overlay, so later calls in the same activity return at
	 * once.
	 */
	protected boolean createdView = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order cannot change.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setContentView(getLayoutViewId());

		LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.contentBody);
		LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams) bodyLayout
				.getLayoutParams();
		// Example: on an 800-pixel-high display the body gets 800 - 38 - 50 = 712 pixels.
		int contentHeight = getContentHeight();

		layParams.height = contentHeight;
		bodyLayout.setLayoutParams(layParams);
		init();
	}

	protected int getAdvBarHeight() {
		return advbarHeight;
	}

	/**
	 * Maps the names iv_1 through iv_8 to their drawables; any other name falls back to iv_1, and
	 * a null name throws NullPointerException from equals.
	 */
	protected int getImageId(String imgName) {
		int imgId = R.drawable.iv_1;
		if (imgName.equals("iv_1")) {
			imgId = R.drawable.iv_1;
		} else if (imgName.equals("iv_2")) {
			imgId = R.drawable.iv_2;
		} else if (imgName.equals("iv_3")) {
			imgId = R.drawable.iv_3;
		} else if (imgName.equals("iv_4")) {
			imgId = R.drawable.iv_4;
		} else if (imgName.equals("iv_5")) {
			imgId = R.drawable.iv_5;
		} else if (imgName.equals("iv_6")) {
			imgId = R.drawable.iv_6;
		} else if (imgName.equals("iv_7")) {
			imgId = R.drawable.iv_7;
		} else if (imgName.equals("iv_8")) {
			imgId = R.drawable.iv_8;
		} 
		return imgId;
		
	}

	/**
	 * Stores the share text in MainApplication.weiboDefaultContent, fetches an OAuth request token
	 * and opens the authentication page in a browser with request code 1; on WeiboException only
	 * the stack trace is printed and nothing is opened.
	 */
	protected void goSinaWeibo() {

		Weibo weibo = Weibo.getInstance();
		MainApplication.weiboDefaultContent = getResources().getString(
				R.string.detail_info);
		weibo.setupConsumerConfig(MainApplication.SINA_CONSUMER_KEY,
				MainApplication.SINA_CONSUMER_SECRET);
		try {
			RequestToken requestToken = weibo.getRequestToken(this,
					Weibo.APP_KEY, Weibo.APP_SECRET, URL_ACTIVITY_CALLBACK);
			Uri uri = Uri.parse(Weibo.URL_AUTHENTICATION + "?display=wap2.0"
					+ "&oauth_token=" + requestToken.getToken() + "&from="
					+ FROM);

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivityForResult(intent, 1);

		} catch (WeiboException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Besides returning the body height, records the screen width and height as a side effect for
	 * initFloatView.
	 */
	public int getContentHeight() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		return screenHeight - titlebarHeight - getAdvBarHeight();
	}

	/**
	 * If the app already holds an overlay this only hides it; otherwise it wraps an ad view in a
	 * FloatAdView, adds it as a phone-type window that takes no focus and lets outside touches
	 * pass through, starts it hidden and stores it app-wide for later activities.
	 */
	public void initFloatView() {

		MainApplication mainApp = getMainApp();

		if (MainApplication.floatView != null) {
			MainApplication.floatView.setVisibility(View.INVISIBLE);
		} else {
			DomobAdView adview = mainApp.getAdView(this);
			floatView = new FloatAdView(getApplicationContext(), adview);

			wm = (WindowManager) getApplicationContext().getSystemService(
					Context.WINDOW_SERVICE);

			// Taken from MainApplication.getMywmParams, the same getter FloatAdView reads when it
			// moves itself while dragged.
			wmParams = mainApp.getMywmParams();

			wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			wmParams.format = PixelFormat.RGBA_8888;
			wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

			wmParams.gravity = Gravity.LEFT | Gravity.TOP;
			wmParams.x = 0;
			// Example: on an 800-pixel-high screen the overlay's top edge sits at y 400, spanning
			// the full width and 90 pixels tall.
			wmParams.y = (screenHeight / 2);

			wmParams.width = screenWidth;
			wmParams.height = 90;

			wm.addView(floatView, wmParams);
			floatView.setVisibility(View.INVISIBLE);
			MainApplication.floatView = floatView;
		}
	}

	/**
	 * Runs only when ads are enabled and not yet shown here. While user_click_cnt is below
	 * click_cnt it just makes sure the hidden overlay exists; once the count reaches click_cnt and
	 * totalShow is at most 4, it shows the overlay, raises totalShow and resets user_click_cnt to
	 * 0, so a totalShow starting at 0 allows five showings.
	 */
	public void createView() {
		MainApplication mainApp = getMainApp();
		Log.i("Tag", "application.user_click_cnt= "
				+ MainApplication.user_click_cnt);

		if (!mainApp.showAdv) {
			Log.i("Tag", "application.showAdv  false ");
			return;
		}

		if (createdView) {
			return;
		}

		if (MainApplication.user_click_cnt < MainApplication.click_cnt) {
			initFloatView();
		} else {
			if(MainApplication.totalShow<=4){
				MainApplication.totalShow++;
				// Relies on an earlier initFloatView having stored MainApplication.floatView; this
				// branch does not create it.
				floatView = MainApplication.floatView;
				floatView.setVisibility(View.VISIBLE);
				createdView = true;

				MainApplication.user_click_cnt = 0;
			}
			
		}
	}

	/**
	 * Created on first use and reused, so the message passed on later calls is not applied.
	 */
	private MyLoadingDialog _progressDialog;

	public void showProgressDialog(CharSequence message) {
		if (_progressDialog == null) {
			_progressDialog = new MyLoadingDialog(this, message);
		}
		_progressDialog.show();
	}

	/**
	 * Dismisses the dialog five seconds after the call rather than at once, through a Handler
	 * bound to the calling thread's looper.
	 */
	public void dismissProgressDialog() {
		if (_progressDialog != null) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					_progressDialog.dismiss();
				}
			}, 5000);
		}
	}

	public MainApplication getMainApp() {
		return (MainApplication) getApplication();
	}

	/**
	 * Result callback for loadFile: exactly one method runs on the main thread, successLoaded with
	 * the whole text or errorLoaded when reading failed.
	 */
	public interface FileLoadCallBack {
		public void successLoaded(String dataString);

		public void errorLoaded();
	}

	/**
	 * Reads one asset file on a background thread, showing the progress dialog before it starts
	 * and scheduling its dismissal after the result is delivered.
	 */
	private class LoadFileTask extends AsyncTask<String, Void, String> {
		private FileLoadCallBack call;

		public LoadFileTask(FileLoadCallBack call) {
			this.call = call;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog("正在读取本地数据,请稍候...");
		}

		@Override
		protected String doInBackground(String... params) {

			InputStream is = null;
			BufferedReader br = null;
			// Path inside the app's assets, such as folder/item.txt built by callers.
			String filename = params[0];
			StringBuilder text = new StringBuilder();

			try {
				is = getResources().getAssets().open(filename);
				br = new BufferedReader(new InputStreamReader(is));
				String line;
				while ((line = br.readLine()) != null) {
					// Every line gets a trailing newline, so non-empty text always ends with '\n'
					// and an empty file gives "".
					text.append(line);
					text.append('\n');
				}
				return text.toString();
			} catch (IOException e) {
				// Null is the failure signal that onPostExecute checks.
				return null;
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (br != null) {
						br.close();
					}
				} catch (IOException e) {
					// A return inside finally replaces the text returned from try, so a close
					// failure reports the whole read as failed.
					return null;
				}
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result == null) {
				call.errorLoaded();
				dismissProgressDialog();
			} else {
				call.successLoaded(result);
				dismissProgressDialog();
			}
		}

	}

	/**
	 * AsyncTask.execute must be called on the main thread, so callers must call this from there.
	 */
	public void loadFile(String fileName, FileLoadCallBack call) {
		LoadFileTask task = new LoadFileTask(call);
		task.execute(fileName);
	}

	/**
	 * Parses detail as HTML on the app's executor so image downloads stay off the main thread,
	 * then posts the Spanned through a Handler created on the calling thread, which sets it on
	 * content; a null detail returns at once.
	 */
	public void showHtml(final TextView content, final String detail) {
		if (detail == null)
			return;
		Log.i("showHtml", detail);
		final AsyncImageLoader loader = getMainApp().getLoader();

		final Html.ImageGetter imgGetter = new Html.ImageGetter() {

			// Tries loadImageFromUrl first and, if that throws anything, retries by loading a
			// Bitmap and converting it; a RuntimeException in the retry or a null result gives the
			// app icon instead.
			private Drawable getFromInternet(String uri) {
				Log.i("getDrawable", uri);
				Drawable loaded = null;
				try {
					loaded = loader.loadImageFromUrl(uri);
				} catch (Throwable ee) {
					try {
						Bitmap bitmap = loader.loadBitmapFromUrl(uri);
						loaded = loader.bitMapToDrawable(bitmap);
					} catch (RuntimeException e) {
						Log.e("getDrawable", "eror", e);
						return getResources().getDrawable(R.drawable.icon);
					}

				}
				return loaded != null ? loaded : getResources().getDrawable(R.drawable.icon);
			}

			// Only searchweibo.jpg has its own drawable; every other local name shows as the app
			// icon.
			private Drawable getFromLocal(String uri) {

				if (uri.equals("searchweibo.jpg")) {
					return getResources().getDrawable(R.drawable.searchweibo);
				}

				return getResources().getDrawable(R.drawable.icon);
			}

			@Override
			public Drawable getDrawable(String uri) {
				uri = uri.trim();

				Drawable drawable;
				// Any source starting with http, https included, is downloaded; everything else is
				// treated as a local name.
				if (uri.startsWith("http"))
					drawable = getFromInternet(uri);
				else {
					drawable = getFromLocal(uri);
				}

				int width = drawable.getIntrinsicWidth();
				int height = drawable.getIntrinsicHeight();

				// Images wider than 290 are scaled to width 280 keeping their ratio, e.g. 400x300
				// gives rate 0.7 and bounds 280x210; widths from 281 to 290 keep their size.
				if (width > 290) {
					float rate = 280F / (width);
					float ih = height * rate;
					height = (int) ih;
					width = 280;
				}
				Log.i("getDrawable", "width=" + width + ",height=" + height);
				// The bounds set the space the image takes inside the text.
				drawable.setBounds(0, 0, width, height);
				return drawable;
			}

		};

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Spanned spanned = (Spanned) msg.obj;
				content.setText(spanned);
			}
		};

		getMainApp().getExecutorService().execute(new Runnable() {
			public void run() {
				Log.i("load run", "load");
				Spanned spanned = Html.fromHtml(detail, imgGetter, null);
				handler.sendMessage(handler.obtainMessage(0, spanned));
			}
		});

	}

}
