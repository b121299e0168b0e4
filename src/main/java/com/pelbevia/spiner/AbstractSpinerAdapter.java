/*
 * Count, item and id all come straight from the string array, and the position is reused as the
 * row id; subclasses supply only getView.
 */
package com.pelbevia.spiner;

import android.widget.BaseAdapter;

/**
 * Rows of a SpinerPopWindow; subclasses draw each row.
 */
public abstract class AbstractSpinerAdapter extends BaseAdapter {

	/**
	 * Receives the clicked row's position; SpinerPopWindow calls it after the popup has closed.
	 */
	public interface IOnItemSelectListener {
		void onItemClick(int pos);
	}

	protected String[] items;

	public AbstractSpinerAdapter(String[] items) {
		this.items = items;
	}

	public int getCount() {
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return position;
	}
}
