/*
 * Each row shows a Video_Question's text prefixed with 问: and its answer prefixed with 答:. Rows
 * follow the caller's list after the constructor sorts it in place with ComparatorQA, so the
 * caller's own list is reordered too. Row views are recycled through a ViewHolder stored as the
 * view's tag.
 */
package com.torviro.stephen.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelbevia.entity.Video_Question;
import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.qishuenglish.VideoMainActivity;

import java.util.Collections;
import java.util.List;

/**
 * The user's questions on a video with their answers, ordered by question status.
 */
public class VideoQuestionListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Video_Question> questionList;

	@SuppressWarnings("unchecked")
	public VideoQuestionListAdapter(VideoMainActivity videoMainActivity, List<Video_Question> questionList) {
		this.questionList = questionList;
		// The sort changes the passed list itself, so the list must be modifiable or
		// Collections.sort throws UnsupportedOperationException.
		Collections.sort(this.questionList, new ComparatorQA());
		inflater = LayoutInflater.from(videoMainActivity);
	}

	public int getCount() {
		return questionList.size();
	}

	public Object getItem(int position) {
		return questionList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder caches both TextViews on the row's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.videoquestion_list_item_view, null);
			holder.videoQuestionT = (TextView) convertView.findViewById(R.id.videoQuestionT);
			holder.videoAnswerT = (TextView) convertView.findViewById(R.id.videoAnswerT);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Video_Question question = questionList.get(position);
		holder.videoQuestionT.setText("问:" + question.getQuestion_text());
		String answer = question.getAnwser_text();
		// TextUtils.isEmpty treats both null and "" as empty, so a missing answer shows 暂无回答
		// instead of the text "null".
		holder.videoAnswerT.setText("答:" + (TextUtils.isEmpty(answer) ? "暂无回答" : answer));
		return convertView;
	}

	/**
	 * Holds the two views looked up once per inflated row.
	 */
	class ViewHolder {
		TextView videoQuestionT;
		TextView videoAnswerT;
	}
}
