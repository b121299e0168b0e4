package com.torviro.stephen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class HintEditText extends EditText {
	public HintEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Draws a fixed label, chosen by exact match on the hint text, before super.onDraw so the
	 * field's own content paints over it; any other hint, or none, shows the default label.
	 */
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setTextSize(30);
		paint.setColor(Color.BLACK);
		String h = "默认文字";
		if ("邮箱/电话".equals(getHint())) {
			h = "        账户:";

		} else if ("输入密码".equals(getHint())) {

			h = "        密码:";
		} else if ("再次确认密码".equals(getHint())) {

			h = "确认密码:";
		}else if("输入推荐人ID".equals(getHint())){
			
			h="推荐人ID:";
		}
		// Baseline is 10 px below the vertical middle; the text size of 30 is raw pixels, not
		// scaled.
		canvas.drawText(h, 10, getHeight() / 2 + 10, paint);
		super.onDraw(canvas);
	}
}
