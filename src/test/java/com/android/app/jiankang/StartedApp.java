/*
 * Every test gets home, the launcher activity, opened only after the reset. Counts and the float
 * window therefore begin at zero and null whichever test ran before.
 */
package com.android.app.jiankang;

import android.app.Activity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app for each test as Start does. MainApplication's counters are static and outlive a
 * test, as they outlive nothing in a fresh process, so they start from their initial values here;
 * background tasks run at once so that a test sees their result when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {

	protected Activity home;

	@Before
	public void startApp() throws Exception {
		MainApplication.floatView = null;
		MainApplication.user_click_cnt = 0;
		MainApplication.totalShow = 0;
		MainApplication.backCount = 0;
		// Tasks run inline on the calling thread. ReadingTest overrides this again to queue them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		home = Start.launch();
	}
}
