/*
 * A popup that holds one ListView. The constructor inflates the window layout and registers the
 * popup as the row-click listener. setSpinnerAdatper installs an anonymous AbstractSpinerAdapter
 * over the given strings. A row click dismisses the popup and then passes the position to the
 * registered IOnItemSelectListener.
 */
package com.pelbevia.spiner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.R;

/**
 * Drop-down list shown under a field; a row click closes it and reports the row's position.
 */
public class SpinerPopWindow extends PopupWindow implements OnItemClickListener {
	private Context context;
	private ListView listView;
	private AbstractSpinerAdapter.IOnItemSelectListener itemListener;

	public SpinerPopWindow(Context context) {
		super(context);
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.stephen_spiner_window_layout, null);
		setContentView(view);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes key events such as back while it is shown.
		setFocusable(true);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
	}

	public void setSpinnerAdatper(String[] items) {
		listView.setAdapter(new AbstractSpinerAdapter(items) {
			// The row layout is inflated only when the list has no recycled view to offer; the
			// text is rebound on every call.
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.stephen_spiner_item_layout, parent, false);
				}
				((TextView) convertView.findViewById(R.id.textView)).setText(items[position]);
				return convertView;
			}
		});
	}

	/**
	 * Must be set before any row is clicked, because onItemClick calls it with no null check.
	 */
	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener itemListener) {
		this.itemListener = itemListener;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissal happens first, so the listener sees the popup already closed and may reopen
		// it.
		dismiss();
		itemListener.onItemClick(position);
	}
}
