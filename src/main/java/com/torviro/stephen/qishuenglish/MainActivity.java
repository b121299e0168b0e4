/*
 * Runs the app's home screen: an ad carousel, a grid of menu blocks that open the feature screens,
 * a request for the user's share code, and a one-time version check. In onCreate, an
 * InitImageArray worker thread fills pagerDescArrayList and bitmapList, then posts to
 * downloadHandler, which builds the pages, adapter and click dialogs on the main thread. onStart
 * starts a Timer that advances the pager every 8 seconds, and onStop cancels it. The share-code
 * reply comes back through onRequestResultOP, which uses currentRequestType to tell replies apart.
 * The update check runs on a separate thread and answers through updateVersionHandler.
 */
package com.torviro.stephen.qishuenglish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torviro.stephen.adapter.AdsAdapter;
import com.torviro.stephen.utils.ApkDownLoad;
import com.torviro.stephen.utils.Config;
import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

	/**
	 * Four indicator views in page order; index i is the dot for page i, and MyPageChangeListener
	 * swaps their backgrounds as pages change.
	 */
	private List<View> dots; // 小圆点
	/**
	 * Its length (four) sizes titles, and it is passed to AdsAdapter together with the downloaded
	 * page views.
	 */
	private int[] imageResId; // 图片ID
	/**
	 * Stays empty until downloadHandler runs, so the timer and the page listener must cope with
	 * zero pages until then.
	 */
	private List<ImageView> imageViews;

	private TextView tv_title;
	private ViewPager viewPager;

	/** 广告位中的图片的Bitmap **/
	private Bitmap bitmap1, bitmap2, bitmap3, bitmap4;
	/**
	 * A new Timer is made in every onStart and cancelled in onStop, so the carousel only advances
	 * while the activity is visible.
	 */
	private Timer timer;
	/** 当前轮播页 */
	private int currentItem = 0;
	/** 标题 */
	private String[] titles;
	/** 定时任务 */
	private ScheduledExecutorService scheduledExecutorService;

	private LinearLayout teacherVideoBlockL, timeArticleBlockL,
			wordShortHandBlockL, goldSyntaxBlockL, contendForHegemonyBlockL,
			onlineExaminationBlockL, moreContentBlockL, personalCenterBlockL;

	private int versionUpdate = 0;

	/** 用于存放着四个bitmap的数组 */
	private ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
	/**
	 * Each inner list is [full image URL, image name, image description], in page order; the
	 * worker thread fills it before it messages downloadHandler.
	 */
	private ArrayList<ArrayList<String>> pagerDescArrayList = new ArrayList<ArrayList<String>>();

	/**
	 * Public external folder whose files are deleted just before an update APK download starts.
	 */
	File folder = Environment.getExternalStoragePublicDirectory("QiSuEnglish");

	// 切换到指定轮播页
	private Handler handler = new Handler() {
		// Moves the pager to the page number carried in msg.what; ScrollTask is the code that
		// sends these messages.
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(MainActivity.this, "change", Toast.LENGTH_LONG).show();
			viewPager.setCurrentItem(msg.what);
		}
	};

	/**
	 * Back shows an exit confirmation instead of closing: the positive button calls exitProgram
	 * and the neutral button only dismisses. Returning true consumes the key so the activity is
	 * not finished.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"    " + getString(R.string.exit_string))
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(
										@SuppressWarnings("unused") DialogInterface dialog,
										@SuppressWarnings("unused") int id) {
									exitProgram();
								}
							})
					.setNeutralButton("放弃",
							new DialogInterface.OnClickListener() {
								public void onClick(
										@SuppressWarnings("unused") DialogInterface dialog,
										@SuppressWarnings("unused") int id) {

								}
							});
			builder.show();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	// 退出对话框已在按下返回键时显示,抬起时不再由BaseActivity显示第二个
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Also consumes the back key release, so the base class's key-up handling never runs for
		// back.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		/**
		 * 初始化ativity
		 */
		initOP(this, true, "奇速英语", true, "个人",
				true, "更多");

		// 存放广告图片的id
		imageResId = new int[] { R.drawable.ad_1, R.drawable.ad_2,
				R.drawable.ad_3, R.drawable.ad_4 };
		// 广告图片的说明
		titles = new String[imageResId.length];
		// Four fixed captions, one per possible page; onPageSelected indexes this array by
		// position, which is safe because at most four pages are ever built.
		titles[0] = "广告解说信息1";
		titles[1] = "广告解说信息2";
		titles[2] = "广告解说信息3";
		titles[3] = "广告解说信息4";

		// 广告图片的标识
		imageViews = new ArrayList<ImageView>();

		// The download runs off the main thread; the results reach the UI only through
		// downloadHandler, which was created on the main thread.
		InitImageArray initimageArray = new InitImageArray(bitmapList,
				downloadHandler, this, pagerDescArrayList);
		Thread thread = new Thread(initimageArray);
		thread.start();

		dots = new ArrayList<View>();
		// The order of these dots must match the page order, because dots.get(position) is used
		// directly.
		dots.add(findViewById(R.id.v_dot1)); // 较暗的小圆点
		dots.add(findViewById(R.id.v_dot2)); // 较暗的小圆点
		dots.add(findViewById(R.id.v_dot3)); // 较暗的小圆点
		dots.add(findViewById(R.id.v_dot4)); // 较暗的小圆点

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(titles[0]);// 设置第一张图片的标题

		// The pager has no adapter until downloadHandler sets one after the download.
		viewPager = (ViewPager) findViewById(R.id.vp);

		teacherVideoBlockL = (LinearLayout) findViewById(R.id.teacherVideoBlockL);
		teacherVideoBlockL.setOnClickListener(this);

		timeArticleBlockL = (LinearLayout) findViewById(R.id.timeArticleBlockL);
		timeArticleBlockL.setOnClickListener(this);

		wordShortHandBlockL = (LinearLayout) findViewById(R.id.wordShortHandBlockL);
		wordShortHandBlockL.setOnClickListener(this);

		goldSyntaxBlockL = (LinearLayout) findViewById(R.id.goldSyntaxBlockL);
		goldSyntaxBlockL.setOnClickListener(this);

		contendForHegemonyBlockL = (LinearLayout) findViewById(R.id.contendForHegemonyBlockL);
		contendForHegemonyBlockL.setOnClickListener(this);

		onlineExaminationBlockL = (LinearLayout) findViewById(R.id.onlineExaminationBlockL);
		onlineExaminationBlockL.setOnClickListener(this);

		/**
		 * 获取推荐码
		 */
		getShareInfo();

		// Config.UPDATE is static, so the server version check runs only on the first onCreate in
		// the process; setting it to 1 afterwards keeps recreated activities from checking again.
		if (Config.UPDATE == 0) {
			updateCheckRunable updateCheck = new updateCheckRunable(
					updateVersionHandler);
			Thread updateThread = new Thread(updateCheck);
			updateThread.start();
		}
		Config.UPDATE = 1;
	}

	@Override
	public void onStart() {
		// 当Activity显示出来后，每8秒切换一次图片显示,停止时取消
		timer = new Timer(true);
		// The TimerTask runs on the Timer's own thread, so the page change is posted to the UI
		// thread; the first run is after 8000 ms and then every 8000 ms.
		timer.schedule(new TimerTask() {
			public void run() {
				runOnUiThread(new Runnable() { // UI thread
					@Override
					public void run() {
						int index = viewPager.getCurrentItem();
						// Wraps from the last page back to the first: with 4 pages, index 3
						// becomes 0. With no pages, size-1 is -1, so the index is always 0.
						if (index >= imageViews.size() - 1) {
							index = 0;
						} else {
							index++;
						}
						viewPager.setCurrentItem(index); // 直接授予index的值即可

					}
				});
			}
		}, 8000, 8000); // 延时8000ms后执行，8000ms执行一次

		super.onStart();
	}

	@Override
	public void onStop() {
		// Stops the daemon timer; onStart builds a fresh one, because a cancelled Timer cannot be
		// scheduled again.
		timer.cancel();
		super.onStop();
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Remembers the last selected page so its dot can be reset to the normal background.
		 */
		private int oldPosition = 0;

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			// Shares currentItem with ScrollTask, so the next scroll step continues from the page
			// the user chose.
			currentItem = position;
			tv_title.setText(titles[position]);
			// 小圆点随着滑动的状态更换
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}
	}

	/**
	 * 执行轮播图切换任务
	 */
	private class ScrollTask implements Runnable {
		/**
		 * Picks the page after currentItem, modulo the page count, and hands it to handler. With
		 * an empty imageViews the modulo divides by zero and throws.
		 */
		public void run() {
			synchronized (viewPager) {
				currentItem = (currentItem + 1) % imageViews.size();
				Message msg = new Message();
				msg.what = currentItem;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * 图片下载完成后设置轮播图，并为每张图片添加点击操作
	 */
	private Handler downloadHandler = new Handler() {
		// Builds one ImageView per entry in bitmapList, in order; an entry is null if its download
		// did not run, and that page then shows no image. It then sets the adapter and the page
		// listener, and gives each page a click listener.
		public void handleMessage(Message msg) {
			// 下载图片完成，执行监听
			for (int i = 0; i < bitmapList.size(); i++) {
				ImageView imageView = new ImageView(MainActivity.this);
				Bitmap bitmapTemp = bitmapList.get(i);
				imageView.setImageBitmap(bitmapTemp);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageViews.add(imageView);
			}
			viewPager.setAdapter(new AdsAdapter(imageViews, imageResId,
					MainActivity.this));

			viewPager.setOnPageChangeListener(new MyPageChangeListener());
			for (int i = 0; i < imageViews.size(); i++) {
				// A final copy of the loop index, so each listener reads its own
				// pagerDescArrayList entry.
				final int temp = i;
				imageViews.get(i).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								LinearLayout dialogView = (LinearLayout) getLayoutInflater()
										.inflate(R.layout.pagerdialog, null);

								WebView webPic = (WebView) dialogView
										.findViewById(R.id.webPic);
								// Shows the description (entry index 2) as HTML with no base URL;
								// the dialog title uses the image name (entry index 1).
								webPic.loadDataWithBaseURL(
										null,
										pagerDescArrayList.get(temp).get(2), "text/html",
										"utf-8", "");

								AlertDialog dialog = new AlertDialog.Builder(
										MainActivity.this)
										.setTitle(
												pagerDescArrayList.get(temp).get(
														1))
										.setNegativeButton(
												"确定",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialogInterface,
															int which) {

													}
												}).create();
								// Zero padding lets the inflated layout fill the dialog.
								dialog.setView(dialogView, 0, 0, 0, 0);
								dialog.show();
							}
						});
			}
		}
	};

	/**
	 * 启动一个线程专门用于下载轮播图的图片
	 */
	private class InitImageArray implements Runnable {

		/**
		 * These point at the activity's own lists, so what the worker writes here is what
		 * downloadHandler reads after the message arrives.
		 */
		ArrayList<Bitmap> bitmapList;
		/** 下载图片完成时的Handler */
		Handler downloadHandler;
		/** 当前所在的Activity */
		Activity activity;
		/** 用于处理解析后的广告图片的描述等信息的ArrayList的arrayList */
		ArrayList<ArrayList<String>> pagerDescArrayList;

		public InitImageArray(ArrayList<Bitmap> bitmapList,
				Handler downloadHandler, Activity activity,
				ArrayList<ArrayList<String>> pagerDescArrayList) {

			this.bitmapList = bitmapList;
			this.downloadHandler = downloadHandler;
			this.activity = activity;
			this.pagerDescArrayList = pagerDescArrayList;

		}

		/**
		 * 对广告位数据进行json解析，首先获取服务器上的图片路径列表
		 */
		@Override
		public void run() {
			try {
				String base = HttpHelper
						.get("http://www.english-app.example/index.php/user/other/img_list/");

				// 解析失败时按空数据处理,不显示轮播图
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject = new JSONObject(base);
				} catch (JSONException e) {
					e.printStackTrace();

				}
				try {
					String baseURL = jsonObject.getString("base_url");
					baseURL = baseURL.replaceAll("\\\\", "");
					JSONArray jsonArray = jsonObject.getJSONArray("img_list");
					int length = jsonArray.length();
					for (int i = 0; i < length; ++i) {
						JSONObject jsObject = jsonArray.getJSONObject(i);
						String imageName = jsObject.getString("img_name");
						String imageDesc = jsObject.getString("img_desc");
						String addURL = jsObject.getString("img_src");
						// The image URL is base_url followed by img_src, with no separator added.
						String finalURL = baseURL + addURL;
						ArrayList<String> arrayList = new ArrayList<String>();
						arrayList.add(finalURL);
						arrayList.add(imageName);
						arrayList.add(imageDesc);
						pagerDescArrayList.add(arrayList);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Only the first four entries are downloaded, and the missing ones stay null. The
				// subList after this keeps as many bitmaps as there are entries, up to four: with
				// 2 entries, bitmap1 and bitmap2 are added and the list has size 2.
				bitmap1 = pagerDescArrayList.size() > 0 ? HttpHelper.downloadBitmap(pagerDescArrayList.get(0)
						.get(0)) : null;
				bitmap2 = pagerDescArrayList.size() > 1 ? HttpHelper.downloadBitmap(pagerDescArrayList.get(1)
						.get(0)) : null;
				bitmap3 = pagerDescArrayList.size() > 2 ? HttpHelper.downloadBitmap(pagerDescArrayList.get(2)
						.get(0)) : null;
				bitmap4 = pagerDescArrayList.size() > 3 ? HttpHelper.downloadBitmap(pagerDescArrayList.get(3)
						.get(0)) : null;
			} catch (IOException e) {
				// An IOException skips the remaining downloads, but the bitmaps are still added
				// and downloadHandler is still messaged.
				e.printStackTrace();
			}

			// 每张列出的图片一页,最多四页
			this.bitmapList.addAll(Arrays.asList(bitmap1, bitmap2, bitmap3, bitmap4)
					.subList(0, Math.min(4, pagerDescArrayList.size())));
			// 得到新的图片，通过Handler传递给UI，以使得返回主线程
			downloadHandler.obtainMessage().sendToTarget();
		}

	}

	/** 获取版本号线程 */
	public class updateCheckRunable implements Runnable {

		/**
		 * Receives the result codes: 1000 when the versions differ, 1001 when they match.
		 */
		private Handler handler;

		public updateCheckRunable(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {

			// Sends a POST with no body; a reply whose status is not 200 is dropped with no
			// message sent.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"http://www.english-app.example/index.php/user/other/app_num");
			HttpResponse httpResponse;
			try {
				httpResponse = httpClient.execute(httpPost);

				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String strResult = EntityUtils.toString(httpResponse
							.getEntity());
					Log.d("111111", strResult);

					try {
						JSONObject jsonObject = new JSONObject(strResult);

						if (jsonObject != null) {
							String versionName = jsonObject.getString("app_num");
							// 获取当前的版本号
							PackageManager pManager = MainActivity.this
									.getPackageManager();

							try {
								PackageInfo pinfo = pManager.getPackageInfo(
										MainActivity.this.getPackageName(),
										PackageManager.GET_CONFIGURATIONS);
								String localVersionName = pinfo.versionName;
								// 如果本地版本号和服务器上的版本号不一致，那么弹出窗口，询问是否更新

								if (!localVersionName.equals(versionName)) {
									Message message = new Message();
									message.what = 1000;
									Bundle bundle = new Bundle();
									bundle.putString("version", versionName);
									handler.sendMessage(message);

								} else {

									Message message = new Message();
									message.what = 1001;
									Bundle bundle = new Bundle();
									bundle.putString("version", versionName);
									handler.sendMessage(message);

								}

							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/** 版本升级监测的Handler */
	private Handler updateVersionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Only code 1000 opens a dialog; 1001 is received and ignored.
			if (msg.what == 1000) {

				String versionNum = msg.getData().getString("version");
				new AlertDialog.Builder(MainActivity.this)
						.setTitle("发现新版本")
						.setMessage("确认更新?")
						.setPositiveButton("更新",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 将目录清空
										deleteFilesByDirectory(folder);
										// 更新操作
										Toast.makeText(MainActivity.this,
												"开始下载", Toast.LENGTH_SHORT)
												.show();

										ApkDownLoad apkDownLoad = new ApkDownLoad(
												MainActivity.this
														.getApplicationContext(),
												"http://www.english-app.example/down/QiShuEnglish.apk",
												"奇速英语", "版本升级");
										apkDownLoad.execute();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).create().show();

			}
		}
	};

	private void getShareInfo() {
		// Starts the request only when no RequestAsyncTask is held. Type 0 tags the reply for
		// onRequestResultOP, and the user id comes from preferences, defaulting to 72.
		if (requestAsyncTask == null) {

			currentRequestType = 0;
			requestAsyncTask = new RequestAsyncTask(MainActivity.this,
					mainHadler);
			requestAsyncTask
					.execute(
							"http://www.english-app.example/index.php/user/other/fenxiang",
							String.valueOf(spf.getInt("loginUserId", 72)));
		}
	}

	/**
	 * 类的接口中定义了类中所有的点击事件，以用于对点击事件做相关的操作处理
	 */
	@Override
	public void onClick(View view) {

		// Most blocks store the chosen menu name in spf, then start the screen; the three
		// FirstMenuMainActivity blocks differ only in the name stored.
		switch (view.getId()) {
		/** 时文闯关 */
		case R.id.timeArticleBlockL:
			Utils.saveSelectFirstMenuNameSpf(spf, "时文闯关");
			Utils.startActivity(MainActivity.this, FirstMenuMainActivity.class,
					true, null);

			break;
		/** 名师视频 */
		case R.id.teacherVideoBlockL:
			Utils.saveSelectFirstMenuNameSpf(spf, "名师视频");
			Utils.startActivity(MainActivity.this, FirstMenuMainActivity.class,
					true, null);
			break;
		/** 单词速记 */
		case R.id.wordShortHandBlockL:
			Utils.saveSelectFirstMenuNameSpf(spf, "单词速记");
			Utils.startActivity(MainActivity.this,
					WordShortSaveMainActivity.class, true, null);

			break;
		// This block has no screen and only shows a not-yet-available hint.
		case R.id.goldSyntaxBlockL:

			Utils.showHintInfo(MainActivity.this, "抱歉,此功能暂未开放,尽请期待下一个版本!");

			break;
		/** 奇速争霸 */
		case R.id.contendForHegemonyBlockL:

			// This one stores a second-level menu name and opens SecondMenuMainActivity.
			Utils.saveSelectSecondMenuNameSpf(spf, "奇速争霸");
			Utils.startActivity(MainActivity.this,
					SecondMenuMainActivity.class, true, null);

			break;
		/** 在线考试 */
		case R.id.onlineExaminationBlockL:
			Utils.saveSelectFirstMenuNameSpf(spf, "在线考试");
			Utils.startActivity(MainActivity.this, FirstMenuMainActivity.class,
					true, null);
			break;

		/**
		 * 返回按钮操作
		 */
		case R.id.backBtn:
			// The back button opens the personal-center menu through the same first-menu screen.
			Utils.saveSelectFirstMenuNameSpf(spf, "个人中心");

			Utils.startActivity(MainActivity.this, FirstMenuMainActivity.class,
					true, null);

			break;
		/**
		 * 跳转到更多页面
		 */
		case R.id.opBtn:
			Utils.startActivity(MainActivity.this, MoreUIActivity.class, true,
					null);

			break;

		}
	}

	/**
	 * Shows the json_error hint when the reply is empty or fails JsonValidator; otherwise it
	 * dispatches on currentRequestType.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void onRequestResultOP() {
		super.onRequestResultOP();
		// 对邀请码进行json解析
		if (!TextUtils.isEmpty(resultJsonStr)) {
			if (new JsonValidator().validate(resultJsonStr)) {

				if (!resultJsonStr.equals("unavailableNetWork")) {
					// Type 0 is the share-code reply: a non-empty "tjm" is saved as
					// "shareRecommandId" in preferences.
					if (currentRequestType == 0) {

						try {
							JSONObject jsonObject = new JSONObject(resultJsonStr);
							if (jsonObject != null) {
								if (!TextUtils.isEmpty(jsonObject
										.getString("tjm"))) {
									SharedPreferences.Editor editor = spf.edit();
									editor.putString("shareRecommandId",
											jsonObject.getString("tjm"));
									// commit writes synchronously on the main thread and returns a
									// result that is not checked.
									editor.commit();
								}

							} else {
								Utils.showHintInfo(MainActivity.this,
										getString(R.string.json_error));
							}
						} catch (JSONException e) {
							Utils.showHintInfo(MainActivity.this,
									getString(R.string.json_error));
							e.printStackTrace();
						}

					} else if (110 == currentRequestType) {

						// Type 110 compares the server "app_num" with the installed versionName.
						// It shows an update dialog if they differ, and a latest-version dialog if
						// they match.
						Toast.makeText(MainActivity.this, "回调执行了", Toast.LENGTH_LONG).show();

						try {
							JSONObject jsonObject = new JSONObject(
									resultJsonStr);
							if (jsonObject != null) {

								Toast.makeText(MainActivity.this,
										"jsonObject = " + jsonObject, Toast.LENGTH_LONG).show();

								String versionName = jsonObject
										.getString("app_num");
								// 获取当前的版本号
								PackageManager pManager = MainActivity.this
										.getPackageManager();

								try {
									PackageInfo pinfo = pManager.getPackageInfo(
											MainActivity.this.getPackageName(),
											PackageManager.GET_CONFIGURATIONS);
									String localVersionName = pinfo.versionName;
									// 如果本地版本号和服务器上的版本号不一致，那么弹出窗口，询问是否更新

									if (!localVersionName.equals(versionName)) {
										new AlertDialog.Builder(
												MainActivity.this)
												.setTitle("发现新版本")
												.setMessage("确认更新?")
												.setPositiveButton("更新",
														new DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																// 将目录清空
																deleteFilesByDirectory(folder);
																// 更新操作
																Toast.makeText(
																		MainActivity.this,
																		"开始下载",
																		Toast.LENGTH_SHORT)
																		.show();
																ApkDownLoad apkDownLoad = new ApkDownLoad(
																		MainActivity.this
																				.getApplicationContext(),
																		"http://www.english-app.example/down/",
																		"奇速英语",
																		"版本升级");
																apkDownLoad
																		.execute();
															}
														})
												.setNegativeButton(
														"取消",
														new DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {

															}
														}).create().show();

									} else {
										new AlertDialog.Builder(
												MainActivity.this)
												.setTitle(
														"当前版本号"
																+ localVersionName)
												.setMessage(
														"恭喜您,当前为最新版本,请继续关注我们")
												.setNegativeButton(
														"确定",
														new DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {

															}
														}).create().show();
									}

								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}

							} else {
								Utils.showHintInfo(MainActivity.this,
										getString(R.string.json_error));
							}
						} catch (JSONException e) {
							Utils.showHintInfo(MainActivity.this,
									getString(R.string.json_error));
							e.printStackTrace();
						}
					}

				} else {
					Utils.showHintInfo(MainActivity.this,
							getString(R.string.json_error));
				}
			} else {
				Utils.showHintInfo(MainActivity.this,
						getString(R.string.json_error));
			}

		} else {
			Utils.showHintInfo(MainActivity.this,
					getString(R.string.json_error));
		}
	}

	/**
	 * Tags the request in flight: 0 is the share-code request, and 110 selects the version-reply
	 * branch. Comparing with int literals unboxes the value.
	 */
	private Integer currentRequestType = 0;

	/** 删除某个目录下的所有文件,不删除文件夹 */
	private void deleteFilesByDirectory(File directory) {
		// Deletes only the direct children: File.delete fails on a non-empty subdirectory, and the
		// folder itself is kept.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}
}
