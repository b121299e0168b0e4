/*
 * Runs one form-encoded POST per execution off the main thread. The constructor can show a
 * centred, animated loading dialog. doInBackground then maps the endpoint URL in params[0] onto
 * named fields taken by position from the remaining params, and keeps the raw reply in
 * resultJsonStr. The outcome reaches the caller only as message codes on mainHandler: 1 with the
 * reply text, 4 when there is no network, 5 on cancel or failure, and 6 on an empty reply.
 * onPostExecute and onCancelled both close the dialog, so the caller must create the task on the
 * UI thread and call execute with the URL first.
 */
package com.torviro.stephen.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.view.DialogDismissCallBack;
import com.torviro.stephen.view.StephenLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 
 * 类名称：RequestAsyncTask  
 * 类描述：封装网络请求相关操作
 */

public class RequestAsyncTask extends AsyncTask<String, Integer, String> {
	/**
	 * Null when the two-argument constructor is used or when building the dialog threw. Every
	 * dismiss checks for null, and setting it to null after dismissing keeps a second close from
	 * touching it.
	 */
	private StephenLoadingDialog loadingDialog = null;
	private Activity activity;
	/**
	 * Receives every outcome of the task as a Message. It is the caller's only way to learn the
	 * result, because the String returned by doInBackground is never read.
	 */
	private Handler mainHandler;
	/**
	 * Written on the background thread and read in onPostExecute, which the task framework runs
	 * after doInBackground returns, so the reply text is already set when it is read.
	 */
	private String resultJsonStr;
	/**
	 * When true, onPostExecute reports code 5 instead of the reply. It is set for missing params,
	 * for the no-network reply and on cancellation.
	 */
	private boolean cancleFlag = false;

	/**
	 * Variant without a loading dialog: loadingDialog stays null, so every later dismiss step does
	 * nothing.
	 */
	public RequestAsyncTask(Activity activity, Handler mainHandler) {
		super();
		this.activity = activity;
		this.mainHandler = mainHandler;
	}

	public RequestAsyncTask(Activity activity, Handler mainHandler,DialogDismissCallBack callBack) {
		super();
		this.activity = activity;
		this.mainHandler = mainHandler;
		// A null callBack is replaced by an empty callback, so the dialog always receives one.
		if (callBack != null) {
			loadingDialog = new StephenLoadingDialog(activity,R.style.stephenLoadingDailog, callBack);
		} else {
			loadingDialog = new StephenLoadingDialog(activity,R.style.stephenLoadingDailog, new DialogDismissCallBack() {
				@Override
				public void cancleTask() {

				};
			});
		}
		// Any failure while building or showing the dialog is swallowed: the dialog is dismissed
		// and dropped, and the request still runs without it.
		try {
			View view = activity.getLayoutInflater().inflate(R.layout.stephen_loading_dialog, null);
			// 读取动画资源
			ImageView loadImageView = (ImageView) view.findViewById(R.id.loadImager);
			loadImageView.setBackgroundResource(R.anim.loading);
			// 通过ImageView对象拿到背景显示的AnimationDrawable
			final AnimationDrawable frameAnimation = (AnimationDrawable) loadImageView.getBackground();
			// Loops the frames until the cancel listener below stops them or the dialog goes away.
			frameAnimation.setOneShot(false);
			// This Handler binds to the looper of the thread running the constructor. The
			// constructor must therefore run on a thread with a Looper, in practice the UI thread
			// that also shows the dialog.
			Handler handler = new Handler();
			// The start is posted 50 ms later, so it runs after this constructor has returned and
			// show() below has been called, rather than before the view is in a window.
			handler.postDelayed(new Runnable() {
				public void run() {
					// 延迟启动帧动画
					frameAnimation.start();
				}
			}, 50);
			loadingDialog.setContentView(view);
			WindowManager.LayoutParams attributes = loadingDialog.getWindow().getAttributes();
			attributes.gravity = Gravity.CENTER;
			loadingDialog.getWindow().setAttributes(attributes);
			// Touches outside the dialog do not cancel it, so only an explicit cancel such as the
			// back key reaches the listener below.
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// This listener only stops the animation; it does not cancel the task itself.
					frameAnimation.stop();
				}
			});
			loadingDialog.show();
		} catch (Exception e) {
			// loadingDialog is never null at this point, because it is assigned before the try.
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 任务启动，这里简单的打印一个log
	 */
	@Override
	protected void onPreExecute() {
		Log.i("QiShuEnglish", "onPreExecute() enter");
	}

	/**
	 * Runs on a worker thread. Apart from posting code 4, it only builds the field list and writes
	 * the two fields.
	 */
	@Override
	protected String doInBackground(String... params) {
		Log.i("QiShuEnglish", "doInBackground(String... params) enter");
		String ifSuc;
		// Null or empty params skip the request entirely and mark the task as cancelled, so
		// onPostExecute sends code 5.
		if (params != null && params.length > 0) {
			// Clears the flag before the request so that only this run's outcome decides what
			// onPostExecute reports.
			cancleFlag = false;
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			// URLs are compared with equals, so only an exact string selects a branch. Each branch
			// reads a fixed number of positional params after the URL, and the caller must pass at
			// least that many or an ArrayIndexOutOfBoundsException ends doInBackground. For
			// example, execute(loginUrl, "p", "w") yields the pairs user_phone=p and user_pwd=w.
			if (params[0].equals("http://www.english-app.example/index.php/user/user_info/login")) {
				paramList.add(new BasicNameValuePair("user_phone", params[1]));
				paramList.add(new BasicNameValuePair("user_pwd", params[2]));
			} else if (params[0].equals("http://www.english-app.example/index.php/user/user_info/reg")) {
				paramList.add(new BasicNameValuePair("user_phone", params[1]));
				paramList.add(new BasicNameValuePair("user_pwd", params[2]));
				paramList.add(new BasicNameValuePair("tj_id", params[3]));
			} else if (params[0].equals("http://www.english-app.example/index.php/exercises/exercises/list_info")) {
				paramList.add(new BasicNameValuePair("grade_type", params[1]));
			} else if (params[0].equals("http://www.english-app.example/index.php/exercises/exercises/open_Exercises_1")) {
				paramList.add(new BasicNameValuePair("exercises_id", params[1]));
			} else if (params[0].equals("http://www.english-app.example/index.php/exercises/exercises/open_sousuo")) {

			} else if (params[0].equals("http://www.english-app.example/index.php/exercises/exercises/sousuo_list")) {
				paramList.add(new BasicNameValuePair("grade_type", params[1]));
				paramList.add(new BasicNameValuePair("exercises_nyd", params[2]));
				paramList.add(new BasicNameValuePair("label_id1", params[3]));
				paramList.add(new BasicNameValuePair("label_id2", params[4]));
				paramList.add(new BasicNameValuePair("theme_id", params[5]));
				paramList.add(new BasicNameValuePair("exercises_name", params[6]));
			} else if (params[0].equals("http://www.english-app.example/index.php/exercises/exercises/shiwen_sousuo")) {
				paramList.add(new BasicNameValuePair("exercises_name", params[1]));
			} else if (params[0].equals("http://www.english-app.example/index.php/user/other/new_sousuo_shiwen")) {
				paramList.add(new BasicNameValuePair("exercises_nyd", params[1]));
				paramList.add(new BasicNameValuePair("label_id1", params[2]));
				paramList.add(new BasicNameValuePair("label_id2", params[3]));
				paramList.add(new BasicNameValuePair("theme_id", params[4]));
				paramList.add(new BasicNameValuePair("exercises_name", params[5]));
			} else if (params[0].equals("http://www.english-app.example/index.php/exercises/box/box_list")) {

			} else if (params[0].equals("http://www.english-app.example/index.php/user/user_log/add_user_log")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("log_type", params[2]));
				paramList.add(new BasicNameValuePair("log_jf", params[3]));
				paramList.add(new BasicNameValuePair("data_id", params[4]));
				paramList.add(new BasicNameValuePair("log_time", params[5]));
				paramList.add(new BasicNameValuePair("data_text", params[6]));
				paramList.add(new BasicNameValuePair("anwser_text", params[7]));
			} else if (params[0].equals("http://www.english-app.example/index.php/exercises/box/open_box")) {
				paramList.add(new BasicNameValuePair("box_id", params[1]));
			} else if (params[0].equals("http://www.english-app.example/index.php/exercises/box/box_open")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("box_type", params[2]));
				paramList.add(new BasicNameValuePair("box_text", params[3]));
			} else if (params[0].equals("http://www.english-app.example/index.php/user/user_log/get_user_log")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("log_type", params[2]));
			} else if (params[0].equals("http://www.english-app.example/index.php/user/user_log/is_log")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("log_type", params[2]));
				paramList.add(new BasicNameValuePair("data_id", params[3]));
			} else if (params[0].equals("http://www.english-app.example/index.php/video/video/list_info")) {
				paramList.add(new BasicNameValuePair("grade_type", params[1]));
			} else if (params[0].equals("http://www.english-app.example/index.php/video/video/open_video")) {
				paramList.add(new BasicNameValuePair("video_id", params[1]));
				paramList.add(new BasicNameValuePair("user_id", params[2]));
			} else if (params[0].equals("http://www.english-app.example/index.php/video/video/video_question")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("video_id", params[2]));
				paramList.add(new BasicNameValuePair("question_text", params[3]));
			} else if (params[0].equals("http://www.english-app.example/index.php/video/video/sousuo_list")) {
				paramList.add(new BasicNameValuePair("grade_type", params[1]));
				paramList.add(new BasicNameValuePair("video_nyd", params[2]));
				paramList.add(new BasicNameValuePair("label_id1", params[3]));
				paramList.add(new BasicNameValuePair("label_id2", params[4]));
				paramList.add(new BasicNameValuePair("theme_id", params[5]));
				paramList.add(new BasicNameValuePair("video_name", params[6]));
			} else if (params[0].equals("http://www.english-app.example/index.php/video/video/video_sousuo")) {
				paramList.add(new BasicNameValuePair("video_name", params[1]));
			} else if (params[0].equals("http://www.english-app.example/index.php/user/other/new_sousuo_video")) {
				paramList.add(new BasicNameValuePair("video_nyd", params[1]));
				paramList.add(new BasicNameValuePair("label_id1", params[2]));
				paramList.add(new BasicNameValuePair("label_id2", params[3]));
				paramList.add(new BasicNameValuePair("theme_id", params[4]));
				paramList.add(new BasicNameValuePair("video_name", params[5]));
			} else if (params[0].equals("http://www.english-app.example/index.php/exercises/test/list_info")) {
				paramList.add(new BasicNameValuePair("grade_type", params[1]));
			} else if (params[0].equals("http://www.english-app.example/index.php/exercises/test/open_test_1")) {
				paramList.add(new BasicNameValuePair("test_id", params[1]));
			} else if (params[0].equals("http://www.english-app.example/index.php/exercises/pk/list_info")) {
				paramList.add(new BasicNameValuePair("grade_type", params[1]));
			} else if (params[0].equals("http://www.english-app.example/index.php/exercises/pk/update_pk_pk_winner")) {
				paramList.add(new BasicNameValuePair("pk_winner", params[1]));
				paramList.add(new BasicNameValuePair("pk_id", params[2]));
				paramList.add(new BasicNameValuePair("pk_time", params[3]));
				paramList.add(new BasicNameValuePair("pk_zql", params[4]));
			} else if (params[0].equals("http://www.english-app.example/index.php/user/user_info/user_info_check_1")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
			} else if (params[0].equals("http://www.english-app.example/index.php/user/user_info/update_user_info_1")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("user_nick_name", params[2]));
				paramList.add(new BasicNameValuePair("user_name", params[3]));
				paramList.add(new BasicNameValuePair("user_phone", params[4]));
				paramList.add(new BasicNameValuePair("user_mail", params[5]));
				paramList.add(new BasicNameValuePair("user_qq", params[6]));
				paramList.add(new BasicNameValuePair("province_id", params[7]));
				paramList.add(new BasicNameValuePair("city_id", params[8]));
				paramList.add(new BasicNameValuePair("school_id", params[9]));
				paramList.add(new BasicNameValuePair("grade_type", params[10]));
				paramList.add(new BasicNameValuePair("class_id", params[11]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/user_info/update_user_pwd")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("old_mm", params[2]));
				paramList.add(new BasicNameValuePair("new_mm", params[3]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/user_log/user_jf")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/user_study/get_user_study")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/user_study/add_user_study")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("study_text", params[2]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/user_study/delete_user_study")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("study_id", params[2]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/user_boxs/get_user_boxs")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/user_boxs/open_user_boxs")) {
				System.out.println("调用宝盒打开");
				paramList.add(new BasicNameValuePair("boxs_id", params[1]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/user_boxs/add_user_boxs")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("box_id", params[2]));
				paramList.add(new BasicNameValuePair("box_type", params[3]));
				paramList.add(new BasicNameValuePair("box_jf", params[4]));
				paramList.add(new BasicNameValuePair("box_money", params[5]));
				paramList.add(new BasicNameValuePair("box_date", params[6]));
				paramList.add(new BasicNameValuePair("box_text", params[7]));
				paramList.add(new BasicNameValuePair("user_now_jf", params[8]));
				paramList.add(new BasicNameValuePair("user_spend_jf", params[9]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/sys_shop/shop_type_list")) {
			}else if (params[0].equals("http://www.english-app.example/index.php/user/sys_shop/shop_list")) {
				paramList.add(new BasicNameValuePair("type_id", params[1]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/user_log/open_user_log")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("log_id", params[2]));
				paramList.add(new BasicNameValuePair("exercises_id", params[3]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/other/top10_all") || params[0].equals("http://www.english-app.example/index.php/user/other/top10_month") || params[0].equals("http://www.english-app.example/index.php/user/other/top10_week")|| params[0].equals("http://www.english-app.example/index.php/user/other/top10_day")) {
			}else if (params[0].equals("http://www.english-app.example/index.php/user/other/user_jf")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/other/user_tj")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/other/xinxi_list")) {
			}else if (params[0].equals("http://www.english-app.example/index.php/user/other/fenxiang")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/other/index_show")) {
			}else if (params[0].equals("http://www.english-app.example/index.php/user/sys_shop/open_shop")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("shop_id", params[2]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/sys_shop/shop_order")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("shop_id", params[2]));
				paramList.add(new BasicNameValuePair("buy_num", params[3]));
				paramList.add(new BasicNameValuePair("send_phone", params[4]));
				paramList.add(new BasicNameValuePair("send_dz", params[5]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/sys_shop/order_update")) {
				paramList.add(new BasicNameValuePair("order_id", params[1]));
				paramList.add(new BasicNameValuePair("trade_no", params[2]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/sys_shop/order_list")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/other/user_pwd_update_show")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/other/add_pwd_question")) {
				paramList.add(new BasicNameValuePair("user_id", params[1]));
				paramList.add(new BasicNameValuePair("old_pwd", params[2]));
				paramList.add(new BasicNameValuePair("new_pwd_question", params[3]));
				paramList.add(new BasicNameValuePair("new_pwd_answer", params[4]));
			}else if (params[0].equals("http://www.english-app.example/index.php/user/app_other/is_bl")) {
				// A URL that matches no branch falls through to here and is still posted, with an
				// empty field list.
				paramList.add(new BasicNameValuePair("token", params[1]));
			}
			// Posts to params[0] with the collected pairs and keeps the returned string in the
			// field for onPostExecute.
			resultJsonStr = Utils.sendPostRequest(activity, params[0], paramList);
			if (!TextUtils.isEmpty(resultJsonStr)) {
				// This exact string is treated as the no-network marker rather than a reply. Code
				// 4 is sent at once from the background thread, and because cancleFlag becomes
				// true, onPostExecute then also sends code 5, so the handler sees 4 followed by 5.
				if (resultJsonStr.equals("unavailableNetWork")) {
					cancleFlag = true;
					mainHandler.sendEmptyMessage(4);
					ifSuc = "fail";
				} else {
					// Any other non-empty string counts as success; its content is not inspected,
					// so an error body from the server is still delivered with code 1.
					ifSuc = "success";
				}
			} else {
				// A null or empty reply leaves cancleFlag false, so onPostExecute sends code 6
				// rather than 5.
				ifSuc = "fail";
			}
		} else {// 如果params参数没有传递，或者参数为空数组
			cancleFlag = true;
			ifSuc = "fail";
		}
		// This value is only passed to onPostExecute, which decides from cancleFlag and
		// resultJsonStr instead.
		return ifSuc;
	}

	/**
	 * 进度更新，这里只打印一个log
	 */
	@Override
	protected void onProgressUpdate(Integer... progresses) {
		Log.i("QiShuEnglish", "onProgressUpdate(Integer... progresses) enter");
	}

	/**
	 * 任务完成时，在主线程中把结果通过mainHandler发送出去，并关闭加载对话框
	 */
	@Override
	protected void onPostExecute(String result) {
		Log.i("QiShuEnglish", "onPostExecute(Result result) called");
		// Trace: with the flag false, a non-empty reply gives what=1 with obj set to the reply
		// text, and an empty reply gives 6. With the flag true, the result is 5 whatever the
		// reply.
		if (!cancleFlag) {
			// 如果没有取消，把得到的resultJsonStr，发送给mainHandler处理
			if (!TextUtils.isEmpty(resultJsonStr) ) {
				// Message.obtain takes a Message from the shared pool instead of allocating a new
				// one.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = resultJsonStr;
				mainHandler.sendMessage(msg);
			}else{
				mainHandler.sendEmptyMessage(6);//后台返回数据异常
			}
		} else {
			mainHandler.sendEmptyMessage(5);//任务取消
		}
		// The dialog is dismissed only while the activity is not finishing; otherwise it is left
		// as it is and the reference kept.
		if (loadingDialog != null && !activity.isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 任务被取消时，通知mainHandler并关闭加载对话框
	 */
	@Override
	protected void onCancelled() {
		// The task framework calls this on the UI thread in place of onPostExecute after a cancel.
		// It sends the same code 5 as the failure paths, so the handler cannot tell a cancel from
		// a run with missing params.
		Log.i("QiShuEnglish", "onCancelled() called");
		cancleFlag = true;
		mainHandler.sendEmptyMessage(5);
		if (loadingDialog != null && !activity.isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
