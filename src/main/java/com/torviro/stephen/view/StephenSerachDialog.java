/*
 * A search pop-up that collects filter choices and a keyword and passes them to
 * ThirdMenuMainActivity.searchListData. The constructor used fixes searchDialogStyle. The
 * theme-only constructor gives style 1, which hides the four filter rows and sends only the
 * keyword. The array-taking constructors give style 0, where onCreate fills four drop-down lists
 * and keeps each chosen value in a select field. Each drop-down's item listener maps the picked
 * position to an id through a parallel array and updates the label, and the search button reads
 * those fields and then dismisses the dialog.
 */
package com.torviro.stephen.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.qishuenglish.ThirdMenuMainActivity;
import com.torviro.stephen.utils.Utils;
import com.pelbevia.spiner.AbstractSpinerAdapter;
import com.pelbevia.spiner.SpinerPopWindow;

public class StephenSerachDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Button closeBtn;
	private Button searchBtn;

	private TextView difficultySpinnerT;
	private TextView topic1SpinnerT;
	private TextView topic2SpinnerT;
	private TextView subjectSpinnerT;
	private EditText searchKeyE;

	private int selectStarJi;
	private int selectTopic1;
	private int selectTopic2;
	private int selectSubject;

	/**
	 * Set only by the constructors; onCreate and onClick branch on it, and any value other than 0
	 * or 1 would leave the rows in their layout state and make the search button only dismiss.
	 */
	private int searchDialogStyle = 0;// 0---全部显示，1---只显示搜索框
	private LinearLayout searchLy1;
	private LinearLayout searchLy2;
	private LinearLayout searchLy3;
	private LinearLayout searchLy4;

	// 难度 和 类型信息
	private String[] difficulty = { "★", "★★", "★★★", "★★★★", "★★★★★" };
	/**
	 * Star levels parallel to difficulty, filled in onCreate as 1 to 5, so position 2 ("★★★") maps
	 * to 3.
	 */
	private int[] starJi;
	private String[] topic1;
	private String[] topic2;
	private String[] subject;
	/**
	 * topicId is indexed by the same positions as both topic lists, and subjectId by the positions
	 * of subject, so each id array must be at least as long as its label array.
	 */
	private int[] topicId;
	private int[] subjectId;

	// 下拉选择框
	private SpinerPopWindow spinerDifficulty;
	private SpinerPopWindow spinerTopic1;
	private SpinerPopWindow spinerTopic2;
	private SpinerPopWindow spinerSubject;

	private Context context;
	private ThirdMenuMainActivity tMainActivity;

	public StephenSerachDialog(ThirdMenuMainActivity context, int theme) {
		super(context, theme);
		this.context = context;
		tMainActivity = context;
		searchDialogStyle = 1;
	}

	public StephenSerachDialog(ThirdMenuMainActivity context, int theme,
			String[] topic, String[] subject, int[] topicId, int[] subjectId) {
		super(context, theme);
		this.context = context;
		tMainActivity = context;
		// Both topic drop-downs share this one label array, and both map through topicId.
		this.topic1 = topic;
		this.topic2 = topic;
		this.subject = subject;
		this.topicId = topicId;
		this.subjectId = subjectId;
		searchDialogStyle = 0;
	}

	public StephenSerachDialog(ThirdMenuMainActivity context, String[] topic,
			String[] subject, int[] topicId, int[] subjectId) {
		super(context);
		this.context = context;
		tMainActivity = context;
		this.topic1 = topic;
		this.topic2 = topic;
		this.subject = subject;
		this.topicId = topicId;
		this.subjectId = subjectId;
		searchDialogStyle = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.stephen_search_dialog);
		closeBtn = (Button) findViewById(R.id.closeBtn);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		searchKeyE = (EditText) findViewById(R.id.searchKeyE);
		closeBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);

		searchLy1 = (LinearLayout) findViewById(R.id.searchLy1);
		searchLy2 = (LinearLayout) findViewById(R.id.searchLy2);
		searchLy3 = (LinearLayout) findViewById(R.id.searchLy3);
		searchLy4 = (LinearLayout) findViewById(R.id.searchLy4);

		if (0 == searchDialogStyle) {
			// 0---显示所有控件;
			searchLy1.setVisibility(View.VISIBLE);
			searchLy2.setVisibility(View.VISIBLE);
			searchLy3.setVisibility(View.VISIBLE);
			searchLy4.setVisibility(View.VISIBLE);

			difficultySpinnerT = (TextView) findViewById(R.id.difficultySpinner);
			topic1SpinnerT = (TextView) findViewById(R.id.topic1Spinner);
			topic2SpinnerT = (TextView) findViewById(R.id.topic2Spinner);
			subjectSpinnerT = (TextView) findViewById(R.id.subjectSpinner);
			// These TextViews act as drop-down triggers; a click on one opens the matching
			// SpinerPopWindow in onClick.
			difficultySpinnerT.setOnClickListener(this);
			topic1SpinnerT.setOnClickListener(this);
			topic2SpinnerT.setOnClickListener(this);
			subjectSpinnerT.setOnClickListener(this);
			// 设置初始的星级数值
			starJi = new int[difficulty.length];
			for (int i = 0; i < difficulty.length; i++) {
				starJi[i] = i + 1;
			}
			// Index 0 sets the first label and id for every list, so in style 0 the topic and
			// subject arrays must each hold at least one entry, or an
			// ArrayIndexOutOfBoundsException follows.
			int defaultIndex = 0;
			// 注意此处的默认显示文字应该和下面的spiner适配器中默认显示文字一致，不然会出错
			difficultySpinnerT.setText(difficulty[defaultIndex]);// 默认显示文字
			selectStarJi = starJi[defaultIndex];

			topic1SpinnerT.setText(topic1[defaultIndex]);// 默认显示文字
			selectTopic1 = topicId[defaultIndex];

			topic2SpinnerT.setText(topic2[defaultIndex]);// 默认显示文字
			selectTopic2 = topicId[defaultIndex];

			subjectSpinnerT.setText(subject[defaultIndex]);// 默认显示文字
			selectSubject = subjectId[defaultIndex];

			// 难度的下拉框 设置
			spinerDifficulty = new SpinerPopWindow(context);
			// The adapter shows the same difficulty array used for the label, so a picked position
			// indexes starJi and difficulty alike; picking position 4, for example, sets
			// selectStarJi to 5 and the label to five stars.
			spinerDifficulty.setSpinnerAdatper(difficulty);

			spinerDifficulty
					.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
						public void onItemClick(int pos) {

							selectStarJi = starJi[pos];

							difficultySpinnerT.setText(difficulty[pos]);
						}
					});
			// 话题的下拉框
			spinerTopic1 = new SpinerPopWindow(context);
			spinerTopic1.setSpinnerAdatper(topic1);

			spinerTopic1
					.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
						public void onItemClick(int pos) {

							selectTopic1 = topicId[pos];

							topic1SpinnerT.setText(topic1[pos]);
						}
					});

			// 分话题的下拉框
			spinerTopic2 = new SpinerPopWindow(context);
			spinerTopic2.setSpinnerAdatper(topic2);

			spinerTopic2
					.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
						public void onItemClick(int pos) {

							// Second-level topic ids also come from topicId, so picking the same
							// position in both topic lists gives both fields the same id.
							selectTopic2 = topicId[pos];

							topic2SpinnerT.setText(topic2[pos]);
						}
					});
			// 科目的下拉框
			spinerSubject = new SpinerPopWindow(context);
			spinerSubject.setSpinnerAdatper(subject);

			spinerSubject
					.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
						public void onItemClick(int pos) {

							selectSubject = subjectId[pos];

							subjectSpinnerT.setText(subject[pos]);
						}
					});
		} else if (1 == searchDialogStyle) {

			// 1----只显示搜索这一个控件
			searchLy1.setVisibility(View.GONE);
			searchLy2.setVisibility(View.GONE);
			searchLy3.setVisibility(View.GONE);
			searchLy4.setVisibility(View.GONE);

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.closeBtn:
			// Closing shows a hint and dismisses without calling searchListData.
			Utils.showHintInfo(tMainActivity, "你关闭了搜索框,将不能够完成搜索了!");
			dismiss();
			break;
		case R.id.difficultySpinner:
			// The pop-up is sized to the trigger's current width before it is shown, so it lines
			// up beneath the trigger.
			spinerDifficulty.setWidth(difficultySpinnerT.getWidth());
			spinerDifficulty.showAsDropDown(difficultySpinnerT);
			break;

		case R.id.topic1Spinner:
			spinerTopic1.setWidth(topic1SpinnerT.getWidth());
			spinerTopic1.showAsDropDown(topic1SpinnerT);
			break;
		case R.id.topic2Spinner:
			spinerTopic2.setWidth(topic2SpinnerT.getWidth());
			spinerTopic2.showAsDropDown(topic2SpinnerT);
			break;
		case R.id.subjectSpinner:
			spinerSubject.setWidth(subjectSpinnerT.getWidth());
			spinerSubject.showAsDropDown(subjectSpinnerT);
			break;

		case R.id.searchBtn:
			// In style 0 all four selected values and the keyword are sent, using the onCreate
			// defaults for any drop-down the user never opened; in style 1 only the keyword is
			// sent.
			if (0 == this.searchDialogStyle) {
				System.out.println("1" + "你选择了:" + selectStarJi + " / "
						+ selectTopic1 + " / " + selectTopic2 + " / "
						+ selectSubject + " / " + searchKeyE.getText());
				// 回调函数，调用activity中处理数据的方法--难度星级，第一话题id，第二话题id，科目id，关键字
				tMainActivity.searchListData(selectStarJi, selectTopic1,
						selectTopic2, selectSubject, searchKeyE.getText()
								.toString());
			} else if (1 == this.searchDialogStyle) {

				System.out.println("----------搜索关键字:"
						+ searchKeyE.getText().toString());
				tMainActivity.searchListData(searchKeyE.getText().toString());

			}
			// The dialog closes after every press of search, whatever the style.
			dismiss();

			break;
		default:
			break;
		}
	}
}
