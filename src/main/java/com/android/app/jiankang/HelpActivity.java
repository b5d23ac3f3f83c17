/*
 * Shows the help page: description, author and Weibo link as HTML, a second text block with an
 * inline local image rendered through showHtml, and buttons that open the link in a browser,
 * launch the installed Sina Weibo app, or start Weibo sign-in through goSinaWeibo. It also hides
 * the shared ad overlay when destroyed.
 */
package com.android.app.jiankang;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class HelpActivity extends BaseActivity {

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (floatView != null) {
			floatView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected int getLayoutViewId() {
		return R.layout.help_layout;
	}

	@Override
	public void init() {

		TextView content = (TextView) findViewById(R.id.content);
		String detail_info = getResources().getString(R.string.detail_info);
		String author = getResources().getString(R.string.author);
		final String weibo_link = getResources().getString(R.string.weibo_link);

		// Produces description, a line break, author, a line break and the link in red, which
		// Html.fromHtml turns into styled text.
		String str = detail_info + "<br/>" + author + "<br/>"
				+ "<font color='red' >" + weibo_link + "</font>";
		content.setText(Html.fromHtml(str));

		TextView goWeibo = (TextView) findViewById(R.id.goWeibo);
		goWeibo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri myBlogUri = Uri.parse(weibo_link);
				Intent intent = new Intent(Intent.ACTION_VIEW, myBlogUri);
				startActivity(intent);
			}

		});

		final TextView content2 = (TextView) findViewById(R.id.content2);
		String weibo_android2 = this.getResources().getString(
				R.string.weibo_android);
		// The source does not start with http, so showHtml resolves it to the local searchweibo
		// drawable.
		weibo_android2 += "<img src='searchweibo.jpg' />";
		showHtml(content2, weibo_android2);

		final TextView startWeibo = (TextView) findViewById(R.id.startWeibo);
		startWeibo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Any failure, including NameNotFoundException when the package is absent, shows
				// the same not-installed toast.
				try {
					startSinaAndroid();
				} catch (Exception e) {
					Toast
							.makeText(HelpActivity.this, "你还没有安装新浪微博android端,请先安装",
									Toast.LENGTH_LONG).show();
					Log.e("eroor", "", e);
				}

			}

		});

		TextView sendWeibo = (TextView) findViewById(R.id.sendWeibo);
		sendWeibo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goSinaWeibo();

			}

		});

	}

	/**
	 * Launches the first activity the package declares through an explicit ComponentName;
	 * getPackageInfo throws NameNotFoundException when the package is missing, and the caller
	 * catches it.
	 */
	private void startSinaAndroid() throws Exception {

		PackageManager pm = this.getPackageManager();
		String pkg = "com.sina.weibo";
		PackageInfo pi = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
		ActivityInfo ai = pi.activities[0];
		if (ai == null) {
			throw new Exception(pkg + "不包含任何Activity");
		}
		String sName = ai.name;
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(pkg, sName));
		this.startActivity(intent);

	}

}
