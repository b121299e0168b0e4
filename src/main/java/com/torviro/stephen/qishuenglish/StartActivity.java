/*
 * Splash screen that cancels saved auto-login, turns the token from the launching intent into a
 * user id, then routes the user to the login screen, the main screen or the personal-center
 * screen. A worker thread looks up the user id and then starts `thread`, which waits ten seconds
 * and makes the routing decision itself unless the skip button or back key has set `isEnter`
 * first. Both the skip path (through `onRequestResultOP`) and the timed path pass the server's
 * reply to `login()`. `login()` registers or loads the user profile on another thread, stores it
 * in preferences, opens the database and picks the next screen. `token`, `userIdString` and
 * `isEnter` are shared between the UI thread and these workers.
 */
package com.torviro.stephen.qishuenglish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.torviro.stephen.ccvideo.DataSet;
import com.torviro.stephen.helper.DataBaseHelper;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用启动初始界面
 *
 */
public class StartActivity extends BaseActivity {
    /**
     * Preferences file "userInfo": `onCreate` blanks its "token" entry, and `login()` writes a
     * marker value there once a non-empty reply arrives.
     */
    private SharedPreferences sp;
    /**
     * Volatile because the UI thread writes it (skip click, back key) and the delayed thread reads
     * it after sleeping; once it is true the delayed thread does nothing.
     */
    private volatile boolean isEnter = false;

    /**
     * Filled with the "Id" from the token lookup. It stays empty if that lookup fails, which is
     * how the skip button tells that the id is not ready; it is sent to the server under the key
     * "token".
     */
    private String userIdString = "";

    /**
     * Delayed auto-continue, started only when the id lookup has finished or failed, so
     * `userIdString` is already settled when it wakes after ten seconds and repeats the skip
     * button's decision synchronously.
     */
    Thread thread = new Thread() {
        public void run() {
            super.run();
            try {
                // An interrupt from `handler` ends the sleep early; the exception is swallowed, so
                // control falls straight through to the `isEnter` check.
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!isEnter) {  // 表示用户没有点击跳过按钮,也没有按返回键离开
                // 进行登录判断
                if (token == null || token.length() == 0 || token.equals("")) {
                    System.out.println("*******************");
                    Intent it = new Intent();
                    it.setClass(StartActivity.this, LoginActivity.class);
                    // If LoginActivity is already in the task, CLEAR_TOP removes the activities
                    // above it instead of stacking a second copy.
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//千万别忘记这一句
                    startActivity(it);
                    finish();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("token", userIdString);

                    // Stays null when the post throws, and `login()` ignores null or empty input,
                    // so a failed request leaves the user on this screen.
                    String result = null;
                    try {
                        result = HttpHelper.post("http://www.english-app.example/index.php/user/app_other/is_bl", map);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    login(result);
                }
            }

        }
    };

    /**
     * Created during field initialisation on the UI thread, so `handleMessage` runs there. Every
     * message interrupts the delay thread. The skip button sends what 0, and `login()` sends what
     * 1 for an incomplete profile, which also shows the hint.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println("handler *************");
            thread.interrupt();
            if (msg.what == 1) {
                Utils.showHintInfo(StartActivity.this,
                        "抱歉,你的用户信息完善度很低,请完善后再使用其他功能!");
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 取消自动登录
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Blanking "token" on every launch is what disables auto-login; commit writes it before
        // the screen is built.
        Editor editor = sp.edit();
        editor.putString("token", "");
        editor.commit();

        setContentView(R.layout.start_view);


        // Null when the launching intent carries no "token" extra, which routes the user to
        // LoginActivity on both paths.
        token = getIntent().getStringExtra("token");

        // The lookup runs off the UI thread because it blocks on the network. Any IO or JSON
        // failure, including a reply without "data" or "Id", leaves `userIdString` empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String info = HttpHelper.get("http://passport.aedu.cn/api/GetUserByToken?token=" + token);
                    JSONObject jsonObject = new JSONObject(info);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    userIdString = jsonObject1.getString("Id");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Starting the countdown only here ties its ten seconds to the end of the lookup
                // rather than to screen creation.
                thread.start();
            }
        }).start();


        Button btnButton = (Button) findViewById(R.id.jump);
        btnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the message is sent, so the delay thread sees it when the interrupt
                // wakes it and does not navigate a second time.
                isEnter = true;
                handler.obtainMessage().sendToTarget();

                // 进行登录判断
                if (token == null || token.length() == 0 || token.equals("")) {
                    Intent it = new Intent();
                    it.setClass(StartActivity.this, LoginActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//千万别忘记这一句
                    startActivity(it);
                    finish();
                } else {
                    System.out.println(token);
                    // Empty means the lookup failed or is still running; the user is asked to
                    // retry instead of an empty id being sent.
                    if (userIdString.equals("")) {
                        Utils.showHintInfo(StartActivity.this, "网络延时，请重试");
                    } else {
                        requestAsyncTask = null;
                        if (requestAsyncTask == null) {
                            // Posts the user id to the same endpoint the delayed thread uses;
                            // `onRequestResultOP` below passes `resultJsonStr` on to `login()`.
                            requestAsyncTask = new RequestAsyncTask(StartActivity.this, mainHadler, null);
                            requestAsyncTask.execute("http://www.english-app.example/index.php/user/app_other/is_bl"
                                    , userIdString);

                        }
                    }
                }
            }
        });
    }


    private String token = null;

    /**
     * Lets the base class handle the result first, then feeds the stored reply string to
     * `login()`.
     */
    @Override
    public void onRequestResultOP() {
        super.onRequestResultOP();
        login(resultJsonStr);
    }

    /**
     * The reply's "is_success" picks the path. "1" means the user must first be added from the
     * passport profile (name and face), and the id then comes from add_user's "reason". "0" means
     * the id is in "user_id". Any other value does nothing. Both paths end with the same profile
     * fetch and navigation.
     */
    private void login(final String jsonData) {
        if (!TextUtils.isEmpty(jsonData)) {
            Editor editor = sp.edit();
            // Stores the literal string "token" as a marker, not the token value.
            editor.putString("token", "token");
            editor.commit();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        String is_success = jsonObject.getString("is_success");
                        if (is_success != null && is_success.equals("1")) {
                            try {
                                String info = HttpHelper.get("http://passport.aedu.cn/api/GetUserByToken?token=" + token);
                                JSONObject jsonObject1 = new JSONObject(info);
                                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                                String userName = jsonObject2.getString("UserName");
                                String userImg = jsonObject2.getString("UserFace");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("UserName", userName);
                                map.put("token", userIdString);
                                map.put("UserFace", userImg);
                                String result = HttpHelper.post("http://www.english-app.example/index.php/user/app_other/add_user", map);
                                if (!TextUtils.isEmpty(result)) {
                                    JSONObject json = new JSONObject(result);
                                    String isSuccess = json.getString("is_success");
                                    // add_user returns "0" with the new user id in "reason". On
                                    // "1", "reason" is only printed and no screen is opened.
                                    if (!TextUtils.isEmpty(isSuccess) && isSuccess.equals("0")) {
                                        String userId = json.getString("reason");
                                        map.clear();
                                        map.put("user_id", userId);
                                        // The raw profile JSON is kept under "userInfoJsonData".
                                        // The name and points are taken from the first element of
                                        // "user_info", so an empty array throws JSONException and
                                        // no navigation happens.
                                        result = HttpHelper.post("http://www.english-app.example/index.php/user/user_info/user_info_check_1", map);
                                        JSONObject jsob = new JSONObject(result);
                                        Editor editor = spf.edit();
                                        editor.putString("userInfoJsonData", result);

                                        editor.putInt("loginUserId", Integer.valueOf(userId));
                                        editor.putString("loginUserName", jsob.getJSONArray("user_info").getJSONObject(0).getString("user_name"));
                                        editor.putString("loginUserJf", jsob.getJSONArray("user_info").getJSONObject(0).getString("user_jf"));
                                        editor.commit();
                                        // Stored in LoginActivity's static field so later screens
                                        // use this database; `DataSet.init` is given it right
                                        // after.
                                        LoginActivity.mainDBHelper = new DataBaseHelper(StartActivity.this, "QiShuEnglishDB", DB_Version);
                                        DataSet.init(StartActivity.this, LoginActivity.mainDBHelper);
                                        // Here "is_success" is read as an int. 1 opens
                                        // MainActivity; any other value shows the hint through
                                        // `handler` and opens PersonalCenterMain with the "个人信息"
                                        // menu entry preselected.
                                        if (1 == jsob.getInt("is_success")) {//用户的信息完善度比较高，可以进行正常登录
                                            Utils.startActivity(StartActivity.this, MainActivity.class, true, null);
                                        } else {
                                            // Sent through `handler` because the hint is shown on
                                            // the UI thread; handling it also interrupts the delay
                                            // thread.
                                            Message msg = new Message();
                                            msg.what = 1;
                                            handler.sendMessage(msg);
                                            Utils.saveSelectSecondMenuNameSpf(spf, "个人信息");
                                            Utils.startActivity(StartActivity.this, PersonalCenterMain.class, true, null, 1);
                                        }
                                    } else if (!TextUtils.isEmpty(isSuccess) && isSuccess.equals("1")) {
                                        String reason = json.getString("reason");
                                        System.out.println(reason);
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else if (is_success != null && is_success.equals("0")) {//登录成功
                            // Same profile fetch, preference writes, database setup and screen
                            // choice as the add_user branch, starting from "user_id".
                            String userId = jsonObject.getString("user_id");
                            //根据用户id或得用户信息
                            HashMap<String, String> map = new HashMap<>();
                            map.put("user_id", userId);

                            String result = HttpHelper.post("http://www.english-app.example/index.php/user/user_info/user_info_check_1", map);
                            JSONObject jsob = new JSONObject(result);
                            Editor editor = spf.edit();
                            editor.putString("userInfoJsonData", result);

                            editor.putInt("loginUserId", Integer.valueOf(userId));
                            editor.putString("loginUserName", jsob.getJSONArray("user_info").getJSONObject(0).getString("user_name"));
                            editor.putString("loginUserJf", jsob.getJSONArray("user_info").getJSONObject(0).getString("user_jf"));
                            editor.commit();
                            LoginActivity.mainDBHelper = new DataBaseHelper(StartActivity.this, "QiShuEnglishDB", DB_Version);
                            DataSet.init(StartActivity.this, LoginActivity.mainDBHelper);
                            if (1 == jsob.getInt("is_success")) {//用户的信息完善度比较高，可以进行正常登录
                                Utils.startActivity(StartActivity.this, MainActivity.class, true, null);
                            } else {
                                System.out.println("1");
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                                Utils.saveSelectSecondMenuNameSpf(spf, "个人信息");
                                Utils.startActivity(StartActivity.this, PersonalCenterMain.class, true, null, 1);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {// 监听按下的键值
            case KeyEvent.KEYCODE_BACK:
                // Marks the screen as left so the delay thread will not open another activity
                // after `finish()`; returning false leaves the event unconsumed.
                isEnter = true;
                finish();
                break;
            default:
                break;
        }
        return false;
    }

}
