/*
 * A TextView whose focus check always answers true, whatever view really holds focus.
 */
package com.torviro.stephen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title marquee that keeps scrolling: it reports itself focused, which a marquee needs to run.
 */
public class ScrollForeverTextView extends TextView {

	public ScrollForeverTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only the focus query is overridden; real focus and key handling stay with the framework.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
