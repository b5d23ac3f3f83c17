/*
 * Covers the Help screen reached from the home options menu and the quit confirmation. On Help it
 * checks the styled texts and the link, HTML images from a drawable and from a real local HTTP
 * server, starting the installed Weibo client, and sharing through the authentication page. The
 * Intent helpers read what a screen started from Robolectric's record, because nothing is really
 * launched.
 */
package com.android.app.jiankang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.Window;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import com.weibo.net.Weibo;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HelpTest extends StartedApp {

	private Activity help() throws Exception {
		// RoboMenu takes the place of the menu the framework would build. Item 0 opens Help and
		// item 1 asks to quit.
		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(0));
		// Robolectric only records the start, so Start.next builds the Help activity from it.
		return Start.next(home);
	}

	/** The URL of the browser page that the screen opened last. */
	private static Uri opened(Activity screen) {
		// getNextStartedActivity also takes the Intent off the queue, so a second call sees the
		// start after it.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getData();
	}

	@Test
	public void menuOpensHelpAndQuitAsksFirst() throws Exception {
		assertTrue(help() instanceof HelpActivity);

		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定要退出吗?", shadowOf(dialog).getMessage().toString());
		// Cancel dismisses the dialog once the main looper has run, and home keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void helpShowsTextsLinkAndClientImage() throws Exception {
		Activity help = help();
		TextView content = (TextView) help.findViewById(R.id.content);
		Spanned text = (Spanned) content.getText();
		String link = help.getString(R.string.weibo_link);
		// The content is three string resources joined by newlines.
		assertEquals(help.getString(R.string.detail_info) + "\n" + help.getString(R.string.author) + "\n" + link,
				text.toString());
		// The first colour span must be opaque red (0xFFFF0000) and cover exactly the link text.
		ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
		assertEquals(0xFFFF0000, red.getForegroundColor());
		assertEquals(link, text.subSequence(text.getSpanStart(red), text.getSpanEnd(red)).toString());

		help.findViewById(R.id.goWeibo).performClick();
		assertEquals(Uri.parse(link), opened(help));

		// content2 is filled through showHtml, whose parse runs in the background, so the text is
		// polled.
		Spanned shown = shownHtml((TextView) help.findViewById(R.id.content2));
		assertTrue(shown.toString().startsWith(help.getString(R.string.weibo_android)));
		ImageSpan image = shown.getSpans(0, shown.length(), ImageSpan.class)[0];
		// The span's drawable was created from the searchweibo resource, which shows the img tag
		// was resolved to a local drawable.
		assertEquals(R.drawable.searchweibo, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	/** The text that showHtml sets on view, once its background parse is done. */
	private static Spanned shownHtml(TextView view) throws Exception {
		// Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper each
		// time so that a posted result gets applied. Empty text means the parse has not landed
		// yet.
		for (int i = 0; i < 100 && view.getText().length() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return (Spanned) view.getText();
	}

	@Test
	public void htmlShowsImageFromTheWeb() throws Exception {
		// The server sends the app's own searchweibo.png, so the decoded size is known in advance:
		// 120 by 40.
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/searchweibo.png"));
		// Port 0 asks the system for any free port, and a backlog of 0 takes the default.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			// Sending the exact length lets the client read the body to its end.
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try {
			BaseActivity help = (BaseActivity) help();
			TextView view = new TextView(help);
			// The img src names the local server, so showHtml has to fetch the image over HTTP.
			help.showHtml(view, "<img src=\"http://localhost:" + server.getAddress().getPort() + "/a.png\">");
			Spanned shown = shownHtml(view);
			ImageSpan image = shown.getSpans(0, shown.length(), ImageSpan.class)[0];
			// The intrinsic size matches the PNG's pixels, which shows the fetched bytes were
			// decoded into the span's drawable.
			assertEquals(120, image.getDrawable().getIntrinsicWidth());
			assertEquals(40, image.getDrawable().getIntrinsicHeight());
		} finally {
			// stop(0) shuts the server down at once, even when an assertion above fails.
			server.stop(0);
		}
	}

	@Test
	public void startWeiboNeedsTheInstalledClient() throws Exception {
		Activity help = help();
		// While no com.sina.weibo package is installed, the button only shows a toast and starts
		// nothing.
		help.findViewById(R.id.startWeibo).performClick();
		assertEquals("你还没有安装新浪微博android端,请先安装", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(help).getNextStartedActivity());

		// A package with a single activity is registered with the shadow package manager. The
		// second click must then start that activity by its class name.
		PackageInfo client = new PackageInfo();
		client.packageName = "com.sina.weibo";
		ActivityInfo first = new ActivityInfo();
		first.packageName = client.packageName;
		first.name = "com.sina.weibo.SplashActivity";
		client.activities = new ActivityInfo[] { first };
		shadowOf(help.getPackageManager()).installPackage(client);
		help.findViewById(R.id.startWeibo).performClick();
		assertEquals(first.name, shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sharingOpensAuthenticationWithToken() throws Exception {
		Activity help = help();
		help.findViewById(R.id.sendWeibo).performClick();
		Uri uri = opened(help);
		// Everything before the query must be Weibo.URL_AUTHENTICATION. The token differs on each
		// request, so only its presence is checked.
		assertEquals(Weibo.URL_AUTHENTICATION, uri.toString().substring(0, uri.toString().indexOf('?')));
		assertFalse(uri.getQueryParameter("oauth_token").isEmpty());
		assertEquals("xweibo", uri.getQueryParameter("from"));
		// Sharing has handed the manifest's consumer key on to Weibo.
		assertEquals("jiankang-local-key", Weibo.APP_KEY);

		// The reading page, here entry 2's first section, has its own share button, sendWeibo2.
		Activity page = ReadingTest.tap(ReadingTest.tap(ReadingTest.tap(home, R.id.home_item_list, 2),
				R.id.zhang_item_list, 0), R.id.jie_item_list, 0);
		page.findViewById(R.id.sendWeibo2).performClick();
		uri = opened(page);
		assertTrue(uri.toString().startsWith(Weibo.URL_AUTHENTICATION + "?"));
		assertFalse(uri.getQueryParameter("oauth_token").isEmpty());
		assertEquals("xweibo", uri.getQueryParameter("from"));
	}

	@Test
	public void emptyConsumerKeyOpensNothing() throws Exception {
		Activity help = help();
		// The key is blanked after Help opened. Weibo.getRequestToken rejects an empty key, and
		// the click then starts no page.
		MainApplication.SINA_CONSUMER_KEY = "";
		help.findViewById(R.id.sendWeibo).performClick();
		assertNull(shadowOf(help).getNextStartedActivity());
	}
}
