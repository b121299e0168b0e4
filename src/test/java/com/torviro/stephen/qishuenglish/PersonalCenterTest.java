/*
 * Robolectric tests for the personal centre pages, all hosted by PersonalCenterMain and chosen by
 * the row tapped in the first menu. openPage logs in through the login screen and keeps login and
 * menu in fields, so a test can go back to the menu with openRow or later check which screens
 * finished. Server exchanges are waited on through settle, which polls for page.requestAsyncTask
 * to become null, or through waitForToast. Pickers, list rows and the backend's saved class id are
 * read through small helpers, so each test compares what the user sees with what was stored.
 */
package com.torviro.stephen.qishuenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** J29-J33: the personal centre's pages, reached through 个人 → 个人中心 */
public class PersonalCenterTest extends AppTest {
	/**
	 * Set by openPage or by a test that starts login itself; the password test logs in again on
	 * this same screen after the logout.
	 */
	private LoginActivity login;
	/**
	 * The first menu reached from home; openRow reads its list, so this must be set before openRow
	 * is called.
	 */
	private FirstMenuMainActivity menu;

	/**
	 * Fills account and password and taps login; the outcome is read afterwards through next() or
	 * waitForToast.
	 */
	private void enter(LoginActivity screen, String account, String password) {
		((TextView) screen.findViewById(R.id.userNameE)).setText(account);
		((TextView) screen.findViewById(R.id.passWordE)).setText(password);
		click(screen, R.id.loginBtn);
	}

	/** logs in, opens 个人 → 个人中心 and taps the row of that name */
	private PersonalCenterMain openPage(String account, String password, String row) {
		login = start(LoginActivity.class);
		enter(login, account, password);
		// Home's backBtn leads to the first menu, which lists the personal centre rows.
		click(next(MainActivity.class), R.id.backBtn);
		menu = next(FirstMenuMainActivity.class);
		return openRow(row);
	}

	private PersonalCenterMain openRow(String row) {
		ListView list = menu.findViewById(R.id.FirstMenuList);
		// Each item is compared with the row name and item_main_ly is clicked in a freshly built
		// view for that position, as a user tap would; if no row matches nothing is clicked and
		// next() fails.
		for (int i = 0; i < list.getCount(); i++) {
			if (row.equals(list.getItemAtPosition(i))) {
				list.getAdapter().getView(i, null, list).findViewById(R.id.item_main_ly).performClick();
			}
		}
		PersonalCenterMain page = next(PersonalCenterMain.class);
		// The page requests its data on opening, so callers get it only after that request has
		// finished.
		settle(page);
		return page;
	}

	/**
	 * requestAsyncTask is null when no request is running; tests also assert it is null to show
	 * that a failed check sent nothing.
	 */
	private void settle(PersonalCenterMain page) {
		waitUntil(() -> page.requestAsyncTask == null);
	}

	private void type(PersonalCenterMain page, int id, String value) {
		((EditText) page.findViewById(id)).setText(value);
	}

	/**
	 * Failed checks show as a hint on the field rather than a toast, so they are read through
	 * getHint.
	 */
	private String hint(PersonalCenterMain page, int id) {
		return ((EditText) page.findViewById(id)).getHint().toString();
	}

	/** opens a picker and taps the row with that text in its list; the school picker is first searched for 外国语 */
	private void pick(PersonalCenterMain page, int spinnerId, String name) {
		click(page, spinnerId);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The school picker has its own list and search field; the other pickers share
		// popdialoglistview.
		ListView list = dialog.findViewById(spinnerId == R.id.schoolSpinnerT ? R.id.school_lv : R.id.popdialoglistview);
		if (spinnerId == R.id.schoolSpinnerT) {
			((EditText) dialog.findViewById(R.id.ed_search)).setText(name);
			// The search is triggered by dispatching an ACTION_DOWN at 0,0 rather than by
			// performClick.
			dialog.findViewById(R.id.searchBtn_school).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		}
		// Rows are compared by their full text and the first equal row is tapped; with no match
		// the test fails instead of keeping the earlier choice.
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(((TextView) row).getText().toString())) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		fail("no row " + name);
	}

	/**
	 * Joins the five captions in the order province, city, school, grade, class with single
	 * spaces; a picker with nothing chosen shows its 选择 prompt.
	 */
	private String captions(PersonalCenterMain page) {
		return text(page, R.id.provinceSpinnerT) + " " + text(page, R.id.citySpinnerT) + " " + text(page, R.id.schoolSpinnerT)
				+ " " + text(page, R.id.gradeSpinnerT) + " " + text(page, R.id.classSpinnerT);
	}

	/** the text of a list's row, as an ArrayAdapter or the app's adapters show it */
	private String row(PersonalCenterMain page, int listId, int position) {
		ListView list = page.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		// noteList rows keep their text in contentT and other app rows in jewelboxInfoT, while an
		// ArrayAdapter row is the TextView itself; non-breaking spaces become plain ones so
		// expected strings use ordinary spaces.
		TextView text = row instanceof TextView ? (TextView) row : row.findViewById(listId == R.id.noteList ? R.id.contentT : R.id.jewelboxInfoT);
		return text.getText().toString().replace('\u00a0', ' ');
	}

	/** the class id that the backend holds for user 1 */
	private String savedClassId() throws Exception {
		// Asks the backend directly through HttpHelper.post, bypassing the page, so the test sees
		// the class id that was stored rather than the one displayed; it is read as a string from
		// the first user_info entry.
		String profile = HttpHelper.post("http://www.english-app.example/index.php/user/user_info/user_info_check_1",
				java.util.Map.of("user_id", "1"));
		return new org.json.JSONObject(profile).getJSONArray("user_info").getJSONObject(0).getString("class_id");
	}

	private int count(PersonalCenterMain page, int listId) {
		ListView list = page.findViewById(listId);
		// A list without an adapter counts as empty, which covers pages that set no adapter.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	@Test
	public void profileFillsFieldsAndHeadPictureOffersCameraOrGallery() {
		PersonalCenterMain page = openPage("13800000001", "123456", "个人信息");
		assertEquals("邮箱:zhangming@example.com", text(page, R.id.mailT));
		assertEquals("积分:85分", text(page, R.id.jfT));
		assertEquals("小明", text(page, R.id.showNameE));
		assertFalse(page.findViewById(R.id.phoneE).isEnabled());
		assertEquals("北京市 海淀区 海淀实验小学 二年级上册 1班", captions(page));
		ImageView head = page.findViewById(R.id.headImgV);
		// The head picture arrives asynchronously; waiting until the bitmap is 240 wide shows the
		// loaded image is in place.
		waitUntil(() -> ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 240);

		click(page, R.id.updateHeadImgBtn);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(1, camera.requestCode);
		assertTrue(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().endsWith("/QiShuEnglish/head.jpg"));
		click(page, R.id.updateHeadImgBtn);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		assertEquals("image/*", gallery.intent.getType());
		assertEquals(2, gallery.requestCode);
	}

	@Test
	public void incompleteProfileIsCompletedAfterLoginThenMainOpens() {
		login = start(LoginActivity.class);
		enter(login, "13800000003", "654321");
		waitForToast("抱歉,你的用户信息完善度很低,请完善后再使用其他功能!");
		// After the toast, idleFor(2000) lets the delayed switch to the personal page happen.
		idleFor(2000);
		PersonalCenterMain page = next(PersonalCenterMain.class);
		settle(page);
		// An incomplete profile shows every picker's prompt.
		assertEquals("选择省份 选择城市 选择学校 选择年级 选择班级", captions(page));
		type(page, R.id.trueNameE, "王小");
		type(page, R.id.mailE, "wangxiao@example.com");
		pick(page, R.id.provinceSpinnerT, "北京市");
		pick(page, R.id.citySpinnerT, "海淀区");
		// the search leaves one school: the pick must be that school, not the city's first
		pick(page, R.id.schoolSpinnerT, "海淀外国语学校");
		pick(page, R.id.gradeSpinnerT, "三年级上册");
		pick(page, R.id.classSpinnerT, "3班");
		// Saved from the page opened at login, the success dialog is followed after 1500 ms by
		// MainActivity and the page finishes.
		click(page, R.id.saveInfoBtn);
		settle(page);
		assertEquals("恭喜,个人信息保存成功!", dialogMessage());
		idleFor(1500);
		MainActivity main = next(MainActivity.class);
		assertTrue(page.isFinishing());

		click(main, R.id.backBtn);
		menu = next(FirstMenuMainActivity.class);
		// Reopening from the menu loads the profile again, so the values shown are the ones that
		// were saved.
		PersonalCenterMain again = openRow("个人信息");
		assertEquals("王小", text(again, R.id.trueNameE));
		assertEquals("北京市 海淀区 海淀外国语学校 三年级上册 3班", captions(again));
	}

	@Test
	public void profileChecksGiveTheirMessages() throws Exception {
		PersonalCenterMain page = openPage("13800000001", "123456", "个人信息");
		// Tapping city without choosing the province again is refused with a toast.
		click(page, R.id.citySpinnerT);
		waitForToast("抱歉,修改学校信息必须重新选择省、市！");
		type(page, R.id.trueNameE, "");
		click(page, R.id.saveInfoBtn);
		// Each failed check returns before any request: an empty name gets a hint, and a bad email
		// is cleared and hinted while requestAsyncTask stays null.
		assertEquals("请输入姓名", hint(page, R.id.trueNameE));
		type(page, R.id.trueNameE, "张明");
		type(page, R.id.mailE, "zhangming");
		click(page, R.id.saveInfoBtn);
		assertEquals("Email格式错误", hint(page, R.id.mailE));
		assertEquals("", text(page, R.id.mailE));
		assertNull(page.requestAsyncTask);

		type(page, R.id.mailE, "zm@example.com");
		pick(page, R.id.provinceSpinnerT, "上海市");
		// Picking a province resets city, school, grade and class to their prompts.
		assertEquals("上海市 选择城市 选择学校 选择年级 选择班级", captions(page));
		click(page, R.id.saveInfoBtn);
		// Missing fields are reported one at a time: city first, then, once city and school are
		// picked, grade.
		waitForToast("抱歉,尚未选择城市,请选择城市信息!");
		pick(page, R.id.citySpinnerT, "浦东新区");
		pick(page, R.id.schoolSpinnerT, "浦东外国语小学");
		click(page, R.id.saveInfoBtn);
		waitForToast("抱歉,尚未选择年级,请选择年级信息!");
		pick(page, R.id.gradeSpinnerT, "二年级上册");
		// The chosen grade has no classes, so the class picker is refused with a toast and the
		// save goes ahead with no class.
		click(page, R.id.classSpinnerT);
		waitForToast("该年级暂无班级");
		click(page, R.id.saveInfoBtn);
		settle(page);
		assertEquals("恭喜,个人信息保存成功!", dialogMessage());
		idleFor(1500);
		// Saved from the menu, the page stays open and no activity is started.
		assertNull(shadowOf(app).getNextStartedActivity());
		// the class of the old school is not kept
		assertEquals("0", savedClassId());
	}

	@Test
	public void classOfASharedNameIsTheOneOfTheChosenSchoolAndGrade() throws Exception {
		PersonalCenterMain page = openPage("13800000001", "123456", "个人信息");
		pick(page, R.id.provinceSpinnerT, "北京市");
		pick(page, R.id.citySpinnerT, "海淀区");
		pick(page, R.id.schoolSpinnerT, "海淀实验小学");
		pick(page, R.id.gradeSpinnerT, "二年级下册");
		pick(page, R.id.classSpinnerT, "1班");
		click(page, R.id.saveInfoBtn);
		settle(page);
		assertEquals("恭喜,个人信息保存成功!", dialogMessage());
		// the save's reply leaves the classes to pick from when the grade is picked again
		pick(page, R.id.gradeSpinnerT, "二年级下册");
		pick(page, R.id.classSpinnerT, "1班");
		// The id is read from the backend, so it is the one stored by the single save above;
		// re-picking only checks that the pickers still offer this grade and class after the save.
		assertEquals("4", savedClassId());
	}

	@Test
	public void changedPasswordLogsOutAndOnlyTheNewOneLogsIn() {
		PersonalCenterMain page = openPage("13800000001", "123456", "密码修改");
		// An account that already has a security question goes straight to the change form, which
		// shows its question.
		assertEquals(View.VISIBLE, page.findViewById(R.id.changePassword).getVisibility());
		assertEquals("我的小学叫什么?", text(page, R.id.mibaoquetionforchange));
		type(page, R.id.oldPasswordE, "123456");
		type(page, R.id.newPasswordE, "888888");
		type(page, R.id.confirmNewPwdE, "888888");
		click(page, R.id.updatePswBtn);
		waitForToast("密码修改成功,请重新登录!");
		// idleFor(2000) lets the delayed logout run: page and menu finish, the login screen stays,
		// and loginUserId reads as the -1 default.
		idleFor(2000);
		assertTrue(page.isFinishing());
		assertTrue(menu.isFinishing());
		assertFalse(login.isFinishing());
		assertEquals(-1, spf().getInt("loginUserId", -1));

		// The old password must now fail and the new one must reach MainActivity.
		enter(login, "13800000001", "123456");
		waitForToast("抱歉,用户登录验证信息失败,用户名或密码错误,请确认!");
		enter(login, "13800000001", "888888");
		next(MainActivity.class);
	}

	@Test
	public void securityQuestionNeedsOldPasswordAndPasswordChecks() {
		PersonalCenterMain page = openPage("lily@example.com", "abc123", "密码修改");
		// An account without a security question sees only the setup form; the change form appears
		// after a successful setup.
		assertEquals(View.VISIBLE, page.findViewById(R.id.setmibao).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.changePassword).getVisibility());
		type(page, R.id.oldPassword1, "wrong");
		type(page, R.id.mibaoquestion, "我的宠物叫什么?");
		type(page, R.id.mibaoanswer, "豆豆");
		click(page, R.id.submitmibao);
		// A wrong old password keeps the setup form showing.
		waitForToast("原密码错误,密保问题设置失败!");
		assertEquals(View.VISIBLE, page.findViewById(R.id.setmibao).getVisibility());
		type(page, R.id.oldPassword1, "abc123");
		click(page, R.id.submitmibao);
		waitForToast("密保问题设置成功,请修改密码");
		assertEquals(View.VISIBLE, page.findViewById(R.id.changePassword).getVisibility());
		assertEquals("我的宠物叫什么?", text(page, R.id.mibaoquetionforchange));

		type(page, R.id.oldPasswordE, "abc123");
		type(page, R.id.newPasswordE, "111111");
		type(page, R.id.confirmNewPwdE, "222222");
		click(page, R.id.updatePswBtn);
		// A mismatched confirmation is caught on the device: the hint changes and no request is
		// sent.
		assertEquals("密码不一致!", hint(page, R.id.confirmNewPwdE));
		assertNull(page.requestAsyncTask);
		// The old password is checked by the server; after its failure toast the page stays open
		// even after idling 2000 ms.
		type(page, R.id.oldPasswordE, "abc");
		type(page, R.id.confirmNewPwdE, "111111");
		click(page, R.id.updatePswBtn);
		waitForToast("原密码错误,密码修改失败!");
		idleFor(2000);
		assertFalse(page.isFinishing());
	}

	@Test
	public void pointsBySourceAndRecommendedUsers() {
		PersonalCenterMain page = openPage("13800000001", "123456", "会员积分");
		assertEquals("当前累计积分:85分", text(page, R.id.creditShow1T));
		// The detail list holds one sum per point source; positions 0, 4 and 7 are checked here.
		assertEquals("时文闯关总和: 10", row(page, R.id.creditDetailList, 0));
		assertEquals("在线考试总和: 20", row(page, R.id.creditDetailList, 4));
		assertEquals("推荐奖励总和: 50", row(page, R.id.creditDetailList, 7));
		// getCreditT reports the number of recommended users and the points earned in a toast and
		// fills tjMemberList.
		click(page, R.id.getCreditT);
		waitForToast("推荐人数:1  赚取积分:50");
		assertEquals(1, count(page, R.id.tjMemberList));
		assertTrue(row(page, R.id.tjMemberList, 0).startsWith("李丽"));
		// getMoneyT shows a single placeholder row when there are no records.
		click(page, R.id.getMoneyT);
		assertEquals("抱歉,暂无记录!", row(page, R.id.zhuanquRecordList, 0));
	}

	@Test
	public void openingBoxAppliesItsRewardToThePoints() {
		PersonalCenterMain page = openPage("13800000001", "123456", "我的宝盒");
		assertEquals(1, count(page, R.id.boxNotOpenList));
		assertTrue(row(page, R.id.boxNotOpenList, 0).contains("打开积分: 20分"));
		ListView boxes = page.findViewById(R.id.boxNotOpenList);
		// The click goes to item_ly inside a freshly built row, reaching the listener a user's tap
		// would.
		boxes.getAdapter().getView(0, null, boxes).findViewById(R.id.item_ly).performClick();
		waitForToast("恭喜,你获得的宝盒奖励已经生效!");
		settle(page);
		// After opening, the box leaves the unopened list and appears in the opened list with its
		// reward message.
		assertEquals("恭喜获得100积分!", dialogMessage());
		assertEquals(0, count(page, R.id.boxNotOpenList));
		assertTrue(row(page, R.id.boxContentList, 0).endsWith("恭喜获得100积分!"));

		page = openRow("会员积分");
		// The total goes from 85 to 165: the reward of 100 is added and the opening cost of 20 is
		// taken, 85 + 100 − 20 = 165, matching rows 5 and 6.
		assertEquals("当前累计积分:165分", text(page, R.id.creditShow1T));
		assertEquals("宝盒奖励总和: 100", row(page, R.id.creditDetailList, 5));
		assertEquals("宝盒花费总和: -20", row(page, R.id.creditDetailList, 6));
	}

	@Test
	public void boxBeyondThePointsStaysClosedAndNoRecommendations() {
		PersonalCenterMain page = openPage("lily@example.com", "abc123", "我的宝盒");
		ListView boxes = page.findViewById(R.id.boxNotOpenList);
		boxes.getAdapter().getView(0, null, boxes).findViewById(R.id.item_ly).performClick();
		// A box whose cost exceeds the user's points is refused, and after settling it is still in
		// the unopened list.
		waitForToast("抱歉,请重试!积分不足,打开该宝盒需要500积分");
		settle(page);
		assertEquals(1, count(page, R.id.boxNotOpenList));

		page = openRow("会员积分");
		click(page, R.id.getCreditT);
		// With no recommended users the toast shows only the count and the list shows a
		// placeholder row.
		waitForToast("推荐人数:0");
		assertEquals("抱歉,没有推荐过用户!", row(page, R.id.tjMemberList, 0));
	}

	@Test
	public void notesAreShownAddedAndDeleted() {
		PersonalCenterMain page = openPage("13800000001", "123456", "我的笔记");
		ListView notes = page.findViewById(R.id.noteList);
		assertEquals(2, count(page, R.id.noteList));
		// Tapping a note shows it in viewNoteT and turns opBtn into a close button; closing
		// returns to the list.
		notes.performItemClick(notes.getAdapter().getView(0, null, notes), 0, 0);
		assertEquals("get up 起床; go to school by bike 骑车上学", text(page, R.id.viewNoteT));
		assertEquals("笔记查看", text(page, R.id.titleT));
		assertEquals("关闭", text(page, R.id.opBtn));
		click(page, R.id.opBtn);
		assertEquals(View.VISIBLE, notes.getVisibility());

		// From the list, opBtn opens the add form; an empty note is refused with a hint.
		click(page, R.id.opBtn);
		assertEquals(View.VISIBLE, page.findViewById(R.id.addNoteLy).getVisibility());
		click(page, R.id.noteSaveBtn);
		assertEquals("笔记信息不能为空!", hint(page, R.id.noteE));
		type(page, R.id.noteE, "lesson 课");
		click(page, R.id.noteSaveBtn);
		waitForToast("笔记保存成功!");
		settle(page);
		// After a save opBtn reads 取消, and tapping it returns to the reloaded list with the new
		// note last.
		assertEquals("取消", text(page, R.id.opBtn));
		click(page, R.id.opBtn);
		settle(page);
		assertEquals(3, count(page, R.id.noteList));
		assertTrue(row(page, R.id.noteList, 2).endsWith("lesson 课"));

		// A long press enters delete mode; deleting with nothing checked is refused with a toast.
		notes.getOnItemLongClickListener().onItemLongClick(notes, null, 0, 0);
		assertEquals("删除", text(page, R.id.opBtn));
		click(page, R.id.opBtn);
		waitForToast("你没有选择一条数据,取消删除笔记!");
		// notes 12 and 2 (an id inside another) are both deleted; the button adds again
		deleteNotes(page, 1, 0);
		waitForToast("笔记删除成功!");
		// After a deletion opBtn is back to adding, and the reloaded list holds one note.
		assertEquals("添加", text(page, R.id.opBtn));
		settle(page);
		assertEquals(1, count(page, R.id.noteList));
		// a second deletion posts only the note checked for it: the list is reloaded and empty
		deleteNotes(page, 0);
		waitForToast("抱歉,暂无用户笔记信息!");
		assertEquals(0, count(page, R.id.noteList));
	}

	/**
	 * Enters delete mode with a long press, checks the delete box at each given position and taps
	 * opBtn. One view is passed back as convertView for every position, so only the choices the
	 * adapter keeps per note reach the delete, since each later getView rebinds the view.
	 */
	private void deleteNotes(PersonalCenterMain page, int... positions) {
		ListView notes = page.findViewById(R.id.noteList);
		notes.getOnItemLongClickListener().onItemLongClick(notes, null, 0, 0);
		// one row view is reused for each note, as a scrolled list does
		View row = null;
		for (int position : positions) {
			row = notes.getAdapter().getView(position, row, notes);
			((CheckBox) row.findViewById(R.id.deleteC)).setChecked(true);
		}
		click(page, R.id.opBtn);
	}
}
