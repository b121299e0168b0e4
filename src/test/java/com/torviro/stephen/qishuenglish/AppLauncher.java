/*
 * Walks the app from its launcher entry one screen at a time. Each activity is set up, then the
 * main looper and background threads get up to 12 s to start the next one, and each screen's
 * visible texts are printed once its wait ends.
 */
package com.torviro.stephen.qishuenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (mvn test -Dtest=AppLauncher, with the backend stand-in
 * running): launches the manifest's MAIN/LAUNCHER intent, lets the app run, and prints each screen
 * it shows. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Resolves the manifest's launcher activity; if there is none the loop below never runs.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (intent != null) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			long end = System.currentTimeMillis() + 12000;
			// Cleared so the walk ends when a screen starts nothing within its window.
			intent = null;
			while (intent == null && System.currentTimeMillis() < end) {
				// Idling runs posted main-thread work, and the sleep gives network and AsyncTask
				// threads time to post their results.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
				intent = shadowOf(app).getNextStartedActivity();
			}
			// Printed after the wait, so texts loaded in the background are included.
			System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
			print(activity.getWindow().getDecorView());
		}
	}

	/**
	 * Depth-first: an invisible or gone view hides its whole subtree, and every non-empty
	 * TextView, buttons and edit fields included, is printed in layout order.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
