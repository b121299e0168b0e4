/*
 * Walks the practice, record review, arena, jewel box and offline flows. Menu screens read the
 * chosen grade or section from preferences, so the helpers write those keys and start the screen
 * directly; lists are read by building rows from their adapters once filled, and answer ticks an
 * option, lets the redraw run and taps next. Points and balances are read back from the personal
 * centre screens to check what a flow earned or spent.
 */
package com.torviro.stephen.qishuenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevia.entity.JewelBox;
import com.torviro.stephen.utils.Utils;
import com.torviro.stephen.view.StephenAnswerInfoDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ExercisesTest extends AppTest {
	// ---- helpers: the screens before the exercises, as the menus leave their state

	private <T extends Activity> T openThird(Class<T> cls, String thirdName) {
		spf().edit().putString("curSelectThirdName", thirdName).commit();
		return start(cls);
	}

	private <T extends Activity> T openSecond(Class<T> cls, String secondName) {
		spf().edit().putString("curSelectSecondName", secondName).commit();
		return start(cls);
	}

	/** the view viewId of row i of a list (the row itself for 0), once the list is filled */
	private View row(Activity a, int listId, int i, int viewId) {
		ListView list = a.findViewById(listId);
		// Waits until row i exists, not just until the adapter is set, because rows can arrive
		// after the adapter.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > i);
		View row = list.getAdapter().getView(i, null, list);
		// Passing 0 returns the whole row, used where the row itself is the clickable or checkable
		// view.
		return viewId == 0 ? row : row.findViewById(viewId);
	}

	private ExercisesMainActivity loaded(ExercisesMainActivity ex) {
		// questionAnswer is null until the paper's questions have loaded.
		waitUntil(() -> ex.questionAnswer != null);
		return ex;
	}

	/** row i of a grade's article list → the practice screen */
	private ExercisesMainActivity practise(String grade, int i) {
		// The article list is chosen by a preference value built from the section prefix and the
		// grade name.
		ThirdMenuMainActivity list = openThird(ThirdMenuMainActivity.class, "时文分类_" + grade);
		row(list, R.id.ThirdMenuList, i, R.id.item_main_ly).performClick();
		return loaded(next(ExercisesMainActivity.class));
	}

	private CheckBox option(Activity a, int i) {
		// Each option row is itself the CheckBox.
		return (CheckBox) row(a, R.id.OptionList, i, 0);
	}

	/** ticks option i and, once the screen has been drawn again, taps 下一题 */
	private void answer(Activity a, int i) {
		option(a, i).performClick();
		idleFor(100);
		click(a, R.id.NextBtn);
	}

	private StephenAnswerInfoDialog resultDialog() {
		// Throws ClassCastException if some other dialog was shown last.
		return (StephenAnswerInfoDialog) ShadowDialog.getLatestDialog();
	}

	private void confirmAlert() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the work the button posts run before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---- J19

	@Test
	public void practisedArticleIsLoggedWithItsPoints() {
		logIn("13800000001", "123456");
		// Read before practising, so the earned points are checked as a difference.
		int points = points();
		ExercisesMainActivity ex = practise("二年级上册", 0);
		assertEquals("1.When does Tom get up?(5分)", text(ex, R.id.article_questionT));
		assertTrue(shadowOf((WebView) ex.findViewById(R.id.article_translationW)).getLastLoadDataWithBaseURL().data.contains("汤姆每天"));
		assertEquals("get up", ((String[]) ((ListView) ex.findViewById(R.id.WordsList)).getAdapter().getItem(0))[0]);
		assertEquals("2. He likes English best.", ((String[]) ((ListView) ex.findViewById(R.id.TextParseList)).getAdapter().getItem(1))[0]);

		answer(ex, 0);
		assertEquals(0, resultDialog().getState());
		assertTrue(text(ex, R.id.article_questionT).startsWith("2.Which lesson"));
		// Going back shows the earlier question with its recorded tick.
		click(ex, R.id.PrevBtn);
		assertTrue(option(ex, 0).isChecked());
		answer(ex, 1);
		assertEquals(1, resultDialog().getState());
		// The third answer finishes the paper, which submits it and clears requestAsyncTask once
		// the toast is shown.
		answer(ex, 3);
		waitForToast("恭喜,记录已提交,获得5积分!");
		assertNull(ex.requestAsyncTask);

		SecondMenuMainActivity records = openSecond(SecondMenuMainActivity.class, "练习记录");
		assertEquals("My School Day", ((TextView) row(records, R.id.SecondMenuList, 0, R.id.recordNameT)).getText().toString());
		assertTrue(((String[]) ((ListView) records.findViewById(R.id.SecondMenuList)).getAdapter().getItem(0))[2].endsWith("_1"));
		assertEquals(points + 5, points());
	}

	/** the points 会员积分 shows */
	private int points() {
		PersonalCenterMain credit = openSecond(PersonalCenterMain.class, "会员积分");
		waitUntil(() -> text(credit, R.id.creditShow1T).startsWith("当前累计积分:"));
		// Strips every non-digit, so a label reading 当前累计积分:85 gives 85; digits anywhere else in
		// the label would be joined into the number.
		return Integer.parseInt(text(credit, R.id.creditShow1T).replaceAll("\\D", ""));
	}

	// ---- J20

	@Test
	public void practiceRecordReviewShowsRecordedAnswersReadOnly() {
		logIn("13800000001", "123456");
		SecondMenuMainActivity records = openSecond(SecondMenuMainActivity.class, "练习记录");
		row(records, R.id.SecondMenuList, 0, R.id.item_main_ly).performClick();
		ExercisesMainActivity ex = loaded(next(ExercisesMainActivity.class));
		// Review mode appends the recorded correct option and stops the timer; recorded ticks are
		// shown but disabled.
		assertEquals("1.When does Tom get up?(5分)(B)", text(ex, R.id.article_questionT));
		assertEquals("停止计时", text(ex, R.id.timerShowT));
		assertTrue(option(ex, 1).isChecked());
		assertFalse(option(ex, 1).isEnabled());
		assertFalse(option(ex, 0).isChecked());
		click(ex, R.id.NextBtn);
		assertTrue(option(ex, 2).isChecked());
		click(ex, R.id.NextBtn);
		assertEquals("问题已回答完！", dialogMessage());
	}

	// ---- J21

	private View arena(String grade) {
		// Row 0 of a grade's arena list, read as a whole row so both its summary and PK button are
		// reachable.
		return row(openThird(ThirdMenuMainActivity.class, grade + "擂台争霸"), R.id.ThirdMenuList, 0, 0);
	}

	private String owner(View arena) {
		return ((TextView) arena.findViewById(R.id.leitaiSummaryT)).getText().toString();
	}

	@Test
	public void beatingArenaOwnerMakesChallengerOwnerAndArenaReadOnly() {
		logIn("lily@example.com", "abc123");
		arena("二年级上册").findViewById(R.id.PKBtn).performClick();
		ExercisesMainActivity ex = loaded(next(ExercisesMainActivity.class));
		assertEquals("PK", ex.paramInfo);
		answer(ex, 0);
		answer(ex, 3);
		// The result dialog comes after a background request, so the wait checks its type before
		// its state.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof StephenAnswerInfoDialog && resultDialog().getState() == 6);
		assertEquals("二年级上册阅读擂台", resultDialog().getTitleStr());

		View arena = arena("二年级上册");
		// The arena list is opened again, so the summary reflects the new owner.
		assertTrue(owner(arena), owner(arena).startsWith("擂主:李丽"));
		assertTrue(owner(arena), owner(arena).contains("正确率100%,用时00:00:00"));
		arena.findViewById(R.id.PKBtn).performClick();
		// Once the challenger owns the arena, the PK button opens it read-only instead of as a
		// challenge.
		ExercisesMainActivity view = loaded(next(ExercisesMainActivity.class));
		assertEquals("LEARN-VIEW", view.paramInfo);
		assertFalse(option(view, 0).isEnabled());
	}

	// ---- J22

	/** the box dialog of a perfect practice of row 1 of 二年级上册, once it shows */
	private Dialog digBox() {
		ExercisesMainActivity ex = practise("二年级上册", 1);
		answer(ex, 0);
		answer(ex, 3);
		// The box dialog is recognised by its info view, since other dialogs come and go first.
		waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.jewelboxInfoT) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** the points and money that 个人信息 shows */
	private String wealth() {
		spf().edit().putString("curSelectSecondName", "个人信息").commit();
		// This personal centre section is opened with a token extra of "0".
		PersonalCenterMain info = start(PersonalCenterMain.class, new Intent(app, PersonalCenterMain.class).putExtra("token", "0"));
		waitUntil(() -> text(info, R.id.moneyT).startsWith("余额:"));
		return text(info, R.id.jfT) + " " + text(info, R.id.moneyT);
	}

	@Test
	public void perfectPaperDigsJewelBoxThatOpensWithItsReward() {
		logIn("13800000001", "123456");
		// 85 is the seeded balance; the paper adds 20 and the box costs 60, so 85 + 20 - 60 = 45
		// before the reward, giving 145 with a 100-point reward or 45 and 0.50 otherwise.
		assertEquals("积分:85分 余额:0.00元", wealth());
		Dialog box = digBox();
		String offer = ((TextView) box.findViewById(R.id.jewelboxInfoT)).getText().toString();
		assertTrue(offer, offer.endsWith("打开需要60积分"));
		box.findViewById(R.id.openbox).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof StephenAnswerInfoDialog);
		assertEquals(2, resultDialog().getState());
		String inside = resultDialog().getInfoStr();
		// The reward received must be one of those the offer text listed.
		assertTrue(offer.contains(inside));
		assertFalse(box.isShowing());
		// 20 points earned by the paper, 60 spent on the box, then its reward
		assertEquals(inside.equals("恭喜获得100积分!") ? "积分:145分 余额:0.00元" : "积分:45分 余额:0.50元", wealth());
	}

	@Test
	public void jewelBoxOpensOnlyWithThePointsAndIsKept() {
		logIn("lily@example.com", "abc123");
		digBox().findViewById(R.id.openbox).performClick();
		// This account lacks the 60 points, so the box stays shut.
		waitForToast("抱歉,请重试!积分不足,打开该宝盒需要60积分");
		Dialog box = digBox();
		box.findViewById(R.id.delayopen).performClick();
		waitForToast("宝盒已存入我的宝盒!");
		assertFalse(box.isShowing());

		PersonalCenterMain boxes = openSecond(PersonalCenterMain.class, "我的宝盒");
		ListView kept = boxes.findViewById(R.id.boxNotOpenList);
		waitUntil(() -> kept.getAdapter() != null);
		// The stored box is the last of the three rows, at index 2, keeping its 60-point price.
		assertEquals(3, kept.getAdapter().getCount());
		assertEquals("60", ((JewelBox) kept.getAdapter().getItem(2)).getUser_spend_jf());
	}

	// ---- J23

	private OffLineRecordActivity openOffline() {
		SecondMenuMainActivity list = openSecond(SecondMenuMainActivity.class, "离线习题");
		row(list, R.id.SecondMenuList, 0, R.id.recordNameT).performClick();
		return next(OffLineRecordActivity.class);
	}

	@Test
	public void cachedPaperIsPractisedOfflineReviewedRedoneAndDeleted() {
		ExercisesMainActivity ex = practise("二年级上册", 0);
		click(ex, R.id.exer_cacheT);
		waitForToast("试卷已经缓存完成,请到离线习题中练习!");
		// Stopped so everything after runs from the local cache only.
		server.stop();

		OffLineRecordActivity off = openOffline();
		assertEquals("1.When does Tom get up?(5分)", text(off, R.id.article_questionT));
		answer(off, 1);
		assertEquals(1, resultDialog().getState());
		answer(off, 0);
		assertEquals(0, resultDialog().getState());
		// Next after the last answered question ends the paper with the finished alert.
		click(off, R.id.NextBtn);
		assertEquals("问题已回答完！", dialogMessage());
		confirmAlert();

		off = openOffline();
		// A completed offline paper reopens in review with its button offering a redo.
		assertEquals("重做", text(off, R.id.exer_cacheT));
		assertEquals(View.VISIBLE, off.findViewById(R.id.exer_cacheT).getVisibility());
		assertTrue(option(off, 1).isChecked());
		click(off, R.id.NextBtn);
		assertEquals("2.Which lesson does Tom like best?(5分)(C)", text(off, R.id.article_questionT));
		assertTrue(option(off, 0).isChecked());
		click(off, R.id.exer_cacheT);
		confirmAlert();
		// Confirming the redo clears both the record flag and the stored answers for that title.
		assertFalse(Utils.getIsRecord(app, "My School Day"));
		assertNull(Utils.getAnswer(app, "My School Day"));

		answer(openOffline(), 1);
		SecondMenuMainActivity list = openSecond(SecondMenuMainActivity.class, "离线习题");
		// Deleting the row and confirming removes the cached paper, its title and its answers.
		row(list, R.id.SecondMenuList, 0, R.id.btn_del).performClick();
		confirmAlert();
		assertTrue(Utils.getCacheTitle(app).isEmpty());
		assertNull(Utils.getCache(app, "My School Day"));
		assertNull(Utils.getAnswer(app, "My School Day"));
	}

	// ---- rules the jobs rest on

	@Test
	public void unansweredQuestionWaitsAndLosingArenaAnswersChangeNothing() {
		logIn("13800000001", "123456");
		ExercisesMainActivity ex = practise("二年级上册", 0);
		click(ex, R.id.NextBtn);
		assertEquals("请回答完本题再做下一题!", dialogMessage());
		// The refused tap leaves the screen on the first question.
		assertEquals(0, ex.currentQuestionIndex);

		arena("二年级下册").findViewById(R.id.PKBtn).performClick();
		ExercisesMainActivity pk = loaded(next(ExercisesMainActivity.class));
		answer(pk, 2);
		answer(pk, 1);
		// Wrong answers lose the challenge, and the arena keeps its seeded owner.
		waitUntil(() -> dialogMessage().startsWith("很遗憾,你没有打败擂主!"));
		assertTrue(owner(arena("二年级下册")).contains("李丽"));
	}

	@Test
	public void offlineUnansweredTapAndGoingBackKeepRecordedAnswersInStep() {
		click(practise("二年级上册", 0), R.id.exer_cacheT);
		OffLineRecordActivity off = openOffline();
		click(off, R.id.NextBtn);
		assertEquals("请回答完本题再做下一题!", dialogMessage());
		answer(off, 1);
		// the screen shown again keeps its question and answers, and its one countdown goes on
		long left = off.curTimerTime;
		// Calling onStart again acts as the screen being shown again; after one second the time
		// left has dropped by exactly one, so only one countdown runs, as a second would have
		// taken two.
		off.onStart();
		idleFor(1000);
		assertEquals(left - 1, off.curTimerTime);
		assertEquals("2.Which lesson does Tom like best?(5分)", text(off, R.id.article_questionT));
		assertEquals(1, off.questionAnswer[0]);
		answer(off, 3);
		click(off, R.id.PrevBtn);
		// Once back at the first question, the stored answers hold only the first one.
		assertEquals("1", Utils.getAnswer(app, "My School Day"));
		answer(off, 2);
		click(off, R.id.NextBtn);
		confirmAlert();

		off = openOffline();
		// The reopened review shows option 2 for the second question, not the option 3 ticked
		// before going back.
		assertTrue(option(off, 1).isChecked());
		click(off, R.id.NextBtn);
		assertTrue(option(off, 2).isChecked());
		assertFalse(option(off, 3).isChecked());
	}
}
