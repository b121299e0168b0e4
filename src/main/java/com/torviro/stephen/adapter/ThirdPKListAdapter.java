/*
 * Binds PK_Info entries to arena rows showing an avatar, a name, an expiry date and a summary of
 * the current holder's result. Each bind compares today's date with a date derived from the
 * entry's insert time and pk_date, then either colours the date or marks the entry as expired. The
 * PK button depends on that result: a valid entry goes to the activity's Before_PK_Check, and an
 * expired one only shows an info dialog. Rows are recycled through a ViewHolder that also
 * remembers the date view's original colours.
 */
package com.torviro.stephen.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.qishuenglish.ThirdMenuMainActivity;
import com.torviro.stephen.utils.ImageAsyncLoader;
import com.torviro.stephen.utils.Utils;
import com.pelbevia.entity.PK_Info;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ThirdPKListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PK_Info> leiTaiPKList;
	public ImageAsyncLoader imageLoader;
	private ThirdMenuMainActivity thirdMenuMainActivity;

	public ThirdPKListAdapter(ThirdMenuMainActivity thirdMenuMainActivity,
			List<PK_Info> leiTaiPKList) {
		this.thirdMenuMainActivity = thirdMenuMainActivity;
		// A null list is replaced by an empty one, so the list shows no rows instead of failing.
		if (null != leiTaiPKList) {
			this.leiTaiPKList = leiTaiPKList;
		} else {
			this.leiTaiPKList = new ArrayList<PK_Info>();
		}
		inflater = LayoutInflater.from(thirdMenuMainActivity);
		imageLoader = new ImageAsyncLoader(
				thirdMenuMainActivity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return leiTaiPKList.size();
	}

	@Override
	public Object getItem(int position) {
		return leiTaiPKList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.leitaithird_list_item_view, null);
			holder.headImgV = (ImageView) convertView
					.findViewById(R.id.ownerHeadImgV);
			holder.nameT = (TextView) convertView
					.findViewById(R.id.leitaiExercisesT);
			holder.timeT = (TextView) convertView
					.findViewById(R.id.leitaiTimeT);
			// The colours are captured once, right after inflation and before any bind turns the
			// text red, so later reuse can restore the layout's own colours.
			holder.timeDefaultColors = holder.timeT.getTextColors();
			holder.SummaryT = (TextView) convertView
					.findViewById(R.id.leitaiSummaryT);
			holder.PK_Btn = (Button) convertView.findViewById(R.id.PKBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PK_Info leiTaiPK = leiTaiPKList.get(position);
		// 头像
		if (TextUtils.isEmpty(leiTaiPK.getUser_img())) {
			holder.headImgV.setImageBitmap(Utils.createImageFromResource(
					thirdMenuMainActivity.getResources(),
					R.drawable.default_head));
		} else {
			// The default picture is set first so that a recycled row does not keep the previous
			// user's avatar while this entry's remote image loads.
			holder.headImgV.setImageBitmap(Utils.createImageFromResource(
					thirdMenuMainActivity.getResources(),
					R.drawable.default_head));
			imageLoader.DisplayImage(
					"http://www.english-app.example/" + leiTaiPK.getUser_img(),
					holder.headImgV);
		}

		/* 设置雷台名称 */
		holder.nameT.setText(leiTaiPK.getPk_name());

		/* 设置雷台日期 */
		String leitaiValidDate = Utils.dateTimeDayChange(
				leiTaiPK.getInsert_time(), "yyyy-MM-dd",
				Integer.parseInt(leiTaiPK.getPk_date()));
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Today's date is formatted with the same pattern so that both strings can be passed to
		// Utils.dateCompare.
		String nowDate = sDateFormat.format(new Date());
		boolean leitaiValid = false;
		// A comparison result of zero or less counts as still open and shows the date. Any other
		// result turns the text red and marks the entry expired.
		if (Utils.dateCompare("yyyy-MM-dd", nowDate, leitaiValidDate) <= 0) {
			// Restoring the colour is needed because a recycled row may have been turned red for
			// an expired entry.
			if (holder.timeDefaultColors != null) {
				holder.timeT.setTextColor(holder.timeDefaultColors);
			}
			holder.timeT.setText(leitaiValidDate);
			leitaiValid = true;
		} else {
			holder.timeT.setTextColor(Color.RED);
			holder.timeT.setText("已过期");
			leitaiValid = false;
		}
		// This final copy lets the click listener below capture the validity worked out in this
		// bind.
		final boolean validFlag = leitaiValid;
		/* 设置雷台描述 */
		holder.SummaryT.setText(Html.fromHtml("<font color='gray'>擂主:</font>"
				+ "<font color='#87CEFF'>" + leiTaiPK.getPk_winner()
				+ "</font>&nbsp;" +"("+ leiTaiPK.getUser_class() +")"
				+ "<br/>" + "成绩:正确率"
				+ "<font color='#87CEFF'>" + leiTaiPK.getPk_zql() + "%"
				+ "</font>," + "用时" + "<font color='#87CEFF'>"
				+ leiTaiPK.getPk_time() + "</font>"));
		// The listener is rebound every time so that the button acts on this row's entry and its
		// validity.
		holder.PK_Btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validFlag) {
					thirdMenuMainActivity.Before_PK_Check(leiTaiPK);
				} else {
					Utils.showInfoDialog(thirdMenuMainActivity,
							"该擂台已过期,不能再PK了，请换个擂台PK吧！");
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView headImgV;
		TextView nameT;
		TextView timeT;
		// 日期文字的原始颜色，复用行时用于恢复
		ColorStateList timeDefaultColors;
		TextView SummaryT;
		Button PK_Btn;
	}
}
