/*
 * Shows purchase records in rows inflated from buygoods_list_item_view, using a view holder kept
 * in each row's tag. Each record is a String array read as name, price and time. The delete button
 * on a row only shows a hint with the 1-based row number and leaves the list unchanged.
 */
package com.torviro.stephen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.qishuenglish.SecondMenuMainActivity;
import com.torviro.stephen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SecondBuyCarListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String[]> recordList = null;
    private SecondMenuMainActivity secondMenuMainActivity;

    /**
     * A null list becomes an empty one, so getCount returns 0 rather than failing.
     */
    public SecondBuyCarListAdapter(SecondMenuMainActivity secondMenuMainActivity, List<String[]> recordList) {
        this.secondMenuMainActivity = secondMenuMainActivity;
        if (recordList != null) {
            this.recordList = recordList;
        } else {
            this.recordList = new ArrayList<String[]>();
        }
        inflater = LayoutInflater.from(this.secondMenuMainActivity);
    }

    public int getCount() {
        return recordList.size();
    }

    public Object getItem(int position) {
        return recordList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is built once per inflated row and stored in the tag, so later binds of a
        // recycled row skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.buygoods_list_item_view, null);
            holder.item_main_ly = (LinearLayout) convertView.findViewById(R.id.item_main_ly);
            holder.recordNameT = (TextView) convertView.findViewById(R.id.recordNameT);
            holder.recordPriceT = (TextView) convertView.findViewById(R.id.recordPriceT);
            holder.recordTimeT = (TextView) convertView.findViewById(R.id.recordTimeT);
            holder.delBtn = (Button) convertView.findViewById(R.id.delBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each record must have at least three entries: index 0 is the name, 1 the price and 2 the
        // time.
        String record[] = recordList.get(position);
        holder.recordNameT.setText(record[0]);
        holder.recordPriceT.setText(record[1]);
        holder.recordTimeT.setText(record[2]);

        // The listener is set again on every bind so that it captures this row's position. For
        // position 0 the hint reads "第1条".
        holder.delBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Utils.showHintInfo(secondMenuMainActivity, "你想删除第" + (position + 1) + "条记录!");
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row can be rebound without looking them up again.
     */
    class ViewHolder {
        LinearLayout item_main_ly;
        TextView recordNameT;
        TextView recordPriceT;
        TextView recordTimeT;
        Button delBtn;
    }

}
