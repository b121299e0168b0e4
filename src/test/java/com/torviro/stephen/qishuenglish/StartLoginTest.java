/*
 * Robolectric tests for the launch path: the splash screen and its timer thread, sign-in by token
 * from the splash, the login screen and registration. Results are read from the shared preferences
 * through spf() after a screen has acted, and nextIntent checks where the app went without
 * starting that activity. The splash's thread field is watched through Thread.State, so tests wait
 * for TIMED_WAITING before acting on the timer.
 */
package com.torviro.stephen.qishuenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torviro.stephen.utils.RequestAsyncTask;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

public class StartLoginTest extends AppTest {
	/**
	 * The toast shown whenever a signed-in user's profile is incomplete; three tests wait for it.
	 */
	private static final String INCOMPLETE = "抱歉,你的用户信息完善度很低,请完善后再使用其他功能!";

	@Test
	public void launcherShowsSplashAndSkipOpensLogin() throws Exception {
		// Starts whatever activity the launcher intent names, so the test checks that the manifest
		// points at StartActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity start = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
		assertEquals(StartActivity.class, start.getClass());
		click(start, R.id.jump);
		LoginActivity login = next(LoginActivity.class);
		assertNotNull(login.findViewById(R.id.loginBtn));
	}

	@Test
	public void splashOpensLoginAfterTenSeconds() {
		long begin = System.currentTimeMillis();
		StartActivity start = start(StartActivity.class);
		// TIMED_WAITING means the timer thread is sleeping; the test then waits for LoginActivity,
		// which must take at least 10000 ms from the start.
		waitUntil(() -> start.thread.getState() == Thread.State.TIMED_WAITING);
		next(LoginActivity.class);
		assertTrue(System.currentTimeMillis() - begin >= 10000);
	}

	@Test
	public void backOnSplashLeavesWithoutOpeningLoginLater() {
		StartActivity start = start(StartActivity.class);
		waitUntil(() -> start.thread.getState() == Thread.State.TIMED_WAITING);
		// Back finishes the splash; interrupting the thread ends its wait early, and once the
		// thread has ended no activity may have been started.
		start.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(start.isFinishing());
		// the ten seconds are up
		start.thread.interrupt();
		waitUntil(() -> !start.thread.isAlive());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void tokenOfBoundUserOpensHomeWithLocalDatabase() {
		StartActivity start = tokenStart("token-zhang");
		click(start, R.id.jump);
		MainActivity main = next(MainActivity.class);
		// Token sign-in stores the bound user's id and name, and a token value in the userInfo
		// preferences.
		assertEquals(1, spf().getInt("loginUserId", 0));
		assertEquals("张明", spf().getString("loginUserName", null));
		assertEquals("token", app.getSharedPreferences("userInfo", 0).getString("token", null));
		// a finished download is recorded in the local database
		main.mainHadler.obtainMessage(13, 8, 8, "http://www.english-app.example/video/v1.mp4~/sdcard/v1.mp4~video").sendToTarget();
		waitForToast("文件已经缓存完成,请到离线缓存界面中查看!");
		// The handler message carries url, local path and type joined by ~; the check finds one
		// download_info row for user 1 and the file name.
		Cursor cursor = BaseActivity.db.query("download_info", null, "userId = 1 and fileName = 'v1.mp4'", null, null, null, null);
		assertEquals(1, cursor.getCount());
		cursor.close();
	}

	@Test
	public void tokenOfNewUserAddsItAndOpensPersonalInfo() {
		click(tokenStart("token-unknown"), R.id.jump);
		// An unknown token answers with a network toast and starts nothing.
		waitForToast("网络延时，请重试");
		assertNull(shadowOf(app).getNextStartedActivity());

		click(tokenStart("token-wang"), R.id.jump);
		// A new user's token leads to PersonalCenterMain with token extra 1, with the personal
		// info row chosen and the database helper created.
		Intent personal = nextIntent(PersonalCenterMain.class);
		assertEquals("1", personal.getStringExtra("token"));
		waitForToast(INCOMPLETE);
		assertEquals("个人信息", spf().getString("curSelectSecondName", null));
		assertEquals("王新", spf().getString("loginUserName", null));
		assertNotNull(LoginActivity.mainDBHelper);
		// back there asks whether to leave the app
		start(PersonalCenterMain.class, personal).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(dialogMessage().contains(app.getString(R.string.exit_string)));
	}

	@Test
	public void loginOpensHome() {
		logIn("13800000001", "123456");
		assertEquals(1, spf().getInt("loginUserId", 0));
		assertEquals("张明", spf().getString("loginUserName", null));
		// The whole user_info reply is kept as JSON in the preferences.
		assertTrue(spf().getString("userInfoJsonData", "").contains("\"user_info\""));
	}

	@Test
	public void loginWithIncompleteProfileOpensPersonalInfo() {
		LoginActivity login = startLogin();
		type(login, R.id.userNameE, "13800000003");
		type(login, R.id.passWordE, "654321");
		click(login, R.id.loginBtn);
		waitForToast(INCOMPLETE);
		idleFor(2000);
		// The incomplete account leads to the personal info page with token extra 2.
		assertEquals("2", nextIntent(PersonalCenterMain.class).getStringExtra("token"));
		assertEquals("个人信息", spf().getString("curSelectSecondName", null));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() {
		LoginActivity login = startLogin();
		// Empty fields are flagged by red hints, account first; no request is sent until both are
		// filled.
		click(login, R.id.loginBtn);
		EditText name = login.findViewById(R.id.userNameE);
		assertEquals("帐号是必填项!", name.getHint().toString());
		assertEquals(Color.RED, name.getCurrentHintTextColor());
		type(login, R.id.userNameE, "13800000001");
		click(login, R.id.loginBtn);
		EditText pwd = login.findViewById(R.id.passWordE);
		assertEquals("密码是必填项!", pwd.getHint().toString());
		assertEquals(Color.RED, pwd.getCurrentHintTextColor());
		assertNull(login.requestAsyncTask);

		type(login, R.id.passWordE, "wrong");
		click(login, R.id.loginBtn);
		waitForToast("抱歉,用户登录验证信息失败,用户名或密码错误,请确认!");
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void rememberedPasswordFillsTheNextLogin() {
		LoginActivity login = startLogin();
		// Remembering with empty fields fails: the box stays unchecked and a toast asks for the
		// fields.
		click(login, R.id.rememberPwdC);
		assertFalse(((CheckBox) login.findViewById(R.id.rememberPwdC)).isChecked());
		waitForToast("记住密码操作失败,请完成提示要求再重新操作!");
		type(login, R.id.userNameE, "13800000001");
		type(login, R.id.passWordE, "123456");
		click(login, R.id.rememberPwdC);

		// A new login screen fills both fields from what was remembered and shows the box checked.
		LoginActivity again = start(LoginActivity.class);
		assertEquals("13800000001", text(again, R.id.userNameE));
		assertEquals("123456", text(again, R.id.passWordE));
		assertTrue(((CheckBox) again.findViewById(R.id.rememberPwdC)).isChecked());
		// Unchecking forgets the account, so the next login screen starts with an empty account
		// field.
		click(again, R.id.rememberPwdC);
		type(again, R.id.passWordE, "654321");
		assertEquals("", text(start(LoginActivity.class), R.id.userNameE));
	}

	@Test
	public void eachRequestClosesItsOwnLoadingDialog() {
		LoginActivity login = startLogin();
		// Two tasks share one handler; after the second finishes every dialog shown must be
		// closed, so each task has to close its own.
		RequestAsyncTask first = new RequestAsyncTask(login, login.mainHadler, null);
		RequestAsyncTask second = new RequestAsyncTask(login, login.mainHadler, null);
		first.execute("http://www.english-app.example/index.php/user/other/index_show");
		second.execute("http://www.english-app.example/index.php/user/other/index_show");
		waitUntil(() -> second.getStatus() == AsyncTask.Status.FINISHED);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void tickerScrollsThenShowsServerNotice() {
		LoginActivity login = start(LoginActivity.class);
		String notice = "欢迎使用奇速英语!每天坚持练习,积分可兑换学习卡和文具。";
		// The notice arrives from the server and is also saved as loginPageShowStr.
		waitUntil(() -> notice.equals(text(login, R.id.autoTxt)));
		assertEquals(notice, spf().getString("loginPageShowStr", null));
		Canvas canvas = new Canvas();
		View ticker = login.findViewById(R.id.autoTxt);
		// Drawing twice must place the notice further left the second time, showing that the text
		// scrolls.
		ticker.draw(canvas);
		ticker.draw(canvas);
		ShadowCanvas.TextHistoryEvent first = shadowOf(canvas).getDrawnTextEvent(0);
		assertEquals(notice, first.text);
		assertTrue(shadowOf(canvas).getDrawnTextEvent(1).x < first.x);
	}

	@Test
	public void forgottenPasswordCallsService() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.forgetPwdT);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button starts an ACTION_CALL to the service number, which the manifest must
		// back with CALL_PHONE.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleFor(0);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10000000000", call.getDataString());
		String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
		assertTrue(Arrays.asList(permissions).contains(Manifest.permission.CALL_PHONE));
	}

	@Test
	public void registerOpensPersonalInfoAndTheAccountLogsIn() {
		LoginActivity login = startLogin();
		click(login, R.id.registerBtn);
		RegisterActivity reg = next(RegisterActivity.class);
		assertEquals("会员注册", text(reg, R.id.titleT));
		fillRegister(reg, "new@example.com", "pw1", "pw1");
		// Registering with a recommender id leads to the personal info page, marked with the _REG
		// name.
		type(reg, R.id.recommIdE, "1");
		click(reg, R.id.regBtn);
		assertEquals("2", nextIntent(PersonalCenterMain.class).getStringExtra("token"));
		waitForToast("恭喜,注册新用户成功,但你的信息完善度很低,请完善后再使用其他功能!");
		assertEquals("个人信息_REG", spf().getString("curSelectSecondName", null));
		int userId = spf().getInt("loginUserId", 0);

		// The new account then logs in on the login screen still open and gets the same user id.
		type(login, R.id.userNameE, "new@example.com");
		type(login, R.id.passWordE, "pw1");
		click(login, R.id.loginBtn);
		waitForToast(INCOMPLETE);
		assertEquals(userId, spf().getInt("loginUserId", 0));
	}

	@Test
	public void registerRefusesBadAccountMismatchAndTakenName() {
		RegisterActivity reg = start(RegisterActivity.class);
		// An account that is neither email nor phone is cleared and hinted; mismatched passwords
		// clear the confirmation, and neither sends a request. A taken account fails at the server
		// with a dialog.
		fillRegister(reg, "abc", "pw1", "pw1");
		click(reg, R.id.regBtn);
		assertEquals("", text(reg, R.id.usernameE));
		assertEquals("邮箱或手机格式错误!", ((EditText) reg.findViewById(R.id.usernameE)).getHint().toString());

		fillRegister(reg, "13812345678", "pw1", "pw2");
		click(reg, R.id.regBtn);
		assertEquals("", text(reg, R.id.confirmPwdE));
		assertEquals("密码不一致!", ((EditText) reg.findViewById(R.id.confirmPwdE)).getHint().toString());
		assertNull(reg.requestAsyncTask);

		fillRegister(reg, "lily@example.com", "pw1", "pw1");
		click(reg, R.id.regBtn);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("注册失败,该帐号已被注册,请更换帐号!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Starts the splash with a token extra and returns only once its timer thread is running.
	 */
	private StartActivity tokenStart(String token) {
		StartActivity start = start(StartActivity.class, new Intent(app, StartActivity.class).putExtra("token", token));
		// the timer starts once the sign-in service has answered
		waitUntil(start.thread::isAlive);
		return start;
	}

	/** a login screen whose notice request has finished */
	private LoginActivity startLogin() {
		LoginActivity login = start(LoginActivity.class);
		waitUntil(() -> login.requestAsyncTask == null);
		return login;
	}

	private void fillRegister(RegisterActivity reg, String account, String pwd, String confirm) {
		type(reg, R.id.usernameE, account);
		type(reg, R.id.passwordE, pwd);
		type(reg, R.id.confirmPwdE, confirm);
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** waits for the next activity the app starts and checks its class, without starting it */
	private Intent nextIntent(Class<?> cls) {
		// A one-element array lets the lambda keep the intent it polled, since a lambda cannot
		// assign a local variable.
		Intent[] holder = new Intent[1];
		waitUntil(() -> (holder[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), holder[0].getComponent().getClassName());
		return holder[0];
	}
}
