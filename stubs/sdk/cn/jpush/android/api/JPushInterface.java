/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface: there is no push service here, so
 * init only records that the app asked for it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		if (debugMode) {
			Log.d("JPush", "stand-in: no push service for " + context.getPackageName());
		}
	}
}
