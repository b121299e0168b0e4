/*
 * Lists the titles of offline records for SecondMenuMainActivity. Each title string also serves as
 * the key for that record's stored data in Utils. Tapping a title opens OffLineRecordActivity with
 * that title. The delete button asks for confirmation and then clears the title's data: its key,
 * its entry in the cached title set, its "title" key, and its answer and record when they exist.
 * Only after that is the title removed from the list and the rows refreshed.
 */
package com.torviro.stephen.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.OffLineRecordActivity;
import com.torviro.stephen.qishuenglish.R;
import com.torviro.stephen.qishuenglish.SecondMenuMainActivity;
import com.torviro.stephen.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OffLineAdapter extends BaseAdapter {
	List<String> list = new ArrayList<String>();
	Context context;
	LayoutInflater inflater;
	SecondMenuMainActivity secondMenuMainActivity;

	public OffLineAdapter(Context context, List<String> list,SecondMenuMainActivity mainActivity) {
		this.list = list;
		this.context = context;
		this.secondMenuMainActivity = mainActivity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	}

	public void setList(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, which can arrive through the constructor or setList, shows no rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Rows are addressed only by position; getItem and getItemId carry no data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated and tagged; the holder is then read back from the tag for
		// both fresh and recycled rows.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.offline_record_item, null);
			holder.titleT = (TextView) convertView.findViewById(R.id.recordNameT);
			holder.btn_delete = (Button) convertView.findViewById(R.id.btn_del);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.titleT.setText(list.get(position));
		holder.titleT.setClickable(true);
		// Listeners are reattached on every bind. The title is looked up when the click happens,
		// not when the row is bound.
		holder.titleT.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Utils.startActivity(secondMenuMainActivity, OffLineRecordActivity.class,true,list.get(position));
			}
		});
		holder.btn_delete.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				AlertDialog.Builder builder = new AlertDialog.Builder(context);   
				builder.setMessage("是否删除记录？")   
				       .setCancelable(false)
				       .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   // Every removal step below looks up the title by position, so they
				        	   // all run before the list entry itself is removed.
				        	   Utils.removeKey(context, list.get(position));
				        	   // The whole cached title set is read, edited and saved back.
				        	   Set<String> cacheTitle = Utils.getCacheTitle(context);
				        	   cacheTitle.remove(list.get(position));
				        	   Utils.saveCacheTitle(context, cacheTitle);				        		
				        	   Utils.removeTitleKey(context, "title", list.get(position));
				        	   // The answer and the record are removed only when Utils reports
				        	   // that this title has one.
				        	   if (Utils.getAnswer(context, list.get(position))!= null)
				        		   Utils.removeTitleAnswer(context, list.get(position));
				        	   if (Utils.getIsRecord(context, list.get(position)))
				        		   Utils.removeRecord(context, list.get(position));
				        	   list.remove(position);
				        	   // setList stores the same list again and calls
				        	   // notifyDataSetChanged, so rows after the deleted one rebind with
				        	   // their new positions.
				        	   setList(list);
				        	   System.out.println(list.size());
				           }
				       })
				       .setNegativeButton("取消", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int which) {
				        	   				        	   
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();		
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView titleT;
		Button btn_delete;
	}
}
