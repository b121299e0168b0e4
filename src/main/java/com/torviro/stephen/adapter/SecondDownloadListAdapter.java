/*
 * Lists downloaded files with each file's name, its downloaded and total size, and a percentage
 * progress bar. Tapping a row asks the host SecondMenuMainActivity to open the file's path through
 * EnterOtherMainUI. The row's button removes the entry from this adapter's list, redraws the list,
 * then asks the host to delete the cached record for that file.
 */
package com.torviro.stephen.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.qishuenglish.SecondMenuMainActivity;
import com.pelbevia.entity.DownloadFileInfo;

import java.util.ArrayList;
import java.util.List;

public class SecondDownloadListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DownloadFileInfo> fileInfoList = null;
    private SecondMenuMainActivity secondMenuMainActivity;

    /**
     * A non-null list is kept by reference, so removals made by this adapter also change the
     * caller's list.
     */
    public SecondDownloadListAdapter(SecondMenuMainActivity secondMenuMainActivity, List<DownloadFileInfo> fileInfoList) {
        this.secondMenuMainActivity = secondMenuMainActivity;
        if (fileInfoList != null) {
            this.fileInfoList = fileInfoList;
        } else {
            this.fileInfoList = new ArrayList<DownloadFileInfo>();
        }
        inflater = LayoutInflater.from(this.secondMenuMainActivity);
    }

    public int getCount() {
        return fileInfoList.size();
    }

    public Object getItem(int position) {
        return fileInfoList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // 获取list_item布局文件的视图
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.downloadfile_list_item, null);
            holder.item_main_ly = (LinearLayout) convertView.findViewById(R.id.item_main_ly);
            holder.download_nameT = (TextView) convertView.findViewById(R.id.download_nameT);
            holder.download_infoT = (TextView) convertView.findViewById(R.id.download_infoT);
            holder.download_ProgressBar = (ProgressBar) convertView.findViewById(R.id.download_ProgressBar);
            holder.delBtn = (Button) convertView.findViewById(R.id.downloadOpBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DownloadFileInfo downloadFileInfo = fileInfoList.get(position);
        holder.download_nameT.setText(downloadFileInfo.getFileName());
        // The sizes are shown as stored, with a single "MB" label after the total.
        holder.download_infoT.setText(downloadFileInfo.getDownloadSize() + "/" + downloadFileInfo.getFileLength() + " MB");
        // Both sizes are parsed as integers and the percentage is truncated, e.g. "3" of "12"
        // gives 3*100/12 = 25. A non-integer size throws NumberFormatException, and a zero length
        // throws ArithmeticException.
        holder.download_ProgressBar.setProgress(Integer.valueOf(downloadFileInfo.getDownloadSize()) * 100 / Integer.valueOf(downloadFileInfo.getFileLength()));
        holder.item_main_ly.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The two nulls leave EnterOtherMainUI's extra arguments empty; only the file path
                // is passed.
                secondMenuMainActivity.EnterOtherMainUI(downloadFileInfo.getFilePath(), null, null);
            }
        });
        holder.delBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The entry is removed before notifyDataSetInvalidated so the redraw no longer
                // shows it. downloadFileInfo was captured before removal, so the host still gets
                // the deleted file's name and path.
                fileInfoList.remove(position);
                notifyDataSetInvalidated();
                secondMenuMainActivity.DeleteCacheFileRecord(downloadFileInfo.getFileName(), downloadFileInfo.getFilePath());
            }
        });
        return convertView;
    }

    /**
     * delBtn is bound to the downloadOpBtn view in the row layout.
     */
    class ViewHolder {
        LinearLayout item_main_ly;
        TextView download_nameT;
        TextView download_infoT;
        ProgressBar download_ProgressBar;
        Button delBtn;
    }

}
