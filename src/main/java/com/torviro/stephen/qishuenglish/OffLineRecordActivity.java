/*
 * Shows one cached exam paper, chosen by the titleName intent extra, across six tabs: summary,
 * original text and translation in WebViews, a multiple-choice quiz shown one question at a time,
 * per-question analysis and a word list. The first onStart wires the views, tabs and listeners and
 * starts the countdown. Every onStart then reloads the paper JSON through Utils.getCache, rebuilds
 * the answer key and lists, and redraws the current question. The previous and next buttons move
 * currentQuestionIndex and keep picks in questionAnswer, and an unfinished attempt is also saved
 * through Utils as a string with one digit per answer. Passing the last question saves a record
 * flag, which turns the screen into review mode with the correct letters shown and redo offered;
 * without that flag, onDestroy discards the saved answers.
 */
package com.torviro.stephen.qishuenglish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.torviro.stephen.adapter.OptionChoiceListAdapter;
import com.torviro.stephen.adapter.WordsListAdapter;
import com.torviro.stephen.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 答题界面
 */
public class OffLineRecordActivity extends BaseActivity {
    // ----------------------试卷布局组件--------------------------------
    public int hadJewelBoxId; // 已经打开过的宝箱
    private Button prevBtn, nextBtn, jumpToTopBtn; // 前一题,下一题,回到顶部
    private TextView timerShowT, musicT; // 计时器显示,音频播放
    private Button cacheBtn; // 重做
    private LinearLayout question_title_ly; // 试卷题的父布局
    private ListView zgtCommentList, TextParseList, WordsList; // 主观题评论列表,文本解析列表,单词列表
    private ListView OptionList; // 选择题选项列表
    /**
     * Holds one pick per question: the chosen option index 0 to 3, or -1 for none. It is created
     * once in onStart with length sumQuestionNum and read by check() and the next button.
     */
    public int[] questionAnswer; // 题目答案
    public int openJewelBoxsId; // 打开的宝箱
    private int[] allJewelBoxId;

    public String pk_id;

    private int pk_zql; // 正确率
    private int pk_time; // 使用时间

    private String requestExercisesId; // 请求试卷id

    private TabHost tabHostMain;
    // ----------------摘要、原文、翻译页面内容-------------------------
    private WebView article_summaryW, article_originalW,
            article_translationW;
    // --------------------------------------------------------------------------

    // ---------------试卷数据------------------------------------------------
    public int exercises_id; // 试卷id
    /**
     * Holds this count until onStart replaces it with the length of the cached question array. It
     * sizes questionAnswer and TrueAnswerArray and marks the end point for the next button.
     */
    public int sumQuestionNum = 5; // 总共题目数目
    public Integer curSelectOptionIndex; // 当前选中的选项
    /**
     * Ranges from 0 to sumQuestionNum, and equals sumQuestionNum only after the last question has
     * been graded and before the paper is marked finished.
     */
    public int currentQuestionIndex = 0; // 当前题目Index
    /**
     * -1 means no option is picked for the shown question. answerSelectOP sets it, the previous
     * and next buttons reload it from questionAnswer, and it is the digit appended to the saved
     * answer string.
     */
    public int currentSelectIndex = -1;// 当前选项卡选中序号
    private JSONArray questionList = null; // 题目列表
    private String[] answerOptions = new String[4]; // ABCD四个答案选项
    private List<String[]> textParseStrList = new ArrayList<String[]>(); // 文本解析列表
    private List<String[]> wordsStrList = new ArrayList<String[]>(); // 词语列表(词语，解释)
    private List<String[]> zgtStrList = new ArrayList<String[]>(); // 主观题列表(观点数据)
    /**
     * Entry i is the letter for option i, so a stored pick of 2 is compared as "C" against the
     * question's anwser_zq value.
     */
    private String[] StandardAnswerArray = {"A", "B", "C", "D"}; // 标准答案
    /**
     * Filled in onStart from each question's anwser_zq. It is allocated only while null, so its
     * length stays the question count of the first load.
     */
    private String[] TrueAnswerArray; // 每道题的正确答案
    private Map<String, String> StuSelectAnswerMap = new HashMap<>(); // 存储用户选择的答案
    // --------------------------------------------------------------------------

    // ------------摘要、原文、翻译滑动区域----------------------------------------
    private ScrollView scV_zy, scV_yw, scV_fy;
    // ---------------操作类型--------------------------
    private Integer currentRequestType = 0;
    /**
     * Raised by answerSelectOP on each call whose pick matches the correct letter.
     */
    private float trueAnswer = 0;// 答对题数
    private boolean isHadJewelBox = false; // 是否已经打开了宝箱

    // ------------变量标识集合----------------------------------------
    private boolean isNeedOpenBox = false, isAnswerOpened = false,
            isCommitAnswer = false;

    /**
     * Rebuilt for each question in updateExercisesQuestion; answerSelectOP notifies it after a
     * pick.
     */
    private OptionChoiceListAdapter choiceListAdapter; // 选项布局适配器

    //主观题输入框
    private EditText subjectiveQuestionsE;

    private String StuInputAnswerStr; //学生输入的答案

    private int answer_zql; //正确率

    /**
     * Keys the cached paper JSON, the finished-record flag and the saved answer string in Utils.
     * It is read from the intent on the first onStart.
     */
    public String titleName = null; // 试卷标题,用作缓存的键

    // 根据标签的名字,加载对应的布局
    private View getTabView(String lable, int layout) {
        // Inflates with no parent so TabHost can attach the view as a tab indicator. The layout
        // must contain a TextView with the id label.
        View localView = LayoutInflater.from(this).inflate(layout, null);
        TextView tv_label = (TextView) localView.findViewById(R.id.label);
        tv_label.setText(lable);
        return localView;
    }

    private  boolean isCache = false; // 是否有缓存

    // 更新题目UI
    public void updateExercisesQuestion(int currentIndex) {
        // Each redraw resets to choice mode: the option list is shown and the text input is
        // hidden.
        toggleAnswerUI(true, false);

        // The previous button is disabled only on the first question, which keeps its handler from
        // being clicked at index 0.
        if (currentIndex == 0) {
            setPrevBtnEnabled(false);
        } else {
            setPrevBtnEnabled(true);
        }

        // 填充题目传递的json数据
        try {
            // With a finished record the title also shows the correct letter in red from
            // TrueAnswerArray. Index 2, for example, shows as "3." followed by the question text,
            // the score and the letter.
            if (Utils.getIsRecord(OffLineRecordActivity.this, titleName)){// 如果有做题记录,显示正确答案

            article_questionT.setText(Html.fromHtml((currentIndex + 1) + "."
                    + questionList.getJSONObject(currentIndex).getString("question_text")
                    + "<font color='green'>(" + exercises.getString("exercises_jf") + "分)</font>"
                    + "<font color='red'>(" + TrueAnswerArray[currentIndex] + ")</font>"));

            }else {// 未做题状态，不显示正确答案

            article_questionT.setText(Html.fromHtml((currentIndex + 1) + "."
                    + questionList.getJSONObject(currentIndex).getString("question_text")
                    + "<font color='green'>(" + exercises.getString("exercises_jf") + "分)</font>"));

            }



            // 初始化选项数据
            if (answerOptions == null) {
                answerOptions = new String[4];
            }

                // Each option gets its letter prefix, so the rows read "A." to "D.". If a JSON
                // read fails, the caught exception leaves the previous question's entries in the
                // reused array.
                answerOptions[0] = "A." + questionList.getJSONObject(currentIndex).getString("anwser_A");
                answerOptions[1] = "B." + questionList.getJSONObject(currentIndex).getString("anwser_B");
                answerOptions[2] = "C." + questionList.getJSONObject(currentIndex).getString("anwser_C");
                answerOptions[3] = "D." + questionList.getJSONObject(currentIndex).getString("anwser_D");



        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new adapter is built for each redraw, wrapping the same answerOptions array.
        choiceListAdapter = new OptionChoiceListAdapter(this, answerOptions);
        OptionList.setAdapter(choiceListAdapter);
    }

    // 选择答案
    public void answerSelectOP(int selectIndex) {
        // selectIndex must be 0 to 3 because it indexes StandardAnswerArray below. The adapter is
        // notified so the list redraws after the pick.
        currentSelectIndex = selectIndex;
        choiceListAdapter.notifyDataSetChanged();

        // Storing the pick here lets the next button pass its -1 check and lets check() grade this
        // question.
        questionAnswer[currentQuestionIndex] = selectIndex;

        // 验证答案
       if(StandardAnswerArray[questionAnswer[currentQuestionIndex]].equals(TrueAnswerArray[currentQuestionIndex])){
            trueAnswer = trueAnswer+1;
        }
    }

    // 答案选项区UI切换
    private void toggleAnswerUI(boolean answerCheck, boolean subjectiveQuestions) {
        // 选择题切换
        if (answerCheck) {
            // With answerCheck true the option list is shown, and the input box is hidden unless
            // subjectiveQuestions is also true. Visibility is written only when it differs.
            if (OptionList.getVisibility() != View.VISIBLE) {
                OptionList.setVisibility(View.VISIBLE);
            }

            if (!subjectiveQuestions) {
                if (subjectiveQuestionsE.getVisibility() != View.GONE) {
                    subjectiveQuestionsE.setVisibility(View.GONE); // 隐藏主观题输入区域
                }
            }
        } else {
            // 主观题切换
            if (OptionList.getVisibility() != View.GONE) {
                OptionList.setVisibility(View.GONE); // 隐藏选项
            }

            // With answerCheck false the options are hidden, and the input box is shown only if
            // subjectiveQuestions is true; otherwise its visibility is left as it is.
            if (subjectiveQuestions) {
                if (subjectiveQuestionsE.getVisibility() != View.VISIBLE) {
                    subjectiveQuestionsE.setVisibility(View.VISIBLE); // 显示主观题输入区域
                }
            }
        }
    }


    /**
     * Sizes a ListView to show all its rows at once. Each row view is built and measured, the
     * heights are summed, and one divider is added between each pair. Three 100px rows with a 2px
     * divider give 300 + 2 × 2 = 304px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes an UNSPECIFIED spec on both axes, so each row reports its
            // natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Without layout params no height is set, and the null params are passed back unchanged.
        if (params != null) {
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        }
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * @param isEnabled true:上一题按钮显示可点击状态<br>
     *            false:上一题按钮显示不可点击状态<br>
     */
    private void setPrevBtnEnabled(boolean isEnabled) {
        // Null text restores the default label 上一题.
        setPrevBtnEnabled(isEnabled, null);
    }

    /**
     * Enabling and the background drawable change together, so the look always matches the click
     * state. An empty text falls back to the default label.
     */
    private void setPrevBtnEnabled(boolean isEnabled, String text) {
        prevBtn.setEnabled(isEnabled);
        if (!TextUtils.isEmpty(text)) {
            prevBtn.setText(text);
        } else {
            prevBtn.setText("上一题");
        }

        if (isEnabled) {
            prevBtn.setBackgroundResource(R.drawable.change_answer_normal_btn);
        } else {
            prevBtn.setBackgroundResource(R.drawable.change_answer_blur_btn);
        }
    }

    /**
     * @param isEnabled true:下一题按钮显示可点击状态<br>
     *            false:下一题按钮显示不可点击状态<br>
     */
    private void setNextBtnEnabled(boolean isEnabled) {
        setNextBtnEnabled(isEnabled, null);
    }

    /**
     * Follows the same pattern as the previous button. An empty text restores 下一题, which the
     * previous-button handler compares against when deciding whether to reset this button.
     */
    private void setNextBtnEnabled(boolean isEnabled, String text) {
        nextBtn.setEnabled(isEnabled);
        if (!TextUtils.isEmpty(text)) {
            nextBtn.setText(text);
        } else {
            nextBtn.setText("下一题");
        }

        if (isEnabled) {
            nextBtn.setBackgroundResource(R.drawable.change_answer_normal_btn);
        } else {
            nextBtn.setBackgroundResource(R.drawable.change_answer_blur_btn);
        }
    }

    @Override
    public void onTimerResultOP() {
        // The base timer handling runs first, then a dialog tells the user the preset time has run
        // out.
        super.onTimerResultOP();
        Utils.showInfoDialog(
                OffLineRecordActivity.this, "倒计时已经结束,你已经耗尽了预设时间!");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up in onStart rather than here, so this layout must be set before
        // the first onStart runs.
        setContentView(R.layout.exercises_main);
    }

    /**
     * Cleared in onResume, so it is true only from creation through the first onStart. It gates
     * the view wiring and the timer start.
     */
    private boolean isFirstStart = true;

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("onStart调用");

        // isFirstStart stays true only until the first onResume, so the views, tabs and listeners are
        // found and wired only on the first onStart. Later onStart calls, such as after onRestart,
        // skip this block but still reload the cache below.
        if (isFirstStart) {
            // 首次进入的时候创建下,这个判断只允许首次进入的时候运行
            System.out.println("加载");

            // titleName must be read before initOP and the cache lookup, because both use it as
            // the key.
            titleName = getIntent().getStringExtra("titleName");

            initOP(OffLineRecordActivity.this, true, titleName, true, false, null);

            tabHostMain = (TabHost) findViewById(R.id.tabHostMain);
            // setup() is required before addTab when a TabHost is found by id instead of being
            // supplied by a TabActivity.
            tabHostMain.setup();
            // Each of the six tabs shows a LinearLayout from exercises_main, with an indicator
            // inflated from tab_view.
            tabHostMain.addTab(tabHostMain.newTabSpec("摘要").setContent(R.id.LinearLayout1)
                    .setIndicator(getTabView("摘要", R.layout.tab_view)));
            tabHostMain.addTab(tabHostMain.newTabSpec("原文").setContent(R.id.LinearLayout2)
                    .setIndicator(getTabView("原文", R.layout.tab_view)));
            tabHostMain.addTab(tabHostMain.newTabSpec("闯关").setContent(R.id.LinearLayout3)
                    .setIndicator(getTabView("闯关", R.layout.tab_view)));
            tabHostMain.addTab(tabHostMain.newTabSpec("解析").setContent(R.id.LinearLayout4)
                    .setIndicator(getTabView("解析", R.layout.tab_view)));
            tabHostMain.addTab(tabHostMain.newTabSpec("词语").setContent(R.id.LinearLayout5)
                    .setIndicator(getTabView("词语", R.layout.tab_view)));
            tabHostMain.addTab(tabHostMain.newTabSpec("翻译").setContent(R.id.LinearLayout6)
                    .setIndicator(getTabView("翻译", R.layout.tab_view)));
            tabHostMain.setSelected(false);
            // 摘要内容
            article_summaryW = (WebView) findViewById(R.id.article_summaryW);
            // 原文内容
            article_originalW = (WebView) findViewById(R.id.article_originalW);
            // 翻译内容
            article_translationW = (WebView) findViewById(R.id.article_translationW);



            // 拦截网页内的链接跳转
            article_summaryW.setWebViewClient(new WebViewClient() {
                // Returning true tells the WebView the URL is handled, so tapping a link in the
                // loaded HTML goes nowhere.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });

            // 禁止长按的方法
            article_summaryW.setOnLongClickListener(new View.OnLongClickListener() {

                // Consuming the long click stops the WebView from starting text selection or its
                // context menu.
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            // 拦截网页内的链接跳转
            article_originalW.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });

            // 禁止长按的方法
            article_originalW.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // 拦截网页内的链接跳转
            article_translationW.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });

            // 禁止长按的方法
            article_translationW.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            // 导读试卷滑动主界面

            scV_zy = (ScrollView) findViewById(R.id.scV_zy);

            // 原文试卷滑动主界面

            scV_yw = (ScrollView) findViewById(R.id.scV_yw);

            // 翻译试题滑动主界面

            scV_fy = (ScrollView) findViewById(R.id.scV_fy);


            question_title_ly = (LinearLayout) findViewById(R.id.question_title_ly);



            // 点击题目区域时收起软键盘
            final InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // Returning false leaves the touch unconsumed, so the question area still handles
            // touches normally after the keyboard is hidden.
            question_title_ly.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    imm.hideSoftInputFromWindow(question_title_ly.getWindowToken(), 0);
                    return false;
                }
            });


            /* 题目展示区 */

            article_questionT = (TextView) findViewById(R.id.article_questionT);
            // 选择题选项区域
            OptionList = (ListView) findViewById(R.id.OptionList);
            /* 底部显示区 */
            // 计时器显示区
            timerShowT = (TextView) findViewById(R.id.timerShowT);
            // 重做按钮
            cacheBtn = (Button) findViewById(R.id.exer_cacheT);


            // The button is shown only when a finished record exists for this title. INVISIBLE,
            // rather than GONE, keeps its space in the footer.
            cacheBtn.setText("重做");
            // 根据做题记录，隐藏或显示重做按钮
            if (Utils.getIsRecord(OffLineRecordActivity.this, titleName)){
                cacheBtn.setVisibility(View.VISIBLE);
            }else{
                cacheBtn.setVisibility(View.INVISIBLE);
            }


            // This Activity's onClick handles this button and the navigation buttons below.
            cacheBtn.setOnClickListener(this);

            // 主观题输入框
            subjectiveQuestionsE = (EditText) findViewById(R.id.subjectiveQuestionE);

            prevBtn = (Button) findViewById(R.id.PrevBtn);
            nextBtn = (Button) findViewById(R.id.NextBtn);
            playVideoBtn = (Button) findViewById(R.id.playVideoBtn);
            jumpToTopBtn = (Button) findViewById(R.id.jumpToTopBtn);
            prevBtn.setOnClickListener(this);
            nextBtn.setOnClickListener(this);
            playVideoBtn.setOnClickListener(this);
            jumpToTopBtn.setOnClickListener(this);

            // 主观题评论列表
            zgtCommentList = (ListView) findViewById(R.id.CommentList);
            // 文本解析列表
            TextParseList = (ListView) findViewById(R.id.TextParseList);
            // 单词列表
            WordsList = (ListView) findViewById(R.id.WordsList);

            // 视频图片布局
            videoT = (TextView) findViewById(R.id.videoT);
            musicT = (TextView) findViewById(R.id.musicT);
            playVideoFy = (FrameLayout) findViewById(R.id.playVideoFy);

            playMusicLy = (LinearLayout) findViewById(R.id.playMusicLy);
            playMusicLy.setVisibility(View.GONE);
            jumpToTopBtn.setVisibility(View.GONE);
        }


        // 加载缓存数据
        resultJsonStr = Utils.getCache(OffLineRecordActivity.this, titleName);

        /* 通过缓存中的数据显示数据 */
        if (!TextUtils.isEmpty(resultJsonStr)) {
            // This block runs on every onStart, so coming back to the screen reloads the paper
            // from the cache by titleName. An empty cache skips it, and only the question redraw
            // below runs.
            JSONObject jsonObject = null;
            System.out.println(resultJsonStr);
            try {
                jsonObject = new JSONObject(resultJsonStr);

                // 遍历试卷数据
                JSONArray e = jsonObject.getJSONArray("exercises");
                if (e != null) {
                    // Only the first element of the exercises array is used as the paper.
                    exercises = e.getJSONObject(0); // 试卷内容

                    // 题目数据
                    questionList = jsonObject.getJSONArray("question");

                    if (exercises != null) {

                        // 填充题目个数
                        sumQuestionNum = questionList.length();

                        // 试卷id
                        exercises_id = exercises.getInt("exercises_id");

                        // 填充计时器时间
                        sumTimerTime = exercises.getLong("exercises_time");
                        // No video is offered on this screen: the label always shows 暂无 and the
                        // player frame is hidden.
                        videoT.setText(Html.fromHtml("视频解析<font color='red'>(暂无)</font>"));
                        playVideoFy.setVisibility(View.GONE);
                            // 设置摘要内容
                        if (TextUtils.isEmpty(exercises.getString("exercises_zy"))) {
                            // Each WebView gets the paper's HTML field, or a plain notice when the
                            // field is empty. A null base URL with utf-8 renders the Chinese text
                            // straight from the string.
                            article_summaryW.loadDataWithBaseURL(null, "暂无摘要信息!", "text/html", "utf-8", "");
                        } else {
                            article_summaryW.loadDataWithBaseURL(null, exercises.getString("exercises_zy"),
                                    "text/html", "utf-8", "");
                        }

                        // 设置原文内容
                        if (TextUtils.isEmpty(exercises.getString("exercises_yw"))) {
                            article_originalW.loadDataWithBaseURL(null, "暂无原文信息!", "text/html", "utf-8", "");
                        } else {
                            article_originalW.loadDataWithBaseURL(null, exercises.getString("exercises_yw"),
                                    "text/html", "utf-8", "");
                        }

                        // 设置翻译内容
                        if (TextUtils.isEmpty(exercises.getString("exercises_fy"))) {
                            article_translationW.loadDataWithBaseURL(null, "暂无翻译信息!", "text/html", "utf-8", "");
                        } else {
                            article_translationW.loadDataWithBaseURL(null, exercises.getString("exercises_fy"),
                                    "text/html", "utf-8", "");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Allocated only while null, so a later onStart overwrites the entries in place but
            // keeps the first length.
            if (TrueAnswerArray == null) {
                TrueAnswerArray = new String[sumQuestionNum];
            }

            if (textParseStrList == null) {
                textParseStrList = new ArrayList<String[]>();
            }
            // Cleared before refilling so that repeated onStart calls do not duplicate the
            // analysis rows.
            textParseStrList.clear();

            // 遍历对应的题目数据
            for (int i = 0; i < sumQuestionNum; i++) {
                // Stays null if the question's JSON lookup fails, which selects the placeholder
                // text below.
                String anwser_jx = null; // 当前解析文本
                try {

                    JSONObject eIndex = questionList.getJSONObject(i);
                    anwser_jx = eIndex.getString("anwser_jx"); // 解析内容

                    // Grading matches only when this value equals one of the letters A to D in
                    // StandardAnswerArray.
                    TrueAnswerArray[i] = eIndex.getString("anwser_zq"); // 正确答案保存

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String[] textParse = new String[1];

                if (!TextUtils.isEmpty(anwser_jx)) {
                    // Rows are numbered from 1 and HTML breaks become newlines. Question index 0
                    // with "a<br>b" gives "1. a" and "b" on two lines.
                    textParse[0] = ((i+1)+". ") + anwser_jx.replaceAll("<br>", "\n");
                } else {
                    textParse[0] = ((i+1)+". ") + "暂无该问题的文本解析!";
                }

                textParseStrList.add(textParse);
            }

            if (wordsStrList == null) {
                wordsStrList = new ArrayList<String[]>();
            }
            wordsStrList.clear();

            // 遍历单词列表
            try {
                JSONArray listWord = jsonObject.getJSONArray("word_list");
                // An empty word list still yields one row holding only the notice, with its second
                // cell left null.
                if (listWord != null && listWord.length() > 0) {
                    for (int k = 0; k < listWord.length(); k++) {
                        JSONObject word = listWord.getJSONObject(k);
                        String[] wordStr = new String[2];
                        wordStr[0] = word.getString("word_jz"); // 名称
                        wordStr[1] = word.getString("word_jx"); // 内容
                        wordsStrList.add(wordStr);
                    }
                } else {
                    String[] wordStr = new String[2];
                    wordStr[0] = "暂无词语信息!";
                    wordsStrList.add(wordStr);
                }

            } catch (JSONException e1) {
                // A missing word_list key throws and leaves the list empty, but both adapters
                // below are still set.
                e1.printStackTrace();
            }

            // 初始化单词列表视图
            WordsList.setAdapter(new WordsListAdapter(this, wordsStrList));

            // 初始化文本解析视图
            TextParseList.setAdapter(new WordsListAdapter(this, textParseStrList));

            if (zgtStrList == null) {
                zgtStrList = new ArrayList<String[]>();
            }

            // 初始化答题记录
            if (questionAnswer == null) {
                questionAnswer = new int[sumQuestionNum];
                // Every slot takes currentSelectIndex. On first entry that is -1, which check()
                // and the next button treat as "not answered". A later onStart keeps the answers.
                for (int i = 0; i < questionAnswer.length; i++) {
                    questionAnswer[i] = currentSelectIndex;
                }
            }


        }

           // 更新Exercises Question页面
            updateExercisesQuestion(currentQuestionIndex);




        // 首次进入时初始化计时器并且传入计时显示TextView,再次显示时倒计时继续
        if (isFirstStart) {
            // Started only once. Later onStart calls leave the running countdown alone, and
            // timerShowT must already have been found above.
            startTimerOP(timerShowT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onResume");
        // Clearing the flag here, after onStart has run, makes every later onStart skip the
        // first-entry setup.
        isFirstStart = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 未完成做题时清除已保存的答案
        if (!Utils.getIsRecord(OffLineRecordActivity.this, titleName)) {
            // Only an unfinished attempt is wiped; once the record flag is saved, the answer
            // string outlives the Activity.
            if (Utils.getAnswer(OffLineRecordActivity.this, titleName) != null) {
                Utils.removeTitleAnswer(OffLineRecordActivity.this, titleName);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.PrevBtn:
                // The previous button is disabled at index 0, so this decrement starts from 1 or
                // more.
                currentQuestionIndex--;
                // 未完成做题时,截掉当前题之后保存的答案
                if (!Utils.getIsRecord(OffLineRecordActivity.this, titleName)) {
                    if (Utils.getAnswer(OffLineRecordActivity.this, titleName) != null) {
                        String str = Utils.getAnswer(OffLineRecordActivity.this, titleName);
                        // The saved string holds one digit per answered question, so keeping
                        // currentQuestionIndex characters drops the answers from the question
                        // being returned to onward. At index 2 with "01", going back to index 1
                        // keeps "0", and the next press of Next appends the new pick again.
                        str = str.substring(0, currentQuestionIndex);
                        Utils.saveCacheSelectAnswer(OffLineRecordActivity.this, str, titleName);
                        System.out.println(str);
                    } else {
                        Utils.saveCacheSelectAnswer(OffLineRecordActivity.this,
                                String.valueOf(currentSelectIndex), titleName);
                    }
                }
                nextBtn.setVisibility(View.VISIBLE);
                if (currentQuestionIndex < 0) {
                    currentQuestionIndex = 0;
                }
                // Any other text on the next button is reset to the enabled default.
                if (!nextBtn.getText().equals("下一题")) {
                    setNextBtnEnabled(true);
                }
                // Reloading the stored pick shows the earlier answer as selected; it is -1 if that
                // question was never answered.
                currentSelectIndex = questionAnswer[currentQuestionIndex];
                updateExercisesQuestion(currentQuestionIndex);
                break;
            case R.id.NextBtn:
                // 查看记录状态下,最后一题后结束
                if (Utils.getIsRecord(OffLineRecordActivity.this, titleName)
                        && currentQuestionIndex + 1 == sumQuestionNum) {
                    // In review mode, the last question ends the walk here without saving
                    // anything. Pressing 确定 in the dialog calls backForntUI.
                    nextBtn.setVisibility(View.INVISIBLE);
                    showDialog(OffLineRecordActivity.this, "问题已回答完！", false);
                    break;
                }
                // 全部题目已答完,标记为有做题记录
                if (currentQuestionIndex == sumQuestionNum) {
                    // The index equals the count only after an earlier press has graded the last
                    // question, so this press marks the paper finished. From then on the title
                    // shows the correct letters and onDestroy keeps the answers.
                    nextBtn.setVisibility(View.INVISIBLE);
                    Utils.saveIsRecord(OffLineRecordActivity.this, true, titleName);
                    showDialog(OffLineRecordActivity.this, "问题已回答完！", false);
                    break;
                }
                currentQuestionIndex++;
                // 未完成做题时,追加保存当前选中的答案
                if (!Utils.getIsRecord(OffLineRecordActivity.this, titleName) && -1 != currentSelectIndex) {
                    if (Utils.getAnswer(OffLineRecordActivity.this, titleName) != null) {
                        String str = Utils.getAnswer(OffLineRecordActivity.this, titleName);
                        // Picks are 0 to 3, so each press appends one digit: "01" plus a pick of C
                        // (2) gives "012".
                        str = str + currentSelectIndex;
                        Utils.saveCacheSelectAnswer(OffLineRecordActivity.this, str, titleName);
                        System.out.println(str);
                    } else {
                        Utils.saveCacheSelectAnswer(OffLineRecordActivity.this,
                                String.valueOf(currentSelectIndex), titleName);
                    }
                }
                if (!Utils.getIsRecord(OffLineRecordActivity.this, titleName)) {
                    if (currentQuestionIndex - 1 < sumQuestionNum) {
                        // Grading needs a pick for the question just left. With one, check() shows
                        // the result dialog and the next question loads with its stored pick. If
                        // the index has passed the last question, nothing loads, and the next
                        // press finishes the paper.
                        if (-1 != questionAnswer[currentQuestionIndex - 1]) {
                            check(currentQuestionIndex - 1);
                            if (currentQuestionIndex != sumQuestionNum) {
                                currentSelectIndex = questionAnswer[currentQuestionIndex];
                                updateExercisesQuestion(currentQuestionIndex);
                            }
                            break;
                        }
                        // 当前题未作答,回到当前题
                        currentQuestionIndex--;
                        Utils.showInfoDialog(OffLineRecordActivity.this, "请回答完本题再做下一题!");
                    }
                    break;
                }
                // Review mode only steps forward, without grading or saving.
                updateExercisesQuestion(currentQuestionIndex);
                break;
            case R.id.exer_cacheT:
                // Redo is offered only when a finished record exists; confirming it clears both
                // the answers and the record.
                if (Utils.getIsRecord(OffLineRecordActivity.this, titleName)) {
                    showDialog(OffLineRecordActivity.this, "是否重做？", true);
                }
                break;
            default:
                break;
        }
        // Every click, whether handled above or not, is also passed to BaseActivity.onClick.
        super.onClick(v);
    }

    // 校验答案并弹出答题结果提示
    private void check(int curQuestionIndex) {
        // The result defaults to wrong, so an unanswered question (-1) is graded wrong without
        // indexing StandardAnswerArray.
        String answerResultStr = "回答错误";
        if (-1 != questionAnswer[curQuestionIndex]
                && StandardAnswerArray[questionAnswer[curQuestionIndex]].equals(TrueAnswerArray[curQuestionIndex])) {
            answerResultStr = "回答正确";
        }
        // The last question and the others get the same two dialogs. The first argument is 1 for a
        // correct answer and 0 for a wrong one.
        if (curQuestionIndex == sumQuestionNum - 1) {
            if (answerResultStr.contains("正确")) {
                createAnswerInfoDialog(1, "哇哦,答对了,鼓掌!请再接再厉哦!", 0.95F, 0.18F);
            } else {
                createAnswerInfoDialog(0, "答错了,不要泄气,差一点挖到宝盒了,继续加油!", 0.95F, 0.18F);
            }
        } else if (answerResultStr.contains("正确")) {
            createAnswerInfoDialog(1, "哇哦,答对了,鼓掌!请再接再厉哦!", 0.95F, 0.18F);
        } else {
            createAnswerInfoDialog(0, "答错了,不要泄气,差一点挖到宝盒了,继续加油!", 0.95F, 0.18F);
        }
    }

    /**
     * @param isCancle true:显示取消按钮,确定后清除答案和做题记录
     */
    private void showDialog(Context context, String msg, final boolean isCancle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // setCancelable(false) stops the back key and outside taps from closing the dialog, so the
        // user must press a button.
        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Only the redo dialog clears the stored answers and record; both dialogs then
                // call backForntUI.
                if (isCancle) {
                    Utils.removeTitleAnswer(OffLineRecordActivity.this, titleName);
                    Utils.removeRecord(OffLineRecordActivity.this, titleName);
                }
                backForntUI();
            }
        });
        // The cancel button exists only for the redo dialog. It just closes the dialog and leaves
        // all state untouched.
        if (isCancle) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    private Button playVideoBtn;

    /* 播放视频相关组件 */
    private TextView videoT;
    private FrameLayout playVideoFy;

    /* 播放音频相关组件 */
    private LinearLayout playMusicLy;

    private TextView article_questionT; // 题目文本

    private String mediaVideoUri; // 播放视频的url
    private String mediaMusicUri; // 播放音频的url


    /**
     * Set from the first element of the cached exercises array in onStart. updateExercisesQuestion
     * reads it for the score label.
     */
    private JSONObject exercises = null; // 存放单张试卷数据


}
