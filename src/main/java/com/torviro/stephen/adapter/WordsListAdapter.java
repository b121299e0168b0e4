/*
 * Adapter over a list of string arrays that recycles row views through a ViewHolder. Index 0 fills
 * the first line and index 1 fills the second. ExercisesMainActivity uses it both for word lists
 * and for one-element text rows.
 */
package com.torviro.stephen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.R;

import java.util.List;

/**
 * Two-line rows: a word and its explanation. A row with one element, or a null second one, shows
 * the first line only.
 */
public class WordsListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String[]> wordsList;

	public WordsListAdapter(Context context, List<String[]> wordsList) {
		this.wordsList = wordsList;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return wordsList.size();
	}

	public Object getItem(int position) {
		return wordsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.words_list_item_view, null);
			holder.englishWordsT = (TextView) convertView.findViewById(R.id.englishWordsT);
			holder.chineseWordsT = (TextView) convertView.findViewById(R.id.chineseWordsT);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every row needs at least one element; an empty array throws
		// ArrayIndexOutOfBoundsException at row[0].
		String[] row = wordsList.get(position);
		holder.englishWordsT.setText(row[0]);
		// Visibility is set in both branches because a recycled view may come from the other kind
		// of row; a one-element row reusing a two-element row's view would otherwise still show
		// the old second line.
		if (row.length > 1 && row[1] != null) {
			holder.chineseWordsT.setText(row[1]);
			holder.chineseWordsT.setVisibility(View.VISIBLE);
		} else {
			holder.chineseWordsT.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView englishWordsT;
		TextView chineseWordsT;
	}
}
