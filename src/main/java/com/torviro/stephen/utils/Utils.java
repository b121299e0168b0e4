/*
 * Static helpers used across screens: starting activities, toasts and dialogs, share text and the
 * share popup, lookups in parallel arrays, an offline exercise cache in its own SharedPreferences
 * file, date arithmetic, input checks, file and bitmap helpers, and POST requests through
 * HttpHelper. Cache entries are keyed by exercise title with the prefixes cache_, answer_ and
 * record_, and the set of titles is kept under "title". The network helper reports no connection
 * with the "unavailableNetWork" marker that callers test for.
 */
package com.torviro.stephen.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.torviro.stephen.qishuenglish.HttpHelper;
import com.torviro.stephen.qishuenglish.R;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;

/**
 * 类名称：Utils
 * 类描述：界面跳转、提示、分享、网络请求与离线习题缓存等公共操作
 */
public final class Utils {
	// 离线习题缓存单独保存,用户注销时不会被清除
	private static final String CACHE_SPF = "QiShuEnglishCache";
	/**
	 * The download link that getShareOtherInfo adds to share text.
	 */
	private static final String APP_DOWNLOAD_URL = "http://www.english-app.example/down/QiShuEnglish.apk";

	private Utils() {
	}

	/**
	 * 跳转界面,titleName不为空时作为"titleName"参数传递,zoomAnim为true时播放缩放动画
	 */
	public static void startActivity(Activity activity, Class<?> cls, boolean zoomAnim, String titleName) {
		launch(activity, new Intent(activity, cls), zoomAnim, titleName);
	}

	/**
	 * 同上,token以字符串形式作为"token"参数传递
	 */
	public static void startActivity(Activity activity, Class<?> cls, boolean zoomAnim, String titleName, int token) {
		// token is sent as a String extra, so the receiver must read it with getStringExtra.
		launch(activity, new Intent(activity, cls).putExtra("token", String.valueOf(token)), zoomAnim, titleName);
	}

	private static void launch(Activity activity, Intent intent, boolean zoomAnim, String titleName) {
		if (titleName != null) {
			intent.putExtra("titleName", titleName);
		}
		activity.startActivity(intent);
		if (zoomAnim) {
			// overridePendingTransition must follow startActivity to apply to that transition.
			activity.overridePendingTransition(R.anim.zoom_out_enter, R.anim.zoom_out_exit);
		}
	}

	public static void showHintInfo(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	public static void showInfoDialog(Activity activity, String info) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(info)
				.setPositiveButton("确定", null).show();
	}

	public static void saveSelectFirstMenuNameSpf(SharedPreferences spf, String name) {
		// commit writes to storage before it returns.
		spf.edit().putString("curSelectFirstName", name).commit();
	}

	public static void saveSelectSecondMenuNameSpf(SharedPreferences spf, String name) {
		spf.edit().putString("curSelectSecondName", name).commit();
	}

	public static void saveSelectThirdMenuNameSpf(SharedPreferences spf, String name) {
		spf.edit().putString("curSelectThirdName", name).commit();
	}

	public static void removeSpf(SharedPreferences spf, String key) {
		spf.edit().remove(key).commit();
	}

	/**
	 * 分享内容:分享语句加上下载地址,有推荐码时再附上推荐码
	 */
	public static String getShareOtherInfo(SharedPreferences spf, String text) {
		// For example, text "X" with recommend code "7" gives "X,快来下载奇速英语和我一起学习吧:" plus the link,
		// then " 注册时请填写我的推荐码:7".
		return getShareOtherInfo(spf, text + ",快来下载奇速英语和我一起学习吧:" + APP_DOWNLOAD_URL, true);
	}

	/**
	 * 分享语句已经完整时使用,withRecommendCode为true时附上用户的推荐码
	 */
	public static String getShareOtherInfo(SharedPreferences spf, String text, boolean withRecommendCode) {
		String code = spf.getString("shareRecommandId", "");
		// The code is read from the spf passed in under shareRecommandId; if it is empty or
		// missing, no suffix is added.
		if (withRecommendCode && !TextUtils.isEmpty(code)) {
			return text + " 注册时请填写我的推荐码:" + code;
		}
		return text;
	}

	/**
	 * 底部弹出的分享选择框:分享给微信好友,或者通过系统的分享列表分享
	 */
	public static void createShowShareDialog(final Activity activity, final IWXAPI api, final String title, final String content) {
		View view = activity.getLayoutInflater().inflate(R.layout.share_popwindow_dialog, null);
		// The popup is full-screen and focusable, so touches outside the buttons reach the root
		// view.
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means every click closes the popup; cancel and the background
				// match neither branch, so they only close it.
				popupWindow.dismiss();
				if (v.getId() == R.id.share_weixin_btn) {
					// If WeChat is not installed, a hint is shown and nothing is sent.
					if (!api.isWXAppInstalled()) {
						showHintInfo(activity, "抱歉,你还没有安装微信,请选择其他分享方式!");
						return;
					}
					WXMediaMessage message = new WXMediaMessage(new WXTextObject(content));
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.message = message;
					req.scene = SendMessageToWX.Req.WXSceneSession;
					api.sendReq(req);
				} else if (v.getId() == R.id.share_more_btn) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, title);
					intent.putExtra(Intent.EXTRA_TEXT, content);
					// createChooser shows the system share list with title as its heading.
					activity.startActivity(Intent.createChooser(intent, title));
				}
			}
		};
		// 点击按钮区域以外的地方也关闭弹出框
		view.setOnClickListener(listener);
		view.findViewById(R.id.share_weixin_btn).setOnClickListener(listener);
		view.findViewById(R.id.share_more_btn).setOnClickListener(listener);
		view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 在keys中查找key,返回values中相同位置的值,找不到时返回"-1"
	 */
	public static String getArrayDataOfIndex(String[] keys, String[] values, String key) {
		// A linear scan where the first match wins. For example, with the Config arrays "中考"
		// returns "k", and a missing key returns "-1".
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].equals(key)) {
				return values[i];
			}
		}
		return "-1";
	}

	/*-------------------------- 离线习题缓存 --------------------------*/

	private static SharedPreferences cacheSpf(Context context) {
		return context.getSharedPreferences(CACHE_SPF, Context.MODE_PRIVATE);
	}

	/**
	 * 缓存一套习题(open_Exercises_1返回的json),并加入缓存标题列表
	 */
	public static void saveCache(Context context, String json, String title) {
		// Reads a copy of the title set, adds title, then writes the json and the set in one
		// commit; saving the same title twice overwrites the json and keeps one title entry.
		Set<String> titles = getCacheTitle(context);
		titles.add(title);
		cacheSpf(context).edit().putString("cache_" + title, json).putStringSet("title", titles).commit();
	}

	public static String getCache(Context context, String title) {
		return cacheSpf(context).getString("cache_" + title, null);
	}

	public static void removeKey(Context context, String title) {
		// Only the json is removed; the title stays in the set until removeTitleKey or
		// saveCacheTitle changes it.
		cacheSpf(context).edit().remove("cache_" + title).commit();
	}

	/**
	 * 返回缓存标题列表的副本,可以修改后用saveCacheTitle保存
	 */
	public static Set<String> getCacheTitle(Context context) {
		// The set returned by getStringSet must not be modified, so a new HashSet is returned.
		return new HashSet<String>(cacheSpf(context).getStringSet("title", new HashSet<String>()));
	}

	public static void saveCacheTitle(Context context, Set<String> titles) {
		cacheSpf(context).edit().putStringSet("title", titles).commit();
	}

	/**
	 * 从key下保存的标题列表中删除title
	 */
	public static void removeTitleKey(Context context, String key, String title) {
		// The stored set is copied before removing, for the same reason as in getCacheTitle.
		Set<String> titles = new HashSet<String>(cacheSpf(context).getStringSet(key, new HashSet<String>()));
		titles.remove(title);
		cacheSpf(context).edit().putStringSet(key, titles).commit();
	}

	/**
	 * 已保存的答案,每题一位选项序号;没有时返回null
	 */
	public static String getAnswer(Context context, String title) {
		return cacheSpf(context).getString("answer_" + title, null);
	}

	public static void saveCacheSelectAnswer(Context context, String answers, String title) {
		cacheSpf(context).edit().putString("answer_" + title, answers).commit();
	}

	public static void removeTitleAnswer(Context context, String title) {
		cacheSpf(context).edit().remove("answer_" + title).commit();
	}

	public static boolean getIsRecord(Context context, String title) {
		// Returns false when nothing was saved for title.
		return cacheSpf(context).getBoolean("record_" + title, false);
	}

	public static void saveIsRecord(Context context, boolean isRecord, String title) {
		cacheSpf(context).edit().putBoolean("record_" + title, isRecord).commit();
	}

	public static void removeRecord(Context context, String title) {
		cacheSpf(context).edit().remove("record_" + title).commit();
	}

	/*-------------------------- 日期 --------------------------*/

	/**
	 * dateTime(按format解析开头部分)加上days天后按format返回,解析失败时返回null
	 */
	public static String dateTimeDayChange(String dateTime, String format, int days) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateFormat.parse(dateTime));
			// Calendar.add rolls over months and years, so adding 1 day to the last day of a month
			// gives the first day of the next month. A null dateTime throws NullPointerException,
			// which is caught and gives null.
			calendar.add(Calendar.DAY_OF_MONTH, days);
			return dateFormat.format(calendar.getTime());
		} catch (ParseException | NullPointerException e) {
			return null;
		}
	}

	/**
	 * 比较两个日期:小于0表示date1在前,0表示相同,大于0表示date1在后(无法解析时也返回1)
	 */
	public static int dateCompare(String format, String date1, String date2) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		try {
			return dateFormat.parse(date1).compareTo(dateFormat.parse(date2));
		} catch (ParseException | NullPointerException e) {
			return 1;
		}
	}

	/*-------------------------- 校验 --------------------------*/

	public static boolean isEmail(String email) {
		return email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	public static boolean isMobileNO(String mobile) {
		// Requires 11 digits: 1, then a digit from 3 to 9, then nine more; "13800000000" passes
		// and "12800000000" fails.
		return mobile.matches("^1[3-9]\\d{9}$");
	}

	/*-------------------------- 文件与图片 --------------------------*/

	/**
	 * 外部存储根目录,以"/"结尾
	 */
	public static String getSDCardRootDirPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/";
	}

	public static Bitmap createImageFromResource(Resources resources, int resId) {
		return BitmapFactory.decodeResource(resources, resId);
	}

	/**
	 * 下载网络图片,失败时返回null;须在后台线程调用
	 */
	public static Bitmap getHttpBitmap(String url) {
		return HttpHelper.downloadBitmap(url);
	}

	/**
	 * 删除已缓存的文件
	 */
	public static void ViewAndDeleteFile(String path) {
		// The boolean from delete is not checked, so a missing file is not reported.
		new File(path).delete();
	}

	/*-------------------------- 网络 --------------------------*/

	static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * 检查网络,不能联网时提示用户
	 */
	public static boolean checkNetWorkAvailable(Context context) {
		boolean available = isNetworkConnected(context);
		if (!available) {
			showHintInfo(context, "抱歉,当前网络不可用,请先联网!");
		}
		return available;
	}

	/**
	 * 以UTF-8表单提交POST请求并返回结果;不能联网时返回"unavailableNetWork",请求失败时返回null
	 */
	public static String sendPostRequest(Context context, String url, List<NameValuePair> form) {
		if (!isNetworkConnected(context)) {
			// Checked before any request so callers can tell no network (this marker) from a
			// failed request (null).
			return "unavailableNetWork";
		}
		try {
			// HttpHelper turns a non-200 status and an I/O error alike into IOException, so both
			// return null.
			return HttpHelper.post(url, form);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
