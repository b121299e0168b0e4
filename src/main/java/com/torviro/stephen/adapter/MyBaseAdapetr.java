/*
 * Adapter over a caller-owned ArrayList of strings that is held by reference, so changes to that
 * list show after notifyDataSetChanged.
 */
package com.torviro.stephen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.R;

import java.util.ArrayList;

/**
 * School names left after the search filter, one text row each.
 */
public class MyBaseAdapetr extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<String> list;

	public MyBaseAdapetr(Context context, ArrayList<String> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The root of popdialogtextview must be a TextView or this cast throws ClassCastException;
		// a new view is inflated on every call whatever convertView holds.
		TextView textView = (TextView) inflater.inflate(R.layout.popdialogtextview, null);
		textView.setText(list.get(position));
		return textView;
	}
}
