/*
 * Shows one row per Exercises entry, labelled with its name. A row click goes back to
 * VideoMainActivity.EnterOtherMainUI with the name and the id turned into a string. The activity
 * is both the inflater's context and the target of the clicks.
 */
package com.torviro.stephen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelbevia.entity.Exercises;
import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.qishuenglish.VideoMainActivity;

import java.util.List;

/**
 * The video's exercises; a click opens the exercise. The "暂无习题" placeholder row has id 0 and
 * opens nothing.
 */
public class VideoExercisesListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Exercises> exercisesList;
	private VideoMainActivity videoMainActivity;

	public VideoExercisesListAdapter(VideoMainActivity videoMainActivity, List<Exercises> exercisesList) {
		this.videoMainActivity = videoMainActivity;
		this.exercisesList = exercisesList;
		inflater = LayoutInflater.from(videoMainActivity);
	}

	public int getCount() {
		return exercisesList.size();
	}

	public Object getItem(int position) {
		return exercisesList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its view, but its text and click listener are rebound below, so
		// every click matches the row's current entry.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.videoexercises_list_item_view, null);
		}
		// Final so that the anonymous listener captures this row's entry.
		final Exercises exercises = exercisesList.get(position);
		((TextView) convertView.findViewById(R.id.videoExercisesT)).setText(exercises.getExercises_name());
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// An id of 0 marks an entry with nothing to open, so the click does nothing; for
				// example, id 15 is passed on as "15".
				if (exercises.getExercises_id() != 0) {
					videoMainActivity.EnterOtherMainUI(exercises.getExercises_name(), String.valueOf(exercises.getExercises_id()));
				}
			}
		});
		return convertView;
	}
}
