package com.torviro.stephen.qishuenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class StartLoginTest extends AppTest {
	@Test
	public void launcherShowsSplashAndSkipOpensLogin() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity start = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		assertEquals(StartActivity.class, start.getClass());
		click(start, R.id.jump);
		LoginActivity login = next(LoginActivity.class);
		assertNotNull(login.findViewById(R.id.loginBtn));
	}
}
