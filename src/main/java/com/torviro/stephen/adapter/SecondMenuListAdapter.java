/*
 * Shows second-level menu names in rows inflated from menusecond_list_item_view. Tapping a row
 * saves a third-menu key through Utils into the host's spf, with the key built from titleName and
 * the menu name. It then starts ThirdMenuMainActivity.
 */
package com.torviro.stephen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.qishuenglish.SecondMenuMainActivity;
import com.torviro.stephen.qishuenglish.ThirdMenuMainActivity;
import com.torviro.stephen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SecondMenuListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> menuList = null;
    private SecondMenuMainActivity secondMenuMainActivity;
    private String titleName;

    /**
     * titleName decides at click time how the saved key is built, so it must not be null.
     */
    public SecondMenuListAdapter(SecondMenuMainActivity secondMenuMainActivity, List<String> menuList, String titleName) {
        this.secondMenuMainActivity = secondMenuMainActivity;
        this.titleName = titleName;
        if (menuList != null) {
            this.menuList = menuList;
        } else {
            this.menuList = new ArrayList<String>();
        }
        inflater = LayoutInflater.from(this.secondMenuMainActivity);
    }

    public int getCount() {
        return menuList.size();
    }

    public Object getItem(int position) {
        return menuList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // 获取list_item布局文件的视图
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.menusecond_list_item_view, null);
            holder.item_main_ly = (LinearLayout) convertView.findViewById(R.id.item_main_ly);
            holder.menuT = (TextView) convertView.findViewById(R.id.menuT);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String menuName = menuList.get(position);
        holder.menuT.setText(menuName);
        // The background is set on every bind, so recycled rows always get the same selector.
        holder.item_main_ly.setBackgroundResource(R.drawable.class_grade_item_shape_selector1);
        holder.item_main_ly.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // For the three category titles the key is the title, "_" and the menu name; for
                // example "视频分类" with "Unit1" gives "视频分类_Unit1". For "奇速争霸" the key is the menu
                // name followed by "擂台争霸". Any other title saves nothing but still opens the third
                // menu.
                if (titleName.equals("时文分类") || titleName.equals("视频分类") || titleName.equals("试题分类")) {
                    Utils.saveSelectThirdMenuNameSpf(secondMenuMainActivity.spf, titleName + "_" + menuName);
                } else if (titleName.equals("奇速争霸")) {
                    Utils.saveSelectThirdMenuNameSpf(secondMenuMainActivity.spf, menuName + "擂台争霸");
                }
                Utils.startActivity(secondMenuMainActivity, ThirdMenuMainActivity.class, true, null);
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout item_main_ly;
        TextView menuT;
    }

}
