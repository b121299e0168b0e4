/*
 * Lists a user's notes inside PersonalCenterMain, with each row showing the note's insert date in
 * grey above its text in black. While the activity's noteIsDel flag is set, each row also shows a
 * checkbox. That checkbox edits the activity's needDelId string of comma-terminated note ids. The
 * selection lives entirely in that shared string, so the adapter keeps no selection state of its
 * own.
 */
package com.torviro.stephen.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.torviro.stephen.qishuenglish.PersonalCenterMain;
import com.torviro.stephen.qishuenglish.R;
import com.pelbevia.entity.UserNote;

import java.util.ArrayList;
import java.util.List;

public class NoteListAdapter extends BaseAdapter{

	private List<UserNote> userNotes;
	private LayoutInflater inflater;
	private PersonalCenterMain centerMain;
	
	public NoteListAdapter(PersonalCenterMain centerMain,List<UserNote> userNotes){
		this.centerMain=centerMain;
		// A null list becomes an empty one, so getCount returns 0.
		if(userNotes!=null)
			this.userNotes=userNotes;
		else
			this.userNotes=new ArrayList<UserNote>();
		this.inflater=LayoutInflater.from(centerMain);
	}
	
	@Override
    public int getCount() {
        return userNotes.size();
    }
 
    @Override
    public Object getItem(int position) {
        return userNotes.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder=null;
		if(view==null){
			holder=new ViewHolder();
			view=inflater.inflate(R.layout.user_note_list_item_view, null);
			holder.contentT=(TextView)view.findViewById(R.id.contentT);
			holder.deleteC=(CheckBox)view.findViewById(R.id.deleteC);
			view.setTag(holder);
		}else{
			holder=(ViewHolder)view.getTag();
		}
		
		
		String title="<font color='#C2C2C2'>"+userNotes.get(position).getInsert_date()+"</font>";
		String text="<font color='black'>"+userNotes.get(position).getStudy_text()+"</font>";
		// Html.fromHtml turns the font tags into coloured spans, with the line break separating
		// date from text.
		holder.contentT.setText(Html.fromHtml(title+"<br/>"+text));
		
		
		// noteIsDel is read on every bind, so a change to it shows up only as rows are redrawn.
		if(centerMain.noteIsDel){
			holder.deleteC.setVisibility(View.VISIBLE);
			// needDelId holds ids, each followed by a comma, e.g. "12,34,". Checking appends "id,"
			// unless that whole id is already found; unchecking removes it.
			holder.deleteC.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Also fires when setChecked below changes a recycled box. By then this
					// listener belongs to the new position and needDelId already reflects that
					// note, so such calls add or remove nothing.
					String noteId=userNotes.get(position).getStudy_id();
					if(isChecked){
						if(!TextUtils.isEmpty(centerMain.needDelId)){
							// The leading comma lets the first id match as a whole. For example,
							// with needDelId "12,34," and noteId "2", the search for ",2," in
							// ",12,34," fails, so a partial id never counts as present.
							if(-1==(","+centerMain.needDelId).indexOf(","+noteId+",")){
								centerMain.needDelId+=noteId+",";
							}
						}
						else
							centerMain.needDelId=noteId+",";
					}else{
						if(!TextUtils.isEmpty(centerMain.needDelId)){
							if(-1!=(","+centerMain.needDelId).indexOf(","+noteId+",")){
								// Example: removing 12 from "12,34," gives ",12,34," then ",34,"
								// then "34,". Removing the only id leaves an empty string.
								centerMain.needDelId=(","+centerMain.needDelId).replace(","+noteId+",", ",").substring(1);
							}
						}
					}
					System.out.println(noteId+"-----------------"+centerMain.needDelId);
				}
			});
			// A reused row shows whether its own note is ticked
			holder.deleteC.setChecked(-1!=(","+centerMain.needDelId).indexOf(","+userNotes.get(position).getStudy_id()+","));
		}else{
			holder.deleteC.setVisibility(View.GONE);
		}
		
		 return view;
    }

	class ViewHolder{
		TextView contentT;
		CheckBox deleteC;
	}
}
