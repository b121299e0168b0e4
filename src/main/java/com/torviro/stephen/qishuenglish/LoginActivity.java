/*
 * Logs a user in and routes them on. Three requests share requestAsyncTask and currentRequestType,
 * and onRequestResultOP branches on whichever type was set last. Type 2, started from onCreate,
 * fetches the scrolling banner text. Type 0, the login, stores the user id, name and points, then
 * chains into type 1, which checks the profile and opens MainActivity, or PersonalCenterMain after
 * two seconds. The remembered account lives in the "rememberUser" preference, and the checkbox
 * listener and the two text watchers keep it in step through the isTextChange flag.
 */
package com.torviro.stephen.qishuenglish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torviro.stephen.ccvideo.DataSet;
import com.torviro.stephen.helper.DataBaseHelper;
import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.StephenApplication;
import com.torviro.stephen.utils.Utils;
import com.torviro.stephen.view.AutoScrollTextView;
import com.pelbevia.entity.UserCheck;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity{
	
	private LinearLayout login_main_ly;
	private Button loginBtn,registerBtn;
	private EditText userNameE,passWordE;
	private TextView forgetPwdT;
	private AutoScrollTextView autoScrollT;
	private CheckBox rememberPwdC;
	private String saveUserName,savePassword,savedShowStr;
	private boolean isTextChange=false;
	/**
	 * Chooses the branch in onRequestResultOP: 0 is login, 1 is the profile check, 2 is the banner
	 * text. It is set before each request and read when that request's result arrives.
	 */
	private Integer currentRequestType=0;

	/**
	 * Created in onCreate and also assigned to the inherited mDBHelper. Being static, it can be
	 * reached without this activity instance.
	 */
	public static DataBaseHelper mainDBHelper;
	private InputMethodManager imm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_main);
		initOP(this);
		StephenApplication.getInstance().loginActivity=1;
		
		
		System.out.println("打开一次");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// A DB_Version of 1 uses the two-argument constructor. Any other value is passed on as the
		// database version.
		if(DB_Version==1)
		{
			mainDBHelper = new DataBaseHelper(LoginActivity.this,"QiShuEnglishDB");
		}
		else
		{
			mainDBHelper = new DataBaseHelper(LoginActivity.this,"QiShuEnglishDB",DB_Version);
		}
		
		mDBHelper = mainDBHelper;
		
		login_main_ly=(LinearLayout)findViewById(R.id.login_main_ly);
		
		forgetPwdT=(TextView)findViewById(R.id.forgetPwdT);
		forgetPwdT.setText(Html.fromHtml("<u>忘记密码?</u>"));
		
		rememberPwdC=(CheckBox)findViewById(R.id.rememberPwdC);
		
		loginBtn=(Button)findViewById(R.id.loginBtn);
		registerBtn=(Button)findViewById(R.id.registerBtn);
		
		userNameE=(EditText)findViewById(R.id.userNameE);
		passWordE=(EditText)findViewById(R.id.passWordE);
		autoScrollT=(AutoScrollTextView)findViewById(R.id.autoTxt);
		
		// The banner first shows the text stored by an earlier type 2 result, or the default
		// greeting. getScrollShowInfoStr then asks for newer text.
		savedShowStr=spf.getString("loginPageShowStr", "欢迎使用奇速英语App,祝你使用本应用后英语成绩一涨千里!请稍后,后台拉取最新消息中...");
		autoScrollT.setText(savedShowStr);
		autoScrollT.setSpeed(2.5f);
		autoScrollT.startScroll();
		getScrollShowInfoStr();
		
		imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Tapping anywhere on the layout hides the keyboard. Returning false leaves the touch
		// unconsumed.
		login_main_ly.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				imm.hideSoftInputFromWindow(login_main_ly.getWindowToken(), 0);
				return false;
			}
		});
		
		loginBtn.setOnClickListener(this);
		forgetPwdT.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		
		String rememberStr=spf.getString("rememberUser", null);
		if(!TextUtils.isEmpty(rememberStr)){
			// Splits at the first underscore only, so the remembered password keeps any
			// underscores of its own. For example "tom_a_b" gives user "tom" and password "a_b". A
			// value with no underscore gives an empty password.
			String[] rememberInfo=rememberStr.split("_",2);
			saveUserName=rememberInfo[0];
			savePassword=rememberInfo.length>1?rememberInfo[1]:"";
			userNameE.setText(saveUserName);
			passWordE.setText(savePassword);
			rememberPwdC.setChecked(true);
		}
		
		
		rememberPwdC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking the box saves the current name and password only when both fields are
				// filled. Otherwise the box is unticked again and a hint is shown.
				if(isChecked){
					//记住了 进行判断是否已经输入用户密码
					if(validateInputInfo()){
						SharedPreferences.Editor editor=spf.edit();
						editor.putString("rememberUser", userNameE.getText().toString()+"_"+passWordE.getText().toString());
						editor.commit();
					}
					else
					{
						rememberPwdC.setChecked(false);
						Utils.showHintInfo(getApplicationContext(), "记住密码操作失败,请完成提示要求再重新操作!");
					}
				}
				else
				{
					//没有被记住
					System.out.println("-----------"+isTextChange);
					// When the username watcher unticks the box itself, isTextChange is true, so
					// the remembered entry is kept. Only a tick removed directly by the user
					// deletes it.
					if(!isTextChange){
						//这里是从记住中直接取消选择的 所以去除 否则不去除
						Utils.removeSpf(spf, "rememberUser");
					}
				}
			}
		});
		
		userNameE.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Only acts when credentials were restored in onCreate. With "tom_abc" saved,
				// typing "tomx" clears the password and unticks the box, and the entry survives
				// because isTextChange is set first. Typing back to "tom" refills "abc" and ticks
				// the box, which makes the checkbox listener save "tom_abc" again.
				if(!TextUtils.isEmpty(saveUserName)&&!TextUtils.isEmpty(savePassword)){
					//当输入的用户名与记住的用户名一致时,密码保存 反之不保存
					isTextChange=true;
					if(!userNameE.getText().toString().equals(saveUserName)){
						passWordE.setText("");
						//取消记住了
						rememberPwdC.setChecked(false);
						
					}
					else
					{
						//一致的时候应该设置密码记住是正确的
						passWordE.setText(savePassword);
						rememberPwdC.setChecked(true);
					}
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Resets the flag after each edit, so a later manual untick does remove the
				// remembered entry.
				isTextChange=false;
			}
		});
		
		passWordE.addTextChangedListener(new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(!TextUtils.isEmpty(saveUserName)&&!TextUtils.isEmpty(savePassword)){
					//当输入的用户名与记住的用户名一致且仍选择记住密码时,保存新输入的密码
					if(userNameE.getText().toString().equals(saveUserName)&&rememberPwdC.isChecked()){
						SharedPreferences.Editor editor=spf.edit();
						editor.putString("rememberUser", userNameE.getText().toString()+"_"+passWordE.getText().toString());
						editor.commit();
					}
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		 
		Utils.checkNetWorkAvailable(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registerBtn:
			Utils.startActivity(this, RegisterActivity.class, true, null);
			break;

		case R.id.loginBtn:
			
			if(validateInputInfo())
			{
				//请求验证
				currentRequestType=0;
				// Clearing the field first means the null check below always passes, so each valid
				// tap starts a new login request.
				requestAsyncTask=null;
				if(requestAsyncTask==null)
				{
					requestAsyncTask=new RequestAsyncTask(this,mainHadler,null);
					requestAsyncTask.execute(new String[]{"http://www.english-app.example/index.php/user/user_info/login",userNameE.getText().toString(),passWordE.getText().toString()});
				}
			}
			
			break;
		case R.id.forgetPwdT:
			
			// The dialog cannot be cancelled by tapping outside it; only its two buttons close it.
			// "拨打" calls the service number directly with ACTION_CALL, and "取消" only dismisses the
			// dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("是否拨打电话号码:10000000000联系客服找回密码?").setCancelable(false)
			.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent phoneIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:10000000000"));
	 				startActivity(phoneIntent);
	 			}
			}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			
			break;
		default:
			break;
		} 
	}
	
	/**
	 * Checks the username first and looks at the password only when a username is present. An
	 * empty field gets a red hint. Returns true only when both fields are non-empty.
	 */
	private boolean validateInputInfo(){
		boolean isNormal=false;
		
		String username=userNameE.getText().toString();
		
		if(TextUtils.isEmpty(username)){
			userNameE.setHintTextColor(Color.RED);
			userNameE.setHint("帐号是必填项!");
		}
		else
		{
			String pwd=passWordE.getText().toString();
			if(TextUtils.isEmpty(pwd)){
				passWordE.setHintTextColor(Color.RED);
				passWordE.setHint("密码是必填项!");
			}
			else
			{
				isNormal=true;
			}
		}
		
		
		return  isNormal;
	}
	
	
	/**-----------------------------------------------------------------------------------
	 * 这里再次验证用户信息
	 * 这里再次去判断是否效验过
	 * 
	 * -----------------------------------------------------------------------------------*/
	private void checkUserInfo(String user_id)
	{
		DataSet.init(this, mainDBHelper);
		//请求验证
		currentRequestType=1;
		if(requestAsyncTask==null)
		{
			requestAsyncTask=new RequestAsyncTask(this,mainHadler,null);
			requestAsyncTask.execute(new String[]{"http://www.english-app.example/index.php/user/user_info/user_info_check_1",user_id});
		}
	}
	
	
	/**-----------------------------------------------------------------------------------
	 * 获取滚动显示的字符串替换掉现有的字符串
	 * -----------------------------------------------------------------------------------*/
	private void getScrollShowInfoStr()
	{
		// The type is set even when no task is started. A request already in flight therefore has
		// its result handled as banner text.
		currentRequestType=2;
		if(requestAsyncTask==null)
		{
			requestAsyncTask=new RequestAsyncTask(this,mainHadler);
			requestAsyncTask.execute(new String[]{"http://www.english-app.example/index.php/user/other/index_show"});
		}
	}
	
	@Override
	public void onRequestResultOP() {
		super.onRequestResultOP();
		//产生的JSON数据有效性性判断
		if(!TextUtils.isEmpty(resultJsonStr)&&new JsonValidator().validate(resultJsonStr)&&!resultJsonStr.equals("unavailableNetWork"))
		{
			   if(currentRequestType==0)
			   {
				   try {
					JSONObject jsonObject = new JSONObject(resultJsonStr);
					if(jsonObject!=null){
						int is_success=jsonObject.getInt("is_success");
						if(1==is_success){
							//表示登陆成功了
							int user_id=jsonObject.getInt("reason");
							SharedPreferences.Editor editor=spf.edit();
							editor.putInt("loginUserId", user_id);
							editor.putString("loginUserName", jsonObject.getString("user_name"));
							editor.putString("loginUserJf", jsonObject.getString("user_jf"));
							
							editor.commit();
							//判断该用户是否效验过
							checkUserInfo(String.valueOf(user_id));
						}
						else
						{
							Utils.showHintInfo(this, "抱歉,用户登录验证信息失败,用户名或密码错误,请确认!");
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				   
			   }
			   else if(1==currentRequestType)
			   {
				   try {
					   
					   Gson gson = new Gson(); 
					   Type type = new TypeToken<UserCheck>(){}.getType();
					   UserCheck userCheck=new UserCheck();
					   userCheck=gson.fromJson(resultJsonStr, type); 
					   
					   // Overwrites the stored login name with the first user_info entry's name,
					   // when that list is non-empty.
					   if(userCheck!=null&&userCheck.getUser_info()!=null&&userCheck.getUser_info().size()>0){
						    SharedPreferences.Editor editor=spf.edit();
							editor.putString("loginUserName", userCheck.getUser_info().get(0).getUser_name());
						   editor.commit();
					   }
					   
					   JSONObject jsonObject = new JSONObject(resultJsonStr);
					   if(jsonObject!=null){
						   SharedPreferences.Editor editor=spf.edit();
						   // The whole response is stored as userInfoJsonData whether or not
						   // is_success is 1.
						   editor.putString("userInfoJsonData", resultJsonStr);  
						   editor.commit();
						   
						   int is_success=jsonObject.getInt("is_success");
						   //表示登陆成功了
						   if(1==is_success){
							   Utils.startActivity(this, MainActivity.class, true, null);
						   }
						   else
						   {
							   Utils.showHintInfo(this, "抱歉,你的用户信息完善度很低,请完善后再使用其他功能!");
							   // 跳转到个人中心
							   mainHadler.postDelayed(new Runnable() {

									@Override
									public void run() {
										 Utils.saveSelectSecondMenuNameSpf(spf, "个人信息");  
										 Utils.startActivity(LoginActivity.this, PersonalCenterMain.class, true, null,2);
									}
								}, 2000);
						   }
					   }
				   } catch (JSONException e) {
						e.printStackTrace();
				   }
			   }
			   else if(2==currentRequestType){
				   try {
					JSONObject jsonObject = new JSONObject(resultJsonStr);
					if(jsonObject!=null)
					{
						 String showStr=jsonObject.getString("send_str");
						 // Replaces and stores the banner text only when send_str is non-empty and
						 // differs from what is showing. The new text is then shown first on the
						 // next launch.
						 if(!TextUtils.isEmpty(showStr)&&!showStr.equals(savedShowStr)){
							 SharedPreferences.Editor editor=spf.edit();
							 editor.putString("loginPageShowStr", showStr);
							 editor.commit();
							 autoScrollT.setText(showStr);
						 }
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			   }
		}
		
	}
	
	 
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back finishes this activity. The method returns false for every key, including back.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;
	}
	
}
