/*
 * Runs one paper of questions in the mode given by paramInfo: practice, review of a stored answer
 * log, or a challenge against a recorded holder. onCreate parses the mode, builds six tabs and
 * requests the paper. Every server reply arrives in onRequestResultOP, which reads
 * currentRequestType to tell what the reply is and often starts the next request, so each step
 * must set that type before it executes. Answers are kept in questionAnswer as option indexes 0 to
 * 3, with -1 meaning unanswered, and are checked by matching the letter from StandardAnswerArray
 * against TrueAnswerArray. After the last question the answers are posted as a log, which leads
 * either to a challenge result update or, on a perfect score, to a chain that draws, keeps, opens
 * and rewards a box.
 */
package com.torviro.stephen.qishuenglish;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelbevia.entity.JewelBox;
import com.pelbevia.entity.JewelBoxList;
import com.torviro.stephen.adapter.OptionChoiceListAdapter;
import com.torviro.stephen.adapter.WordsListAdapter;
import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 在线答题界面(练习、查阅记录、擂台PK、宝盒)
 */
public class ExercisesMainActivity extends BaseActivity {
    private Button prevBtn, nextBtn, cacheBtn; // 前一题,下一题,缓存
    private ListView TextParseList, WordsList, OptionList; // 文本解析列表,单词列表,选项列表
    private TextView article_questionT; // 题目文本
    private WebView article_summaryW, article_originalW, article_translationW;

    public String paramInfo = ""; // LEARN, LEARN-VIEW, PK
    public int[] questionAnswer; // 用户的答案
    public int currentQuestionIndex = 0; // 当前题目Index
    public int currentSelectIndex = -1; // 当前选中的选项,-1为未选
    public int sumQuestionNum = 0; // 总共题目数目

    private String titleName, requestExercisesId, logId, pk_id; // 试卷标题,试卷id,记录id,擂台id
    private int pk_time, pk_zql; // 擂主用时(秒),擂主正确率
    private int answer_time, answer_zql; // 用户用时(秒),用户正确率
    private int exercises_jf; // 每题积分
    private float trueAnswer = 0; // 答对题数
    /**
     * Tag of the request in flight: 0 paper, 1 log post, 2 challenge update, 3 box list, 5 keep
     * box, 6 user box list, 7 open box, 8 reward, 9 box log.
     */
    private Integer currentRequestType = 0;

    private String paperJsonStr; // 试卷数据,缓存用
    private JSONArray questionList = null; // 题目列表
    private JSONObject exercises = null; // 试卷内容
    /**
     * One array shared by every question; updateExercisesQuestion refills it before building each
     * new option adapter.
     */
    private String[] answerOptions = new String[4]; // ABCD四个答案选项
    /**
     * Turns an option index into its letter, which is then compared with the letters in
     * TrueAnswerArray.
     */
    private String[] StandardAnswerArray = {"A", "B", "C", "D"}; // 标准答案
    private String[] TrueAnswerArray; // 每道题的正确答案
    private OptionChoiceListAdapter choiceListAdapter;

    private JewelBox jewelBox; // 挖到的宝盒
    private Integer openBoxJf; // 打开宝盒需要的积分
    private Dialog boxDialog;
    /**
     * Set only by the open button; case 5 reads it to decide whether to go on to the user's box
     * list.
     */
    private boolean openAfterKeep; // 存入我的宝盒后接着打开

    // 根据标签的名字,加载对应的布局
    private View getTabView(String lable) {
        // Inflated with no parent because the TabHost attaches the indicator itself.
        View localView = LayoutInflater.from(this).inflate(R.layout.tab_view, null);
        ((TextView) localView.findViewById(R.id.label)).setText(lable);
        return localView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercises_main);

        titleName = getIntent().getStringExtra("titleName");
        requestExercisesId = getIntent().getStringExtra("requestId");
        paramInfo = getIntent().getStringExtra("paramInfo");
        initOP(this, true, titleName, true, false, null);

        // ---例如PK_3_00:05:00_80: 擂台id,擂主用时,擂主正确率
        String[] tempArray = paramInfo.split("_");
        // Only the four-part challenge form is split apart; any other paramInfo, such as LEARN,
        // stays whole.
        if (tempArray.length == 4) {
            paramInfo = tempArray[0];
            pk_id = tempArray[1];
            // Each colon part is folded into seconds: 00:05:00 gives 0, then 0*60+5 = 5, then
            // 5*60+0 = 300.
            for (String timePart : tempArray[2].split(":")) {
                pk_time = pk_time * 60 + Integer.parseInt(timePart);
            }
            pk_zql = Integer.parseInt(tempArray[3]);
        }
        // ---练习记录: log_id_data_id
        if (paramInfo.equals("LEARN-VIEW")) {
            // The request id is expected to read log id, underscore, paper id; for example, 12_34
            // gives logId 12 and paper id 34, and a value with no underscore throws at index 1.
            logId = requestExercisesId.split("_")[0];
            requestExercisesId = requestExercisesId.split("_")[1];
        }
        // 已挑战过的擂台只能查看
        if (paramInfo.equals("PK-VIEW")) {
            // This runs after the log-id split above, so a viewed challenge works in review mode
            // with no logId: only the paper is requested and no stored answers are filled in.
            paramInfo = "LEARN-VIEW";
        }

        TabHost tabHostMain = (TabHost) findViewById(R.id.tabHostMain);
        tabHostMain.setup();
        String[] tabNames = {"摘要", "原文", "闯关", "解析", "词语", "翻译"};
        int[] tabIds = {R.id.LinearLayout1, R.id.LinearLayout2, R.id.LinearLayout3,
                R.id.LinearLayout4, R.id.LinearLayout5, R.id.LinearLayout6};
        // Tab names and content ids are paired by index, so both arrays must keep the same length
        // and order.
        for (int i = 0; i < tabNames.length; i++) {
            tabHostMain.addTab(tabHostMain.newTabSpec(tabNames[i]).setContent(tabIds[i])
                    .setIndicator(getTabView(tabNames[i])));
        }

        article_summaryW = (WebView) findViewById(R.id.article_summaryW);
        article_originalW = (WebView) findViewById(R.id.article_originalW);
        article_translationW = (WebView) findViewById(R.id.article_translationW);
        // 拦截网页内的链接跳转,禁止长按
        for (WebView webView : new WebView[]{article_summaryW, article_originalW, article_translationW}) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true swallows every link navigation, so each view stays on its
                    // loaded content.
                    return true;
                }
            });
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Consuming the long click blocks WebView's text-selection menu.
                    return true;
                }
            });
        }

        article_questionT = (TextView) findViewById(R.id.article_questionT);
        OptionList = (ListView) findViewById(R.id.OptionList);
        timerShowT = (TextView) findViewById(R.id.timerShowT);
        cacheBtn = (Button) findViewById(R.id.exer_cacheT);
        prevBtn = (Button) findViewById(R.id.PrevBtn);
        nextBtn = (Button) findViewById(R.id.NextBtn);
        cacheBtn.setOnClickListener(this);
        prevBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        TextParseList = (ListView) findViewById(R.id.TextParseList);
        WordsList = (ListView) findViewById(R.id.WordsList);

        // 加载试卷,查阅记录时同时加载用户的答案
        currentRequestType = 0;
        requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
        // With a log id, the log is requested together with the paper, which gives loadExercises
        // the log_list it reads in review mode.
        if (logId != null) {
            requestAsyncTask.execute("http://www.english-app.example/index.php/user/user_log/open_user_log",
                    String.valueOf(spf.getInt("loginUserId", 72)), logId, requestExercisesId);
        } else {
            requestAsyncTask.execute("http://www.english-app.example/index.php/exercises/exercises/open_Exercises_1",
                    requestExercisesId);
        }
    }

    private void loadHtml(WebView webView, String html, String emptyStr) {
        // Null or empty html falls back to the given placeholder text.
        webView.loadDataWithBaseURL(null, TextUtils.isEmpty(html) ? emptyStr : html, "text/html", "utf-8", "");
    }

    // 填充试卷数据
    private void loadExercises(JSONObject jsonObject) throws JSONException {
        // resultJsonStr still holds this raw reply, so it is saved whole for the cache button.
        paperJsonStr = resultJsonStr;
        // Only the first element of the exercises array is used.
        exercises = jsonObject.getJSONArray("exercises").getJSONObject(0);
        questionList = jsonObject.getJSONArray("question");
        sumQuestionNum = questionList.length();
        exercises_jf = exercises.getInt("exercises_jf");
        // The countdown length; CommitAnswerLog subtracts the remaining time from it to get the
        // elapsed time.
        sumTimerTime = exercises.getLong("exercises_time");

        loadHtml(article_summaryW, exercises.getString("exercises_zy"), "暂无摘要信息!");
        loadHtml(article_originalW, exercises.getString("exercises_yw"), "暂无原文信息!");
        loadHtml(article_translationW, exercises.getString("exercises_fy"), "暂无翻译信息!");

        TrueAnswerArray = new String[sumQuestionNum];
        questionAnswer = new int[sumQuestionNum];
        List<String[]> textParseStrList = new ArrayList<String[]>();
        for (int i = 0; i < sumQuestionNum; i++) {
            JSONObject eIndex = questionList.getJSONObject(i);
            // Letters such as "A"; check compares them as strings with StandardAnswerArray, so
            // case and spacing must match exactly.
            TrueAnswerArray[i] = eIndex.getString("anwser_zq");
            // -1 marks each question unanswered; outside review, Next refuses to move past an
            // unanswered question.
            questionAnswer[i] = -1;
            String anwser_jx = eIndex.getString("anwser_jx");
            // One-element rows, so WordsListAdapter shows only the first line; for example,
            // question 2 with an empty anwser_jx reads "2. 暂无该问题的文本解析!".
            textParseStrList.add(new String[]{(i + 1) + ". "
                    + (TextUtils.isEmpty(anwser_jx) ? "暂无该问题的文本解析!" : anwser_jx.replaceAll("<br>", "\n"))});
        }

        List<String[]> wordsStrList = new ArrayList<String[]>();
        JSONArray listWord = jsonObject.getJSONArray("word_list");
        for (int k = 0; k < listWord.length(); k++) {
            JSONObject word = listWord.getJSONObject(k);
            wordsStrList.add(new String[]{word.getString("word_jz"), word.getString("word_jx")});
        }
        if (wordsStrList.isEmpty()) {
            // The null second element hides the explanation line for this placeholder row.
            wordsStrList.add(new String[]{"暂无词语信息!", null});
        }
        WordsList.setAdapter(new WordsListAdapter(this, wordsStrList));
        TextParseList.setAdapter(new WordsListAdapter(this, textParseStrList));

        if (paramInfo.equals("LEARN-VIEW")) {
            // 记录的答案,每题一位选项序号
            if (logId != null) {
                String answerStr = jsonObject.getJSONArray("log_list").getJSONObject(0).getString("anwser_text");
                // Each character is one question's option index: "201" gives 2, 0 and 1. A shorter
                // string leaves the remaining questions at -1, extra characters are ignored, and a
                // non-digit character becomes -1 through Character.digit.
                for (int i = 0; i < answerStr.length() && i < sumQuestionNum; i++) {
                    questionAnswer[i] = Character.digit(answerStr.charAt(i), 10);
                }
            }
            // Review mode never starts the countdown.
            timerShowT.setText("停止计时");
        } else {
            startTimerOP(timerShowT);
        }
        cacheBtn.setVisibility(View.VISIBLE);
        // currentQuestionIndex is still 0 here, so the first question's display and the index
        // agree.
        updateExercisesQuestion(0);
    }

    // 更新题目UI
    public void updateExercisesQuestion(int currentIndex) {
        // Prev is disabled on the first question, so the index can never go below 0.
        setPrevBtnEnabled(currentIndex != 0);
        try {
            JSONObject question = questionList.getJSONObject(currentIndex);
            // For example, index 0 with 5 points per question reads "1.<text>(5分)", with the
            // points in green.
            String questionStr = (currentIndex + 1) + "." + question.getString("question_text")
                    + "<font color='green'>(" + exercises_jf + "分)</font>";
            // 查阅时显示正确答案
            if (paramInfo.equals("LEARN-VIEW")) {
                questionStr += "<font color='red'>(" + TrueAnswerArray[currentIndex] + ")</font>";
            }
            article_questionT.setText(Html.fromHtml(questionStr));
            for (int i = 0; i < 4; i++) {
                // Reads the keys anwser_A to anwser_D and builds texts such as "A.<option text>".
                answerOptions[i] = StandardAnswerArray[i] + "." + question.getString("anwser_" + StandardAnswerArray[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new adapter is built for each question over the shared answerOptions array.
        choiceListAdapter = new OptionChoiceListAdapter(this, answerOptions);
        OptionList.setAdapter(choiceListAdapter);
    }

    // 选择答案
    public void answerSelectOP(int selectIndex) {
        // Stores an index from 0 to 3 both as the live selection and in questionAnswer, so the
        // choice survives moving back and forth; the notify then redraws the options.
        currentSelectIndex = selectIndex;
        questionAnswer[currentQuestionIndex] = selectIndex;
        choiceListAdapter.notifyDataSetChanged();
    }

    private void setPrevBtnEnabled(boolean isEnabled) {
        prevBtn.setEnabled(isEnabled);
        prevBtn.setBackgroundResource(isEnabled ? R.drawable.change_answer_normal_btn : R.drawable.change_answer_blur_btn);
    }

    @Override
    public void onTimerResultOP() {
        super.onTimerResultOP();
        Utils.showInfoDialog(this, "倒计时已经结束,你已经耗尽了预设时间!");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.PrevBtn:
                // Prev is enabled only when the index is above 0, so this decrement stays in
                // range.
                currentQuestionIndex--;
                // Next may have been hidden on the last question, so going back shows it again.
                nextBtn.setVisibility(View.VISIBLE);
                // Restores the stored choice, or -1 if there is none, before the question is
                // redrawn.
                currentSelectIndex = questionAnswer[currentQuestionIndex];
                updateExercisesQuestion(currentQuestionIndex);
                break;
            case R.id.NextBtn:
                // Outside review, an answer is required and is checked straight away, before the
                // screen moves on.
                if (!paramInfo.equals("LEARN-VIEW")) {
                    if (-1 == questionAnswer[currentQuestionIndex]) {
                        Utils.showInfoDialog(this, "请回答完本题再做下一题!");
                        break;
                    }
                    check(currentQuestionIndex);
                }
                // On the last question nothing advances: review mode only reports the end, while
                // the other modes lock Prev and post the answers.
                if (currentQuestionIndex + 1 == sumQuestionNum) {
                    nextBtn.setVisibility(View.INVISIBLE);
                    if (paramInfo.equals("LEARN-VIEW")) {
                        Utils.showInfoDialog(this, "问题已回答完！");
                    } else {
                        // Locked so that no answer can change after the log has been posted.
                        setPrevBtnEnabled(false);
                        CommitAnswerLog();
                    }
                    break;
                }
                currentQuestionIndex++;
                currentSelectIndex = questionAnswer[currentQuestionIndex];
                updateExercisesQuestion(currentQuestionIndex);
                break;
            case R.id.exer_cacheT:
                // 缓存试卷,离线习题中练习
                Utils.saveCache(this, paperJsonStr, titleName);
                Utils.showHintInfo(this, "试卷已经缓存完成,请到离线习题中练习!");
                break;
            default:
                break;
        }
        // The click is passed to the base activity after the switch, for any views it handles
        // itself.
        super.onClick(v);
    }

    // 校验答案并弹出答题结果提示
    private void check(int curQuestionIndex) {
        // Turns the stored index into a letter: index 2 gives C, which is right when anwser_zq is
        // C. The index must not be -1, which Next ensures.
        if (StandardAnswerArray[questionAnswer[curQuestionIndex]].equals(TrueAnswerArray[curQuestionIndex])) {
            createAnswerInfoDialog(1, "哇哦,答对了,鼓掌!请再接再厉哦!", 0.95F, 0.18F);
        } else {
            createAnswerInfoDialog(0, "答错了,不要泄气,差一点挖到宝盒了,继续加油!", 0.95F, 0.18F);
        }
    }

    // 提交答题记录: 练习日志类型2(data_id为试卷id),擂台日志类型4(data_id为擂台id)
    private void CommitAnswerLog() {
        // Elapsed time is the countdown length minus the time left; for example, 600 minus 420
        // remaining gives 180.
        answer_time = (int) (sumTimerTime - curTimerTime);
        needKillTimer = true;
        // Recounted from scratch over all answers, independent of the earlier per-question checks.
        trueAnswer = 0;
        String answerStr = "";
        for (int i = 0; i < sumQuestionNum; i++) {
            // Each index is appended as one digit, so answers 2, 0, 1 give "201", the same format
            // loadExercises reads back.
            answerStr += questionAnswer[i];
            // Every answer must be between 0 and 3 here, which Next ensures by refusing to advance
            // while an answer is -1.
            if (StandardAnswerArray[questionAnswer[i]].equals(TrueAnswerArray[i])) {
                trueAnswer++;
            }
        }
        // Floating-point division, then truncation: 3 right of 4 gives 0.75 * 100 = 75, and 2 of 3
        // gives 66.
        answer_zql = (int) (trueAnswer / sumQuestionNum * 100);
        boolean isPK = paramInfo.equals("PK");
        currentRequestType = 1;
        requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
        // Sends the user id, log type 4 for a challenge or 2 for practice, points as right answers
        // times per-question points (3 right at 5 points gives 15), the data id, the elapsed time,
        // the accuracy and the answer digits.
        requestAsyncTask.execute("http://www.english-app.example/index.php/user/user_log/add_user_log",
                String.valueOf(spf.getInt("loginUserId", 72)), isPK ? "4" : "2",
                String.valueOf((int) trueAnswer * exercises_jf), isPK ? pk_id : requestExercisesId,
                String.valueOf(answer_time), String.valueOf(answer_zql), answerStr);
    }

    // 挖到宝盒: 打开看宝盒里的东西,或留到我的宝盒中打开
    private void showJewelBoxDialog() {
        boxDialog = new Dialog(this, R.style.stephenSearchDialog);
        boxDialog.setContentView(R.layout.competetionsucceeddialog);
        // Outside taps do not close the dialog; only the close button does.
        boxDialog.setCanceledOnTouchOutside(false);
        ((TextView) boxDialog.findViewById(R.id.jewelboxInfoT)).setText("恭喜你全部答对,挖到了一个宝盒!\n"
                + jewelBox.getBox_text() + "\n打开需要" + openBoxJf + "积分");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close is handled before the request check, so it works even while a request is
                // running.
                if (v.getId() == R.id.closeIt) {
                    boxDialog.dismiss();
                    return;
                }
                if (requestAsyncTask != null) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.openbox: // 打开: 先存入我的宝盒,再像我的宝盒那样打开
                        // No break here: open falls through to keep, so both buttons send the same
                        // keep request and differ only in openAfterKeep.
                        openAfterKeep = true;
                    case R.id.delayopen:
                        currentRequestType = 5;
                        requestAsyncTask = new RequestAsyncTask(ExercisesMainActivity.this, mainHadler, null);
                        // Sends the box fields together with the user's stored points and the cost
                        // to open; the reply is handled as type 5.
                        requestAsyncTask.execute("http://www.english-app.example/index.php/user/user_boxs/add_user_boxs",
                                String.valueOf(spf.getInt("loginUserId", 72)), String.valueOf(jewelBox.getBox_id()),
                                String.valueOf(jewelBox.getBox_type()), jewelBox.getBox_jf(), jewelBox.getBox_money(),
                                jewelBox.getBox_date(), jewelBox.getBox_text(), spf.getString("loginUserJf", "0"),
                                String.valueOf(openBoxJf));
                        break;
                    default:
                        break;
                }
            }
        };
        boxDialog.findViewById(R.id.openbox).setOnClickListener(listener);
        boxDialog.findViewById(R.id.delayopen).setOnClickListener(listener);
        boxDialog.findViewById(R.id.closeIt).setOnClickListener(listener);
        boxDialog.show();
    }

    @Override
    public void onRequestResultOP() {
        super.onRequestResultOP();
        // Every reply must first be non-empty, valid JSON; otherwise a hint is shown and
        // currentRequestType stays unchanged.
        if (TextUtils.isEmpty(resultJsonStr) || !new JsonValidator().validate(resultJsonStr)) {
            Utils.showHintInfo(this, getString(R.string.json_error));
            return;
        }
        try {
            // Types 3 and 6 are mapped with Gson before the generic JSONObject parse, because they
            // become typed box lists.
            if (3 == currentRequestType) { // 宝盒列表,随机挖到一个
                Type type = new TypeToken<JewelBoxList>() {
                }.getType();
                JewelBoxList jewelBoxList = new Gson().fromJson(resultJsonStr, type);
                List<JewelBox> boxList = jewelBoxList.getBox_list();
                if (boxList != null && boxList.size() > 0) {
                    // A uniformly random box is chosen; a missing or empty list shows no dialog.
                    jewelBox = boxList.get(new Random().nextInt(boxList.size()));
                    openBoxJf = jewelBoxList.getOpen_box_jf();
                    showJewelBoxDialog();
                }
                return;
            }
            if (6 == currentRequestType) { // 我的宝盒列表: 打开刚存入的宝盒(最后一个),扣除打开积分
                List<JewelBox> userBoxs = new Gson().fromJson(resultJsonStr, JewelBoxList.class).getBoxs_list();
                // The last entry in the user's box list is taken as the box that was just kept.
                jewelBox = userBoxs.get(userBoxs.size() - 1);
                currentRequestType = 7;
                requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
                requestAsyncTask.execute("http://www.english-app.example/index.php/user/user_boxs/open_user_boxs",
                        String.valueOf(jewelBox.getBoxs_id()));
                return;
            }
            JSONObject jsonObject = new JSONObject(resultJsonStr);
            switch (currentRequestType) {
                case 0: // 试卷数据
                    loadExercises(jsonObject);
                    break;
                case 1: // 答题记录提交
                    if (1 == jsonObject.getInt("is_success")) {
                        Utils.showHintInfo(this, "恭喜," + jsonObject.getString("reason"));
                        // A challenge run goes on to the holder update; otherwise only a perfect
                        // score starts the box draw.
                        if (paramInfo.equals("PK")) {
                            currentRequestType = 2;
                            requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
                            // Time is sent as HH:MM:SS; for example, 3725 seconds gives 01:02:05.
                            requestAsyncTask.execute("http://www.english-app.example/index.php/exercises/pk/update_pk_pk_winner",
                                    spf.getString("loginUserName", ""), pk_id, String.format("%02d:%02d:%02d",
                                    answer_time / 3600, answer_time / 60 % 60, answer_time % 60), String.valueOf(answer_zql));
                        } else if (trueAnswer == sumQuestionNum) {
                            currentRequestType = 3;
                            requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
                            requestAsyncTask.execute("http://www.english-app.example/index.php/exercises/box/box_list");
                        }
                    } else {
                        Utils.showInfoDialog(this, "很遗憾," + jsonObject.getString("reason"));
                    }
                    break;
                case 2: // 擂台结果: 正确率更高,或正确率相同用时更少
                    // Higher accuracy wins; equal accuracy also needs strictly less time, so 80
                    // against 80 with 250 against 300 seconds wins, but 300 against 300 does not.
                    if (1 == jsonObject.getInt("is_success")
                            && (answer_zql > pk_zql || (answer_zql == pk_zql && answer_time < pk_time))) {
                        createAnswerInfoDialog(6, titleName, "恭喜你打败了擂主,成为“" + titleName + "”擂台的擂主!", 0.95F, 0.5F);
                    } else {
                        Utils.showInfoDialog(this, "很遗憾,你没有打败擂主!" + jsonObject.getString("reason"));
                    }
                    break;
                case 5: // 宝盒留到我的宝盒中,要打开的接着取我的宝盒列表
                    // The dialog closes whatever the outcome of the keep request.
                    boxDialog.dismiss();
                    // Only a keep that succeeded after the open button continues on to opening;
                    // otherwise the server's reason is shown.
                    if (openAfterKeep && 1 == jsonObject.getInt("is_success")) {
                        currentRequestType = 6;
                        requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
                        requestAsyncTask.execute("http://www.english-app.example/index.php/user/user_boxs/get_user_boxs",
                                String.valueOf(spf.getInt("loginUserId", 72)));
                    } else {
                        Utils.showHintInfo(this, jsonObject.getString("reason"));
                    }
                    break;
                case 7: // 宝盒已打开: 按宝盒类型(2积分翻倍,3积分,4学习基金,5会员日期)激活奖励
                    if (1 == jsonObject.getInt("is_success")) {
                        currentRequestType = 8;
                        requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
                        // The reward value is chosen by box type minus 2: type 2 sends
                        // user_now_jf, 3 box_jf, 4 box_money and 5 box_date; any other type throws
                        // ArrayIndexOutOfBoundsException here.
                        requestAsyncTask.execute("http://www.english-app.example/index.php/exercises/box/box_open",
                                String.valueOf(spf.getInt("loginUserId", 72)), String.valueOf(jewelBox.getBox_type()),
                                new String[]{jewelBox.getUser_now_jf(), jewelBox.getBox_jf(), jewelBox.getBox_money(),
                                        jewelBox.getBox_date()}[jewelBox.getBox_type() - 2]);
                    } else {
                        Utils.showHintInfo(this, "抱歉,请重试!" + jsonObject.getString("reason"));
                    }
                    break;
                case 8: // 奖励生效: 提交宝盒日志(类型6,data_id为宝盒类型),显示宝盒里的东西
                    if (1 == jsonObject.getInt("is_success")) {
                        currentRequestType = 9;
                        requestAsyncTask = new RequestAsyncTask(this, mainHadler, null);
                        // The box log uses type 6, an empty points field and the box type as the
                        // data id; its reply arrives as type 9, which no case handles.
                        requestAsyncTask.execute("http://www.english-app.example/index.php/user/user_log/add_user_log",
                                String.valueOf(spf.getInt("loginUserId", 72)), "6", "",
                                String.valueOf(jewelBox.getBox_type()), "0", jewelBox.getBox_text(), "");
                        // The box contents are shown at once, without waiting for the log reply.
                        createAnswerInfoDialog(2, jewelBox.getBox_text(), 0.95F, 0.5F);
                    } else {
                        Utils.showHintInfo(this, "抱歉," + jsonObject.getString("reason"));
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // A missing or mistyped field in any branch above ends here with the generic JSON
            // error hint.
            Utils.showHintInfo(this, getString(R.string.json_error));
            e.printStackTrace();
        }
    }
}
