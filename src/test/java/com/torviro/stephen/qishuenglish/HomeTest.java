/*
 * Drives the home screen after a log-in and checks what it shows and does. It covers the
 * carousel's pages, dots, captions and detail dialog, and the page-turn timer across stop and
 * start. It also checks the stored recommendation code that share texts end with, the update
 * download and the module tiles, with the exit prompt on back. Home data arrives asynchronously,
 * so each test polls with waitUntil before asserting. The private page helper finds the carousel
 * page on screen by matching a child's left edge to the pager's scroll offset.
 */
package com.torviro.stephen.qishuenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torviro.stephen.utils.Config;
import com.torviro.stephen.utils.Utils;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {
	@Test
	public void carouselShowsServerImagesAndTheirDescriptions() {
		MainActivity main = logIn("13800000001", "123456");
		ViewPager pager = main.findViewById(R.id.vp);
		// The adapter only appears once the server's images have loaded, so polling keeps the
		// count from being read on an empty pager.
		waitUntil(() -> pager.getAdapter() != null);
		assertEquals(4, pager.getAdapter().getCount());
		// Expected pixel colour of each page's bitmap, sampled at (5, 5), in server order, so each
		// page must show its own image and in that order.
		int[] colours = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835};
		int[] dots = {R.id.v_dot1, R.id.v_dot2, R.id.v_dot3, R.id.v_dot4};
		for (int i = 0; i < 4; i++) {
			pager.setCurrentItem(i, false);
			// Called so that the caption and dots are read only after the page change has been
			// handled.
			idleFor(0);
			assertEquals(colours[i], ((BitmapDrawable) page(pager).getDrawable()).getBitmap().getPixel(5, 5));
			assertEquals("广告解说信息" + (i + 1), text(main, R.id.tv_title));
			for (int d = 0; d < 4; d++) {
				// getCreatedFromResId gives the drawable resource the dot's background came from,
				// so exactly the dot at index i must carry dot_focused and the other three
				// dot_normal.
				int background = shadowOf(main.findViewById(dots[d]).getBackground()).getCreatedFromResId();
				assertEquals(d == i ? R.drawable.dot_focused : R.drawable.dot_normal, background);
			}
		}
		// The loop leaves index 3 current, so this click opens the detail of the fourth page.
		page(pager).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("积分商城", shadowOf(dialog).getTitle().toString());
		WebView web = dialog.findViewById(R.id.webPic);
		// getLastLoadDataWithBaseURL returns the HTML handed to the dialog's WebView, so the
		// description is compared as raw markup.
		assertEquals("<p>积分商城上架了学习卡和文具。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void carouselHasAPageForEachImageAndOneTimerTurnsIt() throws Exception {
		// Removing entry 3 of img_list leaves three images, so the page count must drop to 3: one
		// page per image.
		restartServer(data -> data.getAsJsonObject("settings").getAsJsonArray("img_list").remove(3));
		MainActivity main = logIn("13800000001", "123456");
		ViewPager pager = main.findViewById(R.id.vp);
		waitUntil(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		// home left and shown again twice: one page turn 8 s later
		for (int i = 0; i < 2; i++) {
			main.onStop();
			main.onStart();
		}
		// from the last page the turn goes back to the first
		pager.setCurrentItem(2, false);
		long end = System.currentTimeMillis() + 9000;
		// Waits on wall-clock time, so the test really takes about nine seconds; 9 s covers one 8
		// s period but not two.
		waitUntil(() -> System.currentTimeMillis() > end);
		// With three pages, one turn from index 2 wraps to 0. If each start had added its own
		// timer, two or three turns would leave index 1 or 2, so 0 proves a single timer survives
		// the stop/start cycles.
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void homeStoresRecommendationCodeForShareTexts() {
		logIn("lily@example.com", "abc123");
		// The code for this account is stored after log-in without blocking, so the test polls for
		// "2" first.
		waitUntil(() -> "2".equals(spf().getString("shareRecommandId", null)));
		// Only the suffix is checked: the shared text must end with the stored code.
		assertTrue(Utils.getShareOtherInfo(spf(), "我正在使用奇速app学习英语").endsWith("推荐码:2"));
	}

	@Test
	public void newVersionIsDownloadedIntoTheDownloadFolder() throws Exception {
		File folder = Environment.getExternalStoragePublicDirectory("QiSuEnglish");
		File old = new File(folder, "old.apk");
		folder.mkdirs();
		// A leftover file in the download folder; asserting later that it is gone shows the
		// download clears older files there.
		assertTrue(old.createNewFile());
		// Reset to 0 so the final assertion shows the download flow set it to 1.
		Config.UPDATE = 0;
		logIn("13800000001", "123456");
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		File apk = new File(folder, "QiShuEnglish.apk");
		waitForToast("奇速英语版本升级下载完成,安装包已保存到" + apk.getPath());
		assertFalse(old.exists());
		// Opening the file as a zip and finding AndroidManifest.xml shows a complete APK archive
		// was saved, not just a file of that name.
		try (ZipFile zip = new ZipFile(apk)) {
			assertNotNull(zip.getEntry("AndroidManifest.xml"));
		}
		assertEquals(1, Config.UPDATE);
	}

	@Test
	public void tilesOpenTheirModulesAndBackAsksToExit() {
		MainActivity main = logIn("13800000001", "123456");
		click(main, R.id.wordShortHandBlockL);
		next(WordShortSaveMainActivity.class);
		// Each tile saves its menu name under a preference key that the next screen reads.
		assertEquals("单词速记", spf().getString("curSelectFirstName", null));
		click(main, R.id.contendForHegemonyBlockL);
		next(SecondMenuMainActivity.class);
		assertEquals("奇速争霸", spf().getString("curSelectSecondName", null));
		click(main, R.id.opBtn);
		next(MoreUIActivity.class);
		click(main, R.id.goldSyntaxBlockL);
		waitForToast("抱歉,此功能暂未开放,尽请期待下一个版本!");
		// This tile has no module: only the toast appears and no activity is started.
		assertNull(shadowOf(app).getNextStartedActivity());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// A full press, down then up, must leave exactly one dialog showing, so a single exit
		// prompt appears.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains(main.getString(R.string.exit_string)));
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idleFor(0);
		// The neutral button only closes the prompt; the activity must not be finishing.
		assertFalse(dialog.isShowing() || main.isFinishing());
	}

	/** the page the carousel shows now */
	private static ImageView page(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The pager lays pages side by side, and the page on screen is the child whose left
			// edge equals the scroll offset. Child order need not follow page order, so position
			// is used instead. Mid-scroll no child matches and an AssertionError is thrown.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return (ImageView) pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page at " + pager.getScrollX());
	}
}
