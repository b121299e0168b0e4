/*
 * Base screen for the app's activities: it wires the shared title bar and back navigation, a
 * confirm-to-exit flow, a one-second countdown timer and a reusable answer dialog. It also owns a
 * Handler that turns numbered messages from background work into UI updates and database writes.
 * Subclasses call initOP after setting their layout; it records the activity on ActivityStack and
 * keeps the previous one, so the back key knows whether to step back or offer exit. Network work
 * goes through requestAsyncTask, which the handler clears on reply or failure so a new request can
 * start. Subclasses fill in the empty hooks onRequestResultOP, onTimerResultOP,
 * onDownloadUpdateUI_OP and onHitShowInfo.
 */
package com.torviro.stephen.qishuenglish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;

import com.torviro.stephen.alipay.Result;
import com.torviro.stephen.ccvideo.DataSet;
import com.torviro.stephen.helper.DataBaseHelper;
import com.torviro.stephen.utils.ActivityStack;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;
import com.torviro.stephen.view.ScrollForeverTextView;
import com.torviro.stephen.view.StephenAnswerInfoDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class BaseActivity extends InstrumentedActivity implements View.OnClickListener{
	protected Button backBtn , opBtn;
	protected ScrollForeverTextView title;
	protected boolean DEBUG = false; // 是否开启debug
	protected Activity curActivity , prevActivity=null;
	/**
	 * sumTimerTime holds the starting amount that startTimerOP multiplies by 60, and curTimerTime
	 * holds the seconds still left in the countdown.
	 */
	protected long firstKeyTime = 0 , sumTimerTime = 0 , curTimerTime = 0;
	protected RequestAsyncTask requestAsyncTask = null;
	/**
	 * needKillTimer stops the countdown at its next tick; backForntUI sets it so that leaving the
	 * screen halts the timer.
	 */
	protected boolean needKillTimer = false , isBackFromOther = false;
	protected TextView timerShowT;
	public MainHandler mainHadler;
	public String resultJsonStr;
	public SharedPreferences spf;
	
	public IWXAPI api;
	 
	private StephenAnswerInfoDialog dialog = null;
	protected DataBaseHelper mDBHelper;
	/**
	 * Static, so one database handle opened by the handler is shared by every instance of this
	 * class and its subclasses.
	 */
	public static SQLiteDatabase db; // 数据库操作对象
	public int DB_Version = 4;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mainHadler = new MainHandler();
		spf = getSharedPreferences("QiShuEnglishPref", MODE_PRIVATE);
        // Borrows the helper held in LoginActivity's static field rather than creating one; the
        // download-save path opens db from it lazily.
        this.mDBHelper = LoginActivity.mainDBHelper;
		//通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(BaseActivity.this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
		System.out.println("----------------------BaseActivity onCreate");
	}
	
	protected void initOP(Activity curActivity) {
		initOP(curActivity , false , null , false , null , false , null);
	}
	
	protected void initOP(Activity curActivity , boolean haveTitleBar , String titleStr , boolean haveLeftBtn , boolean haveRightBtn , String rightBtnStr) {
		initOP(curActivity , haveTitleBar , titleStr, haveLeftBtn, null, haveRightBtn, rightBtnStr);
	}
	
	/**
	 * Needs the layout set already, since the title bar views are looked up by id; prevActivity is
	 * whatever ActivityStack returns on adding this one, and it later decides the back-key
	 * behaviour.
	 */
	protected void initOP(Activity curActivity , boolean haveTitleBar , String titleStr , boolean haveLeftBtn , String leftBtnStr , boolean haveRightBtn , String rightBtnStr) {
		this.curActivity = curActivity;
		isBackFromOther = false;
		// 将当前的activity加入activity的堆栈
		prevActivity = ActivityStack.Instance().addActivity(curActivity);
		if (haveTitleBar) {
			backBtn = (Button) findViewById(R.id.backBtn);
			opBtn = (Button) findViewById(R.id.opBtn);

			if (haveLeftBtn) {
				// A left label switches the back button from back_icon to the op_icon background
				// with zero padding, so the text fits.
				if(!TextUtils.isEmpty(leftBtnStr)) {
					backBtn.setPadding(0, 0, 0, 0);
					backBtn.setBackgroundResource(R.drawable.op_icon);
					backBtn.setText(leftBtnStr);
				} else {
					backBtn.setBackgroundResource(R.drawable.back_icon);
				}
				backBtn.setOnClickListener(this);
			} else {
				backBtn.setVisibility(View.INVISIBLE);
			}

			if (haveRightBtn) {
				opBtn.setText(rightBtnStr);
				opBtn.setOnClickListener(this);
			} else {
				opBtn.setVisibility(View.INVISIBLE);
			}
			title = (ScrollForeverTextView) findViewById(R.id.titleT);
			title.setText(titleStr);
		}
	}
	
	public void setTitleBarStr(String titleName) {
		title.setText(titleName);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Cancels and forgets any pending request before navigating or prompting.
			if(requestAsyncTask != null) {
				requestAsyncTask.cancel(true);
				requestAsyncTask = null;
			}
			// With a previous screen other than the login one, back returns to it; otherwise the
			// user is asked to confirm quitting the app.
			if(prevActivity!= null && !(prevActivity instanceof LoginActivity)) {
				backForntUI();
				break;
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("    "+getString(R.string.exit_string)).setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							exitProgram();
						}
					}).setNeutralButton("放弃", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
						}
					});

				AlertDialog alert = builder.create();
				alert.show();
			}
			break;
		}

		// Returning false leaves the key event unconsumed.
		return false;
	}
	
	protected void removeAllSpfParams() {
		Utils.removeSpf(spf, "loginUserId");
		Utils.removeSpf(spf, "loginUserName");
		Utils.removeSpf(spf, "loginUserJf");
		Utils.removeSpf(spf, "curSelectFirstName");
		Utils.removeSpf(spf, "curSelectSecondName");
		Utils.removeSpf(spf, "curSelectThirdName");
		// 取消用户推荐填写id的设置
		Utils.removeSpf(spf, "shareRecommandId");
	}
	
	protected void exitProgram() {
		// Data is saved and login preferences cleared before all activities are finished and the
		// process is killed, since nothing runs after System.exit.
		DataSet.saveData(this);
		removeAllSpfParams();
		// 最后统一再全部finish这些activity
		ActivityStack.Instance().FinishAllActivity();
		System.exit(0);
	}
	
	// 用户注销
	protected void exitUserLogin(Activity activity) {
		removeAllSpfParams();
		// Clears the same login preferences as exitProgram but keeps the process alive, passing
		// true to ActivityStack to return to the front screen.
		ActivityStack.Instance().backToFrontActivity(activity, true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	// 检测当前是否需要浏览日志
	protected void CheckLogIsCommited(String log_type , String data_id) {
		// Only one request runs at a time: the call is ignored while requestAsyncTask is set, and
		// the handler resets it to null on messages 1, 4, 5 and 6.
		if(requestAsyncTask == null) {
			System.out.println("-------------userid:"+spf.getInt("loginUserId", 72)+" / data_id:"+data_id);
			requestAsyncTask = new RequestAsyncTask(BaseActivity.this, mainHadler , null);
			requestAsyncTask.execute(new String[]{
					"http://www.english-app.example/index.php/user/user_log/is_log" ,
					String.valueOf(spf.getInt("loginUserId", 72)),
					log_type,
					data_id
			});
		}
	}
	
	protected void createAnswerInfoDialog(int state , String infoStr , float widthScale , float heightScale) {
		createAnswerInfoDialog(state, null, infoStr, widthScale, heightScale);
	}
	
	protected void createAnswerInfoDialog(int state , String titleStr , String infoStr , float widthScale , float heightScale) {
		// Dismisses any dialog still showing, so only the newest one stays on screen.
		if (null != dialog) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		dialog = new StephenAnswerInfoDialog(this , R.style.stephenSearchDialog);
		dialog.setState(state);
		dialog.setTitleStr(titleStr);
		dialog.setInfoStr(infoStr);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window dialogWindow = dialog.getWindow();
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// Sizes are screen fractions truncated to int; for example, a 1080x1920 screen with scales
		// 0.8 and 0.5 gives 864x960.
		lp.width = (int) (d.getWidth() * widthScale); // 宽度为屏幕的widthScale
		lp.height = (int) (d.getHeight() * heightScale); // 高度为屏幕的heightScale
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	public void onRequestResultOP() {
		if(BuildConfig.DEBUG) {
			System.out.println("返回的json数据是:"+resultJsonStr);
		}
	}
	
	/**
	 * 
	 * @param timerShowT 用来显示时间的TextView
	 * 
	 */
	public void startTimerOP(TextView timerShowT) {
		System.out.println("开始倒计时了");
		needKillTimer = false;
		this.timerShowT = timerShowT;
		// 设置当前用时
		sumTimerTime = curTimerTime = (sumTimerTime * 60);
		mainHadler.postDelayed(TimerRunnable, 1000);
		
	}
	
	public void onTimerResultOP() {
		if(BuildConfig.DEBUG) {
			System.out.println("倒计时完成啦,请看结果...");
		}
	}
	
	// 实时显示下载进度
	public void onDownloadUpdateUI_OP(int curSize , int sumSize) {
		
	}
	
	// 点击显示框时候的操作,子类可以创建自己的点击动作
	public void onHitShowInfo() {
		
	}
	
	public void backForntUI() {
		// Flags the timer to stop; the runnable sees the flag on its next tick and does not
		// reschedule.
		if(!needKillTimer){
			needKillTimer = true;
		}
		ActivityStack.Instance().backToFrontActivity(curActivity, false);
	}
	
	Runnable TimerRunnable = new Runnable() {
		
		@Override
		public void run() {
			//检测倒计时的停止与否
			if(!needKillTimer) {
				// Each tick removes one second and shows minutes:seconds with a zero pad below
				// ten; for example, 65 shows 1:05 and 600 shows 10:00.
				curTimerTime -= 1;
				if(curTimerTime%60<10) {
					timerShowT.setText("倒计时 "+ (curTimerTime/60)+":0"+ (curTimerTime%60));
				} else {
					timerShowT.setText("倒计时 "+ (curTimerTime/60)+":"+ (curTimerTime%60));
				}
				// Reschedules itself while time remains; at zero it sends message 0, and the
				// handler then calls onTimerResultOP.
				if( curTimerTime > 0 ) {
					mainHadler.postDelayed(TimerRunnable, 1000);
				} else {
					mainHadler.sendEmptyMessage(0);
				}
			} else {
				// On stop, subtracts the remaining seconds from the total, leaving the elapsed
				// seconds in sumTimerTime; for example, 120 with 80 left becomes 40.
				sumTimerTime -= curTimerTime;
				System.out.println("倒计时被停止了!");
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			if(BuildConfig.DEBUG) {
				System.out.println("----------------back button click");
			}
			// backForntUI navigates through ActivityStack, and finish then closes this activity as
			// well.
			backForntUI();
			finish();
			break;
		}
	}
	
	// 构造并处理消息机制
	class MainHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Message numbers are the contract with background tasks: 0 means the countdown ended,
			// 1 carries a request result in obj, 4, 5 and 6 end a request without a result, 13 and
			// 14 report a finished or progressing download, and the rest show fixed hints.
			switch (msg.what) {
			case 0: // 倒计时结束
				onTimerResultOP();
				break;
			case 1: // 请求成功
				resultJsonStr = (String) msg.obj;
				requestAsyncTask = null;
				onRequestResultOP();
				break;
			case 5:
				requestAsyncTask = null;
				break;
			case 6: // 请求异常
				requestAsyncTask = null;
				Utils.showHintInfo(BaseActivity.this, "抱歉,与服务器连接异常,未能成功加载数据!");
				break;

			case 7:
				onHitShowInfo();
				break;
			case 8: // 支付宝订单结果
				// Result parses the payment reply held in obj, and getResult is given the markers
				// memo= and ;result to pick the text that is shown.
				Result resultInfo = new Result((String)msg.obj);
				// 直接显示返回的结果字符串,弹出的标题组成:支付宝返回的信息(状态)
				Utils.showHintInfo(BaseActivity.this, resultInfo.getResult("memo=", ";result"));
				break;
			
			case 13: // 文件缓存成功
				// 缓存成功UI显示提示信息
				Utils.showHintInfo(BaseActivity.this , "文件已经缓存完成,请到离线缓存界面中查看!");
				String params = (String) msg.obj;
				if(!TextUtils.isEmpty(params)) {
					// obj must have the form url~path~type; any other number of parts skips the
					// database write, although the hint above has already been shown.
					String []paramsArray = params.split("~");
					if(paramsArray!=null && 3 == paramsArray.length) {
						// 在这里保存到数据库的操作内容
						String fileName = paramsArray[0].substring(paramsArray[0].lastIndexOf("/")+1);
						// Opens the shared static db from the helper on first use.
						if(db == null && mDBHelper!= null){
				        	db = mDBHelper.getReadableDatabase();
				        }
						// 检测是否有相同的数据记录
						Cursor cursor = db.query("download_info", null,
								"fileType = ? and fileName = ?", new String []{paramsArray[2] ,fileName }, 
								null, null, null);
						// Deleting any row with the same type and name before inserting keeps one
						// record per file, so a re-download replaces the old entry.
						if(cursor != null && cursor.getCount()>0) {
							// 删除老的数据
							db.delete("download_info", "fileType = ? and fileName = ?", new String []{paramsArray[2] ,fileName});
						}
						if(cursor != null) {
							cursor.close();
						}
						ContentValues downloadInfoValue = new ContentValues();
						downloadInfoValue.put("fileName", fileName);
						downloadInfoValue.put("fileUrl", paramsArray[0]);
						downloadInfoValue.put("filePath", paramsArray[1]);
						downloadInfoValue.put("fileType", paramsArray[2]);
						// arg1 carries the downloaded size and arg2 the total length, the same
						// order case 14 passes to onDownloadUpdateUI_OP.
						downloadInfoValue.put("downloadSize", msg.arg1);
						downloadInfoValue.put("fileLength", msg.arg2);
						downloadInfoValue.put("userId", spf.getInt("loginUserId", 72));
						// 插入操作
						db.insert("download_info", null, downloadInfoValue);
					}
				}
				break;
			case 14:
				// 设置更新的UI
				onDownloadUpdateUI_OP(msg.arg1, msg.arg2);
				break;
			case 15:
				Utils.showHintInfo(BaseActivity.this , "抱歉,系统内部错误,未能成功完成你的请求!");
				break;
			case 16:
				Utils.showHintInfo(BaseActivity.this , "已经成功完成取消操作!");
				break;
			case 17:
				Utils.showHintInfo(BaseActivity.this , "抱歉,文件可能没有缓存成功");
				break;
				
			case 10: // 无法联网
				Utils.showHintInfo(BaseActivity.this ,"抱歉,应用不能完成数据的请求,请先联网!!");
				break;
			case 4: // 无法联网
				// Unlike case 10, this case also clears requestAsyncTask, so a later request can
				// start.
				requestAsyncTask = null;
				Utils.showHintInfo(BaseActivity.this ,"抱歉,应用不能完成数据的请求,请先联网!!");
				break;

			}
		}
	}
}
