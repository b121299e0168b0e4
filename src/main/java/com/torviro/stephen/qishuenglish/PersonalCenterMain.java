/*
 * Drives the personal-center screen, which shows one of several panels (profile editing, password
 * and security question, points, boxes or notes) chosen by the "curSelectSecondName" preference
 * read in onCreate. Every server call goes through the shared requestAsyncTask field and starts
 * only when that field is null. Before starting, the caller sets currentRequestType, and
 * onRequestResultOP uses that number to pick the branch that parses resultJsonStr. The profile
 * panel keeps a province → city → school → grade → class chain in parallel name/id arrays, and
 * picking a level in its dialogs clears every level below it. Box opening chains requests 8 → 5 →
 * 9 → 10, with needOpenJewelBox carrying the box from one step to the next.
 */
package com.torviro.stephen.qishuenglish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torviro.stephen.adapter.MyBaseAdapetr;
import com.torviro.stephen.adapter.NoteListAdapter;
import com.torviro.stephen.adapter.UseBoxListAdapter;
import com.torviro.stephen.utils.Config;
import com.torviro.stephen.utils.ImageAsyncLoader;
import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;
import com.pelbevia.entity.InfoCity;
import com.pelbevia.entity.InfoProvince;
import com.pelbevia.entity.InfoSchool;
import com.pelbevia.entity.JewelBox;
import com.pelbevia.entity.JewelBoxList;
import com.pelbevia.entity.UserCheck;
import com.pelbevia.entity.UserJFDetails;
import com.pelbevia.entity.UserJFFrom;
import com.pelbevia.entity.UserJFGet;
import com.pelbevia.entity.UserJFList;
import com.pelbevia.entity.UserLog;
import com.pelbevia.entity.UserNote;
import com.pelbevia.entity.UserNoteList;
import com.pelbevia.entity.UserTJ;
import com.pelbevia.spiner.SpinerPopWindow;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心界面
 */
public class PersonalCenterMain extends BaseActivity {
	private TextView qqT, mailT, phoneT, jfT, moneyT;
	/** 用户的省、市、学校、年级、班级名称**/
	private String userCity, userProvince, userSchool, userGrade,
			userClass;
	/** 用户的省，市，学校(省，市，学校，年级，班级)的ID**/
	private String userProvinceId, userCityId,
			userSchoolId, userGradeId,userClassId;
	/** 用户所选择的年级，通过这个ID查询年级名字，就是userGrade**/
	private String chooseGradeType;
	/** 启动时传入的token标识**/
	private String isToken = "0";
	/**
	 * Display names for the selection dialogs. provinceArray is filled when the user info arrives;
	 * city, school and grade names are filled only when the level above is picked, and classArray
	 * when a grade is picked.
	 */
	private String[] provinceArray, cityArray, schoolArray, gradeArray, classArray;
	/**
	 * Ids that line up index for index with the name arrays above, so a dialog position picks both
	 * the label and its id. Classes have no id array; setClassValue looks the id up in classList
	 * by name, grade and school.
	 */
	private String[] provinceIds, cityIds, schoolIds, gradeIds;
	private ImageView headImgV;
	private Button updateHeadImgBtn, rechargeMoneyBtn, saveInfoBtn,updatePswBtn,submitMiBao;
	private TextView provinceSpinnerT, citySpinnerT, schoolSpinnerT, classSpinnerT,
			gradeSpinnerT,mibaoquetionforchange;
	private EditText oldPasswordE, newPasswordE, confirmNewPwdE,searchE;
	/** 添加个人信息的编辑框定义**/
	private EditText showNameE, trueNameE, qqE, mailE, phoneE,mibaoquestion,oldPassword1,mibaoanswer;
	/** 提交的密保问题**/
	private String wentiString;
	private Button searchBtn;
	private LinearLayout  changePWD;
	private SpinerPopWindow citySpiner, schoolSpiner, classSpiner;
	private List<InfoProvince> provinceList;
	private List<InfoCity> cityList;
	private List<InfoSchool> schoolList;
	/**
	 * Ids of the notes chosen for deletion. The R.id.opBtn branch of onClick strips the last
	 * character before sending it, then sets it back to null.
	 */
	public String needDelId;
	private Button noteSaveBtn;
	private TextView jewelboxInfoT, viewNoteT, getMoneyT, currentCreditT,
			getCreditT, nameStar, phoneStar, emailStar, creditShow1T, creditShow2T,
			getCreditContentT, rechargeT, exchangeT;
	private EditText noteE;
	private ListView boxNotOpenList, boxContentList, zhuanquRecordList,
			tjMemberList, creditDetailList, noteList;
	private LinearLayout addNoteLy,setMiBao;
	/**
	 * The three points panels (current points, cash, earned points). changeShowFramePanel keeps
	 * exactly one of them visible.
	 */
	private LinearLayout main_ly1, main_ly2, main_ly3;
	/** 学校选择对话框中全部学校名称(用于搜索)**/
	private ArrayList<String> tempList;
	/**
	 * The school names that contain the search keyword, rebuilt on every touch-down on the search
	 * button and shown through MyBaseAdapetr.
	 */
	private ArrayList<String> list;
	private NoteListAdapter noteListAdapter;
	/** 班级ID与班级名称的对应关系**/
	private HashMap<String, String> classId_name;
	/** 当前用户班级对象列表**/
	private List<JSONObject> classList;
	/**  将要写入的照片的SD卡路径**/
	public String tempTakePicturePath;
	/**
	 * 当前请求的类型.
	 */
	private Integer currentRequestType = 0;
	/**
	 * Note-panel state read by the opBtn handler: noteIsDel means delete mode, noteIsCancel means
	 * the add or view panel is open, and isNeedReLoadNotes asks for a list refresh when that panel
	 * closes. isRegFlag is set when the module name ends in "_REG".
	 */
	public Boolean noteIsDel = false, noteIsCancel = false,
			isNeedReLoadNotes = false, isRegFlag = false;
	/** 当前需要打开的宝盒**/
	private JewelBox needOpenJewelBox = null;
	/**
	 * Number of classes that match the chosen school and grade, counted in the first pass of
	 * updateUserClass and used to size classArray.
	 */
	private int classArraySize = 0;
	/**
	 * The "userInfo" preferences. Its "token" entry equal to "token" makes name, phone and email
	 * optional on the profile form.
	 */
	private SharedPreferences sp;
	
	/**
	 * False only after updateUserClass finds no class for the chosen grade. In that case the class
	 * spinner shows "该年级暂无班级" and not the general re-select hint. Any new province, city or school
	 * pick sets it back to true.
	 */
	private boolean isHaveClass = true;

	/**
	 * Picks the layout from the module name in spf, wires that panel's views and starts its first
	 * request. A name that matches no branch leaves only the superclass setup, and an empty name
	 * also skips hiding the soft keyboard.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// spf is the preference store used throughout for the module name and "loginUserId"; 72 is
		// used when no id is stored.
		String modelName = spf.getString("curSelectSecondName", "");
		sp=getSharedPreferences("userInfo", MODE_PRIVATE);
		if (!TextUtils.isEmpty(modelName)) {
			// 个人信息
			if (modelName.contains("个人信息")) {
				// contains() and not equals() is used so a suffixed name such as "个人信息_REG" still
				// enters this branch; isToken is taken from the launching Intent only here.
				isToken = getIntent().getStringExtra("token");
				// Example: "个人信息_REG" splits into ["个人信息", "REG"], so the title becomes "个人信息" and
				// isRegFlag turns true. That makes a successful save return to MainActivity. A
				// name without "_" stays a one-element array and is left unchanged.
				String[] resultArray = modelName.split("_");
				if (resultArray != null && 2 == resultArray.length) {
					modelName = resultArray[0];
					if (!TextUtils.isEmpty(resultArray[1])
							&& resultArray[1].equals("REG")) {
						isRegFlag = true;
					}
				}
				setContentView(R.layout.personal_infomation);
				// The two initOP calls differ only in the fourth argument, which is false when the
				// screen was opened with token "1".
				if (isToken.equals("1")) {
					initOP(this, true, modelName, false, false, null);
				} else {
					initOP(this, true, modelName, true, false, null);
				}
				headImgV = (ImageView) findViewById(R.id.headImgV);
				/** 设定省份等信息**/
				userProvince = getString(R.string.init_province);
				userCity = getString(R.string.init_city);
				userSchool = getString(R.string.init_school);
				userGrade = getString(R.string.init_grade);
				userClass = getString(R.string.init_class);

				updateHeadImgBtn = (Button) findViewById(R.id.updateHeadImgBtn);
				rechargeMoneyBtn = (Button) findViewById(R.id.rechargeMoneyBtn);
				saveInfoBtn = (Button) findViewById(R.id.saveInfoBtn);
				provinceSpinnerT = (TextView) findViewById(R.id.provinceSpinnerT);
				citySpinnerT = (TextView) findViewById(R.id.citySpinnerT);
				schoolSpinnerT = (TextView) findViewById(R.id.schoolSpinnerT);
				gradeSpinnerT = (TextView) findViewById(R.id.gradeSpinnerT);
				classSpinnerT = (TextView) findViewById(R.id.classSpinnerT);
				mailT = (TextView) findViewById(R.id.mailT);
				phoneT = (TextView) findViewById(R.id.phoneT);
				qqT = (TextView) findViewById(R.id.qqT);
				jfT = (TextView) findViewById(R.id.jfT);
				moneyT = (TextView) findViewById(R.id.moneyT);
				citySpiner = new SpinerPopWindow(this);
				schoolSpiner = new SpinerPopWindow(this);
				classSpiner = new SpinerPopWindow(this);
				showNameE = (EditText) findViewById(R.id.showNameE);
				trueNameE = (EditText) findViewById(R.id.trueNameE);
				qqE = (EditText) findViewById(R.id.qqE);
				mailE = (EditText) findViewById(R.id.mailE);
				phoneE = (EditText) findViewById(R.id.phoneE);
				emailStar = (TextView) findViewById(R.id.emailStar);
				phoneStar = (TextView) findViewById(R.id.phoneStar);
				nameStar = (TextView) findViewById(R.id.nameStar);
				
				// When the stored token is "token", the required-field stars are hidden. This
				// matches the looser checks in valiteSaveUserInfo for that case.
				if(sp.getString("token", "").equals("token")){
					emailStar.setVisibility(View.GONE);
					phoneStar.setVisibility(View.GONE);
					nameStar.setVisibility(View.GONE);
				}else{
					emailStar.setVisibility(View.VISIBLE);
					phoneStar.setVisibility(View.VISIBLE);
					nameStar.setVisibility(View.VISIBLE);
				}
				updateHeadImgBtn.setOnClickListener(this);
				rechargeMoneyBtn.setOnClickListener(this);
				saveInfoBtn.setOnClickListener(this);
				provinceSpinnerT.setOnClickListener(this);
				citySpinnerT.setOnClickListener(this);
				schoolSpinnerT.setOnClickListener(this);
				gradeSpinnerT.setOnClickListener(this);
				classSpinnerT.setOnClickListener(this);
				// Starts request type 6. Its reply first passes through initClassList and then
				// through parseUserInfoJsonData, which fills the fields wired above, so they must
				// be bound before the reply comes back.
				getUserAllInfo();
			}
			// 密码修改
			else if (modelName.equals("密码修改")) {
				setContentView(R.layout.personal_update_passwrod);
				initOP(this, true, modelName, true, false, null);
				setMiBao=(LinearLayout) findViewById(R.id.setmibao);
				changePWD=(LinearLayout) findViewById(R.id.changePassword);
				// Both panels start invisible; the type 66 reply shows exactly one, depending on
				// whether a security question already exists.
				setMiBao.setVisibility(View.INVISIBLE);
				changePWD.setVisibility(View.INVISIBLE);
				oldPasswordE = (EditText) findViewById(R.id.oldPasswordE);
				newPasswordE = (EditText) findViewById(R.id.newPasswordE);
				confirmNewPwdE = (EditText) findViewById(R.id.confirmNewPwdE);
				
				mibaoquetionforchange=(TextView) findViewById(R.id.mibaoquetionforchange);
				
				updatePswBtn = (Button) findViewById(R.id.updatePswBtn);
				mibaoquestion = (EditText) findViewById(R.id.mibaoquestion);
				updatePswBtn.setOnClickListener(this);
				
				oldPassword1 = (EditText) findViewById(R.id.oldPassword1);
				mibaoanswer = (EditText) findViewById(R.id.mibaoanswer);
				submitMiBao=(Button) findViewById(R.id.submitmibao);
				submitMiBao.setOnClickListener(this);
				
				//检查是否设置了密保信息
				if (null == requestAsyncTask) {
					// Type 66 asks whether the user already has a security question; branch 66 of
					// onRequestResultOP reads its "list" array.
					currentRequestType=66;
					requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
					requestAsyncTask.execute(new String[] {
									"http://www.english-app.example/index.php/user/other/user_pwd_update_show",
											String.valueOf(spf.getInt("loginUserId",72))
									});
				}
				
			}
			// 会员积分
			else if (modelName.equals("会员积分")) {
				setContentView(R.layout.personal_mebercredit);
				initOP(this, true, modelName, true, false, null);
				currentCreditT = (TextView) findViewById(R.id.currentCreditT);
				getMoneyT = (TextView) findViewById(R.id.getMoneyT);
				getCreditT = (TextView) findViewById(R.id.getCreditT);
				main_ly1 = (LinearLayout) findViewById(R.id.main_ly1);
				main_ly2 = (LinearLayout) findViewById(R.id.main_ly2);
				main_ly3 = (LinearLayout) findViewById(R.id.main_ly3);
				creditDetailList = (ListView) findViewById(R.id.creditDetailList);
				tjMemberList = (ListView) findViewById(R.id.tjMemberList);
				zhuanquRecordList = (ListView) findViewById(R.id.zhuanquRecordList);
				creditShow1T = (TextView) findViewById(R.id.creditShow1T);
				rechargeT = (TextView) findViewById(R.id.rechargeT);
				getCreditContentT = (TextView) findViewById(R.id.getCreditContentT);

				currentCreditT.setOnClickListener(this);
				getMoneyT.setOnClickListener(this);
				getCreditT.setOnClickListener(this);
				
				// Panel 0 only toggles views and sends nothing. The first request on this screen
				// is the type 12 points breakdown, which fills creditDetailList in panel 0.
				changeShowFramePanel(0);
				getUserJF_From();
			}
			// 我的宝盒
			else if (modelName.equals("我的宝盒")) {
				setContentView(R.layout.personal_mybox);
				initOP(this, true, modelName, true, false, null);
				boxNotOpenList = (ListView) findViewById(R.id.boxNotOpenList);
				boxContentList = (ListView) findViewById(R.id.boxContentList);
				// Type 5 loads the boxes; branch 5 splits them into the unopened adapter and the
				// opened history list.
				getUserBoxList();
			}
			// 我的笔记
			else if (modelName.equals("我的笔记")) {
				setContentView(R.layout.personal_mynote);
				// The last two arguments ask for the top op button labelled "添加", which onClick's
				// R.id.opBtn case uses to drive add, cancel and delete.
				initOP(this, true, modelName, true, true, "添加");
				addNoteLy = (LinearLayout) findViewById(R.id.addNoteLy);
				viewNoteT = (TextView) findViewById(R.id.viewNoteT);
				noteE = (EditText) findViewById(R.id.noteE);
				noteList = (ListView) findViewById(R.id.noteList);
				noteSaveBtn = (Button) findViewById(R.id.noteSaveBtn);
				noteSaveBtn.setOnClickListener(this);
				// The list panel is shown first; changeNotePanel(1) and (2) switch to the add and
				// view panels.
				changeNotePanel(0);
				getUserNoteList();
				Utils.showHintInfo(this,
						"温馨提醒,长按笔记列表数据可以选择删除笔记!");
			}
			// Keeps the soft keyboard closed when the screen opens, even on panels that show edit
			// boxes.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
	}

	/**
	 * 积分等信息显示面板的切换 .
	 * 
	 * @param panelIndex
	 *            the panel index
	 */
	private void changeShowFramePanel(int panelIndex) {
		// Highlights the chosen tab with the shaped background and white text, resets the other
		// two to bg_color with black text, and shows only the matching main_ly panel. Index values
		// outside 0 to 2 change nothing.
		if (panelIndex == 0) {
			currentCreditT.setBackgroundResource(R.drawable.opbutton_shape_normal);
			getMoneyT.setBackgroundResource(R.color.bg_color);
			getCreditT.setBackgroundResource(R.color.bg_color);
			currentCreditT.setTextColor(Color.WHITE);
			getMoneyT.setTextColor(Color.BLACK);
			getCreditT.setTextColor(Color.BLACK);
			main_ly1.setVisibility(View.VISIBLE);
			main_ly2.setVisibility(View.GONE);
			main_ly3.setVisibility(View.GONE);
		} else if (1 == panelIndex) {
			currentCreditT.setBackgroundResource(R.color.bg_color);
			getMoneyT.setBackgroundResource(R.drawable.opbutton_shape_normal);
			getCreditT.setBackgroundResource(R.color.bg_color);
			currentCreditT.setTextColor(Color.BLACK);
			getMoneyT.setTextColor(Color.WHITE);
			getCreditT.setTextColor(Color.BLACK);
			main_ly1.setVisibility(View.GONE);
			main_ly2.setVisibility(View.VISIBLE);
			main_ly3.setVisibility(View.GONE);
			// The referral code shown is the logged-in user id, with 72 used when none is stored,
			// the same as every request in this screen.
			rechargeT.setText(Html
					.fromHtml("<font color='#5CACEE'>现金赚取方式：</font><br/>"
							+ "&nbsp;&nbsp;&nbsp;<font color='black'>"
							+ "1.推荐会员：你可以推荐你的QQ及微信等好友注册本软件</font><font color='black'>"
							+ "并在推荐人处输入你的推荐码:</font><font color='black'>("
							+ String.valueOf(spf.getInt("loginUserId", 72))
							+ ")</font>"
							+ "<font color='black'>，好友注册成功"
							+ "后，</font><font color='black'>我们将会赠送你和你的好友各2元人民币"
							+ "(所赠送奖金仅限于示例商城购买图书,课程,讲座等产品)。"
							+ "<br/>&nbsp;&nbsp;&nbsp;"
							+ "2.本模块功能将在下一个版本推出，所有奖励将会在下一个版本一起结算，赶快邀请你的小伙伴注册吧!"
							+ "</font>"));
			// Runs on every switch to panel 1. getUserMoney_Get sends no network request; it goes
			// straight to branch 13.
			getUserMoney_Get();
		} else if (2 == panelIndex) {
			currentCreditT.setBackgroundResource(R.color.bg_color);
			getMoneyT.setBackgroundResource(R.color.bg_color);
			getCreditT.setBackgroundResource(R.drawable.opbutton_shape_normal);
			currentCreditT.setTextColor(Color.BLACK);
			getMoneyT.setTextColor(Color.BLACK);
			getCreditT.setTextColor(Color.WHITE);
			main_ly1.setVisibility(View.GONE);
			main_ly2.setVisibility(View.GONE);
			main_ly3.setVisibility(View.VISIBLE);
			// The earned-points request is sent only while the text is still empty, so once branch
			// 11 has filled it, further clicks on this tab just switch panels.
			if (TextUtils.isEmpty(getCreditContentT.getText())) {
				getUserJF_Get();
			}
		}
	}

	/**
	 * 解析用户的个人全部信息.
	 * 
	 * @param jsonData
	 *            the json data
	 */
	private void parseUserInfoJsonData(String jsonData) {
		// Reads the type 6 reply into UserCheck with Gson. The province, city and school lists are
		// kept for later dialogs, and every profile value is read from the first element of
		// user_info.
		Gson gson = new Gson();
		Type type = new TypeToken<UserCheck>() {
		}.getType();
		UserCheck userCheck = new UserCheck();
		userCheck = gson.fromJson(jsonData, type);
		if (userCheck != null) {
			provinceList = userCheck.getProvince_list();
			cityList = userCheck.getCity_list();
			schoolList = userCheck.getSchool_list();
			mailT.setText("邮箱:" + userCheck.getUser_info().get(0).getUser_mail());
			phoneT.setText("手机:" + userCheck.getUser_info().get(0).getUser_phone());
			qqT.setText("QQ:" + userCheck.getUser_info().get(0).getUser_qq());
			jfT.setText("积分:" + userCheck.getUser_info().get(0).getUser_jf() + "分");
			moneyT.setText("余额:" + userCheck.getUser_info().get(0).getUser_money() + "元");
			// 界面编辑框中的元素
			showNameE.setText(userCheck.getUser_info().get(0).getUser_nick_name());
			trueNameE.setText(userCheck.getUser_info().get(0).getUser_name());
			qqE.setText(userCheck.getUser_info().get(0).getUser_qq());
			mailE.setText(userCheck.getUser_info().get(0).getUser_mail());
			phoneE.setText(userCheck.getUser_info().get(0).getUser_phone());
			// A phone number already on record cannot be edited here; the box is enabled only when
			// the stored phone is the empty string.
			if(userCheck.getUser_info().get(0).getUser_phone().equals("")){
				phoneE.setEnabled(true);
			}else{
				phoneE.setEnabled(false);
			}
			// These setters depend on the lists assigned just above. setUserClass reads
			// userClassId and classId_name, which initClassList filled from the same reply before
			// this method was called.
			setUserProvince(userCheck.getUser_info().get(0).getProvince_id());
			setUserCity(userCheck.getUser_info().get(0).getCity_id());
			setUserSchool(userCheck.getUser_info().get(0).getSchool_id());
			setUserGrade(userCheck.getUser_info().get(0).getGrade_type());
			setUserClass(userClassId);
			if (!TextUtils.isEmpty((userCheck.getUser_info().get(0)
					.getUser_img()))
					&& !(userCheck.getUser_info().get(0).getUser_img())
							.contains("http://")) {
				ImageAsyncLoader imageLoader = new ImageAsyncLoader(this);
				System.out.println("img:"+userCheck.getUser_info().get(0).getUser_img());
				imageLoader.DisplayImage("http://www.english-app.example/"
						+ userCheck.getUser_info().get(0).getUser_img(), headImgV);
			}else if(null != userCheck.getUser_info().get(0).getUser_img() && (userCheck.getUser_info().get(0).getUser_img()).contains("http://")){
				ImageAsyncLoader imageLoader = new ImageAsyncLoader(this);
				System.out.println("img:"+userCheck.getUser_info().get(0).getUser_img());
				imageLoader.DisplayImage(userCheck.getUser_info().get(0).getUser_img(), headImgV);
			}
			// 初始化省份的数据
			provinceArray = new String[provinceList.size()];
			provinceIds = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				provinceArray[i] = provinceList.get(i).getProvince_name();
				provinceIds[i] = provinceList.get(i).getProvince_id();
			}
			// Stores the real name as "loginUserName" in spf for use outside this screen; commit()
			// writes it before returning.
			SharedPreferences.Editor editor=spf.edit();
			editor.putString("loginUserName", userCheck.getUser_info().get(0).getUser_name());
			editor.commit();
		} else
			Utils.showHintInfo(this, getString(R.string.json_error));

	}

	/**
	 * 得到用户的基本信息.
	 */
	private void getUserAllInfo() {
		// Runs only when no request is held in requestAsyncTask; otherwise the call does nothing
		// and no user info loads.
		if (null == requestAsyncTask) {
			currentRequestType=6;
			requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
			requestAsyncTask.execute(new String[] {
							"http://www.english-app.example/index.php/user/user_info/user_info_check_1",
							String.valueOf(spf.getInt("loginUserId",72))});
		}
	}

	/**
	 * 设置用户省份
	 * 
	 * 
	 * @param userProvinceId
	 *            用户省份的编号    
	 */
	private void setUserProvince(String userProvinceId) {
		// Does nothing when the id is empty or the province list is missing. The loop does not
		// break, so when ids repeat the last match supplies the label.
		if(TextUtils.isEmpty(userProvinceId) || provinceList==null || provinceList.size()<=0){return; }
			
		this.userProvinceId = userProvinceId;
		for (int i = 0; i < provinceList.size(); i++) {
			if (provinceList.get(i).getProvince_id()
					.equals(this.userProvinceId)) {
				userProvince = provinceList.get(i).getProvince_name();
				provinceSpinnerT.setText(userProvince);
			}
		}
	}

	/**
	 * 指定用户城市.
	 * 
	 * @param userCityId
	 *            用户城市Id 
	 */
	private void setUserCity(String userCityId) {
		if(TextUtils.isEmpty(userCityId) || cityList==null || cityList.size()<=0){return; }
		// The id is stored before the search, so userCityId keeps the server value even when no
		// listed city matches and the label stays at its initial text.
		this.userCityId = userCityId;
		for (int i = 0; i < cityList.size(); i++) {
			if (cityList.get(i).getCity_id().equals(this.userCityId)) {
				userCity = cityList.get(i).getCity_name();
				citySpinnerT.setText(userCity);
			}
		}
	}

	/**
	 * 设定指定的用户学校.
	 * 
	 * @param userSchoolId
	 *            用户学校Id 
	 */
	private void setUserSchool(String userSchoolId) {
		if(TextUtils.isEmpty(userSchoolId) || schoolList==null || schoolList.size()<=0){return; }
		// Same pattern as setUserCity: the id is kept even if no school in schoolList matches it.
		this.userSchoolId = userSchoolId;
		for (int i = 0; i < schoolList.size(); i++) {
			if (schoolList.get(i).getSchool_id().equals(this.userSchoolId)) {
				userSchool = schoolList.get(i).getSchool_name();
				schoolSpinnerT.setText(userSchool);
			}
		}
	}

	/**
	 * 通过用户的等级ID然后解析具体的当前年级状态.
	 * 
	 * @param userGradeId
	 *            the user grade id
	 */
	private void setUserGrade(String userGradeId) {
		if(TextUtils.isEmpty(userGradeId)){return; }
		this.userGradeId = userGradeId;
		// Utils.getArrayDataOfIndex turns the grade id into a label through Config.sendClassArray
		// and Config.showClassArray; its "-1" result is replaced by the "选择年级" placeholder.
		userGrade = Utils.getArrayDataOfIndex(Config.sendClassArray,
				Config.showClassArray, userGradeId);
		if(userGrade.equals("-1"))userGrade="选择年级";
		gradeSpinnerT.setText(userGrade);
	}

	/**
	 * 设定用户班级id.
	 * 
	 * @param userClassId
	 *            用户班级id   
	 */
	private void setUserClass(String userClassId) {
		if(TextUtils.isEmpty(userClassId)){return; }
		this.userClassId = userClassId;
		// Class id "0" means no class. Any other id takes its name from classId_name when that map
		// has entries; otherwise userClass keeps its earlier value.
		if(!userClassId.equals("0")){
			if(this.classId_name!=null&&this.classId_name.size()!=0)
				userClass = classId_name.get(userClassId);
		}else
			userClass="选择班级";
		classSpinnerT.setText(userClass);
	}

	/**
	 * 初始化用户所在的城市数据.
	 */
	private void initUserCity() {
		// Shows the city placeholder and leaves cityArray as it is. updateUserCity rebuilds it
		// right after this call.
		userCity = "选择城市";
		citySpinnerT.setText(userCity);
	}

	/**
	 * 更新用户的城市信息到UI界面.
	 * 
	 * @param userProvinceId
	 *            the user province id
	 */
	private void updateUserCity(String userProvinceId) {
		// Filters the full cityList by province id. For example, a province with two cities gives
		// two-element cityArray and cityIds in the same order. A province with no cities gives
		// empty arrays, and the city spinner then shows the re-select hint.
		if(TextUtils.isEmpty(userProvinceId))return;
		initUserCity();
		// 根据选择省份的Id得到当前省份下的城市数据
		List<String> tempCity = new ArrayList<String>();
		List<String> tempCityIds = new ArrayList<String>();
		for (int i = 0; i < cityList.size(); i++) {
			if (userProvinceId.equals(cityList.get(i).getProvince_id())) {
				tempCity.add(cityList.get(i).getCity_name());
				tempCityIds.add(cityList.get(i).getCity_id());
			}
		}
		// The sized array is passed so toArray fills and returns a String[] of exactly that
		// length.
		cityArray = new String[tempCity.size()];
		cityArray = tempCity.toArray(cityArray);
		cityIds = new String[tempCityIds.size()];
		cityIds = tempCityIds.toArray(cityIds);
	}

	/**
	 * 初始化用户所在的学校.
	 */
	private void initUserSchool() {
		userSchool = "选择学校";
		schoolSpinnerT.setText(userSchool);
		// Nulling schoolArray sends the school spinner to its hint until a city is picked and
		// updateUserSchool rebuilds the array.
		schoolArray = null;
	}

	/**
	 * 更新用户所在的学校信息.
	 * 
	 * @param userCityId
	 *            the user city id
	 */
	private void updateUserSchool(String userCityId) {
		// Same filtering as updateUserCity, but on schoolList by city id. It feeds schoolArray and
		// schoolIds, which setSchoolValue indexes.
		if(TextUtils.isEmpty(userCityId))return;
		initUserSchool();
		// 得到当前城市下的学校数据
		List<String> tempSchool = new ArrayList<String>();
		List<String> tempSchoolIds = new ArrayList<String>();
		for (int i = 0; i < schoolList.size(); i++) {
			if (userCityId.equals(schoolList.get(i).getCity_id())) {
				tempSchool.add(schoolList.get(i).getSchool_name());
				tempSchoolIds.add(schoolList.get(i).getSchool_id());
			}
		}
		schoolArray = new String[tempSchool.size()];
		schoolArray = tempSchool.toArray(schoolArray);
		schoolIds = new String[tempSchoolIds.size()];
		schoolIds = tempSchoolIds.toArray(schoolIds);
	}

	/**
	 * 初始化学生年级.
	 */
	private void initUserGrade() {
		userGrade = "选择年级";
		gradeSpinnerT.setText(userGrade);
		// Nulling gradeArray makes the grade spinner show its hint until a school is picked.
		gradeArray = null;
	}

	/**
	 * 根据学校类型更新用户的年级信息.
	 * 
	 * @param schoolType
	 *            学校类型(每个字符为一个年级编号)
	 */
	private void updateUserGrade(String schoolType) {
		// Each character of the school type is one grade id. For example, a three-character type
		// gives three entries: gradeIds holds each character as a string, and gradeArray holds the
		// label Utils.getArrayDataOfIndex maps it to.
		if(TextUtils.isEmpty(schoolType))return;
		initUserGrade();
		// 得到年级的数量
		char[] class_array = schoolType.toCharArray();
		gradeArray = new String[class_array.length];
		gradeIds = new String[class_array.length];
		for (int i = 0; i < class_array.length; i++) {
			gradeArray[i] = Utils.getArrayDataOfIndex(Config.sendClassArray,Config.showClassArray, String.valueOf(class_array[i]));
			gradeIds[i] = String.valueOf(class_array[i]);
			//每次切换学校时，将班级状态修改回去
		   isHaveClass=true;	
		}
	}

	/**
	 * 初始化用户的班级信息.
	 */
	private void initUserClass() {
		// Clears the class label, names and id together, so a class picked for an earlier school
		// or grade is never saved with a new one; a null userClassId becomes "0" on save.
		userClass = "选择班级";
		classSpinnerT.setText(userClass);
		classArray=null;
		userClassId=null;
	}

	/**
	 * 更新用户的班级信息.
	 * 
	 * @param userGradeId
	 *            the user grade id
	 */
	private void updateUserClass(String userGradeId) {
		if(TextUtils.isEmpty(userGradeId))return;
		initUserClass();
		// 得到学校的班级数据，根据学校和年级来区别班级数量
		// 得到班级的数量
		classArraySize=0;
		if(!TextUtils.isEmpty(userGradeId)&&classList!=null){
			int length=classList.size();
			for(int i=0;i<length;i++){
				JSONObject jsonObject=classList.get(i);
				try {
					if(jsonObject.getString("grade_type").equals(userGradeId) &&jsonObject.getString("school_id").equals(userSchoolId)){
						classArraySize++;
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	 // The second pass repeats the same test and fills classArray in classList order, so positions
	 // match the order used by setClassValue's lookup.
	 int j=0;
	 classArray=new String[classArraySize];
	 for(int i=0;i<classList.size();i++){
		JSONObject jsonObject=classList.get(i);
		try {
			if(jsonObject.getString("grade_type").equals(userGradeId) &&
					jsonObject.getString("school_id").equals(userSchoolId)){
				classArray[j]=jsonObject.getString("class_name");
				j++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
		// An empty result marks the grade as having no classes. valiteSaveUserInfo then skips the
		// class check, and the class spinner shows "该年级暂无班级".
		if(classArray.length==0){
			isHaveClass=false;
		}else{
			isHaveClass=true;
		}
	}

	/**
	 * 验证用户保存的信息.
	 * 
	 * @return true, if successful
	 */
	private boolean valiteSaveUserInfo() {
		// Returns true only if every check passes. On failure it sets a hint on the empty field or
		// shows a message, and the checks stop at the first failure. An empty real name fails only
		// when the stored token is not "token".
		boolean valid = false;
		if (TextUtils.isEmpty(trueNameE.getText())&&!sp.getString("token", "").equals("token")) {
			trueNameE.setHint("请输入姓名");
		} else {
				// With the "token" token, email is optional but must be valid if given. Otherwise
				// it is required, and a badly formed address is cleared so the error hint shows in
				// its place.
				if(sp.getString("token", "").equals("token")){
					if (!TextUtils.isEmpty(mailE.getText()) && !Utils.isEmail(mailE.getText().toString())){
						Utils.showHintInfo(this, "Email格式不正确");
						return valid;
					}
				}else{
					if (TextUtils.isEmpty(mailE.getText())) {
						mailE.setHint("请输入Email");
						return valid;
					}
					if (!Utils.isEmail(mailE.getText().toString())) {
						mailE.setText("");
						mailE.setHint("Email格式错误");
						return valid;
					}
				}
			// Each location level fails while its label still equals its init_* string. Levels are
			// checked from province down, so only the highest missing level is reported.
			if (TextUtils.isEmpty(phoneE.getText())&&!sp.getString("token", "").equals("token")) {
				phoneE.setHint("请输入手机号");
			} else if (!TextUtils.isEmpty(userProvince)
					&& userProvince.equals(getString(R.string.init_province))) {
				Utils.showHintInfo(this, "抱歉,尚未选择省份,请选择省份信息!");
			} else if (!TextUtils.isEmpty(userCity)
					&& userCity.equals(getString(R.string.init_city))) {
				Utils.showHintInfo(this, "抱歉,尚未选择城市,请选择城市信息!");
			} else if (!TextUtils.isEmpty(userSchool)
					&& userSchool.equals(getString(R.string.init_school))) {
				Utils.showHintInfo(this, "抱歉,尚未选择学校,请选择学校信息!");
			} else if (!TextUtils.isEmpty(userGrade)
					&& userGrade.equals(getString(R.string.init_grade))) {
				Utils.showHintInfo(this, "抱歉,尚未选择年级,请选择年级信息!");
			} else if (!(null == classArray || classArray.length == 0)) {
				if (!TextUtils.isEmpty(userClass)
						&& userClass.equals(getString(R.string.init_class))) {
					Utils.showHintInfo(this, "抱歉,尚未选择班级,请选择班级信息!");
				} else {
					valid = true;
				}
			} else {
				valid = true;
			}
		}
		return valid;
	}

	/**
	 * 验证修改密码的相关信息.
	 * 
	 * @return true, if successful
	 */
	private boolean vaildatePwdUpdateInfo() {
		boolean valid = false;
		// Checks old, new and confirm in that order and stops at the first empty one. A mismatch
		// clears only the confirm box. The new password is not checked for length or content here.
		if (TextUtils.isEmpty(oldPasswordE.getText().toString())) {
			oldPasswordE.setHint("原密码是必填项!");
		} else if (TextUtils.isEmpty(newPasswordE.getText().toString())) {
			newPasswordE.setHint("新密码是必填项!");
		} else if (TextUtils.isEmpty(confirmNewPwdE.getText().toString())) {
			confirmNewPwdE.setHint("确认新密码必填!");
		} else if (!TextUtils.isEmpty(newPasswordE.getText().toString())
				&& !confirmNewPwdE.getText().toString()
						.equals(newPasswordE.getText().toString())) {
			confirmNewPwdE.setText("");
			confirmNewPwdE.setHint("密码不一致!");
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 得到用户积分信息.
	 */
	private void getUserJF_Info() {
		if (null == requestAsyncTask) {
			// Type 1 is handled by branch 1, which fills the points text, the exchange line and
			// creditDetailList.
			currentRequestType=1;
			requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
			requestAsyncTask.execute(new String[] {
							"http://www.english-app.example/index.php/user/user_log/user_jf",
									String.valueOf(spf.getInt("loginUserId",72))});
		}
	}

	/**
	 * 得到用户详细的积分信息.
	 */
	private void getUserJF_From() {
		if (null == requestAsyncTask) {
			// Type 12 gives the per-source points breakdown shown in panel 0.
			currentRequestType=12;
			requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
			requestAsyncTask.execute(new String[] {
						"http://www.english-app.example/index.php/user/other/user_jf",
								String.valueOf(spf.getInt("loginUserId",72))});
		}
	}

	/**
	 * 获取积分赚取的列表.
	 */
	private void getUserJF_Get() {
		if (null == requestAsyncTask) {
			// Type 11 gives the referral list and per-referral points shown in panel 2.
			currentRequestType=11;
			requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
			requestAsyncTask.execute(new String[] {
					"http://www.english-app.example/index.php/user/other/user_tj",
							String.valueOf(spf.getInt("loginUserId",72))});
		}
	}

	/**
	 * 获取用户的钱赚取记录列表.
	 */
	private void getUserMoney_Get() {
		if (null == requestAsyncTask) {
			// 不发网络请求，直接用占位数据走结果处理
			currentRequestType=13;
			resultJsonStr="{\"test\":\"data\"}";
			onRequestResultOP();
		}
	}

	/**
	 * 获取某个用户的宝盒列表
	 */
	private void getUserBoxList() {
		if (null == requestAsyncTask) {
			// Type 5 loads the user's boxes; the branch also continues a pending activation when
			// needOpenJewelBox is set.
			currentRequestType=5;
			requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
			requestAsyncTask.execute(new String[] {
					"http://www.english-app.example/index.php/user/user_boxs/get_user_boxs",
					String.valueOf(spf.getInt("loginUserId",72))});
		}
	}

	/**
	 * 打开需要开启的宝盒.
	 * 
	 * @param needOpenJewelBox
	 *            the need open jewel box
	 */
	public void openJewelBox(JewelBox needOpenJewelBox) {
		if (null != needOpenJewelBox) {
			// The box is stored before the busy check, so even if a request is already pending, it
			// stays in needOpenJewelBox and the next type 5 reply will still try to activate it.
			this.needOpenJewelBox = needOpenJewelBox;
			// 如果你当前请求不为空，则暂时不用执行
			if (null == requestAsyncTask) {
				// Type 8 asks the server to open the box by its boxs_id. On success branch 8
				// reloads the list with type 5, and that reply continues with activation.
				currentRequestType=8;
				requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
				requestAsyncTask
						.execute(new String[] {
								"http://www.english-app.example/index.php/user/user_boxs/open_user_boxs",
								String.valueOf(needOpenJewelBox.getBoxs_id())});
			}
		} else {
			Utils.showHintInfo(this, "抱歉,你选择打开宝盒信息为空!不能打开!");
		}

	}

	/**
	 * @param box_type
	 *            宝盒类型(Box type)
	 * 
	 * @param boxJewelValue
	 *            打开宝盒的值(The open jewel box value)
	 */
	public void activationJewelBox(String box_type, String boxJewelValue) {
		// Sends type 9 with the user id, the box type and the value for that type; branch 9 then
		// logs the result and clears needOpenJewelBox.
		if (null == requestAsyncTask) {
			currentRequestType=9;
			requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
			requestAsyncTask.execute(new String[] {
							"http://www.english-app.example/index.php/exercises/box/box_open",
							String.valueOf(spf.getInt("loginUserId",72)), box_type,
							boxJewelValue });
		}
	}

	/**
	 * 根据宝盒类型激活宝盒.
	 */
	private void ConstructActivationJewelBox(JewelBox needActivateJewelBox) {
		if (null != needActivateJewelBox) {
			// Chooses the value sent for each box type: 2 sends the user's current points, 3 the
			// box points, 4 the box money and 5 the box date. Any other type sends nothing, and
			// needOpenJewelBox stays set.
			switch (needActivateJewelBox.getBox_type()) {
			case 2:
				activationJewelBox("2",
						needActivateJewelBox.getUser_now_jf());
				break;
			case 3:
				activationJewelBox("3",
						needActivateJewelBox.getBox_jf());
				break;
			case 4:
				activationJewelBox("4",
						needActivateJewelBox.getBox_money());
				break;
			case 5:
				activationJewelBox("5",
						needActivateJewelBox.getBox_date());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 提交Box激活的记录.
	 * 
	 * @param addUserLog
	 *            the add user log
	 */
	private void CommitBoxActivteLog(UserLog addUserLog) {
		if (null == requestAsyncTask) {
			currentRequestType=10;
			// Unlike the other requests, this one uses the two-argument constructor. Branch 10
			// only prints whether the log was saved and shows nothing to the user.
			requestAsyncTask = new RequestAsyncTask(this, mainHadler);
			if (null != requestAsyncTask)
				requestAsyncTask
						.execute(new String[] {
								"http://www.english-app.example/index.php/user/user_log/add_user_log",
								String.valueOf(addUserLog.getUser_id()),
								addUserLog.getLog_type(),
								addUserLog.getLog_jf(),
								addUserLog.getData_id(),
								addUserLog.getLog_time(),
								addUserLog.getData_text(),
								addUserLog.getAnwser_text()});
		}
	}

	/**
	 * 得到用户的可分享的笔记列表
	 */
	private void getUserNoteList() {
		if (null == requestAsyncTask) {
			// Type 2 fetches the notes; branch 2 builds NoteListAdapter and the click and
			// long-click handlers.
			currentRequestType=2;
			requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
			requestAsyncTask.execute(new String[] {
							"http://www.english-app.example/index.php/user/user_study/get_user_study",
									String.valueOf(spf.getInt("loginUserId",72))});
		}
	}

	/**
	 * 添加用户笔记.
	 */
	private void addUserNote() {
		String noteStrInfo = noteE.getText().toString();
		// An empty note sends nothing and only sets a hint. On success branch 3 clears the box and
		// sets isNeedReLoadNotes, so closing the panel reloads the list.
		if (TextUtils.isEmpty(noteStrInfo)) {
			noteE.setHint("笔记信息不能为空!");
		} else {
			if (null == requestAsyncTask) {
				currentRequestType=3;
				requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
				requestAsyncTask.execute(new String[] {
								"http://www.english-app.example/index.php/user/user_study/add_user_study",
										String.valueOf(spf.getInt("loginUserId",72)),
										noteStrInfo});
			}
		}
	}

	/**
	 * 删除指定的笔记.
	 */
	private void deleteUserNote() {
		if (null == requestAsyncTask) {
			System.out.println("----------needDelId:" + needDelId);
			// Type 4 sends the user id and the trimmed needDelId; a reply whose reason contains
			// "成功" reloads the list.
			currentRequestType=4;
			requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
			requestAsyncTask.execute(new String[] {
							"http://www.english-app.example/index.php/user/user_study/delete_user_study",
									String.valueOf(spf.getInt("loginUserId",72)), needDelId });
		}
	}

	/**
	 * 改变笔记的显示面板.
	 * 
	 * @param panelIndex
	 *            the panel index
	 */
	private void changeNotePanel(int panelIndex) {
		// Exactly one of the list, the add form and the single-note view stays visible; index 0 is
		// the list, 1 the add form and 2 the view.
		if (panelIndex == 0) {
			noteList.setVisibility(View.VISIBLE);
			addNoteLy.setVisibility(View.GONE);
			viewNoteT.setVisibility(View.GONE);
		} else if (1 == panelIndex) {
			noteList.setVisibility(View.GONE);
			addNoteLy.setVisibility(View.VISIBLE);
			viewNoteT.setVisibility(View.GONE);
		} else if (2 == panelIndex) {
			noteList.setVisibility(View.GONE);
			addNoteLy.setVisibility(View.GONE);
			viewNoteT.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 拍照或从相册选择头像后的回调.
	 * 
	 * @param requestCode
	 *            返回码，主要用于区别Intent的不同用途
	 * @param resultCode
	 *            the result code
	 * @param data
	 *            the data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the camera started from the head-image dialog and 2 is the gallery.
		// Either way the result is only reported in a hint, and the head image is not changed.
		switch (requestCode) {
		case 1:// 拍照
			System.out.println("-------------------data:" + data);
			if (null != data || RESULT_OK != resultCode) {
				Utils.showHintInfo(this, "你没有拍摄头像图片,将使用之前的头像!");
			} else {
				Utils.showHintInfo(this,
						"拍摄头像图片成功,暂未设置头像,存储路径为:" + tempTakePicturePath);

			}
			break;
		case 2:// 从相册中选择
			if (null != data) {
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// Finds the file path by querying the MediaStore DATA column for the returned Uri
				// and reading the first row; managedQuery ties the cursor to this activity's
				// lifecycle.
				Cursor imgCursor = managedQuery(uri, proj, null, null, null);
				// 获得用户选择的图片的列索引
				int originalIndex = imgCursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// 将光标移至开头
				imgCursor.moveToFirst();
				// 根据索引值获取图片路径
				String imgSourcePath = imgCursor.getString(originalIndex);
				Log.i("PersonalCenterMain", "选择图片的路径:" + uri.toString() + "----------"
						+ imgSourcePath);
				Utils.showHintInfo(this, "暂未设置头像,选择图片的路径:" + imgSourcePath);
			} else {
				Utils.showHintInfo(this, "你没有选择头像图片,将使用之前的头像!");
			}
			break;
		}
	}

	/**
	 * 回调响应函数.
	 */
	@Override
	public void onClick(View v) {
		// The superclass runs first, so its handling of shared ids such as opBtn happens before
		// the case below.
		super.onClick(v);
		switch (v.getId()) {
		//这里的操作按钮替代了基类中的操作按钮
		case R.id.opBtn:
			// opBtn works in three states. In delete mode it sends the chosen ids. With the add or
			// view panel open it closes the panel, and reloads if a note was added. From the list
			// it opens the add form and relabels itself "取消".
			if (noteIsDel) {
				noteIsDel = false;
				noteListAdapter.notifyDataSetChanged();
				opBtn.setText("添加");
				noteSaveBtn.setText("记录");
				noteE.setVisibility(View.VISIBLE);
				//这里的执行笔记的删除
				if (!TextUtils.isEmpty(needDelId)) {
					// Drops the last character of needDelId before sending, so the server gets
					// only the id list. The field is cleared afterwards, so the next deletion
					// starts empty.
					needDelId=needDelId.substring(0, needDelId.length()-1);
					deleteUserNote();
					needDelId = null;
				} else {
					Utils.showHintInfo(this, "你没有选择一条数据,取消删除笔记!");
				}
			}else if(noteIsCancel){
				backBtn.setVisibility(View.VISIBLE);
				opBtn.setText("添加");
				noteIsCancel=false;
				changeNotePanel(0);
				title.setText("我的笔记");
				if(isNeedReLoadNotes){
					getUserNoteList();
				}
			}else{
				// The back button is hidden while the add form is open, so opBtn ("取消") is the way
				// back to the list.
				backBtn.setVisibility(View.INVISIBLE);
				opBtn.setText("取消");
				noteIsCancel=true;
				isNeedReLoadNotes=false;
				changeNotePanel(1);
			}
			break;
		case R.id.updateHeadImgBtn:
			new AlertDialog.Builder(this)
					.setTitle("头像来源")
					.setItems(new String[] { "拍照", "相册" },
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case 0:
										/**
										 * 打开照相机,照片写入SD卡上的指定路径
										 */
										tempTakePicturePath = Utils.getSDCardRootDirPath()
												+ "/QiShuEnglish/head.jpg";
										// The camera writes the photo to QiShuEnglish/head.jpg
										// under the SD card root, passed as EXTRA_OUTPUT; the
										// result comes back to onActivityResult with code 1.
										Intent openCameraIntent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										Uri imageUri = Uri
												.fromFile(new File(
														tempTakePicturePath));
										openCameraIntent.putExtra(
												MediaStore.EXTRA_OUTPUT,
												imageUri);
										startActivityForResult(
												openCameraIntent,
												1);
										break;
									case 1:
										Intent intent = new Intent();
										/* 开启Pictures画面Type设定为image */
										intent.setType("image/*");
										/* 使用Intent.ACTION_GET_CONTENT这个Action */
										intent.setAction(Intent.ACTION_GET_CONTENT);
										/* 取得相片后返回本画面 */
										startActivityForResult(intent,
												2);
										break;
									}
								}
							})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							Utils.showHintInfo(PersonalCenterMain.this,
									"你取消了设置头像!");
						}
					}).show();

			break;
		case R.id.rechargeMoneyBtn:
			Utils.showHintInfo(this, "充钱按钮");
			break;
		case R.id.provinceSpinnerT:
			// Provinces can be chosen only after the type 6 reply has built provinceArray; before
			// that every spinner shows the same re-select hint.
			if (null != provinceArray && provinceArray.length > 0) {
				setValueOfPopDialog(provinceArray);
			} else {
				Utils.showHintInfo(this,
						"抱歉,修改学校信息必须重新选择省、市！");
			}
			break;
		case R.id.citySpinnerT:
			// The city dialog opens only after a province pick has built cityArray; right after
			// loading, the saved city is shown as text, but no array exists yet.
			if (null != cityArray && cityArray.length > 0) {
				setCityValue(cityArray);
			} else {
				if(!TextUtils.isEmpty(userProvince)&&userProvince.equals(getString(R.string.init_province))){
					Utils.showHintInfo(this,
							"抱歉,修改学校信息必须重新选择省、市！");
				}else{
					Utils.showHintInfo(this,
							"抱歉,修改学校信息必须重新选择省、市！");
				}
			}
			break;
		case R.id.schoolSpinnerT:
			if (null != schoolArray && schoolArray.length > 0) {
				setSchoolValue(schoolArray);
			} else {
				if(!TextUtils.isEmpty(userCity)&&userCity.equals(getString(R.string.init_city))){
					Utils.showHintInfo(this,
							"抱歉,修改学校信息必须重新选择省、市！");
				}else{
					Utils.showHintInfo(this,
							"抱歉,修改学校信息必须重新选择省、市！");
				}
			}
			break;
		case R.id.gradeSpinnerT:
			// Grades need both gradeArray and schoolArray. Picking a new city nulls schoolArray
			// until it is rebuilt and nulls gradeArray until a school is picked, so the grade
			// dialog stays closed until both exist. Both branches of the length test open the same
			// dialog.
			if (null != gradeArray && null != schoolArray) {
				if(gradeArray.length >1)
					setGradeValue(gradeArray);
				else
					setGradeValue(gradeArray);
			} else {
				if(!TextUtils.isEmpty(userSchool)&&userSchool.equals(getString(R.string.init_school))){
					Utils.showHintInfo(this,
							"抱歉,修改学校信息必须重新选择省、市！");
				}else{
					Utils.showHintInfo(this,
							"抱歉,修改学校信息必须重新选择省、市！");
				}
			}
			break;
		case R.id.classSpinnerT:
			// The class dialog opens only after a grade pick has built a non-empty classArray.
			// When isHaveClass is false, the "no class for this grade" message is shown instead of
			// the re-select hint.
			if (null != userGradeId){
				if(null==classArray||classArray.length==0){
					if(!isHaveClass){
						Utils.showHintInfo(this,
								"该年级暂无班级");
					}else{
						Utils.showHintInfo(this,
								"抱歉,修改学校信息必须重新选择省、市！");
					}
				}else
					setClassValue(classArray);
			}else{
				if(!TextUtils.isEmpty(userSchool)&&userSchool.equals(getString(R.string.init_school))){
					if(!isHaveClass){
						Utils.showHintInfo(this,
								"该年级暂无班级");
					}else{
						Utils.showHintInfo(this,
								"抱歉,修改学校信息必须重新选择省、市！");
					}
				}else if(!TextUtils.isEmpty(userGrade)){
					if(!isHaveClass){
						Utils.showHintInfo(this,
								"该年级暂无班级");
					}else{
						Utils.showHintInfo(this,
								"抱歉,修改学校信息必须重新选择省、市！");
					}
				}
			}
			break;
		case R.id.saveInfoBtn:
			System.out.println(spf.getInt("loginUserId",72) + "/"
							+ showNameE.getText().toString() + "/"
							+ trueNameE.getText().toString() + "/"
							+ phoneE.getText().toString() + "/"
							+ mailE.getText().toString() + "/"
							+ qqE.getText().toString() + "/"
							+ userProvinceId + "/"
							+ userCityId + "/"
							+ userSchoolId + "/"
							+ userGradeId + "/"
							+ userClassId);
			// A missing class id is sent as "0", the value setUserClass treats as no class. This
			// runs before validation, so it applies even when the save is then rejected.
			if(userClassId==null)userClassId="0";
			if (valiteSaveUserInfo()) {
				if (null == requestAsyncTask) {
					currentRequestType=7;
					requestAsyncTask = new RequestAsyncTask(this, mainHadler,
							null);
					// Both token cases send the same update_user_info_1 request with the same
					// eleven values; branch 7 handles the reply.
					if(sp.getString("token", "").equals("token")){
						requestAsyncTask
						.execute(new String[] {
								"http://www.english-app.example/index.php/user/user_info/update_user_info_1",
										String.valueOf(spf.getInt("loginUserId",72)),
										showNameE.getText().toString(),
										trueNameE.getText().toString(),
										phoneE.getText().toString(),
										mailE.getText().toString(),
										qqE.getText().toString(),
										userProvinceId,
										userCityId,
										userSchoolId,
										userGradeId,
										userClassId });
					}else{
						requestAsyncTask
						.execute(new String[] {
								"http://www.english-app.example/index.php/user/user_info/update_user_info_1",
										String.valueOf(spf.getInt("loginUserId",72)),
										showNameE.getText().toString(),
										trueNameE.getText().toString(),
										phoneE.getText().toString(),
										mailE.getText().toString(),
										qqE.getText().toString(),
										userProvinceId,
										userCityId,
										userSchoolId,
										userGradeId,
										userClassId });
					}
				}
			}
			break;
		case R.id.currentCreditT:
			changeShowFramePanel(0);
			break;
		case R.id.getCreditT:
			changeShowFramePanel(2);
			break;
		case R.id.getMoneyT:
			changeShowFramePanel(1);
			break;
		case R.id.noteSaveBtn:
			addUserNote();
			break;
		case R.id.submitmibao:
			System.out.println("执行提交");
			System.out.println("1111111");
			// Type 1024 submits the password, question and answer with no local checks; branch
			// 1024 shows the change-password panel on success.
			if (null == requestAsyncTask) {
				currentRequestType=1024;
				System.out.println("22222222222");
				requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
				requestAsyncTask
						.execute(new String[] {
								"http://www.english-app.example/index.php/user/other/add_pwd_question",
										String.valueOf(spf.getInt("loginUserId",72)),
										oldPassword1.getText().toString(),
										mibaoquestion.getText().toString(),
										mibaoanswer.getText().toString() });								
				// The question text is copied only when the request is actually sent.
				wentiString=mibaoquestion.getText().toString();
			}
			
			break;
		case R.id.updatePswBtn:
			// The request is sent only when vaildatePwdUpdateInfo passes and no other request is
			// pending; type 0 is the password reply branch.
			if (vaildatePwdUpdateInfo()) {
				// 要是当前的网络请求为空才执行
				if (null == requestAsyncTask) {
					currentRequestType=0;
					requestAsyncTask = new RequestAsyncTask(this, mainHadler,
							null);
					requestAsyncTask
							.execute(new String[] {
									"http://www.english-app.example/index.php/user/user_info/update_user_pwd",
											String.valueOf(spf.getInt("loginUserId",72)),
											oldPasswordE.getText().toString(),
											newPasswordE.getText().toString() });
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 处理网络请求返回的结果.
	 */
	@Override
	public void onRequestResultOP() {
		super.onRequestResultOP();
		// A reply must be non-empty, pass JsonValidator and not equal "unavailableNetWork"; any
		// other value shows json_error and no branch runs.
		if (!TextUtils.isEmpty(resultJsonStr)
				&& new JsonValidator().validate(resultJsonStr)
				&& !resultJsonStr.equals("unavailableNetWork")) {
			// 注意班级数据是先在这里进行初始化的
			initClassList(resultJsonStr);
			// initClassList runs first for every reply. It changes the class data and userClassId
			// only when the reply has a user_info entry, and the class data only when it also has
			// class_list. Then currentRequestType selects the branch.
			if (0 == currentRequestType) {
				try {
					JSONObject jsonObject = new JSONObject(resultJsonStr);
					if (null != jsonObject) {
						String returnInfo = jsonObject.getString("reason");
						if (!TextUtils.isEmpty(returnInfo)) {
							Utils.showHintInfo(this,
									jsonObject.getString("reason"));
							oldPasswordE.setText("");
							newPasswordE.setText("");
							confirmNewPwdE.setText("");
							// A reason containing "成功" means the password changed. The user is
							// logged out after 2000 ms, so the message can be read first.
							if (returnInfo.contains("成功")) {
								// 注销退出登录,延迟2秒
								mainHadler.postDelayed(new Runnable() {
									public void run() {
										exitUserLogin(PersonalCenterMain.this);
									}
								}, 2000);
							}
						}
					} else
						Utils.showHintInfo(this, getString(R.string.json_error));
				} catch (JSONException e) {
					Utils.showHintInfo(this, getString(R.string.json_error));
					e.printStackTrace();
				}
			}
			// 获取当前用户的积分信息
			else if (1 == currentRequestType) {
				Gson gson = new Gson();
				Type type = new TypeToken<UserJFList>() {
				}.getType();
				UserJFList userJFList = new UserJFList();
				userJFList = gson.fromJson(resultJsonStr, type);
				if (null == userJFList) {
					Utils.showInfoDialog(this, "抱歉,未查询到用户积分信息!");
				} else {
					// The exchange value is the points divided by 1000; for example "2500" shows
					// 2.5 yuan. Float.parseFloat throws on a non-numeric value.
					String userJF = userJFList.getUser_jf();
					if (!TextUtils.isEmpty(userJF)) {
						creditShow1T.setText(Html
								.fromHtml("当前累计积分:<font size='45px' color='#5CACEE'>"
										+ userJF
										+ "</font>"
										+ "<font color='#5CACEE'>分</font>"));
						creditShow2T.setText(Html
								.fromHtml("当前累计积分:<font size='45px' color='#5CACEE'>"
										+ userJF
										+ "</font>"
										+ "<font color='#5CACEE'>分</font>"));
						exchangeT
								.setText(Html
										.fromHtml("<font color='#5CACEE'>1.积分兑换人民币:</font>"
												+ "<br/><font color='black'>  您可以以兑换人民币</font>"
												+ "<font color='#5CACEE'>"
												+ Float.parseFloat(userJF)
												/ 1000f
												+ "</font>"
												+ "<font color='black'>元</font>"
												+ "<font color='#C2C2C2'>(每1000个积分=1元人民币)</font>"));
					}
					List<UserJFDetails> jfList = userJFList.getUser_jf_list();
					if (null != jfList) {
						// Each row shows description, "+points" and date as coloured HTML,
						// rendered through credit_detail_listview_item.
						Spanned[] listData = new Spanned[jfList.size()];
						for (int i = 0; i < jfList.size(); i++) {
							listData[i] = Html.fromHtml("<font color='black'>"
									+ jfList.get(i).getJf_desc()
									+ "</font>&nbsp;<font "
									+ "color='#5CACEE'>+"
									+ jfList.get(i).getLog_jf()
									+ "</font>&nbsp;"
									+ "<font color='#C2C2C2'>"
									+ jfList.get(i).getInsert_date() + "</font>");
						}
						ArrayAdapter<Spanned> adapter = new ArrayAdapter<Spanned>(
								this, R.layout.credit_detail_listview_item,
								listData);
						creditDetailList.setAdapter(adapter);

					} else
						Utils.showHintInfo(this, "抱歉,暂无用户积分信息!");
				}
			}
			// 获得用户所可以分享出去的笔记列表
			else if (2 == currentRequestType) {
				Gson gson = new Gson();
				Type type = new TypeToken<UserNoteList>() {
				}.getType();
				UserNoteList userNoteList = new UserNoteList();
				userNoteList = gson.fromJson(resultJsonStr, type);
				if (null == userNoteList) {
					Utils.showHintInfo(this, "抱歉,未查询到用户笔记信息!");
				} else {
					// The list is final so the click handler can read the clicked note by index;
					// an empty or missing list clears the adapter and shows a hint.
					final List<UserNote> userNotes = userNoteList
							.getStudy_list();
					if (null != noteList && null != userNotes
							&& userNotes.size() > 0) {
						noteListAdapter = new NoteListAdapter(this, userNotes);
						noteList.setAdapter(noteListAdapter);
						noteList.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int index, long arg3) {
								// Opening a note uses the same noteIsCancel state as the add form,
								// so opBtn ("关闭") returns to the list through the same path.
								backBtn.setVisibility(View.INVISIBLE);
								opBtn.setText("关闭");
								noteIsCancel = true;
								isNeedReLoadNotes = false;
								changeNotePanel(2);
								title.setText("笔记查看");
								viewNoteT.setText(userNotes.get(index)
										.getStudy_text());
							}
						});
						noteList.setOnItemLongClickListener(new OnItemLongClickListener() {

							@Override
							public boolean onItemLongClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// The long click only turns on delete mode and refreshes the
								// adapter. Returning false lets the event continue, so the normal
								// item click handler may fire as well.
								noteIsDel = true;
								noteListAdapter.notifyDataSetChanged();
								opBtn.setText("删除");
								return false;
							}
						});
					} else {
						if (null != noteList)
							noteList.setAdapter(null);
						Utils.showHintInfo(this, "抱歉,暂无用户笔记信息!");
					}
				}
			}
			// 增加单条笔记信息
			else if (3 == currentRequestType) {
				try {
					JSONObject jsonObject = new JSONObject(resultJsonStr);
					if (null != jsonObject) {
						// is_success must be the number 1. On success isNeedReLoadNotes is set, so
						// closing the form with opBtn fetches the list again.
						if (1 == jsonObject.getInt("is_success")) {
							Utils.showHintInfo(this,
									jsonObject.getString("reason"));
							noteE.setText("");
							isNeedReLoadNotes = true;
						} else {
							Utils.showInfoDialog(this, "抱歉,当前笔记保存失败,请重试!");
						}
					} else {
						Utils.showHintInfo(this, getString(R.string.json_error));
					}
				} catch (JSONException e) {
					Utils.showHintInfo(this, getString(R.string.json_error));
					e.printStackTrace();
				}
			}
			// 删除数据
			else if (4 == currentRequestType) {
				try {
					JSONObject jsonObject = new JSONObject(resultJsonStr);
					if (null != jsonObject) {
						String returnInfo = jsonObject.getString("reason");
						if (!TextUtils.isEmpty(returnInfo)) {
							// Only a reason containing "成功" reloads the list. Any other non-empty
							// reason is shown in a dialog, and an empty reason shows nothing.
							if (returnInfo.contains("成功")) {
								Utils.showHintInfo(this, returnInfo);
								getUserNoteList();
							} else {
								Utils.showInfoDialog(
										PersonalCenterMain.this,returnInfo);
							}
						}
					} else {
						Utils.showHintInfo(this, getString(R.string.json_error));
					}
				} catch (JSONException e) {
					Utils.showHintInfo(this, getString(R.string.json_error));
					e.printStackTrace();
				}
			}
			// 得到用户可开启的宝盒列表
			else if (5 == currentRequestType) {
				Gson gson = new Gson();
				Type type = new TypeToken<JewelBoxList>() {
				}.getType();
				JewelBoxList jewelBoxList = new JewelBoxList();
				jewelBoxList = gson.fromJson(resultJsonStr, type);
				if (null == jewelBoxList) {
					Utils.showHintInfo(this, "抱歉,未查询到用户宝盒信息!");
				} else {
					List<JewelBox> allUserBox = jewelBoxList.getBoxs_list();
					if (null != allUserBox) {
						if (allUserBox.size() > 0) {
							List<JewelBox> notOpenList = new ArrayList<JewelBox>();
							List<JewelBox> aleadyOpenList = new ArrayList<JewelBox>();
							// Status "1" puts a box in the opened history list. Any other status,
							// including null, keeps it in the adapter of boxes still to open.
							for (JewelBox userBox : allUserBox) {
								if (null != userBox
										&& null != userBox.getBoxs_status()) {
									if (userBox.getBoxs_status().equals("1")) {
										aleadyOpenList.add(userBox);
									} else
										notOpenList.add(userBox);
								} else {
									// 宝箱状态为空时按未打开处理
									notOpenList.add(userBox);
									continue;
								}
							}
							// UseBoxListAdapter gets the server's now_time along with the unopened
							// boxes.
							UseBoxListAdapter useBoxListAdapter = new UseBoxListAdapter(
									this, notOpenList,
									jewelBoxList.getNow_time());
							boxNotOpenList.setAdapter(useBoxListAdapter);
							if (null != aleadyOpenList) {
								Spanned[] listData = new Spanned[aleadyOpenList
										.size()];
								for (int i = 0; i < aleadyOpenList.size(); i++) {
									listData[i] = Html
											.fromHtml("<font color='#C2C2C2'>"
													+ aleadyOpenList.get(i)
															.getInsert_date()
													+ "</font>&nbsp;"
													+ "<font color='black'>"
													+ aleadyOpenList.get(i)
															.getBox_text()
													+ "</font>");
								}
								ArrayAdapter<Spanned> boxContentAdapter = new ArrayAdapter<Spanned>(
										this,
										R.layout.credit_detail_listview_item,
										listData);
								boxContentList.setAdapter(boxContentAdapter);
							}
						} else {
							Utils.showHintInfo(this, "抱歉,暂无用户宝盒信息!");
						}
					} else {
						Utils.showHintInfo(this, "抱歉,未查询到用户宝盒信息!");
					}
				}
				// Runs after every box-list reply, even an empty or failed one. When a box is
				// pending it starts activation with type 9, but only if no request is held at that
				// moment.
				if (null != needOpenJewelBox) {
					System.out
							.println("--------------------------------开始激活宝盒");
					// 数据构造，网络请求
					ConstructActivationJewelBox(needOpenJewelBox);
				} else {
					System.out
							.println("---------------------------------没有宝盒激活");
				}
			}
			// 得到用户的个人信息
			else if (6 == currentRequestType) {
				parseUserInfoJsonData(resultJsonStr);
			}
			// 更新用户的个人信息
			else if (7 == currentRequestType) {
				try {
					JSONObject jsonObject = new JSONObject(resultJsonStr);
					if (null != jsonObject) {
						if (1 == jsonObject.getInt("is_success")) {
							// Tokens "1" and "2" always return to MainActivity 1500 ms after a
							// successful save. Any other token returns only when the module name
							// carried "_REG"; otherwise the screen stays open.
							if (isToken.equals("1")) {
								Utils.showInfoDialog(this, "恭喜,"+ jsonObject.getString("reason"));
								mainHadler.postDelayed(new Runnable() {
									@Override
									public void run() {
										Utils.startActivity(
												PersonalCenterMain.this,
												MainActivity.class, true, null);
										PersonalCenterMain.this.finish();
									}
								}, 1500);
							} else if (isToken.equals("2")) {
								Utils.showInfoDialog(this, "恭喜,"+ jsonObject.getString("reason"));
								mainHadler.postDelayed(new Runnable() {
									@Override
									public void run() {
										Utils.startActivity(
												PersonalCenterMain.this,
												MainActivity.class, true, null);
										PersonalCenterMain.this.finish();
									}
								}, 1500);
							} else {
								Utils.showInfoDialog(this, "恭喜,"+ jsonObject.getString("reason"));
								if (isRegFlag) {
									mainHadler.postDelayed(new Runnable() {
										@Override
										public void run() {
											Utils.startActivity(
													PersonalCenterMain.this,
													MainActivity.class, true,
													null);
											PersonalCenterMain.this.finish();
										}
									}, 1500);
								}
							}
						} else {
							Utils.showInfoDialog(this,
									jsonObject.getString("reason"));
						}
					} else {
						Utils.showHintInfo(this, getString(R.string.json_error));
					}
				} catch (JSONException e) {
					Utils.showHintInfo(this, getString(R.string.json_error));
					e.printStackTrace();
				}
			}
			// 处理打开宝盒的数据(宝盒内奖励)，进行相应的奖励
			else if (8 == currentRequestType) {
				try {
					JSONObject jsonObject = new JSONObject(resultJsonStr);
					if (null != jsonObject) {
						// A successful open reloads the box list. That type 5 reply then sees
						// needOpenJewelBox and moves on to activation.
						if (1 == jsonObject.getInt("is_success")) {
							getUserBoxList();
							Utils.showHintInfo(this, "恭喜，"
									+ jsonObject.getString("reason"));
						} else {
							Utils.showHintInfo(this, "抱歉,请重试!"
									+ jsonObject.getString("reason"));
						}
					} else {
						Utils.showHintInfo(this, getString(R.string.json_error));
					}
				} catch (JSONException e) {
					Utils.showHintInfo(this, getString(R.string.json_error));
					e.printStackTrace();
				}
			}
			// 根据激活的宝盒进行相应的功能处理
			else if (9 == currentRequestType) {
				try {
					JSONObject jsonObject = new JSONObject(resultJsonStr);
					if (null != jsonObject) {
						if (1 == jsonObject.getInt("is_success")) {
							Utils.showHintInfo(this, "恭喜,你获得的宝盒奖励已经生效!");
							// needOpenJewelBox must still be set here because its text and type
							// feed the log entry. It is cleared only after this block, whether or
							// not the activation worked.
							Utils.showInfoDialog(this,
									needOpenJewelBox.getBox_text());
							// 提交宝盒启动记录
							UserLog addUserLog = new UserLog();
							addUserLog.setUser_id(spf.getInt("loginUserId",72));
							addUserLog.setLog_type("6");
							addUserLog.setLog_jf("");
							addUserLog
									.setData_id(String.valueOf(needOpenJewelBox
											.getBox_type()));
							addUserLog.setLog_time(String.valueOf(0));
							addUserLog.setAnwser_text("");
							addUserLog.setData_text(String
									.valueOf(needOpenJewelBox.getBox_text()));
							// Log type "6" records the activation with the box type as data_id and
							// the box text as data_text; the reply goes to branch 10.
							CommitBoxActivteLog(addUserLog);
						} else {
							Utils.showHintInfo(this,
									"抱歉," + jsonObject.getString("reason"));
						}
						// 处理完后重置该状态(注意处理的先后顺序)
						needOpenJewelBox = null;
					} else {
						Utils.showHintInfo(this, getString(R.string.json_error));
					}
				} catch (JSONException e) {
					Utils.showHintInfo(this, getString(R.string.json_error));
					e.printStackTrace();
				}
			} else if (10 == currentRequestType) {
				try {
					JSONObject jsonObject = new JSONObject(resultJsonStr);
					if (null != jsonObject) {
						// Success needs is_success 1 and a non-empty reason; either way the result
						// is only printed.
						if (1 == jsonObject.getInt("is_success")
								&& !TextUtils.isEmpty(jsonObject
										.getString("reason"))) {
							System.out.println("宝盒生效记录log添加成功!");
						} else
							System.out.println("宝盒生效记录log添加未成功!");
					} else {
						Utils.showHintInfo(this, getString(R.string.json_error));
					}
				} catch (JSONException e) {
					Utils.showHintInfo(this, getString(R.string.json_error));
					e.printStackTrace();
				}
			}// 进行会员计分的推荐信息显示
			else if (11 == currentRequestType) {
				Gson gson = new Gson();
				Type type = new TypeToken<UserJFGet>() {}.getType();
				UserJFGet userJFGet = new UserJFGet();
				userJFGet = gson.fromJson(resultJsonStr, type);
				if (null != userJFGet) {
					List<UserTJ> tjList = userJFGet.getTj_list();
					Spanned[] listData;
					if (null != tjList && tjList.size() > 0) {
						int num = tjList.size();
						// Earned points equal the per-referral points times the number of
						// referrals; for example "50" and three referrals give 150. parseInt
						// throws on a non-numeric value.
						int score = Integer.parseInt(userJFGet.getTj_add_jf())
								* num;
						Toast.makeText(this,
								"推荐人数:" + num + "  赚取积分:" + score, Toast.LENGTH_LONG)
								.show();
						getCreditContentT
								.setText(Html.fromHtml("<font color='#5CACEE'>推荐人数:"
										+ num
										+ " &nbsp&nbsp 赚取积分:"
										+ score
										+ " </font><br/>&nbsp;积分赚取方式:<br/>&nbsp;"
										+ "<font color='#5CACEE'>1.推荐会员:</font>"
										+ "<font color='black'>你可以推荐你的QQ及微信等好友注册本软件并在推荐人处输入推荐码:("
										+ String.valueOf(spf.getInt(
												"loginUserId", 72))
										+ ")"
										+ ",好友成功注册后,我们将送你<font color='#ff0000'>"
										+ userJFGet.getTj_add_jf()
										+ "</font>积分!</font>"
										+ "<br/>&nbsp;<font color='#5CACEE'>2.答题得分:</font>"
										+ "<font color='black'>最经典直接的方式,通过答题及获取宝盒等方式获得一定的积分!</font>"));

						listData = new Spanned[tjList.size()];
						for (int i = 0; i < tjList.size(); i++) {
							String nameString = tjList.get(i).getUser_name();
							System.out.println("name is :" + nameString
									+ ":over");
							// Names are padded with a number of non-breaking spaces that depends
							// on their length: an empty name, one, two or three characters, or
							// longer. This lines up the dates in the second-edition row layout.
							if (nameString.equals("")) {
								nameString = "        ";
								System.out.println("after change:" + nameString
										+ ":over");
								listData[i] = Html
										.fromHtml("<font color='black'></font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;<font color='#C2C2C2'>"
												+ tjList.get(i).getInsert_date()
												+ "</font>");
							} else if (nameString.length() == 1) {
								listData[i] = Html
										.fromHtml("<font color='black'>"
												+ nameString
												+ "</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;"
												+ "</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;<font color='#C2C2C2'>"
												+ tjList.get(i).getInsert_date()
												+ "</font>");
							} else if (nameString.length() == 2) {
								listData[i] = Html
										.fromHtml("<font color='black'>"
												+ nameString
												+ "</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;"
												+ "</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;<font color='#C2C2C2'>"
												+ tjList.get(i).getInsert_date()
												+ "</font>");
							} else if (nameString.length() == 3) {
								listData[i] = Html
										.fromHtml("<font color='black'>"
												+ nameString
												+ "</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;"
												+ "</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;<font color='#C2C2C2'>"
												+ tjList.get(i).getInsert_date()
												+ "</font>");
							} else {
								listData[i] = Html
										.fromHtml("<font color='black'>"
												+ nameString
												+ "</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;</font>&nbsp;<font color='#C2C2C2'>"
												+ tjList.get(i).getInsert_date()
												+ "</font>");
							}
						}

					} else {
						Toast.makeText(this, "推荐人数:0", Toast.LENGTH_LONG).show();
						getCreditContentT
								.setText(Html
										.fromHtml("<font color='#5CACEE'>推荐人数:0</font>"
												+ "<br/>&nbsp;积分赚取方式:<br/>&nbsp;"
												+ "<font color='#5CACEE'>1.推荐会员:</font>"
												+ "<font color='black'>你可以推荐你的QQ及微信等好友注册本软件并在推荐人处输入推荐码:("
												+ String.valueOf(spf.getInt(
														"loginUserId", 72))
												+ ") , 好友成功注册后,我们将送你<font color='#ff0000'>"
												+ userJFGet.getTj_add_jf()
												+ "</font>积分!</font>"
												+ "<br/>&nbsp;<font color='#5CACEE'>2.答题得分:</font>"
												+ "<font color='black'>最经典直接的方式,通过答题及获取宝盒等方式获得一定的积分!</font>"));
						// With no referrals, the list shows a single message row, so tjMemberList
						// is never left empty.
						listData = new Spanned[1];
						listData[0] = Html.fromHtml("抱歉,没有推荐过用户!");

					}
					ArrayAdapter<Spanned> adapter = new ArrayAdapter<Spanned>(
							this,
							R.layout.credit_detail_listview_item_secondedition,
							listData);
					tjMemberList.setAdapter(adapter);
				}
			}
			// 获取用户其的积分赚取信息
			else if (12 == currentRequestType) {
				Gson gson = new Gson();
				Type type = new TypeToken<UserJFFrom>() {
				}.getType();
				UserJFFrom userJFFrom = new UserJFFrom();
				userJFFrom = gson.fromJson(resultJsonStr, type);
				if (null == userJFFrom) {
					Utils.showInfoDialog(this, "抱歉,未查询到用户积分信息!");
				} else {
					String userJF = userJFFrom.getSum_jf();
					if (!TextUtils.isEmpty(userJF)) {
						creditShow1T.setText(Html
								.fromHtml("当前累计积分:<font size='45px' color='#5CACEE'>"
										+ userJF
										+ "</font>"
										+ "<font color='#5CACEE'>分</font>"));
					}
					// Always eight rows in a fixed order. The box-spend row shows a leading minus
					// sign; each value is printed as returned, even when null.
					Spanned[] listData = new Spanned[8];
					listData[0] = Html
							.fromHtml("<font color='black'>时文闯关总和:</font>&nbsp;<font color='#C2C2C2'>"
									+ userJFFrom.getUser_jf_exercises()
									+ "</font>");
					listData[1] = Html
							.fromHtml("<font color='black'>时文选做总和:</font>&nbsp;<font color='#C2C2C2'>"
									+ userJFFrom.getUser_jf_shiwenzhuguan()
									+ "</font>");
					listData[2] = Html
							.fromHtml("<font color='black'>名师视频总和:</font>&nbsp;<font color='#C2C2C2'>"
									+ userJFFrom.getUser_jf_video() + "</font>");
					listData[3] = Html
							.fromHtml("<font color='black'>擂台争霸总和:</font>&nbsp;<font color='#C2C2C2'>"
									+ userJFFrom.getUser_jf_pk() + "</font>");
					listData[4] = Html
							.fromHtml("<font color='black'>在线考试总和:</font>&nbsp;<font color='#C2C2C2'>"
									+ userJFFrom.getUser_jf_test() + "</font>");
					listData[5] = Html
							.fromHtml("<font color='black'>宝盒奖励总和:</font>&nbsp;<font color='#C2C2C2'>"
									+ userJFFrom.getUser_jf_box() + "</font>");
					listData[6] = Html
							.fromHtml("<font color='black'>宝盒花费总和:</font>&nbsp;<font color='#C2C2C2'>-"
									+ userJFFrom.getBox_spend_jf() + "</font>");
					listData[7] = Html
							.fromHtml("<font color='black'>推荐奖励总和:</font>&nbsp;<font color='#C2C2C2'>"
									+ userJFFrom.getUser_jf_tj() + "</font>");
					ArrayAdapter<Spanned> adapter = new ArrayAdapter<Spanned>(
							this, R.layout.credit_detail_listview_item,
							listData);
					creditDetailList.setAdapter(adapter);
				}
			}
			// 获得用户奖金赚取列表
			else if (13 == currentRequestType) {
				// Builds one "no record" row with no parsing, so this branch works for any reply
				// that passes the validity check.
				Spanned[] listData = new Spanned[1];
				listData[0] = Html.fromHtml("抱歉,暂无记录!");
				ArrayAdapter<Spanned> adapter = new ArrayAdapter<Spanned>(
						this,
						R.layout.credit_detail_listview_item_secondedition,
						listData);
				zhuanquRecordList.setAdapter(adapter);
			}
			// 查询是否已设置密保问题
			else if (66 == currentRequestType) {
				try {
					JSONObject jsonObject = new JSONObject(resultJsonStr);
					JSONArray miBaoQuestion = jsonObject.getJSONArray("list");
					System.out.println(miBaoQuestion.length());
					// A non-empty list means a question exists. Its first pwd_question is shown
					// above the change-password form, and the setup form is hidden; otherwise only
					// the setup form is shown.
					if (miBaoQuestion.length() != 0
							&& miBaoQuestion != null) {
						System.out.println("不需要设置密保问题");
						JSONObject question1 = (JSONObject) miBaoQuestion.get(0);
						String questionString = question1
								.getString("pwd_question");
						mibaoquetionforchange.setText(questionString);
						changePWD.setVisibility(View.VISIBLE);
						setMiBao.setVisibility(View.GONE);
					} else {
						System.out.println("需要设置密保问题");
						setMiBao.setVisibility(View.VISIBLE);
						changePWD.setVisibility(View.GONE);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			// 提交密保问题的结果
			else if (1024 == currentRequestType) {
				try {
					JSONObject jsonObject = new JSONObject(resultJsonStr);
					String isSuccess = jsonObject.getString("is_success");
					String reason=jsonObject.getString("reason");
					System.out.println("miBaoQuestion==" + isSuccess);
					// is_success is read as a string here. On "1" the typed question is copied
					// into the change form, which replaces the setup form.
					if(isSuccess.equals("1")){
						Toast.makeText(this, reason+"请修改密码",Toast.LENGTH_LONG).show();
						mibaoquetionforchange
						.setText(mibaoquestion.getText().toString());
						changePWD.setVisibility(View.VISIBLE);
						setMiBao.setVisibility(View.GONE);
					}else{
						Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			
		} else
			Utils.showHintInfo(this, getString(R.string.json_error));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When opened with token "1", Back asks before calling exitProgram; otherwise it just
		// closes this screen. Back is always reported as handled, and other keys go to the
		// superclass.
		boolean returnValue = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isToken.equals("1")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(
						"    " + this.getString(R.string.exit_string))
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										exitProgram();
									}
								})
						.setNeutralButton("放弃",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
									}
								});
				builder.show();
			} else {
				finish();
			}

			returnValue = true;

		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}

		return returnValue;
	}

	/**
	 * 从整个json数据中初始化班级数据.
	 * 
	 * @param resultJson
	 *            the result json
	 */
	public void initClassList(String resultJson) {
		// 只有带班级数据的回复才替换现有的班级数据
		HashMap<String, String> classId_name = new HashMap<String, String>();
		// Builds into local collections and assigns them to the fields only after the whole
		// class_list has parsed, so a failed parse leaves the earlier class data in place.
		List<JSONObject> classList = new ArrayList<JSONObject>();
		try {
			JSONObject jsonObject = new JSONObject(resultJson);
			// userClassId is overwritten as soon as user_info is found. Replies without user_info
			// throw here and leave it alone.
			userClassId = jsonObject.getJSONArray("user_info")
					.getJSONObject(0).getString("class_id");
			JSONArray classJsonArray = jsonObject.getJSONArray("class_list");
			int length = classJsonArray.length();
			for (int i = 0; i < length; i++) {
				classId_name.put(classJsonArray.getJSONObject(i).getString(
						"class_id"), classJsonArray.getJSONObject(i).getString(
						"class_name"));
				classList.add(classJsonArray.getJSONObject(i));
			}
			// classId_name feeds setUserClass, and classList feeds updateUserClass and
			// setClassValue.
			this.classId_name = classId_name;
			this.classList = classList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 省份对话框设置 **/
	public void setValueOfPopDialog(final String[] array) {
		// Shows the given names in a list dialog. A pick sets the province label and id by
		// position in provinceIds, rebuilds cities and clears school, grade and class, so the
		// levels below it must be picked again.
		final LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(R.layout.popdialog, null);
		ListView listView = (ListView) contentView
				.findViewById(R.id.popdialoglistview);
		/**
		 * 构建数据源适配器(使用定制的类型)
		 */
		listView.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView textView = (TextView) inflater.inflate(
						R.layout.popdialogtextview, null);
				textView.setText(array[position]);
				return textView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public int getCount() {
				return array.length;
			}
		});

		final AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("省份").setView(contentView).create();
		// 展示对话框
		alertDialog.show();

		// 响应用户点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Toast.makeText(PersonalCenterMain.this, array[arg2], Toast.LENGTH_LONG).show();
				isHaveClass=true;
				alertDialog.dismiss();
				provinceSpinnerT.setText(array[arg2]);
				userProvince = array[arg2];
				provinceSpinnerT.setText(userProvince);
				// provinceIds lines up with the array passed in; the province spinner always
				// passes provinceArray.
				userProvinceId = provinceIds[arg2];
				updateUserCity(userProvinceId);
				// Clearing in this order leaves schoolArray and gradeArray null and the class id
				// empty, so later spinners wait for new picks.
				initUserSchool();
				initUserGrade();
				initUserClass();
			}
		});
	}

	/**
	 * Same dialog as for provinces. A pick takes the city id from cityIds by position, rebuilds
	 * the schools for that city and clears grade and class.
	 */
	public void setCityValue(final String[] array) {
		final LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(R.layout.popdialog, null);
		ListView listView = (ListView) contentView
				.findViewById(R.id.popdialoglistview);
		/**
		 * 构建数据源适配器(使用定制的类型)
		 */
		listView.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView textView = (TextView) inflater.inflate(
						R.layout.popdialogtextview, null);
				textView.setText(array[position]);
				return textView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public int getCount() {
				return array.length;
			}
		});

		final AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("城市").setView(contentView).create();
		// 展示对话框
		alertDialog.show();

		// 响应用户点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Toast.makeText(PersonalCenterMain.this, array[arg2], Toast.LENGTH_LONG).show();
				alertDialog.dismiss();
				isHaveClass=true;
				userCity = array[arg2];
				citySpinnerT.setText(userCity);
				userCityId = cityIds[arg2];
				updateUserSchool(userCityId);
				initUserGrade();
				initUserClass();
			}
		});
	}

	/**
	 * Shows the city's schools with a keyword search. Positions in the filtered list differ from
	 * those in the full list, so a pick is mapped back through its text. tempList is a copy of the
	 * given array, which is what makes that mapping match schoolArray and schoolIds.
	 */
	public void setSchoolValue(final String[] array) {

		tempList = new ArrayList<String>();
		for (String itemString : array) {
			tempList.add(itemString);
		}
		final LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(R.layout.popdialog_school, null);
		final ListView listView = (ListView) contentView
				.findViewById(R.id.school_lv);

		searchE = (EditText) contentView.findViewById(R.id.ed_search);
		searchBtn = (Button) contentView.findViewById(R.id.searchBtn_school);
		searchBtn.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Filters on touch-down, keeping the names that contain the keyword and swapping
				// in a MyBaseAdapetr. Returning false lets the button handle the touch normally.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 按输入的关键字过滤学校列表
					list = new ArrayList<String>();
					int n = tempList.size();
					for (int i = 0; i < n; i++) {
						if (tempList
								.get(i)
								.contains(
										searchE.getEditableText().toString()
												.intern())) {
							list.add(tempList.get(i));
						}
					}
					MyBaseAdapetr adapter = new MyBaseAdapetr(
							PersonalCenterMain.this, list);
					listView.setAdapter(adapter);
				}

				return false;
			}
		});

		listView.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView textView = (TextView) getLayoutInflater().inflate(
						R.layout.popdialogtextview, null);
				textView.setText(array[position]);
				return textView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public int getCount() {
				return array.length;
			}

		});

		final AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("学校").setView(contentView).create();

		// 展示对话框
		alertDialog.show();

		// 响应用户点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Example: if the search leaves one school whose full-list index is 2, the clicked
				// position 0 is replaced with 2. With duplicate names, indexOf returns the first
				// one.
				arg2 = tempList.indexOf(((TextView) arg1).getText().toString());
				Toast.makeText(PersonalCenterMain.this, array[arg2], Toast.LENGTH_LONG).show();
				alertDialog.dismiss();
				isHaveClass=true;
				userSchool = schoolArray[arg2];
				schoolSpinnerT.setText(userSchool);
				userSchoolId = schoolIds[arg2];
				// schoolArray只含当前城市的学校，需按ID在全部学校中查找类型
				String schoolType = null;
				for (InfoSchool school : schoolList) {
					if (TextUtils.equals(userSchoolId, school.getSchool_id())) {
						schoolType = school.getSchool_type();
						break;
					}
				}
				// updateUserGrade returns without changes when the type is null or empty. That
				// keeps the grade label and array from an earlier school, while the class is still
				// cleared.
				updateUserGrade(schoolType);
				initUserClass();
			}

		});
	}

	/**
	 * Same dialog pattern. A pick sets the grade label and id from gradeArray and gradeIds, then
	 * rebuilds classArray for the current school and that grade.
	 */
	public void setGradeValue(final String[] array) {
		final LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(R.layout.popdialog, null);
		ListView listView = (ListView) contentView
				.findViewById(R.id.popdialoglistview);
		/**
		 * 构建数据源适配器(使用定制的类型)
		 */
		listView.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView textView = (TextView) inflater.inflate(
						R.layout.popdialogtextview, null);
				textView.setText(array[position]);
				return textView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public int getCount() {
				return array.length;
			}
		});

		final AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("年级").setView(contentView).create();
		// 展示对话框
		alertDialog.show();

		// 响应用户点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Toast.makeText(PersonalCenterMain.this, array[arg2], Toast.LENGTH_LONG).show();
				alertDialog.dismiss();
				userGrade = gradeArray[arg2];
				gradeSpinnerT.setText(userGrade);
				userGradeId = gradeIds[arg2];
				// chooseGradeType keeps the same id as userGradeId; it is used only to start
				// updateUserClass.
				chooseGradeType = userGradeId;
				System.out.println("*********userGradeId*************"
						+ userGradeId);

				updateUserClass(chooseGradeType);
			}
		});
	}

	/**
	 * Same dialog pattern for classes. The pick is matched back to classList by name, grade and
	 * school so the right class_id is saved.
	 */
	public void setClassValue(final String[] array) {
		final LayoutInflater inflater = getLayoutInflater();
		View contentView = inflater.inflate(R.layout.popdialog, null);
		ListView listView = (ListView) contentView
				.findViewById(R.id.popdialoglistview);
		/**
		 * 构建数据源适配器(使用定制的类型)
		 */
		listView.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView textView = (TextView) inflater.inflate(
						R.layout.popdialogtextview, null);
				textView.setText(array[position]);
				return textView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public int getCount() {
				return array.length;
			}
		});

		final AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle("班级").setView(contentView).create();
		// 展示对话框
		alertDialog.show();

		// 响应用户点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Toast.makeText(PersonalCenterMain.this, array[arg2], Toast.LENGTH_LONG).show();
				alertDialog.dismiss();
				userClass = array[arg2];
				classSpinnerT.setText(userClass);
				// 根据班级名称查找班级ID
				for (int i = 0; i < classList.size(); i++) {
					JSONObject jsonObject = classList.get(i);
					try {
						// All three fields must match; the first match sets userClassId and leaves
						// the click handler. With no match userClassId stays null from
						// initUserClass and is saved as "0".
						if (userClass
								.equals(jsonObject.getString("class_name")) && jsonObject.getString("grade_type").equals(userGradeId) && jsonObject.getString("school_id").equals(userSchoolId)) {
							userClassId = jsonObject.getString("class_id");
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
