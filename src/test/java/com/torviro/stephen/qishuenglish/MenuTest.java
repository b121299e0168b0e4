/*
 * Walks the menu screens reached from home and from the More screen. It covers first-level menus
 * and the screen each row starts, and grade lists with their articles, videos, papers and arenas.
 * It also covers the search dialog in its modes, user records, goods and orders, and the share
 * popup. Screens are either reached by clicking through after a log-in or opened directly with
 * open, which first writes the user id and the menu name that the screen reads. Lists load
 * asynchronously, so helpers wait until an adapter has rows and then build row views straight from
 * the adapter. Started intents are read from the shadow queue without launching anything.
 */
package com.torviro.stephen.qishuenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelbevia.entity.Goods;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torviro.stephen.utils.Config;
import com.torviro.stephen.view.StephenSerachDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Menus and lists (issue 4): first, second and third level screens, search, records, goods, share. */
public class MenuTest extends AppTest {

	/** the intent of the next activity the app starts (not started) */
	private Intent started() {
		// A lambda cannot assign a local, so a one-element array carries the intent out of the
		// polled condition. getNextStartedActivity takes each intent off the queue, so successive
		// calls return successive starts.
		Intent[] holder = new Intent[1];
		waitUntil(() -> (holder[0] = shadowOf(app).getNextStartedActivity()) != null);
		return holder[0];
	}

	private Intent started(Class<?> cls) {
		Intent intent = started();
		// Compares the full class name, so cls must be exactly the class that was started.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** the list once its adapter has rows */
	private ListView list(BaseActivity activity, int id) {
		ListView list = activity.findViewById(id);
		// An empty list never satisfies this wait, so tests of empty results check the dialog
		// message instead.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	private View row(ListView list, int i) {
		// A null convertView makes the adapter build a fresh row each call, so rows can be read
		// even when they are not laid out, and repeated calls return distinct views.
		return list.getAdapter().getView(i, null, list);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** the texts of the given views, joined by "|" */
	private String shown(View root, int... ids) {
		StringBuilder texts = new StringBuilder();
		for (int id : ids) {
			// The separator goes only before items after the first: texts "a", "b", "c" give
			// "a|b|c".
			texts.append(texts.length() > 0 ? "|" : "").append(text(root, id));
		}
		return texts.toString();
	}

	private List<String> texts(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(text(row(list, i), id));
		}
		return texts;
	}

	/** the message of the next dialog shown after the given one */
	private String nextDialogMessage(AlertDialog before) {
		// Compares by reference: null waits for any dialog, and passing the search dialog waits
		// for a different one, such as a message shown after a search.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** the search dialog the screen shows */
	private AlertDialog searchDialog() {
		// Requires a showing dialog that holds searchBtn, so a message dialog shown at the same
		// time is not mistaken for the search dialog.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.searchBtn) != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** picks an option of one of the search dialog's pickers */
	private void pick(AlertDialog search, int id, int pos) {
		search.findViewById(id).performClick();
		// The picker opens a list dialog, and the option is chosen with its row view, using the
		// position as both position and id.
		ListView options = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.popdialoglistview);
		options.performItemClick(options.getAdapter().getView(pos, null, options), pos, pos);
	}

	/** a screen as the user reaches it: the user's id and the menu name the screen before saved */
	private <T extends BaseActivity> T open(Class<T> cls, int userId, String key, String name) {
		// commit writes synchronously, so the values are in place before the screen starts and
		// reads them.
		spf().edit().putInt("loginUserId", userId).putString(key, name).commit();
		return start(cls);
	}

	private String extras(Intent intent) {
		// E.g. title "Robots at Home", requestId "2" and paramInfo "LEARN" give "Robots at
		// Home|2|LEARN".
		return intent.getStringExtra("titleName") + "|" + intent.getStringExtra("requestId") + "|" + intent.getStringExtra("paramInfo");
	}

	/** the first menu's title, then each row with the screen it opens */
	private String firstMenu(FirstMenuMainActivity first) {
		StringBuilder menu = new StringBuilder(text(first, R.id.titleT));
		ListView list = list(first, R.id.FirstMenuList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			clickRow(list, i);
			// Each row click queues one start, which started() then takes, pairing the row label
			// with the short class name. That name begins with "." because the screens are in the
			// app's package.
			menu.append(',').append(text(row(list, i), R.id.menuT)).append('>').append(started().getComponent().getShortClassName());
		}
		return menu.toString();
	}

	@Test
	public void homeBlocksOpenFirstMenusWhoseRowsOpenTheirScreens() {
		MainActivity main = logIn("13800000001", "123456");
		StringBuilder menus = new StringBuilder();
		// The last id is home's backBtn, which opens the personal-centre first menu, as the fourth
		// expected line shows.
		for (int block : new int[] {R.id.timeArticleBlockL, R.id.teacherVideoBlockL, R.id.onlineExaminationBlockL, R.id.backBtn}) {
			click(main, block);
			menus.append(firstMenu(next(FirstMenuMainActivity.class))).append('\n');
		}
		click(main, R.id.opBtn);
		click(next(MoreUIActivity.class), R.id.shoppingT);
		FirstMenuMainActivity first = next(FirstMenuMainActivity.class);
		menus.append(firstMenu(first));
		assertEquals("时文闯关,时文分类>.SecondMenuMainActivity,时文搜索>.ThirdMenuMainActivity,练习记录>.SecondMenuMainActivity,离线习题>.SecondMenuMainActivity\n"
				+ "名师视频,视频分类>.SecondMenuMainActivity,视频搜索>.ThirdMenuMainActivity,离线缓存>.SecondMenuMainActivity,观看记录>.SecondMenuMainActivity\n"
				+ "在线考试,试题分类>.SecondMenuMainActivity,考试记录>.SecondMenuMainActivity\n"
				+ "个人中心,个人信息>.PersonalCenterMain,密码修改>.PersonalCenterMain,会员积分>.PersonalCenterMain,我的宝盒>.PersonalCenterMain,我的笔记>.PersonalCenterMain\n"
				+ "奇速商城,商品分类>.MoreMainActivity,购买记录>.SecondMenuMainActivity", menus.toString());
		// firstMenu clicked every row, and the last was the purchase-records row, so the saved
		// second-level name follows the last row clicked.
		assertEquals("购买记录", spf().getString("curSelectSecondName", ""));
		assertEquals("分享", text(first, R.id.opBtn));
		click(first, R.id.opBtn);
		assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
	}

	@Test
	public void personalCenterOfATokenUserHasNoPasswordRow() {
		// With a token saved in userInfo the personal centre lists four rows; the password row is
		// left out.
		app.getSharedPreferences("userInfo", 0).edit().putString("token", "token").commit();
		FirstMenuMainActivity first = open(FirstMenuMainActivity.class, 1, "curSelectFirstName", "个人中心");
		assertEquals(List.of("个人信息", "会员积分", "我的宝盒", "我的笔记"), texts(list(first, R.id.FirstMenuList), R.id.menuT));
	}

	@Test
	public void gradeOpensItsArticlesAndAnArticleOpensExercises() {
		MainActivity main = logIn("13800000001", "123456");
		click(main, R.id.timeArticleBlockL);
		clickRow(list(next(FirstMenuMainActivity.class), R.id.FirstMenuList), 0);
		SecondMenuMainActivity second = next(SecondMenuMainActivity.class);
		assertEquals("时文分类", text(second, R.id.titleT));
		ListView grades = list(second, R.id.SecondMenuList);
		// Grade rows follow Config.showClassArray in order, and clicking index 2 titles the next
		// screen with that grade.
		assertEquals(List.of(Config.showClassArray), texts(grades, R.id.menuT));
		clickRow(grades, 2);
		ThirdMenuMainActivity third = next(ThirdMenuMainActivity.class);
		assertEquals("二年级上册", text(third, R.id.titleT));
		assertEquals("搜索", text(third, R.id.opBtn));
		ListView articles = list(third, R.id.ThirdMenuList);
		assertEquals(List.of("My School Day", "Robots at Home"), texts(articles, R.id.articleTitleT));
		assertEquals(List.of("校园英语", "科学少年"), texts(articles, R.id.articleFromT));
		// The second article's difficulty must show exactly three stars; the delta is 0.
		assertEquals(3f, ((RatingBar) row(articles, 1).findViewById(R.id.difficultyBar)).getRating(), 0f);
		clickRow(articles, 1);
		assertEquals("Robots at Home|2|LEARN", extras(started(ExercisesMainActivity.class)));
	}

	@Test
	public void gradesOfVideosAndPapersOpenTheirScreens() {
		SecondMenuMainActivity second = open(SecondMenuMainActivity.class, 1, "curSelectSecondName", "视频分类");
		ListView grades = list(second, R.id.SecondMenuList);
		// Video grades are two fewer than the full array, while papers use all of it.
		assertEquals(Config.showClassArray.length - 2, grades.getAdapter().getCount());
		clickRow(grades, 3);
		ThirdMenuMainActivity third = next(ThirdMenuMainActivity.class);
		ListView videos = list(third, R.id.ThirdMenuList);
		assertEquals("Animals 动物|名师讲解动物单词和句型|2025-03-04", shown(row(videos, 0), R.id.articleTitleT, R.id.articleFromT, R.id.insertDateT));
		clickRow(videos, 0);
		assertEquals("Animals 动物|2|LEARN", extras(started(VideoMainActivity.class)));

		second = open(SecondMenuMainActivity.class, 1, "curSelectSecondName", "试题分类");
		grades = list(second, R.id.SecondMenuList);
		assertEquals(Config.showClassArray.length, grades.getAdapter().getCount());
		clickRow(grades, 3);
		third = next(ThirdMenuMainActivity.class);
		assertEquals("分享", text(third, R.id.opBtn));
		ListView papers = list(third, R.id.ThirdMenuList);
		assertEquals(List.of("二年级下册阅读测试"), texts(papers, R.id.articleTitleT));
		clickRow(papers, 0);
		assertEquals("二年级下册阅读测试|2|EXAM", extras(started(ExamMainActivity.class)));
	}

	@Test
	public void arenaShowsOwnerAndExpiryAndPkChecksTheLog() {
		MainActivity main = logIn("13800000001", "123456");
		click(main, R.id.contendForHegemonyBlockL);
		ListView grades = list(next(SecondMenuMainActivity.class), R.id.SecondMenuList);
		assertEquals(Config.showClassArray.length - 2, grades.getAdapter().getCount());
		clickRow(grades, 3);
		ThirdMenuMainActivity third = next(ThirdMenuMainActivity.class);
		assertEquals("二年级下册擂台争霸", text(third, R.id.titleT));
		View arena = row(list(third, R.id.ThirdMenuList), 0);
		assertEquals("二年级下册阅读擂台", text(arena, R.id.leitaiExercisesT));
		// The expected expiry is computed with LocalDate rather than written out, so 3650 days are
		// added with real calendar arithmetic, leap days included.
		assertEquals(LocalDate.parse("2025-03-01").plusDays(3650).toString(), text(arena, R.id.leitaiTimeT));
		// In the pattern, "." accepts one character after the owner's name, and the brackets and
		// the newline are matched literally.
		assertTrue(text(arena, R.id.leitaiSummaryT).matches("擂主:李丽.\\(1班\\)\\n成绩:正确率100%,用时00:04:30"));
		ImageView head = arena.findViewById(R.id.ownerHeadImgV);
		// Polls until the owner's head bitmap is 240 pixels wide, the width expected once its
		// image has loaded.
		waitUntil(() -> ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 240);
		arena.findViewById(R.id.PKBtn).performClick();
		waitForToast("恭喜,你可以挑战该擂台,请加油争取成为擂主!");
		// paramInfo carries "PK", the arena's fields and the owner's time and accuracy, joined by
		// underscores.
		assertEquals("二年级下册阅读擂台|4|PK_2_00:04:30_100", extras(started(ExercisesMainActivity.class)));
	}

	@Test
	public void arenaAlreadyChallengedOnlyShowsAndExpiredOneRefuses() {
		// User 2 has already challenged this arena, so the same button starts a view-only run
		// marked "PK-VIEW".
		ThirdMenuMainActivity third = open(ThirdMenuMainActivity.class, 2, "curSelectThirdName", "二年级下册擂台争霸");
		row(list(third, R.id.ThirdMenuList), 0).findViewById(R.id.PKBtn).performClick();
		waitForToast("抱歉 ,你已经挑战过该擂台,只能查看,不能提交!");
		assertEquals("二年级下册阅读擂台|4|PK-VIEW_2_00:04:30_100", extras(started(ExercisesMainActivity.class)));

		third = open(ThirdMenuMainActivity.class, 1, "curSelectThirdName", "三年级上册擂台争霸");
		View arena = row(list(third, R.id.ThirdMenuList), 0);
		assertEquals("已过期", text(arena, R.id.leitaiTimeT));
		// An expired arena shows its time in red, and PK only raises a dialog; no screen is
		// started.
		assertEquals(Color.RED, ((TextView) arena.findViewById(R.id.leitaiTimeT)).getCurrentTextColor());
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		arena.findViewById(R.id.PKBtn).performClick();
		assertEquals("该擂台已过期,不能再PK了，请换个擂台PK吧！", nextDialogMessage(before));
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void gradeWithNothingShowsTheMessage() {
		// lists and messages are parallel arrays; the three category keys join the menu name and
		// grade with "_", while the arena key is the grade followed by the arena suffix.
		String[] lists = {"时文分类_一年级上册", "视频分类_一年级上册", "试题分类_九年级下册", "一年级上册擂台争霸"};
		String[] messages = {"该年级下暂无习题可用", "该年级下暂无视频可用", "该年级下暂无试卷可用", "该年级下暂无擂台"};
		for (int i = 0; i < lists.length; i++) {
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			open(ThirdMenuMainActivity.class, 1, "curSelectThirdName", lists[i]);
			// Every empty list's message ends with the same prompt to pick another grade.
			assertEquals(messages[i] + ",请返回重新选择年级!", nextDialogMessage(before));
		}
	}

	@Test
	public void searchSendsTheChoicesAndTheKey() {
		FirstMenuMainActivity first = open(FirstMenuMainActivity.class, 1, "curSelectFirstName", "时文闯关");
		clickRow(list(first, R.id.FirstMenuList), 1);
		ThirdMenuMainActivity third = next(ThirdMenuMainActivity.class);
		assertEquals("分享", text(third, R.id.opBtn));
		// The search screen opens its search dialog unprompted.
		AlertDialog search = searchDialog();
		pick(search, R.id.difficultySpinner, 2);
		pick(search, R.id.topic1Spinner, 1);
		pick(search, R.id.subjectSpinner, 1);
		// Each picker shows the label it was set to: difficulty index 2 shows three stars.
		assertEquals("★★★|科学技术|完形填空", shown(search.getWindow().getDecorView(), R.id.difficultySpinner, R.id.topic1Spinner, R.id.subjectSpinner));
		((TextView) search.findViewById(R.id.searchKeyE)).setText("robot");
		search.findViewById(R.id.searchBtn).performClick();
		assertFalse(search.isShowing());
		ListView found = list(third, R.id.ThirdMenuList);
		assertEquals(List.of("Robots at Home"), texts(found, R.id.articleTitleT));
		clickRow(found, 0);
		assertEquals("Robots at Home|2|LEARN", extras(started(ExercisesMainActivity.class)));
	}

	@Test
	public void listSearchKeepsTheGradeAndEmptyVideoSearchReopens() {
		ThirdMenuMainActivity third = open(ThirdMenuMainActivity.class, 1, "curSelectThirdName", "时文分类_二年级上册");
		list(third, R.id.ThirdMenuList);
		click(third, R.id.opBtn);
		AlertDialog search = searchDialog();
		((TextView) search.findViewById(R.id.searchKeyE)).setText("space");
		search.findViewById(R.id.searchBtn).performClick();
		// A search with no match shows the empty-grade message, and the list keeps the grade's
		// rows. Its adapter is kept so that a later match can be seen as a change of adapter.
		assertEquals("该年级下暂无习题可用,请返回重新选择年级!", nextDialogMessage(search));
		ListAdapter grade = list(third, R.id.ThirdMenuList).getAdapter();
		click(third, R.id.opBtn);
		search = searchDialog();
		((TextView) search.findViewById(R.id.searchKeyE)).setText("robot");
		search.findViewById(R.id.searchBtn).performClick();
		// A successful search installs a new adapter, so the test waits on identity rather than on
		// content.
		waitUntil(() -> list(third, R.id.ThirdMenuList).getAdapter() != grade);
		assertEquals(List.of("Robots at Home"), texts(list(third, R.id.ThirdMenuList), R.id.articleTitleT));

		ThirdMenuMainActivity videos = open(ThirdMenuMainActivity.class, 1, "curSelectThirdName", "视频搜索");
		search = searchDialog();
		((TextView) search.findViewById(R.id.searchKeyE)).setText("space");
		search.findViewById(R.id.searchBtn).performClick();
		waitForToast("系统根据你搜索的内容暂未查找到相关的视频信息,请更换关键词重新搜索!");
		// search is reassigned above, so an effectively final copy is needed for the lambda.
		AlertDialog first = search;
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.searchBtn) != null);
		// An empty video search shows a toast and a fresh search dialog, and the list never gets
		// an adapter.
		assertEquals(null, ((ListView) videos.findViewById(R.id.ThirdMenuList)).getAdapter());
	}

	@Test
	public void recordsListTheUsersLogsAndOpenTheirReview() {
		String[] menus = {"时文闯关", "名师视频", "在线考试"};
		String[] names = {"练习记录", "观看记录", "考试记录"};
		Class<?>[] screens = {ExercisesMainActivity.class, VideoMainActivity.class, ExamMainActivity.class};
		// Expected extras per record type; the exam review carries the saved answers after
		// "EXAM-VIEW_".
		String[] opened = {"My School Day|1_1|LEARN-VIEW", "Greetings 问候语|1|LEARN-VIEW", "二年级上册阅读测试|1|EXAM-VIEW_1.B,2.A,3.A,4.C"};
		for (int i = 0; i < names.length; i++) {
			FirstMenuMainActivity first = open(FirstMenuMainActivity.class, 1, "curSelectFirstName", menus[i]);
			ListView menu = list(first, R.id.FirstMenuList);
			// The row is found by its label, so the test does not depend on where the records row
			// sits in each menu.
			clickRow(menu, texts(menu, R.id.menuT).indexOf(names[i]));
			SecondMenuMainActivity second = next(SecondMenuMainActivity.class);
			assertEquals(names[i], text(second, R.id.titleT));
			ListView records = list(second, R.id.SecondMenuList);
			assertEquals(1, records.getAdapter().getCount());
			assertTrue(text(row(records, 0), R.id.recordTimeT).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
			// Only the exam record, index 2, shows the llplus section with points and score.
			assertEquals(i == 2 ? View.VISIBLE : View.GONE, row(records, 0).findViewById(R.id.llplus).getVisibility());
			clickRow(records, 0);
			assertEquals(opened[i], extras(started(screens[i])));
		}
		// Reopens the second menu with the preferences left from the last pass (exam records, user
		// 1), so row 0 is the same exam record.
		View exam = row(list(start(SecondMenuMainActivity.class), R.id.SecondMenuList), 0);
		assertEquals("考试获得积分:20分|考试成绩正确:50%", shown(exam, R.id.jifen, R.id.chengji));
	}

	@Test
	public void userWithNoRecordsGetsTheMessage() {
		logIn("13800000001", "123456");
		String[] lists = {"考试记录", "购买记录", "离线习题", "离线缓存"};
		String[] messages = {"抱歉,暂未查询到与你相关的记录信息!", "抱歉,暂未查询到与你相关的购买记录信息!", "无记录", "你还没缓存过视频,请缓存成功后再来查看缓存记录!"};
		for (int i = 0; i < lists.length; i++) {
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			// User 3 has no records, so each list shows its own empty message in a dialog.
			open(SecondMenuMainActivity.class, 3, "curSelectSecondName", lists[i]);
			assertEquals(messages[i], nextDialogMessage(before));
		}
	}

	@Test
	public void goodsOfACategoryShowAndTheButtonShares() {
		FirstMenuMainActivity first = open(FirstMenuMainActivity.class, 1, "curSelectFirstName", "奇速商城");
		clickRow(list(first, R.id.FirstMenuList), 0);
		MoreMainActivity more = next(MoreMainActivity.class);
		ListView types = list(more, R.id.goodsCatagoryList);
		// The category list's items are the names themselves, so getItemAtPosition returns the
		// label text.
		assertEquals("学习卡|文具", types.getItemAtPosition(0) + "|" + types.getItemAtPosition(1));
		types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
		ThirdMenuMainActivity third = next(ThirdMenuMainActivity.class);
		assertEquals("文具", text(third, R.id.titleT));
		assertEquals("分享", text(third, R.id.opBtn));
		ListView goods = list(third, R.id.ThirdMenuList);
		View dictionary = row(goods, 0);
		assertEquals(List.of("英汉小词典", "单词笔记本"), texts(goods, R.id.goodsNameT));
		assertEquals("￥45.5人民币|库存数量:45件|小学生英汉词典,收词五千...", shown(dictionary, R.id.goodsPriceT, R.id.goodsNumT, R.id.goodsSummaryT));
		ImageView image = dictionary.findViewById(R.id.goodsImgV);
		// Polls until the goods image is a BitmapDrawable 240 pixels wide.
		waitUntil(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 240);
		click(third, R.id.opBtn);
		PopupWindow share = shadowOf(app).getLatestPopupWindow();
		assertTrue(share.isShowing());
		assertTrue(share.getContentView().findViewById(R.id.share_more_btn) != null);
		// Sharing uses a popup window; no alert dialog may be shown.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		clickRow(goods, 0);
		// The goods row hands over a Serializable Goods whose shop_id identifies the item clicked.
		assertEquals("2", ((Goods) started(GoodsMainActivity.class).getSerializableExtra("goods")).getShop_id());
	}

	@Test
	public void purchaseRecordsShowOrdersAndTheirDetails() {
		FirstMenuMainActivity first = open(FirstMenuMainActivity.class, 1, "curSelectFirstName", "奇速商城");
		clickRow(list(first, R.id.FirstMenuList), 1);
		SecondMenuMainActivity second = next(SecondMenuMainActivity.class);
		assertEquals("购买记录", text(second, R.id.titleT));
		ListView orders = list(second, R.id.SecondMenuList);
		assertEquals("单词笔记本|花费16.00元人民币", shown(row(orders, 0), R.id.recordNameT, R.id.recordTimeT));
		clickRow(orders, 0);
		assertEquals("订单编号:20250305120000001\n商品名称:单词笔记本\n商品价格:8元\n所购数量:2件\n商品类型:文具\n购买日期:2025-03-05 12:00:00"
				+ "\n联系电话:13800000001\n配送地址:北京市海淀区中关村大街1号\n订单状态:订单已经处理!", nextDialogMessage(null));
	}

	@Test
	public void cardOrderIsInEffectWithoutDelivery() throws IOException {
		for (String shop : new String[] {"1", "2"}) {
			// Two orders are posted straight to the server for user 2, so the purchase list has
			// known rows before the screen opens.
			HttpHelper.post("http://www.english-app.example/index.php/user/sys_shop/shop_order",
					Map.of("user_id", "2", "shop_id", shop, "buy_num", "1", "send_phone", "13900000002", "send_dz", "上海"));
		}
		ListView orders = list(open(SecondMenuMainActivity.class, 2, "curSelectSecondName", "购买记录"), R.id.SecondMenuList);
		// Each row shows its total with two decimals: 30 becomes "30.00" and 45.5 becomes "45.50".
		assertEquals(List.of("花费30.00元人民币", "花费45.50元人民币"), texts(orders, R.id.recordTimeT));
		clickRow(orders, 0);
		String card = nextDialogMessage(null);
		// A card order has an empty order number, no contact or delivery lines, and is marked in
		// effect; the message is passed as the failure text so it is shown if the check fails.
		assertTrue(card, card.startsWith("订单编号:\n商品名称:一个月学习卡") && card.endsWith("\n订单状态:订单已经生效!") && !card.contains("联系电话"));
	}

	@Test
	public void shareDialogHandsTheTextToWeChatOrTheChooser() {
		MainActivity main = logIn("13800000001", "123456");
		// The share text ends with the recommendation code, so the test waits until code "1" is
		// stored.
		waitUntil(() -> spf().getString("shareRecommandId", "").equals("1"));
		click(main, R.id.contendForHegemonyBlockL);
		SecondMenuMainActivity second = next(SecondMenuMainActivity.class);
		String text = "我正在使用奇速app学习英语,快来下载奇速英语和我一起学习吧:http://www.english-app.example/down/QiShuEnglish.apk 注册时请填写我的推荐码:1";
		click(second, R.id.opBtn);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.share_weixin_btn).performClick();
		waitForToast("抱歉,你还没有安装微信,请选择其他分享方式!");
		// Without the package installed, the button shows a toast and closes the popup.
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

		PackageInfo weChat = new PackageInfo();
		weChat.packageName = WXAPIFactory.WECHAT_PACKAGE;
		// Installing a PackageInfo with that package name makes the shadow package manager report
		// the package as installed.
		shadowOf(app.getPackageManager()).installPackage(weChat);
		click(second, R.id.opBtn);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.share_weixin_btn).performClick();
		Intent toWeChat = shadowOf(app).getNextStartedActivity();
		// The share goes to that package directly, with the share text as EXTRA_TEXT.
		assertEquals(WXAPIFactory.WECHAT_PACKAGE + "|" + text, toWeChat.getPackage() + "|" + toWeChat.getStringExtra(Intent.EXTRA_TEXT));

		click(second, R.id.opBtn);
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.share_more_btn).performClick();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The more button wraps an ACTION_SEND intent, carrying the same text, in a chooser.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + "|" + text, send.getAction() + "|" + send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void searchDialogCreatedByACallerSearchesInBothModes() {
		ThirdMenuMainActivity third = open(ThirdMenuMainActivity.class, 1, "curSelectThirdName", "时文搜索");
		// The screen's own dialog is dismissed, so the dialogs built here are the ones shown.
		searchDialog().dismiss();
		StephenSerachDialog keyOnly = new StephenSerachDialog(third, R.style.stephenSearchDialog);
		keyOnly.show();
		// The two-argument constructor gives a key-only dialog whose searchLy1 pickers are hidden.
		assertEquals(View.GONE, keyOnly.findViewById(R.id.searchLy1).getVisibility());
		((TextView) keyOnly.findViewById(R.id.searchKeyE)).setText("space");
		keyOnly.findViewById(R.id.searchBtn).performClick();
		ListView found = list(third, R.id.ThirdMenuList);
		assertEquals("A Trip to Space|二年级下册|时间:2025-03-06", shown(row(found, 0), R.id.articleTitleT, R.id.classGradeT, R.id.insertDateT));

		ThirdMenuMainActivity videos = open(ThirdMenuMainActivity.class, 1, "curSelectThirdName", "视频搜索");
		searchDialog().dismiss();
		StephenSerachDialog full = new StephenSerachDialog(videos, R.style.stephenSearchDialog, new String[] {"校园生活", "科学技术", "动物世界"},
				new String[] {"阅读理解", "完形填空"}, new int[] {1, 2, 3}, new int[] {1, 2});
		full.show();
		// The full dialog starts on the first entry of each array: one star, the first topic and
		// the first subject.
		assertEquals("★|校园生活|阅读理解", shown(full.getWindow().getDecorView(), R.id.difficultySpinner, R.id.topic1Spinner, R.id.subjectSpinner));
		int[][] picks = {{R.id.difficultySpinner, 1}, {R.id.topic1Spinner, 2}, {R.id.topic2Spinner, 2}};
		for (int[] p : picks) {
			full.findViewById(p[0]).performClick();
			// In this dialog each picker opens a PopupWindow holding R.id.listview, unlike the
			// list dialog used by pick, and choosing an option closes it.
			PopupWindow spinner = shadowOf(app).getLatestPopupWindow();
			ListView options = spinner.getContentView().findViewById(R.id.listview);
			options.performItemClick(options.getAdapter().getView(p[1], null, options), p[1], p[1]);
			assertFalse(spinner.isShowing());
		}
		// Difficulty index 1 shows two stars, and index 2 in both topic pickers selects the third
		// topic.
		assertEquals("★★|动物世界|动物世界", shown(full.getWindow().getDecorView(), R.id.difficultySpinner, R.id.topic1Spinner, R.id.topic2Spinner));
		full.findViewById(R.id.searchBtn).performClick();
		assertEquals(List.of("Animals 动物"), texts(list(videos, R.id.ThirdMenuList), R.id.articleTitleT));

		StephenSerachDialog videoKey = new StephenSerachDialog(videos, R.style.stephenSearchDialog);
		videoKey.show();
		((TextView) videoKey.findViewById(R.id.searchKeyE)).setText("greet");
		videoKey.findViewById(R.id.searchBtn).performClick();
		// Polls until the titles match, because the list may still hold the previous result when
		// first read.
		waitUntil(() -> texts(list(videos, R.id.ThirdMenuList), R.id.articleTitleT).equals(List.of("Greetings 问候语")));
	}
}
