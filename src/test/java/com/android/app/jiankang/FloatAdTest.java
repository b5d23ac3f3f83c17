/*
 * Drives the floating ad, which reading pages add to the application's WindowManager. The ad is
 * added hidden and made visible by page turns. It swallows back presses and close taps a set
 * number of times before letting them through, and it follows drags. StartedApp resets the static
 * counters and floatView, so every test builds the ad fresh.
 */
package com.android.app.jiankang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class FloatAdTest extends StartedApp {

	private List<View> windows() {
		// The ad is added through the application context's window manager, not an activity's, so
		// the list of views comes from that manager's shadow.
		WindowManager wm = (WindowManager) home.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) shadowOf(wm)).getViews();
	}

	private Activity firstPage() throws Exception {
		return ReadingTest.tap(ReadingTest.tap(ReadingTest.tap(home, R.id.home_item_list, 0),
				R.id.zhang_item_list, 0), R.id.jie_item_list, 0);
	}

	/** Opens the first page and turns pages until the ad shows, with the manifest's CLICK_CNT of 3. */
	private Activity pageWithAd() throws Exception {
		Activity page = firstPage();
		// floatView is a static shared by every page.
		FloatAdView ad = MainApplication.floatView;
		assertTrue(windows().contains(ad));
		assertEquals(View.INVISIBLE, ad.getVisibility());
		// The tap that opened the section counted 1 user click, and this first next makes it 2, so
		// the ad stays hidden.
		ReadingTest.click(page, R.id.next);
		assertEquals(View.INVISIBLE, ad.getVisibility());
		// This second next reaches the CLICK_CNT of 3, which shows the ad and counts one show.
		ReadingTest.click(page, R.id.next);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals(1, MainApplication.totalShow);
		return page;
	}

	private static void back(Activity page) {
		// Sends the full down and up pair, as a real key press does.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void adIsBuiltHiddenShownByTurnsAndHoldsBackThreeTimes() throws Exception {
		Activity page = pageWithAd();
		// While the ad shows, each of the first three back presses shows the busy toast and keeps
		// the page. The fourth press finishes it.
		for (int i = 0; i < 3; i++) {
			// Resetting first means each round reads its own toast, not one left from the round
			// before.
			ShadowToast.reset();
			back(page);
			assertEquals("系统繁忙,请稍候再操作...", ShadowToast.getTextOfLatestToast());
			assertFalse(page.isFinishing());
		}
		back(page);
		assertTrue(page.isFinishing());
	}

	@Test
	public void closeBarHidesOnFourthTapAndDragMovesWindow() throws Exception {
		pageWithAd();
		FloatAdView ad = MainApplication.floatView;
		ViewGroup bar = (ViewGroup) ad.getChildAt(0);
		TextView close = (TextView) bar.getChildAt(0);
		assertEquals("关闭", close.getText().toString());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The close bar ignores three taps and hides the ad on the fourth.
		for (int i = 0; i < 3; i++) {
			close.performClick();
			assertEquals(View.VISIBLE, ad.getVisibility());
		}
		close.performClick();
		assertEquals(View.INVISIBLE, ad.getVisibility());

		// A drag from (10, 10) to (100, 200). x ends at 90, which is the move's 100 minus the down
		// point's 10. y is pinned at 165 rather than 190, so the drag code applies a further
		// vertical offset.
		ad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ad.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 100, 200, 0));
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) ad.getLayoutParams();
		assertEquals(90, params.x);
		assertEquals(165, params.y);
	}

	@Test
	public void noWindowWithoutAds() throws Exception {
		((MainApplication) home.getApplication()).showAdv = false;
		firstPage();
		assertNull(MainApplication.floatView);
		for (View view : windows()) {
			assertFalse(view instanceof FloatAdView);
		}
	}
}
