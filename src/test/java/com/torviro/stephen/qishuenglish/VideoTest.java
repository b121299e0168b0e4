/*
 * Robolectric tests walk from the signed-in home screen through the 名师视频 menus to a video page,
 * then check its cover, exercises, questions, player hand-off, offline caching and the view log.
 * video() builds the page through a controller kept in the page field, and back() drives that same
 * controller, so back() works only after video() in the same test. The page and lists load
 * asynchronously, so steps wait with waitUntil for an adapter to appear or for requestAsyncTask to
 * go back to null. Rows are read as text through rows() and texts(), so a row's assertion is on
 * its visible strings joined by "|".
 */
package com.torviro.stephen.qishuenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.torviro.stephen.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 名师视频 (issue 6, J24-J27): the video page, the player, questions, caching and 离线缓存 */
public class VideoTest extends AppTest {
	/** the video page's lifecycle, to leave it for the player and come back as Android does */
	private ActivityController<VideoMainActivity> page;

	/** the texts of a list's rows, each row's TextViews joined by "|" */
	private static List<String> rows(Activity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		// A list with no adapter reads as no rows, so a list that never got its data compares
		// equal to an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Passing null as the convertView builds a fresh row view on each call, so these are
			// not the views currently on screen.
			rows.add(texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		// Empty texts are skipped and the rest are joined with "|". For example, children "a", ""
		// and "b" give "a", then "a", then "a|b". A view that is neither a TextView nor a
		// ViewGroup gives "".
		String s = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String t = texts(((ViewGroup) view).getChildAt(i));
			s += s.isEmpty() || t.isEmpty() ? t : "|" + t;
		}
		return s;
	}

	/** 名师视频 → the first-level entry (0 视频分类, 2 离线缓存, 3 观看记录) */
	private SecondMenuMainActivity videoMenu(MainActivity main, int entry) {
		click(main, R.id.teacherVideoBlockL);
		clickRow(next(FirstMenuMainActivity.class), R.id.FirstMenuList, entry);
		return next(SecondMenuMainActivity.class);
	}

	/** 视频分类 → grade → the first video, loaded */
	private VideoMainActivity video(MainActivity main, int grade) {
		clickRow(videoMenu(main, 0), R.id.SecondMenuList, grade);
		ThirdMenuMainActivity videos = next(ThirdMenuMainActivity.class);
		// The video list fills in asynchronously, and clicking a row before its adapter is set
		// would find no row.
		waitUntil(() -> ((ListView) videos.findViewById(R.id.ThirdMenuList)).getAdapter() != null);
		clickRow(videos, R.id.ThirdMenuList, 0);
		// The one-element array lets the lambda store the intent it polled for, because a lambda
		// cannot assign a local variable.
		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		// The started intent is launched through a controller rather than taken as a started
		// activity, so back() can pause, stop and restart this page.
		page = Robolectric.buildActivity(VideoMainActivity.class, started[0]).setup();
		VideoMainActivity video = page.get();
		// The page counts as loaded only once its exercises list has an adapter.
		waitUntil(() -> ((ListView) video.findViewById(R.id.videoExercisesList)).getAdapter() != null);
		return video;
	}

	@Test
	public void videoPageShowsCoverExercisesAndMyQuestions() {
		// Grade row 2 opens Greetings, row 3 opens Animals and row 4 opens a video with no file
		// and no exercises, as the tests below assert.
		VideoMainActivity video = video(logIn("13800000001", "123456"), 2);
		assertEquals("Greetings 问候语", text(video, R.id.titleT));
		assertEquals(View.VISIBLE, video.findViewById(R.id.playVideoBtn).getVisibility());
		// The cover arrives asynchronously and counts as set only when the background becomes a
		// BitmapDrawable.
		waitUntil(() -> video.findViewById(R.id.video_bg_fy).getBackground() instanceof BitmapDrawable);
		assertEquals(List.of("My School Day"), rows(video, R.id.videoExercisesList));
		assertEquals(List.of("问:Good morning 什么时候说?|答:上午见面时说。"), rows(video, R.id.VideoQuestionList));

		click(video, R.id.videoQuestionsBtn);
		assertEquals(View.VISIBLE, video.findViewById(R.id.questionAnswerLy).getVisibility());
		assertEquals(View.GONE, video.findViewById(R.id.videoExercisesList).getVisibility());
		click(video, R.id.videoExercisesBtn);
		ListView list = (ListView) video.findViewById(R.id.videoExercisesList);
		// Clicking the row view built by getView fires that row's own click handler, not the
		// ListView's item click.
		list.getAdapter().getView(0, null, list).performClick();
		ExercisesMainActivity ex = next(ExercisesMainActivity.class);
		assertEquals("1", ex.getIntent().getStringExtra("requestId"));
		assertEquals("LEARN", ex.getIntent().getStringExtra("paramInfo"));
		// The page stores the title and the exercises' requestId joined by "~" before opening the
		// exercises.
		assertEquals("Greetings 问候语~1", spf().getString("tempSaveRequestInfo", null));
	}

	/** the video's player: plays till the end, or is left with the back key */
	private MediaMainActivity play(VideoMainActivity video) {
		click(video, R.id.playVideoBtn);
		MediaMainActivity media = next(MediaMainActivity.class);
		// Waits until the page's pending request, if any, has finished, so later checks of
		// requestAsyncTask see only new requests.
		waitUntil(() -> video.requestAsyncTask == null);
		return media;
	}

	/** hands the player's result to the video page as Android does, resumes it; true when it reloads */
	private boolean back(VideoMainActivity video, MediaMainActivity media) {
		// Pausing and stopping the page mirrors it going into the background while the player was
		// in front.
		page.pause().stop();
		assertTrue(media.isFinishing());
		// The result is delivered against the intent the page started for a result, the way
		// Android calls onActivityResult.
		shadowOf(video).receiveResult(shadowOf(video).getNextStartedActivityForResult().intent,
				shadowOf(media).getResultCode(), shadowOf(media).getResultIntent());
		page.restart().resume();
		// A non-null task after resuming means the page started a new request because of the
		// result.
		return video.requestAsyncTask != null;
	}

	private List<String> viewRecords(MainActivity main) {
		SecondMenuMainActivity records = videoMenu(main, 3);
		waitUntil(() -> ((ListView) records.findViewById(R.id.SecondMenuList)).getAdapter() != null);
		List<String> names = new ArrayList<>();
		for (String row : rows(records, R.id.SecondMenuList)) {
			// Only the first "|" part of each record row is kept, the video's name.
			names.add(row.split("\\|")[0]);
		}
		return names;
	}

	@Test
	public void playedVideoIsLoggedOnceAndShowsInViewRecords() {
		MainActivity main = logIn("13800000001", "123456");
		VideoMainActivity video = video(main, 3);
		MediaMainActivity media = play(video);
		VideoView player = (VideoView) media.findViewById(R.id.surfaceView);
		assertEquals("http://www.english-app.example/video/animals.mp4", shadowOf(player).getVideoPath());
		// The completion listener is called directly with a null MediaPlayer, so this works only
		// while the listener does not use its argument.
		shadowOf(player).getOnCompletionListener().onCompletion(null);
		assertEquals(Activity.RESULT_OK, shadowOf(media).getResultCode());
		assertTrue(shadowOf(media).getResultIntent().getBooleanExtra("viewFinish", false));
		assertFalse(back(video, media));
		// The newly finished Animals video is listed ahead of Greetings, which this account
		// already had in its records.
		assertEquals(List.of("Animals 动物", "Greetings 问候语"), viewRecords(main));
	}

	@Test
	public void askedQuestionIsStoredAndListedFirstUntilAnswered() {
		VideoMainActivity video = video(logIn("13800000001", "123456"), 2);
		click(video, R.id.videoQuestionsBtn);
		EditText ask = (EditText) video.findViewById(R.id.videoAskE);
		click(video, R.id.videoAskBtn);
		// An empty question only puts the prompt in the field's hint and sends no request.
		assertEquals("请输入提问内容!", ask.getHint().toString());
		assertNull(video.requestAsyncTask);

		ask.setText("How do I say 晚安?");
		click(video, R.id.videoAskBtn);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("恭喜,提问已提交,请等待老师解答!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The field is cleared once the question is submitted.
		assertEquals("", ask.getText().toString());
		// The new question is listed first, with 暂无回答 until it is answered.
		waitUntil(() -> rows(video, R.id.VideoQuestionList).size() == 2);
		assertEquals(List.of("问:How do I say 晚安?|答:暂无回答", "问:Good morning 什么时候说?|答:上午见面时说。"),
				rows(video, R.id.VideoQuestionList));
	}

	@Test
	public void cachedVideoIsListedPlayedFromItsFileAndDeleted() {
		MainActivity main = logIn("13800000001", "123456");
		VideoMainActivity video = video(main, 2);
		Button cache = (Button) video.findViewById(R.id.opBtn);
		cache.performClick();
		assertEquals("注意,视频缓存开始!", ShadowToast.getTextOfLatestToast());
		waitForToast("文件已经缓存完成,请到离线缓存界面中查看!");
		assertEquals("100%", cache.getText().toString());
		File file = new File(Utils.getSDCardRootDirPath() + "QiShuEnglish/Cache/greetings.mp4");
		// The file is (1 << 20) + 4096 = 1,052,672 bytes, and the cache row below shows it as "1/1
		// MB".
		assertEquals((1 << 20) + 4096, file.length());
		// A second click on a finished cache only shows a toast and does not download again.
		cache.performClick();
		assertEquals("视频已经缓存完毕!无需缓存了...", ShadowToast.getTextOfLatestToast());

		SecondMenuMainActivity cached = videoMenu(main, 2);
		assertEquals("离线缓存", text(cached, R.id.titleT));
		assertEquals(List.of("greetings.mp4|1/1 MB|删除"), rows(cached, R.id.SecondMenuList));
		clickRow(cached, R.id.SecondMenuList, 0);
		MediaMainActivity media = next(MediaMainActivity.class);
		// A cached row plays the local file rather than the server URL.
		assertEquals(file.getPath(), shadowOf((VideoView) media.findViewById(R.id.surfaceView)).getVideoPath());

		ListView list = (ListView) cached.findViewById(R.id.SecondMenuList);
		// The delete button sits inside the row view, so it is found on a freshly built row.
		list.getAdapter().getView(0, null, list).findViewById(R.id.downloadOpBtn).performClick();
		assertEquals("你已经成功删除:greetings.mp4", ShadowToast.getTextOfLatestToast());
		assertFalse(file.exists());
		// The deleted row also disappears from the list's adapter.
		assertEquals(0, list.getAdapter().getCount());
		// With nothing cached, opening 离线缓存 shows an alert instead of the list.
		videoMenu(main, 2);
		assertEquals("你还没缓存过视频,请缓存成功后再来查看缓存记录!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void viewedVideoIsNotLoggedAgainAndBackKeyReturnsUnfinished() {
		MainActivity main = logIn("13800000001", "123456");
		VideoMainActivity video = video(main, 2);
		MediaMainActivity media = play(video);
		// Both the down and the up event of the back key are sent, as a real key press would send
		// them.
		media.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		media.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The default value here is true, so the assertion passes only if viewFinish is present
		// and set to false.
		assertFalse(shadowOf(media).getResultIntent().getBooleanExtra("viewFinish", true));
		assertFalse(back(video, media));
		// After leaving unfinished, the page opens no other screen.
		assertNull(shadowOf(app).getNextStartedActivity());
		// Only Greetings is listed, so viewing it again added no new record.
		assertEquals(List.of("Greetings 问候语"), viewRecords(main));
	}

	@Test
	public void videoGoneFromTheServerShowsNothing() {
		// The page is started directly with a requestId of "99", which the test data holds no
		// video for.
		VideoMainActivity video = start(VideoMainActivity.class, new Intent(app, VideoMainActivity.class)
				.putExtra("titleName", "Greetings 问候语").putExtra("requestId", "99"));
		waitUntil(() -> video.requestAsyncTask == null);
		// When the request for an unknown video finishes, the exercises list is left without an
		// adapter.
		assertNull(((ListView) video.findViewById(R.id.videoExercisesList)).getAdapter());
	}

	@Test
	public void videoWithoutFileOrExercisesCanNeitherPlayNorCache() {
		VideoMainActivity video = video(logIn("13800000001", "123456"), 4);
		assertEquals(View.GONE, video.findViewById(R.id.playVideoBtn).getVisibility());
		assertEquals(List.of("暂无习题"), rows(video, R.id.videoExercisesList));
		ListView list = (ListView) video.findViewById(R.id.videoExercisesList);
		list.getAdapter().getView(0, null, list).performClick();
		// The 暂无习题 row is not clickable through to exercises, so no activity is started.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(((ListView) video.findViewById(R.id.VideoQuestionList)).getAdapter());
		click(video, R.id.opBtn);
		assertEquals("抱歉,视频数据获取失败,不能够缓存,请尝试重新进入!", ShadowToast.getTextOfLatestToast());
		// When caching is refused, the button keeps its 缓存 label.
		assertEquals("缓存", text(video, R.id.opBtn));
	}
}
