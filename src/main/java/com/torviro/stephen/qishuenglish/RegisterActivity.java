/*
 * Collects a new account's username, password, confirmation and recommender id, validates them
 * locally, and posts them with a RequestAsyncTask. When the inherited resultJsonStr arrives,
 * onRequestResultOP reads is_success and reason from it. On success the returned user id is stored
 * in the shared preferences and the personal-center screen opens; otherwise a dialog explains the
 * failure.
 */
package com.torviro.stephen.qishuenglish;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	private Button backBtn;
	private Button regBtn;
	private LinearLayout reg_main_ly;
	
	private EditText usernameE;
	private EditText passwordE;
	private EditText cofirmPwdE;
	private EditText recommIdE;
	
	private InputMethodManager imm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_main);
		initOP(this, true, "会员注册", true, false, null);
		// The keyboard starts hidden, and touching the layout background hides it again. The
		// listener returns false so the touch still passes on to other handlers.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		reg_main_ly=(LinearLayout) findViewById(R.id.reg_main_ly);
		backBtn=(Button) findViewById(R.id.backBtn);
		regBtn=(Button) findViewById(R.id.regBtn);
		usernameE=(EditText) findViewById(R.id.usernameE);
		passwordE=(EditText) findViewById(R.id.passwordE);
		cofirmPwdE=(EditText) findViewById(R.id.confirmPwdE);
		recommIdE=(EditText) findViewById(R.id.recommIdE);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		reg_main_ly.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 回收输入法
				imm.hideSoftInputFromWindow(reg_main_ly.getWindowToken(), 0);
				return false;
			}
		});
		
		backBtn.setOnClickListener(this);
		regBtn.setOnClickListener(this);

	}
	
	/**
	 * Checks the fields in order and stops at the first failure, putting the message in that
	 * field's hint. For example, username abc is neither an email nor a mobile number, so it is
	 * cleared and hinted, false is returned, and the password fields are not checked. The
	 * recommender id is optional and never checked.
	 */
	private boolean vaildateRegisterInfo(){
		boolean tempFlag = true;
		if(TextUtils.isEmpty(usernameE.getText().toString())){
			usernameE.setHint("帐号是必填项!");
			tempFlag = false;
		}else{
			tempFlag = false;
			if(Utils.isEmail(usernameE.getText().toString()) || Utils.isMobileNO(usernameE.getText().toString())){
				tempFlag = true;
			}
			if(!tempFlag){
				usernameE.setText("");
				usernameE.setHint("邮箱或手机格式错误!");
			}else{
				if(TextUtils.isEmpty(passwordE.getText().toString())){
					passwordE.setHint("密码是必填项!");
					tempFlag = false;
				}else if(TextUtils.isEmpty(cofirmPwdE.getText().toString())){
					cofirmPwdE.setHint("确认密码必填!");
					tempFlag = false;
				}else if(!TextUtils.isEmpty(passwordE.getText().toString()) && !passwordE.getText().toString().equals(cofirmPwdE.getText().toString())){
					cofirmPwdE.setText("");
					cofirmPwdE.setHint("密码不一致!");
					tempFlag = false;
				}
			}
		}
		return tempFlag;
	}
	
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.regBtn:
			// Validation runs first, so hints appear even while a request is running. A second
			// request starts only when no requestAsyncTask is held.
			if(vaildateRegisterInfo() && null == requestAsyncTask){
				requestAsyncTask = new RequestAsyncTask(RegisterActivity.this, mainHadler, null);
				requestAsyncTask.execute("http://www.english-app.example/index.php/user/user_info/reg", usernameE.getText().toString(), passwordE.getText().toString(), recommIdE.getText().toString());
			}
			break;
		}
	}
	
	/**
	 * The validity test is applied twice. retCode then selects the outcome: 1 is success, 0 is a
	 * server refusal with reason shown, -2 is a JSON parse failure, other values give an
	 * unknown-error dialog, and -1 shows no dialog.
	 */
	public void onRequestResultOP() {
		super.onRequestResultOP();
		boolean tempFlag = false;
		if (!TextUtils.isEmpty(resultJsonStr) && new JsonValidator().validate(resultJsonStr) && !resultJsonStr.equals("unavailableNetWork")) {
			tempFlag = true;
		} else {
			Utils.showHintInfo(RegisterActivity.this, getString(R.string.json_error));
			tempFlag = false;
		}
		if(tempFlag){
			String userInfo = "";
			int retCode;
			try{
				if (!TextUtils.isEmpty(resultJsonStr) && new JsonValidator().validate(resultJsonStr) && !resultJsonStr.equals("unavailableNetWork")) {
					// reason carries the message on failure and the new user id on success.
					userInfo=new JSONObject(resultJsonStr).getString("reason");
					retCode=Integer.valueOf(new JSONObject(resultJsonStr).getString("is_success"));
				}else{
					retCode = -1;
				}
			}catch (JSONException e) {
				e.printStackTrace();
				retCode = -2;
			}
			if(1 == retCode){
				usernameE.setText("");
				passwordE.setText("");
				cofirmPwdE.setText("");
				recommIdE.setText("");
				Utils.showHintInfo(RegisterActivity.this, "恭喜,注册新用户成功,但你的信息完善度很低,请完善后再使用其他功能!");
				//把用户id写进手机
				SharedPreferences.Editor editor = spf.edit();
				editor.putInt("loginUserId", Integer.parseInt(userInfo));	
				editor.commit();
				Utils.saveSelectSecondMenuNameSpf(spf, "个人信息_REG");
				Utils.startActivity(RegisterActivity.this, PersonalCenterMain.class, true, null, 2);
			}else if(-1 != retCode){
				if(-2 == retCode){
					Utils.showInfoDialog(RegisterActivity.this, "注册失败,解析返回数据时出错!");
				}else if(0 == retCode){
					Utils.showInfoDialog(RegisterActivity.this, userInfo);
				}else{
					Utils.showInfoDialog(RegisterActivity.this, "注册失败,出现未知的错误啦!");
				}
			}
		}
	}
}
