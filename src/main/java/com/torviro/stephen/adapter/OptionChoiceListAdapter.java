/*
 * Builds one CheckBox per answer option string and sets each box's checked state and click
 * behaviour from the host activity that created the adapter. Each constructor sets exactly one of
 * the three activity fields, and getView tests them in the order exercises, exam, offline. In
 * review modes ("LEARN-VIEW", "EXAM-VIEW", or an offline title that already has a record) the
 * boxes show a stored answer. Otherwise they mirror the host's current selection and pass clicks
 * to the host's answerSelectOP.
 */
package com.torviro.stephen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.torviro.stephen.qishuenglish.ExamMainActivity;
import com.torviro.stephen.qishuenglish.ExercisesMainActivity;
import com.torviro.stephen.qishuenglish.OffLineRecordActivity;
import com.torviro.stephen.utils.Utils;

public class OptionChoiceListAdapter extends BaseAdapter {
    /**
     * Only the exam constructor sets currentQuestion and questionId; they stay null for the other
     * two hosts, whose branches never read them.
     */
    private Integer currentQuestion;
    private String questionId;
    private Context context;
    private ExercisesMainActivity exercisesMainActivity = null;
    private ExamMainActivity examMainActivity = null;
    private OffLineRecordActivity offLineRecordActivity = null;
    private String[] answerOptions;

    public OptionChoiceListAdapter(ExamMainActivity context, String[] answerOptions,Integer currentQuestion,String questionId) {
        this.context = context;
        this.examMainActivity = context;
        this.answerOptions = answerOptions;
        this.currentQuestion = currentQuestion;
        this.questionId = questionId;
    }

    public OptionChoiceListAdapter(ExercisesMainActivity context, String[] answerOptions) {
        this.context = context;
        this.exercisesMainActivity = context;
        this.answerOptions = answerOptions;
    }

    public OptionChoiceListAdapter(OffLineRecordActivity context, String[] answerOptions) {
        this.context = context;
        this.offLineRecordActivity = context;
        this.answerOptions = answerOptions;
    }

    public int getCount() {
        return answerOptions.length;
    }

    public Object getItem(int position) {
        return answerOptions[position];
    }

    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell options apart.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        System.out.println("--------------option getview");
        CheckBox checkBox = null;
        // A recycled view is cast back to CheckBox, so the list must only hand back views that
        // this adapter returned.
        if (convertView == null) {
            checkBox = new CheckBox(this.context);
        } else {
            checkBox = (CheckBox) convertView;
        }
        final String answerStr = answerOptions[position];
        // The tag records which option index this box currently shows, because recycled boxes move
        // between positions.
        checkBox.setTag(position);
        checkBox.setText(answerStr);
        if (exercisesMainActivity != null) {
            checkBox.setTextColor(Color.BLACK);
            if (this.exercisesMainActivity.paramInfo.equals("LEARN-VIEW")) {
                checkBox.setEnabled(false);
                // In learn view the boxes are read-only, and only the option whose index equals
                // the stored answer for the current question is checked.
                if (position == this.exercisesMainActivity.questionAnswer[this.exercisesMainActivity.currentQuestionIndex]) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                // Both branches call setChecked because a recycled box keeps whatever checked
                // state it had for its previous row.
                if (position == this.exercisesMainActivity.currentSelectIndex)
                    checkBox.setChecked(true);
                else
                    checkBox.setChecked(false);

                checkBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        exercisesMainActivity.answerSelectOP(position);
                    }
                });
            }
        } else if (examMainActivity != null) {
            checkBox.setTextColor(Color.GRAY);
            if (this.examMainActivity.paramInfo.equals("EXAM-VIEW")) {
                checkBox.setEnabled(false);
                // The null check means a question with no recorded answer leaves every box
                // unchecked. The comparison is reached only when an answer exists.
                if (this.examMainActivity.userSelectRecordMap.get(questionId) != null && position == this.examMainActivity.userSelectRecordMap.get(questionId)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                // Checks the row whose index matches the selection that the host recorded under
                // this adapter's question number.
                if (position == this.examMainActivity.currentSelectMap.get(currentQuestion))
                    checkBox.setChecked(true);
                else
                    checkBox.setChecked(false);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        System.out.println("--------------currentQuestion Index:" + String.valueOf(currentQuestion));
                        // The click passes the question number fixed at construction together with
                        // the row index, so the host knows which question's map entry to update.
                        examMainActivity.answerSelectOP(currentQuestion, position);
                    }
                });
            }

        } else if (this.offLineRecordActivity != null) {
            checkBox.setTextColor(Color.BLACK);
            // For a recorded offline title, the saved answers are a string with one digit per
            // question. With "2031" and currentQuestionIndex 2, substring(2,3) gives "3", so row 3
            // is checked. If getAnswer returns null, the checked state is left as it was.
            if (Utils.getIsRecord(this.offLineRecordActivity, this.offLineRecordActivity.titleName)) {
                if (Utils.getAnswer(this.offLineRecordActivity, this.offLineRecordActivity.titleName) != null) {
                    String answerStrx = Utils.getAnswer(this.offLineRecordActivity, this.offLineRecordActivity.titleName);
                    System.out.println(answerStrx);
                    if (position == Integer.valueOf(answerStrx.substring(this.offLineRecordActivity.currentQuestionIndex, this.offLineRecordActivity.currentQuestionIndex + 1))) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                }
            } else {
                // For a title that has no record yet, the box follows the host's
                // currentSelectIndex, and clicks report the row index back to the host.
                if (position == this.offLineRecordActivity.currentSelectIndex)
                    checkBox.setChecked(true);
                else
                    checkBox.setChecked(false);

                checkBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        offLineRecordActivity.answerSelectOP(position);
                    }
                });
            }
        }
        return checkBox;
    }

}
