/*
 * Builds every activity from an Intent the way the framework would: it loads the component's class
 * by name and runs it through Robolectric's setup. The Intent comes either from the package
 * manager's launch lookup or from the last start that the previous screen recorded. main runs
 * Launcher through JUnitCore, prints any failure traces, and exits with 0 or 1.
 */
package com.android.app.jiankang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: Robolectric creates MainApplication and this
 * opens the activity that the manifest's MAIN/LAUNCHER intent resolves to, as a phone's launcher
 * does, then prints the rows of the home screen. It is no test; the tests start the app through it.
 */
public class Start {

	public static void main(String[] args) {
		// Robolectric works only under its test runner, so the launch is run as a test.
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Opens the launcher activity of the app's manifest. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the manifest.
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Opens the activity that the given one started last, as Android would. */
	static Activity next(Activity from) throws Exception {
		// If from started nothing, the Intent is null and open throws.
		return open(shadowOf(from).getNextStartedActivity());
	}

	private static Activity open(Intent intent) throws Exception {
		// asSubclass throws ClassCastException if the component is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup takes the activity through create, start and resume, so its views and lists exist
		// on return.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String iconName(ImageView image) {
		// Maps the drawable's source resource id, as recorded by its shadow, back to its entry
		// name, such as iv_4. This works only for drawables created from a resource.
		return image.getResources().getResourceEntryName(
				shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launcher {

		@Test
		public void start() throws Exception {
			Activity home = launch();
			ListView list = (ListView) home.findViewById(R.id.home_item_list);
			System.out.println(home.getClass().getSimpleName() + " shows:");
			for (int i = 0; i < list.getCount(); i++) {
				android.view.View row = list.getAdapter().getView(i, null, list);
				TextView title = (TextView) row.findViewById(R.id.title);
				ImageView image = (ImageView) row.findViewById(R.id.imageView);
				System.out.println("  [" + iconName(image) + "] " + title.getText());
			}
		}
	}
}
