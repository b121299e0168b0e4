/*
 * Shows one exam and handles submitting or reviewing it. The exam is fetched by id, and its
 * articles and questions are built into a vertical layout as titles, HTML text, option lists and,
 * in review mode, analyses. Taps on options are recorded per question number in shared maps, and
 * the submit button reads those maps. currentRequestType tells the single result callback which
 * request returned. It is 0 for loading the exam, 1 for checking whether a log was already
 * committed, and 2 for posting the answers, which happens only after check 1 succeeds.
 */
package com.torviro.stephen.qishuenglish;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torviro.stephen.adapter.OptionChoiceListAdapter;
import com.torviro.stephen.utils.JsonValidator;
import com.torviro.stephen.utils.RequestAsyncTask;
import com.torviro.stephen.utils.Utils;
import com.pelbevia.entity.Exam;
import com.pelbevia.entity.ExamArticle;
import com.pelbevia.entity.ExamDetails;
import com.pelbevia.entity.Question;
import com.pelbevia.entity.QuestionOnce;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamMainActivity extends BaseActivity {

	private Button jumpToTopBtn;

	private ScrollView sc_content;

	private LinearLayout examMainLy;

	// ---考试信息 题目信息 短文列表
	private Exam exam;
	private List<ExamArticle> exercisesList;
	private List<Question> questionsList;

	public String articleName;

	/**
	 * Set once the server confirms a submission, or when the commit check is refused; after that
	 * the submit button only shows a dialog.
	 */
	private boolean isCommitAnswer = false;

	private TextView timerShowT;

	/**
	 * Selects which branch of onRequestResultOP parses the response: 0 exam details, 1 commit
	 * check, 2 answer upload.
	 */
	private Integer currentRequestType = 0;

	// -----判断考题（全部的题目）选择是否一致作出详细划分
	public Map<Integer, Integer> currentSelectMap = new HashMap<Integer, Integer>();
	/**
	 * Option adapters keyed by the same 1-based question number as currentSelectMap, so a
	 * selection can refresh exactly one list.
	 */
	private Map<Integer, OptionChoiceListAdapter> choiceListAdapterMap = new HashMap<Integer, OptionChoiceListAdapter>();
	/**
	 * Index i of a selection maps to a letter here; selections outside 0..3 other than -1 would
	 * fall outside the array.
	 */
	private String[] StandardAnswerArray = { "A", "B", "C", "D" };
	/**
	 * These three maps are filled together per question number 1..N and read back in that order by
	 * CommitExamLogInfo.
	 */
	public Map<Integer, Integer> answerQuestionIdMap = new HashMap<Integer, Integer>();
	public Map<Integer, String> trueAnswerMap = new HashMap<Integer, String>();
	public Map<Integer, Long> answerJiFenMap = new HashMap<Integer, Long>();

	// 是否进入查阅状态
	public String paramInfo;
	public String requestId;

	// 保存用户选择查阅数据
	public Map<String, Integer> userSelectRecordMap = new HashMap<String, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examination_main);

		// ---根据条件初始化VOP
		initOP(this, true, getIntent().getStringExtra("titleName"), true, true, "分享");

		// ----接受传递数据
		requestId = getIntent().getStringExtra("requestId");
		paramInfo = getIntent().getStringExtra("paramInfo");

		jumpToTopBtn = (Button) findViewById(R.id.jumpToTopBtn);

		sc_content = (ScrollView) findViewById(R.id.sc_content);
		examMainLy = (LinearLayout) findViewById(R.id.examMainLy);

		timerShowT = (TextView) findViewById(R.id.timerShowT);

		// ----设置监听
		jumpToTopBtn.setOnClickListener(this);
		jumpToTopBtn.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// ---没有从其他界面恢复时重新加载数据
		if (!isBackFromOther) {
			// Rebuilding happens on every resume except the one following the share dialog, which
			// sets isBackFromOther.
			loadingListData();
		}

		isBackFromOther = false;
	}

	/**
	 * 加载数据
	 */
	private void loadingListData() {

		// ---先初始化用户选择的记录在来判断是否查阅试卷
		if (!TextUtils.isEmpty(paramInfo)) {

			// ---例如EXAM-VIEW_35.A,36.B
			String[] tempArray = paramInfo.split("_");

			// For "EXAM-VIEW_35.A,36.B", paramInfo becomes "EXAM-VIEW" and the record map gets
			// {"35":0, "36":1}. A value without "_", such as "EXAM", splits into one part and is
			// kept whole.
			if (tempArray != null && tempArray.length == 2) {

				// ---EXAM-VIEW
				paramInfo = tempArray[0];

				if (!TextUtils.isEmpty(tempArray[1])) {
					String[] temAry = tempArray[1].split(",", -1);

					for (int i = 0; i < temAry.length; i++) {

						if (!TextUtils.isEmpty(temAry[i])) {
							// String.split drops trailing empty parts, so "37." gives one element
							// and is skipped rather than recorded.
							String[] temStrs = temAry[i].split("\\.");

							// ---35.A
							if (temStrs != null && temStrs.length == 2) {
								if (temStrs[1].equals("A")) {
									userSelectRecordMap.put(temStrs[0], 0);
								} else if (temStrs[1].equals("B")) {
									userSelectRecordMap.put(temStrs[0], 1);
								} else if (temStrs[1].equals("C")) {
									userSelectRecordMap.put(temStrs[0], 2);
								} else if (temStrs[1].equals("D")) {
									userSelectRecordMap.put(temStrs[0], 3);
								} else {
									// Any letter other than A to D is kept as -1, the same value
									// used for an unanswered question.
									userSelectRecordMap.put(temStrs[0], -1);
								}
							}
						}
					}
				}
			}
		}

		// A new request starts only while requestAsyncTask is null.
		if (null == requestAsyncTask) {

			currentRequestType = 0;
			requestAsyncTask = new RequestAsyncTask(ExamMainActivity.this,
					mainHadler, null);
			requestAsyncTask.execute(
					"http://www.english-app.example/index.php/exercises/test/open_test_1",
					requestId);
		}
	}

	/**
	 * Gives a ListView the summed height of all its rows so it is not clipped inside the
	 * ScrollView. With 4 rows of 50 px and divider height d, the height is 200 + 3d.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			LayoutParams params = listView
					.getLayoutParams();
			if (null != params) { // 防止params为空 崩溃
				params.height = totalHeight
						+ (listView.getDividerHeight() * (listAdapter
								.getCount() - 1));
			}
			listView.setLayoutParams(params);
		}
	}

	/**
	 * 简单的视图操作
	 */
	@Override
	public void onClick(View v) {

		super.onClick(v);

		switch (v.getId()) {
		case R.id.opBtn:

			// ---设置从其他界面跳回
			isBackFromOther = true;
			Utils.createShowShareDialog(
					ExamMainActivity.this,
					api,
					getTitle().toString(),
					Utils.getShareOtherInfo(spf, "我正在使用奇速app进行试卷:"
							+ getIntent().getStringExtra("titleName")
							+ "的在线考试"));
			break;

		case R.id.jumpToTopBtn:

			sc_content.post(new Runnable() {

				@Override
				public void run() {
					// Posting the scroll queues it on the view's message loop, so it runs after
					// any pending layout.
					sc_content.fullScroll(ScrollView.FOCUS_UP);
				}
			});
			break;
		}
	}

	/**
	 * 倒计时结束的情况
	 */
	@Override
	public void onTimerResultOP() {
		super.onTimerResultOP();

		Utils.showInfoDialog(this, "倒计时结束,你不能作答了,如没有及时提交,本次考试无效!");
	}

	/**
	 * 选择答案的监听
	 */
	public void answerSelectOP(int cur_id, int cur_select) {

		// cur_id is the question number passed to the adapter in createQuestionOption, so the
		// adapter lookup exists for every list built there.
		currentSelectMap.put(cur_id, cur_select);
		choiceListAdapterMap.get(cur_id).notifyDataSetChanged();
	}

	/**
	 * 动态创建标题
	 */
	private TextView createTitleTextView(String textValue) {

		TextView tempTitleText = new TextView(this);

		tempTitleText.setTextColor(getResources().getColor(R.color.blue));
		tempTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tempTitleText.setText(textValue);

		return tempTitleText;
	}

	/**
	 * 动态创建阅读文本-WebView创建
	 */
	private WebView createYWTextView(String textValue) {

		WebView textWebView = new WebView(this);

		// ---去掉URL交互
		textWebView.setWebViewClient(new WebViewClient() {
			// Returning true stops link taps inside the article from navigating away.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}
		});

		// ---让WebView 消除长按后的文本选择框
		textWebView.setOnLongClickListener(new View.OnLongClickListener() {
			// Consuming the long click keeps the text selection handles from appearing.
			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});

		// 使WebView ,并指定编码
		textWebView.loadDataWithBaseURL(null, textValue.toString(),
				"text/html", "utf-8", "");

		return textWebView;
	}

	/**
	 * 创建问题选项-标题
	 */
	private TextView createQuestionTextView(String textValue,
			String questionJF, String zqAnswer) {

		TextView tempQuestTextView = new TextView(this);

		tempQuestTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

		// In review mode the correct answer is appended in red after the score.
		if (paramInfo.equals("EXAM-VIEW")) {
			tempQuestTextView.setText(Html.fromHtml("<font color='black'>"
					+ textValue + "</font>" + "&nbsp;&nbsp;"
					+ "<font color='blue'>" + questionJF + "</font>"
					+ "&nbsp;<font color='red'>" + "(" + zqAnswer + ")</font>"));
		} else {
			tempQuestTextView.setText(Html.fromHtml("<font color='black'>"
					+ textValue + "</font>" + "&nbsp;&nbsp;"
					+ "<font color='blue'>" + questionJF + "</font>"));
		}

		return tempQuestTextView;
	}

	/**
	 * 创建问题选项
	 */
	private ListView createQuestionOption(int count_index,
			QuestionOnce qOnceEx, String question_id) {

		ListView optionlist = new ListView(this);
		optionlist.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		optionlist.setDivider(null);// 去掉ListView的分割线

		// ---选项设置
		String[] ids_choice_answer_tmp = new String[] {
				"A." + qOnceEx.getAnswer1(), "B." + qOnceEx.getAnswer2(),
				"C." + qOnceEx.getAnswer3(), "D." + qOnceEx.getAnswer4(), };

		OptionChoiceListAdapter tempChoiceAdapter = new OptionChoiceListAdapter(
				this, ids_choice_answer_tmp, count_index, question_id);

		// -1 marks the question as unanswered until the user taps an option.
		currentSelectMap.put(count_index, -1);// 默认值
		choiceListAdapterMap.put(count_index, tempChoiceAdapter);

		optionlist.setAdapter(tempChoiceAdapter);

		// Must run after setAdapter, because the height is measured from the adapter's rows.
		setListViewHeightBasedOnChildren(optionlist);

		return optionlist;
	}

	/**
	 * 创建问题解析
	 */
	private TextView createQuestionJXView(String JXValue) {

		TextView tempQuestTextView = new TextView(this);

		tempQuestTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		tempQuestTextView.setText(Html.fromHtml("<font color='red'>" + "解析:"
				+ JXValue + "</font>"));

		return tempQuestTextView;
	}

	/**
	 * 创建提交
	 */
	private Button createSubmitExamBtn() {

		Button submitExamBtn = new Button(this);
		submitExamBtn.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		if (paramInfo.equals("EXAM")) {
			submitExamBtn.setBackgroundResource(R.drawable.opbutton_shape_normal);
			submitExamBtn.setText("提交试卷");
			submitExamBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// needKillTimer is set on every tap, before the commit check runs.
					needKillTimer = true;

					if (!isCommitAnswer) {

						if (null != exam) {

							// ---先检查是否已提交过
							currentRequestType = 1;
							// The answers themselves are sent only if this check succeeds, from
							// the type 1 branch of onRequestResultOP.
							CheckLogIsCommited("3",
									exam.getTest_id());
						}

						// ---防止多次重复提交
					} else {
						Utils.showInfoDialog(ExamMainActivity.this,
								"你已经成功提交过,请勿重复提交!");
					}
				}
			});

		} else if (paramInfo.equals("EXAM-VIEW")) {

			submitExamBtn.setBackgroundColor(Color.GRAY);
			submitExamBtn.setText("查阅完毕");
			submitExamBtn.setEnabled(false);

		} else {
			submitExamBtn.setBackgroundColor(Color.GRAY);
			submitExamBtn.setText("未知按钮");
			submitExamBtn.setEnabled(false);
		}

		return submitExamBtn;
	}

	/**
	 * 提交考试信息答案
	 */
	private void CommitExamLogInfo() {

		if (null != exam) {

			long answer_jf = 0;
			float sumAnswer = trueAnswerMap.size();
			float countTrue = 0;
			String tempAnswerStr = "";

			// Questions are read in order 1..N. Example: ids 35, 36, 37 with selections 0, -1, 1
			// and correct answers A, B, C give "35.A,36.,37.B". One answer is correct, and 1/3*100
			// truncates to 33, so the result is "33-35.A,36.,37.B". When N is 0, 0/0 is NaN, which
			// casts to 0, so the result is "0-".
			for (int i = 1; i <= (int) sumAnswer; i++) {

				// Unboxing requires every number 1..N to be present, which createQuestionOption
				// guarantees by seeding -1.
				if (-1 == currentSelectMap.get(i)) {
					tempAnswerStr += answerQuestionIdMap.get(i) + ".";
				} else {
					tempAnswerStr += answerQuestionIdMap.get(i) + "."
							+ StandardAnswerArray[currentSelectMap.get(i)];

					// 判断是否回答正确
					if (StandardAnswerArray[currentSelectMap.get(i)]
							.equals(trueAnswerMap.get(i))) {
						answer_jf += answerJiFenMap.get(i);
						countTrue++;
					}
				}

				if (i != (int) sumAnswer) {
					tempAnswerStr += ",";
				}

			}

			// -----格式为N-题号.A,题号.B,...==N为正确率(百分比),后面为答案情况
			String allAnswerStr = (int) (countTrue
					/ sumAnswer * 100) + "-"
					+ tempAnswerStr;
			System.out.println("sum:" + sumAnswer + "-------true:" + countTrue
					+ "----------allAnswerStr:" + allAnswerStr);

			// Stays type 2 so the callback parses the upload result.
			if (null == requestAsyncTask) {
				currentRequestType = 2;
				requestAsyncTask = new RequestAsyncTask(ExamMainActivity.this,
						mainHadler, null);
				requestAsyncTask.execute(
						"http://www.english-app.example/index.php/user/user_log/add_user_log",
						String.valueOf(spf.getInt("loginUserId", 72)),
						"3", String.valueOf(answer_jf),
						exam.getTest_id(), String.valueOf(sumTimerTime),
						allAnswerStr, "");
			}
		}
	}

	/**
	 * 请求网络后回调函数
	 */
	@Override
	public void onRequestResultOP() {

		super.onRequestResultOP();

		if (!TextUtils.isEmpty(resultJsonStr)
				&& (new JsonValidator()).validate(resultJsonStr)) {

			// Only responses that are non-empty and pass JsonValidator reach the type branches;
			// anything else shows the generic JSON error.
			if (!resultJsonStr.equals("unavailableNetWork")) {

				if (currentRequestType == 0) {

					Gson gson = new Gson();
					Type type = new TypeToken<ExamDetails>() {
					}.getType();
					ExamDetails examDetailsTemp = new ExamDetails();
					examDetailsTemp = gson.fromJson(resultJsonStr, type);

					if (examDetailsTemp == null || examDetailsTemp.getTest_list() == null
							|| examDetailsTemp.getTest_list().isEmpty()) {
						Utils.showInfoDialog(ExamMainActivity.this,
								"该试卷暂不可用,请返回重新选择!");
					} else {

						// Only the first entry of test_list is used as the exam.
						exam = examDetailsTemp.getTest_list().get(0);
						exercisesList = examDetailsTemp.getExercises_list();
						questionsList = examDetailsTemp.getQuestions_list();

						if (null != exam && null != exercisesList
								&& null != questionsList) {

							// 设置时间
							sumTimerTime = exam.getTest_time();

							// 总题目类型计数
							int count_sum = 0;

							// Question numbers in count_sum run on across all articles. With
							// article 1 holding two questions and article 2 one, they are numbered
							// 1, 2, 3.
							for (int i = 0; i < exercisesList.size(); i++) {

								articleName = exercisesList.get(i)
										.getExercises_name();

								System.out
										.println("*******************exercisesList.get(i) = "
												+ exercisesList.get(i)
														.getExercises_name());

								// ---加载数据
								if (TextUtils.isEmpty(articleName)) {
									articleName = "暂无短文标题!";
								}

								examMainLy.addView(createTitleTextView((i + 1)
										+ "." + articleName));
								examMainLy.addView(createYWTextView(exercisesList
										.get(i).getExercises_zy()));

								for (int j = 0; j < questionsList.size(); j++) {

									// Questions are matched to an article by equal exercises_id
									// strings, so a question whose id matches no article is never
									// shown or scored.
									if (exercisesList
											.get(i)
											.getExercises_id()
											.equals(questionsList.get(j)
													.getExercises_id())) {

										// ---有关联的逐个添加数据
										count_sum++;

										if (TextUtils.isEmpty(questionsList
												.get(j).getQuestion_text())) {
											examMainLy
													.addView(createQuestionTextView(
															count_sum
																	+ ".暂无问题题目!",
															exam.getTest_jf()
																	+ "分", questionsList
																	.get(j)
																	.getAnwser_zq()));
										} else {
											examMainLy
													.addView(createQuestionTextView(
															count_sum
																	+ "."
																	+ questionsList
																			.get(j)
																			.getQuestion_text(),
															exam.getTest_jf()
																	+ "分", questionsList
																	.get(j)
																	.getAnwser_zq()));
										}

										QuestionOnce tempEntity = new QuestionOnce();
										tempEntity.setAnswer1(questionsList
												.get(j).getAnwser_A());
										tempEntity.setAnswer2(questionsList
												.get(j).getAnwser_B());
										tempEntity.setAnswer3(questionsList
												.get(j).getAnwser_C());
										tempEntity.setAnswer4(questionsList
												.get(j).getAnwser_D());

										// question_id must be a numeric string for parseInt.
										answerQuestionIdMap.put(count_sum,
												Integer.parseInt(questionsList
														.get(j)
														.getQuestion_id()));
										trueAnswerMap.put(count_sum,
												questionsList.get(j)
														.getAnwser_zq());
										// Every question scores the exam-wide test_jf, which must
										// parse as a long.
										answerJiFenMap.put(
												count_sum,
												Long.parseLong(exam
														.getTest_jf()));

										examMainLy
												.addView(createQuestionOption(
														count_sum, tempEntity,
														questionsList.get(j)
																.getQuestion_id()));

										// ---当前题目有关的数据已经全部添加OK,是否可以继续加载解析
										if (paramInfo.equals("EXAM-VIEW")) {
											examMainLy
													.addView(createQuestionJXView(questionsList
															.get(j)
															.getAnwser_jx()));
										}
									}
								}
							}

							// ---添加答案提交界面
							examMainLy.addView(createSubmitExamBtn());
						}

						// ---按条件进行相应标题的修改

						if (paramInfo.equals("EXAM")) {

							startTimerOP(timerShowT);
						}
						// ---处理用户选择与数据正确情况对比回显操作
						else if (paramInfo.equals("EXAM-VIEW")) {

							timerShowT.setText("停止计时");

							// Compares the total question count with the number of answers parsed
							// from paramInfo, to warn when the review log is shorter.
							if (null != questionsList && questionsList.size()!=userSelectRecordMap.size()) {

								Utils.showHintInfo(ExamMainActivity.this, "同学,答题日志记录不完整,因为你没做完全部的题!");
							}
						}
					}
				} else if (1 == currentRequestType) {

					JSONObject resultTempJb;
					try {
						resultTempJb = new JSONObject(resultJsonStr);

						if (null != resultTempJb) {

							// Both is_success == 1 and a non-empty reason are needed to proceed to
							// the upload.
							if (1 == resultTempJb.getInt("is_success")
									&& !TextUtils.isEmpty(resultTempJb
											.getString("reason"))) {

								CommitExamLogInfo();
								Utils.showHintInfo(ExamMainActivity.this,
										resultTempJb.getString("reason"));

							} else {
								// A refused check also sets the flag, so further taps report an
								// earlier submission instead of re-checking.
								isCommitAnswer = true;
								Utils.showInfoDialog(ExamMainActivity.this,
										resultTempJb.getString("reason"));
							}

						} else {
							Utils.showHintInfo(ExamMainActivity.this,
									getString(R.string.json_error));
						}
					} catch (JSONException e) {
						Utils.showHintInfo(ExamMainActivity.this,
								getString(R.string.json_error));
						e.printStackTrace();
					}

				} else if (2 == currentRequestType) {

					JSONObject resultTempJb;
					try {
						resultTempJb = new JSONObject(resultJsonStr);

						if (null != resultTempJb) {

							if (1 == resultTempJb.getInt("is_success")
									&& !TextUtils.isEmpty(resultTempJb
											.getString("reason"))) {
								// Only a confirmed upload marks the exam as submitted; a failure
								// leaves the flag clear so the user can tap again.
								isCommitAnswer = true;
								Utils.showInfoDialog(ExamMainActivity.this,
										"恭喜," + resultTempJb.getString("reason"));
							} else {
								Utils.showInfoDialog(ExamMainActivity.this,
										"很遗憾,你的提交操作服务器未成功完成,请再次尝试提交!");
							}

						} else {
							Utils.showHintInfo(ExamMainActivity.this,
									getString(R.string.json_error));
						}
					} catch (JSONException e) {
						Utils.showHintInfo(ExamMainActivity.this,
								getString(R.string.json_error));
						e.printStackTrace();
					}
				}
			} else {
				Utils.showHintInfo(ExamMainActivity.this,
						getString(R.string.json_error));
			}
		} else {
			Utils.showHintInfo(ExamMainActivity.this,
					getString(R.string.json_error));
		}
	}
}
