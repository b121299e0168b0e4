/*
 * Lists a user's jewel boxes inside PersonalCenterMain. Each row is HTML text giving the date the
 * box was obtained, a fixed normal status and the points needed to open it. Tapping a row shows a
 * short hint and then calls centerMain.openJewelBox with that box.
 */
package com.torviro.stephen.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.PersonalCenterMain;
import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.utils.Utils;
import com.pelbevia.entity.JewelBox;

import java.util.List;

public class UseBoxListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<JewelBox> jewelBoxLists;
	private String serverNowTime;
	private PersonalCenterMain centerMain;

	public UseBoxListAdapter(PersonalCenterMain centerMain,
			List<JewelBox> jewelBoxLists, String serverNowTime) {
		this.centerMain = centerMain;
		// The list is stored as given with no null check, so the caller must pass a non-null list
		// or getCount throws NullPointerException.
		this.jewelBoxLists = jewelBoxLists;
		this.serverNowTime = serverNowTime;
		inflater = LayoutInflater.from(centerMain);
	}

	@Override
	public int getCount() {
		return jewelBoxLists.size();
	}

	@Override
	public Object getItem(int position) {
		return jewelBoxLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A newly inflated row caches its two child views in the holder; recycled rows reuse it
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.user_box_list_item_view,
					null);
			holder.item_ly = (LinearLayout) convertView
					.findViewById(R.id.item_ly);
			holder.jewelboxInfoT = (TextView) convertView
					.findViewById(R.id.jewelboxInfoT);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The status text is always the fixed normal label. Only the insert date and user_spend_jf
		// vary from row to row; for example, a value of 20 renders as "20分".
		holder.jewelboxInfoT.setText(Html.fromHtml("<font color='black'>获得时间:</font>&nbsp;"
				+ "<font color='#C2C2C2'>"+jewelBoxLists.get(position).getInsert_date()+"</font>"
				+ "<br/>"
				+ "<font color='black'>当前状态:</font>&nbsp;"
				+ "<font color='#5CACEE'>正常</font>"
				+ "<br/>"
				+ "<font color='black'>打开积分:</font>&nbsp;"
				+ "<font color='#5CACEE'>"+jewelBoxLists.get(position).getUser_spend_jf()+"分</font>"
				+"<br/>"));
		holder.item_ly.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Utils.showHintInfo(centerMain, "请稍候,正在开启宝盒中!!");
				// The box is looked up by the captured position when the tap happens, so the list
				// must still hold an entry at that index.
				centerMain.openJewelBox(jewelBoxLists.get(position));
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout item_ly;
		TextView jewelboxInfoT;
	}
}
