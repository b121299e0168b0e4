/*
 * Robolectric tests that drive the 更多 screen and the shop reached from it, each entering through
 * the login helper in moreUI. Helpers walk the screens in order: next() picks up the activity the
 * previous tap started, loadedList waits for a list's adapter, and rows flattens each row to one
 * string so tests can compare what the user would read. Popups, dialogs and toasts are always read
 * as the latest one shown, so a test that needs a new one keeps the old one and waits for a
 * change. The @After hook resets the AliPay paid flag that one purchase test sets.
 */
package com.torviro.stephen.qishuenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 更多: the more page, rankings, message centre, about, goods catalogue and detail, word shorthand, gold syntax */
public class MoreTest extends AppTest {
	/**
	 * Runs after every test, so the next test starts with payments answering unpaid, as
	 * orderIsPlacedAndPaymentAnswersUnpaid expects; paidOrderGetsItsTradeNumber sets the flag to
	 * true.
	 */
	@After
	public void unpay() {
		AliPay.setPaid(false);
	}

	/**
	 * Logs in with the first test account and taps opBtn on the screen the login returns; next()
	 * then requires that tap to have started MoreUIActivity.
	 */
	private MoreUIActivity moreUI() {
		click(logIn("13800000001", "123456"), R.id.opBtn);
		return next(MoreUIActivity.class);
	}

	/** the texts of a list's rows, each row's TextViews joined by a space */
	private static List<String> rows(ListView list) {
		// Each row is built with a null convertView, so every position gets a fresh view and no
		// text is carried over from a previous row.
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Non-breaking spaces from the item layout become plain spaces and the trailing
			// separator from texts is trimmed, so a row with TextViews "1.A" and "35" becomes "1.A
			// 35".
			rows.add(texts(adapter.getView(i, null, list)).replace('\u00a0', ' ').trim());
		}
		return rows;
	}

	/**
	 * Walks the view tree depth first in child order: each TextView, buttons and edit fields
	 * included, adds its text plus one space, other leaves add nothing, and a ViewGroup returns
	 * its children's texts concatenated.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		String text = "";
		// The instanceof test sits in the loop condition, so a view that is neither a TextView nor
		// a ViewGroup returns the empty string without being cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			text += texts(((ViewGroup) view).getChildAt(i));
		}
		return text;
	}

	/**
	 * Polls through waitUntil until the list has an adapter; reading getAdapter() earlier could
	 * return null and fail the row reads.
	 */
	private ListView loadedList(Activity activity, int id) {
		ListView list = activity.findViewById(id);
		waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * The popup counts as the share panel only if it contains share_weixin_btn; dismissing it
	 * means a later call in the same test cannot pass on the popup already checked.
	 */
	private void assertShareShown() {
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertNotNull(popup.getContentView().findViewById(R.id.share_weixin_btn));
		popup.dismiss();
	}

	/**
	 * Always the most recent AlertDialog, so a test waiting for a new one compares against the
	 * dialog it saw before, as updateCheckComparesServerVersionWithOwn does.
	 */
	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** 更多 → 奇速商城 → 商品分类 → category → the goods at that row */
	private GoodsMainActivity openGoods(int category, int goods) {
		click(moreUI(), R.id.shoppingT);
		FirstMenuMainActivity shop = next(FirstMenuMainActivity.class);
		clickRow(shop.findViewById(R.id.FirstMenuList), 0);
		MoreMainActivity catalogue = next(MoreMainActivity.class);
		loadedList(catalogue, R.id.goodsCatagoryList).performItemClick(null, category, category);
		ThirdMenuMainActivity goodsList = next(ThirdMenuMainActivity.class);
		clickRow(loadedList(goodsList, R.id.ThirdMenuList), goods);
		GoodsMainActivity detail = next(GoodsMainActivity.class);
		waitUntil(() -> text(detail, R.id.userPhoneE).length() > 0);
		return detail;
	}

	/** 奇速商城 (the menu the goods were reached from) → 购买记录: the detail dialog of the order at that row */
	private String orderRecord(int position) {
		// Starts a new FirstMenuMainActivity instead of navigating back; row 1 opens the records
		// list, and the returned string is the message of the latest dialog after tapping the
		// order.
		FirstMenuMainActivity shop = start(FirstMenuMainActivity.class);
		clickRow(shop.findViewById(R.id.FirstMenuList), 1);
		SecondMenuMainActivity records = next(SecondMenuMainActivity.class);
		clickRow(loadedList(records, R.id.SecondMenuList), position);
		return message(dialog());
	}

	@Test
	public void moreEntriesOpenTheirPages() {
		MoreUIActivity more = moreUI();
		assertEquals("奇速英语", text(more, R.id.titleT));
		// Entries and titles are parallel arrays: each tap must start a MoreMainActivity whose
		// title shows which page it became.
		int[] entries = {R.id.rankingT, R.id.aboutT, R.id.infomationT};
		String[] titles = {"奇速榜单", "关于奇速", "信息中心"};
		for (int i = 0; i < entries.length; i++) {
			click(more, entries[i]);
			assertEquals(titles[i], text(next(MoreMainActivity.class), R.id.titleT));
		}
	}

	@Test
	public void shareClearCacheAndExitAsk() {
		MoreUIActivity more = moreUI();
		// Both shareT and the title bar's opBtn open the same share popup.
		click(more, R.id.shareT);
		assertShareShown();
		click(more, R.id.opBtn);
		assertShareShown();

		click(more, R.id.clearCacheT);
		assertEquals("清除软件自身缓存数据中...!", ShadowToast.getTextOfLatestToast());
		// idleFor(3000) lets the delayed completion toast post; with less time the latest toast
		// would still be the in-progress one.
		idleFor(3000);
		assertEquals("清除软件自身缓存数据完成!", ShadowToast.getTextOfLatestToast());

		click(more, R.id.exitT);
		AlertDialog ask = dialog();
		assertTrue(message(ask).contains(more.getString(R.string.exit_string)));
		// The neutral button keeps the app open: after the looper idles the dialog is gone and the
		// activity is not finishing.
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idleFor(0);
		assertFalse(ask.isShowing());
		assertFalse(more.isFinishing());
	}

	@Test
	public void updateCheckComparesServerVersionWithOwn() {
		MoreUIActivity more = moreUI();
		click(more, R.id.updateT);
		// The version check answers asynchronously, so the test waits for a dialog before reading
		// its title.
		waitUntil(() -> dialog() != null);
		// While the package's own versionName differs from the server's 1.1, the dialog offers the
		// new version, and its positive button starts an ACTION_VIEW intent for the download page.
		assertEquals("发现新版本1.1", shadowOf(dialog()).getTitle().toString());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(0);
		Intent browse = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://www.english-app.example/down/", browse.getDataString());

		// Setting the package's versionName to the server's value makes the same check report the
		// current version instead.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		// The previous dialog is kept so the wait below ends only once a new dialog is shown, not
		// on the one already open.
		AlertDialog before = dialog();
		click(more, R.id.updateT);
		waitUntil(() -> dialog() != before);
		assertEquals("当前版本号1.1", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void rankingsRankUsersByThePointsOfEachPeriod() {
		click(moreUI(), R.id.rankingT);
		// the day ranking's request waits until week has been tapped
		CountDownLatch hold = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs one task at a time, so every AsyncTask queued after this latch task
		// waits behind it; an interrupt is rethrown as an AssertionError so it fails the test
		// instead of quietly releasing the queue.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
		MoreMainActivity ranking = next(MoreMainActivity.class);
		click(ranking, R.id.weekRankingT);
		hold.countDown();
		ListView list = loadedList(ranking, R.id.rankingDetailList);
		// The day request was queued first but must not replace the week tab: the list shows week
		// points, and the day tab's background is the unselected bg_color.
		assertEquals(List.of("1.李丽 35", "2.张明 15"), rows(list));
		assertEquals(ranking.getColor(R.color.bg_color), ((ColorDrawable) ranking.findViewById(R.id.dayRankingT).getBackground()).getColor());
		int[] tabs = {R.id.dayRankingT, R.id.monthRankingT, R.id.sumRankingT};
		List<List<String>> expected = List.of(List.of("1.李丽 15", "2.张明 10"), List.of("1.张明 35", "2.李丽 35"),
				List.of("1.张明 85", "2.李丽 35"));
		for (int i = 0; i < tabs.length; i++) {
			// Each tab installs a new adapter, so a change in the adapter instance is how the test
			// knows that tab's request has answered.
			ListAdapter shown = list.getAdapter();
			click(ranking, tabs[i]);
			waitUntil(() -> list.getAdapter() != shown);
			assertEquals(expected.get(i), rows(list));
		}
		click(ranking, R.id.onlineTimeT);
		// Only the row count of the online-time tab is checked.
		assertEquals(3, list.getAdapter().getCount());
		// a tab seen before shows its rows again
		click(ranking, R.id.weekRankingT);
		// The assertion follows the click with no wait, so the week rows must be shown at once
		// from what that tab loaded earlier.
		assertEquals(List.of("1.李丽 35", "2.张明 15"), rows(list));
		click(ranking, R.id.opBtn);
		assertShareShown();
	}

	@Test
	public void noPointsOrMessagesShowTheirEmptyStates() throws Exception {
		// Empty logs and xinxi arrays leave the ranking and message requests with nothing to
		// return.
		restartServer(data -> {
			data.add("logs", new JsonArray());
			data.add("xinxi", new JsonArray());
		});

		MoreUIActivity more = moreUI();
		click(more, R.id.rankingT);
		MoreMainActivity ranking = next(MoreMainActivity.class);
		ListView list = loadedList(ranking, R.id.rankingDetailList);
		// An empty ranking still gets an adapter, holding the single placeholder row 暂无排名.
		assertEquals(List.of("暂无排名"), rows(list));
		// an empty ranking is asked for again on the next visit
		for (int tab : new int[]{R.id.weekRankingT, R.id.dayRankingT}) {
			// Waiting for a new adapter proves a fresh request was made, even for the day tab that
			// had already loaded empty.
			ListAdapter shown = list.getAdapter();
			click(ranking, tab);
			waitUntil(() -> list.getAdapter() != shown);
			assertEquals(List.of("暂无排名"), rows(list));
		}
		// With no messages the message centre answers with a toast rather than rows; waitForToast
		// polls because the request is asynchronous.
		click(more, R.id.infomationT);
		next(MoreMainActivity.class);
		waitForToast("抱歉,暂无消息数据!");
	}

	@Test
	public void messageCentreListsMessagesAndShowsOne() {
		click(moreUI(), R.id.infomationT);
		MoreMainActivity messages = next(MoreMainActivity.class);
		ListView list = loadedList(messages, R.id.messageList);
		assertEquals(List.of("1.新学期学习计划 2025-03-01", "2.擂台争霸规则 2025-03-02"), rows(list));
		// Position 1 opens the second message, whose detail appears as the dialog's message.
		list.performItemClick(null, 1, 1);
		assertEquals("消息详情:正确率更高者成为擂主;正确率相同时,用时更少者胜。", message(dialog()));
	}

	@Test
	public void aboutPageShowsTheTextAndShares() {
		click(moreUI(), R.id.aboutT);
		MoreMainActivity about = next(MoreMainActivity.class);
		assertTrue(text(about, R.id.aboutT).contains("奇速英语国际教育研究院"));
		click(about, R.id.opBtn);
		assertShareShown();
	}

	@Test
	public void orderIsPlacedAndPaymentAnswersUnpaid() {
		// Category row 1, goods row 0 of that category's list.
		GoodsMainActivity goods = openGoods(1, 0);
		assertEquals("英汉小词典", text(goods, R.id.titleT));
		assertEquals("英汉小词典\n￥45.5人民币", text(goods, R.id.goodsInfoT));
		assertTrue(shadowOf((WebView) goods.findViewById(R.id.goodsSummaryW)).getLastLoadDataWithBaseURL().data.contains("收录小学阶段常用词汇五千个"));
		assertEquals("13800000001", text(goods, R.id.userPhoneE));
		assertEquals("北京市海淀区中关村大街1号", text(goods, R.id.userAddressE));
		// The quantity starts at 1: two increases and one reduce give 1 → 2 → 3 → 2.
		click(goods, R.id.goodsIncreaseBtn);
		click(goods, R.id.goodsIncreaseBtn);
		click(goods, R.id.goodsReduceBtn);
		assertEquals("2", text(goods, R.id.goodsNumE));
		click(goods, R.id.buyGoodsBtn);
		// With the paid flag false the payment answers with a cancellation toast, yet the order is
		// still recorded, as the record read below shows.
		waitForToast("用户中途取消");

		String record = orderRecord(1);
		assertTrue(record, record.contains("商品名称:英汉小词典") && record.contains("所购数量:2件"));
		// The unpaid order has an empty order number line, followed by the phone and address taken
		// from the form and a waiting status.
		assertTrue(record, record.contains("订单编号:\n") && record.endsWith("\n联系电话:13800000001\n配送地址:北京市海淀区中关村大街1号\n订单状态:订单等待处理!"));
	}

	@Test
	public void paidOrderGetsItsTradeNumber() {
		GoodsMainActivity goods = openGoods(1, 1);
		// The flag is set after the page has loaded but before buying; the @After hook clears it.
		AliPay.setPaid(true);
		click(goods, R.id.buyGoodsBtn);
		waitForToast("支付成功");
		waitUntil(() -> dialog() != null && message(dialog()).equals("恭喜,订单支付成功!"));
		String record = orderRecord(1);
		assertTrue(record, record.contains("商品名称:单词笔记本") && record.contains("订单状态:订单已经处理!"));
		// Once paid, the order number is fourteen digits followed by 2; (?s) lets .* run across
		// the remaining lines of the record.
		assertTrue(record, record.matches("(?s)订单编号:\\d{14}2\n.*"));
	}

	@Test
	public void buyingNeedsQuantityContactAndStock() {
		GoodsMainActivity goods = openGoods(1, 0);
		TextView num = goods.findViewById(R.id.goodsNumE);
		// Reducing at quantity 1 leaves 1, so the quantity does not drop below one.
		click(goods, R.id.goodsReduceBtn);
		assertEquals("1", num.getText().toString());
		// Checks run in order: empty quantity first, then an empty address, then stock; each later
		// check is reached only after the earlier field is filled.
		num.setText("");
		click(goods, R.id.buyGoodsBtn);
		assertEquals("请输入购买数量!", ShadowToast.getTextOfLatestToast());
		// 46 passes the quantity check and, once the address is filled, the server refuses it for
		// stock with a dialog.
		num.setText("46");
		((TextView) goods.findViewById(R.id.userAddressE)).setText("");
		click(goods, R.id.buyGoodsBtn);
		assertEquals("请填写收货电话和地址!", ShadowToast.getTextOfLatestToast());
		((TextView) goods.findViewById(R.id.userAddressE)).setText("上海");
		click(goods, R.id.buyGoodsBtn);
		waitUntil(() -> dialog() != null);
		assertEquals("很遗憾,库存不足,请减少购买数量", message(dialog()));
	}

	@Test
	public void wordShorthandAndGoldSyntaxShowTheirTextAndShare() {
		// The word shorthand block is on the screen logIn returns, while gold syntax is started
		// directly.
		click(logIn("13800000001", "123456"), R.id.wordShortHandBlockL);
		WordShortSaveMainActivity words = next(WordShortSaveMainActivity.class);
		assertEquals("单词速记", text(words, R.id.titleT));
		assertTrue(text(words, R.id.contentT).startsWith("背单词记忆算法"));
		click(words, R.id.opBtn);
		assertShareShown();

		GoldSyntaxMainActivity gold = start(GoldSyntaxMainActivity.class);
		assertEquals("黄金语法", text(gold, R.id.titleT));
		assertTrue(text(gold, R.id.contentT).startsWith("名词是词性的一种"));
		click(gold, R.id.opBtn);
		assertShareShown();
	}
}
