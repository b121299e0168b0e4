/*
 * Gives every test a fresh backend, cleared static state and helpers that drive Robolectric's
 * paused main looper. Tests start an activity, wait with waitUntil while background threads post
 * results, and follow the app's own startActivity calls through next, which consumes the recorded
 * intents in order and starts the expected class with the captured intent.
 */
package com.torviro.stephen.qishuenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torviro.stephen.server.BackendServer;
import com.torviro.stephen.utils.ActivityStack;
import com.torviro.stephen.utils.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: a fresh backend stand-in per test, the app's static state reset, and
 * helpers that let background threads and AsyncTasks finish while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected BackendServer server;
	protected Application app;

	@Before
	public void startApp() throws Exception {
		server = BackendServer.start();
		app = RuntimeEnvironment.getApplication();
		// Static fields keep their values between tests run in the same class loader, so cached
		// stacks and database helpers are cleared before any activity can reuse them.
		setStatic(ActivityStack.class, "instance", null);
		setStatic(LoginActivity.class, "mainDBHelper", null);
		setStatic(BaseActivity.class, "db", null);
		setStatic(com.torviro.stephen.ccvideo.DataSet.class, "dbHelper", null);
		// Set before any screen starts, so every test sees the same value.
		Config.UPDATE = 1;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** restarts the backend stand-in on a copy of the seed data that change has edited */
	protected void restartServer(Consumer<JsonObject> change) throws IOException {
		// Always edits a fresh copy of the seed file, so changes from earlier calls never pile up.
		JsonObject data = JsonParser.parseString(Files.readString(BackendServer.DATA)).getAsJsonObject();
		change.accept(data);
		Path file = Files.createTempFile("data", ".json");
		Files.writeString(file, data.toString());
		server.stop();
		server = BackendServer.start(BackendServer.PORT, file);
		// The temporary file lives only until start returns.
		Files.delete(file);
	}

	private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		// getDeclaredField reaches private fields, but only those declared on cls itself, not
		// inherited ones.
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected SharedPreferences spf() {
		// Mode 0 is Context.MODE_PRIVATE.
		return app.getSharedPreferences("QiShuEnglishPref", 0);
	}

	/** runs the main looper until cond holds (at most 15 s), while other threads work */
	protected void waitUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idles before checking, so results posted since the last pass are seen; the condition
			// is checked before the deadline, so one that holds when time runs out still passes,
			// and fail ends the loop by throwing.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** lets delayed main-thread work run */
	protected void idleFor(long millis) {
		// Advances the looper's clock, running every task due within that span, such as timers and
		// postDelayed work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup drives create, start, resume and makes the activity visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent(app, cls));
	}

	/** waits for the next activity the app starts, checks its class and starts it */
	protected <T extends Activity> T next(Class<T> cls) {
		// A one-element array, because the lambda cannot assign a local variable.
		Intent[] holder = new Intent[1];
		waitUntil(() -> (holder[0] = shadowOf(app).getNextStartedActivity()) != null);
		// An unconsumed earlier start would be the intent checked here, so the app starting some
		// other screen fails this assertion.
		assertEquals(cls.getName(), holder[0].getComponent().getClassName());
		return start(cls, holder[0]);
	}

	protected void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// A missing id fails here rather than with a NullPointerException in performClick.
		assertNotNull(view);
		view.performClick();
	}

	/** taps a list row (its item_main_ly) */
	protected static void clickRow(ListView list, int position) {
		// Builds a detached row from the adapter with no view to reuse; the click reaches whatever
		// listener the adapter set on item_main_ly.
		list.getAdapter().getView(position, null, list).findViewById(R.id.item_main_ly).performClick();
	}

	protected static void clickRow(Activity activity, int listId, int position) {
		clickRow((ListView) activity.findViewById(listId), position);
	}

	protected static String dialogMessage() {
		// Throws a NullPointerException if no alert dialog has been shown yet.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	protected String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected void waitForToast(String expected) {
		// Matches only the latest toast, and only its exact text.
		waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** logs in through LoginActivity with an account of the stand-in's data file */
	protected MainActivity logIn(String account, String password) {
		LoginActivity login = start(LoginActivity.class);
		// Waits out the login screen's own startup request before typing, so its result cannot
		// land after the click.
		waitUntil(() -> login.requestAsyncTask == null);
		((TextView) login.findViewById(R.id.userNameE)).setText(account);
		((TextView) login.findViewById(R.id.passWordE)).setText(password);
		click(login, R.id.loginBtn);
		return next(MainActivity.class);
	}
}
