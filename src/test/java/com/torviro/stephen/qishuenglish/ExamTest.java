/*
 * Drives the exam screens from the menus through a paper to its record. Each paper is built as
 * children of one LinearLayout, so tests address titles, questions, option lists and the submit
 * button by child index. Submission, review mode (paramInfo starting with EXAM-VIEW_), the share
 * popup and the countdown are checked against the backend's seeded answers.
 */
package com.torviro.stephen.qishuenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Online exam (issue 7, J28): ExamMainActivity reached from 在线考试 → 试题分类 / 考试记录 */
public class ExamTest extends AppTest {

	/** 在线考试 → the first-level entry (0 试题分类, 1 考试记录) */
	private SecondMenuMainActivity examMenu(int entry) {
		// Logs in with a seeded account, opens the exam block, then taps the given first-level
		// row.
		click(logIn("13800000001", "123456"), R.id.onlineExaminationBlockL);
		clickRow(next(FirstMenuMainActivity.class), R.id.FirstMenuList, entry);
		return next(SecondMenuMainActivity.class);
	}

	/** waits until the paper is built, returns its container */
	private LinearLayout paper(ExamMainActivity exam) {
		LinearLayout ly = (LinearLayout) exam.findViewById(R.id.examMainLy);
		// The paper is filled only after its background load, so an empty container means not yet
		// built.
		waitUntil(() -> ly.getChildCount() > 0);
		return ly;
	}

	private static String text(LinearLayout ly, int index) {
		return ((TextView) ly.getChildAt(index)).getText().toString();
	}

	/** the options of the list at index, "x" ticked, "." not */
	private static String ticks(LinearLayout ly, int index) {
		ListView list = (ListView) ly.getChildAt(index);
		String s = "";
		// Reads exactly four children, so the list must already hold four laid-out options.
		for (int i = 0; i < 4; i++) {
			s += ((CheckBox) list.getChildAt(i)).isChecked() ? "x" : ".";
		}
		return s;
	}

	/** ticks an option; the list is drawn again on the next frame */
	private void choose(LinearLayout ly, int index, int option) {
		((ListView) ly.getChildAt(index)).getChildAt(option).performClick();
		// The redraw is posted, so ticks read right after performClick would still show the old
		// state.
		idleFor(100);
	}

	private Intent examIntent(String title, String id, String paramInfo) {
		return new Intent(app, ExamMainActivity.class).putExtra("titleName", title).putExtra("requestId", id).putExtra("paramInfo", paramInfo);
	}

	@Test
	public void paperListShownAgainAsksForTheSameGrade() {
		// The paper list reads the chosen grade from preferences, so it is written before the
		// screen starts.
		spf().edit().putString("curSelectThirdName", "试题分类_一年级上册").commit();
		ThirdMenuMainActivity papers = start(ThirdMenuMainActivity.class);
		waitUntil(() -> papers.requestAsyncTask == null);
		// Calling onResume again acts as returning to the list; the same grade must be requested
		// again and met with the same no-paper dialog, leaving no adapter.
		papers.onResume();
		waitUntil(() -> papers.requestAsyncTask == null);
		assertEquals("该年级下暂无试卷可用,请返回重新选择年级!", dialogMessage());
		assertNull(((ListView) papers.findViewById(R.id.ThirdMenuList)).getAdapter());
	}

	@Test
	public void paperFromGradeListIsTimedAnsweredAndSubmitted() {
		SecondMenuMainActivity grades = examMenu(0);
		clickRow(grades, R.id.SecondMenuList, 3);
		ThirdMenuMainActivity papers = next(ThirdMenuMainActivity.class);
		waitUntil(() -> ((ListView) papers.findViewById(R.id.ThirdMenuList)).getAdapter() != null);
		clickRow(papers, R.id.ThirdMenuList, 0);
		ExamMainActivity exam = next(ExamMainActivity.class);
		// Two articles of two questions each: an article adds its title and one more child, and a
		// question its text and its option list, so children 0 to 11 hold the paper and the submit
		// button sits at 12.
		LinearLayout ly = paper(exam);

		assertEquals("1.The Lost Dog", text(ly, 0));
		assertEquals("1.Where did Lucy see the dog?\u00a0\u00a010分", text(ly, 2));
		assertEquals("2.A Trip to Space", text(ly, 6));
		assertEquals("4.The Moon goes around the ____.\u00a0\u00a010分", text(ly, 10));
		assertEquals("A.In the park.", ((CheckBox) ((ListView) ly.getChildAt(3)).getChildAt(0)).getText().toString());
		// One second off a 20:00 countdown gives 19:59.
		idleFor(1000);
		assertEquals("倒计时 19:59", text(exam, R.id.timerShowT));

		choose(ly, 3, 0);
		choose(ly, 5, 1);
		choose(ly, 9, 1);
		// Ticking the first option after the second leaves only the first ticked, so each list
		// holds a single choice.
		choose(ly, 9, 0);
		assertEquals("x...", ticks(ly, 3));
		assertEquals("x...", ticks(ly, 9));
		assertEquals("....", ticks(ly, 11));

		// Child 12 is the submit button from the layout above.
		ly.getChildAt(12).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("恭喜,记录已提交,获得20积分!", dialogMessage());
		assertEquals("尚未提交过,可以提交", ShadowToast.getTextOfLatestToast());
		// Three more seconds leave the timer at 19:59, so submitting stops the countdown.
		idleFor(3000);
		assertEquals("倒计时 19:59", text(exam, R.id.timerShowT));
		ly.getChildAt(12).performClick();
		assertEquals("你已经成功提交过,请勿重复提交!", dialogMessage());

		spf().edit().putString("curSelectSecondName", "考试记录").commit();
		SecondMenuMainActivity records = start(SecondMenuMainActivity.class);
		waitUntil(() -> ((ListView) records.findViewById(R.id.SecondMenuList)).getAdapter() != null);
		ListView list = (ListView) records.findViewById(R.id.SecondMenuList);
		// Row 0 must be the paper just submitted, so the record list puts the newest first.
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("二年级下册阅读测试", ((TextView) newest.findViewById(R.id.recordNameT)).getText().toString());
		assertEquals("考试获得积分:20分", ((TextView) newest.findViewById(R.id.jifen)).getText().toString());
		assertEquals("考试成绩正确:50%", ((TextView) newest.findViewById(R.id.chengji)).getText().toString());
	}

	@Test
	public void examRecordShowsRecordedAnswersAndAnalysis() {
		SecondMenuMainActivity records = examMenu(1);
		waitUntil(() -> ((ListView) records.findViewById(R.id.SecondMenuList)).getAdapter() != null);
		clickRow(records, R.id.SecondMenuList, 0);
		ExamMainActivity exam = next(ExamMainActivity.class);
		// In review each question gains an analysis child after its list, so the first question's
		// text, options and analysis sit at 2, 3 and 4 and the closing button moves to 16.
		LinearLayout ly = paper(exam);

		assertEquals("1.My School Day", text(ly, 0));
		// The question text ends with the correct option in parentheses.
		assertEquals("1.When does Tom get up?\u00a0\u00a010分\u00a0(B)", text(ly, 2));
		assertEquals(".x..", ticks(ly, 3));
		assertFalse(((ListView) ly.getChildAt(3)).getChildAt(0).isEnabled());
		assertEquals("解析:第一句:Tom gets up at seven.", text(ly, 4));
		assertEquals("x...", ticks(ly, 6));
		assertEquals("解析:He likes English best.", text(ly, 7));
		assertEquals("..x.", ticks(ly, 14));
		assertEquals("查阅完毕", text(ly, 16));
		assertFalse(ly.getChildAt(16).isEnabled());
		// The timer shows the stopped text and no toast appears, because this record is complete.
		idleFor(2000);
		assertEquals("停止计时", text(exam, R.id.timerShowT));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submittedPaperIsRefusedIncompleteRecordIsHintedUnknownPaperIsNotAvailable() {
		logIn("13800000001", "123456");
		ExamMainActivity exam = start(ExamMainActivity.class, examIntent("二年级上册阅读测试", "1", "EXAM"));
		LinearLayout ly = paper(exam);
		// The last child is the submit button whatever the paper's length; this seeded paper was
		// already submitted by this account.
		ly.getChildAt(ly.getChildCount() - 1).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("你已经提交过了,只能查看!", dialogMessage());
		ly.getChildAt(ly.getChildCount() - 1).performClick();
		assertEquals("你已经成功提交过,请勿重复提交!", dialogMessage());

		// The answer log lists each question as number, dot and option; question 2 has none, so
		// the incomplete-log toast shows and the second question's list, at 6 in review layout,
		// stays unticked.
		ExamMainActivity record = start(ExamMainActivity.class, examIntent("二年级上册阅读测试", "1", "EXAM-VIEW_1.B,2.,3.A"));
		LinearLayout recorded = paper(record);
		assertEquals("同学,答题日志记录不完整,因为你没做完全部的题!", ShadowToast.getTextOfLatestToast());
		assertEquals("....", ticks(recorded, 6));

		// Cleared so the wait below sees only the dialog raised by the unknown paper.
		ShadowAlertDialog.reset();
		start(ExamMainActivity.class, examIntent("旧试卷", "99", "EXAM"));
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("该试卷暂不可用,请返回重新选择!", dialogMessage());
	}

	@Test
	public void shareKeepsThePaperAndCountdownEndWarns() {
		logIn("13800000001", "123456");
		// Kept as a controller so pause and resume can be driven on the same instance.
		ActivityController<ExamMainActivity> controller = Robolectric.buildActivity(ExamMainActivity.class,
				examIntent("二年级下册阅读测试", "2", "EXAM")).setup();
		ExamMainActivity exam = controller.get();
		int children = paper(exam).getChildCount();

		click(exam, R.id.opBtn);
		PopupWindow share = shadowOf(app).getLatestPopupWindow();
		assertTrue(share.isShowing());
		share.getContentView().findViewById(R.id.share_more_btn).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		// The share button starts a chooser whose EXTRA_INTENT carries the actual send intent.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("我正在使用奇速app进行试卷:二年级下册阅读测试的在线考试"));
		controller.pause().resume();
		// No new request and the same child count show the paper is not rebuilt on resume.
		assertNull(exam.requestAsyncTask);
		assertEquals(children, paper(exam).getChildCount());

		// 20 × 60 × 1000 ms runs the whole 20-minute countdown to 0:00 and its end warning.
		idleFor(20 * 60 * 1000);
		assertEquals("倒计时 0:00", text(exam, R.id.timerShowT));
		assertEquals("倒计时结束,你不能作答了,如没有及时提交,本次考试无效!", dialogMessage());
	}
}
