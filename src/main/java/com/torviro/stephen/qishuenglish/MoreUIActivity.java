/*
 * Hosts a menu screen whose entries either save a menu name in the shared preferences and open
 * MoreMainActivity or FirstMenuMainActivity, open a share dialog, run a version check, show cache
 * hints or confirm exit. Every entry, plus the title-bar opBtn, routes through onClick, which this
 * activity registers itself for. The version check is the only network request: onClick sets
 * currentRequestType before starting a RequestAsyncTask, and onRequestResultOP later reads the
 * inherited resultJsonStr and uses that type to decide how to handle the reply.
 */
package com.torviro.stephen.qishuenglish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreUIActivity extends BaseActivity {
	private TextView rankingT;
	private TextView aboutT;
	private TextView infomationT;
	private TextView shoppingT;
	private TextView shareT;
	private TextView updateT;
	private TextView clearCacheT;
	private TextView exitT;
	
	/**
	 * Tells onRequestResultOP which request the reply in resultJsonStr belongs to; 1 means the
	 * version check, and any other value leaves a validated reply unused.
	 */
	private int currentRequestType=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_main);
		initOP(this, true, "奇速英语", true, true, "分享");
		
		rankingT=(TextView) findViewById(R.id.rankingT);
		aboutT=(TextView) findViewById(R.id.aboutT);
		infomationT=(TextView) findViewById(R.id.infomationT);
		shoppingT=(TextView) findViewById(R.id.shoppingT);
		shareT=(TextView) findViewById(R.id.shareT);
		updateT=(TextView) findViewById(R.id.updateT);
		clearCacheT=(TextView) findViewById(R.id.clearCacheT);
		exitT=(TextView) findViewById(R.id.exitT);
		
		rankingT.setOnClickListener(this);
		aboutT.setOnClickListener(this);
		infomationT.setOnClickListener(this);
		shoppingT.setOnClickListener(this);
		shareT.setOnClickListener(this);
		updateT.setOnClickListener(this);
		clearCacheT.setOnClickListener(this);
		exitT.setOnClickListener(this);

	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// opBtn is the title-bar button; it opens the same share dialog as shareT but passes a
		// different message.
		case R.id.opBtn:
			Utils.createShowShareDialog(MoreUIActivity.this, api, getTitle().toString(), Utils.getShareOtherInfo(spf, "我正在使用奇速app学习英语"));
			break;
		case R.id.aboutT:
			// The three entries differ only in the name saved, and MoreMainActivity is opened the
			// same way each time, so the name must be written before the activity starts.
			Utils.saveSelectSecondMenuNameSpf(spf, "关于奇速");
			Utils.startActivity(MoreUIActivity.this, MoreMainActivity.class, true, null);
			break;
		case R.id.rankingT:
			Utils.saveSelectSecondMenuNameSpf(spf, "奇速榜单");
			Utils.startActivity(MoreUIActivity.this, MoreMainActivity.class, true, null);
			break;
		case R.id.infomationT:
			Utils.saveSelectSecondMenuNameSpf(spf, "信息中心");
			Utils.startActivity(MoreUIActivity.this, MoreMainActivity.class, true, null);
			break;
		case R.id.shoppingT:
			Utils.saveSelectFirstMenuNameSpf(spf, "奇速商城");
			Utils.startActivity(MoreUIActivity.this, FirstMenuMainActivity.class, true, null);
			break;
		case R.id.shareT:
			Utils.createShowShareDialog(MoreUIActivity.this, api, getTitle().toString(), Utils.getShareOtherInfo(spf, "我要向你分享一款非常好的英语学习软件,那就是奇速英语"));
			break;
		// A new request starts only while no requestAsyncTask is held, so repeated taps don't run
		// two checks at once. The type is set before execute so the reply is routed to the version
		// branch.
		case R.id.updateT:
			//检查更新
			if(null == requestAsyncTask){
				currentRequestType = 1;
				requestAsyncTask = new RequestAsyncTask(MoreUIActivity.this, mainHadler, null);
				requestAsyncTask.execute("http://www.english-app.example/index.php/user/other/app_num", String.valueOf(spf.getInt("loginUserId", 72)));
			}
			break;
		case R.id.clearCacheT:
			Utils.showHintInfo(MoreUIActivity.this, "清除软件自身缓存数据中...!");
			// The completion hint is posted to mainHadler to appear 3000 ms after the first one.
			mainHadler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Utils.showHintInfo(MoreUIActivity.this, "清除软件自身缓存数据完成!");
				}
			}, 3000);
			break;
		case R.id.exitT:
			//退出程序
			AlertDialog.Builder builder = new AlertDialog.Builder(MoreUIActivity.this);
			// Not cancelable, so back or outside taps can't close it. Only the positive button
			// calls exitProgram, and the neutral button just closes the dialog.
			builder.setMessage("    " + getString(R.string.exit_string))
			       .setCancelable(false)
			       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			           public void onClick(final DialogInterface dialog, final int id) {
			        	   exitProgram();
			           }
			       })
			       .setNeutralButton("放弃", new DialogInterface.OnClickListener() {
			           public void onClick(final DialogInterface dialog, final int id) {
			        	   
			           }
			       });
			final AlertDialog alert = builder.create();
			alert.show();
			break;
		}
	}

	/**
	 * Runs after the base class's handling. A reply counts only if it is non-empty, passes
	 * JsonValidator and is not the literal unavailableNetWork marker. Otherwise the json_error
	 * hint is shown and nothing else happens.
	 */
	public void onRequestResultOP() {
		super.onRequestResultOP();
		boolean tempFlag = false;
		if (!TextUtils.isEmpty(resultJsonStr) && new JsonValidator().validate(resultJsonStr) && !resultJsonStr.equals("unavailableNetWork")) {
			tempFlag = true;
		} else {
			Utils.showHintInfo(MoreUIActivity.this, getString(R.string.json_error));
			tempFlag = false;
		}
		if(tempFlag){
			try {
				switch (currentRequestType) {
					case 1:
						final JSONObject jsonObject = new JSONObject(resultJsonStr);
						if (null != jsonObject) {
							String versionName = jsonObject.getString("app_num");
							PackageManager pManager = getPackageManager();
							try {
								PackageInfo pinfo = pManager.
										getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
								String localVersionName = pinfo.versionName;
								// Versions are compared as plain strings, so any difference, newer
								// or older, offers an update. For example, local 1.0 against
								// server app_num 1.1 shows the update dialog, while equal strings
								// show the up-to-date dialog.
								if (!localVersionName.equals(versionName)) {
									AlertDialog alertDialog = new AlertDialog.Builder(MoreUIActivity.this)
											.setTitle("发现新版本" + versionName).setMessage("确认更新?")
											.setPositiveButton("更新", new DialogInterface.OnClickListener() {
								
												public void onClick(DialogInterface dialog, int which) {
													// The update is an ACTION_VIEW intent on the
													// download address, handed to whichever app handles
													// it.
													Intent intent = new Intent();
													intent.setAction(Intent.ACTION_VIEW);
													Uri content_url = Uri.parse("http://www.english-app.example/down/");
													intent.setData(content_url);
													startActivity(intent);
												}
											}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
												}
											}).create();
									alertDialog.show();
								} else {
									AlertDialog alertDialog = new AlertDialog.Builder(MoreUIActivity.this)
											.setTitle("当前版本号" + localVersionName).setMessage("恭喜您,当前为最新版本,请继续关注我们")
											.setNegativeButton("确定", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
												}
											}).create();
									alertDialog.show();
								}
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
						} else {
							Utils.showHintInfo(MoreUIActivity.this, getString(R.string.json_error));
						}
						break;
				}
			} catch (JSONException e) {
				Utils.showHintInfo(MoreUIActivity.this, getString(R.string.json_error));
				e.printStackTrace();
			}
		}
	}
}
