/*
 * Stand-in for JPush's cn.jpush.android.api.InstrumentedActivity (the push SDK is not served in
 * this form). The real class reports the activity's life cycle to the push service; here it is a
 * plain Activity.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
